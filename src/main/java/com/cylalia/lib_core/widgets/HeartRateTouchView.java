/*
 * Draws a one-day heart-rate line chart in which each minute of the day maps to one horizontal
 * step, and lets the user touch the chart to pick a minute and see its reading in a popup. setData
 * stores the entries and value bounds, onSizeChanged turns the view size into pixels per minute
 * (stepX) and pixels per unit (stepY), and onDraw maps each entry through computePoint, splitting
 * the series into runs wherever consecutive entries are 30 or more minutes apart. onTouchEvent
 * only turns the touch x into a minute index (touchIndex) and requests a redraw; onDraw then
 * matches that index against the entries to set the selection it draws.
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

import java.util.List;

import app.util.DensityUtil;
import app.util.MathUtils;
import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

/**
 * Chart state is shared between the touch handler, which writes touchIndex, and onDraw, which
 * resolves selectedTime and selectedPosition from it, so the selection only changes when a frame
 * is drawn.
 */
public class HeartRateTouchView extends View {
    private final Context context;
    /**
     * Value bounds of the vertical axis; computePoint pins readings outside them to the top or
     * bottom edge, and their difference divides the chart height to give stepY.
     */
    private int maxValue = 160;
    private int minValue = 40;
    /**
     * Subtracted from every entry time before it becomes a minute index on the x axis and before
     * it is matched against touchIndex.
     */
    private int timeOffset = 0;
    private int hrValueColor;//曲线颜色
    private int hrTextColor;//X轴或Y轴文字颜色
    private int thumbColor;
    private int touchLineColor;//网格线颜色
    private float chartLeft;
    private float rightPadding;
    private float chartTop;
    private float chartBottomPadding;
    private float popupHeight;
    /**
     * Entries are drawn in list order and only the first 1440 are used; each gives a minute via
     * getTime and a reading via getData.
     */
    private List<ColumnChartView.ValueBean> dataList;
    private Paint curvePaint;
    private Paint fillPaint;
    private Paint textPaint;
    private Paint touchLinePaint;
    /**
     * Pixels per minute, set in onSizeChanged so that 1439 steps span the chart width.
     */
    private float stepX;
    /**
     * Pixels per unit of reading; multiplied by a reading's distance from maxValue to get its y
     * below chartTop.
     */
    private float stepY;
    private float viewWidth;
    private float viewHeight;
    private int selectedTime = -1;//当前触摸的时间（第几分钟）
    private int selectedPosition = -1;//当前触摸的数据在列表中的位置
    /**
     * Minute index under the finger, computed in onTouchEvent; it persists after the finger lifts,
     * and setData does not reset it.
     */
    private int touchIndex = -1;//当前触摸的时间（第几分钟）
    private boolean touching;//是否正在触摸
    /**
     * Set by requestParentIntercept on ACTION_DOWN; decides whether a move to a new minute updates
     * touchIndex or gives the gesture back to the parent.
     */
    private boolean dragging; // 是否正在持续拖动
    /**
     * Rebuilt at the start of each run in onDraw; fillPath follows the same curve 1dp lower and is
     * closed down to the chart bottom.
     */
    private Path curvePath;
    private Path fillPath;
    private Paint thumbPaint;//选中竖线及顶部背景画笔
    /**
     * Width of the selection popup, set from the system language in initAttributes and used to
     * keep the popup inside the view.
     */
    private float popupWidth;
    private int thumbBgColor;//最上面的背景色
    private int thumbTextColor;//顶点下方字号颜色
    private Paint thumbTextPaint;

    public HeartRateTouchView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public HeartRateTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public HeartRateTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    // 设置数据
    public void setData(List<ColumnChartView.ValueBean> dataList, int maxValue, int minValue, int timeOffset) {
        // The list reference is kept as given, so onDraw reads whatever the list holds at draw
        // time.
        this.dataList = dataList;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.timeOffset = timeOffset;
        // Clearing the selection here does not clear touchIndex, so the next draw selects again if
        // an entry's time minus the new offset equals the old touch index.
        this.selectedTime = -1;
        this.selectedPosition = -1;

        // Before the first measure viewHeight is 0 and stepY is left to onSizeChanged; after that
        // it is recomputed here because the value range may have changed. Equal maxValue and
        // minValue make the divisor zero, and float division then gives an infinite stepY.
        if (viewHeight > 0)
            this.stepY = (viewHeight - chartTop - chartBottomPadding) / (maxValue - minValue);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Hour positions use 60 minutes times stepX per hour; only hours 0, 6, 12, 18 and 23 get a
        // label, with baselines 14dp below the chart bottom. Hour 0 is left-aligned at chartLeft,
        // and the others are centred by subtracting half their measured width.
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                canvas.drawText("00:00", chartLeft + i * 60 * stepX, viewHeight - chartBottomPadding + UiUtils.dpToPx(14f), textPaint);
            } else if (i == 23) {
                // The last label reads 24:00 and is centred on the x of hour 23.
                canvas.drawText("24:00", chartLeft + i * 60 * stepX - textPaint.measureText("24:00") / 2, viewHeight - chartBottomPadding + UiUtils.dpToPx(14f), textPaint);
            } else if (i % 6 == 0) {
                String text;
                if (i < 10) {
                    text = "0" + i + ":00";
                } else {
                    text = i + ":00";
                }
                canvas.drawText(text, chartLeft + i * 60 * stepX - textPaint.measureText(text) / 2, viewHeight - chartBottomPadding + UiUtils.dpToPx(14f), textPaint);
            }
        }


        // 画横向网格线及对应数值，最上方为最大值
        canvas.drawLine(0, chartTop, viewWidth, chartTop, touchLinePaint);
        // Every axis value label is right-aligned against the view's right edge and sits 4dp above
        // its grid line.
        canvas.drawText(maxValue + "", viewWidth - textPaint.measureText(maxValue + ""), chartTop - UiUtils.dpToPx(4f), textPaint);


        // Grid values are truncated to int: with bounds 40 and 160 the three inner lines read 130,
        // 100 and 70, placed a quarter, a half and three quarters of the chart height below
        // chartTop.
        int value75 = (int) (minValue + (maxValue - minValue) * 0.75f);
        canvas.drawLine(0, chartTop + stepY * (maxValue - minValue) * 0.25f, viewWidth, chartTop + stepY * (maxValue - minValue) * 0.25f, touchLinePaint);
        canvas.drawText(value75 + "", viewWidth - textPaint.measureText(value75 + ""), chartTop + stepY * (maxValue - minValue) * 0.25f - UiUtils.dpToPx(4f), textPaint);

        int value50 = (int) (minValue + (maxValue - minValue) * 0.5f);
        canvas.drawLine(0, chartTop + stepY * (maxValue - minValue) * 0.5f, viewWidth, chartTop + stepY * (maxValue - minValue) * 0.5f, touchLinePaint);
        canvas.drawText(value50 + "", viewWidth - textPaint.measureText(value50 + ""), chartTop + stepY * (maxValue - minValue) * 0.5f - UiUtils.dpToPx(4f), textPaint);

        int value25 = (int) (minValue + (maxValue - minValue) * 0.25f);
        canvas.drawLine(0, chartTop + stepY * (maxValue - minValue) * 0.75f, viewWidth, chartTop + stepY * (maxValue - minValue) * 0.75f, touchLinePaint);
        canvas.drawText(value25 + "", viewWidth - textPaint.measureText(value25 + ""), chartTop + stepY * (maxValue - minValue) * 0.75f - UiUtils.dpToPx(4), textPaint);

        // 画最底部下方线
        canvas.drawLine(0, viewHeight - chartBottomPadding, viewWidth, viewHeight - chartBottomPadding, touchLinePaint);
        canvas.drawText(minValue + "", viewWidth - textPaint.measureText(minValue + ""), viewHeight - chartBottomPadding - UiUtils.dpToPx(4), textPaint);

        // Gradient fill under curve
        // 渐变颜色 由 #EB4C66 渐变到 #FFFFFF
        fillPaint.setShader(
                new LinearGradient(0, chartTop,
                        0, viewHeight - chartBottomPadding,
                        Color.parseColor("#EB4C66"), Color.parseColor("#FFFFFF"),
                        Shader.TileMode.CLAMP));

        // Without data only the axes and labels are drawn.
        if (dataList != null) {


            // Capped at 1440 entries, one per minute of a day; any later entries are ignored,
            // including as the next point after entry 1439.
            int count = dataList.size() > 1440 ? 1440 : dataList.size();
            boolean isCurveEmpty = true;
            // segmentStartTime, startIndex and the prev and prev2 points hold the state of the
            // current run of entries; -1 and NaN mark that no run is open, and all of them are
            // reset when a run ends.
            int segmentStartTime = -1;//连续段起点时间
            int time = -1;//当前点时间，即连续段终点时间
            float prevX = Float.NaN;  // 前值点 X
            int startIndex = -1;//连续段起点ID
            float prev2X = Float.NaN;  // 前前值点 X
            float prevY = Float.NaN;
            float prev2Y = Float.NaN;
            for (int i = 0; i < count; i++) {
                ColumnChartView.ValueBean bean = dataList.get(i);
                time = bean.getTime();  // 绝对分钟
                // The selection is resolved while drawing. It moves only when some entry's time,
                // less timeOffset, equals touchIndex exactly; otherwise the previous selectedTime
                // and selectedPosition stay.
                if (time - timeOffset == touchIndex) {
                    selectedPosition = i;
                    selectedTime = time - timeOffset;
                }
                // x comes from the offset time and y from the reading clamped to the value bounds,
                // both truncated to whole pixels.
                Point point = computePoint(bean.getData(), time - timeOffset);
                float x = point.x;
                float y = point.y;

                // 连续段开始跟踪
                if (segmentStartTime == -1) {
                    startIndex = i;
                    segmentStartTime = time;
                }

                // 初始化 prev 点
                if (Float.isNaN(prevX)) {
                    // At the first point of a run, the previous point is taken from the entry
                    // before it, even when that entry belongs to the previous run; for entry 0 the
                    // point itself is used instead.
                    if (i > 0) {
                        ColumnChartView.ValueBean prevBean = dataList.get(i - 1);
                        Point prevPoint = computePoint(prevBean.getData(), prevBean.getTime() - timeOffset);
                        prevX = prevPoint.x;
                        prevY = prevPoint.y;
                    } else {
                        prevX = x;
                        prevY = y;
                    }
                }
                // Initialize prev2 (前前值)
                if (Float.isNaN(prev2X)) {
                    // Same fallback for the point two back: entry i-2 when it exists, otherwise
                    // the previous point.
                    if (i > 1) {
                        ColumnChartView.ValueBean prev2Bean = dataList.get(i - 2);
                        Point prev2Point = computePoint(prev2Bean.getData(), prev2Bean.getTime() - timeOffset);
                        prev2X = prev2Point.x;
                        prev2Y = prev2Point.y;
                    } else {
                        prev2X = prevX;
                        prev2Y = prevY;
                    }
                }

                // Next point
                int nextTime;
                float nextX, nextY;
                // The last entry uses itself as its next point, which makes its time gap 0, so the
                // final run is never closed inside the loop and is drawn after it.
                if (i < count - 1) {
                    ColumnChartView.ValueBean nextBean = dataList.get(i + 1);
                    nextTime = nextBean.getTime();
                    Point nextPoint = computePoint(nextBean.getData(), nextTime - timeOffset);
                    nextX = nextPoint.x;
                    nextY = nextPoint.y;
                } else {
                    nextTime = time;
                    nextX = x;
                    nextY = y;
                }

                // 绘制贝塞尔（使用保存的段路径）
                if (isCurveEmpty) {
                    // A run starts with a moveTo on fresh paths; the fill path starts 1dp below
                    // the curve, as every later fill point does.
                    curvePath = new Path();
                    fillPath = new Path();
                    curvePath.moveTo(x, y);
                    fillPath.moveTo(x, y + DensityUtil.dpToPx(context,1));
                    prev2X = prevX;
                } else {
                    // 控制点（使用前前值点与后值点）
                    float dx1 = x - prev2X;
                    // Tangents follow the Catmull-Rom form: the first control point follows the
                    // direction from the point two back to the current point, the second the
                    // direction from the previous point to the next one.
                    float dy1 = y - prev2Y;
                    float dx2 = nextX - prevX;
                    float dy2 = nextY - prevY;

                    // 平滑：限制偏移
                    float limitX = stepX * 2f;
                    // Only positive differences are capped, at 2 steps in x and 5 steps in y;
                    // negative ones pass unchanged. With stepX 0.7px a 3-minute jump gives dx1
                    // 2.1, which is capped to 1.4.
                    if (dx1 > limitX) {
                        dx1 = limitX;
                    }
                    if (dx2 > limitX) {
                        dx2 = limitX;
                    }
                    float limitY = stepY * 5f;
                    if (dy1 > limitY) {
                        dy1 = limitY;
                    }
                    if (dy2 > limitY) {
                        dy2 = limitY;
                    }

                    // Each control point moves 20% of its difference: with stepX 1, prev (100,
                    // 200), prev2 (99, 205) and current (101, 190), dx1 is 2 and dy1 is -15, so
                    // cp1 is (100.4, 197).
                    float cp1x = prevX + dx1 * 0.2f;
                    float cp1y = prevY + dy1 * 0.2f;
                    float cp2x = x - dx2 * 0.2f;
                    float cp2y = y - dy2 * 0.2f;

                    curvePath.cubicTo(cp1x, cp1y, cp2x, cp2y, x, y);
                    // prev2X takes the old previous x here, before prevX moves to the current
                    // point at the end of the iteration; prev2Y is shifted there instead.
                    prev2X = prevX;

                    // 填充路径：比曲线低 1dp
                    fillPath.cubicTo(cp1x, cp1y + DensityUtil.dpToPx(context,1), cp2x, cp2y + DensityUtil.dpToPx(context,1), x, y + DensityUtil.dpToPx(context,1));
                }

                // 与下一点时间差 >= 30 分钟时结束连续段并绘制
                if (nextTime - time >= 30) {
                    // A gap of 30 or more minutes to the next entry ends the run at the current
                    // entry: 10:00 followed by 10:30 ends it, while 10:00 followed by 10:29 does
                    // not.
                    if (segmentStartTime != -1 && time != -1 && startIndex != -1) {
                        // A run of one entry has no curve, so it is shown as a dot of 1dp radius
                        // in the curve paint.
                        if (segmentStartTime == time) {  // 仅1点：画圆点
                            ColumnChartView.ValueBean onlyBean = dataList.get(startIndex);
                            Point onlyPoint = computePoint(onlyBean.getData(), segmentStartTime - timeOffset);
                            float onlyRadius = DensityUtil.dpToPx(context, 1);
                            canvas.drawCircle(onlyPoint.x, onlyPoint.y, onlyRadius, curvePaint);
                        } else {  // 多点：固定高填充 + 曲线

                            // The fill is closed by going straight down to the chart bottom at the
                            // run's last x, across to its first x, then up to 1dp below its first
                            // reading; that last line uses the raw reading without the clamping in
                            // computePoint.
                            fillPath.lineTo(chartLeft + (time - timeOffset) * stepX, viewHeight - chartBottomPadding);
                            // 左基线：startIndex 到 viewHeight-offset
                            fillPath.lineTo(chartLeft + (segmentStartTime - timeOffset) * stepX, viewHeight - chartBottomPadding);
                            fillPath.lineTo(chartLeft + (segmentStartTime - timeOffset) * stepX, chartTop + (maxValue - dataList.get(startIndex).getData()) * stepY + DensityUtil.dpToPx(context, 1));
                            fillPath.close();

                            canvas.drawPath(fillPath, fillPaint);
                            canvas.drawPath(curvePath, curvePaint);
                        }
                    }
                    // Reset段变量
                    isCurveEmpty = true;
                    // Leaving the prev values at NaN makes the next entry reseed them, and
                    // isCurveEmpty makes it start new paths.
                    segmentStartTime = -1;
                    time = -1;
                    prevX = Float.NaN;
                    startIndex = -1;
                    prev2X = Float.NaN;
                    prevY = Float.NaN;
                    prev2Y = Float.NaN;
                } else {
                    // Shifts the window: after this, prev is the current point and prev2 is the
                    // old prev, ready for entry i+1.
                    prevX = x;  // 更新前值
                    prev2Y = prevY;
                    isCurveEmpty = false;
                    prevY = y;
                }
            }
            // 强制处理未封闭的段
            if (!isCurveEmpty) {
                // A run still open after the loop is closed the same way; its curve is drawn even
                // for a single point, where the path holds only a moveTo.
                if (segmentStartTime != -1 && time != -1 && startIndex != -1) {
                    if (segmentStartTime == time) {  // 仅1点：画圆点
                        ColumnChartView.ValueBean onlyBean = dataList.get(startIndex);
                        Point onlyPoint = computePoint(onlyBean.getData(), segmentStartTime - timeOffset);
                        float onlyRadius = DensityUtil.dpToPx(context, 1);
                        canvas.drawCircle(onlyPoint.x, onlyPoint.y, onlyRadius, curvePaint);
                    } else {  // 多点：固定高填充

                        fillPath.lineTo(chartLeft + (time - timeOffset) * stepX, viewHeight - chartBottomPadding);
                        // 左基线：startIndex 到 viewHeight-offset
                        fillPath.lineTo(chartLeft + (segmentStartTime - timeOffset) * stepX, viewHeight - chartBottomPadding);
                        fillPath.lineTo(chartLeft + (segmentStartTime - timeOffset) * stepX, chartTop + (maxValue - dataList.get(startIndex).getData()) * stepY + DensityUtil.dpToPx(context, 1));
                        fillPath.close();

                        canvas.drawPath(fillPath, fillPaint);
                    }
                }
                canvas.drawPath(curvePath, curvePaint);
            }

            // The selection is drawn after all runs, so the marker and popup appear on top of the
            // curve.
            if (selectedTime != -1 && selectedPosition > -1 && selectedPosition < this.dataList.size()) {
                // 画出选中点中间的柱体
                ColumnChartView.ValueBean bean = this.dataList.get(selectedPosition);
                // 计算柱子中心坐标
                float cx = chartTop + (maxValue - bean.getData()) * stepY + stepX / 2;
                if (cx < chartTop + stepX / 2)
                    cx = chartTop + stepX / 2;
                if (cx > viewHeight - chartBottomPadding - stepX / 2) {
                    cx = viewHeight - chartBottomPadding - stepX / 2 - UiUtils.dpToPx(1f);
                }
                // 画出中间的长条
                thumbPaint.setColor(hrValueColor);
                // The marker line is centred in the selected minute's step, (selectedTime + 0.5)
                // steps from chartLeft, and runs from the top of the view to 1dp above the chart
                // bottom.
                canvas.drawLine(chartLeft + (selectedTime + 0.5f) * stepX, 0, chartLeft + (selectedTime + 0.5f) * stepX, viewHeight - chartBottomPadding - UiUtils.dpToPx(1f), thumbPaint);

                // 计算顶部圆角矩形左边界（使长条中点对齐矩形中心）
                float rectCenterX = chartLeft + (selectedTime + 0.5f) * stepX - popupWidth / 2;
                // 限制矩形在视图宽度之内
                float minTopX = 0;
                float maxTopX = viewWidth - popupWidth;
                // The popup is centred on the marker and then clamped into 0 to viewWidth minus
                // popupWidth; with the marker at x 10 and a 360px popup, the left edge of -170
                // becomes 0.
                if (rectCenterX < minTopX) {
                    rectCenterX = minTopX;
                } else if (rectCenterX > maxTopX) {
                    rectCenterX = maxTopX;
                }


                // 画出顶部圆角矩形背景
                thumbPaint.setColor(thumbBgColor);
                // The popup covers the top popupHeight (57dp) of the view, which lies within the
                // 87dp chartTop margin above the chart area.
                android.graphics.RectF roundRect = new android.graphics.RectF(
                        rectCenterX,
                        0,
                        rectCenterX + popupWidth,
                        popupHeight
                );
                canvas.drawRoundRect(roundRect, UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), thumbPaint);

                // 画出顶部大字体 心率数值
                thumbTextPaint.setColor(thumbColor);
                // Text size is set on every draw because the same paint switches from 20sp for the
                // reading to 12sp for the unit and the time, and it stays at 12sp afterwards.
                thumbTextPaint.setTextSize(UiUtils.spToPx(context, 20f));
                String text = bean.getData() + "";
                canvas.drawText(text, rectCenterX + UiUtils.dpToPx(16f), UiUtils.dpToPx(28f), thumbTextPaint); // 依据需要可以调整间距
                // 计算数值宽度
                float textWidth = thumbTextPaint.measureText(text);
                thumbTextPaint.setTextSize(UiUtils.spToPx(context, 12f));
                // The unit text starts 3dp after the end of the reading: 16dp start plus the
                // reading's width plus 3dp.
                canvas.drawText(context.getString(ResourceIds.heart_once), rectCenterX + textWidth + UiUtils.dpToPx(19f), UiUtils.dpToPx(28f), thumbTextPaint);

                // 画出顶部小字体 时间
                thumbTextPaint.setColor(thumbTextColor);
                // The time label formats the entry's own time without subtracting timeOffset,
                // while the marker position uses the offset time.
                canvas.drawText(formatTime(bean.getTime()), rectCenterX + UiUtils.dpToPx(14f), UiUtils.dpToPx(43f), thumbTextPaint);

            }

        }
    }

    /**
     * Readings below minValue land on the chart bottom and readings above maxValue land on
     * chartTop. With stepY 2 and bounds 40 to 160, a reading of 100 lands 120px below chartTop,
     * and 30 lands 240px below it, the same as 40.
     */
    private Point computePoint(int value, int index) {
        Point point = new Point();
        point.x = (int) (chartLeft + index * stepX);
        if (value < minValue) {
            point.y = (int) (chartTop + (maxValue - minValue) * stepY);
        } else if (value > maxValue) {
            point.y = (int) chartTop;
        } else {
            point.y = (int) (chartTop + (maxValue - value) * stepY);
        }
        return point;
    }

    /**
     * Formats a minute count as zero-padded HH:MM: 125 gives 02:05. Hours are not wrapped, so 1440
     * gives 24:00 and larger counts give hours above 24.
     */
    private String formatTime(int minute) {
        int h = minute / 60;
        int m = minute % 60;
        return (h > 9 ? h + ":" : "0" + h + ":") + (m > 9 ? "" + m : "0" + m);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both spec sizes are taken as they are, whatever the mode, so the view always takes the
        // full size the parent offers; setMeasuredDimension is called here directly instead of
        // through super.onMeasure.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 1439 intervals place minute 0 at chartLeft and minute 1439 at w minus chartLeft minus
        // rightPadding. With w 1080, chartLeft 4.5 and rightPadding 60, this gives about 0.703px
        // per minute.
        stepX = (w - chartLeft * 2 - rightPadding) / 1439f;
        // Uses the value range current at resize time; setData recomputes stepY when the range
        // changes later.
        stepY = (h - chartTop - chartBottomPadding) / (maxValue - minValue);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Colours come from layout attributes, with resource colours as defaults; the array is
        // recycled once all of them are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartRateView);
        this.hrValueColor = typedArray.getColor(R.styleable.HeartRateView_color_hr_value, getResources().getColor(ColorRes.cl_heart));
        this.hrTextColor = typedArray.getColor(R.styleable.HeartRateView_color_hr_text, getResources().getColor(ColorRes.cl_step_text2));
        this.touchLineColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));
        this.thumbColor = typedArray.getColor(R.styleable.HeartRateView_color_hr_thumb, getResources().getColor(ColorRes.cl_step_text));
        this.thumbTextColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));
        this.thumbBgColor = typedArray.getColor(R.styleable.HeartRateView_color_hr_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));

        typedArray.recycle();

        // A chartTop of 87dp leaves room above the chart for the 57dp popup and the max value
        // label, and chartBottomPadding holds the hour labels drawn 14dp below the chart bottom.
        this.chartLeft = DensityUtil.dpToPx(context, 1.5f);
        this.rightPadding = DensityUtil.dpToPx(context, 20);
        this.chartTop = UiUtils.dpToPx(87f);
        this.popupHeight = UiUtils.dpToPx(57f);
        chartBottomPadding = DensityUtil.dpToPx(context, 20);

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        // CornerPathEffect rounds the corners of the stroked path with a 20px radius, on top of
        // the cubic smoothing.
        curvePaint.setPathEffect(new CornerPathEffect(20)); // adjust radius (pixels) for stronger/weaker rounding
        curvePaint.setColor(hrValueColor);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(DensityUtil.dpToPx(context, 2f));
        curvePaint.setStrokeJoin(Paint.Join.ROUND);  // 拐角圆
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(hrTextColor);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        touchLinePaint = new Paint();
        touchLinePaint.setAntiAlias(true);
        touchLinePaint.setColor(touchLineColor);
        touchLinePaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbBgColor);
        thumbPaint.setStrokeWidth(UiUtils.dpToPx(1f));

        // The popup is 120dp wide when the language is zh and 140dp otherwise, including when the
        // language is null.
        String language = MathUtils.getLanguage();
        if (language != null && language.equals("zh")) {
            popupWidth = UiUtils.dpToPx(120f);
        } else {
            popupWidth = UiUtils.dpToPx(140f);

        }
        thumbTextPaint = new Paint();
        thumbTextPaint.setAntiAlias(true);
        thumbTextPaint.setColor(thumbColor);
        thumbTextPaint.setTextSize(UiUtils.spToPx(context, 11.5f));


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Action 0 is ACTION_DOWN. The touch x is clamped to the view width and turned into a
        // minute by truncating (x - chartLeft) / stepX: with chartLeft 4.5 and stepX 0.703, x 300
        // gives minute 420 (07:00). Indices outside 0 to 1439 can result near the edges, and they
        // match no entry.
        if (action == 0) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touching = true;
            float x = event.getX();
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }

            int index = (int) ((x - chartLeft) / stepX);
            touchIndex = index;
            String log = "onTouchEvent = " + touchIndex + "curIndex = " + selectedTime;
            // Sets dragging and redraws, so that onDraw can turn touchIndex into a selection;
            // returning true claims the rest of the gesture.
            requestParentIntercept();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }

            int index = (int) ((x - chartLeft) / stepX);
            String log = "onTouchMove index = " + index + "curIndex = " + selectedTime;
            // A move only matters when it reaches a minute that is neither the current touch index
            // nor the selected minute; other moves keep the parent from intercepting and redraw
            // nothing.
            if (index != touchIndex && index != selectedTime) {
                // dragging becomes true on every ACTION_DOWN, so a move after a down follows the
                // finger by updating touchIndex and redrawing.
                if(dragging == true){
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touching = true;
                    touchIndex = index;
                    invalidate();
                    return true;
                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    clearSelection();
                    return super.onTouchEvent(event);
                }
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            touching = true;
            return true;
        } else {
            // Up, cancel and other actions hand interception back to the parent; touchIndex and
            // the selection stay, so the marker and popup remain after the finger lifts.
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);
        }

    }

    /**
     * While touching, it marks the gesture as a drag, stops the parent from intercepting and
     * requests a redraw; otherwise it lets the parent intercept again.
     */
    private void requestParentIntercept() {
        if (touching) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Resets only selectedTime, not selectedPosition or touchIndex, and redraws only when a
     * selection existed; the next draw selects again if an entry matches touchIndex.
     */
    private void clearSelection() {
        if (selectedTime != -1) {
            selectedTime = -1;
            invalidate();
        }
    }
}
