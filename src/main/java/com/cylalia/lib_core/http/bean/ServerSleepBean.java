/*
 * Read-only night summary: fall-asleep and wake times as text, light, deep and awake totals as int
 * minutes, how many times the sleeper woke, and the segments in details.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A night of sleep as the server keeps it: durations in minutes, the sleep segments as JSON text
 * (details, a list of ServerSleepDetailBean).
 */
public class ServerSleepBean {
    private int uid;
    private String dateTime;
    private String fallSleepTime;
    private String awakeTime;
    /**
     * Minutes; for example, 90 light plus 120 deep gives 210 minutes of sleep with awake time left
     * out.
     */
    private int lightDuration;
    private int deepDuration;
    private int awakeDuration;
    private int awakeCount;
    /**
     * JSON text to be parsed as a list of ServerSleepDetailBean; it is kept raw here.
     */
    private String details;
    private String updateTime;

    public int getUid() {
        return uid;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getFallSleepTime() {
        return fallSleepTime;
    }

    public String getAwakeTime() {
        return awakeTime;
    }

    public int getLightDuration() {
        return lightDuration;
    }

    public int getDeepDuration() {
        return deepDuration;
    }

    public int getAwakeDuration() {
        return awakeDuration;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public String getDetails() {
        return details;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
