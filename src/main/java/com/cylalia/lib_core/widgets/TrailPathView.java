/*
 * Renders a list of points as a polyline fitted into the view. setPoints copies the list into its
 * own field and asks for a redraw. onDraw finds the bounding box, picks one scale for both axes so
 * the whole box fits inside a padded area, centres it, and draws the line with a start dot and an
 * end dot.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a run's trail: the points joined in order, fitted into the view (same scale on both axes,
 * centred), with a dot at the start and at the end.
 */
public class TrailPathView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<Point> points = new ArrayList<>();

    public TrailPathView(Context context) {
        this(context, null);
    }

    public TrailPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(0xFF2C7AFF);
    }

    public void setPoints(List<Point> points) {
        this.points.clear();
        if (points != null) {
            // The list is copied, so later adds or removes on the caller's list do not show until
            // setPoints is called again.
            this.points.addAll(points);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (points.isEmpty()) {
            return;
        }
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (Point p : points) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        // The padding is twice the stroke width and is also the dot radius, so edge dots stay
        // inside the view. At density 2 the stroke is 6 px and pad is 12.
        float pad = linePaint.getStrokeWidth() * 2;
        float width = getWidth() - 2 * pad;
        float height = getHeight() - 2 * pad;
        // Math.max(1, ...) keeps a flat or single-point trail from dividing by zero. The smaller
        // ratio is taken so both extents fit: a 400x200 area and a box 100 wide and 20 high gives
        // min(4, 10) = 4.
        float scale = Math.min(width / Math.max(1, maxX - minX), height / Math.max(1, maxY - minY));
        // Leftover space is split evenly. With width 400 and 100*4 = 400 used, offsetX is just
        // pad. With height 200 and 20*4 = 80 used, offsetY is pad + 60.
        float offsetX = pad + (width - (maxX - minX) * scale) / 2f;
        float offsetY = pad + (height - (maxY - minY) * scale) / 2f;
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float x = offsetX + (points.get(i).x - minX) * scale;
            float y = offsetY + (points.get(i).y - minY) * scale;
            if (i == 0) {
                path.moveTo(x, y);
                dotPaint.setColor(0xFF33C15E);
                // The start dot is drawn before the line, so the line partly covers it. The end
                // dot is drawn after the line and stays on top.
                canvas.drawCircle(x, y, pad, dotPaint);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        // With a single point the end dot lands on the start dot and hides it.
        Point last = points.get(points.size() - 1);
        dotPaint.setColor(0xFFED3131);
        canvas.drawCircle(offsetX + (last.x - minX) * scale, offsetY + (last.y - minY) * scale, pad, dotPaint);
    }
}
