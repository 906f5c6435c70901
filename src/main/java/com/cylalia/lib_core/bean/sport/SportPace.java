/*
 * Wraps one int pace value whose unit is set by whoever fills it.
 */
package com.cylalia.lib_core.bean.sport;

/**
 * The pace of one kilometre of a workout.
 */
public class SportPace {
    private int pace;

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }
}
