/*
 * Stand-in for the unserved MPAndroidChart library: one bar of a bar chart.
 */
package com.github.mikephil.charting.data;

/**
 * A bar at x reaching up to y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
