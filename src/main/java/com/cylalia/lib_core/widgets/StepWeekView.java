/*
 * Draws a column chart with one value per day and horizontal guide lines at 0, 25, 50, 75 and 100
 * percent of maxSteps, and lets the user pick a day by touch. setData stores records whose time is
 * a day offset from startDate and whose data is the value, resets the selection and recomputes
 * geometry; onMeasure recomputes spacing and scale from the measured size. onTouchEvent maps the
 * finger's x to a column index in selectedIndex and redraws. onDraw then highlights that column
 * and draws a bubble with its value, unit and date, and passes the date to the listener. The touch
 * code switches the parent's right to intercept on and off, so a drag either moves the selection
 * or goes to the parent.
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

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.util.DateUtils;
import app.util.LogWriter;
import app.util.UiUtils;

public class StepWeekView extends View {

    private final String TAG = "StepWeekView";

    private final Context context;
    private Paint normalPaint;
    private Paint beginPaint;
    private Paint endPaint;
    private Paint textPaint;
    private Paint thumbBgPaint;
    private Paint thumbTextPaint;
    private Paint linePaint;
    private int colorNormal;
    private int colorBegin;
    private int colorEnd;
    private int colorText;
    private int colorThumb;
    private int colorThumbBg;
    private int colorThumbText;
    private int lineColor;
    private float viewWidth;
    private float viewHeight;
    private float bottomMargin;    //底部边距
    private float chartTop;   //图表上边距
    private float barWidth;          //柱子宽度
    private float barGap;           //柱子间距
    /**
     * Pixels per step: (viewHeight - chartTop - bottomMargin) / maxSteps.
     */
    private float stepScale;        //步数像素比
    /**
     * getTime() of each record is its column index and day offset; getData() is the value.
     */
    private List<ColumnChartView.ValueBean> records;
    private int maxSteps = 2000;
    /**
     * 当前选中的索引位置
     */
    private int selectedIndex = -1;
    /**
     * 当前按压的索引位置
     */
    private int pressedIndex;
    private Runnable longPressTask;

    private float bubbleHeight;
    private float bubbleWidth;//气泡宽度

    private int dayCount = 7;
    /**
     * Base date that each record's day offset is added to for the bubble's date line.
     */
    private String startDate = "2023-06-20";

    public void setData(List<ColumnChartView.ValueBean> records, int maxSteps, String startDate, int dayCount) {
        this.records = records;
        this.maxSteps = maxSteps;
        this.startDate = startDate;
        // Resetting the selection keeps a bubble from the previous data set from being drawn over
        // the new one.
        selectedIndex = -1;
        // viewHeight is 0 before the first measure; onMeasure computes the scale itself in that
        // case.
        if (viewHeight != 0) {
            stepScale = (viewHeight - chartTop - bottomMargin) / maxSteps;//有效的高度除以最大值就是1个值需要占的像素高度
        }
        this.dayCount = dayCount;
        barWidth = UiUtils.dpToPx(7.7f);
        // No redraw is requested here, so new data shows on the next invalidate or layout, and
        // onMeasure recomputes barGap on each layout.
        barGap = (viewWidth - (barWidth * dayCount)) / dayCount;
        if (normalPaint != null) {
            normalPaint.setStrokeWidth(barWidth);
        }
        if (beginPaint != null) {
            beginPaint.setStrokeWidth(barWidth);
        }
        if (endPaint != null) {
            endPaint.setStrokeWidth(barWidth);
        }
    }


    public StepWeekView(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
    }

    public StepWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }

    public StepWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
    }

    /**
     * While a finger is down, this marks the press as long, selects the pressed column, stops the
     * parent intercepting and redraws; otherwise it only hands interception back. onTouchEvent
     * calls it directly on ACTION_DOWN, and LongPressTask calls it through its weak reference.
     */
    private void onLongPress() {

        if (mIsTouching) {
            mIsLongPressed = true;
            selectedIndex = pressedIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }


    /**
     * 清除选择
     */
    private void clearSelection() {
        // Redraws only when a selection existed, so repeated calls during one drag cost nothing.
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        colorNormal = ta.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));
        colorBegin = ta.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        colorEnd = ta.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        lineColor = ta.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));
        colorText = ta.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));
        colorThumb = ta.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        colorThumbBg = ta.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        colorThumbText = ta.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));
        ta.recycle();

        // The 87dp band above the chart holds the 57dp bubble, which is drawn from y = 0.
        chartTop = UiUtils.dpToPx(87);
        bubbleHeight = UiUtils.dpToPx(57);

        bottomMargin = UiUtils.dpToPx(4);
        barWidth = UiUtils.dpToPx(7.7f);
        normalPaint = new Paint();
        normalPaint.setStrokeWidth(barWidth);
        normalPaint.setColor(colorNormal);
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        beginPaint = new Paint();
        beginPaint.setStrokeWidth(barWidth);
        beginPaint.setAntiAlias(true);
        beginPaint.setStrokeCap(Paint.Cap.ROUND);
        beginPaint.setColor(colorBegin);
        endPaint = new Paint();
        endPaint.setStrokeWidth(barWidth);
        endPaint.setAntiAlias(true);
        endPaint.setStrokeCap(Paint.Cap.ROUND);
        endPaint.setColor(colorEnd);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(colorText);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setTextSize(UiUtils.spToPx(context, 10.6f));


        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(colorThumbBg);
        thumbBgPaint.setStrokeWidth(UiUtils.dpToPx(1));
        bubbleWidth = UiUtils.dpToPx(120);

        thumbTextPaint = new Paint();
        thumbTextPaint.setAntiAlias(true);
        thumbTextPaint.setColor(colorThumb);

        thumbTextPaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        longPressTask = new LongPressTask(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grey full-height tracks go first so the value columns drawn afterwards cover them.
        for (int i = 0; i < dayCount; i++) {
            float centerX = (barWidth * (i + .5f)) + (barGap * i);
            float startY = chartTop + barWidth / 2;
            float stopY = viewHeight - bottomMargin - barWidth / 2;

            canvas.drawLine(centerX, startY, centerX, stopY, normalPaint);
        }
        float startY = chartTop;
        float stopY = startY;
        // Each guide line spans the full width with its label right-aligned 4dp above it; this top
        // line marks maxSteps.
        canvas.drawLine(0, startY, viewWidth, stopY, linePaint);
        canvas.drawText(maxSteps + "", viewWidth - textPaint.measureText(maxSteps + "")
                , startY - UiUtils.dpToPx(4), textPaint);

        float value25 = maxSteps * .25f;
        float value75 = maxSteps * .75f;
        int threeQuarter = (int) value75;
        canvas.drawLine(0, startY + (value25 * stepScale), viewWidth, stopY + value25 * stepScale, linePaint);
        canvas.drawText(threeQuarter + "", viewWidth - textPaint.measureText(threeQuarter + "")
                , startY + (maxSteps * .25f * stepScale) - UiUtils.dpToPx(4), textPaint);

        float value5 = maxSteps * .5f;
        int half = (int) value5;
        canvas.drawLine(0, startY + value5 * stepScale, viewWidth, stopY + value5 * stepScale, linePaint);
        canvas.drawText(half + "", viewWidth - textPaint.measureText(half + "")
                , startY + (maxSteps * .5f * stepScale) - UiUtils.dpToPx(4), textPaint);

        float value25d = maxSteps * .75f;
        int quarter = (int) (maxSteps * .25f);
        canvas.drawLine(0, startY + value25d * stepScale, viewWidth, stopY + value25d * stepScale, linePaint);
        canvas.drawText(quarter + "", viewWidth - textPaint.measureText(quarter + "")
                , startY + (maxSteps * .75f * stepScale) - UiUtils.dpToPx(4), textPaint);


        // Zero line at the chart bottom, below the column caps.
        canvas.drawLine(0, viewHeight - bottomMargin, viewWidth, viewHeight - bottomMargin, linePaint);
        canvas.drawText("0", viewWidth - textPaint.measureText("0")
                , viewHeight - bottomMargin - UiUtils.dpToPx(4), textPaint);

        if (records != null && records.size() > 0) {
            // At most dayCount records are drawn, in list order.
            int valueSize = records.size() <= dayCount ? records.size() : dayCount;
            int selectedEntry = -1;
            for (int j = 0; j < valueSize; j++) {
                ColumnChartView.ValueBean valueBean = records.get(j);
                // Bars are placed by the record's time (day offset), not by list position. selectedEntry
                // keeps the list position of the selected bar.
                int pos = valueBean.getTime();
                int step = valueBean.getData();
                LogWriter.logTaggedSimple(TAG, "pos = " + pos + " step = " + step);
                if (step > 0) {
                    // The column top lies the scaled gap between maxSteps and the value below
                    // chartTop: chartTop 200, viewHeight 800, bottomMargin 10 and maxSteps 2000
                    // give stepScale 0.295, so a value of 1000 starts at 200 + 295 + barWidth / 2.
                    startY = chartTop + ((float) (maxSteps - step) * stepScale) + barWidth / 2;
                    stopY = viewHeight - bottomMargin - barWidth / 2;

                    // Values above maxSteps are clamped to the chart top; a column too short to
                    // show starts 1dp above its bottom.
                    if (startY < chartTop + barWidth / 2) {
                        startY = chartTop + barWidth / 2;
                    }
                    if (startY > stopY) {
                        startY = stopY - UiUtils.dpToPx(1);
                    }

                    // The selected column uses the end colour. selectedEntry is set only here, so
                    // a selected day with no positive record gets no bubble.
                    if (pos == selectedIndex) {
                        selectedEntry = j;
                        canvas.drawLine((barWidth * (pos + .5f)) + (barGap * pos)
                                , startY, (barWidth * (pos + .5f)) + (barGap * pos), stopY, endPaint);
                    } else {
                        canvas.drawLine((barWidth * (pos + .5f)) + (barGap * pos)
                                , startY, (barWidth * (pos + .5f)) + (barGap * pos), stopY, beginPaint);
                    }
                }
            }
            if (selectedIndex != -1 && selectedEntry > -1 && selectedEntry < records.size()) {
                ColumnChartView.ValueBean valueBean = records.get(selectedEntry);
                startY = chartTop + ((float) (maxSteps - valueBean.getData()) * stepScale) + barWidth / 2;
                stopY = viewHeight - bottomMargin - barWidth / 2;

                if (startY < chartTop + barWidth / 2) {
                    startY = chartTop + barWidth / 2;
                }
                if (startY > stopY) {
                    startY = stopY - UiUtils.dpToPx(1);
                }
                // thumbBgPaint is reused: first in the begin colour for the 1dp connector from the
                // top edge to just above the column cap, then in the bubble colour.
                thumbBgPaint.setColor(colorBegin);
                canvas.drawLine((selectedIndex + .5f) * barWidth + (selectedIndex * barGap)
                        , 0, (selectedIndex + .5f) * barWidth + (selectedIndex * barGap)
                        , startY - barWidth / 2 - UiUtils.dpToPx(1), thumbBgPaint);

                // 气泡保持在视图范围内
                float thumbStart = (selectedIndex + .5f) * barWidth + (selectedIndex * barGap) - bubbleWidth / 2;
                // The bubble is centred on the column, then clamped to [0, viewWidth -
                // bubbleWidth] so that bubbles over edge columns stay inside the view.
                if (thumbStart < 0) {
                    thumbStart = 0;
                } else if (thumbStart > viewWidth - bubbleWidth) {
                    thumbStart = viewWidth - bubbleWidth;
                }
                thumbBgPaint.setColor(colorThumbBg);
                RectF rectF = new RectF(thumbStart, 0, thumbStart + bubbleWidth, bubbleHeight);
                canvas.drawRoundRect(rectF, UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), thumbBgPaint);
                thumbTextPaint.setColor(colorThumb);
                // thumbTextPaint is resized per string: 20sp for the value, then 12sp for the
                // unit, which starts 3dp past the value's measured width; the date keeps the 12sp
                // size.
                thumbTextPaint.setTextSize(UiUtils.spToPx(this.context, 20f));
                String text = valueBean.getData() + "";
                canvas.drawText(text, thumbStart + UiUtils.dpToPx(16), UiUtils.dpToPx(28), thumbTextPaint);
                float stepWidth = thumbTextPaint.measureText(text);
                thumbTextPaint.setTextSize(UiUtils.spToPx(this.context, 12f));
                canvas.drawText(context.getString(ResourceIds.step_unit), thumbStart + stepWidth + UiUtils.dpToPx(19), UiUtils.dpToPx(28), thumbTextPaint);
                thumbTextPaint.setColor(colorThumbText);
                // The date line is startDate plus the record's day offset, as formatted by
                // DateUtils.
                String date = DateUtils.addDaysToDate(valueBean.getTime(), startDate);
                canvas.drawText(date, thumbStart + UiUtils.dpToPx(14), UiUtils.dpToPx(43), thumbTextPaint);
                // This runs on every draw that has a selection, so the listener can receive the
                // same date repeatedly.
                if (listener != null) {
                    listener.onDateSelected(date);
                }

            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        // Dividing by dayCount - 1 puts the first column at the left edge and the last at the
        // right: viewWidth 700, barWidth 20 and 7 days give a gap of about 93.3 and a slot of
        // about 113.3.
        barGap = (viewWidth - (barWidth * dayCount)) / (dayCount - 1);
        stepScale = (viewHeight - chartTop - bottomMargin) / maxSteps;//有效的高度除以最大值就是1个值需要占的像素高度
    }

    /**
     * mIsTouching marks a gesture this view has claimed; mIsLongPressed, set by onLongPress and
     * cleared on UP or CANCEL, decides whether moving into another column drags the selection or
     * hands the gesture to the parent.
     */
    private boolean mIsTouching;
    private boolean mIsLongPressed;
    private int pressDelay = 500;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claims the gesture at once so the parent cannot take the first moves.
            getParent().requestDisallowInterceptTouchEvent(true);
            mIsTouching = true;
            float x = event.getX();
            // Clamping keeps the computed index within the drawn columns when the finger starts at
            // an edge.
            if (x < 0) {
                x = 0;
            }
            if (x > viewWidth) {
                x = viewWidth;
            }
            // Column = x divided by one slot (bar plus gap), truncated: with the 113.3 slot above,
            // x = 350 gives column 3, and the gap right of a column belongs to that column.
            pressedIndex = (int) (x / (barWidth + barGap));
            // Pressing a new column selects it immediately through onLongPress, which also sets
            // mIsLongPressed so later moves drag the selection. Pressing the already selected
            // column skips this, and mIsLongPressed stays false from the last UP.
            if (selectedIndex != pressedIndex) {
                selectedIndex = pressedIndex;
                onLongPress();
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            if (x < 0) {
                x = 0;
            }
            if (x > viewWidth) {
                x = viewWidth;
            }

            int index = (int) (x / (barWidth + barGap));
            // Fires only when the finger enters a column that is neither the pressed nor the
            // selected one.
            if (index != pressedIndex && index != selectedIndex) {
                // In the long-press state the selection follows the finger. Otherwise the drag
                // goes to the parent: interception is allowed again, the selection is cleared and
                // the base class handles the event.
                if (mIsLongPressed) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mIsTouching = true;
                    selectedIndex = index;
                    pressedIndex = index;
                    invalidate();
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    mIsTouching = false;
                    clearSelection();
                    return super.onTouchEvent(event);
                }
            } else {
                // Movement within the pressed or selected column keeps the gesture here.
                getParent().requestDisallowInterceptTouchEvent(true);
                mIsTouching = true;
                return true;
            }
        } else {
            // UP and CANCEL end the dragging state, but the selection and its bubble stay visible
            // after the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsLongPressed = false;
            }
            // Every other action, including UP and CANCEL, gives the parent back its right to
            // intercept.
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


    /**
     * Calls onLongPress only while the view is still reachable, so holding this task does not keep
     * the view alive.
     */
    private static class LongPressTask implements Runnable {
        private final WeakReference<StepWeekView> viewRef;

        LongPressTask(StepWeekView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            StepWeekView view = viewRef.get();
            if (view != null) {
                view.onLongPress();
            }
        }
    }

    /**
     * Receiver of the selected date; null means onDraw skips the callback.
     */
    private OnDateSelectListener listener;

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Callback fed from onDraw with the date string of the selected column.
     */
    public interface OnDateSelectListener {

        void onDateSelected(String data);
    }

}
