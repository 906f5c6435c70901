/*
 * Describes one blood oxygen reading row of oxygenDetailTable, tied to its day's OxygenData by
 * oxygenDetailTimestamp. Unlike HeartDetailData it has no status column and no natural ordering,
 * so sorting by time needs an explicit comparator on timestamp.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One blood oxygen reading of a day, grouped by oxygenDetailTimestamp.
 */
@Entity(tableName = "oxygenDetailTable")
public class OxygenDetailData {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Equal to the owning OxygenData's oxygenDetailTimestamp; readings are looked up by this
     * value, not by id.
     */
    @ColumnInfo(name = "oxygenDetailTimestamp")
    private long oxygenDetailTimestamp;

    /**
     * Time of this single reading, kept apart from the grouping value that ties it to its day.
     */
    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "macAddress")
    private String macAddress;

    @ColumnInfo(name = "oxygen")
    private int oxygen;

    @ColumnInfo(name = "upload")
    private boolean upload;

    @Ignore
    public OxygenDetailData() {
    }

    public OxygenDetailData(Long id, long oxygenDetailTimestamp, long timestamp, String dateTimes, String macAddress, int oxygen, boolean upload) {
        this.id = id;
        this.oxygenDetailTimestamp = oxygenDetailTimestamp;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.macAddress = macAddress;
        this.oxygen = oxygen;
        this.upload = upload;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getOxygenDetailTimestamp() {
        return oxygenDetailTimestamp;
    }

    public void setOxygenDetailTimestamp(long oxygenDetailTimestamp) {
        this.oxygenDetailTimestamp = oxygenDetailTimestamp;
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

    public int getOxygen() {
        return oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
