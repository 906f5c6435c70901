/*
 * Draws a pill-shaped two-state switch and flips it on click. The constructor installs a click
 * handler that runs toggle. toggle goes through setChecked, which redraws only on a real change,
 * and then tells the listener. onMeasure asks for 48 by 28 dp unless the parent fixes the size,
 * and onDraw paints the track and thumb from the current state.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-state switch drawn as a rounded track with a round thumb. A tap flips the state and tells
 * the listener; setChecked changes the state without telling it.
 */
public class SwitchButton extends View {

    /**
     * Told when the user flips the switch.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = 0xFF2C7AFF;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The class does not override setOnClickListener, so a later setOnClickListener call from
        // a client replaces this handler and taps stop toggling.
        super.setOnClickListener(v -> toggle());
    }

    private void toggle() {
        // The listener is told after the state is set, so it reads the new value. It fires on
        // every tap but never for setChecked calls from code.
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setChecked(boolean checked) {
        // Setting the same value does nothing and requests no redraw.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 48x28 dp wish when the spec is UNSPECIFIED, caps it at an AT_MOST
        // size and takes an EXACTLY size as given. At density 2 the wish is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the inner height makes the track ends semicircles: for h = 56 the radius is 28.
        float radius = h / 2f;
        track.set(left, top, left + w, top + h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb radius is 10% of the height less than the half-height. For h = 56 it is 28 -
        // 5.6 = 22.4, leaving a 5.6 px rim.
        float inset = h * 0.1f;
        // The thumb's centre sits one radius in from the right end when checked and from the left
        // end when not.
        float cx = checked ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - inset, paint);
    }
}
