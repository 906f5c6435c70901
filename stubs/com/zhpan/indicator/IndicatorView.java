/*
 * Stand-in for the unserved zhpan indicator library: a row of page dots that marks the
 * current page of a banner.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots. The banner it is given to tells it the page count and the current page.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dot = new RectF();
    private float dotWidth;
    private float dotHeight;
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.WHITE;
    private int slideMode;
    private int style;
    private int pageSize;
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotWidth = dotHeight = 6 * context.getResources().getDisplayMetrics().density;
    }

    /** Sets the width of a dot in px. */
    public IndicatorView g(float width) {
        dotWidth = width;
        requestLayout();
        return this;
    }

    /** Sets the height of a dot in px. */
    public IndicatorView f(float height) {
        dotHeight = height;
        requestLayout();
        return this;
    }

    /** Sets the colours of the other pages' dots and of the current page's dot. */
    public IndicatorView e(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        invalidate();
        return this;
    }

    /** Sets how the current dot stands out: 0 by colour only, else also drawn twice as wide. */
    public IndicatorView d(int mode) {
        slideMode = mode;
        requestLayout();
        return this;
    }

    /** Sets the dot shape: 0 round, else a rounded bar. */
    public IndicatorView b(int shape) {
        style = shape;
        invalidate();
        return this;
    }

    /** Sets the number of pages (called by the banner). */
    public void setPageSize(int size) {
        pageSize = size;
        current = Math.min(current, Math.max(0, size - 1));
        requestLayout();
        invalidate();
    }

    /** Marks the current page (called by the banner). */
    public void setCurrentPosition(int position) {
        current = position;
        invalidate();
    }

    private float checkedWidth() {
        return slideMode == 0 ? dotWidth : dotWidth * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float gap = dotWidth;
        int w = pageSize == 0 ? 0 : (int) ((pageSize - 1) * (dotWidth + gap) + checkedWidth());
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) dotHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float top = (getHeight() - dotHeight) / 2f;
        for (int i = 0; i < pageSize; i++) {
            float w = i == current ? checkedWidth() : dotWidth;
            dot.set(x, top, x + w, top + dotHeight);
            paint.setColor(i == current ? checkedColor : normalColor);
            float r = style == 0 ? dotHeight / 2f : dotHeight / 4f;
            canvas.drawRoundRect(dot, r, r, paint);
            x += w + dotWidth;
        }
    }
}
