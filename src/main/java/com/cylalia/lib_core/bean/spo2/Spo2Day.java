/*
 * Pairs a date string with the HealthOxygenDetailData for that row. The detail object is held by
 * reference, so later changes to it also show in this row.
 */
package com.cylalia.lib_core.bean.spo2;

import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;

/**
 * A row of the day/week/month/year history list: the date it stands for, its values,
 * and whether the row is marked.
 */
public class Spo2Day {
    private String date;
    /**
     * Null until setSpo2Data runs, so readers must allow for a row without values.
     */
    private HealthOxygenDetailData spo2Data;
    private boolean flag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public HealthOxygenDetailData getSpo2Data() {
        return spo2Data;
    }

    public void setSpo2Data(HealthOxygenDetailData spo2Data) {
        this.spo2Data = spo2Data;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
