/*
 * Describes one sportExtraTable row that pairs a step count and a heart value with a watch (mac),
 * a user (mid) and a workout time (sportTimes). It has no child table and no logic beyond its
 * accessors.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Steps and heart rate that the watch reports beside a workout, keyed by mac, mid and
 * sportTimes.
 */
@Entity(tableName = "sportExtraTable")
public class SportExtraData {

    /**
     * Boxed so null can mark an unsaved row; Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * Named mac here, while the other entities in this package call the same kind of column
     * macAddress; queries on this table must use this name.
     */
    @ColumnInfo(name = "mac")
    private String mac;

    @ColumnInfo(name = "mid")
    private int mid;

    @ColumnInfo(name = "sportTimes")
    private long sportTimes;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "stepNumber")
    private int stepNumber;

    @ColumnInfo(name = "heart")
    private int heart;

    /**
     * Ignored by Room; code that creates a new row fills it through setters.
     */
    @Ignore
    public SportExtraData() {
    }

    /**
     * Room's constructor for rows read back, matched to fields by parameter name.
     */
    public SportExtraData(Long id, String mac, int mid, long sportTimes, String dateTimes, int stepNumber, int heart) {
        this.id = id;
        this.mac = mac;
        this.mid = mid;
        this.sportTimes = sportTimes;
        this.dateTimes = dateTimes;
        this.stepNumber = stepNumber;
        this.heart = heart;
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

    public long getSportTimes() {
        return sportTimes;
    }

    public void setSportTimes(long sportTimes) {
        this.sportTimes = sportTimes;
    }

    public String getDateTimes() {
        return dateTimes;
    }

    public void setDateTimes(String dateTimes) {
        this.dateTimes = dateTimes;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }
}
