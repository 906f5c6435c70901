/*
 * Persists ECG measurements in the Room table ecgReportTable, one row per measurement. Room reads
 * rows through the full constructor because the no-argument one is ignored, and generates id on
 * insert when it is null. The curve is kept whole in the text column details, so reading a row
 * always loads it, and any encoding and parsing of it happens in callers.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * An ECG measurement of a user: average heart rate, the height and weight it was taken
 * with, and the sampled curve in details.
 */
@Entity(tableName = "ecgReportTable")
public class EcgReportData {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "mid")
    private int mid;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "avgHeart")
    private int avgHeart;

    /**
     * Height and weight are stored in the report's own row, so a report keeps them as they were
     * when it was saved.
     */
    @ColumnInfo(name = "height")
    private int height;

    @ColumnInfo(name = "weight")
    private int weight;

    @ColumnInfo(name = "details")
    private String details;

    /**
     * A boolean column that callers set; nothing in this class changes it after construction.
     */
    @ColumnInfo(name = "upload")
    private boolean upload;

    @Ignore
    public EcgReportData() {
    }

    public EcgReportData(Long id, int mid, String macAddress, long timestamp, String dateTimes, int avgHeart, int height, int weight, String details, boolean upload) {
        this.id = id;
        this.mid = mid;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.avgHeart = avgHeart;
        this.height = height;
        this.weight = weight;
        this.details = details;
        this.upload = upload;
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

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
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

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
