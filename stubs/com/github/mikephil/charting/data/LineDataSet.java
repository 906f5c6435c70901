/*
 * Stand-in for the unserved MPAndroidChart library: the entries of one line with its style.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * One line of a line chart: stroke, dots at the entries and an optional fill below.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** How the line joins the points. */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private int circleColor = Color.rgb(64, 160, 230);
    private float circleRadius = 4f;
    private float lineWidth = 1f;
    private Mode mode = Mode.LINEAR;
    private boolean drawFilled;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** Sets the dot radius in dp. */
    public void setCircleRadius(float circleRadius) {
        // Stored as given, while MPAndroidChart converts the radius to pixels and ignores values
        // below 1.
        this.circleRadius = circleRadius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** Sets the line width in dp. */
    public void setLineWidth(float lineWidth) {
        // Stored as given, while MPAndroidChart clamps the width to between 0.2 and 10 and
        // converts it to pixels.
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /** Sets the drawable that fills the area below the line (when filling is on). */
    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }
}
