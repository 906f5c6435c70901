/*
 * Read-only weight record, with weight as an int in grams.
 */
package com.cylalia.lib_core.http.bean;

/**
 * One weight record on the server; weight in grams, recordTime in milliseconds.
 */
public class WeightInfo {
    private int id;
    private int weight;
    private long recordTime;

    public int getId() {
        return id;
    }

    public int getWeight() {
        return weight;
    }

    public long getRecordTime() {
        return recordTime;
    }
}
