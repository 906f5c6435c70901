/*
 * Plain mutable bean of three ints and a time string. Nothing checks that min ≤ value ≤ max, and
 * all ints start at 0 until set.
 */
package com.cylalia.lib_core.bean.health;

/**
 * A blood oxygen value of the health summary with the range it lies in and the time it
 * was taken.
 */
public class BloodOxygen {
    private int value;
    private int max;
    private int min;
    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String dateTime;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
