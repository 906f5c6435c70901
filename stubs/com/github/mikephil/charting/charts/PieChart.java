/*
 * Stand-in for the unserved MPAndroidChart library: a pie (ring) chart view that draws the
 * slices in proportion to their values, the hole and the translucent circle around it, and
 * the slice values and labels when they are on.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * A pie chart; slices start at the top and run clockwise. A tap (when touch is enabled) pulls
 * the slice under it outwards.
 */
public class PieChart extends Chart<PieData> {

    private static final float START_ANGLE = 270f;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private float cx;
    private float cy;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /** Sets the radius of the translucent circle around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /** Whether the entry labels are written on the slices. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    private float total(List<PieEntry> entries) {
        float total = 0f;
        for (PieEntry e : entries) {
            total += e.getValue();
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSets().get(0);
        List<PieEntry> entries = set.getEntries();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight();
        cx = getPaddingLeft() + w / 2f;
        cy = getPaddingTop() + h / 2f;
        radius = Math.max(0f, Math.min(w, h) / 2f - dp(8));
        float total = total(entries);
        if (total <= 0f) {
            return;
        }
        float angle = START_ANGLE;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            // The stub pushes the slice out by 6 dp, while MPAndroidChart's default selection
            // shift for a pie data set is 18 dp.
            float r = i == highlighted ? radius + dp(6) : radius;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle, sweep, true, paint);
            angle += sweep;
        }
        if (transparentCircleRadius > holeRadius) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
        }
        if (holeRadius > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        drawTexts(canvas, data, set, entries, total);
    }

    private void drawTexts(Canvas canvas, PieData data, PieDataSet set, List<PieEntry> entries, float total) {
        boolean values = data.isDrawValues() && set.getValueTextSize() > 0;
        if (!values && !drawEntryLabels) {
            return;
        }
        float textRadius = radius * (1f + holeRadius / 100f) / 2f;
        float angle = START_ANGLE;
        paint.setTextAlign(Paint.Align.CENTER);
        for (PieEntry e : entries) {
            float sweep = e.getValue() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius;
            if (values) {
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(data.formatValue(e.getValue()), x, y, paint);
                y += paint.getTextSize();
            }
            if (drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty()) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(dp(10));
                canvas.drawText(e.getLabel(), x, y, paint);
            }
            angle += sweep;
        }
    }

    @Override
    protected int indexAt(float x, float y) {
        double dist = Math.hypot(x - cx, y - cy);
        PieDataSet set = getData().getDataSets().get(0);
        float total = total(set.getEntries());
        if (dist > radius || dist < radius * holeRadius / 100f || total <= 0f) {
            return -1;
        }
        float touch = (float) ((Math.toDegrees(Math.atan2(y - cy, x - cx)) - START_ANGLE + 720) % 360);
        float angle = 0f;
        for (int i = 0; i < set.getEntries().size(); i++) {
            angle += set.getEntries().get(i).getValue() / total * 360f;
            if (touch < angle) {
                return i;
            }
        }
        return -1;
    }
}
