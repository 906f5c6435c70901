/*
 * Holds one day's step summary row of stepTable with total steps, calories, distance and a device
 * type. It links to the hourly rows of stepDetailTable through stepDetailTimestamp. Room maps the
 * columns through the full constructor and accessors. The detail list is not a column: the caller
 * sets it for a new record, or it is loaded from the database on first access for a stored one and
 * then cached.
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
 * One day's step totals for a user and watch; its hourly rows share stepDetailTimestamp.
 */
@Entity(tableName = "stepTable")
public class StepData {

    /**
     * Boxed so null marks an unsaved record; Room then generates the key and getStepDetails skips
     * its query.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "mid")
    private int mid;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "totalStep")
    private int totalStep;

    /**
     * Calorie and distance are doubles while totalStep is an int; no rounding or unit conversion
     * happens in this class.
     */
    @ColumnInfo(name = "totalCalorie")
    private double totalCalorie;

    @ColumnInfo(name = "totalDistance")
    private double totalDistance;

    /**
     * Shared with every StepDetailData of the day and used alone as the detail query key.
     */
    @ColumnInfo(name = "stepDetailTimestamp")
    private long stepDetailTimestamp;

    /**
     * Stored as a raw int; its values are not defined in this class.
     */
    @ColumnInfo(name = "deviceType")
    private int deviceType;

    @ColumnInfo(name = "upload")
    private boolean upload;

    /** The day's hourly rows; not stored in this table. */
    @Ignore
    private List<StepDetailData> stepDetails;

    /**
     * Ignored by Room; a new day is built through setters before insert.
     */
    @Ignore
    public StepData() {
    }

    /**
     * Room's constructor for rows read back, matched by parameter name. Positional callers must
     * keep timestamp and dateTimes before mid and macAddress.
     */
    public StepData(Long id, long timestamp, String dateTimes, int mid, String macAddress, int totalStep, double totalCalorie, double totalDistance, long stepDetailTimestamp, int deviceType, boolean upload) {
        this.id = id;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.mid = mid;
        this.macAddress = macAddress;
        this.totalStep = totalStep;
        this.totalCalorie = totalCalorie;
        this.totalDistance = totalDistance;
        this.stepDetailTimestamp = stepDetailTimestamp;
        this.deviceType = deviceType;
        this.upload = upload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public double getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(double totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getStepDetailTimestamp() {
        return stepDetailTimestamp;
    }

    public void setStepDetailTimestamp(long stepDetailTimestamp) {
        this.stepDetailTimestamp = stepDetailTimestamp;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    /**
     * A stored record comes from its table without its readings: they are read from the
     * database (rows sharing stepDetailTimestamp) the first time they are asked for.
     */
    public List<StepDetailData> getStepDetails() {
        // A caller-set list is kept, and a record with no id returns null rather than querying. An
        // empty result is cached as well, so rows added afterwards appear only after
        // setStepDetails(null).
        if (stepDetails == null && id != null) {
            // Synchronous query on the calling thread through the app-wide database instance.
            stepDetails = AppDatabase.getInstance(MyApp.getInstance()).stepDetailDao().query(stepDetailTimestamp);
        }
        return stepDetails;
    }

    public void setStepDetails(List<StepDetailData> stepDetails) {
        this.stepDetails = stepDetails;
    }

    /**
     * Returns the same field as getUpload.
     */
    public boolean isUpload() {
        return upload;
    }
}
