/*
 * Describes one song row of musicTable: its name, singer, file path, duration and size, plus two
 * flags. One flag records whether the song was downloaded and the other whether it was synced to
 * the watch. It has no link to other tables and no logic beyond its accessors.
 */
package com.cylalia.lib_core.bean.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A song kept for the watch: where the file is, and whether it was downloaded and
 * synced to the watch.
 */
@Entity(tableName = "musicTable")
public class MusicData {

    /**
     * Null until inserted; Room generates the value when the row is added with a null id.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "singer")
    private String singer;

    @ColumnInfo(name = "path")
    private String path;

    @ColumnInfo(name = "duration")
    private int duration;

    @ColumnInfo(name = "size")
    private long size;

    /**
     * Set independently of syncFlag; nothing in this class stops syncFlag being true while this is
     * false, so callers keep the order of the two steps themselves.
     */
    @ColumnInfo(name = "downFlag")
    private boolean downFlag;

    @ColumnInfo(name = "syncFlag")
    private boolean syncFlag;

    /**
     * Ignored by Room; used to build a new song through setters before insert.
     */
    @Ignore
    public MusicData() {
    }

    /**
     * Room's constructor for rows read from musicTable; its parameter names must match the field
     * names.
     */
    public MusicData(Long id, String name, String singer, String path, int duration, long size, boolean downFlag, boolean syncFlag) {
        this.id = id;
        this.name = name;
        this.singer = singer;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.downFlag = downFlag;
        this.syncFlag = syncFlag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isDownFlag() {
        return downFlag;
    }

    public void setDownFlag(boolean downFlag) {
        this.downFlag = downFlag;
    }

    public boolean isSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(boolean syncFlag) {
        this.syncFlag = syncFlag;
    }
}
