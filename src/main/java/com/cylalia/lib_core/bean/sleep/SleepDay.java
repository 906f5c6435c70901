/*
 * Pairs a date string with the HealthSleepDetailData for that row. The detail object is held by
 * reference, so later changes to it also show in this row.
 */
package com.cylalia.lib_core.bean.sleep;

import com.cylalia.lib_core.bean.health.HealthSleepDetailData;

/**
 * A row of the day/week/month/year history list: the date it stands for, its values,
 * and whether the row is marked.
 */
public class SleepDay {
    private String date;
    /**
     * Null until setSleepData runs, so readers must allow for a row without values.
     */
    private HealthSleepDetailData sleepData;
    private boolean flag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public HealthSleepDetailData getSleepData() {
        return sleepData;
    }

    public void setSleepData(HealthSleepDetailData sleepData) {
        this.sleepData = sleepData;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
