/*
 * Stand-in for the unserved MPAndroidChart library: the horizontal axis of a bar or line chart.
 */
package com.github.mikephil.charting.components;

/**
 * The x axis; its labels run along the top or the bottom of the chart.
 */
public class XAxis extends AxisBase {

    /** Where the labels of the x axis are drawn. */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
