/*
 * Read-only daily summary: systolic and diastolic pressure each come as max, min and avg ints, and
 * the day's single readings are packed into details.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A day of blood pressure readings as the server keeps them: day (dateTime), owner uid, the day's
 * values and the readings of the day as text (details); updateTime is the server's write time.
 */
public class ServerBloodBean {
    private int uid;
    /**
     * The day is text as the server sent it; nothing here parses it.
     */
    private String dateTime;
    private int maxSBP;
    private int minSBP;
    private int avgSBP;
    private int maxDBP;
    private int minDBP;
    private int avgDBP;
    /**
     * Packed text of the day's readings; decoding it is left to the caller, and it is null if the
     * answer omits it.
     */
    private String details;
    private String updateTime;

    public int getUid() {
        return uid;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getMaxSBP() {
        return maxSBP;
    }

    public int getMinSBP() {
        return minSBP;
    }

    public int getAvgSBP() {
        return avgSBP;
    }

    public int getMaxDBP() {
        return maxDBP;
    }

    public int getMinDBP() {
        return minDBP;
    }

    public int getAvgDBP() {
        return avgDBP;
    }

    public String getDetails() {
        return details;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
