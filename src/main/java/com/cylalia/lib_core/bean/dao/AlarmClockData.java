/*
 * Stores alarms in the Room table AlarmClockTable, one row per alarm. Room builds rows through the
 * full constructor, because the no-argument one is marked to be ignored; app code can start from
 * the no-argument one and fill the setters. Every value except mid is kept as a string, so any
 * parsing of times, types or cycles happens in callers.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * An alarm set on the watch for one user (mid) and watch (mac): its time, type, repeat
 * cycle and reminder text, as the alarm screens and the watch sync store them.
 */
@Entity(tableName = "AlarmClockTable")
public class AlarmClockData implements Serializable {

    /**
     * A Long rather than a long, so that null means not yet inserted and Room generates the value
     * on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "mac")
    private String mac;

    @ColumnInfo(name = "mid")
    private int mid;

    @ColumnInfo(name = "upload")
    private String upload;

    @ColumnInfo(name = "time")
    private String time;

    @ColumnInfo(name = "type")
    private String type;

    @ColumnInfo(name = "cycle")
    private String cycle;

    @ColumnInfo(name = "alarm_time")
    private String alarm_time;

    @ColumnInfo(name = "remind")
    private String remind;

    @Ignore
    public AlarmClockData() {
    }

    /**
     * Room's constructor: its parameter names match the field names, which is how Room maps
     * columns to it, so renaming a parameter or a field alone breaks reading rows.
     */
    public AlarmClockData(Long id, String mac, int mid, String upload, String time, String type, String cycle, String alarm_time, String remind) {
        this.id = id;
        this.mac = mac;
        this.mid = mid;
        this.upload = upload;
        this.time = time;
        this.type = type;
        this.cycle = cycle;
        this.alarm_time = alarm_time;
        this.remind = remind;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
}
