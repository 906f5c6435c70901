/*
 * Read-only holder for one hour's steps, calories and distance, filled by parsing
 * ServerStepBean.details.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One hourly step record inside ServerStepBean.details.
 */
public class ServerStepDetailBean {
    private String dateTime;
    private int step;
    private int calories;
    private int distance;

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
}
