/*
 * Stand-in for the unserved haibin CalendarView library: one day of the calendar, with the
 * scheme (mark) the app puts on it.
 */
package com.haibin.calendarview;

import java.util.Locale;

/**
 * A calendar day (month 1 to 12) with an optional scheme text and colour. The month view sets
 * whether it lies in the month shown and whether it is today.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;
    private boolean currentMonth;
    private boolean currentDay;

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

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** The lunar-calendar text under the day; this stand-in has no lunar calendar, so it is empty. */
    public String getLunar() {
        return "";
    }

    /** Whether the day lies in the month the view shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    /** Whether the day is today. */
    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return c.year == year && c.month == month && c.day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /** The day as yyyyMMdd; scheme maps are keyed by it. */
    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%d%02d%02d", year, month, day);
    }
}
