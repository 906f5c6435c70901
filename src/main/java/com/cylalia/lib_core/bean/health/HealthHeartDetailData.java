/*
 * Plain mutable bean for one period's heart statistics. Every field is a getter/setter pair and
 * nothing is computed or checked. The figures stay 0 and the list stays null until a caller sets
 * them.
 */
package com.cylalia.lib_core.bean.health;

import com.cylalia.lib_core.widgets.ColumnChartView;

import java.util.List;

/**
 * Heart rate of one day, week, month or year as the detail screens show it: the
 * extremes, the average and resting rate, the last reading and the chart columns.
 */
public class HealthHeartDetailData {
    private int heart;
    private int maxHeart;
    private int minHeart;
    /**
     * avgHeart is an int, so a caller must round the mean before storing it; readings of 70 and 71
     * cannot store 70.5.
     */
    private int avgHeart;
    private int restHeart;
    /**
     * count is stored as given and is not tied to the size of data.
     */
    private int count;
    private String date;
    /**
     * Stored by reference; no copy is made on set or get.
     */
    private List<ColumnChartView.ValueBean> data;

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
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

    public int getAvgHeart() {
        return avgHeart;
    }

    public void setAvgHeart(int avgHeart) {
        this.avgHeart = avgHeart;
    }

    public int getRestHeart() {
        return restHeart;
    }

    public void setRestHeart(int restHeart) {
        this.restHeart = restHeart;
    }

    public int getCount() {
        return count;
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

    public List<ColumnChartView.ValueBean> getData() {
        return data;
    }

    public void setData(List<ColumnChartView.ValueBean> data) {
        this.data = data;
    }
}
