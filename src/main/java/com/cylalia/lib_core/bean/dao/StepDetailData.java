/*
 * Maps one row of stepDetailTable to a Java object for Room. Each field is a column of the same
 * name, and Room builds loaded rows through the full constructor. The column types must match the
 * stepDetailTable entry in AppDatabaseSchema.STATEMENTS, because the upgrade builds the table from
 * that text. Primitives there are NOT NULL, Strings may be null, and doubles are REAL. The same
 * stepDetailTimestamp column also appears in stepTable.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Steps, calories and distance of one hour of a day, grouped by stepDetailTimestamp.
 */
@Entity(tableName = "stepDetailTable")
public class StepDetailData {

    /**
     * Boxed so that a new record can leave it null; with autoGenerate, Room then assigns the next
     * row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "stepDetailTimestamp")
    private long stepDetailTimestamp;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "hour")
    private int hour;

    @ColumnInfo(name = "realStep")
    private int realStep;

    @ColumnInfo(name = "realCalorie")
    private double realCalorie;

    @ColumnInfo(name = "realDistance")
    private double realDistance;

    /**
     * Stored as INTEGER NOT NULL, so false and true are kept as 0 and 1 in the table.
     */
    @ColumnInfo(name = "upload")
    private boolean upload;

    /**
     * Ignored by Room so that Room never picks it; it is for code that fills a record through the
     * setters.
     */
    @Ignore
    public StepDetailData() {
    }

    /**
     * The constructor Room uses when reading rows. Room pairs each column with an argument by
     * matching parameter names to field names, so renaming one without the other breaks loading.
     */
    public StepDetailData(Long id, long stepDetailTimestamp, long timestamp, String dateTimes, String macAddress, int hour, int realStep, double realCalorie, double realDistance, boolean upload) {
        this.id = id;
        this.stepDetailTimestamp = stepDetailTimestamp;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.macAddress = macAddress;
        this.hour = hour;
        this.realStep = realStep;
        this.realCalorie = realCalorie;
        this.realDistance = realDistance;
        this.upload = upload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStepDetailTimestamp() {
        return stepDetailTimestamp;
    }

    public void setStepDetailTimestamp(long stepDetailTimestamp) {
        this.stepDetailTimestamp = stepDetailTimestamp;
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getRealStep() {
        return realStep;
    }

    public void setRealStep(int realStep) {
        this.realStep = realStep;
    }

    public double getRealCalorie() {
        return realCalorie;
    }

    public void setRealCalorie(double realCalorie) {
        this.realCalorie = realCalorie;
    }

    public double getRealDistance() {
        return realDistance;
    }

    public void setRealDistance(double realDistance) {
        this.realDistance = realDistance;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
