/*
 * Draws a horizontal BMI scale from 13 to 32, split into four coloured segments at 18.5, 24 and
 * 28, with the boundary values above the bar and category labels below it. It marks the BMI
 * computed from the stored height and weight with a ringed dot. onMeasure stores the size that
 * onDraw lays everything out from, and setBmi and setTextColor change state and invalidate so the
 * next draw picks it up. Every position uses one mapping: x = paddingStart + circleRadius + usable
 * width × (bmi − 13) / 19.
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

public class BmiStatusView extends View {
    private Paint linePaint;
    private Paint textPaint;
    private float viewWidth;
    private float viewHeight;
    private float circleRadius;
    private float paddingStart;
    private float paddingTop;
    private float paddingBottom;
    /**
     * Used until setBmi is called, giving 70 / (1.7 × 1.7) ≈ 24.2.
     */
    private float heightMeters = 1.7f; // 身体高度(m)
    private float weightKg = 70;       // 体重(kg)

    private boolean showValue = true;  // 是否显示BMI数值
    /**
     * Category labels of this length or more are cut to their first five characters plus three
     * dots, so they stay at eight characters; a ten-character label becomes five characters and
     * "...".
     */
    private int maxTextLength = 8;
    private final Context context;
    private int textColor;

    public BmiStatusView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public BmiStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public BmiStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * Only the text colour comes from XML, through the WeightStatusView styleable; all sizes are
     * fixed dp values.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightStatusView);
        textColor = typedArray.getColor(R.styleable.WeightStatusView_weight_text_color,getResources().getColor(ColorRes.cl_main_hint));
        typedArray.recycle();
        // 初始化默认值
        paddingStart = UiUtils.dpToPx(4);  // 边距
        circleRadius = UiUtils.dpToPx(4);  // 圆点
        paddingTop = UiUtils.dpToPx(30);
        paddingBottom = UiUtils.dpToPx(30);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        // The stroke width equals the dot diameter, so the end dots round off the ends of the bar.
        linePaint.setStrokeWidth(circleRadius * 2);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(UiUtils.spToPx(context, 12.5f));
    }

    // 设置BMI参数
    public void setBmi(float heightMeters, float weightKg,boolean mShowValue) {
        this.heightMeters = heightMeters;
        this.weightKg = weightKg;
        this.showValue = mShowValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(Color.parseColor("#52A2F4"));
        // The bar's vertical centre lies halfway between paddingTop and viewHeight −
        // paddingBottom, and the usable width leaves out both paddings and the two end radii.
        // 55/190 equals (18.5 − 13)/19, so this first segment ends at BMI 18.5.
        canvas.drawCircle(this.paddingStart + this.circleRadius, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, this.circleRadius, linePaint);
        canvas.drawLine(this.paddingStart + this.circleRadius, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 55 / 190, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, linePaint);

        // The boundary strings come from constants, so they do not change with the current BMI.
        String bmiThin = "" + UiUtils.roundToOneDecimal(18.5f);
        // Each boundary value is centred on its boundary by subtracting half its measured width,
        // and is drawn on a fixed 20dp baseline.
        canvas.drawText(bmiThin, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 55 / 190 - textPaint.measureText(bmiThin) / 2, UiUtils.dpToPx(20), textPaint);

        // Labels come from string resources, so their length, and whether they get truncated,
        // depends on the locale.
        String thin = context.getString(ResourceIds.app_bmi_thin);
        if (thin.length() >= maxTextLength) {
            thin = thin.substring(0, maxTextLength - 3) + "...";
        }
        // 27.5/190 is the midpoint of the first segment; the other labels use 82.5, 130 and 170,
        // the midpoints of 55–110, 110–150 and 150–190.
        canvas.drawText(thin, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 27.5f / 190 - textPaint.measureText(thin) / 2, this.viewHeight - UiUtils.dpToPx(10), textPaint);

        // 绘制 Normal（绿色）
        linePaint.setColor(Color.parseColor("#3FE5A0"));
        // 110/190 and 150/190 are (24 − 13)/19 and (28 − 13)/19, the next two boundaries.
        canvas.drawLine(this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 55 / 190, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 110 / 190, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, linePaint);

        String bmiNormal = "" + UiUtils.roundToOneDecimal(24f);
        canvas.drawText(bmiNormal, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 110 / 190 - textPaint.measureText(bmiNormal) / 2, UiUtils.dpToPx(20), textPaint);
        String normal = context.getString(ResourceIds.app_bmi_normal);
        if (normal.length() >= maxTextLength) {
            normal = normal.substring(0, maxTextLength - 3) + "...";
        }
        canvas.drawText(normal, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 82.5f / 190 - textPaint.measureText(normal) / 2, this.viewHeight - UiUtils.dpToPx(10), textPaint);
        // 绘制 Overweight（黄色）
        linePaint.setColor(Color.parseColor("#F19F1A"));
        canvas.drawLine(this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 110 / 190, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 150 / 190, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, linePaint);
        String bmiOverweight = "" + UiUtils.roundToOneDecimal(28f);
        canvas.drawText(bmiOverweight, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 150 / 190 - textPaint.measureText(bmiOverweight) / 2, UiUtils.dpToPx(20), textPaint);

        String overweight = context.getString(ResourceIds.app_bmi_over_weight);
        if (overweight.length() >= maxTextLength) {
            overweight = overweight.substring(0, maxTextLength - 3) + "...";
        }
        canvas.drawText(overweight, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 130 / 190 - textPaint.measureText(overweight) / 2, this.viewHeight - UiUtils.dpToPx(10), textPaint);
        // 绘制 Heavy（红色）
        linePaint.setColor(Color.parseColor("#EA4B32"));
        // The last segment runs to 190/190, the right end of the usable width, which is BMI 32.
        canvas.drawLine(this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 150 / 190, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 190 / 190, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, linePaint);
        String heavy = context.getString(ResourceIds.app_bmi_heavy);
        if (heavy.length() >= maxTextLength) {
            heavy = heavy.substring(0, maxTextLength - 3) + "...";
        }
        canvas.drawText(heavy, this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * 170 / 190 - textPaint.measureText(heavy) / 2, this.viewHeight - UiUtils.dpToPx(10), textPaint);
        // The closing dot reuses the last segment's colour, which is still set on linePaint.
        canvas.drawCircle(this.viewWidth - this.circleRadius - this.paddingStart, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, this.circleRadius, linePaint);
        // 计算BMI
        float bmi = weightKg / (heightMeters * heightMeters);
        // Clamping keeps the marker on the bar; a height of 0 with a positive weight gives
        // infinity, which clamps to 32.
        if (bmi < 13) {
            bmi = 13;
        } else if (bmi > 32) {
            bmi = 32;
        }
        float bmiOffset = bmi - 13;

        // A larger pale circle of 8.5dp radius is drawn first as a halo, then a 6.5dp dot on top
        // in the colour of the segment that holds the BMI; the 24.2 example falls in the third
        // segment.
        linePaint.setColor(Color.parseColor("#DEEEFF"));
        // 在 BMI 所在位置绘制浅色大圆
        canvas.drawCircle(this.paddingStart + this.circleRadius + (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) * bmiOffset / 19, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, UiUtils.dpToPx(8.5f), linePaint);

        // 根据 BMI 值，设置不同的颜色
        if (bmi < 18.5) {
            linePaint.setColor(Color.parseColor("#52A2F4"));
        } else if (bmi < 24) {
            linePaint.setColor(Color.parseColor("#3FE5A0"));
        } else if (bmi < 28) {
            linePaint.setColor(Color.parseColor("#F19F1A"));
        } else {
            linePaint.setColor(Color.parseColor("#EA4B32"));
        }
        // 绘制小圆，圆心在 BMI 所在位置
        canvas.drawCircle(this.paddingStart + this.circleRadius + bmiOffset * (this.viewWidth - this.circleRadius * 2 - this.paddingStart * 2) / 19, this.paddingTop + (this.viewHeight - this.paddingTop - this.paddingBottom) / 2, UiUtils.dpToPx(6.5f), linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are taken whatever the mode, so wrap_content fills the space the parent
        // offers, except an unspecified height, which gets the paddings plus the halo diameter;
        // onDraw uses these, which are 0 before measuring.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? paddingTop + paddingBottom + UiUtils.dpToPx(8.5f) * 2
                : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    // 自定义属性方法，供外部调用
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // The paint holds the colour, so it is updated as well as the field.
        textPaint.setColor(textColor);
        invalidate();
    }
}
