/*
 * Draws a line chart with a gradient fill under the curve, dashed grid lines, right-side value
 * labels and bottom x labels, and lets a finger drag step a selection marker from point to point.
 * Data enters through setValue (clock-time strings over 0 to 1440 minutes) or through
 * setCalorieValue, setSpeed and setClimbValue, which scan ChartSample lists to set the value
 * range, x scale and labels. setBaseValue then posts a task that runs computeScale and
 * computePoints once the view has a size, filling the shared points list in pixels. onDraw builds
 * the paths from points, and onTouchEvent moves selectedIndex for drawIndicator.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.DensityUtil;

public class LChartView extends View {
    private float maxValue, minValue; // 纵坐标最大/小值
    /**
     * Largest x value; computeScale maps 0..maxScale onto chartWidth, so a point whose x value
     * equals maxScale lands on the right edge of the plot.
     */
    private float maxScale; // 横坐标最大刻度
    private float leftMargin, rightMargin, labelWidth, edgeGap;
    private float topTextHeight, bottomTextHeight, chartHeight, chartWidth;
    private float gapTextToPoint, gapBottomText, bottomMargin;
    /**
     * valueRange must stay maxValue - minValue; computeScale divides chartHeight by it, so it is
     * refreshed whenever either bound changes.
     */
    private float valueRange, scaleX, scaleY; // 纵坐标值相差范围，横纵坐标缩放比例
    private float viewWidth, viewHeight; // 组件宽高
    private int gradientStartColor, gradientEndColor, lineColor; // 渐变色起始，结束颜色；线条颜色
    private float topTextOffset; // 纵坐标文字向下偏移量

    private List<? extends ChartPoint> values;  // 图表数据
    /**
     * Holds one more entry than values once computed: index 0 is an extra anchor at leftMargin, so
     * points index i matches values index i - 1.
     */
    private List<PixelPoint> points;  // 实际绘制的坐标点
    private List<PixelPoint> pendingPoints;
    private List<PixelPoint> drawPoints;

    private Paint topTextPaint, bottomTextPaint, curvePaint, fillPaint, pointPaint, selectPointPaint, indicatorPaint;
    private Paint unitTextPaint, midGridPaint, gridPaint;
    private Path linePath, topLinePath, midLinePath;

    private Path fillPath, curvePath, indicatorPath;
    private float anchorX; // 有效滑动的基准x轴坐标，总是指向选中点或其附近，用以计算滑动距离

    private boolean touching; // 标志用户是否正在手动触摸滑动

    private int mode; // 图表模式，值为 MODE_VALUE，MODE_CALORIE 或者 MODE_SPEED,MODE_CLIMB
    // 模式值
    private final int MODE_VALUE = 0, MODE_CALORIE = 1, MODE_SPEED = 2, MODE_CLIMB = 3;

    // 横坐标文字
    private String[] xLabels = {"00:00", "06:00", "12:00", "18:00", "24:00"};
    private String[] defaultLabels = {"1", "2"};

    /**
     * Index into points, not values; 0 is the leading anchor, for which drawIndicator shows
     * nothing.
     */
    private int selectedIndex = 0; // 用户选择所在的坐标index
    private final int defaultRadius = 8;

    public LChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // These placeholders are replaced right after: initSizes sets both margins and edgeGap in
        // pixels, and initPaint sets labelWidth from measured text.
        leftMargin = rightMargin = labelWidth = 100;
        edgeGap = 30;
        setValueModeDefaults();
        touching = false;
        points = new ArrayList<>();
        pendingPoints = new ArrayList<>();
        anchorX = 0;

        // initSizes must run before the first layout, because computeScale in onSizeChanged reads
        // the margins it sets.
        initSizes();
        initPaint(context, attrs);
    }

    /** The value mode with its axes as the view starts: 0 to 200 over a day's 1440 minutes. */
    private void setValueModeDefaults() {
        mode = MODE_VALUE;
        maxValue = 200;
        minValue = 0;
        valueRange = maxValue - minValue;
        maxScale = 1440; // 横坐标默认为1440分钟
        xLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "24:00"};
    }

    private void initPaint(Context context, AttributeSet attrs) {
        LogWriter.logTaggedSource(TAG, "initPaint: 00");
        // Colors and sizes come from the view's XML attributes; each read falls back to the
        // default given here, with sizes converted from dp to pixels.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LChartView, 0, 0);
        int textColor = 0, topTextSize = 0, bottomTextSize = 0;

        try {
            gradientStartColor = typedArray.getColor(R.styleable.LChartView_view_gradient_start_color, 0xFFFCA82B);
            gradientEndColor = typedArray.getColor(R.styleable.LChartView_view_gradient_end_color, 0x00FB2848);
            lineColor = typedArray.getColor(R.styleable.LChartView_view_line_color, 0xFFFCA82B);
            // Fixed at 30 pixels, not read from attributes; drawGrid uses it as the top of the
            // right-side value labels.
            topTextOffset = 30;
            textColor = typedArray.getColor(R.styleable.LChartView_topText_color, Color.GRAY);
            topTextSize = typedArray.getInt(R.styleable.LChartView_topText_size, DensityUtil.dpToPx(context, 14.0F));
            gapTextToPoint = typedArray.getInt(R.styleable.LChartView_gapText2Point, DensityUtil.dpToPx(context, 5.0F));
            gapBottomText = typedArray.getInt(R.styleable.LChartView_gapBottomText2Text, DensityUtil.dpToPx(context, 10.0F));
            // Text sizes and gaps are read with getInt, so an attribute is taken as a plain
            // integer pixel count.
            bottomTextSize = typedArray.getInt(R.styleable.LChartView_textBottomSize, DensityUtil.dpToPx(context, 11.0F));
        } catch (Exception e) {
            LogWriter.logTaggedSource(TAG, "initPaint: 异常=" + e.getMessage());
        } finally {
            // Recycled in finally so the TypedArray is released even when a read throws; the
            // locals then keep any values already read, or 0.
            typedArray.recycle();
        }

        topTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topTextPaint.setTextSize(topTextSize);
        topTextPaint.setColor(textColor); // 顶部文字画笔
        topTextPaint.setTextAlign(Paint.Align.CENTER);

        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 曲线画笔，同时设置线条粗细，颜色
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3);
        curvePaint.setColor(lineColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 渐变画笔
        fillPaint.setColor(0xFFFCA82B);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(0xFF9369FF);

        selectPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPointPaint.setStyle(Paint.Style.STROKE);
        selectPointPaint.setStrokeWidth(3);
        selectPointPaint.setColor(Color.BLACK);

        bottomTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 底部文字画笔
        bottomTextPaint.setTextSize(bottomTextSize);
        bottomTextPaint.setColor(textColor);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);

        unitTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitTextPaint.setTextSize(bottomTextSize);
        unitTextPaint.setColor(textColor);
        unitTextPaint.setTextAlign(Paint.Align.CENTER);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 水平网格线画笔
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 20 on, 20 off for the middle and top grid lines; the baseline and
        // indicator use a finer 5 and 5.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 1));

        midGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 底部水平网格线画笔
        midGridPaint.setColor(Color.GRAY);
        midGridPaint.setStrokeWidth(1);
        midGridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        midGridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 选中点指示线画笔
        indicatorPaint.setColor(Color.BLACK);
        indicatorPaint.setStrokeWidth(1);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));

        fillPath = new Path();
        curvePath = new Path();
        indicatorPath = new Path();
        linePath = new Path();
        topLinePath = new Path();
        midLinePath = new Path();

        // 文字高度获取
        Rect rect = new Rect();
        // Measures a sample string in each text paint to get pixel heights for the layout; both
        // heights feed chartHeight in computeScale.
        topTextPaint.getTextBounds("135", 0, "135".length(), rect);
        topTextHeight = rect.height();
        // 底部文字高度
        bottomTextPaint.getTextBounds("135", 0, "135".length(), rect);
        bottomTextHeight = rect.height();
        // labelWidth is the sample's width in the bottom text size and sets the column reserved at
        // the right for value and unit labels.
        labelWidth = rect.width();
    }

    private void initSizes() {
        leftMargin = DensityUtil.dpToPx(getContext(), 38.0F);
        rightMargin = DensityUtil.dpToPx(getContext(), 25.0F);
        edgeGap = DensityUtil.dpToPx(getContext(), 8.0F);
        bottomMargin = DensityUtil.dpToPx(getContext(), 10.0F);
    }

    private void computeScale() {
        // Vertical space for the plot is the view height less the top text row, the gap above the
        // plot, the gap and row of bottom labels and the bottom margin.
        chartHeight = viewHeight - topTextHeight - gapTextToPoint - gapBottomText - bottomTextHeight - bottomMargin;
        chartWidth = viewWidth - leftMargin - rightMargin - labelWidth - edgeGap;
        // Pixels per value unit and per x unit; for example chartHeight 400 over valueRange 200
        // gives scaleY 2, and chartWidth 720 over 1440 minutes gives scaleX 0.5.
        scaleY = chartHeight / valueRange;
        scaleX = chartWidth / maxScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only AT_MOST changes the measured size; EXACTLY and UNSPECIFIED keep what
        // super.onMeasure set.
        if (heightMode == MeasureSpec.EXACTLY) {
            LogWriter.logTaggedSimple(TAG, "onMeasure: 宽 EXACTLY : : " + widthSize + " \n 高:  : " + heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            LogWriter.logTaggedSimple(TAG, "onMeasure: 宽 AT_MOST : : " + widthSize + " \n 高:  : " + heightSize);
            // The height becomes half the width, so a 1080-pixel-wide view is measured 540 pixels
            // tall.
            setMeasuredDimension(widthSize, widthSize / 2);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            LogWriter.logTaggedSimple(TAG, "onMeasure: 宽 UNSPECIFIED : : " + widthSize + " \n 高:  : " + heightSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogWriter.logTaggedSource(TAG, "onLayout: ---------");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // computeScale needs the real size, so the scales are recomputed here on every size
        // change; data posted earlier is rescaled again in setBaseValue's task.
        viewHeight = getHeight();
        viewWidth = getWidth();
        computeScale(); // 需要在这里进行缩放比例计算
        LogWriter.logTaggedSource(TAG, "onSizeChanged: " + chartWidth + " : " + scaleX + " : " + getWidth() + " : " + getHeight() + " : ");
    }

    private void drawGrid(Canvas canvas) {
        linePath.reset();
        midLinePath.reset();
        topLinePath.reset();
        // Half the value range; scaleY times it is half of chartHeight, so the middle grid line
        // sits halfway down the plot. With max 200 and min 0 it is 100.
        float linePosY = MathUtils.round((maxValue - minValue) / 2.0F, 2);
        linePath.moveTo(leftMargin, topTextHeight + gapTextToPoint + scaleY * linePosY);
        // Every grid line spans from leftMargin to the start of the right label column, which is
        // the same width computeScale gives chartWidth.
        linePath.lineTo(viewWidth - edgeGap - labelWidth - rightMargin, topTextHeight + gapTextToPoint + scaleY * linePosY);

        // This line is the plot baseline, where a value equal to minValue is drawn.
        midLinePath.moveTo(leftMargin, topTextHeight + gapTextToPoint + chartHeight);
        midLinePath.lineTo(viewWidth - edgeGap - labelWidth - rightMargin, topTextHeight + gapTextToPoint + chartHeight);

        topLinePath.moveTo(leftMargin, topTextHeight + gapTextToPoint);
        topLinePath.lineTo(viewWidth - edgeGap - labelWidth - rightMargin, topTextHeight + gapTextToPoint);

        canvas.drawPath(linePath, gridPaint);
        canvas.drawPath(midLinePath, midGridPaint);
        canvas.drawPath(topLinePath, gridPaint);

        // The calorie and climb cases fall through into the value case, so they also draw the mid
        // and max labels; their unit text is drawn once per case passed.
        switch (mode) {
            case MODE_CALORIE:
                canvas.drawText(this.getResources().getString(ResourceIds.string_minute_unit),
                        viewWidth - edgeGap - labelWidth / 2, viewHeight - bottomMargin, unitTextPaint);
                // 不跳出，继续绘制
            case MODE_CLIMB:
                canvas.drawText(this.getResources().getString(ResourceIds.string_minute_unit),
                        viewWidth - edgeGap - labelWidth / 2, viewHeight - bottomMargin, unitTextPaint);
                // 不跳出，继续绘制
            case MODE_VALUE:
                // The mid label shows maxValue - linePosY, the value at the middle grid line; with
                // max 200 and min 0 it reads 100.
                canvas.drawText(MathUtils.formatDecimal(maxValue - linePosY, 2) + "",
                        viewWidth - edgeGap - labelWidth / 2,
                        topTextOffset + scaleY * linePosY + topTextHeight / 2, unitTextPaint);

                canvas.drawText(MathUtils.formatDecimal(maxValue, 2) + "",
                        viewWidth - edgeGap - labelWidth / 2,
                        topTextOffset + topTextHeight / 2, unitTextPaint);
                canvas.drawText(this.getResources().getString(ResourceIds.string_minute_unit),
                        viewWidth - edgeGap - labelWidth / 2, viewHeight - bottomMargin, unitTextPaint);
                break;

            case MODE_SPEED:
                // Speed values are treated as seconds and shown as minutes and seconds: 330 gives
                // 5 and 30, drawn as 5'30''.
                int tempMax = (int) (maxValue / 60);
                int tempMin = Math.round(maxValue % 60);
                String maxValueText = tempMax + "'" + tempMin + "''";
                String midValueText = (int) ((maxValue - linePosY) / 60) +
                        "'" + Math.round((maxValue - linePosY) % 60) + "''";

                canvas.drawText(midValueText, viewWidth - edgeGap - labelWidth / 2,
                        topTextOffset + scaleY * linePosY + topTextHeight / 2, unitTextPaint);

                canvas.drawText(maxValueText, viewWidth - edgeGap - labelWidth / 2,
                        topTextOffset + topTextHeight / 2, unitTextPaint);
                // In speed mode the bottom-right unit is the distance unit, because speed samples
                // put distance on the x axis.
                canvas.drawText(this.getResources().getString(ResourceIds.string_distance_unit),
                        viewWidth - edgeGap - labelWidth / 2, viewHeight - bottomMargin, unitTextPaint);
                break;
            default:
                break;
        }
        LogWriter.logTaggedSource(TAG, "onDraw: linePosY=" + linePosY);
    }

    private float timeToX(String textValue) {
        // Text without a colon maps to 0, the view's left edge, rather than to leftMargin.
        if (!textValue.contains(":")) {
            return 0;
        }
        String[] split = textValue.split(":");
        // Converts "HH:MM" to minutes: "13:10" is 790, and "24:00" is 1440, the right edge at the
        // default maxScale; non-numeric parts make Integer.valueOf throw.
        float t = Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1]);
        return leftMargin + t * scaleX;
    }

    private float valueToX(String value) {
        // Used for sample modes, where the time string holds the secondary value, for example
        // "3.5" placing the point 3.5 x units from leftMargin.
        float v = Float.valueOf(value);
        return leftMargin + v * scaleX;
    }

    /**
     * Expects points sorted by x. Lists of 0 or 1 give 0, two points compare distances directly,
     * and an x beyond either end clamps to that end's index.
     */
    private int findNearestIndex(List<PixelPoint> sortedPoints, float x) {
        if (sortedPoints == null || sortedPoints.size() == 0 || sortedPoints.size() == 1) {
            return 0;
        }
        if (sortedPoints.size() == 2) {
            float left = Math.abs(sortedPoints.get(0).getX() - x);
            float right = Math.abs(sortedPoints.get(1).getX() - x);
            return left > right ? 1 : 0;
        }
        if (x > sortedPoints.get(sortedPoints.size() - 1).getX()) {
            return sortedPoints.size() - 1;
        }
        if (x < sortedPoints.get(0).getX()) {
            return 0;
        }
        // 二分查找距离x最近的点
        int start = 0;
        int end = sortedPoints.size() - 1;
        int mid = (start + end) / 2;

        // Narrows start and end around x; when mid lies right of x, end moves to mid - 1, and when
        // mid lies left, start advances by one. The loop ends on an exact match or once start
        // passes end.
        while (sortedPoints.get(mid).getX() != x) {
            if (sortedPoints.get(mid).getX() > x) {
                end = mid - 1;
            } else if (sortedPoints.get(mid).getX() < x) {
                start++;
            }
            // On crossing, mid is compared with its neighbour on x's side. With xs 0, 10, 20, 30
            // and x 14, mid ends at 1; distances 4 and 6 keep index 1.
            if (start > end) {
                if (sortedPoints.get(mid).getX() < x) {
                    float left = x - sortedPoints.get(mid).getX();
                    float right = sortedPoints.get(mid + 1).getX() - x;
                    mid = left > right ? mid + 1 : mid;
                } else if (sortedPoints.get(mid).getX() > x) {

                    float left = sortedPoints.get(mid).getX() - x;
                    float right = x - sortedPoints.get(mid - 1).getX();
                    mid = left > right ? mid - 1 : mid;
                }
                break;
            }
            mid = (start + end) / 2;
        }
        return mid;
    }

    private void drawXLabels(Canvas canvas) {
        int i = 0;
        while (i < xLabels.length) {
            // Labels are spread evenly over chartWidth whatever their text; with five labels each
            // step is a quarter of the plot width.
            float x = leftMargin + chartWidth / (xLabels.length - 1) * i;
            canvas.drawText(xLabels[i], x, viewHeight - bottomMargin, bottomTextPaint);
            i++;
        }
    }

    private String[] createAxisLabels(List<ChartSample> dayRecords, float maxScale) {
        String[] axis;
        // Above 7 units, maxScale is a multiple of 7 set by setDataWithMode, so eight labels step
        // by maxScale / 7: maxScale 14 gives 0, 2, ..., 14.
        if (maxScale > 7) {
            // 固定分成七等分,且axis.length = 8,因为要在图表最右端画文字,所以总大小需要再加1
            axis = new String[8];
            for (int i = 0; i < axis.length; i++) {
                axis[i] = (int) (i * Math.ceil(maxScale / 7)) + "";
            }
        } else {
            // A single record gives two labels built from a double, so maxScale 1 yields "0.0" and
            // "1.0".
            if (dayRecords.size() == 1) {
                axis = new String[2];
                for (int i = 0; i < axis.length; i++) {
                    axis[i] = "" + i * Math.ceil(maxScale);
                }
            } else {
                // Otherwise one integer label per unit from 0 to ceil(maxScale); maxScale 3 gives
                // 0, 1, 2, 3.
                axis = new String[(int) Math.ceil(maxScale) + 1];
                for (int i = 0; i < axis.length; i++) {
                    axis[i] = "" + i;
                }
            }
        }
        return axis;
    }

    private void drawIndicator(Canvas canvas, float yAxis) {
        if (drawPoints == null) drawPoints = new ArrayList<>();
        // drawPoints is a copy of points taken on each draw; the index and the circle below read
        // from this copy.
        drawPoints.clear();
        drawPoints.addAll(points);
        // If the point list shrank after a new data set, the selection is pulled back to the last point.
        if (selectedIndex >= drawPoints.size()) {
            selectedIndex = drawPoints.size() - 1;
        }
        switch (mode) {
            case MODE_VALUE:
                StringBuilder sb = new StringBuilder();
                // Index 0 is the leading anchor with no matching value, so each mode returns
                // before drawing text, circle or drop line; otherwise values index selectedIndex -
                // 1 supplies the text.
                if (selectedIndex == 0) return;
                canvas.drawText(sb.append(values.get(selectedIndex - 1).getValue2() + "").toString(),
                        viewWidth / 2, topTextHeight, topTextPaint);
                break;
            case MODE_CALORIE:
                StringBuilder sb2 = new StringBuilder();
                if (selectedIndex == 0) return;
                // Calorie text is the time string rounded to whole minutes plus the minute unit,
                // then the value plus the calorie unit, centred in the top row.
                canvas.drawText(sb2.append(Math.round(Float.valueOf(values.get(selectedIndex - 1).getTime()))
                                + this.getResources().getString(ResourceIds.string_minute_unit) + "  ")
                        .append(values.get(selectedIndex - 1).getValue2() +
                                this.getResources().getString(ResourceIds.string_calorie_unit)).toString(),
                        viewWidth / 2, topTextHeight, topTextPaint);
                break;
            case MODE_SPEED:
                StringBuilder sb3 = new StringBuilder();
                if (selectedIndex == 0) return;
                // Speed text is the raw time string with the distance unit, then the value as
                // minutes'seconds'' the same way drawGrid formats it.
                canvas.drawText(sb3.append(values.get(selectedIndex - 1).getTime()
                        + this.getResources().getString(ResourceIds.string_distance_unit) + "  ")
                        .append((int) (values.get(selectedIndex - 1).getValue2() / 60)).append("'")
                        .append(Math.round(values.get(selectedIndex - 1).getValue2() % 60)).append("''").toString(),
                        viewWidth / 2, topTextHeight, topTextPaint);
                break;
            case MODE_CLIMB:
                StringBuilder sb4 = new StringBuilder();
                if (selectedIndex == 0) return;
                canvas.drawText(sb4.append(Math.round(Float.valueOf(values.get(selectedIndex - 1).getTime()))
                                + this.getResources().getString(ResourceIds.string_minute_unit) + "  ")
                                .append(values.get(selectedIndex - 1).getValue2() +
                                        this.getResources().getString(ResourceIds.string_mile)).toString(),
                        viewWidth / 2, topTextHeight, topTextPaint);
                break;
        }

        // Marks the selected point with a 10-pixel outlined circle and drops a dashed line from it
        // to the baseline at yAxis + chartHeight.
        canvas.drawCircle(drawPoints.get(selectedIndex).getX(),
                drawPoints.get(selectedIndex).getY(), 10, selectPointPaint);

        indicatorPath.moveTo(drawPoints.get(selectedIndex).getX(), drawPoints.get(selectedIndex).getY());
        indicatorPath.lineTo(drawPoints.get(selectedIndex).getX(), yAxis + chartHeight);
        canvas.drawPath(indicatorPath, indicatorPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bottom labels are drawn before the empty check, so an empty chart still shows its x axis
        // text.
        drawXLabels(canvas);
        if (points.size() == 0) {
            return;
        }
        // yAxis is the pixel top of the plot; adding chartHeight gives the baseline.
        float yAxis = topTextHeight + gapTextToPoint;

        // Paths are reset on each draw because they are fields reused across frames.
        fillPath.reset();
        curvePath.reset();
        indicatorPath.reset();

        drawGrid(canvas);

        float x, y;
        // The fill starts at the baseline under the first point, follows the curve and closes back
        // down to the baseline under the last point. Both paths are drawn when the last index is
        // reached, which the leading anchor guarantees takes at least two points.
        for (int i = 0; i < points.size(); i++) {
            x = points.get(i).getX();
            y = points.get(i).getY();
            if (i == 0) {
                curvePath.moveTo(x, y);
                fillPath.moveTo(x, chartHeight + yAxis);
                fillPath.lineTo(x, y);
            } else if (i == points.size() - 1) {
                curvePath.lineTo(x, y);
                fillPath.lineTo(x, y);
                fillPath.lineTo(x, chartHeight + yAxis);
                fillPath.close();
                canvas.drawPath(fillPath, fillPaint);
                canvas.drawPath(curvePath, curvePaint);
            } else {
                curvePath.lineTo(x, y);
                fillPath.lineTo(x, y);
            }
        }

        // The indicator appears only while a touch is in progress; ACTION_UP and ACTION_CANCEL
        // clear touching and redraw to hide it.
        if (touching) {
            drawIndicator(canvas, yAxis);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data the event goes to the default View handling, so touches on an empty chart
        // are not consumed.
        if (values == null || values.size() < 1) {
            return super.onTouchEvent(event);
        }
        touching = true;
        float x = event.getX();
        float dt;

        // Guards against a selection left over from a larger data set before points are rebuilt.
        if (points.size() <= selectedIndex) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                anchorX = x;
                // The nearest point's index is reduced by one and floored at 0, then anchorX snaps
                // to that point so later moves are measured from it.
                selectedIndex = findNearestIndex(points, x) - 1;
                selectedIndex = selectedIndex < 0 ? 0 : selectedIndex;
                anchorX = points.get(selectedIndex).getX();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // dt is the drag distance from the anchor point; the selection steps only when the
                // drag passes the full gap to the neighbouring point.
                dt = x - anchorX;
                if (selectedIndex == 0 && dt < 0) {
                    selectedIndex = 0;
                } else if (selectedIndex == points.size() - 1 && dt > 0) {
                    selectedIndex = points.size() - 1 - 1;
                } else if (dt > 0) { // 滑动右侧
                    // Stepping right re-anchors on the new point so the next step needs another
                    // full gap; for points 20 pixels apart, a 25-pixel drag moves one step.
                    if (dt > points.get(selectedIndex + 1).getX() - points.get(selectedIndex).getX()) {
                        selectedIndex = selectedIndex + 1;
                        anchorX = points.get(selectedIndex).getX();
                        LogWriter.logTaggedSimple(TAG, "onTouchEvent: +++++++++" + selectedIndex + "++++++++++++++++++");
                        invalidate();
                    }
                } else if (dt < 0) { // 滑动左侧
                    // Only reached with selectedIndex above 0, because the first branch catches
                    // index 0 with a leftward drag, so index - 1 is valid.
                    float gap = points.get(selectedIndex).getX() - points.get(selectedIndex - 1).getX();
                    if (Math.abs(dt) > gap) {
                        selectedIndex = selectedIndex - 1;
                        selectedIndex = selectedIndex < 0 ? 0 : selectedIndex;
                        anchorX = points.get(selectedIndex).getX();
                        LogWriter.logTaggedSource(TAG, "onTouchEvent:---------" + selectedIndex + "---------------");
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                break;
        }
        return true;
    }

    public void computePoints(List<ChartPoint> values) {
        float yAxis = topTextHeight + gapTextToPoint;
        LogWriter.logTaggedSource(TAG, "initPointXY: ----------------------" + yAxis);

        // A vertical gradient from the plot top to the baseline; CLAMP keeps the end colors beyond
        // that band. It needs chartHeight, so computeScale must run first.
        Shader shader = new LinearGradient(0, yAxis, 0, yAxis + chartHeight,
                gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        float x, y;

        for (int i = 0; i < values.size(); i++) {
            // Adds the extra leading anchor at leftMargin with the first value's height, so the
            // curve and fill start at the left edge of the plot.
            if (i == 0) {
                // y = plot top + chartHeight - (value - minValue) * scaleY; with minValue 0,
                // scaleY 2 and chartHeight 400, value 100 sits 200 pixels above the baseline.
                y = yAxis + chartHeight - values.get(i).getValue2() * scaleY + minValue * scaleY;
                points.add(new PixelPoint(leftMargin, y));
            }

            // Only the x mapping differs: value mode parses clock times, the sample modes parse
            // the numeric time string. Points are appended, so callers clear the list first.
            if (mode == MODE_VALUE) {
                // 时间文字转换为x坐标
                x = timeToX(values.get(i).getTime());
                y = yAxis + chartHeight - values.get(i).getValue2() * scaleY + minValue * scaleY;
                points.add(new PixelPoint(x, y));
            } else if (mode == MODE_CALORIE) {
                x = valueToX(values.get(i).getTime());
                y = yAxis + chartHeight - values.get(i).getValue2() * scaleY + minValue * scaleY;
                points.add(new PixelPoint(x, y));
            } else if (mode == MODE_CLIMB) {
                x = valueToX(values.get(i).getTime());
                y = yAxis + chartHeight - values.get(i).getValue2() * scaleY + minValue * scaleY;
                points.add(new PixelPoint(x, y));
            } else if (mode == MODE_SPEED) {
                x = valueToX(values.get(i).getTime());
                y = yAxis + chartHeight - values.get(i).getValue2() * scaleY + minValue * scaleY;
                points.add(new PixelPoint(x, y));
            }
        }
    }

    /**
     * Builds six sample points for value mode, times from "0:0" to "24:00", the last of which
     * lands on the right edge.
     */
    public List<ChartPoint> getValue() {
        List<ChartPoint> values = new ArrayList<ChartPoint>();
        ChartPoint chartPoint = new ChartPoint();
        chartPoint.setValue2(100f);
        chartPoint.setTime("0:0");
        values.add(chartPoint);

        for (int i = 1; i < 4; i++) {
            ChartPoint temp = new ChartPoint();
            temp.setValue2(110f);
            temp.setTime(i + ":0" + i);
            LogWriter.logTaggedSource(TAG, "getValue: time=" + temp.getTime() + "  value=" + temp.getValue2());
            values.add(temp);
        }
        ChartPoint chartPoint1 = new ChartPoint();
        chartPoint1.setValue2(110f);
        chartPoint1.setTime("13:10");
        LogWriter.logTaggedSource(TAG, "getValue: time=" + chartPoint1.getTime() + "  value=" + chartPoint1.getValue2());
        values.add(chartPoint1);

        ChartPoint chartPoint2 = new ChartPoint();
        chartPoint2.setValue2(110f);
        chartPoint2.setTime("24:00");
        LogWriter.logTaggedSource(TAG, "getValue: time=" + chartPoint2.getTime() + "  value=" + chartPoint2.getValue2());
        values.add(chartPoint2);
        return values;
    }

    /**
     * Returns one calorie sample: value 300 at x value 0.5, which setSecondaryValue also stores as
     * the time string.
     */
    public List<ChartSample> getCalorieValue() {
        List<ChartSample> values = new ArrayList<ChartSample>();
        ChartSample chartPoint = new ChartSample();
        chartPoint.setPrimaryValue(300f);
        chartPoint.setSecondaryValue(0.5f);
        values.add(chartPoint);
        return values;
    }

    public void setValue(List<? extends ChartPoint> values) {
        LogWriter.logTaggedSimple(TAG, "setValue: 设置值-----------------");
        // Restores value-mode range, scale and labels, so data set here is always drawn on the 0
        // to 200, 24-hour axes.
        setValueModeDefaults();
        // The previously held list is emptied when a different list arrives, so a caller's earlier
        // list does not keep its contents.
        if (this.values != null && this.values != values) {
            this.values.clear();
        }

        if (this.points != null) {
            this.points.clear();
        }
        setBaseValue(values);
    }

    public void setCalorieValue(List<ChartSample> values) {
        setDataWithMode(values, MODE_CALORIE);
    }

    private void setDataWithMode(List<ChartSample> dayRecords, int mode) {
        // The mode is switched even when the list is empty, in which case the earlier range,
        // labels and points are left as they were.
        this.mode = mode;
        if (dayRecords == null || dayRecords.size() == 0) {
            return;
        }
        float max = dayRecords.get(0).getPrimaryValue(), min = dayRecords.get(0).getPrimaryValue(),
                maxScale = dayRecords.get(0).getSecondaryValue();
        // Scans primary values for the y range and secondary values for the largest x value;
        // because of the else-if, one sample can lower min or raise max, not both.
        for (int i = 0; i < dayRecords.size(); i++) {
            if (dayRecords.get(i).getPrimaryValue() < min) {
                min = dayRecords.get(i).getPrimaryValue();
            } else if (dayRecords.get(i).getPrimaryValue() > max) {
                max = dayRecords.get(i).getPrimaryValue();
            }
            if (maxScale < dayRecords.get(i).getSecondaryValue()) {
                maxScale = dayRecords.get(i).getSecondaryValue();
            }
        }
        // minValue only follows the data when it is negative; otherwise it keeps its current
        // value.
        if (min < 0) {
            minValue = min;
        }

        // Equal min and max would give a zero range, so max is raised by 2; a non-positive x
        // maximum is raised by 1.
        maxValue = max == min ? max + 2 : max;
        maxScale = maxScale <= 0 ? maxScale + 1 : maxScale;
        valueRange = maxValue - minValue; // 纵坐标值范围
        // Above 7 the x scale is rounded up to a multiple of 7 so createAxisLabels can split it
        // into seven whole steps: 9.3 gives ceil(9.3 / 7) * 7 = 14, while 5.2 gives 6.
        this.maxScale = (float) (Math.ceil(maxScale) > 7 ? Math.ceil(maxScale / 7) * 7 : Math.ceil(maxScale));
        xLabels = createAxisLabels(dayRecords, this.maxScale);

        if (this.values != null && this.values != dayRecords) {
            this.values.clear();
        }

        if (this.points != null) {
            this.points.clear();
        }

        setBaseValue(dayRecords);
    }

    public void setSpeed(List<ChartSample> values) {
        setDataWithMode(values, MODE_SPEED);
    }

    public void setClimbValue(List<ChartSample> values) {
        setDataWithMode(values, MODE_CLIMB);
    }

    private void setBaseValue(List<? extends ChartPoint> values) {
        this.values = values;
        if (values == null || values.size() == 0) {
            return;
        }
        // 采用延时计算，待View各项尺寸计算完成后再计算X，Y轴坐标值
        post(new Runnable() {
            @Override
            public void run() {
                computeScale();
                points.clear();
                // Reads the field rather than the argument, so if a later call replaced the data
                // before this runs, the newer list is drawn.
                computePoints((List<ChartPoint>) LChartView.this.values);
                invalidate();
            }
        });
    }

    public static class ChartPoint {
        String time;
        float value;

        /**
         * getValue2 returns the y value; ChartSample's setPrimaryValue also writes this field so
         * samples plot through the same path.
         */
        public float getValue2() {
            return value;
        }

        public String getTime() {
            return time;
        }

        public void setValue2(float value) {
            this.value = value;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Adapts samples to ChartPoint: the primary value becomes the y value and the secondary value,
     * as text, becomes the time string that valueToX parses.
     */
    public static class ChartSample extends ChartPoint {
        float primaryValue, secondaryValue;

        public float getPrimaryValue() {
            return primaryValue;
        }

        public float getSecondaryValue() {
            return secondaryValue;
        }

        public void setPrimaryValue(float value) {
            this.value = value;
            this.primaryValue = value;
        }

        public void setSecondaryValue(float value) {
            // The secondary value is stored as its String.valueOf text, for example 0.5 as "0.5",
            // which valueToX turns back into a float.
            this.time = String.valueOf(value);
            this.secondaryValue = value;
        }
    }

    // 点，实际像素值
    class PixelPoint {
        /**
         * Pixel coordinates in the view, already offset by the margins and scaled.
         */
        float x;
        float y;

        public PixelPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    private static final String TAG = "LChartView";

}
