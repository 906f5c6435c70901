/*
 * Stand-in for the unserved MPAndroidChart library: the chart's description text component.
 */
package com.github.mikephil.charting.components;

/**
 * The description of a chart; the app only switches it off, and it carries no text here.
 */
public class Description extends ComponentBase {
}
