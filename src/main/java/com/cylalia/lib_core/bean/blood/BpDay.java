/*
 * Holds one history row in memory: a date string, the blood detail values shown for it and a mark
 * flag, with no logic beyond storing them.
 */
package com.cylalia.lib_core.bean.blood;

import com.cylalia.lib_core.bean.health.HealthBloodDetailData;

/**
 * A row of the day/week/month/year history list: the date it stands for, its values,
 * and whether the row is marked.
 */
public class BpDay {
    private String date;
    /**
     * Values of the row; null until setBloodData is called, and getBloodData returns whatever was
     * last set.
     */
    private HealthBloodDetailData bloodData;
    private boolean flag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public HealthBloodDetailData getBloodData() {
        return bloodData;
    }

    public void setBloodData(HealthBloodDetailData bloodData) {
        this.bloodData = bloodData;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
