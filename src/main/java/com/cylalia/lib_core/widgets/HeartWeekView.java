/*
 * Draws one vertical bar per column, each spanning a min–max value range, over five labelled
 * horizontal grid lines. A touched column is highlighted with a tooltip. setData supplies
 * ValueBeans, the value range, a base date string and the column count; each bean's getTime is its
 * column index. onMeasure derives columnSpacing and unitScale from the view size. Touch events map
 * x to a column through barWidth + columnSpacing and set selectedIndex. onDraw then highlights
 * that bar, shows its range and a date computed by adding the column's time in days to dateText,
 * and reports that date to the listener on every redraw.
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

public class HeartWeekView extends View {

    private final String TAG = "HeartWeekView";

    /**
     * Each bean's getTime is used as the column index, not its list position.
     */
    private List<ColumnChartView.ValueBean> columnData;//柱状显示的数据
    private int maxValue = 100;
    private int minValue = 40;
    private Paint normalBarPaint, beginBarPaint, endBarPaint, labelPaint, tooltipPaint, tooltipTextPaint, gridPaint;

    /**
     * Starts at 7.7 dp and becomes 12 dp once setData runs.
     */
    private float barWidth;//柱子宽度
    private float columnSpacing;//柱子间的距离

    private float viewWidth;//控件宽度
    private float viewHeight;//控件高度
    private float rightPadding;

    /**
     * Pixels per value unit, equal to the plot height divided by (maxValue - minValue).
     */
    private float unitScale;//单位上升的高度
    private float topPadding, bottomPadding;//顶部底部的留白

    private int normalColor, beginColor, endColor, textColor, lineColor,
            thumbColor, thumbBgColor, thumbTextColor;

    /**
     * Column under the most recent down or move event.
     */
    private int touchedColumn;
    /**
     * Selected column index, or -1 when nothing is selected. It is compared with each bean's
     * getTime.
     */
    private int selectedIndex = -1;
    /**
     * Set by beginSelect on touch down and cleared by any other action. While it is true, dragging
     * moves the selection instead of releasing the gesture.
     */
    private boolean isLongPressed;
    private Runnable pressTask;
    private boolean isTouching;
    private String dateText = "2023-06-20";

    /**
     * 120 dp when the language is Chinese and 160 dp otherwise.
     */
    private float tooltipWidth;
    private float tooltipHeight;
    private int defaultValue = 500;
    private OnItemSelectListener selectListener;
    /**
     * Spacing divides by columnCount - 1, so at least two columns are needed.
     */
    private int columnCount = 7;

    public interface OnItemSelectListener {
        void onItemSelected(String date);
    }

    private final Context context;

    public HeartWeekView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public HeartWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public HeartWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        // Colours come from the StepTouchView attribute set, each with its own colour resource as
        // the fallback.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        normalColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));
        beginColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        endColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        textColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));
        lineColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));
        thumbColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        thumbBgColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        thumbTextColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));
        typedArray.recycle();

        // The 87 dp top padding leaves room above the grid for the 57 dp tooltip.
        topPadding = UiUtils.dpToPx(87);
        tooltipHeight = UiUtils.dpToPx(57);
        bottomPadding = UiUtils.dpToPx(4);
        barWidth = UiUtils.dpToPx(7.7f);

        normalBarPaint = new Paint();
        normalBarPaint.setStrokeWidth(barWidth);
        normalBarPaint.setColor(normalColor);
        normalBarPaint.setAntiAlias(true);
        // Round caps stretch each bar by half its width at both ends, which is why onDraw insets
        // bar ends by barWidth / 2.
        normalBarPaint.setStrokeCap(Paint.Cap.ROUND);

        beginBarPaint = new Paint();
        beginBarPaint.setStrokeWidth(barWidth);
        beginBarPaint.setAntiAlias(true);
        beginBarPaint.setStrokeCap(Paint.Cap.ROUND);
        beginBarPaint.setColor(beginColor);

        endBarPaint = new Paint();
        endBarPaint.setStrokeWidth(barWidth);
        endBarPaint.setAntiAlias(true);
        endBarPaint.setStrokeCap(Paint.Cap.ROUND);
        endBarPaint.setColor(endColor);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(lineColor);
        gridPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        tooltipPaint = new Paint();
        tooltipPaint.setAntiAlias(true);
        tooltipPaint.setColor(thumbBgColor);
        tooltipPaint.setStrokeWidth(UiUtils.dpToPx(1));


        String language = MathUtils.getLanguage();
        if (language != null && language.equals("zh")) {
            tooltipWidth = UiUtils.dpToPx(120f);
        } else {
            tooltipWidth = UiUtils.dpToPx(160);
        }
        tooltipTextPaint = new Paint();
        tooltipTextPaint.setAntiAlias(true);
        tooltipTextPaint.setColor(thumbColor);
        tooltipTextPaint.setTextSize(UiUtils.spToPx(context, 11.5f));
        // Wraps beginSelect behind a weak reference to this view.
        pressTask = new WeakSelectTask(this);
    }


    /**
     * Clears the selection. From here on the bar width is 12 dp and the right padding 20 dp,
     * replacing the 7.7 dp and 0 used earlier. unitScale is recomputed only once measured.
     */
    public void setData(List<ColumnChartView.ValueBean> columnData, int maxValue, int minValue, String dateString, int columnCount) {
        this.columnData = columnData;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.dateText = dateString;
        selectedIndex = -1;
        // Before measurement viewHeight is 0, so unitScale waits for onMeasure.
        if (viewHeight != 0) {
            unitScale = (viewHeight - topPadding - bottomPadding) / (maxValue - minValue);
        }
        this.columnCount = columnCount;
        barWidth = UiUtils.dpToPx(12f);
        rightPadding = UiUtils.dpToPx(20f);
        // For example, viewWidth 1000, barWidth 36, rightPadding 60 and 7 columns give (1000 - 60
        // - 252) / 6, about 114.67. Before measurement this is negative, and onMeasure recomputes
        // it.
        columnSpacing = (viewWidth - rightPadding - barWidth * columnCount) / (columnCount - 1);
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
        // Draws a full-height background track for every column, centred at i * (barWidth +
        // columnSpacing) + barWidth / 2.
        for (int i = 0; i < columnCount; i++) {
            canvas.drawLine(i * barWidth + i * columnSpacing + barWidth * 0.5f,
                    topPadding + barWidth / 2f,
                    i * barWidth + i * columnSpacing + barWidth * 0.5f,
                    viewHeight - bottomPadding - barWidth / 2f, normalBarPaint);
        }

        // Grid lines sit at 0, 25, 50 and 75 percent of the plot height and at its bottom. Each
        // label is right-aligned 4 dp above its line. With a range of 40–100 the labels read 100,
        // 85, 70, 55 and 40.
        canvas.drawLine(0, topPadding, viewWidth, topPadding, gridPaint);
        canvas.drawText(maxValue + "", viewWidth - labelPaint.measureText(maxValue + ""), topPadding - UiUtils.dpToPx(4), labelPaint);

        canvas.drawLine(0, topPadding + unitScale * (maxValue - minValue) * 0.25f, viewWidth, topPadding + unitScale * (maxValue - minValue) * 0.25f, gridPaint);
        float value = minValue + ((maxValue - minValue) * 0.75f);
        canvas.drawText((int) value + "", viewWidth - labelPaint.measureText((int) value + ""), topPadding + unitScale * (maxValue - minValue) * 0.25f - UiUtils.dpToPx(4), labelPaint);

        canvas.drawLine(0, topPadding + unitScale * (maxValue - minValue) * 0.5f, viewWidth, topPadding + unitScale * (maxValue - minValue) * 0.5f, gridPaint);
        canvas.drawText((int) (minValue + ((maxValue - minValue) * 0.5f)) + "",
                viewWidth - labelPaint.measureText((int) (minValue + ((maxValue - minValue) * 0.5f)) + ""),
                topPadding + unitScale * (maxValue - minValue) * 0.5f - UiUtils.dpToPx(4), labelPaint);

        canvas.drawLine(0, topPadding + unitScale * (maxValue - minValue) * 0.75f, viewWidth, topPadding + unitScale * (maxValue - minValue) * 0.75f, gridPaint);
        canvas.drawText((int) (minValue + ((maxValue - minValue) * 0.25f)) + "",
                viewWidth - labelPaint.measureText((int) (minValue + ((maxValue - minValue) * 0.25f)) + ""),
                topPadding + unitScale * (maxValue - minValue) * 0.75f - UiUtils.dpToPx(4), labelPaint);

        canvas.drawLine(0, viewHeight - bottomPadding, viewWidth, viewHeight - bottomPadding, gridPaint);
        canvas.drawText(minValue + "", viewWidth - labelPaint.measureText(minValue + ""), viewHeight - bottomPadding - UiUtils.dpToPx(4), labelPaint);

        // The grid is drawn even when there is no data.
        if (columnData == null || columnData.size() <= 0) {
            return;
        }
        // Only the first columnCount beans are drawn.
        int len = columnData.size() > columnCount ? columnCount : columnData.size();
        int touchedTime = -1;
        for (int i = 0; i < len; i++) {
            ColumnChartView.ValueBean data = columnData.get(i);
            int time = data.getTime();
            int max = data.getMax();
            int min = data.getMin();

            // A bean with max <= 0 is treated as having no reading and draws no bar.
            if (max > 0) {
                // For example, with unitScale 5 and maxValue 100, max 90 gives top = topPadding +
                // 50.
                float top = topPadding + unitScale * (maxValue - max);
                float bottom = topPadding + unitScale * (maxValue - min);

                LogWriter.logTaggedSimple(TAG, "top = " + top + " bottom = " + bottom);

                // Keeps the round cap below the top grid line. If the range collapses, the bar is
                // kept at 1 dp tall.
                if (top < topPadding + (barWidth / 2)) {
                    top = topPadding + (barWidth / 2);
                }
                if (top > bottom) {
                    top = bottom - UiUtils.dpToPx(1);
                }

                if (time == selectedIndex) {
                    canvas.drawLine(time * barWidth + barWidth * 0.5f + columnSpacing * time,
                            top, time * barWidth + barWidth * 0.5f + columnSpacing * time,
                            bottom, endBarPaint);
                    // Records the list position, not the column, so the tooltip can look the bean
                    // up.
                    touchedTime = i;
                } else {
                    canvas.drawLine(time * barWidth + barWidth * 0.5f + columnSpacing * time,
                            top, time * barWidth + barWidth * 0.5f + columnSpacing * time,
                            bottom, beginBarPaint);
                }
            }
        }
        // A tooltip appears only when the selected column has a bean with a positive max.
        if (selectedIndex != -1 && touchedTime > -1 && touchedTime < columnData.size()) {
            ColumnChartView.ValueBean data = columnData.get(touchedTime);
            float top = topPadding + unitScale * (maxValue - data.getMax());
            // The tooltip's own bottom is the plot bottom rather than the bean's min, so it is
            // used only for clamping top.
            float bottom = (viewHeight - bottomPadding) - barWidth / 2;
            if (top < topPadding + (barWidth / 2)) {
                top = topPadding + (barWidth / 2);
            }
            if (top > bottom) {
                top = bottom - UiUtils.dpToPx(1);
            }
            tooltipPaint.setColor(beginColor);
            // Draws a beginColor guide line from the top edge down to just above the bar's cap.
            // The paint colour is then switched back for the bubble.
            canvas.drawLine(selectedIndex * barWidth + barWidth * 0.5f + columnSpacing * selectedIndex,
                    0, selectedIndex * barWidth + barWidth * 0.5f + columnSpacing * selectedIndex, top - barWidth / 2 - UiUtils.dpToPx(1),
                    tooltipPaint);


            // Centres the bubble on the column and keeps it inside the view horizontally.
            float left = selectedIndex * barWidth + barWidth * 0.5f + columnSpacing * selectedIndex - tooltipWidth / 2;
            if (left < 0) {
                left = 0;
            } else if (left > viewWidth - tooltipWidth) {
                left = viewWidth - tooltipWidth;
            }


            tooltipPaint.setColor(thumbBgColor);
            RectF rectF = new RectF(left, 0, left + tooltipWidth, tooltipHeight);
            canvas.drawRoundRect(rectF, UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), tooltipPaint);

            tooltipTextPaint.setColor(thumbColor);
            tooltipTextPaint.setTextSize(UiUtils.spToPx(context, 20));
            // The range is drawn at 20 sp, then the unit string at 12 sp just after the range's
            // measured width.
            String rangeText = data.getMin() + "-" + data.getMax();

            canvas.drawText(rangeText, left + UiUtils.dpToPx(16), UiUtils.dpToPx(28), tooltipTextPaint);
            float width = tooltipTextPaint.measureText(rangeText);
            tooltipTextPaint.setTextSize(UiUtils.spToPx(context, 12));
            canvas.drawText(context.getString(ResourceIds.heart_once), left + width + UiUtils.dpToPx(19),
                    UiUtils.dpToPx(28), tooltipTextPaint);

            tooltipTextPaint.setColor(thumbTextColor);
            // The date is dateText shifted by the bean's time in days, through DateUtils.
            String date = DateUtils.addDaysToDate(data.getTime(), dateText);
            canvas.drawText(date, left + UiUtils.dpToPx(14),
                    UiUtils.dpToPx(43), tooltipTextPaint);
            // Runs on every draw while a selection is shown, so the listener can be called
            // repeatedly.
            if (selectListener != null) {
                selectListener.onItemSelected(date);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        // Recomputed here so spacing and scale follow the measured size together with the current
        // padding and range.
        columnSpacing = (viewWidth - rightPadding - barWidth * columnCount) / (columnCount - 1);
        unitScale = (viewHeight - topPadding - bottomPadding) / (maxValue - minValue);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down keeps the parent from intercepting the gesture and clamps x into the view. It picks
        // the column as x / (barWidth + columnSpacing); for example, 300 / 150.67 gives column 1.
        // Because isTouching is already true, beginSelect selects it at once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            isTouching = true;
            float touchedX;
            if (event.getX() < 0) {
                touchedX = 0f;
            } else if (event.getX() > viewWidth) {
                touchedX = viewWidth;
            } else {
                touchedX = event.getX();
            }

            touchedColumn = (int) (touchedX / (barWidth + columnSpacing));
            if (selectedIndex != touchedColumn) {
                selectedIndex = touchedColumn;
                beginSelect();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float touchedX;
            if (event.getX() < 0) {
                touchedX = 0f;
            } else if (event.getX() > viewWidth) {
                touchedX = viewWidth;
            } else {
                touchedX = event.getX();
            }
            // Same column mapping as on touch down.
            int touchedTime = (int) (touchedX / (barWidth + columnSpacing));
            if (touchedTime != touchedColumn && touchedTime != selectedIndex) {
                // A drag onto a new column moves the selection only after beginSelect has marked a
                // long press. Otherwise the gesture goes back to the parent and the selection is
                // cleared.
                if (isLongPressed) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isTouching = true;
                    selectedIndex = touchedTime;
                    touchedColumn = touchedTime;
                    invalidate();
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    isTouching = false;
                    clearSelection();
                    return super.onTouchEvent(event);
                }
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
                isTouching = true;
            }
        } else {
            // Up, cancel and other actions hand the gesture back and end the long press. The
            // selection stays visible.
            getParent().requestDisallowInterceptTouchEvent(false);
            isLongPressed = false;
            return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void clearSelection() {
        // Redraws only when something was actually selected.
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    /**
     * When touching, it marks a long press and redraws with touchedColumn selected. Otherwise it
     * lets the parent intercept again.
     */
    private void beginSelect() {
        if (isTouching) {
            isLongPressed = true;
            selectedIndex = touchedColumn;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    public void setListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Holds only a weak reference, so a queued task does not keep the view alive. run does nothing
     * once the view has been collected.
     */
    private static class WeakSelectTask implements Runnable {

        private final WeakReference<HeartWeekView> weakView;

        WeakSelectTask(HeartWeekView view) {
            this.weakView = new WeakReference<>(view);
        }

        @Override
        public void run() {
            HeartWeekView view = weakView.get();
            if (view != null) {
                view.beginSelect();
            }
        }
    }
}
