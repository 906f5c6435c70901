/*
 * Read-only holder of one user's daily temperature summary as the server sends it, with no
 * setters.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A day of body and shell temperatures as the server keeps them (see ServerBloodBean).
 */
public class ServerTempBean {
    private int uid;
    private String dateTime;
    private float max;
    private float min;
    private float avg;
    /**
     * The shell readings are kept apart from the body ones, each with its own maximum, minimum and
     * average.
     */
    private float maxShellTemp;
    private float minShellTemp;
    private float avgShellTemp;
    /**
     * Raw text as the server sent it; nothing in this class parses it.
     */
    private String details;
    private String updateTime;

    public int getUid() {
        return uid;
    }

    public String getDateTime() {
        return dateTime;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getAvg() {
        return avg;
    }

    public float getMaxShellTemp() {
        return maxShellTemp;
    }

    public float getMinShellTemp() {
        return minShellTemp;
    }

    public float getAvgShellTemp() {
        return avgShellTemp;
    }

    public String getDetails() {
        return details;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
