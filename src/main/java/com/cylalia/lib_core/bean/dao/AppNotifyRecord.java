/*
 * Persists one row per notice shown, in the Room table AppNotifyRecordTable; Room reads rows
 * through the full constructor, since the no-argument one is ignored, and generates id on insert
 * when it is null.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Records that the app notice released at releaseTime was shown to a user (mid).
 */
@Entity(tableName = "AppNotifyRecordTable")
public class AppNotifyRecord {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "mid")
    private int mid;

    @ColumnInfo(name = "releaseTime")
    private long releaseTime;

    /**
     * A second time value next to releaseTime, stored as given; both are longs and nothing here
     * checks how they relate.
     */
    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @Ignore
    public AppNotifyRecord() {
    }

    public AppNotifyRecord(Long id, int mid, long releaseTime, long timestamp) {
        this.id = id;
        this.mid = mid;
        this.releaseTime = releaseTime;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
