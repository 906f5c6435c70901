/*
 * Draws a short series of weights as a line chart. Under the line is a gradient-filled area, and
 * each weight gets a dashed full-width level line, a dot and a label. Colours come from the view's
 * styleable attributes, with defaults, and setData stores the array and scale bounds and redraws.
 * xOf spreads points evenly between 24 dp side margins and yOf maps min to the bottom and max to
 * the top. onDraw builds the line path, closes a copy of it down to the bottom edge for the fill,
 * then draws the line, level lines, dots and labels.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cylalia.lib_core.R;

import app.resources2.ResourceIds;
import app.util.UiUtils;

/**
 * The course of a weight plan: the weights (start, ..., target) from left to right, joined by a
 * line over a gradient band, each with a dashed level line and its value in kilograms or, when
 * not metric, pounds. The vertical scale runs from min at the bottom to max at the top.
 */
public class WeightReduceView extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int topColor;
    private final int bottomColor;
    private final Path path = new Path();
    private float[] weights;
    private float max;
    private float min;
    private boolean metric = true;

    public WeightReduceView(Context context) {
        this(context, null);
    }

    public WeightReduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read once here, and the TypedArray is recycled after the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WeightReduceView);
        textPaint.setColor(ta.getColor(R.styleable.WeightReduceView_bandStepTextColor, 0xFF666666));
        dashPaint.setColor(ta.getColor(R.styleable.WeightReduceView_bandStepDLineColor, 0xFFDDDDDD));
        linePaint.setColor(ta.getColor(R.styleable.WeightReduceView_bandStepLineColor, 0xFF2C7AFF));
        topColor = ta.getColor(R.styleable.WeightReduceView_bandStepTopColor, 0x662C7AFF);
        bottomColor = ta.getColor(R.styleable.WeightReduceView_bandStepBottomColor, 0x002C7AFF);
        ta.recycle();
        textPaint.setTextSize(UiUtils.spToPx(context, 11));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(UiUtils.dpToPx(1));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{UiUtils.dpToPx(4), UiUtils.dpToPx(3)}, 0));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(UiUtils.dpToPx(2));
        // The dots take the line colour as resolved from the attributes.
        pointPaint.setColor(linePaint.getColor());
    }

    public void setData(float[] weights, float max, float min, boolean metric) {
        // The array is stored, not copied, so changing it later changes what the next draw shows.
        this.weights = weights;
        this.max = max;
        this.min = min;
        this.metric = metric;
        invalidate();
    }

    private float xOf(int index) {
        float pad = UiUtils.dpToPx(24);
        // A single weight is centred. Otherwise points are evenly spaced: width 448 with 3 weights
        // gives x = 24, 224, 424.
        return weights.length < 2 ? getWidth() / 2f : pad + (getWidth() - 2 * pad) * index / (weights.length - 1);
    }

    private float yOf(float weight) {
        float top = UiUtils.dpToPx(24);
        float bottom = getHeight() - UiUtils.dpToPx(8);
        // Equal max and min put every weight at mid-height instead of dividing by zero. At density
        // 1 with height 200, min 60, max 80 and weight 70, the result is 192 - 168 * 0.5 = 108.
        return max == min ? (top + bottom) / 2 : bottom - (bottom - top) * (weight - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (weights == null || weights.length == 0) {
            return;
        }
        path.reset();
        for (int i = 0; i < weights.length; i++) {
            if (i == 0) {
                path.moveTo(xOf(i), yOf(weights[i]));
            } else {
                path.lineTo(xOf(i), yOf(weights[i]));
            }
        }
        // The fill is a copy of the line path, extended straight down to the bottom edge under the
        // last and first points and closed. This way the gradient covers only the area below the
        // line.
        Path band = new Path(path);
        band.lineTo(xOf(weights.length - 1), getHeight());
        band.lineTo(xOf(0), getHeight());
        band.close();
        // The gradient runs from the y of max down to the bottom edge, so its top colour sits at
        // the chart's top even when no weight reaches max. It is rebuilt on each draw because the
        // height may have changed.
        bandPaint.setShader(new LinearGradient(0, yOf(max), 0, getHeight(), topColor, bottomColor, Shader.TileMode.CLAMP));
        canvas.drawPath(band, bandPaint);
        canvas.drawPath(path, linePaint);
        String unit = getContext().getString(metric ? ResourceIds.app_weight_unit : ResourceIds.app_weight_unit2);
        for (int i = 0; i < weights.length; i++) {
            float x = xOf(i);
            float y = yOf(weights[i]);
            // The level line spans the whole width, beneath the dot and label drawn next.
            canvas.drawLine(0, y, getWidth(), y, dashPaint);
            canvas.drawCircle(x, y, UiUtils.dpToPx(4), pointPaint);
            // Weights are stored in kilograms, converted to pounds only for display when not
            // metric, then rounded to one decimal.
            float shown = UiUtils.roundToOneDecimal(metric ? weights[i] : UiUtils.kgToPounds(weights[i]));
            String label = shown + unit;
            // The label is centred on its point but clamped to stay inside the view, so labels
            // near the edges shift inward.
            float tx = Math.max(0, Math.min(getWidth() - textPaint.measureText(label), x - textPaint.measureText(label) / 2));
            canvas.drawText(label, tx, y - UiUtils.dpToPx(8), textPaint);
        }
    }
}
