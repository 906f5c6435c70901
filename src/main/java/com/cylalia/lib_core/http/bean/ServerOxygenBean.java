/*
 * Same daily shape as the heart and glucose beans: uid, day text, max, min and avg ints, the
 * packed details and the server's update time.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A day of blood oxygen readings as the server keeps them (see ServerBloodBean).
 */
public class ServerOxygenBean {
    private int uid;
    private String dateTime;
    private int max;
    private int min;
    private int avg;
    /**
     * Text holding the day's single readings; null if the server sent none.
     */
    private String details;
    private String updateTime;

    public int getUid() {
        return uid;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getAvg() {
        return avg;
    }

    public String getDetails() {
        return details;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
