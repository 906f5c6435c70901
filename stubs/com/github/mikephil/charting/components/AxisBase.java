/*
 * Stand-in for the unserved MPAndroidChart library: an axis with its range, label step,
 * grid lines and label formatter.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis of a bar or line chart. A range that is not set follows the data.
 */
public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private float granularity;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** The label of a value on this axis: the formatter's, else the plain number. */
    public String getLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getAxisLabel(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Sets the smallest step between two labels; 0 lets the chart choose. */
    public void setGranularity(float granularity) {
        // Stores the step only; MPAndroidChart's setGranularity also turns granularity on, and its
        // axes start with a granularity of 1, not 0 as here.
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The set minimum, or {@code dataMin} when none was set. */
    public float getAxisMinimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    /** The set maximum, or {@code dataMax} when none was set. */
    public float getAxisMaximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }

    public boolean hasAxisMaximum() {
        return axisMaximum != null;
    }
}
