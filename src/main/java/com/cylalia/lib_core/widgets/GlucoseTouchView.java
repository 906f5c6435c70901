/*
 * Draws one day as 48 half-hour columns of vertical min–max bars over a value axis, and lets the
 * user touch or drag to pick a column, which then gets a tooltip with its average and time span.
 * setData supplies the entries and value range, onMeasure turns the measured size into a column
 * gap and a pixels-per-unit scale, and onDraw uses both to place labels, grid lines, bars and the
 * tooltip. onTouchEvent maps the touch x to a column index and stores it in selectedIndex, which
 * onDraw matches against each entry's time. The touching, dragging and touchIndex flags carry
 * state from one touch event to the next, and startDrag reads them.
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
import com.cylalia.lib_core.R;
import app.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class GlucoseTouchView extends View {
    private final String tag = "Spo2TouchView";
    private final Context context;
    /**
     * Entries are placed by their time value, read as a column index 0..47, not by their position
     * in the list.
     */
    private List<ColumnChartView.ValueBean> data;
    private Paint normalPaint;
    private Paint beginPaint, endPaint;
    private Paint textPaint, markerPaint, thumbPaint;
    private Paint thumbBgPaint;


    /**
     * Values use the same units as entry max and min; axis labels show them divided by ten, so 70
     * is drawn as "7.0".
     */
    private int rangeMax = 70, rangeMin = 30;


    private float bottomMargin;

    /**
     * The tooltip is drawn from y 0 to tooltipHeight (57dp), which is less than this 87dp top
     * margin, so it stays above the top grid line.
     */
    private float topMargin;
    private float tooltipHeight;
    private float tooltipWidth;
    private float width;
    private float height;
    /**
     * A column's pitch is barWidth + columnGap, and column t is centred at (t + 0.5) * barWidth +
     * t * columnGap.
     */
    private float barWidth, columnGap;


    /**
     * -1 means no selection; any other value is compared with each entry's time, not with its list
     * index.
     */
    private int selectedIndex = -1;

    /**
     * Pixels per value unit, from the plot height between the top and bottom margins divided by
     * rangeMax - rangeMin; rangeMax must exceed rangeMin for a finite scale.
     */
    private float valueScale;

    private int colorNormal, colorBegin, colorEnd, colorText, colorLine,
            colorThumb, colorThumbBg, colorThumbText;


    /**
     * 48 columns of 30 minutes each cover 24 hours.
     */
    private int columnCount = 48;
    private int defaultLimit = 500;


    //当按下时
    private int touchIndex;

    //是否正在拖动
    private boolean dragging;
    //是否在触摸
    private boolean touching;
    //正在高亮的
    private int highlightIndex = -1;

    private Runnable dragTask;


    /**
     * Holds the view only weakly, so a pending task does not keep the view alive; if the view has
     * been collected, run does nothing.
     */
    private static class DragTask implements Runnable {
        private final WeakReference<GlucoseTouchView> viewRef;

        DragTask(GlucoseTouchView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            GlucoseTouchView view = viewRef.get();
            if (view != null) {
                view.startDrag();
            }
        }
    }

    /**
     * Turns a press into a drag only while a finger is still down, selecting the pressed column
     * and stopping the parent from intercepting moves; otherwise it hands touch handling back to
     * the parent.
     */
    private void startDrag() {
        if (touching) {
            dragging = true;
            selectedIndex = touchIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Redraws only when a selection actually existed, so repeated calls cost nothing.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    /**
     * Turns minutes since midnight into zero-padded "HH:MM"; for example 570 gives hour 9 and
     * minute 30, so "09:30". 1440 gives "24:00" because hours are not wrapped.
     */
    private String formatTime(int time) {
        int hour = time / 60;
        int min = time % 60;
        String sHour = hour > 9 ? hour + ":" : "0" + hour + ":";
        String sMin = min > 9 ? min + "" : "0" + min + "";
        return sHour + sMin;
    }

    public GlucoseTouchView(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
    }

    public GlucoseTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }

    public GlucoseTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
    }

    /**
     * Reads colours from the StepTouchView styleable, falling back to the ColorRes defaults, and
     * recycles the array before building paints. The bar paints use round caps, so each bar
     * reaches barWidth / 2 past its end points.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        colorNormal = typedArray.getColor(R.styleable.StepTouchView_touch_color_normal, this.getResources().getColor(ColorRes.cl_step_normal));
        colorBegin = typedArray.getColor(R.styleable.StepTouchView_touch_color_begin, this.getResources().getColor(ColorRes.cl_step_begin));
        colorEnd = typedArray.getColor(R.styleable.StepTouchView_touch_color_end, this.getResources().getColor(ColorRes.cl_step_end));
        colorText = typedArray.getColor(R.styleable.StepTouchView_touch_color_text, this.getResources().getColor(ColorRes.cl_step_text2));
        colorLine = typedArray.getColor(R.styleable.StepTouchView_touch_color_line, this.getResources().getColor(ColorRes.cl_bp_line));
        colorThumb = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb, this.getResources().getColor(ColorRes.cl_step_text));
        colorThumbBg = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, this.getResources().getColor(ColorRes.cl_step_thumb_bg));
        colorThumbText = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_text, this.getResources().getColor(ColorRes.cl_step_text2));

        typedArray.recycle();

        topMargin = UiUtils.dpToPx(87);
        tooltipHeight = UiUtils.dpToPx(57);
        bottomMargin = UiUtils.dpToPx(20);
        barWidth = UiUtils.dpToPx(5);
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

        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setColor(colorLine);
        markerPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(colorThumbBg);
        thumbBgPaint.setStrokeWidth(UiUtils.dpToPx(1));

        tooltipWidth = UiUtils.dpToPx(130);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(colorThumb);
        thumbPaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        dragTask = new DragTask(this);
    }


    /**
     * Resets the selection, because the old index may not match any new entry's time.
     */
    public void setData(List<ColumnChartView.ValueBean> data, int rangeMax, int rangeMin) {
        this.data = data;
        selectedIndex = -1;
        this.rangeMax = rangeMax;
        this.rangeMin = rangeMin;
        if (height != 0) {
            // Before the first measure, height is 0 and the scale is left for onMeasure to
            // compute.
            valueScale = (height - topMargin - bottomMargin) / (this.rangeMax - this.rangeMin);
        }
        columnCount = 48;
        barWidth = UiUtils.dpToPx(5);
        // Before the view is measured, width is 0 and this gap comes out negative; onMeasure
        // recomputes it from the real width.
        columnGap = (width - barWidth * columnCount) / (columnCount - 1);
        if (normalPaint != null)
            normalPaint.setStrokeWidth(barWidth);
        if (beginPaint != null)
            beginPaint.setStrokeWidth(barWidth);
        if (endPaint != null)
            endPaint.setStrokeWidth(barWidth);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Time labels are drawn only at column 0, column 47 and every twelfth column, all on a
        // baseline 14dp below the bottom line.
        int maxSize = columnCount;
        String title;
        //画横轴时间刻度
        for (int j = 0; j < maxSize; j++) {
            if (j == 0) {//00:00
                title = "00:00";
                canvas.drawText(title, (barWidth) * j, height - bottomMargin + UiUtils.dpToPx(14), textPaint);
            } else if (j == maxSize - 1) {
                title = "24:00";
                canvas.drawText(title, (barWidth) * j + (columnGap) * j - textPaint.measureText(title), height - bottomMargin + UiUtils.dpToPx(14), textPaint);
            } else {
                // Each column is half an hour, so every 12th column is a six-hour mark. For
                // example j 12 gives hour 6 and "06:00", centred on that column.
                if (j % 12 == 0) {
                    int hour = j / 2;
                    if (hour < 10) {
                        title = "0" + hour + ":00";
                    } else {
                        title = hour + ":00";
                    }
                    canvas.drawText(title, barWidth * j + (columnGap) * j - textPaint.measureText(title) / 2, height - bottomMargin + UiUtils.dpToPx(14), textPaint);
                }
            }
        }

        //画顶部
        canvas.drawLine(0, topMargin, width, topMargin, markerPaint);
        // Labels are right-aligned to the view edge and sit 4dp above their grid line.
        canvas.drawText(rangeMax / 10f + "", width - textPaint.measureText(rangeMax / 10f + ""), topMargin - UiUtils.dpToPx(4), textPaint);


        //画3/4
        int span = rangeMax - rangeMin;
        // Grid lines sit at quarters of the plot height. With range 30..70, span is 40, so the line a
        // quarter of the way down is labelled (int)(40*0.75+30) = 60, drawn as "6.0". The cast
        // truncates fractional tenths.
        int value75 = (int) (span * 0.75f + rangeMin);
        // A quarter of the span below the top, the y is topMargin + span * 0.25 * valueScale; with
        // span 40 and 10px per unit, that is topMargin + 100.
        canvas.drawLine(0, topMargin + span * 0.25f * valueScale, width, topMargin + span * 0.25f * valueScale, markerPaint);
        canvas.drawText(value75 / 10f + "", width - textPaint.measureText(value75 / 10f + ""), topMargin + span * 0.25f * valueScale - UiUtils.dpToPx(4), textPaint);
        //画1/2
        int value50 = (int) (span * 0.5f + rangeMin);
        canvas.drawLine(0, topMargin + span * 0.5f * valueScale, width, topMargin + span * 0.5f * valueScale, markerPaint);
        canvas.drawText(value50 / 10f + "", width - textPaint.measureText(value50 / 10f + ""), topMargin + span * 0.5f * valueScale - UiUtils.dpToPx(4), textPaint);
        //画1/4
        int value25 = (int) (span * 0.25f + rangeMin);
        canvas.drawLine(0, topMargin + span * 0.75f * valueScale, width, topMargin + span * 0.75f * valueScale, markerPaint);
        canvas.drawText(value25 / 10f + "", width - textPaint.measureText(value25 / 10f + ""), topMargin + span * 0.75f * valueScale - UiUtils.dpToPx(4), textPaint);

        canvas.drawLine(0, height - bottomMargin, width, height - bottomMargin, markerPaint);
        //画底部
        canvas.drawText(rangeMin / 10f + "", width - textPaint.measureText(rangeMin / 10f + ""), height - bottomMargin - UiUtils.dpToPx(4), textPaint);

        //画数据
        if (data != null && data.size() > 0) {
            // Only the first 48 entries are drawn, even when the list is longer.
            int dataLoop = data.size() > columnCount ? columnCount : data.size();
            for (int i = 0; i < dataLoop; i++) {
                ColumnChartView.ValueBean bean = data.get(i);
                int times = bean.getTime();
                int max = bean.getMax();
                int min = bean.getMin();
                // A flat entry gets a span of one unit so that its bar still has length.
                if (max == min) min = max - 1;
                // Entries whose max is not positive are skipped and leave an empty column.
                if (max > 0) {
                    // Larger values sit higher; with rangeMax 70 and 10px per unit, a max of 60
                    // gives a bar top 100px below topMargin.
                    float barTop = topMargin + (rangeMax - max) * valueScale;
                    float barBottom = topMargin + (rangeMax - min) * valueScale;
                    // Keeps the round cap from rising above the top grid line.
                    if (barTop < topMargin + barWidth / 2) {
                        barTop = topMargin + barWidth / 2;
                    }
                    // If min exceeds max, the bar is forced to a 1dp stub that ends at barBottom.
                    if (barTop > barBottom) {
                        barTop = barBottom - UiUtils.dpToPx(1);
                    }
                    //绘制数据

                    if (times == selectedIndex) {

                        //绘制高亮行
                        this.highlightIndex = i;
                        // thumbBgPaint is shared: it is set to colorBegin for the highlight line
                        // here and set back to colorThumbBg before the tooltip box, so this order
                        // must be kept.
                        thumbBgPaint.setColor(colorBegin);
                        canvas.drawLine((selectedIndex + 0.5f) * barWidth + selectedIndex * columnGap, 0,
                                (selectedIndex + 0.5f) * barWidth + selectedIndex * columnGap,
                                height - bottomMargin - UiUtils.dpToPx(1), thumbBgPaint);

                        //绘制气泡
                        float left = (selectedIndex + 0.5f) * barWidth + selectedIndex * columnGap - tooltipWidth / 2;
                        // The tooltip is centred on the selected column, then clamped to the range
                        // 0 to width - tooltipWidth so it stays fully on screen at either edge.
                        if (left < 0) {
                            left = 0;
                        } else if (left > width - tooltipWidth) {
                            left = width - tooltipWidth;
                        }
                        thumbBgPaint.setColor(colorThumbBg);
                        RectF rectF = new RectF(left, 0, left + tooltipWidth, tooltipHeight);
                        float rx = UiUtils.dpToPx(6.7f);
                        float ry = UiUtils.dpToPx(6.7f);
                        canvas.drawRoundRect(rectF, rx, ry, thumbBgPaint);
                        //绘制tips
                        thumbPaint.setColor(colorThumb);
                        // The text size changes for each piece, and each later piece is placed
                        // after the measured widths of the earlier ones.
                        thumbPaint.setTextSize(UiUtils.spToPx(context, 12));
                        String title1 = "" + context.getString(ResourceIds.string_avg);
                        canvas.drawText(title1, UiUtils.dpToPx(16) + left, UiUtils.dpToPx(28), thumbPaint);
                        float title1w = thumbPaint.measureText(title1);
                        thumbPaint.setTextSize(UiUtils.spToPx(context, 20));
                        // The average is shown divided by ten, the same scale as the axis labels.
                        String title2 = "" + bean.getData() / 10f;
                        canvas.drawText(title2, UiUtils.dpToPx(18) + title1w + left, UiUtils.dpToPx(28), thumbPaint);
                        float title2w = thumbPaint.measureText(title2);
                        thumbPaint.setTextSize(UiUtils.spToPx(context, 12));
                        String title3 = "" + context.getString(ResourceIds.app_glucose_unit);
                        canvas.drawText(title3, UiUtils.dpToPx(19) + title1w + title2w + left, UiUtils.dpToPx(28), thumbPaint);
                        thumbPaint.setColor(colorThumbText);
                        // Column time t spans t*30 to (t+1)*30 minutes; for example t 19 gives
                        // "09:30-10:00".
                        String timeRange = formatTime(bean.getTime() * 30) + "-" + formatTime((bean.getTime() + 1) * 30);
                        canvas.drawText(timeRange, left + UiUtils.dpToPx(14), UiUtils.dpToPx(43), thumbPaint);

                        // The selected bar is drawn with endPaint, and all other bars are drawn
                        // with beginPaint.
                        canvas.drawLine((times + 0.5f) * barWidth + times * columnGap, barTop, (times + 0.5f) * barWidth + times * columnGap, barBottom, endPaint);
                    } else {
                        canvas.drawLine((times + 0.5f) * barWidth + times * columnGap, barTop, (times + 0.5f) * barWidth + times * columnGap, barBottom, beginPaint);
                    }
                }
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes as they are, whatever the mode, and then derives the gap and scale
        // that onDraw needs.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, (int) height);
        // With a width of 950px and a barWidth of 10px, the gap is (950 - 480) / 47 = 10, so the
        // column pitch is 20px.
        columnGap = (width - barWidth * columnCount) / (columnCount - 1);
        valueScale = (height - topMargin - bottomMargin) / (rangeMax - rangeMin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The index comes from x divided by the column pitch; with a 20px pitch, x 205 gives
        // column 10.
        int index = 0;

        switch (event.getAction()) {
            // x is clamped to the view, so the index stays within 0..47 as long as the gap is not
            // negative.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                float x = event.getX();
                if (x < 0) {
                    x = 0;
                } else if (x > width) {
                    x = width;
                }
                index = (int) (x / (barWidth + columnGap));
                touchIndex = index;
                // Pressing a new column selects it and, because touching is already true, turns on
                // dragging at once; pressing the column that is already selected leaves dragging
                // off.
                if (selectedIndex != index) {
                    selectedIndex = index;
                    startDrag();
                }

                return true;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                if (x < 0) {
                    x = 0;
                } else if (x > width) {
                    x = width;
                }
                index = (int) (x / (barWidth + columnGap));
                // Crossing into another column either moves the selection (while dragging) or
                // gives up the gesture and clears the selection, so the parent can scroll.
                if (index != touchIndex && index != selectedIndex) {
                    if (dragging) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        touching = true;
                        selectedIndex = index;
                        touchIndex = index;
                        invalidate();
                    } else {
                        // Returning the base view's result lets the parent take over the rest of
                        // this gesture.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        touching = false;
                        clearSelection();
                        return super.onTouchEvent(event);
                    }
                } else {
                    // Moves within the same column keep the gesture here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touching = true;
                }

                return true;
            // Any other action, including up and cancel, ends the touch and the drag but keeps the
            // current selection shown.
            default:
                touching = false;
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface SelectListener {

    }

    public void setListener(SelectListener mListener) {

    }
}
