/*
 * Shows weight values as a sideways-scrolling line chart. Scroll state is position, measured in
 * points, so point i is drawn at the horizontal middle when position equals i. setData copies the
 * weights, stores the vertical scale and spacing, and selects the last record. setSelectIndex and
 * the touch handler both set position and then call select, which records the index, redraws and
 * notifies the listener. xOf and yOf turn an index and a weight into pixels using position,
 * spacing, top and bottom.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cylalia.lib_core.bean.dao.Weight;

import java.util.ArrayList;
import java.util.List;

import app.util.UiUtils;

/**
 * The weight records as a line that scrolls sideways, one point every given number of dp, the
 * selected point at the middle of the view. Dragging turns to another point (the nearest to the
 * middle once the finger lifts), a tap selects the point tapped; the selected record is reported
 * with its index and weight. New data selects the newest (last) record.
 */
public class WeightListView extends View {

    /**
     * Told the record now selected.
     */
    public interface OnWeightSelectListener {
        void onWeightSelected(int selectedIndex, float value);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int touchSlop;
    private final List<Float> values = new ArrayList<>();
    /**
     * top and bottom are the weights mapped to the top and bottom of the drawing area. These
     * values apply until setData is called.
     */
    private float top = 70;
    private float bottom = 20;
    private float spacing;
    /** Scroll position in points: point i is at the middle when position == i. */
    private float position;
    private int selectedIndex = -1;
    private float downX;
    private float lastX;
    private boolean dragging;
    private OnWeightSelectListener listener;

    public WeightListView(Context context) {
        this(context, null);
    }

    public WeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spacing = UiUtils.dpToPx(50);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(UiUtils.dpToPx(2));
        linePaint.setColor(0xFF2C7AFF);
        pointPaint.setColor(0xFF2C7AFF);
        selectedPaint.setColor(0xFFED3131);
    }

    public void setListener(OnWeightSelectListener listener) {
        this.listener = listener;
    }

    /**
     * New records between the top and bottom weights of the scale, a point every spacingDp.
     */
    public void setData(List<Weight> weights, float top, float bottom, int spacingDp) {
        values.clear();
        if (weights != null) {
            for (Weight weight : weights) {
                values.add(weight.getWeight());
            }
        }
        this.top = top;
        this.bottom = bottom;
        this.spacing = UiUtils.dpToPx(spacingDp);
        // Reset first, so an empty list leaves nothing selected and no old index points past the
        // new values.
        selectedIndex = -1;
        if (!values.isEmpty()) {
            // Selecting the last record also notifies the listener, so a listener set before
            // setData hears of it.
            setSelectIndex(values.size() - 1);
        }
        invalidate();
    }

    /** Turns to this record and reports it. */
    public void setSelectIndex(int index) {
        // Out-of-range indices, including any index on an empty list, are ignored without
        // notifying.
        if (index < 0 || index >= values.size()) {
            return;
        }
        position = index;
        select(index);
    }

    private void select(int index) {
        selectedIndex = index;
        invalidate();
        if (listener != null) {
            listener.onWeightSelected(index, values.get(index));
        }
    }

    private float xOf(int index) {
        // Example: width 400, spacing 100 and position 2.5 put point 2 at 150 and point 3 at 250.
        return getWidth() / 2f + (index - position) * spacing;
    }

    private float yOf(float weight) {
        float margin = UiUtils.dpToPx(12);
        float range = top - bottom;
        // A zero range puts every point at mid-height instead of dividing by zero. Weights outside
        // bottom..top land beyond the margins.
        float fraction = range == 0 ? .5f : (weight - bottom) / range;
        // Maps bottom to 12 dp above the view's bottom edge and top to 12 dp below its top edge.
        // Since y grows downward, heavier weights sit higher.
        return getHeight() - margin - (getHeight() - 2 * margin) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        for (int i = 0; i < values.size(); i++) {
            if (i == 0) {
                path.moveTo(xOf(i), yOf(values.get(i)));
            } else {
                path.lineTo(xOf(i), yOf(values.get(i)));
            }
        }
        canvas.drawPath(path, linePaint);
        float radius = UiUtils.dpToPx(4);
        for (int i = 0; i < values.size(); i++) {
            // The selected point is drawn 1.5 times larger with its own paint.
            canvas.drawCircle(xOf(i), yOf(values.get(i)), i == selectedIndex ? radius * 1.5f : radius,
                    i == selectedIndex ? selectedPaint : pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the view declines the gesture, so the parent receives it.
        if (values.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                // Keeps scrolling parents from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop counts as a tap. Once past it, the gesture stays
                // a drag for the rest of the touch.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger left increases position, and dividing by spacing turns
                    // pixels into points, clamped to the first and last point. With spacing 100, a
                    // 50 px move left takes position 2 to 2.5.
                    position = Math.max(0, Math.min(values.size() - 1, position + (lastX - event.getX()) / spacing));
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // A drag snaps to the point nearest the middle, while a tap picks the point under
                // the finger. With position 2, width 400 and spacing 100, a tap at x 330 gives
                // round(2 + 1.3) = 3.
                int index = dragging ? Math.round(position)
                        : Math.round(position + (event.getX() - getWidth() / 2f) / spacing);
                index = Math.max(0, Math.min(values.size() - 1, index));
                position = index;
                // Lifting on the already-selected point snaps back without notifying again.
                if (index != selectedIndex) {
                    select(index);
                } else {
                    invalidate();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                // Any other action, such as cancel, returns to the selected point, or to point 0
                // when none is selected.
                position = Math.max(0, selectedIndex);
                invalidate();
                return true;
        }
    }
}
