/*
 * Stand-in for the unserved MPAndroidChart library: the chart legend (colour and label of
 * each data set), drawn along the bottom of the chart while enabled.
 */
package com.github.mikephil.charting.components;

/**
 * The legend of a chart.
 */
public class Legend extends ComponentBase {
}
