/*
 * Write-only record filled through setters before upload; planId and id tie the track to its plan.
 */
package com.cylalia.lib_core.http.bean;

/**
 * A finished plan track reported to found/plan/record/upload; datetime in milliseconds, duration
 * in seconds.
 */
public class MusicRecord {
    private int planId;
    private int id;
    /**
     * Milliseconds since the epoch, as System.currentTimeMillis gives them; a long is needed
     * because such values exceed the int range.
     */
    private long datetime;
    private int duration;
    private boolean newOne;

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNewOne(boolean newOne) {
        this.newOne = newOne;
    }
}
