/*
 * Draws a column chart of daily percentage ranges on a scale fixed at 80–100%. Each column has a
 * full-height track, and each entry with a positive max gets a bar from its min to its max, with
 * labelled grid lines at every quarter of the scale. onMeasure and setData derive the shared
 * layout state (unitHeight, columnGap) that both onDraw and onTouchEvent use, so touched columns
 * line up with drawn ones. Touch turns an x position into a column index in selectedIndex. The
 * next onDraw then draws an indicator line and a tooltip with that entry's range and a date built
 * from startDate, and reports the date to the listener.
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
import app.util.DateUtils;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class Spo2MonthView extends View {

    /**
     * Kept for the sp-to-px conversions in onDraw, which need a Context.
     */
    private final Context context;
    /**
     * Log tag for the bar coordinates written in onDraw.
     */
    private final String tag = "Spo2MonthView";

    private Paint gridPaint; // 线条画笔

    /**
     * Every y position is topMargin + (maxValue - value) * unitHeight, so with unitHeight 10 px a
     * value of 95 sits 50 px below topMargin. maxValue must stay above minValue, since their
     * difference is a divisor in onMeasure and setData.
     */
    private int maxValue = 100, minValue = 80; //最大值和最小值
    private int normalColor;
    private int beginColor;
    private int endColor;
    private int textColor;

    private int lineColor;

    private Paint normalPaint;
    private Paint beginPaint;
    private Paint endPaint;
    private Paint textPaint;

    private int thumbColor;
    private int thumbBgColor;
    private int thumbTextColor;

    private Paint thumbBgPaint;
    private Paint thumbPaint;

    // view width and height
    private float width, height;

    // bar左右间距
    private float columnGap;

    //线的宽度
    private float barWidth;

    //每个单位数值对应的高度
    private float unitHeight;

    /**
     * Height of the tooltip box drawn from the top edge; topMargin leaves room above the plot for
     * it.
     */
    private float thumbHeight;

    /**
     * Space above the top grid line and below the bottom one; the plot height is what lies between
     * them.
     */
    private float bottomMargin, topMargin;

    /**
     * Width of the tooltip box; its left edge is clamped so the box stays inside 0..width.
     */
    private float tooltipWidth;
    /**
     * Stays 0 until setData runs, so a measure before the first setData spreads the columns over
     * the full width.
     */
    private float horizontalPadding;

    /**
     * Entries are placed by their getTime() value as column index, not by their list position.
     */
    private List<ColumnChartView.ValueBean> data;
    /**
     * Number of column slots, and the base of the columnGap divisor (columnCount - 1), so it is
     * expected to exceed 1.
     */
    private int columnCount = 7;

    /**
     * Highlighted column, or -1 for none; onDraw compares it with each entry's getTime().
     */
    private int selectedIndex = -1;
    /**
     * Base date passed with an entry's time to DateUtils.addDaysToDate to build the tooltip date.
     */
    private String startDate = "2023-06-20";

    private OnSelectListener listener;

    private int defaultDuration = 500;

    /**
     * Set by handlePress and cleared on up or cancel; while true, moves to another column drag the
     * selection instead of handing the gesture to the parent.
     */
    private boolean pressed;
    /**
     * True from a down until a move hands the gesture back; handlePress only selects while it is
     * true.
     */
    private boolean touching;

    /**
     * A PressTask that calls handlePress through a weak reference.
     */
    private Runnable pressTask;

    /**
     * Column under the finger at the last down or drag; moves that stay in this column keep the
     * gesture.
     */
    private int lastTouchIndex; // 上次触摸的下标

    /**
     * Each constructor stores the context and then reads colours and sizes through initAttributes.
     */
    public Spo2MonthView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public Spo2MonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public Spo2MonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * With a finger down, selects the column from the last down, marks the press so later moves
     * drag the selection, and stops the parent from intercepting; otherwise it only lets the
     * parent intercept again.
     */
    private void handlePress() {
        if (touching) {
            pressed = true;
            selectedIndex = lastTouchIndex;
            this.getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Redraws only when something was selected, so repeated calls do no extra work.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    /**
     * Reads colours from the StepTouchView attribute set, falling back to library colours, then
     * builds the paints. The bar paints share barWidth as stroke width with round caps, so each
     * bar reaches barWidth / 2 past its end points.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);

        normalColor = a.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));
        beginColor = a.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        endColor = a.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        textColor = a.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));

        lineColor = a.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));

        thumbColor = a.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        thumbBgColor = a.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        thumbTextColor = a.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));
        // All attribute reads come before recycle, after which the TypedArray must not be used.
        a.recycle();

        topMargin = UiUtils.dpToPx(87f);
        thumbHeight = UiUtils.dpToPx(57f);
        bottomMargin = UiUtils.dpToPx(4f);
        barWidth = UiUtils.dpToPx(5f);

        normalPaint = new Paint();
        normalPaint.setStrokeWidth(barWidth);
        normalPaint.setColor(normalColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);

        beginPaint = new Paint();
        beginPaint.setStrokeWidth(barWidth);
        beginPaint.setAntiAlias(true);
        beginPaint.setStrokeCap(Paint.Cap.ROUND);
        beginPaint.setColor(beginColor);

        endPaint = new Paint();
        endPaint.setStrokeWidth(barWidth);
        endPaint.setAntiAlias(true);
        endPaint.setStrokeCap(Paint.Cap.ROUND);
        endPaint.setColor(endColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(lineColor);
        gridPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(thumbBgColor);
        thumbBgPaint.setStrokeWidth(UiUtils.dpToPx(1f));

        tooltipWidth = UiUtils.dpToPx(120f);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        pressTask = new PressTask(this);
    }

    /**
     * Replaces the data and layout inputs, drops any selection and redraws. unitHeight is only
     * recomputed once the view has a height; before measuring it is 0, and onMeasure computes it
     * later.
     */
    public void setData(List<ColumnChartView.ValueBean> data, String startDate, int columnCount) {
        this.data = data;
        this.startDate = startDate;

        selectedIndex = -1;
        if (height != 0) {
            unitHeight = (height - topMargin - bottomMargin) / (maxValue - minValue);
        }

        this.columnCount = columnCount;

        barWidth = UiUtils.dpToPx(5f);
        horizontalPadding = UiUtils.dpToPx(20f);

        // Here the free width is split into columnCount - 1 gaps, as in onMeasure, and width is
        // still 0 if the view has not been measured yet.
        columnGap = (width - horizontalPadding - barWidth * columnCount) / (columnCount - 1);
        // Keeps the bar strokes equal to the barWidth just set.
        if (normalPaint != null) {
            normalPaint.setStrokeWidth(barWidth);
        }
        if (beginPaint != null) {
            beginPaint.setStrokeWidth(barWidth);
        }
        if (endPaint != null) {
            endPaint.setStrokeWidth(barWidth);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画背景线
        int i = 0;
        int k = 0;
        while (k < columnCount) {
            // Column k is centred at (k + 0.5) * barWidth + k * columnGap; with barWidth 5 px and
            // columnGap 10 px, column 2 sits at 12.5 + 20 = 32.5 px.
            canvas.drawLine((0.5f + k) * barWidth + k * columnGap, topMargin + barWidth / 2, (0.5f + k) * barWidth + k * columnGap, height - bottomMargin - barWidth / 2, normalPaint);
            k++;
        }
        canvas.drawLine(0, topMargin, width, topMargin, gridPaint);
        // Labels are right-aligned by subtracting their measured width from width, and sit 4 dp
        // above their line.
        canvas.drawText(maxValue + "%", width - textPaint.measureText(maxValue + "%"), topMargin - UiUtils.dpToPx(4f), textPaint);

        // With the scale 80–100 the three inner lines are labelled 95, 90 and 85, a quarter of the
        // range apart.
        int value75 = (int) (minValue + 0.75f * (maxValue - minValue));
        canvas.drawLine(0, topMargin + 0.25f * (maxValue - minValue) * unitHeight, width, topMargin + 0.25f * (maxValue - minValue) * unitHeight, gridPaint);
        canvas.drawText(value75 + "%", width - textPaint.measureText(value75 + "%"), topMargin + 0.25f * (maxValue - minValue) * unitHeight - UiUtils.dpToPx(4f), textPaint);

        int value50 = (int) (minValue + 0.5f * (maxValue - minValue));
        canvas.drawLine(0, topMargin + 0.5f * (maxValue - minValue) * unitHeight, width, topMargin + 0.5f * (maxValue - minValue) * unitHeight, gridPaint);
        canvas.drawText(value50 + "%", width - textPaint.measureText(value50 + "%"), topMargin + 0.5f * (maxValue - minValue) * unitHeight - UiUtils.dpToPx(4f), textPaint);

        int value25 = (int) (minValue + 0.25f * (maxValue - minValue));
        canvas.drawLine(0, topMargin + 0.75f * (maxValue - minValue) * unitHeight, width, topMargin + 0.75f * (maxValue - minValue) * unitHeight, gridPaint);
        canvas.drawText(value25 + "%", width - textPaint.measureText(value25 + "%"), topMargin + 0.75f * (maxValue - minValue) * unitHeight - UiUtils.dpToPx(4f), textPaint);

        canvas.drawLine(0, height - bottomMargin, width, height - bottomMargin, gridPaint);
        canvas.drawText(minValue + "%", width - textPaint.measureText(minValue + "%"), height - bottomMargin - UiUtils.dpToPx(4f), textPaint);

        if (data != null && data.size() > 0) {
            int size = data.size();
            // Only the first columnCount entries are visited; for example, 31 entries with
            // columnCount 30 draw 30.
            if (data.size() <= columnCount) {
                size = data.size();
            } else {
                size = columnCount;
            }
            while (i < size) {

                ColumnChartView.ValueBean DailyStep = data.get(i);
                int time = DailyStep.getTime();

                int max = DailyStep.getMax();
                int min = DailyStep.getMin();

                // Entries whose max is 0 or less draw nothing but the track.
                if (max > 0) {
                    float y = topMargin + (maxValue - max) * unitHeight;
                    float y2 = topMargin + (maxValue - min) * unitHeight;
                    LogWriter.logTaggedSimple(tag, "top = " + y + " bottom = " + y2);

                    // Keeps the rounded top cap from rising above the top grid line.
                    if (y < topMargin + barWidth / 2) {
                        y = topMargin + barWidth / 2;
                    }

                    // If max is below min, the top would fall under the bottom, so the bar shrinks
                    // to a 1 dp stub ending at y2.
                    if (y > y2) {
                        y = y2 - UiUtils.dpToPx(1f);
                    }

                    if (time == selectedIndex) {//选中
                        // The same paint draws the indicator line in beginColor and the tooltip
                        // box in thumbBgColor, so its colour is reset before the box.
                        thumbBgPaint.setColor(beginColor);
                        //画选中指示线
                        canvas.drawLine((selectedIndex + 0.5f) * barWidth + (selectedIndex) * columnGap, 0, (selectedIndex + 0.5f) * barWidth + (selectedIndex) * columnGap, height - bottomMargin - UiUtils.dpToPx(1f), thumbBgPaint);
                        float left;
                        float startX = (selectedIndex + 0.5f) * barWidth + (selectedIndex) * columnGap;
                        // The tooltip is centred on the column and then clamped; a column centre
                        // of 30 px with a 120 px tooltip gives left -30, clamped to 0.
                        left = startX - tooltipWidth / 2f;
                        if (left < 0) {
                            left = 0;
                        } else if (left > width - tooltipWidth) {
                            left = width - tooltipWidth;
                        }
                        thumbBgPaint.setColor(thumbBgColor);
                        RectF rect = new RectF(left, 0, left + tooltipWidth, thumbHeight);
                        float radius = UiUtils.dpToPx(6.7f);
                        canvas.drawRoundRect(rect, radius, radius, thumbBgPaint);

                        thumbPaint.setColor(thumbColor);
                        // Text size is set on each draw: 20 sp for the range, then 12 sp for the
                        // date.
                        thumbPaint.setTextSize(UiUtils.spToPx(context, 20f));
                        String stepNumber = DailyStep.getMin() + "%-" + DailyStep.getMax() + "%";
                        canvas.drawText(stepNumber, left + UiUtils.dpToPx(16f), UiUtils.dpToPx(28f), thumbPaint);

                        thumbPaint.setTextSize(UiUtils.spToPx(context, 12f));
                        thumbPaint.setColor(thumbTextColor);

                        String date = DateUtils.addDaysToDate(DailyStep.getTime(), startDate);
                        canvas.drawText(date, left + UiUtils.dpToPx(14f), UiUtils.dpToPx(43f), thumbPaint);

                        // Runs on every draw pass in which the selected column has an entry with a
                        // positive max, so the listener can get the same date many times.
                        if (null != listener) {
                            listener.onSelect(date);
                        }

                        // The selected bar is drawn with endPaint; every other bar uses
                        // beginPaint.
                        canvas.drawLine((time + 0.5f) * barWidth + time * columnGap, y, (time + 0.5f) * barWidth + time * columnGap, y2, endPaint);
                    } else {
                        canvas.drawLine((time + 0.5f)  * barWidth + time * columnGap, y, (time + 0.5f) * barWidth + time * columnGap, y2, beginPaint);
                    }
                }

                i++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) width, (int) height);

        columnGap = (width - horizontalPadding - barWidth * columnCount) / (columnCount - 1);
        unitHeight = (height - topMargin - bottomMargin) / (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.getParent().requestDisallowInterceptTouchEvent(true);

            touching = true;

            float x = event.getX();

            if (x < 0) {
                x = 0;
            } else if (x > width) {
                x = width;
            }

            int index = (int) (x / (barWidth + columnGap));
            lastTouchIndex = index;
            // A down on the already selected column skips handlePress, so pressed stays false and
            // a later move to another column hands the gesture to the parent.
            if (selectedIndex != index) {
                selectedIndex = index;
                handlePress();
            }

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            if (x < 0) {
                x = 0;
            } else if (x > width) {
                x = width;
            }

            int index = (int) (x / (barWidth + columnGap));
            if (index != lastTouchIndex && index != selectedIndex) {//手指移动距离超过一个时间间隔
                if (pressed) {//已选中过,则允许直接拖动选择
                    this.getParent().requestDisallowInterceptTouchEvent(true);

                    touching = true;
                    selectedIndex = index;
                    lastTouchIndex = index;
                    invalidate();
                    return true;
                } else {//否则直接将事件返回给父控件，同时取消选中
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    clearSelection();
                    return super.onTouchEvent(event);
                }
            } else {//手指没有发生移动或者移动距离未达到一个时间间隔
                // While the finger stays in its column, the gesture is kept and the selection is
                // left as it is.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                return true;
            }
        }

        // Up and cancel end drag mode but keep selectedIndex, so the tooltip stays after the
        // finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
        }
        // Every action other than down and move lets the parent intercept again and falls back to
        // the default handling.
        this.getParent().requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Calls handlePress while holding the view only weakly, so a pending task does not keep the
     * view alive.
     */
    private static class PressTask implements Runnable {

        // 避免内存泄露，这里用弱引用
        private final WeakReference<Spo2MonthView> target;

        PressTask(Spo2MonthView target) {
            this.target = new WeakReference<>(target);
        }

        @Override
        public void run() {
            Spo2MonthView view = target.get();
            // Does nothing once the view has been collected.
            if (view != null) {
                view.handlePress();
            }
        }
    }

    /**
     * Receives the tooltip date string that onDraw builds for the selected entry.
     */
    public interface OnSelectListener {
        void onSelect(String date);
    }
}
