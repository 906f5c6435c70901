/*
 * Persists daily blood pressure summaries in the Room table bloodTable, linked to their readings
 * in a separate table only by the shared bloodDetailTimestamp value, with no foreign key declared.
 * Room reads rows through the full constructor, which leaves the readings list null.
 * getBloodDetails then loads the readings through AppDatabase and caches them in the object, while
 * setBloodDetails fills them for an object that is not stored yet.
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
 * One day's blood pressure summary for a user: highest, lowest and average systolic (SBP)
 * and diastolic (DBP) values. Its readings are the BloodDetailData rows that share
 * bloodDetailTimestamp.
 */
@Entity(tableName = "bloodTable")
public class BloodData {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "mid")
    private int mid;

    /**
     * Key to the readings: every BloodDetailData with the same value belongs to this day, so
     * changing it on a stored row makes the next lazy load return other readings, or none.
     */
    @ColumnInfo(name = "bloodDetailTimestamp")
    private long bloodDetailTimestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    /**
     * The six summary values are stored as given; nothing here recomputes them from the readings,
     * so they stay as set even when the readings change.
     */
    @ColumnInfo(name = "maxSBP")
    private int maxSBP;

    @ColumnInfo(name = "minSBP")
    private int minSBP;

    @ColumnInfo(name = "avgSBP")
    private int avgSBP;

    @ColumnInfo(name = "maxDBP")
    private int maxDBP;

    @ColumnInfo(name = "minDBP")
    private int minDBP;

    @ColumnInfo(name = "avgDBP")
    private int avgDBP;

    @ColumnInfo(name = "upload")
    private boolean upload;

    /** The day's readings; not stored in this table. */
    @Ignore
    private List<BloodDetailData> bloodDetails;

    @Ignore
    public BloodData() {
    }

    /**
     * Room's constructor; it takes no readings, so a row loaded from the table starts with
     * bloodDetails null.
     */
    public BloodData(Long id, int mid, long bloodDetailTimestamp, String dateTimes, String macAddress, long timestamp, int maxSBP, int minSBP, int avgSBP, int maxDBP, int minDBP, int avgDBP, boolean upload) {
        this.id = id;
        this.mid = mid;
        this.bloodDetailTimestamp = bloodDetailTimestamp;
        this.dateTimes = dateTimes;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.maxSBP = maxSBP;
        this.minSBP = minSBP;
        this.avgSBP = avgSBP;
        this.maxDBP = maxDBP;
        this.minDBP = minDBP;
        this.avgDBP = avgDBP;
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

    public long getBloodDetailTimestamp() {
        return bloodDetailTimestamp;
    }

    public void setBloodDetailTimestamp(long bloodDetailTimestamp) {
        this.bloodDetailTimestamp = bloodDetailTimestamp;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMaxSBP() {
        return maxSBP;
    }

    public void setMaxSBP(int maxSBP) {
        this.maxSBP = maxSBP;
    }

    public int getMinSBP() {
        return minSBP;
    }

    public void setMinSBP(int minSBP) {
        this.minSBP = minSBP;
    }

    public int getAvgSBP() {
        return avgSBP;
    }

    public void setAvgSBP(int avgSBP) {
        this.avgSBP = avgSBP;
    }

    public int getMaxDBP() {
        return maxDBP;
    }

    public void setMaxDBP(int maxDBP) {
        this.maxDBP = maxDBP;
    }

    public int getMinDBP() {
        return minDBP;
    }

    public void setMinDBP(int minDBP) {
        this.minDBP = minDBP;
    }

    public int getAvgDBP() {
        return avgDBP;
    }

    public void setAvgDBP(int avgDBP) {
        this.avgDBP = avgDBP;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    /**
     * A stored record comes from its table without its readings: they are read from the
     * database (rows sharing bloodDetailTimestamp) the first time they are asked for.
     */
    public List<BloodDetailData> getBloodDetails() {
        // Only a null list on a record with an id triggers the query, so a new record returns
        // whatever was set, null included, and an empty result is cached and not read again. Once
        // cached, later changes to the readings in the database are not seen by this object. The
        // query runs on the caller's thread, and Room by default refuses main-thread queries
        // unless the database was built to allow them.
        if (bloodDetails == null && id != null) {
            bloodDetails = AppDatabase.getInstance(MyApp.getInstance()).bloodDetailDao().query(bloodDetailTimestamp);
        }
        return bloodDetails;
    }

    /**
     * A list set here, even on a stored record, stops the lazy load, since the getter queries only
     * while the field is null; setting null lets the next get query again.
     */
    public void setBloodDetails(List<BloodDetailData> bloodDetails) {
        this.bloodDetails = bloodDetails;
    }
}
