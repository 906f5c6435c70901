/*
 * Persists single blood pressure readings in the Room table bloodDetailTable; Room reads them
 * through the full constructor and generates id on insert when it is null. Rows carry no user id,
 * so their only link to a user's day is bloodDetailTimestamp, the value BloodData's lazy load
 * queries by.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One blood pressure reading (SBP/DBP) of a day, grouped by bloodDetailTimestamp.
 */
@Entity(tableName = "bloodDetailTable")
public class BloodDetailData {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Must equal the owning BloodData's bloodDetailTimestamp; a reading saved with another value
     * is not returned for that day.
     */
    @ColumnInfo(name = "bloodDetailTimestamp")
    private long bloodDetailTimestamp;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    /**
     * The columns SBP and DBP match the field names exactly, in upper case, and the constructor
     * parameters must keep those names for Room to map them.
     */
    @ColumnInfo(name = "SBP")
    private int SBP;

    @ColumnInfo(name = "DBP")
    private int DBP;

    @ColumnInfo(name = "upload")
    private boolean upload;

    @Ignore
    public BloodDetailData() {
    }

    public BloodDetailData(Long id, long bloodDetailTimestamp, long timestamp, String dateTimes, String macAddress, int SBP, int DBP, boolean upload) {
        this.id = id;
        this.bloodDetailTimestamp = bloodDetailTimestamp;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.macAddress = macAddress;
        this.SBP = SBP;
        this.DBP = DBP;
        this.upload = upload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBloodDetailTimestamp() {
        return bloodDetailTimestamp;
    }

    public void setBloodDetailTimestamp(long bloodDetailTimestamp) {
        this.bloodDetailTimestamp = bloodDetailTimestamp;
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

    public int getSBP() {
        return SBP;
    }

    public void setSBP(int SBP) {
        this.SBP = SBP;
    }

    public int getDBP() {
        return DBP;
    }

    public void setDBP(int DBP) {
        this.DBP = DBP;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
