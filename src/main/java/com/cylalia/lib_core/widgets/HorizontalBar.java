/*
 * Draws one thick horizontal line with round caps whose length is proportional to curValue /
 * maxValue, starting 12dp from the left edge. The starting max and current values come from the
 * HorizontalBar attributes, onMeasure turns the width into pixels per unit, and setCur changes the
 * value and redraws.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DensityUtil;

import app.resources2.ColorRes;
import com.cylalia.lib_core.R;

public class HorizontalBar extends View {
    private Paint paint;

    private int backgroundColor;

    private float maxValue = 100f;
    private float curValue;

    private float viewWidth;
    private float viewHeight;

    /**
     * Pixels per value unit across the width less 12dp on each side; with width 300px, 36px
     * padding and max 100, each unit is 2.28px.
     */
    private float unitScale;

    private float paddingStart;

    public HorizontalBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public HorizontalBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HorizontalBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalBar);
        backgroundColor = typedArray.getColor(R.styleable.HorizontalBar_color_bg, getResources().getColor(ColorRes.cl_heart));
        // Both values are read as integers, with defaults of 100 and 10.
        maxValue = typedArray.getInteger(R.styleable.HorizontalBar_max, 100);
        curValue = typedArray.getInteger(R.styleable.HorizontalBar_curValue, 10);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(context, 24f));
        // The round cap adds 12dp at each end, equal to paddingStart, so a full bar just reaches
        // the view's edges.
        paint.setStrokeCap(Paint.Cap.ROUND);

        paddingStart = DensityUtil.dpToPx(context, 12f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is centred vertically and its length is curValue * unitScale.
        canvas.drawLine(paddingStart, viewHeight / 2, paddingStart + curValue * unitScale, viewHeight / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = (float) MeasureSpec.getSize(widthMeasureSpec);
        unitScale = (viewWidth - paddingStart * 2) / maxValue;
        viewHeight = (float) MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    /**
     * The value is not limited, so values above maxValue draw past the right padding.
     */
    public void setCur(float curValue) {
        this.curValue = curValue;
        invalidate();
    }
}
