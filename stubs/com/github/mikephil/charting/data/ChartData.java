/*
 * Stand-in for the unserved MPAndroidChart library: the data sets a chart draws.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data sets of one chart, with the value-text settings shared by all of them.
 *
 * @param <T> the data set type
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<T> dataSets = new ArrayList<>();
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;

    @SafeVarargs
    protected ChartData(T... sets) {
        dataSets.addAll(Arrays.asList(sets));
    }

    public void addDataSet(T set) {
        dataSets.add(set);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** Whether any data set holds an entry. */
    public boolean hasEntries() {
        for (T set : dataSets) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the values are written beside their entries. */
    public void setDrawValues(boolean drawValues) {
        // One flag serves every set here, while MPAndroidChart's ChartData passes the flag on to
        // each data set it holds.
        this.drawValues = drawValues;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** The text of a value: the formatter's, else the plain number. */
    public String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
    }
}
