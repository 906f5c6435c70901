/*
 * Draws a year-style sleep chart of twelve columns and lets the user touch a column to show a
 * summary box for it. setData stores the records, the hour scale and a base date, and onMeasure
 * turns the view size into a column width and a pixel-per-unit height. onDraw finds the record
 * whose getTime() matches each column index and stacks four vertical lines from the bottom: deep,
 * light, eye-move, awake. Touch handling sets selectedIndex, isTouching and isSelectionActive.
 * onDraw reads selectedIndex to draw the marker line and box, and it passes the computed date to
 * the listener.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import app.util.DateUtils;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SleepYearView extends View {
    private final Context context;
    private final String TAG = "SleepYearView";
    /**
     * Records are matched to columns by getTime() equal to 0..11, so entries with any other time
     * are never drawn or selectable, and for duplicate times only the first in list order is used.
     */
    private List<SleepHistogramView.SleepValueBean> records;
    private float viewWidth;
    private float viewHeight;
    // 边距
    private float paddingTop;
    private float paddingBottom;
    // 列宽度
    private float columnWidth;
    // 单位高度
    private float unitHeight;
    /**
     * Used as the stroke width of each bar paint, so every drawLine call on a column produces a
     * bar 10dp wide centred on the column.
     */
    private float barWidth;

    // 画笔
    private Paint hourTextPaint, minuteTextPaint, gridPaint, deepPaint, lightPaint, eyePaint, awakePaint, markerPaint;

    private int lightColor;
    private int deepColor;
    private int eyeMoveColor;
    private int awakeColor;
    private int textColor;
    private int lineColor;
    private int timeTextColor;
    private int dateTextColor;
    private int markerBgColor;
    private float indicatorWidth;
    /**
     * Height of the band above the chart area where the marker box sits; every bar coordinate is
     * shifted down by it.
     */
    private float chartTopOffset;
    private float indicatorHeight;
    private Paint textPaint;
    private OnDateSelectListener listener;
    /**
     * Base date handed with a column index to DateUtils.addMonthsToDate when a column is selected;
     * setData replaces it only with a non-empty string.
     */
    private String dateText ="2023-06-20";
    //当前选择的索引
    private int selectedIndex = -1;
    /**
     * isTouching is set on ACTION_DOWN and gates activateSelection; isSelectionActive decides
     * whether ACTION_MOVE drags the selection or abandons it.
     */
    private boolean isTouching;
    private boolean isSelectionActive;
    private InvalidateTask invalidateTask;
    /**
     * Vertical scale of the chart in the same units as the bar durations after dividing by 60; the
     * default 12 applies until setData is called.
     */
    private float maxHours=12f;

    private int animationDuration = 500;


    public SleepYearView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context,null);
    }

    public SleepYearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context,attrs);
    }

    public SleepYearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context,attrs);
    }

    private void activateSelection() {
        if (isTouching) {
            isSelectionActive = true;
            invalidate();
        }
    }

    private void clearSelection() {
        if (!isTouching && selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
        isTouching = false;
    }

    private void initAttributes(Context context,AttributeSet attrs) {
        // The SleepWeekView attribute set is read here; each colour falls back to a shared colour
        // resource when the XML does not set it, and the array is recycled before the paints are
        // built.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SleepWeekView);
        lightColor = typedArray.getColor(R.styleable.SleepWeekView_sleep_week_light, getResources().getColor(ColorRes.cl_sleep_light2));
        deepColor = typedArray.getColor(R.styleable.SleepWeekView_sleep_week_deep, getResources().getColor(ColorRes.cl_sleep_deep2));
        eyeMoveColor = typedArray.getColor(R.styleable.SleepWeekView_sleep_week_eye_move, getResources().getColor(ColorRes.cl_sleep_eye));
        awakeColor = typedArray.getColor(R.styleable.SleepWeekView_sleep_week_awake, getResources().getColor(ColorRes.cl_sleep_awake));
        textColor = typedArray.getColor(R.styleable.SleepWeekView_sleep_week_text, getResources().getColor(ColorRes.cl_sleep_thumb));
        lineColor = typedArray.getColor(R.styleable.SleepWeekView_sleep_week_line, getResources().getColor(ColorRes.cl_driver));
        timeTextColor = typedArray.getColor(R.styleable.SleepWeekView_sleep_week_thumb, getResources().getColor(ColorRes.cl_sleep_thumb));
        dateTextColor = typedArray.getColor(R.styleable.SleepWeekView_sleep_week_thumb2, getResources().getColor(ColorRes.cl_sleep_thumb2));
        markerBgColor = typedArray.getColor(R.styleable.SleepWeekView_sleep_week_thumb_bg, getResources().getColor(ColorRes.cl_sleep_thumb_bg));
        typedArray.recycle();

        paddingTop = UiUtils.dpToPx(0);
        paddingBottom = UiUtils.dpToPx(0);
        barWidth = UiUtils.dpToPx(10);

        // 初始化文字画笔
        hourTextPaint = new Paint();
        hourTextPaint.setAntiAlias(true);
        hourTextPaint.setColor(textColor);
        hourTextPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        minuteTextPaint = new Paint();
        minuteTextPaint.setAntiAlias(true);
        minuteTextPaint.setColor(textColor);
        minuteTextPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        // 初始化分割线画笔
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(lineColor);
        gridPaint.setStrokeWidth(UiUtils.dpToPx(1.5f));

        // 初始化深睡柱状图画笔
        deepPaint = new Paint();
        deepPaint.setAntiAlias(true);
        deepPaint.setColor(deepColor);
        deepPaint.setStrokeWidth(barWidth);;

        // 初始化浅睡柱状图画笔
        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setColor(lightColor);
        lightPaint.setStrokeWidth(barWidth);

        // 初始化快速眼动柱状图画笔
        eyePaint = new Paint();
        eyePaint.setAntiAlias(true);
        eyePaint.setColor(eyeMoveColor);
        eyePaint.setStrokeWidth(barWidth);

        // 初始化清醒柱状图画笔
        awakePaint = new Paint();
        awakePaint.setAntiAlias(true);
        awakePaint.setColor(awakeColor);
        awakePaint.setStrokeWidth(barWidth);

        // 初始化标识框画笔
        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setStrokeWidth(UiUtils.dpToPx(1));
        markerPaint.setColor(markerBgColor);

        // The marker box is 120dp wide and 57dp tall and sits inside the 87dp top band, so the
        // box, the line under it and the bars do not overlap vertically.
        indicatorWidth = UiUtils.dpToPx(120f);
        chartTopOffset = UiUtils.dpToPx(87);
        indicatorHeight = UiUtils.dpToPx(57);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        invalidateTask = new InvalidateTask(this);
    }

    /**
     * unitHeight is recomputed from the current viewHeight. If this runs before the first measure,
     * viewHeight is 0 and the value is negative until onMeasure recomputes it.
     */
    public void setData(List<SleepHistogramView.SleepValueBean> records, int maxHours, String date) {
        this.records = records;
        this.maxHours = (float) maxHours;
        if(!date.isEmpty()){
            this.dateText = date;
        }
        unitHeight = (viewHeight - paddingTop - chartTopOffset - paddingBottom) / this.maxHours; // 根据最大时间调整单位高度
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        for (int i = 0; i < 12; i++) {
        }

        if (records != null && records.size() > 0) {
            for (int i = 0; i < 12; i++) {
                SleepHistogramView.SleepValueBean r =null;
                // Linear search per column, so a full draw scans the list up to twelve times.
                for (SleepHistogramView.SleepValueBean bean : records) {
                    if(bean.getTime() == i){
                        r = bean;
                        break;
                    }
                }
                if(r==null){
                    continue;
                }
                // Dividing by 60 puts each duration in the units of maxHours; for example 120
                // gives 2.0.
                float deepDuration = (float) r.getDeepSleepDuration() / 60;
                float lightDuration = (float) r.getLightSleepDuration() / 60;
                float eyeMoveDuration = (float) r.getEyeMoveDuration() / 60;

                float wakeDuration = (float) r.getWakeSleepDuration() / 60;
                float totalDuration = deepDuration + lightDuration + eyeMoveDuration + wakeDuration;

                LogWriter.logTaggedSimple(TAG, "deep = " + r.toString());

                // 绘制深睡部分
                float deepX = columnWidth * (i + 0.5f); // 中心位置
                // Worked example with 1dp = 1px, viewHeight 400 and maxHours 12: unitHeight is
                // (400 - 87) / 12 ≈ 26.08, so a deepDuration of 2 gives deepY1 ≈ 87 + 10 × 26.08 ≈
                // 347.8 and deepY2 ≈ 400, the chart bottom.
                float deepY1 = paddingTop + chartTopOffset + (maxHours - deepDuration) * unitHeight;
                float deepY2 = paddingTop + chartTopOffset + maxHours * unitHeight;

                canvas.drawLine(deepX, deepY1, deepX, deepY2, deepPaint);


                LogWriter.logTaggedSimple(TAG, "deepY1 = " + deepY1 + " deepY2 = " + deepY2);
                // 绘制浅睡部分
                float lightX = columnWidth * (i + 0.5f); // 中心位置
                // Light sits directly on top of deep: its lower end is deep's upper end, and each
                // later segment subtracts one more duration in the same way.
                float lightY1 = paddingTop + chartTopOffset + (maxHours - lightDuration - deepDuration) * unitHeight;
                float lightY2 = paddingTop + chartTopOffset + (maxHours - deepDuration) * unitHeight;
                canvas.drawLine(lightX, lightY1, lightX, lightY2, lightPaint);

                LogWriter.logTaggedSimple(TAG, "lightY1 = " + lightY1 + " lightY2 = " + lightY2);
                // 绘制眼动部分
                float eyeX = columnWidth * (i + 0.5f); // 中心位置
                float eyeY1 = paddingTop + chartTopOffset  + (maxHours - eyeMoveDuration - lightDuration-deepDuration) * unitHeight;
                float eyeY2 = paddingTop + chartTopOffset  + (maxHours - lightDuration-deepDuration) * unitHeight;
                canvas.drawLine(eyeX, eyeY1, eyeX, eyeY2, eyePaint);

                LogWriter.logTaggedSimple(TAG, "eyeY1 = " + eyeY1 + " eyeY2 = " + eyeY2);
                // 绘制清醒部分
                float awakeX = columnWidth * (i + 0.5f); // 中心位置
                // The awake segment tops out at the sum of all four durations, so the whole stack
                // reaches height totalDuration × unitHeight; values above maxHours draw into the
                // top band.
                float awakeY1 = paddingTop + chartTopOffset + (maxHours - totalDuration) * unitHeight;
                float awakeY2 = paddingTop + chartTopOffset + (maxHours - eyeMoveDuration - lightDuration-deepDuration) * unitHeight;
                canvas.drawLine(awakeX, awakeY1, awakeX, awakeY2, awakePaint);


                LogWriter.logTaggedSimple(TAG, "awakeY1 = " + awakeY1 + " awakeY2 = " + awakeY2);


                // The marker is drawn only for the selected column and only if its stacked total
                // is positive, so a record with all-zero durations can be selected but shows
                // nothing.
                if(i == selectedIndex){
                    if(totalDuration>0){
                        // Vertical marker line from the bottom edge of the box down to 1dp above
                        // the top of the bar stack.
                        canvas.drawLine(columnWidth * (i + 0.5f), indicatorHeight, columnWidth * (i + 0.5f), paddingTop + chartTopOffset + (maxHours - totalDuration) * unitHeight - UiUtils.dpToPx(1), markerPaint);


                        float startX = columnWidth * (i + 0.5f); // 中心位置

                        // 调整 startX 位置不超过起始和结束边界
                        if (startX < indicatorWidth / 2) {
                            startX = indicatorWidth / 2;
                        } else if (startX > viewWidth - indicatorWidth / 2) {
                            startX = viewWidth - indicatorWidth / 2;
                        }
                        
                        // 绘制背景框
                        RectF bgRect = new RectF(
                                startX - indicatorWidth / 2, 0,
                                startX + indicatorWidth / 2, indicatorHeight
                        );
                        canvas.drawRoundRect(bgRect, UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), markerPaint);
                        textPaint.setColor(timeTextColor);


                        //绘制时间
                        int totalMinutes = r.getTotalDuration();
                        //小时
                        textPaint.setTextSize(UiUtils.spToPx(context, 20));
                        String hourString  = totalMinutes / 60 +"";
                        float hourTimeWidth = textPaint.measureText(hourString);
                        canvas.drawText(hourString, startX - indicatorWidth / 2 + UiUtils.dpToPx(14), UiUtils.dpToPx(28), textPaint);

                        textPaint.setTextSize(UiUtils.spToPx(context, 12));
                        String format = context.getString(ResourceIds.string_hour);
                        float hourWidth = textPaint.measureText(format);
                        // Each text piece is placed after the measured widths of the pieces before
                        // it, with the left inset growing by 1dp per piece as a small gap.
                        canvas.drawText(format, startX - indicatorWidth / 2 + UiUtils.dpToPx(15)+hourTimeWidth, UiUtils.dpToPx(28), textPaint);

                        //分钟
                        textPaint.setTextSize(UiUtils.spToPx(context, 20));
                        String minuteString = totalMinutes % 60 +"";
                        float minuteWidth = textPaint.measureText(minuteString);
                        canvas.drawText(minuteString, startX - indicatorWidth / 2 + UiUtils.dpToPx(16) +hourTimeWidth+hourWidth, UiUtils.dpToPx(28), textPaint);
                        textPaint.setTextSize(UiUtils.spToPx(context, 12));
                        canvas.drawText(context.getString(ResourceIds.string_minute_unit), startX - indicatorWidth / 2 + UiUtils.dpToPx(17) +hourTimeWidth+hourWidth+minuteWidth, UiUtils.dpToPx(28), textPaint);


                        textPaint.setColor(dateTextColor);

                        //绘制日期
                        String monthsToDate = DateUtils.addMonthsToDate(r.getTime(), dateText);
                        canvas.drawText(monthsToDate, startX - indicatorWidth / 2 + UiUtils.dpToPx(14),UiUtils.dpToPx(43), textPaint);

                        // This runs on every draw of the selected column, so the listener can
                        // receive the same date repeatedly, not only when the selection changes.
                        if (listener != null) {
                            listener.onDateSelected(monthsToDate);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as-is whatever the measure mode, so wrap_content gets whatever
        // size the parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        LogWriter.logTaggedSimple(TAG, "width= " + viewWidth + " height = " + viewHeight);
        // The column width follows the measured width, so later size changes update it.
        columnWidth = viewWidth / 12f;
        unitHeight = (viewHeight - paddingTop - chartTopOffset - paddingBottom) / maxHours; // 根据最大时间调整单位高度
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down selects the touched column immediately when it has a record, and then arms dragging
        // through activateSelection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;

            float x = event.getX();
            float y = event.getY();

            // 检查 x 是否在指定范围内，如果不在，设置为边缘值
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }

            // With viewWidth 360 each column is 30 wide, so x = 95 gives index 3. x clamped to
            // exactly viewWidth gives 12, which the range check below rejects.
            int newIndex = (int) (x / columnWidth);

            if (records != null && records.size() > 0) {
                if (newIndex >= 0 && newIndex < 12) {
                    SleepHistogramView.SleepValueBean  r = null;
                    for (SleepHistogramView.SleepValueBean bean : records) {
                        if(bean.getTime() == newIndex){
                            r = bean;
                            break;
                        }
                    }
                    // Touching the column that is already selected leaves selectedIndex and
                    // isSelectionActive unchanged.
                    if (r != null && newIndex != selectedIndex) {
                        selectedIndex = newIndex;
                        activateSelection();
                    }
                }
            }
            // Returning true claims the gesture so that later MOVE and UP events are delivered to
            // this view.
            super.onTouchEvent(event);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();

            // 检查 x 是否在指定范围内，如果不在，设置为边缘值
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }

            int newIndex = (int) (x / columnWidth);

            // Move is handled only as a change of column; movement within the current column falls
            // to the branch below.
            if (newIndex != selectedIndex) {
                if (isSelectionActive) {
                    // Stops a scrolling parent from taking the gesture while the finger drags the
                    // selection across columns.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (records != null && records.size() > 0) {
                        if (newIndex >= 0 && newIndex < 12) {
                            SleepHistogramView.SleepValueBean r = null;
                            for (SleepHistogramView.SleepValueBean bean : records) {
                                if(bean.getTime() == newIndex){
                                    r = bean;
                                    break;
                                }
                            }
                            if (r != null && newIndex != selectedIndex) {
                                selectedIndex = newIndex;
                                invalidate();
                            }
                        }
                        return true;
                    }
                    return true;
                } else {
                    // 释放父容器的拦截权
                    getParent().requestDisallowInterceptTouchEvent(false);
                    isTouching = false;
                    clearSelection();
                    return super.onTouchEvent(event);
                }
            } else {
                // Same column: keep the gesture while a selection is active, otherwise leave it to
                // default handling.
                if (isSelectionActive) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            }
        } else {
            // 释放父容器的拦截权
            getParent().requestDisallowInterceptTouchEvent(false);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Lifting only disarms dragging; selectedIndex is kept, so the marker stays drawn
                // after the finger is released.
                isSelectionActive = false;
            }
            return super.onTouchEvent(event);
        }

    }

    /**
     * Holds the view through a WeakReference so a pending runnable does not keep the view alive;
     * run only calls activateSelection, which does nothing unless a touch is in progress.
     */
    private static class InvalidateTask implements Runnable {
        private final WeakReference<SleepYearView> viewRef;

        InvalidateTask(SleepYearView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            SleepYearView view = viewRef.get();
            if (view != null) {
                view.activateSelection();
            }
        }
    }



    /**
     * Receives the date string computed for the selected column each time that column's marker is
     * drawn.
     */
    public interface OnDateSelectListener {
         void onDateSelected( String date);
    }
    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
}
