/*
 * Groups the Weight records of one day under a single Long key T, set and read through plain
 * accessors.
 */
package com.cylalia.lib_core.bean.weight;

import com.cylalia.lib_core.bean.dao.Weight;

import java.util.List;

/**
 * The weight records of one day.
 */
public class WeightDayBean {
    /**
     * Boxed Long, so it stays null until setT is called.
     */
    private Long T;
    private List<Weight> weightList;

    public List<Weight> getWeightList() {
        return weightList;
    }

    public void setWeightList(List<Weight> weightList) {
        this.weightList = weightList;
    }

    public Long getT() {
        return T;
    }

    public void setT(Long t) {
        T = t;
    }
}
