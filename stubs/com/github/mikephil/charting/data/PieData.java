/*
 * Stand-in for the unserved MPAndroidChart library: the data of a pie chart.
 */
package com.github.mikephil.charting.data;

/**
 * The one slice set of a pie chart.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet set) {
        super(set);
    }
}
