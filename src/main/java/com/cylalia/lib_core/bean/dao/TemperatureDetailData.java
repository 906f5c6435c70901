/*
 * Maps one row of tempDetailTable: a single body and shell temperature reading with its own
 * timestamp. The readings of one day carry the detailTimestamp of their TemperatureData summary,
 * and TemperatureData.getTempDetailData reads them back by that value through the detail DAO. The
 * columns match the tempDetailTable entry in AppDatabaseSchema.STATEMENTS.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One temperature reading of a day, grouped by detailTimestamp.
 */
@Entity(tableName = "tempDetailTable")
public class TemperatureDetailData {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Not unique, since many readings share it. It is the only link to the summary row, as the
     * table's definition declares no foreign key.
     */
    @ColumnInfo(name = "detailTimestamp")
    private long detailTimestamp;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "bodyTemp")
    private double bodyTemp;

    @ColumnInfo(name = "shellTemp")
    private double shellTemp;

    @ColumnInfo(name = "upload")
    private boolean upload;

    /**
     * Ignored by Room so that Room never picks it; for building readings through the setters.
     */
    @Ignore
    public TemperatureDetailData() {
    }

    /**
     * The constructor Room uses for loaded rows; its parameter names must match the field names.
     */
    public TemperatureDetailData(Long id, long detailTimestamp, long timestamp, String dateTimes, String macAddress, double bodyTemp, double shellTemp, boolean upload) {
        this.id = id;
        this.detailTimestamp = detailTimestamp;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.macAddress = macAddress;
        this.bodyTemp = bodyTemp;
        this.shellTemp = shellTemp;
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

    public double getBodyTemp() {
        return bodyTemp;
    }

    public void setBodyTemp(double bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public double getShellTemp() {
        return shellTemp;
    }

    public void setShellTemp(double shellTemp) {
        this.shellTemp = shellTemp;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
