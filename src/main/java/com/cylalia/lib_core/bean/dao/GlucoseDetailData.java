/*
 * Persists single glucose readings in the Room table glucoseDetailTable; Room reads rows through
 * the full constructor and generates id on insert when it is null. A reading has no user id of its
 * own and reaches its day only through glucoseDetailTimestamp, the value GlucoseData's lazy load
 * queries by.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One blood glucose reading of a day, grouped by glucoseDetailTimestamp.
 */
@Entity(tableName = "glucoseDetailTable")
public class GlucoseDetailData {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Must match the owning GlucoseData's glucoseDetailTimestamp, or the reading is not returned
     * with that day.
     */
    @ColumnInfo(name = "glucoseDetailTimestamp")
    private long glucoseDetailTimestamp;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "glucose")
    private int glucose;

    @ColumnInfo(name = "upload")
    private boolean upload;

    @Ignore
    public GlucoseDetailData() {
    }

    /**
     * Parameter names match the field names, which is how Room maps columns to this constructor,
     * so renaming one side alone breaks reading rows.
     */
    public GlucoseDetailData(Long id, long glucoseDetailTimestamp, long timestamp, String dateTimes, String macAddress, int glucose, boolean upload) {
        this.id = id;
        this.glucoseDetailTimestamp = glucoseDetailTimestamp;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.macAddress = macAddress;
        this.glucose = glucose;
        this.upload = upload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGlucoseDetailTimestamp() {
        return glucoseDetailTimestamp;
    }

    public void setGlucoseDetailTimestamp(long glucoseDetailTimestamp) {
        this.glucoseDetailTimestamp = glucoseDetailTimestamp;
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

    public int getGlucose() {
        return glucose;
    }

    public void setGlucose(int glucose) {
        this.glucose = glucose;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
