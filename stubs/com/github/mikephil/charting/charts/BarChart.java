/*
 * Stand-in for the unserved MPAndroidChart library: a bar chart view that draws each bar
 * series (later series over earlier ones at the same x), with outlines, optional shadows and
 * values.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * A bar chart; a tap (when touch is enabled) darkens the bar under it, or every series' bar at
 * that x when full-bar highlighting is on.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private static final float BAR_WIDTH = 0.85f;
    private boolean drawBarShadow;
    private boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a grey bar fills the whole height behind each bar. */
    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
        invalidate();
    }

    /** Whether a tap highlights the bars of all series at the x, not only the first. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        // In MPAndroidChart this flag concerns stacked bars, where it highlights the whole stack
        // instead of one segment. This stub uses it for the bars of all series at one x.
        highlightFullBar = enabled;
    }

    @Override
    protected float xSpace() {
        return 0.5f;
    }

    @Override
    protected boolean startAtZero() {
        return true;
    }

    @Override
    protected void drawValues(Canvas canvas, BarData data) {
        float half = BAR_WIDTH / 2f;
        List<BarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                if (drawBarShadow && s == 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float top = py(Math.max(e.getY(), 0f));
                float bottom = py(Math.min(e.getY(), 0f));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, bottom, paint);
                if (Math.round(e.getX()) == highlighted && (highlightFullBar || s == 0)) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                if (set.getBarBorderWidth() > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    paint.setColor(set.getBarBorderColor());
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                if (data.isDrawValues() && set.getValueTextSize() > 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(data.formatValue(e.getY()), (left + right) / 2f, top - dp(3), paint);
                }
            }
        }
    }
}
