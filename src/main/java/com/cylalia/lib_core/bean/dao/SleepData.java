/*
 * Holds one night's sleep summary row of sleepTable: fall-asleep and wake times as strings, deep,
 * light and awake durations, an awake count and a total. It links to the segment rows of
 * sleepDetailTable through sleepDetailTimestamp. Room maps the columns through the full
 * constructor and the accessors. The segments list is not a column: it is supplied with
 * setSleepDetails for a new record, or read once from the database on first access for a stored
 * one and then kept.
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
 * One night's sleep summary for a user: deep, light and awake durations; its segments
 * share sleepDetailTimestamp.
 */
@Entity(tableName = "sleepTable")
public class SleepData {

    /**
     * Null before insert, which lets Room generate the key and tells getSleepDetails not to query.
     */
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

    /**
     * Kept as text, as is awakeTime; no parsing or format check happens in this class.
     */
    @ColumnInfo(name = "fallSleepTime")
    private String fallSleepTime;

    @ColumnInfo(name = "deepSleepDuration")
    private int deepSleepDuration;

    @ColumnInfo(name = "lightSleepDuration")
    private int lightSleepDuration;

    @ColumnInfo(name = "awakeDuration")
    private int awakeDuration;

    @ColumnInfo(name = "awakeTime")
    private String awakeTime;

    @ColumnInfo(name = "awakeCount")
    private int awakeCount;

    /**
     * Stored as given. Nothing here computes it from the deep, light and awake durations, so it
     * can differ from their sum when the caller sets them separately.
     */
    @ColumnInfo(name = "totalSleepDuration")
    private int totalSleepDuration;

    /**
     * The only key linking this night to its segments; every SleepDetailData of the night carries
     * the same value.
     */
    @ColumnInfo(name = "sleepDetailTimestamp")
    private long sleepDetailTimestamp;

    @ColumnInfo(name = "upload")
    private boolean upload;

    /** The night's segments; not stored in this table. */
    @Ignore
    private List<SleepDetailData> sleepDetails;

    /**
     * Ignored by Room; a new night is built through setters before insert.
     */
    @Ignore
    public SleepData() {
    }

    /**
     * Room's constructor for rows read back, matched to fields by parameter name. With fourteen
     * positional arguments, callers must follow this exact order, where macAddress comes before
     * timestamp, unlike StepData.
     */
    public SleepData(Long id, int mid, String macAddress, long timestamp, String dateTimes, String fallSleepTime, int deepSleepDuration, int lightSleepDuration, int awakeDuration, String awakeTime, int awakeCount, int totalSleepDuration, long sleepDetailTimestamp, boolean upload) {
        this.id = id;
        this.mid = mid;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.fallSleepTime = fallSleepTime;
        this.deepSleepDuration = deepSleepDuration;
        this.lightSleepDuration = lightSleepDuration;
        this.awakeDuration = awakeDuration;
        this.awakeTime = awakeTime;
        this.awakeCount = awakeCount;
        this.totalSleepDuration = totalSleepDuration;
        this.sleepDetailTimestamp = sleepDetailTimestamp;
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

    public String getFallSleepTime() {
        return fallSleepTime;
    }

    public void setFallSleepTime(String fallSleepTime) {
        this.fallSleepTime = fallSleepTime;
    }

    public int getDeepSleepDuration() {
        return deepSleepDuration;
    }

    public void setDeepSleepDuration(int deepSleepDuration) {
        this.deepSleepDuration = deepSleepDuration;
    }

    public int getLightSleepDuration() {
        return lightSleepDuration;
    }

    public void setLightSleepDuration(int lightSleepDuration) {
        this.lightSleepDuration = lightSleepDuration;
    }

    public int getAwakeDuration() {
        return awakeDuration;
    }

    public void setAwakeDuration(int awakeDuration) {
        this.awakeDuration = awakeDuration;
    }

    public String getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(String awakeTime) {
        this.awakeTime = awakeTime;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public int getTotalSleepDuration() {
        return totalSleepDuration;
    }

    public void setTotalSleepDuration(int totalSleepDuration) {
        this.totalSleepDuration = totalSleepDuration;
    }

    public long getSleepDetailTimestamp() {
        return sleepDetailTimestamp;
    }

    public void setSleepDetailTimestamp(long sleepDetailTimestamp) {
        this.sleepDetailTimestamp = sleepDetailTimestamp;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    /**
     * A stored record comes from its table without its readings: they are read from the
     * database (rows sharing sleepDetailTimestamp) the first time they are asked for.
     */
    public List<SleepDetailData> getSleepDetails() {
        // A list set by the caller wins, and an unsaved record returns null rather than querying.
        // Once loaded, even an empty list is cached, so segments inserted later are not seen until
        // setSleepDetails(null) resets it.
        if (sleepDetails == null && id != null) {
            // Runs the query synchronously on the calling thread through the app-wide database
            // instance.
            sleepDetails = AppDatabase.getInstance(MyApp.getInstance()).sleepDetailDao().query(sleepDetailTimestamp);
        }
        return sleepDetails;
    }

    /**
     * Replaces the cached list; passing null on a stored record makes the next getSleepDetails
     * call query again.
     */
    public void setSleepDetails(List<SleepDetailData> sleepDetails) {
        this.sleepDetails = sleepDetails;
    }
}
