/*
 * Stand-in for the unserved MPAndroidChart library: the slices of a pie chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie, coloured in turn by the set's colours.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
