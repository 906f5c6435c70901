/*
 * Read-only holder of one user's step totals for a single day, filled only by deserialisation
 * because it has no setters.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A day of steps as the server keeps it; distance in metres, the hourly records as JSON text
 * (details, a list of ServerStepDetailBean).
 */
public class ServerStepBean {
    private int uid;
    private String dateTime;
    private int step;
    private int calories;
    private int distance;
    /**
     * Kept as raw JSON text, not a list, so callers must parse it again to get the hourly
     * ServerStepDetailBean entries.
     */
    private String details;
    private String updateTime;

    public int getUid() {
        return uid;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getStep() {
        return step;
    }

    public int getCalories() {
        return calories;
    }

    public int getDistance() {
        return distance;
    }

    public String getDetails() {
        return details;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
