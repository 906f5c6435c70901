/*
 * Maps one row of weightTable for Room and adds a selection flag that lives only in memory. The
 * stored columns are the ones in the weightTable entry of AppDatabaseSchema.STATEMENTS.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A weight record of a user; sId is the server's id once uploaded.
 */
@Entity(tableName = "weightTable")
public class Weight {

    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * The declared default matches DEFAULT 0 in the schema text. Because of it, an older
     * weightTable without this column can gain it by ALTER TABLE during the upgrade instead of
     * being rebuilt.
     */
    @ColumnInfo(name = "sId", defaultValue = "0")
    private int sId;

    @ColumnInfo(name = "mid")
    private int mid;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "dateTimes")
    private String dateTimes;

    @ColumnInfo(name = "weight")
    private float weight;

    /** Whether the history list has this record ticked; not stored. */
    @Ignore
    private boolean select;

    @Ignore
    public Weight() {
    }

    /**
     * The constructor Room uses for loaded rows; it leaves select false, so a record read from the
     * table starts unticked.
     */
    public Weight(Long id, int sId, int mid, long timestamp, String dateTimes, float weight) {
        this.id = id;
        this.sId = sId;
        this.mid = mid;
        this.timestamp = timestamp;
        this.dateTimes = dateTimes;
        this.weight = weight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSId() {
        return sId;
    }

    public void setSId(int sId) {
        this.sId = sId;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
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

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
