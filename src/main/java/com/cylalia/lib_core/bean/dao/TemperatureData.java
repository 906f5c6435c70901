/*
 * Maps one row of temperatureTable and adds the day's readings from tempDetailTable as a list that
 * is not a column. The two tables are joined only by the detailTimestamp value: the summary row
 * holds it, and getTempDetailData passes it to the detail DAO query. A summary and its readings
 * must therefore be written with the same value. Room fills the stored columns through the full
 * constructor, while the reading list starts out null on every loaded record and is filled on
 * first demand.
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
 * One day's body and shell temperature summary; its readings share detailTimestamp.
 */
@Entity(tableName = "temperatureTable")
public class TemperatureData {

    /**
     * Null until inserted, when autoGenerate gives it a value; getTempDetailData treats a null id
     * as an unsaved record and then does not touch the database.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "mid")
    private int mid;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    /**
     * The key shared with every TemperatureDetailData row of this record; changing it after the
     * list was loaded does not reload the list.
     */
    @ColumnInfo(name = "detailTimestamp")
    private long detailTimestamp;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "bodyTemp")
    private double bodyTemp;

    @ColumnInfo(name = "shellTemp")
    private double shellTemp;

    @ColumnInfo(name = "avgTemp")
    private double avgTemp;

    @ColumnInfo(name = "maxTemp")
    private double maxTemp;

    @ColumnInfo(name = "minTemp")
    private double minTemp;

    @ColumnInfo(name = "avgShellTemp")
    private double avgShellTemp;

    @ColumnInfo(name = "maxShellTemp")
    private double maxShellTemp;

    @ColumnInfo(name = "minShellTemp")
    private double minShellTemp;

    /**
     * Kept as INTEGER NOT NULL in the table, so it is stored as 0 or 1.
     */
    @ColumnInfo(name = "upload")
    private boolean upload;

    /** The day's readings; not stored in this table. */
    @Ignore
    private List<TemperatureDetailData> tempDetailData;

    /**
     * Ignored by Room so that loading always goes through the full constructor; it is for records
     * filled through the setters.
     */
    @Ignore
    public TemperatureData() {
    }

    /**
     * Takes every stored column but no reading list, which stays null. Parameter names must match
     * the field names for Room to pair them with columns.
     */
    public TemperatureData(Long id, int mid, String macAddress, long detailTimestamp, long timestamp, String dateTimes, double bodyTemp, double shellTemp, double avgTemp, double maxTemp, double minTemp, double avgShellTemp, double maxShellTemp, double minShellTemp, boolean upload) {
        this.id = id;
        this.mid = mid;
        this.macAddress = macAddress;
        this.detailTimestamp = detailTimestamp;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.bodyTemp = bodyTemp;
        this.shellTemp = shellTemp;
        this.avgTemp = avgTemp;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.avgShellTemp = avgShellTemp;
        this.maxShellTemp = maxShellTemp;
        this.minShellTemp = minShellTemp;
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

    public double getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(double avgTemp) {
        this.avgTemp = avgTemp;
    }

    public double getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(double maxTemp) {
        this.maxTemp = maxTemp;
    }

    public double getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(double minTemp) {
        this.minTemp = minTemp;
    }

    public double getAvgShellTemp() {
        return avgShellTemp;
    }

    public void setAvgShellTemp(double avgShellTemp) {
        this.avgShellTemp = avgShellTemp;
    }

    public double getMaxShellTemp() {
        return maxShellTemp;
    }

    public void setMaxShellTemp(double maxShellTemp) {
        this.maxShellTemp = maxShellTemp;
    }

    public double getMinShellTemp() {
        return minShellTemp;
    }

    public void setMinShellTemp(double minShellTemp) {
        this.minShellTemp = minShellTemp;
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
    public List<TemperatureDetailData> getTempDetailData() {
        // Loads only when nothing is cached and the record has an id, so a stored record queries
        // once. The result, even an empty list, is kept, so later calls do not see readings added
        // to the table afterwards. A record built in memory with a null id returns whatever was
        // set, possibly null. The query runs on the calling thread.
        if (tempDetailData == null && id != null) {
            tempDetailData = AppDatabase.getInstance(MyApp.getInstance()).temperatureDetailDao().query(detailTimestamp);
        }
        return tempDetailData;
    }

    /**
     * Replaces the cached list only; nothing is written to tempDetailTable. Passing null makes the
     * next get read from the database again when id is set.
     */
    public void setTempDetailData(List<TemperatureDetailData> tempDetailData) {
        this.tempDetailData = tempDetailData;
    }
}
