/*
 * Stand-in for the unserved MPAndroidChart library: the base chart view. It keeps the data,
 * draws it (through the subclass), shows the no-data text when there is none, draws the legend
 * and marks the entry under a tap while touch is enabled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

/**
 * A view that draws chart data.
 *
 * @param <T> the chart data type
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private T data;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    /** The index of the highlighted entry, or -1. */
    protected int highlighted = -1;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Sets the data to draw and redraws. */
    public void setData(T data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** Whether a tap highlights the entry under it. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    protected float dp(float value) {
        return value * density;
    }

    /** The height kept free at the bottom for the legend. */
    protected float legendHeight() {
        return legend.isEnabled() ? dp(20) : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || !data.hasEntries()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(dp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        drawData(canvas, data);
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    private void drawLegend(Canvas canvas) {
        float x = getPaddingLeft() + dp(4);
        float y = getHeight() - getPaddingBottom() - dp(6);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(11));
        paint.setTextAlign(Paint.Align.LEFT);
        // Each labelled data set gets one legend entry, in that set's first color. For a pie
        // chart, MPAndroidChart instead lists every slice with its own color and label.
        for (DataSet<?> set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            paint.setColor(set.getColor(0));
            canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
            x += dp(12);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + dp(12);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            highlighted = index == highlighted ? -1 : index;
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Draws the data (there is at least one entry). */
    protected abstract void drawData(Canvas canvas, T data);

    /** The index of the entry at a point of the view, or -1. */
    protected abstract int indexAt(float x, float y);
}
