/*
 * Holds a daily heart rate summary row of heartTable and links it to its per-reading rows in
 * heartDetailTable through the shared detailTimestamp value. Room reads and writes the column
 * fields through the full constructor and the getters and setters. The readings list is kept
 * outside the table. It is filled either by setHeartDetails before saving or by a database query
 * the first time getHeartDetails runs on a stored record.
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
 * One day's heart rate summary for a user; its readings share detailTimestamp.
 */
@Entity(tableName = "heartTable")
public class HeartData {

    /**
     * Boxed so that a null id marks a record not yet inserted. Room then generates the key, and
     * getHeartDetails uses the null to skip its query.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "mid")
    private int mid;

    /**
     * Links this day to its readings: every HeartDetailData of the day carries the same value, and
     * the detail query uses only this key. Changing it detaches the stored readings.
     */
    @ColumnInfo(name = "detailTimestamp")
    private long detailTimestamp;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "avgHeart")
    private int avgHeart;

    @ColumnInfo(name = "maxHeart")
    private int maxHeart;

    @ColumnInfo(name = "minHeart")
    private int minHeart;

    @ColumnInfo(name = "heartRate")
    private int heartRate;

    @ColumnInfo(name = "upload")
    private boolean upload;

    /** The day's readings; not stored in this table. */
    @Ignore
    private List<HeartDetailData> heartDetails;

    @Ignore
    public HeartData() {
    }

    /**
     * Room builds rows read from heartTable through this constructor and matches parameters to
     * columns by name, so a renamed field or parameter must stay equal to the other.
     */
    public HeartData(Long id, int mid, long detailTimestamp, String macAddress, long timestamp, String dateTimes, int avgHeart, int maxHeart, int minHeart, int heartRate, boolean upload) {
        this.id = id;
        this.mid = mid;
        this.detailTimestamp = detailTimestamp;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.avgHeart = avgHeart;
        this.maxHeart = maxHeart;
        this.minHeart = minHeart;
        this.heartRate = heartRate;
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

    public long getDetailTimestamp() {
        return detailTimestamp;
    }

    public void setDetailTimestamp(long detailTimestamp) {
        this.detailTimestamp = detailTimestamp;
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

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    /**
     * A stored record comes from its table without its readings: they are read from the
     * database (rows sharing detailTimestamp) the first time they are asked for.
     */
    public List<HeartDetailData> getHeartDetails() {
        // Both checks are needed: a list set by the caller is kept, and an unsaved record (null
        // id) returns null instead of querying. Once loaded, even an empty list is cached, so
        // readings added to the database later are not seen until setHeartDetails(null) clears it.
        if (heartDetails == null && id != null) {
            // Runs synchronously on the calling thread through the app-wide database instance.
            heartDetails = AppDatabase.getInstance(MyApp.getInstance()).heartDetailDao().query(detailTimestamp);
        }
        return heartDetails;
    }

    public void setHeartDetails(List<HeartDetailData> heartDetails) {
        this.heartDetails = heartDetails;
    }
}
