/*
 * Describes one sleep segment row of sleepDetailTable with a begin time, an end time, a begin mode
 * and a duration, tied to its night's SleepData by sleepDetailTimestamp. Each time is kept twice,
 * as a long and as a text form.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One sleep segment (begin, end, mode) of a night, grouped by sleepDetailTimestamp.
 */
@Entity(tableName = "sleepDetailTable")
public class SleepDetailData {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Equal to the owning SleepData's sleepDetailTimestamp; segments are queried by this value
     * rather than by id.
     */
    @ColumnInfo(name = "sleepDetailTimestamp")
    private long sleepDetailTimestamp;

    /**
     * Set separately from beginDateTimes, as endTime is from endDateTimes; nothing here keeps a
     * number and its text form in step.
     */
    @ColumnInfo(name = "beginTime")
    private long beginTime;

    @ColumnInfo(name = "beginDateTimes")
    private String beginDateTimes;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    /**
     * Stored as a raw int; the meaning of each value is not defined in this class.
     */
    @ColumnInfo(name = "sleepBeginMode")
    private int sleepBeginMode;

    @ColumnInfo(name = "endTime")
    private long endTime;

    @ColumnInfo(name = "endDateTimes")
    private String endDateTimes;

    /**
     * Stored as given rather than computed from beginTime and endTime, so it can disagree with
     * their difference.
     */
    @ColumnInfo(name = "sleepDuration")
    private int sleepDuration;

    @ColumnInfo(name = "upload")
    private boolean upload;

    /**
     * Ignored by Room; used to build a new segment through setters before insert.
     */
    @Ignore
    public SleepDetailData() {
    }

    /**
     * Room's constructor for rows read back, matched to fields by parameter name. Callers building
     * a segment positionally must keep the begin fields before the mode and the end fields after
     * it.
     */
    public SleepDetailData(Long id, long sleepDetailTimestamp, long beginTime, String beginDateTimes, String macAddress, int sleepBeginMode, long endTime, String endDateTimes, int sleepDuration, boolean upload) {
        this.id = id;
        this.sleepDetailTimestamp = sleepDetailTimestamp;
        this.beginTime = beginTime;
        this.beginDateTimes = beginDateTimes;
        this.macAddress = macAddress;
        this.sleepBeginMode = sleepBeginMode;
        this.endTime = endTime;
        this.endDateTimes = endDateTimes;
        this.sleepDuration = sleepDuration;
        this.upload = upload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSleepDetailTimestamp() {
        return sleepDetailTimestamp;
    }

    public void setSleepDetailTimestamp(long sleepDetailTimestamp) {
        this.sleepDetailTimestamp = sleepDetailTimestamp;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getBeginDateTimes() {
        return beginDateTimes;
    }

    public void setBeginDateTimes(String beginDateTimes) {
        this.beginDateTimes = beginDateTimes;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getSleepBeginMode() {
        return sleepBeginMode;
    }

    public void setSleepBeginMode(int sleepBeginMode) {
        this.sleepBeginMode = sleepBeginMode;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEndDateTimes() {
        return endDateTimes;
    }

    public void setEndDateTimes(String endDateTimes) {
        this.endDateTimes = endDateTimes;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
