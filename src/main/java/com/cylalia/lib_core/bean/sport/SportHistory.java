/*
 * Groups one month's workouts and stores their totals beside them. times, duration, distance and
 * calc are set separately and are never derived from sportDetailDatas, so the caller must keep
 * them in step with the list. close is a plain flag that stays false until it is set.
 */
package com.cylalia.lib_core.bean.sport;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import java.util.List;

/**
 * One month of the sport history: its workouts and their totals.
 */
public class SportHistory {
    private long month;
    private int times;
    private int duration;
    /**
     * distance and calc are doubles, so fractions are kept as values are summed.
     */
    private double distance;
    private double calc;
    private List<SportDetailData> sportDetailDatas;
    private boolean close;

    public long getMonth() {
        return month;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getCalc() {
        return calc;
    }

    public void setCalc(double calc) {
        this.calc = calc;
    }

    public List<SportDetailData> getSportDetailDatas() {
        return sportDetailDatas;
    }

    /**
     * Keeps the given list reference without copying; null is stored as is.
     */
    public void setSportDetailDatas(List<SportDetailData> sportDetailDatas) {
        this.sportDetailDatas = sportDetailDatas;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
