/*
 * Describes one heart rate reading row of heartDetailTable, linked to its day's HeartData by
 * detailTimestamp. Readings are ordered by their own timestamp, so a day's readings can be sorted
 * in time.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One heart rate reading of a day, grouped by detailTimestamp.
 */
@Entity(tableName = "heartDetailTable")
public class HeartDetailData implements Comparable<HeartDetailData> {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Same value as the owning HeartData's detailTimestamp; rows are fetched by this column, not
     * by id.
     */
    @ColumnInfo(name = "detailTimestamp")
    private long detailTimestamp;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "heart")
    private int heart;

    /**
     * The schema gives this column a default of 0, so a row stored without it set reads back as 0.
     */
    @ColumnInfo(name = "status", defaultValue = "0")
    private int status;

    @ColumnInfo(name = "upload")
    private boolean upload;

    /**
     * Ignored by Room; code that builds a new reading before insert fills it through setters.
     */
    @Ignore
    public HeartDetailData() {
    }

    public HeartDetailData(Long id, long detailTimestamp, long timestamp, String dateTimes, String macAddress, int heart, int status, boolean upload) {
        this.id = id;
        this.detailTimestamp = detailTimestamp;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.macAddress = macAddress;
        this.heart = heart;
        this.status = status;
        this.upload = upload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDetailTimestamp() {
        return detailTimestamp;
    }

    public void setDetailTimestamp(long detailTimestamp) {
        this.detailTimestamp = detailTimestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDateTimes() {
        return dateTimes;
    }

    public void setDateTimes(String dateTimes) {
        this.dateTimes = dateTimes;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    /** Oldest reading first, so the last one of a sorted day is the latest. */
    @Override
    public int compareTo(HeartDetailData o) {
        // Long.compare avoids the overflow that subtracting two longs and casting to int could
        // cause. For example, timestamps 100 and 200 give -1, so 100 sorts first. Equal timestamps
        // compare as 0, and a stable sort such as Collections.sort keeps their input order.
        return Long.compare(timestamp, o.timestamp);
    }
}
