/*
 * Draws a 24-bar day chart of step counts and lets the user pick a bar by touch to show a tooltip
 * with its value and hour range. setData supplies entries whose getTime() / 60 picks the bar and
 * whose getData() gives its height, plus the count at the top grid line; setData and onMeasure
 * derive the gap between bars and the pixels per step from them. onTouchEvent maps the touch x to
 * a bar index, stores it in selectedIndex and claims the gesture from the parent, and onDraw
 * highlights that bar and draws the tooltip. The selection survives finger lift and is cleared
 * only by setData or by moving off the bar without dragging.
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
import app.util.LogWriter;
import app.util.UiUtils;

public class StepTouchView extends View {

    private final String tag = "StepView";

    private final Context context;

    private int normalBarColor;
    private int beginBarColor;
    private int endBarColor;
    private int labelColor;
    private int gridLabelColor;
    private int tooltipValueColor;

    private float viewWidth;
    private float viewHeight;

    private Paint normalBarPaint;
    private Paint beginBarPaint;
    private Paint endBarPaint;
    private Paint labelPaint;
    private Paint gridLabelPaint;
    private Paint tooltipBgPaint;
    private Paint tooltipTextPaint;

    /**
     * Entries shown as bars; only the first 24 list positions are drawn, and each is placed by
     * getTime() / 60, so list order need not follow the hours.
     */
    private List<ColumnChartView.ValueBean> stepList;

    /**
     * Space above the top grid line; the 57 dp tooltip drawn from y 0 fits inside it.
     */
    private float topMargin;
    /**
     * Used as the gap below the chart: the baseline sits at viewHeight - rightMargin, with hour
     * labels 14 dp under it.
     */
    private float rightMargin;
    private float barWidth;
    /**
     * Step count at the top grid line; 2000 until setData replaces it.
     */
    private int maxValue = 2000;

    private float tooltipWidth;
    private float tooltipHeight;

    /**
     * Hour bar, 0 to 23, that is highlighted and carries the tooltip; -1 means none.
     */
    private int selectedIndex = -1;

    private int tooltipBgColor;
    private int tooltipTimeColor;

    private int barCount = 24;
    /**
     * Space between neighbouring bars, sized so bar 0's left edge touches x 0 and bar 23's right
     * edge touches viewWidth.
     */
    private float barGap;

    /**
     * Pixels per step between the baseline and the top grid line.
     */
    private float valueScale;
    private int animationDuration = 500;

    /**
     * True while a finger claimed by this view is down; activateLongPress checks it.
     */
    private boolean touching;

    private Runnable longPressRunnable;
    private int pressedIndex;

    /**
     * Set when a press selects a new bar and reset on ACTION_UP or ACTION_CANCEL; while set,
     * moving across bars moves the selection instead of giving the gesture back.
     */
    private boolean dragging;

    public StepTouchView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public StepTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public StepTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * With a finger down it enters dragging, selects the pressed bar, stops the parent from
     * intercepting and redraws; otherwise it lets the parent intercept again. onTouchEvent calls
     * it directly on ACTION_DOWN, and LongPressRunnable calls it as well.
     */
    private void activateLongPress() {
        if (touching) {
            dragging = true;
            selectedIndex = pressedIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Eight colors are read from the StepTouchView styleable with ColorRes defaults;
        // labelColor and tooltipTimeColor share one default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);

        normalBarColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));
        beginBarColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        endBarColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        labelColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));
        gridLabelColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));
        tooltipValueColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        tooltipBgColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        tooltipTimeColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));

        typedArray.recycle();

        topMargin = UiUtils.dpToPx(87);
        tooltipHeight = UiUtils.dpToPx(57);
        rightMargin = UiUtils.dpToPx(20);

        barWidth = UiUtils.dpToPx(7.7f);

        normalBarPaint = new Paint();
        normalBarPaint.setStrokeWidth(barWidth);
        normalBarPaint.setColor(normalBarColor);
        normalBarPaint.setAntiAlias(true);
        // Round caps extend each bar by barWidth / 2 past its endpoints, so onDraw insets both
        // ends by that much to keep the caps between the top line and the baseline.
        normalBarPaint.setStrokeCap(Paint.Cap.ROUND);

        beginBarPaint = new Paint();
        beginBarPaint.setStrokeWidth(barWidth);
        beginBarPaint.setAntiAlias(true);
        beginBarPaint.setStrokeCap(Paint.Cap.ROUND);
        beginBarPaint.setColor(beginBarColor);

        endBarPaint = new Paint();
        endBarPaint.setStrokeWidth(barWidth);
        endBarPaint.setAntiAlias(true);
        endBarPaint.setStrokeCap(Paint.Cap.ROUND);
        endBarPaint.setColor(endBarColor);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(labelColor);
        labelPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        gridLabelPaint = new Paint();
        gridLabelPaint.setAntiAlias(true);
        gridLabelPaint.setColor(gridLabelColor);
        gridLabelPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        // This paint is recolored during onDraw: to beginBarColor for the pointer line, then back
        // to tooltipBgColor for the box.
        tooltipBgPaint = new Paint();
        tooltipBgPaint.setAntiAlias(true);
        tooltipBgPaint.setColor(tooltipBgColor);
        tooltipBgPaint.setStrokeWidth(UiUtils.dpToPx(1));

        tooltipWidth = UiUtils.dpToPx(120);

        tooltipTextPaint = new Paint();
        tooltipTextPaint.setAntiAlias(true);
        tooltipTextPaint.setColor(tooltipValueColor);
        tooltipTextPaint.setTextSize(UiUtils.spToPx(context, 11.5f));
        
        longPressRunnable = new LongPressRunnable(this);
    }

    /**
     * Replaces entries and scale and resets the bar count and width, reapplying the width to all
     * three bar paints. Example: maxStep 2000 on a 300 px tall view at density one gives
     * valueScale (300 - 87 - 20) / 2000 = 0.0965 px per step.
     */
    public void setData(List<ColumnChartView.ValueBean> stepList, int maxStep) {
        // Any selection is cleared so no tooltip points at an hour from the previous list. maxStep
        // must be positive.
        this.stepList = stepList;
        this.maxValue = maxStep;
        this.selectedIndex = -1;

        // Before the first measure viewHeight is 0, and the scale is left for onMeasure to set.
        if (viewHeight != 0) {
            valueScale = (viewHeight - topMargin - rightMargin) / maxStep;
        }

        this.barCount = 24;
        this.barWidth = UiUtils.dpToPx(7.7f);

        // Before measuring, viewWidth is 0 and this gap comes out negative; onMeasure recomputes
        // it from the real width.
        this.barGap = (viewWidth - barCount * barWidth) / (barCount - 1);

        if (normalBarPaint != null) {
            normalBarPaint.setStrokeWidth(barWidth);
        }

        if (beginBarPaint != null) {
            beginBarPaint.setStrokeWidth(barWidth);
        }

        if (endBarPaint != null) {
            endBarPaint.setStrokeWidth(barWidth);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A track is drawn for every hour in normalBarPaint, with or without data, and data bars
        // are painted over it. Bar i is centred at (i + 0.5) * barWidth + i * barGap; with
        // barWidth 7.7 and barGap 7.6, bar 6 is centred at 50.05 + 45.6 = 95.65.
        for (int i = 0; i < barCount; i++) {
            canvas.drawLine((i + 0.5f) * barWidth + i * barGap, topMargin + barWidth / 2, (i + 0.5f) * barWidth + i * barGap, viewHeight - rightMargin - barWidth / 2, normalBarPaint);

            // "00:00" starts at bar 0's centre, "24:00" ends at bar 23's centre, and bars 6, 12
            // and 18 get "06:00", "12:00" and "18:00" centred under them.
            if (i == 0) {
                canvas.drawText("00:00", (i + 0.5f) * barWidth + i * barGap, viewHeight - rightMargin + UiUtils.dpToPx(14), labelPaint);
            } else if (i == barCount - 1) {
                canvas.drawText("24:00", (i + 0.5f) * barWidth + i * barGap - labelPaint.measureText("24:00"), viewHeight - rightMargin + UiUtils.dpToPx(14), labelPaint);
            } else if (i % 6 == 0) {
                String time = (i < 10 ? "0" + i : i) + ":00";
                canvas.drawText(time, (i + 0.5f) * barWidth + i * barGap - labelPaint.measureText(time) / 2, viewHeight - rightMargin + UiUtils.dpToPx(14), labelPaint);
            }
        }

        // Grid lines sit at quarters of maxValue and their labels are truncated to int: maxValue
        // 1999 gives 1999, 1499, 999, 499 and 0.
        canvas.drawLine(0, topMargin, viewWidth, topMargin, gridLabelPaint);
        canvas.drawText("" + maxValue, viewWidth - labelPaint.measureText("" + maxValue), topMargin - UiUtils.dpToPx(4), labelPaint);

        canvas.drawLine(0, topMargin + maxValue * 0.25f * valueScale, viewWidth, topMargin + maxValue * 0.25f * valueScale, gridLabelPaint);
        canvas.drawText("" + (int) (maxValue * 0.75f), viewWidth - labelPaint.measureText("" + (int) (maxValue * 0.75f)), topMargin + maxValue * 0.25f * valueScale - UiUtils.dpToPx(4), labelPaint);

        canvas.drawLine(0, topMargin + maxValue * 0.5f * valueScale, viewWidth, topMargin + maxValue * 0.5f * valueScale, gridLabelPaint);
        canvas.drawText("" + (int) (maxValue * 0.5f), viewWidth - labelPaint.measureText("" + (int) (maxValue * 0.5f)), topMargin + maxValue * 0.5f * valueScale - UiUtils.dpToPx(4), labelPaint);

        canvas.drawLine(0, topMargin + maxValue * 0.75f * valueScale, viewWidth, topMargin + maxValue * 0.75f * valueScale, gridLabelPaint);
        canvas.drawText("" + (int) (maxValue * 0.25f), viewWidth - labelPaint.measureText("" + (int) (maxValue * 0.25f)), topMargin + maxValue * 0.75f * valueScale - UiUtils.dpToPx(4), labelPaint);

        canvas.drawLine(0, viewHeight - rightMargin, viewWidth, viewHeight - rightMargin, gridLabelPaint);
        canvas.drawText("0", viewWidth - labelPaint.measureText("0"), viewHeight - rightMargin - UiUtils.dpToPx(4), labelPaint);

        if (stepList != null && stepList.size() > 0) {

            int dataSize = stepList.size();
            // Caps the loop at barCount list positions, not at hours.
            int drawCount = dataSize > barCount ? barCount : stepList.size();

            int selectedStepIndex = -1;

            for (int i = 0; i < drawCount; i++) {

                ColumnChartView.ValueBean barValue = stepList.get(i);
                // Integer division puts a getTime() of 125 into bar 2; that index sets x, while i
                // stays the list position.
                int barIndex = barValue.getTime() / 60;
                int stepValue = barValue.getData();

                LogWriter.logTaggedSimple(tag, "pos = " + barIndex + " step = " + stepValue);

                // Entries with zero or negative value draw no bar, leaving the track alone.
                if (stepValue > 0) {
                    // The top maps the value down from the top line plus half the width for the
                    // round cap. Values above maxValue are clamped to the top line; a value so
                    // small that the top passes barBottom is moved to 1 dp above it, leaving a
                    // short line the round caps draw as a dot.
                    float barTop = topMargin + (maxValue - stepValue) * valueScale + barWidth / 2;
                    float barBottom = viewHeight - rightMargin - barWidth / 2;

                    if (barTop < topMargin + barWidth / 2) {
                        barTop = topMargin + barWidth / 2;
                    }
                    if (barTop > barBottom) {
                        barTop = barBottom - UiUtils.dpToPx(1);
                    }

                    // Keeps the list position of the selected hour for the tooltip; if several
                    // entries share that hour, the last one drawn wins.
                    if (barIndex == selectedIndex) {
                        selectedStepIndex = i;

                        canvas.drawLine((barIndex + 0.5f) * barWidth + barIndex * barGap, barTop, (barIndex + 0.5f) * barWidth + barIndex * barGap, barBottom, endBarPaint);
                    } else {
                        canvas.drawLine((barIndex + 0.5f) * barWidth + barIndex * barGap, barTop, (barIndex + 0.5f) * barWidth + barIndex * barGap, barBottom, beginBarPaint);
                    }
                }
            }

            // Tooltip for the selected hour
            if (selectedIndex != -1 && selectedStepIndex > -1 && selectedStepIndex < stepList.size()) {
                // Reached only when the selected hour has a positive entry among the drawn ones.
                ColumnChartView.ValueBean selectedBar = stepList.get(selectedStepIndex);

                // Same top and clamping as the bar, so the pointer line stops 1 dp above the bar's
                // rounded cap.
                float selectedTop = topMargin + (maxValue - selectedBar.getData()) * valueScale + barWidth / 2;
                float bottom = viewHeight - rightMargin - barWidth / 2;

                if (selectedTop < topMargin + barWidth / 2) {
                    selectedTop = topMargin + barWidth / 2;
                }
                if (selectedTop > bottom) {
                    selectedTop = bottom - UiUtils.dpToPx(1);
                }

                tooltipBgPaint.setColor(beginBarColor);
                canvas.drawLine((selectedIndex + 0.5f) * barWidth + selectedIndex * barGap, 0, (selectedIndex + 0.5f) * barWidth + selectedIndex * barGap, selectedTop - barWidth / 2 - UiUtils.dpToPx(1), tooltipBgPaint);

                // The box is centred on the bar, then kept inside the view: with viewWidth 360 px
                // and tooltipWidth 120 px, a bar centred at 20 gives left -40, moved to 0, and one
                // centred at 350 gives 290, moved to 240.
                float tooltipLeft = (selectedIndex + 0.5f) * barWidth + selectedIndex * barGap - tooltipWidth / 2;

                if (tooltipLeft < 0) {
                    tooltipLeft = 0;
                } else if (tooltipLeft > viewWidth - tooltipWidth) {
                    tooltipLeft = viewWidth - tooltipWidth;
                }

                tooltipBgPaint.setColor(tooltipBgColor);

                float tooltipTop = 0;

                RectF tooltipRect = new RectF(tooltipLeft, tooltipTop, tooltipLeft + tooltipWidth, tooltipTop + tooltipHeight);

                float radius = UiUtils.dpToPx(6.7f);

                canvas.drawRoundRect(tooltipRect, radius, radius, tooltipBgPaint);

                tooltipTextPaint.setColor(tooltipValueColor);
                // The size is set on every draw because value, unit and time text share
                // tooltipTextPaint at different sizes.
                tooltipTextPaint.setTextSize(UiUtils.spToPx(context, 20));
                String stepValue = "" + selectedBar.getData();
                canvas.drawText(stepValue, tooltipLeft + UiUtils.dpToPx(16), UiUtils.dpToPx(28), tooltipTextPaint);
                float stepTextWidth = tooltipTextPaint.measureText(stepValue);

                tooltipTextPaint.setTextSize(UiUtils.spToPx(context, 12));
                // The unit follows the value with a 3 dp gap (19 dp minus the value's 16 dp inset)
                // on the same 28 dp baseline.
                canvas.drawText(context.getString(ResourceIds.step_unit), tooltipLeft + stepTextWidth + UiUtils.dpToPx(19), UiUtils.dpToPx(28), tooltipTextPaint);

                tooltipTextPaint.setColor(tooltipTimeColor);

                // Hour range from the entry's time: 125 gives "02:00-03:00", and an entry in bar
                // 23 gives "23:00-24:00".
                String timeValue = formatHour(selectedBar.getTime() / 60) + "-" + formatHour((selectedBar.getTime() / 60) + 1);

                canvas.drawText(timeValue, tooltipLeft + UiUtils.dpToPx(14), UiUtils.dpToPx(43), tooltipTextPaint);
            }
        }
    }

    /**
     * Zero-pads hours below 10: 9 gives "09:00", 10 gives "10:00".
     */
    private String formatHour(int hour) {
        return hour > 9 ? hour + ":00" : "0" + hour + ":00";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken straight from the specs; barGap and valueScale then follow, and
        // valueScale divides by maxValue, 2000 until setData runs.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        barGap = (viewWidth - barWidth * barCount) / (barCount - 1);
        valueScale = (viewHeight - topMargin - rightMargin) / maxValue;
    }

    /**
     * Redraws only when a selection existed, so repeated calls during one move do not trigger
     * repeated redraws.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims the gesture from the parent at once and maps x, clamped to the view, to a bar by
        // integer division by the pitch barWidth + barGap. Example: pitch 15.3 px and x 100 give
        // bar 6; x at viewWidth gives at most 23, since 24 pitches exceed the width whenever
        // barGap is positive.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touching = true;

            float selectedX = event.getX();

            if (selectedX < 0) {
                selectedX = 0;
            } else if (selectedX > viewWidth) {
                selectedX = viewWidth;
            }

            pressedIndex = (int) (selectedX / (barWidth + barGap));

            // Pressing a different bar selects it and, through activateLongPress with touching
            // true, starts dragging; pressing the bar already selected changes nothing, so this
            // press does not set dragging.
            if (selectedIndex != pressedIndex) {
                selectedIndex = pressedIndex;
                activateLongPress();
            }

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float touchX = event.getX();

            if (touchX < 0) {
                touchX = 0;
            } else if (touchX > viewWidth) {
                touchX = viewWidth;
            }

            int position = (int) (touchX / (barWidth + barGap));

            boolean inSameBar = position == pressedIndex || position == selectedIndex;

            if (!inSameBar) {
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touching = true;

                    selectedIndex = position;
                    pressedIndex = position;

                    invalidate();
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    clearSelection();

                    return super.onTouchEvent(event);
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
            }

            return true;
        } else {
            // UP and CANCEL end dragging, and every action reaching this branch lets the parent
            // intercept again; selectedIndex is kept, so the tooltip stays after the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
            }
            getParent().requestDisallowInterceptTouchEvent(false);

            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Runnable form of activateLongPress that holds the view through a WeakReference, so the
     * runnable alone does not keep the view reachable, and it does nothing once the view has been
     * collected.
     */
    private static class LongPressRunnable implements Runnable {

        private final WeakReference<StepTouchView> viewRef;

        LongPressRunnable(StepTouchView stepView) {
            viewRef = new WeakReference<>(stepView);
        }

        @Override
        public void run() {
            StepTouchView stepView = viewRef.get();
            if (stepView != null)
                stepView.activateLongPress();
        }
    }
}
