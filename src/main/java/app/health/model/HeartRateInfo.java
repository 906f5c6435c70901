/*
 * Carries a series of heart rate readings that begins at a timestamp and is spaced by a fixed
 * interval. It also holds a flag for whether the series covers the whole day and a DayOffset for
 * the day it belongs to. All values are fixed by the constructor.
 */
package app.health.model;

import java.util.List;

import day.DayOffset;

public class HeartRateInfo {
    /**
     * 心率起始时间戳
     */
    private long startTime;
    /**
     * 心率数组
     */
    private List<Integer> heartRateList;
    /**
     * 时间间隔
     */
    private int timeInterval;
    /**
     * 是否全天心率
     */
    private boolean allDay;
    /**
     * 历史心率日期
     */
    private DayOffset historyDay;


    /**
     * The day is a DayOffset from the day package, not the RelativeDay enum used by the pressure
     * and steps holders.
     */
    public HeartRateInfo(long startTime, List<Integer> heartRateList, int timeInterval, boolean allDay, DayOffset historyDay) {
        this.startTime = startTime;
        this.heartRateList = heartRateList;
        this.timeInterval = timeInterval;
        // allDay has no getter; it appears only in toString, under the label isAllDay.
        this.allDay = allDay;
        this.historyDay = historyDay;
    }

    public List<Integer> getHeartRateList() {
        return heartRateList;
    }

    public DayOffset getHistoryDay() {
        return historyDay;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    @Override
    public String toString() {
        return "CRPHeartRateInfo{" +
                "startTime=" + startTime +
                ", heartRateList=" + heartRateList +
                ", timeInterval=" + timeInterval +
                ", isAllDay=" + allDay +
                ", historyDay=" + historyDay +
                '}';
    }


}
