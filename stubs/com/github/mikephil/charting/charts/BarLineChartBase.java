/*
 * Stand-in for the unserved MPAndroidChart library: the base of bar and line charts. It works
 * out the value ranges from the data and the axes, maps values to the view, and draws the axis
 * labels and grid lines of the enabled axes.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * A chart with an x axis and two y axes; all data sets use the left axis range.
 *
 * @param <T> the chart data type
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /** The area the values are drawn in. */
    protected final RectF content = new RectF();
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The space added on each side of the x range (half a bar for bar charts). */
    protected abstract float xSpace();

    /** Whether the y range must include 0 when no minimum is set. */
    protected abstract boolean startAtZero();

    private void computeRanges(T data) {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE;
        float dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (startAtZero()) {
            dyMin = Math.min(0f, dyMin);
        }
        xMin = dxMin - xSpace();
        xMax = dxMax + xSpace();
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        yMin = axisLeft.getAxisMinimum(dyMin);
        // Without a set maximum, a tenth of the range is kept free above the highest value.
        yMax = axisLeft.hasAxisMaximum() ? axisLeft.getAxisMaximum(dyMax)
                : dyMax + Math.max(dyMax - yMin, 1f) * 0.1f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    /** The view x of a value x. */
    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    /** The view y of a value y, clamped to the content area. */
    protected float py(float y) {
        float v = content.bottom - (y - yMin) / (yMax - yMin) * content.height();
        return Math.max(content.top, Math.min(content.bottom, v));
    }

    @Override
    protected void drawData(Canvas canvas, T data) {
        computeRanges(data);
        paint.setTextSize(dp(10));
        float label = dp(14);
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(getPaddingLeft() + dp(4), getPaddingTop() + dp(4),
                getWidth() - getPaddingRight() - dp(4),
                getHeight() - getPaddingBottom() - dp(4) - legendHeight());
        if (axisLeft.isEnabled()) {
            content.left += paint.measureText(axisLeft.getLabel(yMax)) + dp(6);
        }
        if (axisRight.isEnabled()) {
            content.right -= paint.measureText(axisRight.getLabel(yMax)) + dp(6);
        }
        if (xAxis.isEnabled()) {
            if (xBottom) {
                content.bottom -= label;
            } else {
                content.top += label;
            }
        }
        drawAxes(canvas, xBottom);
        drawValues(canvas, data);
    }

    private void drawAxes(Canvas canvas, boolean xBottom) {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(0.5f));
        // Grid lines and label steps here follow only the left axis, so the right axis's own
        // granularity and grid setting are ignored. MPAndroidChart honours each axis's own
        // settings.
        if (axisLeft.isEnabled() || axisRight.isEnabled()) {
            float step = axisLeft.getGranularity() > 0 ? axisLeft.getGranularity() : (yMax - yMin) / 5f;
            for (float y = (float) Math.ceil(yMin / step) * step; y <= yMax + step / 1000f; y += step) {
                float vy = py(y);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(content.left, vy, content.right, vy, paint);
                }
                paint.setColor(Color.GRAY);
                if (axisLeft.isEnabled()) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(axisLeft.getLabel(y), content.left - dp(3), vy + dp(3), paint);
                }
                if (axisRight.isEnabled()) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(axisRight.getLabel(y), content.right + dp(3), vy + dp(3), paint);
                }
            }
        }
        if (xAxis.isEnabled()) {
            float first = (float) Math.ceil(xMin);
            float gran = Math.max(1f, xAxis.getGranularity());
            // At most six labels fit; the step grows in whole granules.
            float step = gran * Math.max(1, (int) Math.ceil((xMax - first) / gran / 6f));
            float ty = xBottom ? content.bottom + dp(12) : content.top - dp(4);
            paint.setTextAlign(Paint.Align.CENTER);
            for (float x = first; x <= xMax; x += step) {
                float vx = px(x);
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(vx, content.top, vx, content.bottom, paint);
                }
                paint.setColor(Color.GRAY);
                canvas.drawText(xAxis.getLabel(x), vx, ty, paint);
            }
            paint.setColor(Color.GRAY);
            float ay = xBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, ay, content.right, ay, paint);
        }
    }

    /** Draws the entries inside {@link #content}. */
    protected abstract void drawValues(Canvas canvas, T data);

    @Override
    protected int indexAt(float x, float y) {
        if (content.width() <= 0) {
            return -1;
        }
        return Math.round(xMin + (x - content.left) / content.width() * (xMax - xMin));
    }
}
