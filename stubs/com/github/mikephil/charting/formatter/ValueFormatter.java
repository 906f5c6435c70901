/*
 * Stand-in for the unserved MPAndroidChart library: turns chart values into label text.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Formats values for the labels of axes and data points; subclasses override what they need.
 */
public abstract class ValueFormatter {

    /** The text of a data value drawn on the chart. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** The text of a label on {@code axis}. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
