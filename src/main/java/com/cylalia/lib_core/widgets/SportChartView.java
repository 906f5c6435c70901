/*
 * Plots an int series against a value range that the caller sets. setData stores the values and
 * the range and recomputes the horizontal step and the pixels per unit; onMeasure recomputes the
 * same two from the view size, so either call order gives the same layout. onDraw first draws the
 * axis labels and the guides. It then builds the curve and its fill path point by point through
 * toPoint, and paints the fill beneath the line.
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
 * Draws a smoothed line with a gradient fill beneath it. Four horizontal guides are labelled as
 * fractions of the range from minValue to maxValue, and the x axis shows a start label and an end
 * label.
 */
public class SportChartView extends View {

    private final String TAG = "SportChartView";
    /**
     * setData replaces both bounds, and their difference is the divisor of yScale.
     */
    private int maxValue = 100, minValue = 0;    // Y轴范围
    private float viewWidth;
    private float viewHeight;
    /**
     * With viewWidth 360, sidePadding 20 px and 10 values, this is (360 - 20) / 9 ≈ 37.8, so the
     * last point lands at x 340.
     */
    private float xStep;            // X轴步长
    private float sidePadding;      // 左右预留
    private float topPadding;     // 顶部预留
    private float bottomPadding;  // 底部预留

    private Paint linePaint;
    private Paint greenLinePaint;
    private Paint fillPaint;
    private Paint textPaint;
    private Paint gridPaint;

    private float strokeWidth;
    /**
     * Shifts the first point right and is subtracted twice from the width in xStep; it is 0dp
     * here, so the points start at x 0.
     */
    private  float startOffset;
    private int[] values;           // 每个点的值
    /**
     * With viewHeight 300 and topPadding, topMargin and bottomPadding of 5, 20 and 20 px, a 0..100
     * range gives 255 / 100 = 2.55.
     */
    private float yScale;           // 每 1 单位数值对应的像素
    private int topColor;          // 渐变顶部颜色
    private int bottomColor;       // 渐变底部颜色
    private int textColor;
    private int lineColor;
    private int dLineColor;
    private Paint pointPaint;
    private Paint whitePaint;
    private float topMargin;
    private final Context context;
    /**
     * The number of gaps between points: values.length - 1 after setData, or 20 when there are no
     * values. It is kept in a field so onMeasure can recompute xStep for data set before layout.
     */
    private int defaultColumns=20;
    /**
     * Passed to DateUtils.formatMinutesAsTime to produce the end label on the x axis.
     */
    private int dayCount;

    public SportChartView(Context context) {
        super(context);
        this.context = context;

        initAttrs(context, null);
    }

    public SportChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initAttrs(context, attrs);


    }

    public SportChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAttrs(context, attrs);

    }

    /**
     * Reads colours from the WeightReduceView styleable, with app colour resources as fallbacks;
     * dLineColor colours the guides and lineColor the curve.
     */
    private void initAttrs(Context context, AttributeSet attrs) {

        // 获取属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WeightReduceView);
        textColor = array.getColor(R.styleable.WeightReduceView_bandStepTextColor, getResources().getColor(ColorRes.nor_cl_band_text));
        lineColor = array.getColor(R.styleable.WeightReduceView_bandStepLineColor, getResources().getColor(ColorRes.nor_di_band_chat));
        dLineColor = array.getColor(R.styleable.WeightReduceView_bandStepDLineColor, getResources().getColor(ColorRes.nor_di_band_chat));

        // 增加默认值，确保在未指定颜色时能正常工作
        topColor = array.getColor(R.styleable.WeightReduceView_bandStepTopColor, getResources().getColor(ColorRes.nor_cl_band_top));
        bottomColor = array.getColor(R.styleable.WeightReduceView_bandStepBottomColor, getResources().getColor(ColorRes.nor_cl_band_bottom));

        array.recycle();

        sidePadding = UiUtils.dpToPx(20f); // 预留左右空间
        startOffset=UiUtils.dpToPx(0f);
        bottomPadding = UiUtils.dpToPx(20f); // 预留底部空间
        strokeWidth = UiUtils.dpToPx(1f); // 线宽
        topPadding = UiUtils.dpToPx(5f); // 预留顶部空间
        topMargin = UiUtils.dpToPx(20f); // 顶部留白

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        textPaint.setColor(textColor);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        gridPaint.setColor(dLineColor);


        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.parseColor("#41cd33"));
        pointPaint.setStrokeWidth(strokeWidth);
        pointPaint.setStyle(Paint.Style.FILL);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.parseColor("#ffffff"));


        // 初始化画笔和路径
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setPathEffect(new CornerPathEffect(20)); // 圆角平滑
        linePaint.setStrokeWidth(UiUtils.dpToPx(1.5f));
        linePaint.setStyle(Paint.Style.STROKE); // 绘制线条
        greenLinePaint = new Paint();
        greenLinePaint.setAntiAlias(true);
        greenLinePaint.setPathEffect(new CornerPathEffect(20)); // 圆角平滑
        greenLinePaint.setStrokeWidth(UiUtils.dpToPx(1.5f));
        greenLinePaint.setColor(Color.parseColor("#ABC761"));
        greenLinePaint.setStyle(Paint.Style.STROKE); // 绘制线条

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // onDraw sets this paint's shader on each draw, because the gradient's end point depends
        // on the measured height.
        fillPaint.setStyle(Paint.Style.FILL); // 绘制填充区域

    }

    /**
     * 设置数据：各点数值、Y轴最大值、最小值及底部时间标签
     */
    public void setData(int[] values, int max_value, int min_value, int dayCount) {
        LogWriter.logTaggedSimple("SportChartView","set data");

        this.values = values;

        defaultColumns=20;
        if (values!=null && values.length > 0) {
            // n values need n - 1 gaps, so the first and last points sit at the two ends of the
            // plot width.
            defaultColumns = values.length - 1;
        }

        xStep= (viewWidth-sidePadding-startOffset*2)/defaultColumns;

        // yScale is recomputed here as well, so a new range moves the points on the next draw.
        this.maxValue = max_value;
        this.minValue = min_value;
        // Before the first measure viewHeight is 0 and this comes out negative, until onMeasure
        // replaces it.
        yScale = (viewHeight - topPadding - topMargin - bottomPadding) / (float) (maxValue - minValue);
        this.dayCount=dayCount;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw values
        if (values != null && values.length > 0) {

            int width=values.length;
            int interval = width/4;

            // x=0
            canvas.drawText("0", 0*xStep, viewHeight - bottomPadding + UiUtils.dpToPx(14f), textPaint);
            // The left label is the fixed text 0; the right label is dayCount formatted as
            // minutes, centred on the last point at (length - 1) * xStep.
            String endTimeText = DateUtils.formatMinutesAsTime(dayCount);
            // 末尾x
            canvas.drawText(endTimeText, (width-1)*xStep-textPaint.measureText(""+endTimeText)/2, viewHeight - bottomPadding + UiUtils.dpToPx(14f), textPaint);
        }


        // 画辅助线
        // 最大
        canvas.drawLine(0, topMargin, viewWidth, topMargin, gridPaint);
        // Unlike the percent view, the guide labels here are plain numbers with no unit.
        canvas.drawText(maxValue + "", viewWidth - textPaint.measureText(maxValue + ""), topMargin - UiUtils.dpToPx(4f), textPaint);
        // 0.75
        int line075 = (int) (minValue + 0.75f * (maxValue - minValue));
        // Labels are fractions of the range from minValue to maxValue, and guides are spaced by
        // (maxValue - minValue) * yScale. For the range 0..100 the labels are 75, 50 and 25.
        canvas.drawLine(0, topMargin + 0.25f * (maxValue - minValue) * yScale, viewWidth, topMargin + 0.25f * (maxValue - minValue) * yScale, gridPaint);
        canvas.drawText(line075 + "", viewWidth - textPaint.measureText(line075 + ""), topMargin + 0.25f * (maxValue - minValue) * yScale - UiUtils.dpToPx(4f), textPaint);
        // 0.5
        int line05 = (int) (minValue + 0.5f * (maxValue - minValue));
        canvas.drawLine(0, topMargin + 0.5f * (maxValue - minValue) * yScale, viewWidth, topMargin + 0.5f * (maxValue - minValue) * yScale, gridPaint);
        canvas.drawText(line05 + "", viewWidth - textPaint.measureText(line05 + ""), topMargin + 0.5f * (maxValue - minValue) * yScale - UiUtils.dpToPx(4f), textPaint);
        // 0.25
        int line025 = (int) (minValue + 0.25f * (maxValue - minValue));
        canvas.drawLine(0, topMargin + 0.75f * (maxValue - minValue) * yScale, viewWidth, topMargin + 0.75f * (maxValue - minValue) * yScale, gridPaint);
        canvas.drawText(line025 + "", viewWidth - textPaint.measureText(line025 + ""), topMargin + 0.75f * (maxValue - minValue) * yScale - UiUtils.dpToPx(4f), textPaint);
        // 0
        canvas.drawLine(0, viewHeight - bottomPadding, viewWidth, viewHeight - bottomPadding, gridPaint);
        canvas.drawText(minValue + "", viewWidth - textPaint.measureText(minValue + ""), viewHeight - bottomPadding - UiUtils.dpToPx(4f), textPaint);



        // The guides and labels are drawn even without data; only the curve needs values.
        if (values == null || values.length == 0) return;

        // 绘制路径和填充区域
        Path path = new Path(); // 用于绘制折线
        Path fillPath = new Path(); // 用于填充区域

        for (int i = 0; i < values.length; i++) {
            // Each step adds a segment from point i to point i + 1. Both control points use midX,
            // at p1's and p2's heights, so the curve leaves and enters each point horizontally.
            // midX comes from integer division, so x 0 and 37 give 18. On the last index p2 equals
            // p1, so the final segment has zero length.
            Point p1 = toPoint(values[i], i);
            Point p2 = (i < values.length - 1)
                    ? toPoint(values[i + 1], i + 1)
                    : p1;

            // 控制点计算
            float midX = (p1.x + p2.x) / 2;

            if (i == 0) {
                path.moveTo(p1.x, p1.y); // 起始点
                // The fill outline runs 0.5dp below the line, so its edge stays under the stroke;
                // it starts only at the first point, and later segments are appended by cubicTo.
                fillPath.moveTo(p1.x, p1.y + UiUtils.dpToPx(0.5f)); // 填充起始点
            }

            // 绘制折线路径
            path.cubicTo(midX, p1.y, midX, p2.y, p2.x, p2.y);

            // 填充路径包含从数据点垂直向下到基线的路径
            fillPath.cubicTo(midX, p1.y + UiUtils.dpToPx(0.5f), midX, p2.y + UiUtils.dpToPx(0.5f), p2.x, p2.y + UiUtils.dpToPx(0.5f)); // 上半部分曲线
            // Logs once per point on every draw.
            LogWriter.logTaggedSimple(TAG,"draw point");
        }

        // 将填充路径闭合到基线
        fillPath.lineTo(startOffset+(values.length-1) * xStep, viewHeight-bottomPadding); // 右下角
        // Closes the fill: down from the last point to the baseline at viewHeight - bottomPadding,
        // left to startOffset, then back up to the first point, so the shape covers everything
        // between the curve and the baseline.
        fillPath.lineTo(startOffset, viewHeight-bottomPadding); // 左下角
        fillPath.lineTo(startOffset, topMargin + topPadding + (maxValue - values[0]) * yScale-UiUtils.dpToPx(0.5f)); // 起始点

        // 绘制渐变填充区域
        fillPaint.setShader(new LinearGradient(
                0, topMargin+topPadding, 0, viewHeight - bottomPadding,
                topColor, bottomColor, Shader.TileMode.CLAMP
        ));
        // The gradient runs from topColor at the height of maxValue to bottomColor at the
        // baseline, and CLAMP holds the end colours outside that span. The fill is painted before
        // the line, so the stroke stays on top.
        canvas.drawPath(fillPath, fillPaint); // 绘制填充区域

        // 绘制折线
        canvas.drawPath(path, linePaint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
         viewWidth = MeasureSpec.getSize(widthMeasureSpec);
         viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int)viewWidth, (int)viewHeight);

        // Recomputed from the current range and defaultColumns, either of which setData may have
        // set before the first measure.
        yScale = (viewHeight - topPadding-topMargin - bottomPadding) / (float)( maxValue - minValue); // 缩放比例
        xStep = (viewWidth - sidePadding - startOffset*2 ) / defaultColumns; // X轴均匀分布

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
     * 点映射为像素坐标
     */
    private Point toPoint(float value, int index) {
        // A value equal to maxValue maps to topMargin + topPadding, and minValue maps to
        // viewHeight - bottomPadding. With yScale 2.55 and range 0..100, the value 60 lands at 25
        // + 40 * 2.55 = 127. Point truncates both coordinates to int.
        Point point = new Point();
        point.x = (int) (startOffset + index * xStep);
        point.y = (int)(topMargin + topPadding + (maxValue - value) * yScale);
        return point;
    }

    public void setTextColor(int grayText) {
        this.textColor = grayText;
        // Only textPaint changes, and it colours both the axis labels and the guide labels; the
        // redraw applies the new colour.
        textPaint.setColor(this.textColor);
        invalidate();

    }
}
