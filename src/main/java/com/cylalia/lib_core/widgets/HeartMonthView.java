/*
 * Draws a range chart with a fixed number of vertical tracks, five labelled horizontal lines from
 * maxValue down to minValue, and one rounded bar per data entry from its min to its max value,
 * placed at the column given by the entry's time. setData supplies the entries, value range, start
 * date and column count. onMeasure derives the column spacing and the pixels-per-value scale, and
 * onDraw reads both. A touch maps x to a column index. Selecting a column recolours its bar and
 * draws a marker line and a tooltip showing the range and a date. During drawing that date is also
 * passed to OnDateSelectedListener.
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
import app.util.DateUtils;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.UiUtils;

public class HeartMonthView extends View {
    private final String TAG = "HeartWeekView";

    /**
     * Set to 87dp, which is taller than the 57dp tooltip, so the tooltip drawn from y 0 sits above
     * the max line.
     */
    private float topMargin;//图表顶部高度
    /**
     * Stays 0 until setData sets it to 20dp; the scale labels are drawn right-aligned to viewWidth
     * inside this space.
     */
    private float rightMargin;
    private float bottomMargin;

    private float barWidth;//线的宽度
    private float columnGap;//线的间隔
    /**
     * A value v is drawn at y = topMargin + (maxValue - v) * yScale.
     */
    private float yScale;//单位数值和像素的比例

    private Paint paintNormal; //柱子画笔
    private Paint paintBegin;//数据柱画笔
    private Paint paintEnd;//选中柱画笔

    private Paint textPaint;//刻度画笔
    private Paint axisPaint;//轴画笔

    private Paint highlightPaint;//点击画笔

    private Paint tooltipTextPaint;

    private int colorNormal;//线颜色

    private int colorBegin;//点击开始颜色

    private int colorEnd;//点击结束颜色

    private int colorText;//刻度颜色

    private int colorLine;//轴颜色

    private int colorThumb;

    private int colorThumbBg;

    private int colorThumbText;


    private float viewWidth;
    private float viewHeight;

    /**
     * Each entry's time is its column index, and getMax and getMin give the bar ends; entries
     * beyond columnCount are not drawn.
     */
    private List<ColumnChartView.ValueBean> dataList;
    private int maxValue = 100;
    private int minValue = 40;

    /**
     * -1 means no column is selected; otherwise it is a column index, compared with each entry's
     * time in onDraw.
     */
    private int selectedIndex = -1;


    private int columnCount = 7;//线的条数

    /**
     * Set by handleTouch when a touch selects a column, and cleared on every action other than
     * down and move; while it is set, moving to another column moves the selection.
     */
    private boolean dragging;

    private boolean touching;

    /**
     * Moves that stay within this column keep the parent from intercepting.
     */
    private int touchIndex;//选中的刻度下标


    private final Context context;

    private String startDate = "2023-06-20";

    /**
     * Holds the view only weakly, so run does nothing once the view has been collected.
     */
    private static class TouchRunnable implements Runnable {
        private final WeakReference<HeartMonthView> viewRef;

        TouchRunnable(HeartMonthView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            HeartMonthView view = viewRef.get();
            if (view != null) {
                view.handleTouch();  // 调用最外层类的方法
            }
        }
    }

    /**
     * While touching, commits touchIndex as the selection, enters drag mode and stops the parent
     * from taking the gesture; otherwise lets the parent intercept again.
     */
    private void handleTouch(){
        if (touching) {
            // dragging is cleared when the finger lifts.
            dragging = true;
            selectedIndex = touchIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Invalidates only when something was selected, so repeated calls cause no extra redraw.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }
    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    /**
     * Called from onDraw, so it fires on every redraw that shows a selected entry, not only when
     * the selection changes.
     */
    private OnDateSelectedListener listener;

    private Runnable pressRunnable;
    private int duration = 500;

    public HeartMonthView(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
    }

    public HeartMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }

    public HeartMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
    }

    private float tooltipWidth;
    private float tooltipHeight;

    /**
     * The colours must be read before the paints below are built, because each paint takes its
     * colour at creation.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        colorNormal = typedArray.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));

        colorBegin = typedArray.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        colorEnd = typedArray.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        colorLine = typedArray.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));
        colorText = typedArray.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));
        colorThumb = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        colorThumbBg = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        colorThumbText = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));
        typedArray.recycle();

        // These margins feed yScale, so changing them shifts every value line.
        topMargin = UiUtils.dpToPx(87);
        tooltipHeight = UiUtils.dpToPx(57);
        bottomMargin = UiUtils.dpToPx(4);

        // setData later replaces this 5dp width with 7.7dp and updates the three bar paints to
        // match.
        barWidth = UiUtils.dpToPx(5);
        paintNormal = new Paint();
        paintNormal.setStrokeWidth(barWidth);
        paintNormal.setColor(colorNormal);
        paintNormal.setAntiAlias(true);
        // Round caps extend a stroke by half its width at each end, which is why onDraw insets bar
        // ends by barWidth / 2.
        paintNormal.setStrokeCap(Paint.Cap.ROUND);

        paintBegin = new Paint();
        paintBegin.setStrokeWidth(barWidth);
        paintBegin.setAntiAlias(true);
        paintBegin.setStrokeCap(Paint.Cap.ROUND);
        paintBegin.setColor(colorBegin);


        paintEnd = new Paint();
        paintEnd.setStrokeWidth(barWidth);
        paintEnd.setAntiAlias(true);
        paintEnd.setStrokeCap(Paint.Cap.ROUND);
        paintEnd.setColor(colorEnd);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(colorText);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(colorLine);
        axisPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        // Shared by the marker line and the tooltip background; onDraw switches its colour between
        // those two draws.
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(colorThumbBg);
        highlightPaint.setStrokeWidth(UiUtils.dpToPx(1f));


        // Chinese gets a 120dp tooltip, and any other language or a null result gets 160dp.
        String language = MathUtils.getLanguage();
        if (language != null && language.equals("zh")) {
            tooltipWidth = UiUtils.dpToPx(120);
        } else {
            tooltipWidth = UiUtils.dpToPx(160);
        }

        tooltipTextPaint = new Paint();
        tooltipTextPaint.setAntiAlias(true);
        tooltipTextPaint.setColor(colorThumb);
        tooltipTextPaint.setTextSize(UiUtils.spToPx(context, 11.5f));


        pressRunnable = new TouchRunnable(this);

    }

    /**
     * Replaces the data and range and clears the selection. yScale is recomputed only after
     * onMeasure has set viewHeight. columnGap uses the current viewWidth: for example, a width of
     * 400px, a 20px right margin, 20px bars and 7 columns give (400 - 20 - 140) / 6 = 40px.
     */
    public void setData(List<ColumnChartView.ValueBean> dataList, int maxValue, int minValue, String startDate, int columnCount) {
        this.dataList = dataList;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.startDate = startDate;
        selectedIndex = -1;
        if (viewHeight != 0) {
            // Example: a height of 310, margins of 100 and 10, and a range of 40 to 100 give 200 /
            // 60 ≈ 3.33 px per unit.
            yScale = (viewHeight - topMargin - bottomMargin) / (float) (maxValue - minValue);
        }
        this.columnCount = columnCount;
        barWidth = UiUtils.dpToPx(7.7f);
        rightMargin = UiUtils.dpToPx(20);
        // This divides by columnCount - 1, as onMeasure does.
        columnGap = (viewWidth - rightMargin - (barWidth) * columnCount) / (columnCount - 1);
        if (paintNormal != null) {
            paintNormal.setStrokeWidth(barWidth);
        }
        if (paintBegin != null) {
            paintBegin.setStrokeWidth(barWidth);
        }
        if (paintEnd != null) {
            paintEnd.setStrokeWidth(barWidth);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*画每一列的竖线*/
        for (int i = 0; i < columnCount; i++) {
            // Draws a background track for each column, centred at (i + 0.5) * barWidth + i *
            // columnGap and inset by half a bar at both ends.
            canvas.drawLine((0.5f + i) * barWidth + i * columnGap, topMargin + barWidth / 2, (0.5f + i) * barWidth + i * columnGap, viewHeight - bottomMargin - barWidth / 2, paintNormal);
        }

        /*最高值横线*/
        canvas.drawLine(0, topMargin, viewWidth, topMargin, axisPaint);
        // Labels are right-aligned at viewWidth and drawn 4dp above their line.
        float strWidth = textPaint.measureText("" + maxValue);
        canvas.drawText("" + maxValue, viewWidth - strWidth,
                topMargin - UiUtils.dpToPx(4), textPaint);



        /*四分之三线*/
        int value75 = (int) (minValue + (maxValue - minValue) * 0.75f);
        strWidth = textPaint.measureText("" + value75);
        // The 75% line sits a quarter of the range below the top. With a range of 40 to 100 and
        // yScale 3.33, it is labelled 85 and drawn at topMargin + 15 * 3.33 = topMargin + 50.
        canvas.drawLine(0, topMargin + (maxValue - minValue) * 0.25f * yScale, viewWidth, topMargin + (maxValue - minValue) * 0.25f * yScale, axisPaint);
        canvas.drawText("" + value75, viewWidth - strWidth,
                topMargin + (maxValue - minValue) * 0.25f * yScale - UiUtils.dpToPx(4), textPaint);

        /*中间值的横线*/
        int value50 = (int) (minValue + (maxValue - minValue) * 0.5f);
        strWidth = textPaint.measureText("" + value50);
        canvas.drawLine(0, topMargin + (maxValue - minValue) * 0.5f * yScale, viewWidth, topMargin + (maxValue - minValue) * 0.5f * yScale, axisPaint);
        canvas.drawText("" + value50, viewWidth - strWidth,
                topMargin + (maxValue - minValue) * 0.5f * yScale - UiUtils.dpToPx(4), textPaint);


        /*四分之一横线*/
        int value25 = (int) (minValue + (maxValue - minValue) * 0.25f);
        strWidth = textPaint.measureText("" + value25);
        canvas.drawLine(0, topMargin + (maxValue - minValue) * 0.75f * yScale, viewWidth, topMargin + (maxValue - minValue) * 0.75f * yScale, axisPaint);
        canvas.drawText("" + value25, viewWidth - strWidth,
                topMargin + (maxValue - minValue) * 0.75f * yScale - UiUtils.dpToPx(4), textPaint);


        /*最小值横线*/
        canvas.drawLine(0, viewHeight - bottomMargin, viewWidth, viewHeight - bottomMargin, axisPaint);
        strWidth = textPaint.measureText("" + minValue);
        canvas.drawText("" + minValue, viewWidth - strWidth, viewHeight - bottomMargin - UiUtils.dpToPx(4), textPaint);

        /*绘制Values*/
        if (dataList != null && dataList.size() > 0) {

            int selectedEntry = -1;
            // Draws at most columnCount entries, taken from the front of the list.
            int show = dataList.size() > columnCount ? columnCount : dataList.size();

            for (int i = 0; i < show; i++) {

                ColumnChartView.ValueBean detailData = dataList.get(i);

                int time = detailData.getTime();
                int highValue = detailData.getMax();
                int lowValue = detailData.getMin();

                // Entries whose max is 0 or below draw no bar and never get a tooltip, because
                // selectedEntry is set only inside this branch.
                if (highValue > 0) {
                    float top = topMargin + (maxValue - highValue) * yScale;
                    float bottom = topMargin + (maxValue - lowValue) * yScale;
                    LogWriter.logTaggedSimple(TAG, "top = " + top + " bottom = " + bottom);
                    // Clamps values above maxValue so the round cap stays below the top line.
                    if (top < (topMargin + barWidth / 2)) {
                        top = topMargin + barWidth / 2;
                    }
                    // When max is below min, the bar shrinks to a 1dp stroke that ends at the min
                    // position.
                    if (top > bottom) {
                        top = bottom - UiUtils.dpToPx(1);
                    }
                    // Bars are placed by the entry's time, not by its list position, so time must
                    // be a column index from 0 to columnCount - 1. selectedEntry keeps the list position
                    // for the tooltip lookup.
                    if (time == selectedIndex) {
                        canvas.drawLine((time + 0.5f) * barWidth + time * columnGap, top, (time + 0.5f) * barWidth + time * columnGap, bottom, paintEnd);
                        selectedEntry = i;
                    } else {
                        canvas.drawLine((time + 0.5f) * barWidth + time * columnGap, top, (time + 0.5f) * barWidth + time * columnGap, bottom, paintBegin);
                    }

                }
            }

            // selectedIndex can point at a column with no drawable entry; selectedEntry then stays
            // -1 and no tooltip is drawn.
            if (selectedIndex != -1) {
                if (selectedEntry > -1 && selectedEntry < dataList.size()) {
                    ColumnChartView.ValueBean detailData = dataList.get(selectedEntry);
                    float top = topMargin + (maxValue - detailData.getMax()) * yScale;
                    // The lower limit for the clamp is the plot bottom, not the entry's min.
                    float bottom = viewHeight - bottomMargin - barWidth / 2;
                    if (top < (topMargin + barWidth / 2)) {
                        top = topMargin + barWidth / 2;
                    }
                    if (top > bottom) {
                        top = bottom - UiUtils.dpToPx(1);
                    }
                    // The marker runs from the view top to just above the bar's round cap; the
                    // tooltip drawn next covers its upper part.
                    highlightPaint.setColor(colorBegin);
                    canvas.drawLine((selectedIndex + 0.5f) * barWidth + selectedIndex * columnGap, 0,
                            (selectedIndex + 0.5f) * barWidth + selectedIndex * columnGap,
                            top - barWidth / 2 - UiUtils.dpToPx(1), highlightPaint);
                    // Centres the tooltip on the column and then clamps it inside the view; a
                    // 120px tooltip over a column centred at 30px would start at -30, so it is
                    // moved to 0.
                    float left = (selectedIndex + 0.5f) * barWidth + selectedIndex * columnGap - tooltipWidth / 2;
                    if (left < 0) {
                        left = 0;
                    } else if (left > viewWidth - tooltipWidth) {
                        left = viewWidth - tooltipWidth;
                    }

                    highlightPaint.setColor(colorThumbBg);

                    RectF rect = new RectF(left, 0, tooltipWidth + left, tooltipHeight);
                    canvas.drawRoundRect(rect, UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), highlightPaint);

                    tooltipTextPaint.setColor(colorThumb);
                    tooltipTextPaint.setTextSize(UiUtils.spToPx(this.context, 20));
                    String value = detailData.getMin() + "-" + detailData.getMax();
                    canvas.drawText(value, left + UiUtils.dpToPx(16), UiUtils.dpToPx(28), tooltipTextPaint);

                    // The width is measured while the size is still 20sp, so the unit label starts
                    // 19dp after the range's drawn width.
                    float length = tooltipTextPaint.measureText(value);
                    tooltipTextPaint.setTextSize(UiUtils.spToPx(this.context, 12));
                    canvas.drawText(context.getString(ResourceIds.heart_once), length + left + UiUtils.dpToPx(19), UiUtils.dpToPx(28), tooltipTextPaint);

                    tooltipTextPaint.setColor(colorThumbText);
                    // The date string is built from the entry's time and startDate, then drawn and
                    // passed to the listener.
                    value = DateUtils.addDaysToDate(detailData.getTime(), startDate);
                    canvas.drawText(value, left + UiUtils.dpToPx(14), UiUtils.dpToPx(43), tooltipTextPaint);

                    if (listener != null) {
                        listener.onDateSelected(value);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever their mode, so wrap_content gets the largest size the
        // parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        // Recomputed here so spacing follows the measured size even if setData ran before layout;
        // rightMargin is still 0 if setData has not run.
        columnGap = (viewWidth - rightMargin - (barWidth) * columnCount) / (columnCount - 1);
        yScale = (viewHeight - topMargin - bottomMargin) / (float) (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int tempIndex;
        float x;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                // Clamps x to the view and maps it to a column by dividing by the bar pitch and
                // truncating; with 20px bars, a 30px gap and x of 120px, 120 / 50 = 2.4 gives
                // column 2.
                x = event.getX() < 0 ? 0 : (event.getX() > viewWidth ? viewWidth : event.getX());
                tempIndex = (int) (x / (barWidth + columnGap));
                touchIndex = tempIndex;
                // Touching a new column selects it at once and enters drag mode through
                // handleTouch; touching the column already selected leaves dragging as it was.
                if (selectedIndex != tempIndex) {
                    selectedIndex = tempIndex;
                    handleTouch();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                x = event.getX() < 0 ? 0 : (event.getX() > viewWidth ? viewWidth : event.getX());
                tempIndex = (int) (x / (barWidth + columnGap));
                // Moving to another column that is not selected makes the selection follow the
                // finger in drag mode. Without drag mode, the same move clears the selection and
                // hands the gesture back to the parent.
                if (tempIndex != touchIndex) {
                    if (tempIndex != selectedIndex) {
                        if (dragging) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            selectedIndex = tempIndex;
                            touching = true;
                            touchIndex = tempIndex;
                            invalidate();
                            return true;
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            touching = false;
                            clearSelection();
                            return super.onTouchEvent(event);
                        }
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        touching = true;
                        return true;
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touching = true;
                    return true;
                }
        }
        // Up, cancel and every other action let the parent intercept again and end drag mode,
        // while the selection stays drawn.
        getParent().requestDisallowInterceptTouchEvent(false);
        dragging = false;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
