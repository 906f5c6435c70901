/*
 * A plain holder for one row of the step history list, filled through setters and read back by the
 * code that draws the row.
 */
package com.cylalia.lib_core.bean.step;

import com.cylalia.lib_core.bean.health.HealthStepDetailData;

/**
 * A row of the day/week/month/year history list: the date it stands for, its values,
 * and whether the row is marked.
 */
public class StepDay {
    /**
     * The date is kept as the caller's text; no format is checked or parsed here.
     */
    private String date;
    private HealthStepDetailData stepData;
    private boolean flag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public HealthStepDetailData getStepData() {
        return stepData;
    }

    public void setStepData(HealthStepDetailData stepData) {
        this.stepData = stepData;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
