/*
 * Holds a daily blood oxygen summary row of oxygenTable with max, min, average and a single oxygen
 * value. It links to the reading rows in oxygenDetailTable through oxygenDetailTimestamp. Room
 * maps the columns through the full constructor and accessors. The readings list lives outside the
 * table: it is either supplied with setOxygenDetailDataList or queried once, on first access, for
 * a record that has been stored.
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
 * One day's blood oxygen (SpO2) summary; its readings share oxygenDetailTimestamp.
 */
@Entity(tableName = "oxygenTable")
public class OxygenData {

    /**
     * Boxed so null can mean not yet inserted. This lets Room generate the key and lets the
     * readings getter skip its query.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "mid")
    private int mid;

    /**
     * Shared with every OxygenDetailData of this day and used alone as the detail query key, so
     * two summaries with the same value would load the same readings.
     */
    @ColumnInfo(name = "oxygenDetailTimestamp")
    private long oxygenDetailTimestamp;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "maxOxygen")
    private int maxOxygen;

    @ColumnInfo(name = "minOxygen")
    private int minOxygen;

    @ColumnInfo(name = "avgOxygen")
    private int avgOxygen;

    @ColumnInfo(name = "oxygen")
    private int oxygen;

    @ColumnInfo(name = "upload")
    private boolean upload;

    /** The day's readings; not stored in this table. */
    @Ignore
    private List<OxygenDetailData> oxygenDetailDataList;

    /**
     * Ignored by Room; code that creates a new summary fills it through setters.
     */
    @Ignore
    public OxygenData() {
    }

    /**
     * Room's constructor for rows read back, matched to fields by parameter name. The argument
     * order here is max, min, avg, unlike HeartData's avg, max, min, so positional calls must
     * follow this signature.
     */
    public OxygenData(Long id, int mid, long oxygenDetailTimestamp, String macAddress, long timestamp, String dateTimes, int maxOxygen, int minOxygen, int avgOxygen, int oxygen, boolean upload) {
        this.id = id;
        this.mid = mid;
        this.oxygenDetailTimestamp = oxygenDetailTimestamp;
        this.macAddress = macAddress;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.maxOxygen = maxOxygen;
        this.minOxygen = minOxygen;
        this.avgOxygen = avgOxygen;
        this.oxygen = oxygen;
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

    public long getOxygenDetailTimestamp() {
        return oxygenDetailTimestamp;
    }

    public void setOxygenDetailTimestamp(long oxygenDetailTimestamp) {
        this.oxygenDetailTimestamp = oxygenDetailTimestamp;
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

    public int getMaxOxygen() {
        return maxOxygen;
    }

    public void setMaxOxygen(int maxOxygen) {
        this.maxOxygen = maxOxygen;
    }

    public int getMinOxygen() {
        return minOxygen;
    }

    public void setMinOxygen(int minOxygen) {
        this.minOxygen = minOxygen;
    }

    public int getAvgOxygen() {
        return avgOxygen;
    }

    public void setAvgOxygen(int avgOxygen) {
        this.avgOxygen = avgOxygen;
    }

    public int getOxygen() {
        return oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    /**
     * A stored record comes from its table without its readings: they are read from the
     * database (rows sharing oxygenDetailTimestamp) the first time they are asked for.
     */
    public List<OxygenDetailData> getOxygenDetailDataList() {
        // A list already set is returned untouched, and an unsaved record returns null rather than
        // querying. An empty query result is cached too, so later inserts stay unseen until the
        // list is set to null.
        if (oxygenDetailDataList == null && id != null) {
            // A synchronous query on the calling thread through the shared database instance.
            oxygenDetailDataList = AppDatabase.getInstance(MyApp.getInstance()).oxygenDetailDao().query(oxygenDetailTimestamp);
        }
        return oxygenDetailDataList;
    }

    public void setOxygenDetailDataList(List<OxygenDetailData> oxygenDetailDataList) {
        this.oxygenDetailDataList = oxygenDetailDataList;
    }
}
