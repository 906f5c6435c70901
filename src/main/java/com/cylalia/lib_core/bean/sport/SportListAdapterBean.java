/*
 * Has getters only, so its fields can be filled only by reflection. Unset fields stay 0 or null,
 * so a single row may carry both month and sportDetailData, or neither.
 */
package com.cylalia.lib_core.bean.sport;

import com.cylalia.lib_core.bean.dao.SportDetailData;

/**
 * A row of the sport history list: a month heading or a workout.
 */
public class SportListAdapterBean {
    private int type;
    private long month;
    private double distance;
    private SportDetailData sportDetailData;

    public int getType() {
        return type;
    }

    public long getMonth() {
        return month;
    }

    public double getDistance() {
        return distance;
    }

    public SportDetailData getSportDetailData() {
        return sportDetailData;
    }
}
