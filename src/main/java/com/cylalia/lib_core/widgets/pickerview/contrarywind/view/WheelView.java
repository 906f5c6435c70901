/*
 * Draws a vertical picker wheel from a NumberWheelAdapter and tracks its place as a float position
 * in rows. Drags change the position directly, and flings run an OverScroller that computeScroll
 * turns into row steps. Every motion ends in settle(), which rounds to a whole row and reports it
 * only if it differs from the last reported row. When not cyclic, clamp keeps the position between
 * the first and last row. In cyclic mode it grows without bound and is wrapped with floorMod only
 * when rows are looked up.
 */
package com.cylalia.lib_core.widgets.pickerview.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import adapter.NumberWheelAdapter;

/**
 * A vertical wheel of rows. A drag or a fling turns it; when it comes to rest it snaps to the
 * nearest row, which becomes the current item and is reported to the listener. The row at the
 * middle is drawn in the centre colour between two divider lines, the others in the outer colour.
 * A cyclic wheel wraps around; otherwise it stops at the first and the last row.
 */
public class WheelView extends View {

    /**
     * Told the row a wheel came to rest on.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final OverScroller scroller;
    /**
     * How far the finger must move from the down point before the gesture counts as a drag rather
     * than a tap.
     */
    private final int touchSlop;
    /**
     * Release speed in px/s above which a drag becomes a fling instead of an immediate snap.
     */
    private final int minFling;
    private VelocityTracker velocityTracker;

    private NumberWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private String label;
    private boolean centerLabel = true;
    private boolean cyclic = true;
    private boolean dividerVisible = true;
    private int visibleCount = 7;
    private float lineSpacingMultiplier = 1.6f;

    /** Scroll position in rows: row i sits in the middle when position == i. */
    private float position;
    /**
     * Y of the previous touch event; each move adds only the change since then to the position.
     */
    private float lastY;
    private float downY;
    private boolean dragging;
    /**
     * The scroller starts every fling at y 0, so this holds its last y and each frame applies only
     * the difference.
     */
    private int lastScrollerY;
    /**
     * The row last sent to the listener; −1 means none yet, so the next settle always reports.
     */
    private int reported = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        outPaint.setTextSize(size);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xFFA8A8A8);
        centerPaint.setTextSize(size);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NumberWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // The position is re-clamped for the new row count, and reported is cleared so the next
        // settle reports even an unchanged index.
        position = clamp(position);
        reported = -1;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        position = clamp(index);
        // A row set from code is marked as reported, so the listener is not told about it later.
        reported = getCurrentItem();
        invalidate();
    }

    /**
     * The row nearest to the middle now (the row the wheel rests on once it stops).
     */
    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(position);
        // Cyclic wheels wrap the rounded position. For example, position −1.4 rounds to −1, which
        // becomes row 9 of 10. Other wheels clamp it to the first or last row.
        return cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // Turning cycling off pulls an out-of-range position back into 0..count−1.
        position = clamp(position);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerVisible(boolean visible) {
        dividerVisible = visible;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Rows shown at once; an even count shows one more so that a row sits in the middle.
     */
    public void setItemsVisibleCount(int count) {
        if (count > 0) {
            // An even count is raised by one; for example, 4 becomes 5, giving two rows on each
            // side of the middle.
            visibleCount = count % 2 == 0 ? count + 1 : count;
            requestLayout();
            invalidate();
        }
    }

    /** Text size of the rows in sp. */
    public void setTextSize(float sp) {
        if (sp > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
            outPaint.setTextSize(px);
            centerPaint.setTextSize(px);
            requestLayout();
            invalidate();
        }
    }

    /** Text written after the middle row (a unit such as "cm"). */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Whether the label follows only the middle row (true) or every row (false). */
    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float clamp(float value) {
        int count = count();
        if (cyclic || count == 0) {
            // An empty wheel always rests at 0; a cyclic one is never clamped.
            return count == 0 ? 0 : value;
        }
        return Math.max(0, Math.min(count - 1, value));
    }

    /** Height of one row in pixels. */
    float itemHeight() {
        centerPaint.getTextBounds("8", 0, 1, textBounds);
        // Used before layout: the height of "8" times (1 + multiplier). For example, 13 px × 2.6 =
        // 33.8 px.
        float byText = textBounds.height() * (1 + lineSpacingMultiplier);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Once laid out, a row is the content height divided by visibleCount, so the multiplier
        // then affects only the measured height.
        return height > 0 ? height / (float) visibleCount : byText;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        centerPaint.getTextBounds("8", 0, 1, textBounds);
        // The height asked for is the text-based row height times the visible rows plus padding;
        // resolveSize honours an exact or at-most limit from the parent.
        int wanted = (int) (textBounds.height() * (1 + lineSpacingMultiplier) * visibleCount)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int middle = Math.round(position);
        // One row beyond each edge is drawn so rows sliding in and out are not cut off; 7 visible
        // rows give k from −4 to 4.
        int half = visibleCount / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = middle + k;
            if (cyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            // The row's distance from the centre in pixels. For example, position 2.3, middle 2
            // and k 1 give (3 − 2.3) × itemHeight = 0.7 rows below.
            float offset = (middle + k - position) * itemHeight;
            boolean atCenter = Math.abs(offset) < itemHeight / 2;
            Paint paint = atCenter ? centerPaint : outPaint;
            // Subtracting half of descent plus ascent (ascent is negative) centres the text
            // vertically on its row.
            float baseline = centerY + offset - (paint.descent() + paint.ascent()) / 2f;
            String text = textAt(index);
            canvas.drawText(text, centerX, baseline, paint);
            if ((atCenter || !centerLabel) && label != null && !label.isEmpty()) {
                // The label starts a quarter of the text size after the row text. The shared paint
                // is switched to LEFT and back so later rows still draw centred.
                float x = centerX + paint.measureText(text) / 2f + paint.getTextSize() / 4f;
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, x, baseline, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
        if (dividerVisible) {
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, dividerPaint);
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                // A new touch stops any running fling and blocks parent interception, so scrolling
                // parents don't take the gesture.
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                // Moving the finger up (y falls) raises the position, which brings later rows to
                // the middle. The wheel follows the finger even before the touch slop is passed.
                position = clamp(position + (lastY - event.getY()) / itemHeight);
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                position = clamp(position + (lastY - event.getY()) / itemHeight);
                // Velocity is computed in px per second, the unit that minFling is in.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap on a row above or below the middle turns the wheel to that row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // A tap moves by whole rows from the centre. For example, a tap 1.4 rows below
                    // the centre rounds to +1, the next row. A cancel is never treated as a tap.
                    position = clamp(Math.round(position) + Math.round((event.getY() - centerY) / itemHeight));
                    settle();
                } else if (Math.abs(velocity) > minFling) {
                    lastScrollerY = 0;
                    // The velocity is negated so the scroller's y rises as the position does,
                    // matching the drag direction. The half-range bounds leave ending to clamp()
                    // in computeScroll and keep the values from overflowing.
                    scroller.fling(0, 0, 0, (int) -velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller pixels are converted to rows with the current row height.
            float next = position + (y - lastScrollerY) / itemHeight();
            lastScrollerY = y;
            position = clamp(next);
            if (position != next) {
                // a wheel that does not wrap stops at its first or last row
                scroller.forceFinished(true);
            }
            postInvalidateOnAnimation();
        }
        // Runs whether the fling ran out or was stopped at an end, so every fling finishes on a
        // whole row.
        if (scroller.isFinished()) {
            settle();
        }
    }

    /** Snaps to the nearest row and reports it when it changed. */
    private void settle() {
        // Rounds to the nearest whole row; a cyclic position is not wrapped here, only its
        // reported index is.
        position = clamp(Math.round(position));
        invalidate();
        int current = getCurrentItem();
        if (current != reported) {
            reported = current;
            if (listener != null) {
                listener.onItemSelected(current);
            }
        }
    }
}
