/*
 * Has getters only, so its private fields can be filled only by reflection, such as a JSON
 * deserializer, and then read. Values that are never filled stay null, 0 or false.
 */
package com.cylalia.lib_core.bean.health;

import java.util.List;

/**
 * A page of health reports from the server and how many reports the user may still make.
 */
public class HealthReportResponse {
    private List<HealthReportData> list;
    private int totalCount;
    private int times;
    private int maxTimes;
    private boolean full;

    public List<HealthReportData> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTimes() {
        return times;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public boolean isFull() {
        return full;
    }
}
