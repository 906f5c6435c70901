/*
 * Stand-in for the unserved MPAndroidChart library: a vertical axis of a bar or line chart.
 */
package com.github.mikephil.charting.components;

/**
 * A y axis (left or right side of the chart).
 */
public class YAxis extends AxisBase {
}
