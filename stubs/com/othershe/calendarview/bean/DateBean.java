/*
 * Stand-in for the unserved othershe CalendarView library: a day of the calendar.
 */
package com.othershe.calendarview.bean;

/**
 * A day as {year, month (1 to 12), day}.
 */
public class DateBean {

    private final int[] date;

    public DateBean(int[] date) {
        this.date = date;
    }

    public int[] getDate() {
        return date;
    }
}
