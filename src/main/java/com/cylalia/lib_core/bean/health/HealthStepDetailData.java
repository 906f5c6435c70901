/*
 * Holds one day's step summary and the column values drawn by ColumnChartView, with plain getters
 * and setters and no derived fields.
 */
package com.cylalia.lib_core.bean.health;

import com.cylalia.lib_core.widgets.ColumnChartView;

import java.util.List;

public class HealthStepDetailData {

    /**
     * The field name starts with a capital letter. The setter can assign it without this. because
     * its parameter, step, does not shadow it.
     */
    private int Step;
    private int maxStep;
    private int duration;
    /**
     * calorie and distance are doubles, while Step, maxStep and duration are ints.
     */
    private double calorie;
    private double distance;
    private int count;//当天的总记录数
    private String date;// 日期
    /**
     * Stored by reference: the setter and getter below pass the same list object through.
     */
    private List<ColumnChartView.ValueBean> dataList;

    public double getCalorie() {
        return calorie;
    }

    public int getCount() {
        return count;
    }

    public List<ColumnChartView.ValueBean> getDataList() {
        return dataList;
    }

    public String getDate() {
        return date;
    }

    public double getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getMaxStep() {
        return maxStep;
    }

    public int getStep() {
        return Step;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDataList(List<ColumnChartView.ValueBean> dataList) {
        this.dataList = dataList;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }

    public void setStep(int step) {
        Step = step;
    }

    /**
     * Output starts with StepDetailData rather than the class name, so searching logs by class
     * name will not match it; dataList appears third, out of field order.
     */
    @Override
    public String toString() {
        return "StepDetailData{" +
                "Step=" + Step +
                ", maxStep=" + maxStep +
                ", dataList=" + dataList +
                ", duration=" + duration +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", count=" + count +
                ", date='" + date + '\'' +
                '}';
    }
}
