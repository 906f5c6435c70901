/*
 * Persists daily blood glucose summaries in the Room table glucoseTable, linked to
 * GlucoseDetailData rows only by the shared glucoseDetailTimestamp. Room reads rows through the
 * full constructor, which leaves the readings list null. getGlucoseDetailDataList then loads and
 * caches them through AppDatabase, while setGlucoseDetailDataList fills them for an object not yet
 * stored.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.bean.dao.room.AppDatabase;

import java.util.List;

/**
 * One day's blood glucose summary; its readings share glucoseDetailTimestamp.
 */
@Entity(tableName = "glucoseTable")
public class GlucoseData {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "mid")
    private int mid;

    /**
     * Key to the readings: changing it on a stored row makes the next lazy load return a different
     * set of readings, or none.
     */
    @ColumnInfo(name = "glucoseDetailTimestamp")
    private long glucoseDetailTimestamp;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "maxGlucose")
    private int maxGlucose;

    @ColumnInfo(name = "minGlucose")
    private int minGlucose;

    @ColumnInfo(name = "avgGlucose")
    private int avgGlucose;

    /**
     * A single glucose value next to the max, min and average; all four are stored as given and
     * none is recomputed from the readings.
     */
    @ColumnInfo(name = "glucose")
    private int glucose;

    @ColumnInfo(name = "upload")
    private boolean upload;

    /** The day's readings; not stored in this table. */
    @Ignore
    private List<GlucoseDetailData> glucoseDetailDataList;

    @Ignore
    public GlucoseData() {
    }

    public GlucoseData(Long id, int mid, long glucoseDetailTimestamp, String macAddress, long timestamp, String dateTimes, int maxGlucose, int minGlucose, int avgGlucose, int glucose, boolean upload) {
        this.id = id;
        this.mid = mid;
        this.glucoseDetailTimestamp = glucoseDetailTimestamp;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.maxGlucose = maxGlucose;
        this.minGlucose = minGlucose;
        this.avgGlucose = avgGlucose;
        this.glucose = glucose;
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

    public long getGlucoseDetailTimestamp() {
        return glucoseDetailTimestamp;
    }

    public void setGlucoseDetailTimestamp(long glucoseDetailTimestamp) {
        this.glucoseDetailTimestamp = glucoseDetailTimestamp;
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

    public int getMaxGlucose() {
        return maxGlucose;
    }

    public void setMaxGlucose(int maxGlucose) {
        this.maxGlucose = maxGlucose;
    }

    public int getMinGlucose() {
        return minGlucose;
    }

    public void setMinGlucose(int minGlucose) {
        this.minGlucose = minGlucose;
    }

    public int getAvgGlucose() {
        return avgGlucose;
    }

    public void setAvgGlucose(int avgGlucose) {
        this.avgGlucose = avgGlucose;
    }

    public int getGlucose() {
        return glucose;
    }

    public void setGlucose(int glucose) {
        this.glucose = glucose;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    /**
     * A stored record comes from its table without its readings: they are read from the
     * database (rows sharing glucoseDetailTimestamp) the first time they are asked for.
     */
    public List<GlucoseDetailData> getGlucoseDetailDataList() {
        // Only a null list on a record with an id triggers the query, so a new record returns what
        // was set, and an empty result is cached and not read again. Once cached, later changes to
        // the readings in the database are not seen by this object. The query runs on the caller's
        // thread, and Room refuses main-thread queries unless the database allows them.
        if (glucoseDetailDataList == null && id != null) {
            glucoseDetailDataList = AppDatabase.getInstance(MyApp.getInstance()).glucoseDetailDao().query(glucoseDetailTimestamp);
        }
        return glucoseDetailDataList;
    }

    /**
     * A list set here stops the lazy load; setting null lets the next get query again, provided id
     * is set.
     */
    public void setGlucoseDetailDataList(List<GlucoseDetailData> glucoseDetailDataList) {
        this.glucoseDetailDataList = glucoseDetailDataList;
    }
}
