/*
 * Read-only past plan; both times are long milliseconds, so their difference is the plan's actual
 * span, for example 86400000 for one day.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One past plan; times in milliseconds.
 */
public class HistoryPlanInfo {
    private int planId;
    private String title;
    private long startTime;
    private long actualEndTime;

    public int getPlanId() {
        return planId;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getActualEndTime() {
        return actualEndTime;
    }
}
