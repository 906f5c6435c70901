/*
 * Carries one report's figures as plain fields, each with a getter and a setter that store and
 * return the value unchanged. Because the class is Serializable and every field is a primitive,
 * the whole state travels with Java serialization. A value that is never filled stays at its Java
 * default of 0, and callers cannot tell it apart from a real zero.
 */
package com.cylalia.lib_core.bean.health;

import java.io.Serializable;

/**
 * One health report: the averages and extremes of heart rate, blood pressure, oxygen,
 * sleep and weight over the reported period, and when it was recorded. Field names are the
 * JSON keys of the report service.
 */
public class HealthReportData implements Serializable {
    /**
     * A long, unlike the int fields, so it can hold time values beyond the int range; its unit is
     * whatever the source supplies.
     */
    private long recordTime;
    /**
     * The heart, Sbp and Dbp groups each keep avg, max and min as three independent ints. The
     * setters do not check that min <= avg <= max, so that order holds only if the source keeps
     * it.
     */
    private int avgHeart;
    private int maxHeart;
    private int minHeart;
    private int avgSbp;
    private int maxSbp;
    private int minSbp;
    private int avgDbp;
    private int maxDbp;
    private int minDbp;
    private int avgOxygen;
    private int avgSleepTime;
    private int lastSleepTime;
    /**
     * The sleep shares are separate ints, and nothing here makes them add up to any total.
     */
    private int avgDeepSleepPer;
    private int avgLightSleepPer;
    private int remSleepPer;
    private int ecg;
    private int weight;

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getMaxHeart() {
        return maxHeart;
    }

    public void setMaxHeart(int maxHeart) {
        this.maxHeart = maxHeart;
    }

    public int getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(int minHeart) {
        this.minHeart = minHeart;
    }

    public int getAvgSbp() {
        return avgSbp;
    }

    public void setAvgSbp(int avgSbp) {
        this.avgSbp = avgSbp;
    }

    public int getMaxSbp() {
        return maxSbp;
    }

    public void setMaxSbp(int maxSbp) {
        this.maxSbp = maxSbp;
    }

    public int getMinSbp() {
        return minSbp;
    }

    public void setMinSbp(int minSbp) {
        this.minSbp = minSbp;
    }

    public int getAvgDbp() {
        return avgDbp;
    }

    public void setAvgDbp(int avgDbp) {
        this.avgDbp = avgDbp;
    }

    public int getMaxDbp() {
        return maxDbp;
    }

    public void setMaxDbp(int maxDbp) {
        this.maxDbp = maxDbp;
    }

    public int getMinDbp() {
        return minDbp;
    }

    public void setMinDbp(int minDbp) {
        this.minDbp = minDbp;
    }

    public int getAvgOxygen() {
        return avgOxygen;
    }

    public void setAvgOxygen(int avgOxygen) {
        this.avgOxygen = avgOxygen;
    }

    public int getAvgSleepTime() {
        return avgSleepTime;
    }

    public void setAvgSleepTime(int avgSleepTime) {
        this.avgSleepTime = avgSleepTime;
    }

    public int getLastSleepTime() {
        return lastSleepTime;
    }

    public void setLastSleepTime(int lastSleepTime) {
        this.lastSleepTime = lastSleepTime;
    }

    public int getAvgDeepSleepPer() {
        return avgDeepSleepPer;
    }

    public void setAvgDeepSleepPer(int avgDeepSleepPer) {
        this.avgDeepSleepPer = avgDeepSleepPer;
    }

    public int getAvgLightSleepPer() {
        return avgLightSleepPer;
    }

    public void setAvgLightSleepPer(int avgLightSleepPer) {
        this.avgLightSleepPer = avgLightSleepPer;
    }

    public int getRemSleepPer() {
        return remSleepPer;
    }

    public void setRemSleepPer(int remSleepPer) {
        this.remSleepPer = remSleepPer;
    }

    public int getEcg() {
        return ecg;
    }

    public void setEcg(int ecg) {
        this.ecg = ecg;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
