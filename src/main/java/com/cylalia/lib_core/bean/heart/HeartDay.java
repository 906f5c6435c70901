/*
 * Pairs a date string with the HealthHeartDetailData shown for that row. The detail object is held
 * by reference, so changes made to it after setHeartData also show in this row.
 */
package com.cylalia.lib_core.bean.heart;

import com.cylalia.lib_core.bean.health.HealthHeartDetailData;

/**
 * A row of the day/week/month/year history list: the date it stands for, its values,
 * and whether the row is marked.
 */
public class HeartDay {
    private String date;
    /**
     * Null until setHeartData runs, so readers must allow for a row without values.
     */
    private HealthHeartDetailData heartData;
    private boolean flag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public HealthHeartDetailData getHeartData() {
        return heartData;
    }

    public void setHeartData(HealthHeartDetailData heartData) {
        this.heartData = heartData;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
