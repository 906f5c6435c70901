/*
 * Pairs a date text with a HealthGlucoseDetailData for one list row. The detail object is held by
 * reference, so changes made to it through getGlucoseData show in the row.
 */
package com.cylalia.lib_core.bean.glucose;

import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;

/**
 * A row of the day/week/month/year history list: the date it stands for, its values,
 * and whether the row is marked.
 */
public class GlucoseDay {
    private String date;
    private HealthGlucoseDetailData glucoseData;
    /**
     * Write-only here: setFlag has no matching getter in this class.
     */
    private boolean flag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public HealthGlucoseDetailData getGlucoseData() {
        return glucoseData;
    }

    public void setGlucoseData(HealthGlucoseDetailData glucoseData) {
        this.glucoseData = glucoseData;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
