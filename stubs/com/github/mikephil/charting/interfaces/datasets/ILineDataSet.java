/*
 * Stand-in for the unserved MPAndroidChart library: the type of the data sets a LineData holds.
 */
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A data set of a line chart; {@link com.github.mikephil.charting.data.LineDataSet} is the one kind.
 */
public interface ILineDataSet {
}
