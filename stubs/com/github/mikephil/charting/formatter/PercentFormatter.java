/*
 * Stand-in for the unserved MPAndroidChart library: shows values as percentages.
 */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/**
 * Formats a value (already a percentage) with one decimal and a percent sign.
 */
public class PercentFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
