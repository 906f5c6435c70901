/*
 * Describes one local audio file by name, singer, path, duration and size, plus a boolean flag;
 * every setter stores its value as given.
 */
package com.cylalia.lib_core.bean.music;

/**
 * A song found on the phone.
 */
public class Song {
    private String name;
    private String singer;
    private String path;
    /**
     * duration is an int and size a long, so sizes beyond the int range still fit; the caller
     * decides the units of both.
     */
    private int duration;
    private long size;
    private boolean flag;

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

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
