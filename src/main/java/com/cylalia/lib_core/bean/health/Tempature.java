/*
 * Keeps the temperature figures as doubles so fractional degrees survive. The setters store values
 * unchecked, so value may fall outside min and max unless the caller prevents it.
 */
package com.cylalia.lib_core.bean.health;

/**
 * A body temperature value of the health summary with its range and the time it was
 * taken.
 */
public class Tempature {
    private double value;
    private double max;
    private double min;
    /**
     * The time is kept as text in whatever format the caller writes.
     */
    private String dateTime;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
