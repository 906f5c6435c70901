/*
 * Holds one day's sleep summary for the health screens, together with the lists drawn by
 * SleepChartView and SleepHistogramView. Durations and counts are ints and dates and times are
 * strings, with no parsing or checks. Nothing here derives sleepTime from deepSleep and
 * lightSleep; each is set separately.
 */
package com.cylalia.lib_core.bean.health;

import com.cylalia.lib_core.widgets.SleepChartView;
import com.cylalia.lib_core.widgets.SleepHistogramView;

import java.util.List;

public class HealthSleepDetailData {

    private int deepSleep;// 深睡时间
    private int lightSleep;// 浅睡时间
    private int sleepTime;// 睡眠总时长
    /**
     * awakeTime is an int while awakeDateTime is a string; the two are set independently, and
     * nothing keeps them in step.
     */
    private int awakeTime;// 醒来时间
    private String date;// 日期
    private String fallSleepTime;// 入睡时间
    private String awakeDateTime;// 醒来日期
    /**
     * index and count are plain ints with no relation between them enforced here.
     */
    private int index;
    private int count;
    private int awakeTimes;// 苏醒次数
    /**
     * Both lists are stored by reference. The setters keep the caller's list and the getters hand
     * back that same object, so a change made by either side shows up for the other.
     */
    private List<SleepChartView.SleepSegment> chartDataList;
    private List<SleepHistogramView.SleepValueBean> histogramDataList;

    public String getAwakeDateTime() {
        return awakeDateTime;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public int getAwakeTimes() {
        return awakeTimes;
    }

    public List<SleepChartView.SleepSegment> getChartDataList() {
        return chartDataList;
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public String getFallSleepTime() {
        return fallSleepTime;
    }

    public List<SleepHistogramView.SleepValueBean> getHistogramDataList() {
        return histogramDataList;
    }

    public int getIndex() {
        return index;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setAwakeDateTime(String awakeDateTime) {
        this.awakeDateTime = awakeDateTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setAwakeTimes(int awakeTimes) {
        this.awakeTimes = awakeTimes;
    }

    /**
     * null is accepted, and toString then prints null for this list.
     */
    public void setChartDataList(List<SleepChartView.SleepSegment> chartDataList) {
        this.chartDataList = chartDataList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setFallSleepTime(String fallSleepTime) {
        this.fallSleepTime = fallSleepTime;
    }

    public void setHistogramDataList(List<SleepHistogramView.SleepValueBean> histogramDataList) {
        this.histogramDataList = histogramDataList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    /**
     * Prints every field, including both lists, whose own toString decides how each element
     * appears, so a night with many segments gives long output.
     */
    @Override
    public String toString() {
        return "HealthSleepDetailData{" +
                "deepSleep=" + deepSleep +
                ", lightSleep=" + lightSleep +
                ", sleepTime=" + sleepTime +
                ", awakeTime=" + awakeTime +
                ", date='" + date + '\'' +
                ", fallSleepTime='" + fallSleepTime + '\'' +
                ", awakeDateTime='" + awakeDateTime + '\'' +
                ", index=" + index +
                ", count=" + count +
                ", awakeTimes=" + awakeTimes +
                ", chartDataList=" + chartDataList +
                ", histogramDataList=" + histogramDataList +
                '}';
    }
}
