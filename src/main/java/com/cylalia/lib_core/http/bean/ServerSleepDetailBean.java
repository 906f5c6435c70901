/*
 * Read-only holder filled by parsing a day's sleep details; it has no setters, so every value
 * stays as the server sent it, with both times kept as text.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One sleep segment inside ServerSleepBean.details.
 */
public class ServerSleepDetailBean {
    private String beginTime;
    private String endTime;
    private int sleepMode;
    private int sleepDuration;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getSleepMode() {
        return sleepMode;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }
}
