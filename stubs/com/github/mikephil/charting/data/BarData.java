/*
 * Stand-in for the unserved MPAndroidChart library: the bar series of a bar chart.
 */
package com.github.mikephil.charting.data;

/**
 * The bar series of a bar chart; later series are drawn over earlier ones at the same x.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet... sets) {
        super(sets);
    }
}
