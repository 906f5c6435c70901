/*
 * Plain holder for one calendar day, set field by field; nothing links today to date, so the
 * caller must keep the two consistent.
 */
package com.cylalia.lib_core.bean.health;

/**
 * A day of the menstrual calendar: its date, its phase and whether it is today.
 */
public class MenstrualCycle {
    private String date;
    private int status;
    private boolean today;

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
