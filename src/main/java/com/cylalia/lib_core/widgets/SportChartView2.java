/*
 * Draws one float series as a smoothed line over a gradient-filled area, behind a five-row grid
 * whose right-hand labels and x-axis labels come from the values given to setData. setData stores
 * the series and range and recomputes the horizontal step and the vertical scale from the current
 * size, and onMeasure derives the same two values again from the measured size. onDraw reads both
 * and maps every sample through valueToPoint. Colors come from the WeightReduceView styleable
 * attributes with resource defaults, and three setters change them after creation.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.resources2.ColorRes;
import app.util.DateUtils;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.UiUtils;

/**
 * Line chart for one float series: a smoothed curve over a gradient fill, with five grid rows
 * labelled at 100, 75, 50, 25 and 0 percent of the range from minValue to maxValue, and start and
 * end labels under the x axis.
 */
public class SportChartView2 extends View {

    private final String tag = "SportChartView2";

    private final Context context;
    /**
     * Samples plotted left to right, one per step; null or empty leaves only the grid and its
     * right-hand labels.
     */
    private float[] data;

    /**
     * Top of the value range: a sample equal to it plots innerTopOffset below the top grid line.
     */
    private float maxValue;
    private float minValue;

    private int lineColor;
    private int textColor;
    private int dashLineColor;
    private int topColor;
    private int bottomColor;

    private float viewWidth;
    private float viewHeight;

    private Paint textPaint;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint accentPaint;
    private Paint whitePaint;
    private Paint secondLinePaint;
    private Paint fillPaint;

    private float strokeWidth;

    private float topMargin;
    private float bottomMargin;
    private float leftMargin;
    private float rightMargin;
    /**
     * Number of gaps between samples, one less than the sample count; 20 is used while there is no
     * data so onMeasure still has a divisor.
     */
    private int pointCount = 20;
    private float stepWidth;

    /**
     * Pixels per value unit, chosen so the range from minValue to maxValue spans the height
     * between innerTopOffset + topMargin and the baseline at viewHeight - bottomMargin.
     */
    private float scaleY;
    private float innerTopOffset;

    /**
     * Passed to DateUtils.formatMinutesAsTime to build the label under the last sample.
     */
    private int endLabelValue;

    /**
     * Each constructor sets the default range 0 to 100 before initAttributes, which must finish
     * before onMeasure or onDraw because both read the margins and paints it creates.
     */
    public SportChartView2(Context context) {
        super(context);
        maxValue = 100;
        minValue = 0;
        this.context = context;
        initAttributes(context, null);
    }

    public SportChartView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxValue = 100;
        minValue = 0;
        this.context = context;
        initAttributes(context, attrs);
    }

    public SportChartView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxValue = 100;
        minValue = 0;
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * Maps a sample to pixel coordinates, truncating both to int. Example at density one, height
     * 200 px (margins sum to 45 px), range 0..100: scaleY is 1.55, so value 75 at index 2 with
     * stepWidth 30 gives x 60 and y 5 + 20 + 25 * 1.55 = 63.75, stored as 63. A value equal to
     * minValue lands on the baseline.
     */
    private Point valueToPoint(float value, int index) {

        Point p = new Point();

        p.x = (int) (leftMargin + index * stepWidth);
        p.y = (int) (innerTopOffset + topMargin + (maxValue - value) * scaleY);

        return p;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Five colors are read from the WeightReduceView styleable, each with a ColorRes fallback;
        // dashLineColor and lineColor share the same default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightReduceView);

        textColor = typedArray.getColor(R.styleable.WeightReduceView_bandStepTextColor, getResources().getColor(ColorRes.nor_cl_band_text));
        dashLineColor = typedArray.getColor(R.styleable.WeightReduceView_bandStepDLineColor, getResources().getColor(ColorRes.nor_di_band_chat));
        lineColor = typedArray.getColor(R.styleable.WeightReduceView_bandStepLineColor, getResources().getColor(ColorRes.nor_di_band_chat));
        topColor = typedArray.getColor(R.styleable.WeightReduceView_bandStepTopColor, getResources().getColor(ColorRes.nor_cl_band_top));
        bottomColor = typedArray.getColor(R.styleable.WeightReduceView_bandStepBottomColor, getResources().getColor(ColorRes.nor_cl_band_bottom));

        // All colors have been copied out by this point, so the TypedArray is not read after
        // recycling.
        typedArray.recycle();

        // Margins are converted from dp once here and reused as pixels by setData, onMeasure and
        // onDraw; leftMargin is zero, so x positions start at the left edge.
        rightMargin = UiUtils.dpToPx(20);
        leftMargin = UiUtils.dpToPx(0);
        bottomMargin = UiUtils.dpToPx(20);
        strokeWidth = UiUtils.dpToPx(1);
        innerTopOffset = UiUtils.dpToPx(5);
        topMargin = UiUtils.dpToPx(20);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        textPaint.setColor(textColor);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        gridPaint.setColor(dashLineColor);

        accentPaint = new Paint();
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(Color.parseColor("#41cd33"));
        accentPaint.setStrokeWidth(UiUtils.dpToPx(1));
        accentPaint.setStyle(Paint.Style.FILL);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.parseColor("#ffffff"));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        // CornerPathEffect rounds the joins of the stroked curve with a 20 px radius.
        linePaint.setPathEffect(new CornerPathEffect(20));
        linePaint.setStrokeWidth(UiUtils.dpToPx(1.5f));
        linePaint.setStyle(Paint.Style.STROKE);

        secondLinePaint = new Paint();
        secondLinePaint.setAntiAlias(true);
        secondLinePaint.setPathEffect(new CornerPathEffect(20));
        secondLinePaint.setStrokeWidth(UiUtils.dpToPx(1.5f));
        secondLinePaint.setColor(Color.parseColor("#ABC761"));
        secondLinePaint.setStyle(Paint.Style.STROKE);

        // No shader is set here; onDraw builds a new LinearGradient on every frame from topColor
        // and bottomColor.
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Replaces the series, range and end label value; the array reference is kept, so later
     * changes to it show on the next redraw. Example: 11 samples on a 320 px wide view at density
     * one give pointCount 10 and stepWidth (320 - 20) / 10 = 30, putting the last sample at x 300.
     * Before the first measure viewWidth and viewHeight are zero, and onMeasure recomputes both
     * values.
     */
    public void setData(float[] data, float maxValue, float minValue, int endValue) {
        LogWriter.logTaggedSimple(tag, "set data");
        this.data = data;

        if (data != null && data.length > 0) {
            // Gaps, not samples: n values span n - 1 steps, so the last one sits rightMargin in
            // from the right edge.
            pointCount = data.length - 1;
        } else {
            pointCount = 20;
        }

        this.maxValue = maxValue;
        this.minValue = minValue;
        this.endLabelValue = endValue;
        // stepWidth and scaleY are derived in onMeasure, and invalidate does not re-run it, so a
        // new count or range is applied to the layout math here as well.
        scaleY = (viewHeight - innerTopOffset - topMargin - bottomMargin) / (maxValue - minValue);
        stepWidth = (viewWidth - rightMargin - leftMargin * 2) / pointCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // x-axis labels are drawn only with data: "0" at the left edge and the formatted
        // endLabelValue under the last sample.
        if (data != null && data.length > 0) {
            int totalPoints = data.length;
            int labelInterval = totalPoints / 4;

            // The label baseline is 14 dp below the baseline grid line, inside the 20 dp
            // bottomMargin.
            canvas.drawText("0", 0 * stepWidth, viewHeight - bottomMargin + UiUtils.dpToPx(14), textPaint);

            String endText = DateUtils.formatMinutesAsTime(endLabelValue);

            // Centred by shifting half the text width left of the last sample's x, (data.length -
            // 1) * stepWidth.
            canvas.drawText(
                    endText,
                    (data.length - 1) * stepWidth - textPaint.measureText("" + endText) / 2,
                    viewHeight - bottomMargin + UiUtils.dpToPx(14),
                    textPaint
            );
        }

        // Each y-axis label is right-aligned by subtracting its measured width from viewWidth and
        // sits 4 dp above its line.
        canvas.drawLine(0, topMargin, viewWidth, topMargin, gridPaint);
        // Labels are built from floats, so the range 0..100 prints "100.0", "75.0", "50.0" and
        // "25.0". The bottom label is minValue, the literal "0" while minValue is 0.
        canvas.drawText("" + maxValue, viewWidth - textPaint.measureText("" + maxValue), topMargin - UiUtils.dpToPx(4), textPaint);

        // Grid rows are a quarter of the range from minValue to maxValue apart, measured from
        // topMargin without innerTopOffset.
        float range = maxValue - minValue;
        canvas.drawLine(0, topMargin + range * 0.25f * scaleY, viewWidth, topMargin + range * 0.25f * scaleY, gridPaint);
        canvas.drawText("" + (minValue + 0.75f * range), viewWidth - textPaint.measureText("" + (minValue + 0.75f * range)), topMargin + range * 0.25f * scaleY - UiUtils.dpToPx(4), textPaint);

        canvas.drawLine(0, topMargin + range * 0.5f * scaleY, viewWidth, topMargin + range * 0.5f * scaleY, gridPaint);
        canvas.drawText("" + (minValue + 0.5f * range), viewWidth - textPaint.measureText("" + (minValue + 0.5f * range)), topMargin + range * 0.5f * scaleY - UiUtils.dpToPx(4), textPaint);

        canvas.drawLine(0, topMargin + range * 0.75f * scaleY, viewWidth, topMargin + range * 0.75f * scaleY, gridPaint);
        canvas.drawText("" + (minValue + 0.25f * range), viewWidth - textPaint.measureText("" + (minValue + 0.25f * range)), topMargin + range * 0.75f * scaleY - UiUtils.dpToPx(4), textPaint);

        canvas.drawLine(0, viewHeight - bottomMargin, viewWidth, viewHeight - bottomMargin, gridPaint);
        String minLabel = minValue == 0 ? "0" : "" + minValue;
        canvas.drawText(minLabel, viewWidth - textPaint.measureText(minLabel), viewHeight - bottomMargin - UiUtils.dpToPx(4), textPaint);

        // Without data the grid and its labels are all that is drawn.
        if (data == null || data.length <= 0) {
            return;
        }

        Path path = new Path();
        Path path2 = new Path();
        // Each segment is a cubic from a sample to the next, with both control points at the
        // integer midpoint of their x values, the first at the start's y and the second at the
        // end's y, so the curve leaves and enters every sample horizontally. Example: points (0,
        // 80) and (31, 40) give controls (15, 80) and (15, 40). On the last sample nextPoint is
        // the sample itself, adding a zero-length segment.
        for (int i = 0; i < data.length; i++) {
            Point point = valueToPoint(data[i], i);
            Point nextPoint = i < data.length - 1 ? valueToPoint(data[i + 1], i + 1) : point;
            float controlX1 = (point.x + nextPoint.x) / 2;
            float controlY1 = point.y;
            float controlX2 = controlX1;
            float controlY2 = nextPoint.y;
            // Both paths start at the first sample; path2 traces the same curve 0.5 dp lower and
            // becomes the filled area.
            if (i == 0) {
                path.moveTo(point.x, point.y);
                path2.moveTo(point.x, point.y + UiUtils.dpToPx(0.5f));
            }
            path.cubicTo(controlX1, controlY1, controlX2, controlY2, nextPoint.x, nextPoint.y);
            path2.cubicTo(controlX1, point.y + UiUtils.dpToPx(0.5f), controlX2, nextPoint.y + UiUtils.dpToPx(0.5f), nextPoint.x, nextPoint.y + UiUtils.dpToPx(0.5f));
            LogWriter.logTaggedSimple(tag, "draw point");
        }

        // Closes the fill area: down to the baseline under the last sample, left along the
        // baseline, then up to 0.5 dp above the first sample; drawing with Paint.Style.FILL closes
        // the remaining gap back to the start.
        path2.lineTo(leftMargin + (data.length - 1) * stepWidth, viewHeight - bottomMargin);
        path2.lineTo(leftMargin, viewHeight - bottomMargin);
        path2.lineTo(leftMargin, innerTopOffset + topMargin + (maxValue - data[0]) * scaleY - UiUtils.dpToPx(0.5f));

        // The gradient runs from topColor where maxValue plots to bottomColor at the baseline;
        // CLAMP keeps the end colors outside that band.
        fillPaint.setShader(new LinearGradient(0, innerTopOffset + topMargin,0, viewHeight - bottomMargin, topColor, bottomColor, Shader.TileMode.CLAMP));
        // The fill is painted first so the stroked line lies over its top edge.
        canvas.drawPath(path2, fillPaint);
        canvas.drawPath(path, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes are taken straight from the specs whatever their mode, so with wrap_content
        // the view takes all the space the parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        // Same formulas as in setData; maxValue - minValue is the divisor here too, and pointCount
        // stays 20 until data arrives.
        scaleY = (viewHeight - innerTopOffset - topMargin - bottomMargin) / (maxValue - minValue);
        stepWidth = (viewWidth - rightMargin - leftMargin * 2) / pointCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * No paint holds bottomColor; onDraw reads it when building the gradient, so a redraw is all
     * that is needed.
     */
    public void setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
        invalidate();
    }

    /**
     * lineColor is held by linePaint, so the paint is updated along with the field.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }
}
