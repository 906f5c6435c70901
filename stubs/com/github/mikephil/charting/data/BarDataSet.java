/*
 * Stand-in for the unserved MPAndroidChart library: the bars of one series with their style.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * One series of bars, optionally outlined.
 */
public class BarDataSet extends DataSet<BarEntry> {

    /**
     * Starts at 0 here, while MPAndroidChart's BarDataSet starts the border colour at black.
     */
    private int barBorderColor;
    private float barBorderWidth;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setBarBorderColor(int barBorderColor) {
        this.barBorderColor = barBorderColor;
    }

    public int getBarBorderColor() {
        return barBorderColor;
    }

    /** Sets the outline width in dp; 0 draws no outline. */
    public void setBarBorderWidth(float barBorderWidth) {
        this.barBorderWidth = barBorderWidth;
    }

    public float getBarBorderWidth() {
        return barBorderWidth;
    }
}
