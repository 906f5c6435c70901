// Stand-in for the unserved htsmart wristband SDK: the alarm bean that the app fills from its own
// alarm list and hands to the band client.
package com.htsmart.wristband2.bean;

/**
 * One band alarm: its id, the date and time it rings, whether it is on, its label and its repeat
 * mask (one bit per weekday).
 */
public class WristbandAlarm {
    private int alarmId;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private boolean enable;
    private String label;
    private int repeat;

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
