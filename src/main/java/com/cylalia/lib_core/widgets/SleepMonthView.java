/*
 * Plots one stacked vertical bar per day of a month from a list of sleep beans. For the selected
 * day it shows a popup with the total duration as hours and minutes plus a date, and passes that
 * date to a DateSelectListener. setData sets the data, the month length taken from dateString, and
 * the per-day and per-hour step sizes; onMeasure recomputes the steps from the measured size. A
 * touch picks the day under the finger. The touchDown, dragging and selectedIndex fields carry the
 * gesture from ACTION_DOWN through moves, where a drag shifts the selection and keeps the parent
 * from intercepting, until release. The selection stays after the finger lifts.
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

import java.lang.ref.WeakReference;
import java.util.List;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

public class SleepMonthView extends View {
    private final String logTag = "SleepMonthView";

    private final Context context;
    private float viewWidth, viewHeight; //View的宽高
    // 间隔数量
    private int daysInMonth = 30;
    /**
     * Base date for the month; setData keeps it when given an empty string.
     */
    private String dateString = "2023-06-20";
    //每天和每小时的步长大小
    private float stepX, stepY;
    //画笔
    private Paint textPaint, dateTextPaint, valueTextPaint, tickPaint, deepPaint, lightPaint, eyePaint, awakePaint, thumbPaint;

    //按颜色区分
    private int lightColor;
    private int deepColor;
    private int eyeMoveColor;
    private int awakeColor;
    private int textColor;
    private int lineColor;
    private int thumbTextColor;
    private int thumbDateColor;
    private int thumbBackgroundColor;
    // 时间范围，单位：小时
    private float timeRangeHours = 12.0F;
    private int delayMillis = 500;
    /**
     * Stored as given, not copied. onDraw and touch handling search it by getTime for each day
     * slot.
     */
    private List<SleepHistogramView.SleepValueBean> sleepData;
    //睡眠柱状图的偏移
    private float chartLeft;
    private float chartTop;
    /**
     * Vertical space kept above the bars; the popup, thumbHeight tall, is drawn inside it.
     */
    private float chartBottom;
    /**
     * Stroke width of the four bar paints, so each bar is drawn as a line this wide.
     */
    private float barStrokeWidth;
    private RefreshTask refreshTask;
    private boolean touchDown;//如果手指按下意味着，需要显示在屏幕上
    private boolean dragging;//可以拖动
    /**
     * -1 means no day is selected; otherwise it is a day index that has data. Touches set it, and
     * only resetSelection clears it.
     */
    private int selectedIndex = -1;
    private DateSelectListener listener; //选取睡眠数据的日期的监听器

    /**
     * Width of the popup box, used both to draw it and to keep it inside the view.
     */
    private float selectedBarWidth;
    /**
     * Height of the popup box; the connector line to the bar starts here.
     */
    private float thumbHeight;


    /**
     * Turns on dragging only while the finger is still down, so a call after release changes
     * nothing.
     */
    private void enableDrag() {
        if (touchDown) {
            dragging = true;
            invalidate();
        }
    }

    /**
     * Clears the selection only when no touch is active, and ends the touch in both cases. The
     * MOVE branch sets touchDown false first, so a move to a new day without dragging clears
     * selectedIndex and redraws.
     */
    private void resetSelection() {
        if (!touchDown && selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
        touchDown = false;
    }

    /**
     * Reads colors from the SleepWeekView styleable with ColorRes fallbacks, then sets fixed sizes
     * and builds every paint. Each constructor calls it once, before any measure or draw.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // 初始化TypedArray以遍历属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SleepWeekView);

        lightColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_light, getResources().getColor(ColorRes.cl_sleep_light2));
        deepColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_deep, getResources().getColor(ColorRes.cl_sleep_deep2));
        eyeMoveColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_eye_move, getResources().getColor(ColorRes.cl_sleep_eye));
        awakeColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_awake, getResources().getColor(ColorRes.cl_sleep_awake));
        textColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_text, getResources().getColor(ColorRes.cl_sleep_thumb));
        lineColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_line, getResources().getColor(ColorRes.cl_driver));
        thumbTextColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_thumb, getResources().getColor(ColorRes.cl_sleep_thumb));
        thumbDateColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_thumb2, getResources().getColor(ColorRes.cl_sleep_thumb2));
        thumbBackgroundColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_thumb_bg, getResources().getColor(ColorRes.cl_sleep_thumb_bg));

        // 不要忘记释放TypedArray对象
        ta.recycle();
        //默认的偏移量
        chartTop = UiUtils.dpToPx(0);
        chartLeft = UiUtils.dpToPx(0);
        barStrokeWidth = UiUtils.dpToPx(5);
        dateTextPaint = new Paint();
        dateTextPaint.setAntiAlias(true);
        dateTextPaint.setColor(textColor);
        dateTextPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        valueTextPaint = new Paint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setColor(textColor);
        valueTextPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(lineColor);
        tickPaint.setStrokeWidth(UiUtils.dpToPx(1.5f));

        deepPaint = new Paint();
        deepPaint.setAntiAlias(true);
        deepPaint.setColor(deepColor);
        deepPaint.setStrokeWidth(barStrokeWidth);

        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setColor(lightColor);
        lightPaint.setStrokeWidth(barStrokeWidth);

        eyePaint = new Paint();
        eyePaint.setAntiAlias(true);
        eyePaint.setColor(eyeMoveColor);
        eyePaint.setStrokeWidth(barStrokeWidth);

        awakePaint = new Paint();
        awakePaint.setAntiAlias(true);
        awakePaint.setColor(awakeColor);
        awakePaint.setStrokeWidth(barStrokeWidth);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStrokeWidth(UiUtils.dpToPx(1));
        thumbPaint.setColor(thumbBackgroundColor);

        this.selectedBarWidth = UiUtils.dpToPx(120);
        this.chartBottom = UiUtils.dpToPx(87);
        this.thumbHeight = UiUtils.dpToPx(57);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        refreshTask = new RefreshTask(this);
    }

    public SleepMonthView(Context context) {
        super(context);
        this.context = context;
        readAttributes(context, null);
    }

    public SleepMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    public SleepMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * 设置睡眠月数据的方法
     *
     * @param weekData       睡眠数据
     * @param timeRangeHours 时间范围（单位：小时）
     * @param dateString     日期
     */
    public void setData(List<SleepHistogramView.SleepValueBean> weekData, int timeRangeHours, String dateString) {
        // Keeps the list by reference and recomputes both steps from the last measured size.
        // Called before onMeasure, it leaves stepX at 0 until measuring sets it again. Example:
        // viewHeight 300 px, chartBottom 174 px and a 12-hour range give stepY = 126 / 12 = 10.5
        // px per hour. A timeRangeHours of 0 makes stepY infinite.
        this.sleepData = weekData;
        this.timeRangeHours = timeRangeHours;
        if (!dateString.isEmpty()) {
            this.dateString = dateString;
        }
        // The month length comes from DateUtils for the stored date, so an empty argument reuses
        // the previous month.
        this.daysInMonth = DateUtils.getDaysInMonth(this.dateString);
        this.stepX = viewWidth / daysInMonth;
        this.stepY = (viewHeight - chartTop - chartBottom - chartLeft) / this.timeRangeHours;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < 7; i++) {
        }

        // 绘制时间范围的刻度
        if (sleepData != null && sleepData.size() > 0) {
            // Each day slot uses the first bean whose time equals the slot index. Days without one
            // stay blank, and later beans with the same time are ignored.
            for (int i = 0; i < daysInMonth; i++) {
                //依次查找
                SleepHistogramView.SleepValueBean weekSleepModel = null;
                for (SleepHistogramView.SleepValueBean item : sleepData) {
                    if (item.getTime() == i) {
                        weekSleepModel = item;
                        break;
                    }
                }
                if (weekSleepModel != null) {
                    // Durations are divided by 60 to match the hour-based stepY. Here `deep` holds
                    // the light duration and `light` holds the deep duration, and the bars below
                    // use them so that deepPaint draws the deep duration at the bottom and
                    // lightPaint draws the light duration above it.
                    float deep = weekSleepModel.getLightSleepDuration() * 1.0f / 60;
                    float light = weekSleepModel.getDeepSleepDuration() * 1.0f / 60;
                    float eye = weekSleepModel.getEyeMoveDuration() * 1.0f / 60;
                    float awake = weekSleepModel.getWakeSleepDuration() * 1.0f / 60;
                    float sum = deep + light + eye + awake;
                    LogWriter.logTaggedSimple(logTag, "deep = " + weekSleepModel.toString());
                    //draw deep sleep time bar
                    float left = (i + 0.5f) * stepX;
                    // The baseline is chartTop + chartBottom + timeRangeHours * stepY, which
                    // equals viewHeight when the top and left offsets are zero, so bars rise from
                    // the bottom edge. Segments stack upward (deep, light, eye movement, then
                    // awake), each starting where the previous one ended. A full range reaches y =
                    // chartBottom.
                    canvas.drawLine(left, chartTop + chartBottom + (timeRangeHours - light) * stepY, left, chartTop + chartBottom + timeRangeHours * stepY, deepPaint);
                    canvas.drawLine(left, chartTop + chartBottom + (timeRangeHours - light - deep) * stepY, left, chartTop + chartBottom + (timeRangeHours - light) * stepY, lightPaint);
                    canvas.drawLine(left, chartTop + chartBottom + (timeRangeHours - light - deep - eye) * stepY, left, chartTop + chartBottom + (timeRangeHours - light - deep) * stepY, eyePaint);
                    canvas.drawLine(left, chartTop + chartBottom + (timeRangeHours - sum) * stepY, left, chartTop + chartBottom + (timeRangeHours - light - deep - eye) * stepY, awakePaint);
                    // The popup is drawn only for the selected day, and only when that day's stage
                    // sum is above 0.
                    if (i == selectedIndex && sum > 0) {//在Thumb中显示结果
                        float dashHeight = UiUtils.dpToPx(1);
                        // Connector line from the popup's bottom edge to 1 dp above the bar top.
                        canvas.drawLine(left, thumbHeight, left, chartTop + chartBottom + (timeRangeHours - sum) * stepY - dashHeight, thumbPaint);
                        float x;
                        // Clamps the popup centre so the box stays inside 0 to viewWidth: with a
                        // 240 px box, a bar at x = 30 puts the centre at 120 and the box at 0 to
                        // 240.
                        if (left < selectedBarWidth / 2) {
                            x = selectedBarWidth / 2;
                        } else if (left > viewWidth - selectedBarWidth / 2) {
                            x = viewWidth - selectedBarWidth / 2;
                        } else {
                            x = left;
                        }
                        canvas.drawRoundRect(new RectF(x - selectedBarWidth / 2, 0, x + selectedBarWidth / 2, thumbHeight), UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), thumbPaint);
                        //显示TextThumb
                        textPaint.setColor(thumbTextColor);
                        // Uses totalDuration, not the sum of the stage durations; 455 shows as "7"
                        // and "35".
                        int duration = weekSleepModel.getTotalDuration();
                        textPaint.setTextSize(UiUtils.spToPx(context, 20));
                        String hourString = "" + duration / 60;
                        float hourWidth = textPaint.measureText(hourString);
                        // Text pieces are placed left to right by their measured widths plus a
                        // growing dp offset. textPaint switches between 20 sp for numbers and 12
                        // sp for units before each piece is measured.
                        canvas.drawText(hourString, x - selectedBarWidth / 2 + UiUtils.dpToPx(14), UiUtils.dpToPx(28), textPaint);
                        textPaint.setTextSize(UiUtils.spToPx(context, 12));
                        String hourUnit = context.getString(ResourceIds.string_hour);
                        float hourUnitWidth = textPaint.measureText(hourUnit);
                        canvas.drawText(hourUnit, x - selectedBarWidth / 2 + UiUtils.dpToPx(15) + hourWidth, UiUtils.dpToPx(28), textPaint);
                        textPaint.setTextSize(UiUtils.spToPx(context, 20));
                        String minuteString = "" + duration % 60;
                        float minuteWidth = textPaint.measureText(minuteString);
                        canvas.drawText(minuteString, x - selectedBarWidth / 2 + UiUtils.dpToPx(16) + hourWidth + hourUnitWidth, UiUtils.dpToPx(28), textPaint);
                        textPaint.setTextSize(UiUtils.spToPx(context, 12));
                        String minuteUnit = context.getString(ResourceIds.string_minute_unit);
                        canvas.drawText(minuteUnit, x - selectedBarWidth / 2 + UiUtils.dpToPx(17) + hourWidth + hourUnitWidth + minuteWidth, UiUtils.dpToPx(28), textPaint);
                        textPaint.setColor(thumbDateColor);
                        // DateUtils builds the shown date string from the bean's day index and
                        // dateString.
                        String date = DateUtils.addDaysToDate(weekSleepModel.getTime(), dateString);
                        canvas.drawText(date, x - selectedBarWidth / 2 + UiUtils.dpToPx(14), UiUtils.dpToPx(43), textPaint);
                        // Called from onDraw, so the listener fires on every redraw while a day is
                        // selected, possibly many times for the same date.
                        if (listener != null) {
                            listener.onDateSelected(date);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the spec sizes as the measured size whatever the spec mode, then recomputes both steps
     * from them and the current daysInMonth and timeRangeHours.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置Chart的宽度
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 设置Chart的高度
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        //重新计算
        stepX = viewWidth / daysInMonth;
        stepY = (viewHeight - chartTop - chartBottom - chartLeft) / timeRangeHours;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN always returns true, so the later moves and the release reach this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown = true;
            // 获取触摸的X坐标
            float touchX = event.getX();
            // 获取触摸的Y坐标
            float touchY = event.getY();

            // 确保触摸点在有效范围内
            if (touchX < 0) {
                touchX = 0;
            } else if (touchX > viewWidth) {
                touchX = viewWidth;
            }

            // 根据触摸的X坐标计算对应的天
            int selectHour = (int) (touchX / stepX);

            if (sleepData != null && sleepData.size() > 0) {
                if (selectHour >= 0 && selectHour < daysInMonth) {
                    SleepHistogramView.SleepValueBean selectedHourData = null;
                    for (SleepHistogramView.SleepValueBean it : sleepData) {
                        if (it.getTime() == selectHour) {
                            selectedHourData = it;
                            break;
                        }
                    }
                    // A new day with data is selected, and dragging turns on at once because
                    // touchDown was just set. Touching the already selected day leaves dragging as
                    // it was, so a later move off it without dragging clears the selection.
                    if (selectedHourData != null && selectHour != selectedIndex) {
                        selectedIndex = selectHour;
                        enableDrag();
                    }
                }
            }
            // Passed to View's handler, whose result is ignored here.
            super.onTouchEvent(event);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 获取触摸的X坐标
            float touchX = event.getX();
            // 获取触摸的Y坐标
            float touchY = event.getY();

            // 确保触摸点在有效范围内
            if (touchX < 0) {
                touchX = 0;
            } else if (touchX > viewWidth) {
                touchX = viewWidth;
            }

            // 根据触摸的X坐标计算对应的天
            int selectMinute = (int) (touchX / stepX);
            if (selectMinute == selectedIndex) {//选择状态不变
                if (dragging) {//正在拖拽
                    //滑动在区块内部，阻止父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            } else {//查找选择的时间范围内数据
                if (dragging) {//正在拖拽
                    //滑动在区块内部，阻止父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // 确保触摸点在有效范围内
                    if (sleepData != null && sleepData.size() > 0 && selectMinute >= 0 && selectMinute < daysInMonth) {
                        SleepHistogramView.SleepValueBean selectedMinuteData = null;
                        for (SleepHistogramView.SleepValueBean it : this.sleepData) {
                            if (it.getTime() == selectMinute) {
                                selectedMinuteData = it;
                                break;
                            }
                        }
                        // A drag onto a day without data keeps the last selected day while still
                        // consuming the event.
                        if (selectedMinuteData != null) {
                            if (selectMinute != selectedIndex) {
                                selectedIndex = selectMinute;
                                invalidate();
                            }
                        }
                    }
                    return true;
                } else {
                    //解锁父布局，允许拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touchDown = false;
                    resetSelection();
                    return super.onTouchEvent(event);
                }
            }
            // Reached when the finger stays on the selected day without dragging.
            return super.onTouchEvent(event);
        } else {
            //解锁父布局，允许拦截
            getParent().requestDisallowInterceptTouchEvent(false);
            // Every action other than down and move lands in this branch and lets the parent
            // intercept again. Only up and cancel end the gesture, and selectedIndex is kept, so
            // the popup stays visible.
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                touchDown = false;
            }
            return super.onTouchEvent(event);
        }
    }


    /**
     * Receives the date string of the day shown in the popup.
     */
    public interface DateSelectListener {
        void onDateSelected(String dateString);
    }

    /**
     * Calls enableDrag on the view it was created for. It holds that view through a WeakReference,
     * so a run after the view is collected does nothing.
     */
    private static class RefreshTask implements Runnable {

        private final WeakReference<SleepMonthView> viewRef;

        RefreshTask(SleepMonthView chart) {
            viewRef = new WeakReference<>(chart);
        }

        @Override
        public void run() {
            SleepMonthView view = viewRef.get();
            if (view != null) view.enableDrag();
        }
    }

    /**
     * Replaces any previous listener; null stops notifications, since onDraw checks for it.
     */
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }
}
