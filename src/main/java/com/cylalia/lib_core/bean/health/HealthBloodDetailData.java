/*
 * Plain mutable bean that a caller fills with the statistics and chart lists for one period. Every
 * field has a getter and a setter, and nothing is computed or checked here. Whoever builds it must
 * therefore set the averages and extremes so they agree with the column lists.
 */
package com.cylalia.lib_core.bean.health;

import com.cylalia.lib_core.widgets.ColumnChartView;

import java.util.List;

/**
 * Blood pressure of one period as the detail screens show it: extremes and averages of
 * the systolic (SBP) and diastolic (DBP) values, and a chart column list for each.
 */
public class HealthBloodDetailData {
    private int maxSbp;
    private int minSbp;
    /**
     * The averages are ints, so a caller who computes them by integer division loses the fraction:
     * readings of 120 and 125 store 122.
     */
    private int avgSBP;
    private int maxDbp;
    private int minDbp;
    private int avgDBP;
    /**
     * Stored as given; nothing ties count to the sizes of the lists.
     */
    private int count;
    private String date;
    /**
     * Both lists are held by reference, not copied, so later changes to them show through the
     * getters.
     */
    private List<ColumnChartView.ValueBean> sbpData;
    private List<ColumnChartView.ValueBean> dbpData;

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

    public int getAvgSBP() {
        return avgSBP;
    }

    public void setAvgSBP(int avgSBP) {
        this.avgSBP = avgSBP;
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

    public int getAvgDBP() {
        return avgDBP;
    }

    public void setAvgDBP(int avgDBP) {
        this.avgDBP = avgDBP;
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

    public List<ColumnChartView.ValueBean> getSbpData() {
        return sbpData;
    }

    public void setSbpData(List<ColumnChartView.ValueBean> sbpData) {
        this.sbpData = sbpData;
    }

    public List<ColumnChartView.ValueBean> getDbpData() {
        return dbpData;
    }

    public void setDbpData(List<ColumnChartView.ValueBean> dbpData) {
        this.dbpData = dbpData;
    }
}
