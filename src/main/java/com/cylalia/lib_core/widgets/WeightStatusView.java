/*
 * Draws a horizontal BMI scale from 13 to 32 in four colored segments. Above each inner boundary
 * it prints the weight for that boundary BMI (18.5, 24, 28) at the current height, and below each
 * segment it prints a category label. A marker sits at the current BMI. setBmiData stores height,
 * weight and the unit flag and requests a redraw. onMeasure records the view size, and onDraw
 * derives every coordinate from that size plus the dp paddings set once in initView. Weights are
 * computed in kilograms and converted to pounds only for display when the metric flag is false.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.util.UiUtils;

/**
 * description: 体重状态视图
 */
public class WeightStatusView extends View {

    /**
     * Kept so onDraw can resolve the four label strings on every pass.
     */
    private final Context context;
    /**
     * With the defaults, BMI is 70 / (1.7 * 1.7) ≈ 24.22, so until setBmiData is called the marker
     * sits in the third, orange segment.
     */
    private float height = 1.70f; // 默认身高
    private float weight = 70.0f; // 默认体重
    private boolean isMetric = true; // 默认使用公制单位
    /**
     * Assigned only in onMeasure, so onDraw relies on measurement having run first.
     */
    private float viewWidth;
    private float viewHeight;
    private float horizontalPadding;
    private Paint barPaint;

    /**
     * Half the bar thickness, also used as the radius of the two end-cap circles and as extra
     * inset so the caps stay inside the padding.
     */
    private float indicatorRadius;

    private Paint textPaint;
    /**
     * The bar's vertical center is topMargin + (viewHeight - topMargin - bottomMargin) / 2, which
     * is viewHeight / 2 while both margins are equal.
     */
    private float topMargin;
    private float bottomMargin;

    private int textColor;

    /**
     * Labels of 8 or more characters are cut to their first 5 characters plus "...", and shorter
     * ones are drawn whole; the length check guarantees substring(0, 5) is in range.
     */
    private int maxTextLength = 8;

    public WeightStatusView(Context context) {
        super(context);
        this.context = context;
        initView(context, null);
    }

    public WeightStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs);
    }

    public WeightStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WeightStatusView);
        // Falls back to the shared hint color when the attribute is absent, including the
        // one-argument constructor where attrs is null.
        textColor = ta.getColor(R.styleable.WeightStatusView_weight_text_color, getResources().getColor(ColorRes.cl_main_hint));
        ta.recycle();

        horizontalPadding = UiUtils.dpToPx(4f);
        indicatorRadius = UiUtils.dpToPx(4f);
        topMargin = UiUtils.dpToPx(30f);
        bottomMargin = UiUtils.dpToPx(30f);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        // Line thickness equals the end-cap diameter, so the cap circles blend into the bar ends.
        barPaint.setStrokeWidth(indicatorRadius * 2);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(UiUtils.spToPx(context, 12.5f));
    }

    /**
     * 设置身高体重数据
     *
     * @param height   身高（米）
     * @param weight   体重（千克）
     * @param isMetric 是否使用公制单位
     */
    public void setBmiData(float height, float weight, boolean isMetric) {
        this.height = height;
        this.weight = weight;
        this.isMetric = isMetric;
        // Height is in meters and weight in kilograms. A zero height makes the BMI division yield
        // infinity for a positive weight, which onDraw clamps to 32, the right end.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        barPaint.setColor(Color.parseColor("#52A2F4"));
        canvas.drawCircle(horizontalPadding + indicatorRadius, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, indicatorRadius, barPaint);
        // The track starts at x0 = padding + radius and has width w = viewWidth - 2 * radius - 2 *
        // padding. Positions are k/190 of w, with 190 units spanning BMI 13 to 32 at ten units per
        // BMI point, so 55 marks BMI 18.5. For example, with viewWidth 380 and padding = radius =
        // 8 px, w = 348 and this boundary lands at 16 + 100.7 ≈ 116.7.
        canvas.drawLine(horizontalPadding + indicatorRadius, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 55f / 190f, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, barPaint);
        // At the default 1.70 m this is 18.5 * 2.89 = 53.465 kg before rounding.
        float thinLimitWeight = 18.5f * height * height;
        if (isMetric) {
            String text = "" + (UiUtils.roundToOneDecimal(thinLimitWeight));
            // Subtracting half the measured text width centers the number over the boundary; the
            // baseline sits a fixed 20 dp from the top, independent of topMargin.
            float textX = horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 55f / 190f - textPaint.measureText(text) / 2;
            float textY = UiUtils.dpToPx(20f);
            canvas.drawText(text, textX, textY, textPaint);
        } else {
            // The kilogram threshold is rounded only after conversion, so the displayed pounds
            // value is not derived from a rounded kilogram figure.
            String text = "" + (UiUtils.roundToOneDecimal(UiUtils.kgToPounds(thinLimitWeight)));
            float textX = horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 55f / 190f - textPaint.measureText(text) / 2;
            float textY = UiUtils.dpToPx(20f);
            canvas.drawText(text, textX, textY, textPaint);
        }

        String thin = context.getString(ResourceIds.app_weight_thin);
        if (thin.length() >= maxTextLength) {
            thin = thin.substring(0, 5) + "...";
        }
        // 27.5 is the midpoint of the 0 to 55 segment; all labels share a baseline 10 dp above the
        // bottom edge.
        canvas.drawText(thin, horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 27.5f / 190f - textPaint.measureText(thin) / 2, viewHeight - UiUtils.dpToPx(10f), textPaint);


        barPaint.setColor(Color.parseColor("#3FE5A0"));
        canvas.drawLine(horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 55f / 190f, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 110f / 190f, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, barPaint);

        // At 1.70 m this is 24 * 2.89 = 69.36 kg, placed at unit 110 (BMI 24).
        float normalLimitWeight = 24f * height * height;
        if (isMetric) {
            String text = "" + (UiUtils.roundToOneDecimal(normalLimitWeight));
            float textX = horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 110f / 190f - textPaint.measureText(text) / 2;
            float textY = UiUtils.dpToPx(20f);
            canvas.drawText(text, textX, textY, textPaint);
        } else {
            String text = "" + (UiUtils.roundToOneDecimal(UiUtils.kgToPounds(normalLimitWeight)));
            float textX = horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 110f / 190f - textPaint.measureText(text) / 2;
            float textY = UiUtils.dpToPx(20f);
            canvas.drawText(text, textX, textY, textPaint);
        }
        String normal = context.getString(ResourceIds.app_weight_normal);
        if (normal.length() >= maxTextLength) {
            normal = normal.substring(0, 5) + "...";
        }
        // 82.5 centers this label between units 55 and 110.
        canvas.drawText(normal, horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 82.5f / 190f - textPaint.measureText(normal) / 2, viewHeight - UiUtils.dpToPx(10f), textPaint);


        barPaint.setColor(Color.parseColor("#F19F1A"));
        canvas.drawLine(horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 110f / 190f, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 150f / 190f, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, barPaint);
        // At 1.70 m this is 28 * 2.89 = 80.92 kg, placed at unit 150 (BMI 28).
        float overweightLimitWeight = 28f * height * height;
        if (isMetric) {
            String text = "" + (UiUtils.roundToOneDecimal(overweightLimitWeight));
            float textX = horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 150f / 190f - textPaint.measureText(text) / 2;
            float textY = UiUtils.dpToPx(20f);
            canvas.drawText(text, textX, textY, textPaint);
        } else {
            String text = "" + (UiUtils.roundToOneDecimal(UiUtils.kgToPounds(overweightLimitWeight)));
            float textX = horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 150f / 190f - textPaint.measureText(text) / 2;
            float textY = UiUtils.dpToPx(20f);
            canvas.drawText(text, textX, textY, textPaint);
        }
        String overweight = context.getString(ResourceIds.app_weight_over_weight);
        if (overweight.length() >= maxTextLength) {
            overweight = overweight.substring(0, 5) + "...";
        }
        // 130 centers this label between units 110 and 150.
        canvas.drawText(overweight, horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 130f / 190f - textPaint.measureText(overweight) / 2, viewHeight - UiUtils.dpToPx(10f), textPaint);


        barPaint.setColor(Color.parseColor("#EA4B32"));
        // 190/190 reaches x0 + w, the right end of the track; this last segment has no weight
        // label because BMI 32 is only the scale limit.
        canvas.drawLine(horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 150f / 190f, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 190f / 190f, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, barPaint);

        String heavy = context.getString(ResourceIds.app_weight_heavy);
        if (heavy.length() >= maxTextLength) {
            heavy = heavy.substring(0, 5) + "...";
        }
        canvas.drawText(heavy, horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * 170f / 190f - textPaint.measureText(heavy) / 2, viewHeight - UiUtils.dpToPx(10f), textPaint);
        // viewWidth - radius - padding equals x0 + w, so this cap closes the bar's right end and
        // inherits the red color still set on barPaint.
        canvas.drawCircle(viewWidth - indicatorRadius - horizontalPadding, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, indicatorRadius, barPaint);


        float bmi = weight / (height * height);

        // Clamping to the scale range pins any out-of-range BMI to the bar ends instead of drawing
        // the marker off the track.
        if (bmi < 13.0f) {
            bmi = 13.0f;
        } else if (bmi > 32.0f) {
            bmi = 32.0f;
        }
        // 指针位置：BMI减13后按19的区间比例计算
        float offset = bmi - 13.0f;
        barPaint.setColor(Color.parseColor("#DEEEFF"));
        // The 8.5 dp light halo is drawn before the 6.5 dp colored dot so the dot paints over its
        // center. With BMI 24.22, offset 11.22 gives 11.22 / 19 ≈ 0.59 of w, about 205.5 px past
        // x0 in the 380 px example.
        canvas.drawCircle(horizontalPadding + indicatorRadius + (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) * offset / 19.0f, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, UiUtils.dpToPx(8.5f), barPaint);

        //根据bmi选颜色
        if (bmi < 18.5f) {
            barPaint.setColor(Color.parseColor("#52A2F4"));
        } else if (bmi < 24.0f) {
            barPaint.setColor(Color.parseColor("#3FE5A0"));
        } else if (bmi < 28.0f) {
            barPaint.setColor(Color.parseColor("#F19F1A"));
        } else {
            barPaint.setColor(Color.parseColor("#EA4B32"));
        }
        // The color uses the same thresholds as the segment boundaries, applied to the clamped
        // BMI. A value exactly on a boundary takes the higher category, so 24.0 is drawn orange.
        canvas.drawCircle(horizontalPadding + indicatorRadius + offset * (viewWidth - indicatorRadius * 2 - horizontalPadding * 2) / 19.0f, topMargin + (viewHeight - topMargin - bottomMargin) / 2f, UiUtils.dpToPx(6.5f), barPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure-spec mode is ignored and the spec size is taken as the view size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        // onDraw reads textPaint, not the field, so updating the paint is what makes the new color
        // show on the requested redraw.
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }
}
