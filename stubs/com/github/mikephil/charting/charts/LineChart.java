/*
 * Stand-in for the unserved MPAndroidChart library: a line chart view that draws each line
 * data set (straight or smoothed), its dots, the fill below it and, if asked, its values.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line chart; a tap (when touch is enabled) marks the x under it with a vertical line.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xSpace() {
        return 0f;
    }

    @Override
    protected boolean startAtZero() {
        return false;
    }

    @Override
    protected void drawValues(Canvas canvas, LineData data) {
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Path line = new Path();
            float lastX = px(entries.get(0).getX());
            float lastY = py(entries.get(0).getY());
            line.moveTo(lastX, lastY);
            for (int i = 1; i < entries.size(); i++) {
                float x = px(entries.get(i).getX());
                float y = py(entries.get(i).getY());
                // Both control points sit halfway between the two x positions. MPAndroidChart
                // shapes the curve from the neighbouring points as well, using the set's cubic
                // intensity, so the curves differ.
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float mid = (x - lastX) / 2f;
                    line.cubicTo(lastX + mid, lastY, x - mid, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line, px(entries.get(0).getX()), lastX);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float x = px(e.getX());
                float y = py(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, paint);
                    }
                }
                if (data.isDrawValues() && set.getValueTextSize() > 0) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(data.formatValue(e.getY()), x, y - dp(6), paint);
                }
            }
        }
        // Only a vertical line marks the highlight here. MPAndroidChart by default also draws a
        // horizontal line through the highlighted value.
        if (highlighted >= 0) {
            paint.setColor(Color.rgb(255, 187, 115));
            paint.setStrokeWidth(dp(1));
            canvas.drawLine(px(highlighted), content.top, px(highlighted), content.bottom, paint);
        }
    }

    private void drawFill(Canvas canvas, LineDataSet set, Path line, float firstX, float lastX) {
        Path fill = new Path(line);
        fill.lineTo(lastX, content.bottom);
        fill.lineTo(firstX, content.bottom);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(0));
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
    }
}
