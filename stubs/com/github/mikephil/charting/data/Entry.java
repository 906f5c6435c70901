/*
 * Stand-in for the unserved MPAndroidChart library: one data point of a chart.
 */
package com.github.mikephil.charting.data;

/**
 * A point with an x and a y value.
 */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
