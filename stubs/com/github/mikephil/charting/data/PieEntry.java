/*
 * Stand-in for the unserved MPAndroidChart library: one slice of a pie chart.
 */
package com.github.mikephil.charting.data;

/**
 * A slice: its value (share of the total) and its label.
 */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
