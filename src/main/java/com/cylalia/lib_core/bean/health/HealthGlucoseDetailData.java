/*
 * Plain mutable bean that a caller fills for one period. Values are whole ints and nothing is
 * derived or validated here. Minimum, maximum and average can therefore disagree with data unless
 * they are set together.
 */
package com.cylalia.lib_core.bean.health;

import com.cylalia.lib_core.widgets.ColumnChartView;

import java.util.List;

/**
 * Blood glucose of one period as the detail screens show it: the extremes, the average,
 * the last reading and its time, and the chart columns.
 */
public class HealthGlucoseDetailData {
    /**
     * Whole-number ints: a fractional reading must be rounded or scaled by the caller before it is
     * stored.
     */
    private int glucose;
    private int maxGlucose;
    private int minGlucose;
    private int avgGlucose;
    /**
     * count has a setter but no getter, so it cannot be read back through this class.
     */
    private int count;
    private String date;
    private String dateTimes;
    /**
     * The list is stored by reference; changes made after setData show through getData.
     */
    private List<ColumnChartView.ValueBean> data;

    public int getGlucose() {
        return glucose;
    }

    public void setGlucose(int glucose) {
        this.glucose = glucose;
    }

    public int getMaxGlucose() {
        return maxGlucose;
    }

    public void setMaxGlucose(int maxGlucose) {
        this.maxGlucose = maxGlucose;
    }

    public int getMinGlucose() {
        return minGlucose;
    }

    public void setMinGlucose(int minGlucose) {
        this.minGlucose = minGlucose;
    }

    public int getAvgGlucose() {
        return avgGlucose;
    }

    public void setAvgGlucose(int avgGlucose) {
        this.avgGlucose = avgGlucose;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateTimes() {
        return dateTimes;
    }

    public void setDateTimes(String dateTimes) {
        this.dateTimes = dateTimes;
    }

    public List<ColumnChartView.ValueBean> getData() {
        return data;
    }

    public void setData(List<ColumnChartView.ValueBean> data) {
        this.data = data;
    }
}
