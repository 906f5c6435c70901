/*
 * Stand-in for the unserved MPAndroidChart library: the lines of a line chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The lines of a line chart.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData(ILineDataSet... sets) {
        for (ILineDataSet set : sets) {
            // A set of any other ILineDataSet class fails this cast here, while MPAndroidChart's
            // LineData accepts any ILineDataSet.
            addDataSet((LineDataSet) set);
        }
    }

    public LineData(List<ILineDataSet> sets) {
        this(sets.toArray(new ILineDataSet[0]));
    }
}
