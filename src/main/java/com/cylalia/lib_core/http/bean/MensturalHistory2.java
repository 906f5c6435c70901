/*
 * Used in both directions: setters fill it for sending, and getters read back the last period and
 * the two lengths; type and days can only be written here.
 */
package com.cylalia.lib_core.http.bean;

/**
 * The user's menstrual settings sent to menstrualCycle/add and read back: last period, period and
 * cycle length in days and the recorded days.
 */
public class MensturalHistory2 {
    private int type;
    /**
     * The date is kept as text; this class neither checks nor parses its format.
     */
    private String lastMenstrualPeriod;
    private int menstrualLength;
    private int cycleLength;
    /**
     * All recorded days packed into one string; its format is whatever the caller writes.
     */
    private String days;

    public void setType(int type) {
        this.type = type;
    }

    public String getLastMenstrualPeriod() {
        return lastMenstrualPeriod;
    }

    public void setLastMenstrualPeriod(String lastMenstrualPeriod) {
        this.lastMenstrualPeriod = lastMenstrualPeriod;
    }

    public int getMenstrualLength() {
        return menstrualLength;
    }

    public void setMenstrualLength(int menstrualLength) {
        this.menstrualLength = menstrualLength;
    }

    public int getCycleLength() {
        return cycleLength;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
