/*
 * Draws a day of blood-oxygen readings as 48 vertical bars, one per 30-minute slot, over a grid
 * from 80% to 100%. Touching a slot shows its average and time range in a bubble. onMeasure
 * derives the column gap and the pixel height of one percentage point from the view size, setData
 * recomputes both when data arrives, and onDraw reads them. onTouchEvent maps the touch x to a
 * column index, stores it in selectedIndex and invalidates, and onDraw highlights the bar whose
 * time equals that index. The touching, dragging and downIndex fields carry touch state between
 * events, and the parent is asked not to intercept while a selection is being dragged.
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
import app.util.UiUtils;

public class Spo2TouchView extends View {
    private final String tag = "Spo2TouchView";
    private final Context context;
    private Paint beginPaint;
    private Paint endPaint;
    private int beginColor;
    private int endColor;
    private Paint normalPaint;
    private int normalColor;
    private Paint textPaint;
    private int textColor;
    private Paint linePaint;
    private int lineColor;
    private float viewHeight;
    private float viewWidth;
    private float bottomMargin;
    private float columnWidth;
    private float columnGap;
    private int longPressDelay = 500;
    /**
     * True from ACTION_DOWN until a move leaves the pressed column without dragging; handlePress
     * only starts dragging while it is set.
     */
    private boolean touching;
    private Paint bubblePaint;
    private float topMargin;
    private int thumbColor;
    private int thumbBgColor;
    private int thumbTextColor;
    private float bubbleHeight;
    private Paint bubbleTextPaint;
    private float bubbleWidth;
    private int selectedIndex = -1;  // 存储选中列的索引
    private int highlightedIndex = -1;
    /**
     * Column index under the finger at ACTION_DOWN, moved to the new column while dragging; later
     * moves are compared against it to tell whether the finger has left its column.
     */
    private int downIndex;

    /**
     * Set by handlePress and cleared on ACTION_UP or ACTION_CANCEL; while true, moving onto
     * another column moves the selection instead of handing the gesture back to the parent.
     */
    private boolean dragging;

    /**
     * Top and bottom of the percentage scale; their difference of 20 is the divisor for
     * unitHeight, so each quarter grid band spans 5 points.
     */
    private final int maxValue = 100;
    private final int minValue = 80;

    /**
     * Pixels per percentage point, (viewHeight - topMargin - bottomMargin) / 20; a 400px plot area
     * gives 20px per point.
     */
    private float unitHeight;
    /**
     * Number of 30-minute slots in a day; the x-axis labels and the column spacing assume 48.
     */
    private int columnCount = 48;
    /**
     * Each bean's getTime() is its column index, not its list position; only the first columnCount
     * beans are drawn.
     */
    private List<ColumnChartView.ValueBean> data;

    public void setListener(SelectionListener selectionListener) {
    }

    public interface SelectionListener {
    }

    public Spo2TouchView(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
    }

    public Spo2TouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }

    public Spo2TouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        // Every color falls back to a resource color when the attribute is absent from the layout.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        normalColor = ta.getColor(R.styleable.StepTouchView_touch_color_normal,
                getResources().getColor(ColorRes.cl_step_normal));

        beginColor = ta.getColor(R.styleable.StepTouchView_touch_color_begin,
                getResources().getColor(ColorRes.cl_step_begin));
        endColor = ta.getColor(R.styleable.StepTouchView_touch_color_end,
                getResources().getColor(ColorRes.cl_step_end));
        textColor = ta.getColor(R.styleable.StepTouchView_touch_color_text,
                getResources().getColor(ColorRes.cl_step_text2));
        lineColor = ta.getColor(R.styleable.StepTouchView_touch_color_line,
                getResources().getColor(ColorRes.cl_bp_line));
        thumbColor = ta.getColor(R.styleable.StepTouchView_touch_color_thumb,
                getResources().getColor(ColorRes.cl_step_text));
        thumbBgColor = ta.getColor(R.styleable.StepTouchView_touch_color_thumb_bg,
                getResources().getColor(ColorRes.cl_step_thumb_bg));
        thumbTextColor = ta.getColor(R.styleable.StepTouchView_touch_color_thumb_text,
                getResources().getColor(ColorRes.cl_step_text2));

        ta.recycle();
        topMargin = UiUtils.dpToPx(87);
        bubbleHeight = UiUtils.dpToPx(57);
        bottomMargin = UiUtils.dpToPx(20);
        // Bar thickness; the bar paints use it as stroke width with round caps, so each bar is a
        // thick line with rounded ends.
        columnWidth = UiUtils.dpToPx(5);
        normalPaint = new Paint();
        normalPaint.setStrokeWidth(columnWidth);
        normalPaint.setColor(normalColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        // 创建画笔

        beginPaint = new Paint();
        beginPaint.setStrokeWidth(columnWidth);
        beginPaint.setAntiAlias(true);
        beginPaint.setStrokeCap(Paint.Cap.ROUND);
        beginPaint.setColor(beginColor);

        endPaint = new Paint();
        endPaint.setStrokeWidth(columnWidth);
        endPaint.setAntiAlias(true);
        endPaint.setStrokeCap(Paint.Cap.ROUND);
        endPaint.setColor(endColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(thumbBgColor);
        bubblePaint.setStrokeWidth(UiUtils.dpToPx(1f));

        bubbleWidth = UiUtils.dpToPx(120);

        bubbleTextPaint = new Paint();
        bubbleTextPaint.setAntiAlias(true);
        bubbleTextPaint.setColor(thumbColor);
        bubbleTextPaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        pressRunnable = new PressRunnable(this);
    }

    /**
     * Runs handlePress on the view if it is still reachable; the WeakReference means a queued
     * instance does not keep the view from being garbage-collected.
     */
    private static class PressRunnable implements Runnable {
        private final WeakReference<Spo2TouchView> viewRef;

        PressRunnable(Spo2TouchView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            Spo2TouchView view = viewRef.get();
            if (view != null) {
                view.handlePress();
            }
        }
    }

    private Runnable pressRunnable;

    // 按下时进入拖动选择状态
    private void handlePress() {
        // Only a live touch starts dragging: it selects the pressed column, stops the parent from
        // taking the moves, and redraws. Otherwise the parent may intercept again.
        if (touching) {
            dragging = true;
            selectedIndex = downIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Invalidates only when something was selected, so repeated clears do not trigger redraws.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // 滑动时xy轴的标注
        for (int i = 0; i < 48; i++) {
            if (i == 0) {
                canvas.drawText("00:00", i * columnWidth, viewHeight - bottomMargin + UiUtils.dpToPx(14), textPaint);
                continue;
            }
            if (i == 47) {
                // The left edge of column 47 is 47 * (columnWidth + columnGap), which the gap
                // formula makes equal to viewWidth - columnWidth, so the label ends one column
                // width before the right edge.
                canvas.drawText("24:00", i * columnWidth + i * columnGap - textPaint.measureText("24:00"), viewHeight - bottomMargin + UiUtils.dpToPx(14), textPaint);
                continue;
            }

            if (i % 12 == 0) {
                String s;
                // Two columns per hour, so column 12 is hour 6.
                int index = i / 2;
                if (index < 10) {
                    s = "0" + index + ":00";
                } else {
                    s = index + ":00";
                }
                canvas.drawText(s, i * columnWidth + i * columnGap - textPaint.measureText(s) / 2, viewHeight - bottomMargin + UiUtils.dpToPx(14), textPaint);
            }

        }
        // Five grid lines run from 100% down to 80% in quarter steps of the range; each label is
        // right-aligned and sits 4dp above its line.
        canvas.drawLine(0, topMargin, viewWidth, topMargin, linePaint);
        canvas.drawText(maxValue + "%", viewWidth - textPaint.measureText(maxValue + "%"), topMargin - UiUtils.dpToPx(4), textPaint);

        // A quarter of the 20-point range is 5 points, so this line sits 5 * unitHeight below the
        // top and is labelled (int)(80 + 15) = 95%.
        canvas.drawLine(0, topMargin + (maxValue - minValue) * 0.25f * unitHeight, viewWidth, topMargin + (maxValue - minValue) * 0.25f * unitHeight, linePaint);
        canvas.drawText((int) (minValue + (maxValue - minValue) * 0.75f) + "%", viewWidth - textPaint.measureText((int) (minValue + (maxValue - minValue) * 0.75f) + "%"), topMargin + (maxValue - minValue) * 0.25f * unitHeight - UiUtils.dpToPx(4), textPaint);


        canvas.drawLine(0, topMargin + (maxValue - minValue) * 0.5f * unitHeight, viewWidth, topMargin + (maxValue - minValue) * 0.5f * unitHeight, linePaint);
        canvas.drawText((int) (minValue + (maxValue - minValue) * 0.5f) + "%", viewWidth - textPaint.measureText((int) (minValue + (maxValue - minValue) * 0.5f) + "%"), topMargin + (maxValue - minValue) * 0.5f * unitHeight - UiUtils.dpToPx(4), textPaint);


        canvas.drawLine(0, topMargin + (maxValue - minValue) * 0.75f * unitHeight, viewWidth, topMargin + (maxValue - minValue) * 0.75f * unitHeight, linePaint);
        canvas.drawText((int) (minValue + (maxValue - minValue) * 0.25f) + "%", viewWidth - textPaint.measureText((int) (minValue + (maxValue - minValue) * 0.25f) + "%"), topMargin + (maxValue - minValue) * 0.75f * unitHeight - UiUtils.dpToPx(4), textPaint);


        canvas.drawLine(0, viewHeight - bottomMargin, viewWidth, viewHeight - bottomMargin, linePaint);
        canvas.drawText(minValue + "%", viewWidth - textPaint.measureText(minValue + "%"), viewHeight - bottomMargin - UiUtils.dpToPx(4), textPaint);



        // The grid is drawn even without data; the bars need a non-empty list.
        if (data == null || data.size() <= 0){
            return;
        }
        int size;
        if (data.size() <= columnCount){
            size = data.size();
        }else {
            size = columnCount;
        }
        for (int i = 0; i < size; i++) {
            ColumnChartView.ValueBean valueBean = data.get(i);
            int time = valueBean.getTime();
            int max = valueBean.getMax();
            int min = valueBean.getMin();
            // A single reading would give a zero-length bar; widening it by one point, 96/96 to
            // 96/95, leaves a bar unitHeight tall.
            if (max == min){
                min = max - 1;
            }
            // Slots with a max of 0 or less are treated as empty and skipped.
            if (max > 0) {
                // Higher percentages sit nearer the top: with unitHeight 20px, max 98 and min 94,
                // the bar runs from topMargin + 40 to topMargin + 120.
                float barTop = topMargin + (maxValue - max) * unitHeight;
                float barBottom = topMargin + (maxValue - min) * unitHeight;
                // Keeps the round cap, which reaches half the stroke width past the line end, from
                // rising above the 100% line.
                if (barTop < columnWidth / 2 + topMargin){
                    barTop = columnWidth / 2 + topMargin;
                }
                // If min exceeds max, or the clamp pushed the top below the bottom, the bar is
                // drawn 1dp tall above its bottom instead of inverted.
                if (barTop > barBottom){
                    barTop = barBottom -  1 * UiUtils.dpToPx(1f);
                }

                // The slot time is compared with the selected column index, so the bar is matched
                // by column even when the list skips slots; highlightedIndex records its list
                // position.
                if (time == selectedIndex) {
                    highlightedIndex = i;
                    // bubblePaint is reused, with beginColor for the vertical marker line and then
                    // thumbBgColor for the bubble, so its color must be set before each use.
                    bubblePaint.setColor(beginColor);
                    //绘制选中的线
                    canvas.drawLine((selectedIndex + 0.5f) * columnWidth + selectedIndex * columnGap, 0, (selectedIndex + 0.5f) * columnWidth + selectedIndex * columnGap, viewHeight - bottomMargin - 1 * UiUtils.dpToPx(1f), bubblePaint);
                    //绘制气泡，宽120dp
                    float bubbleLeft = (selectedIndex + 0.5f) * columnWidth + selectedIndex * columnGap - bubbleWidth / 2;
                    // Centres the 120dp bubble on the column and clamps it inside the view; column
                    // 0 would start at a negative x and is pinned to 0.
                    if (bubbleLeft < 0) {
                        bubbleLeft = 0;
                    } else if (bubbleLeft > (viewWidth - bubbleWidth)) {
                        bubbleLeft = (viewWidth - bubbleWidth);
                    }

                    bubblePaint.setColor(thumbBgColor);
                    RectF rectF = new RectF(bubbleLeft, 0, bubbleLeft + bubbleWidth, bubbleHeight);
                    canvas.drawRoundRect(rectF, UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), bubblePaint);
                    //气泡里的文字
                    bubbleTextPaint.setColor(thumbColor);
                    // The text size changes between draws: 12sp for the label, 20sp for the value
                    // placed after the label width, then 12sp again for the time range. The label
                    // must be measured while the size is still 12sp.
                    bubbleTextPaint.setTextSize(UiUtils.spToPx(context, 12));
                    String avg = context.getString(ResourceIds.string_avg);

                    canvas.drawText(avg, bubbleLeft + UiUtils.dpToPx(16), UiUtils.dpToPx(28), bubbleTextPaint);
                    float avgWidth = bubbleTextPaint.measureText(avg);
                    bubbleTextPaint.setTextSize(UiUtils.spToPx(context, 20));
                    canvas.drawText(valueBean.getData() + "%", bubbleLeft + avgWidth + UiUtils.dpToPx(18), UiUtils.dpToPx(28), bubbleTextPaint);
                    bubbleTextPaint.setTextSize(UiUtils.spToPx(context, 12));
                    bubbleTextPaint.setColor(thumbTextColor);
                    // Slot t covers minutes t*30 to (t+1)*30; slot 3 reads 01:30-02:00, and slot
                    // 47 ends at 24:00.
                    canvas.drawText(formatTime(valueBean.getTime() * 30) + "-" + formatTime((valueBean.getTime() + 1) * 30), bubbleLeft + UiUtils.dpToPx(14), UiUtils.dpToPx(43), bubbleTextPaint);
                    // The selected bar uses endPaint and all others use beginPaint, so the
                    // highlight is shown only by color.
                    canvas.drawLine((time + 0.5f) * columnWidth + time * columnGap, barTop, (time + 0.5f) * columnWidth + time * columnGap, barBottom, endPaint);
                } else {
                    canvas.drawLine((time + 0.5f) * columnWidth + time * columnGap, barTop, (time + 0.5f) * columnWidth + time * columnGap, barBottom, beginPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as given, whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        // With width 1080px and 15px columns, columnGap = (1080 - 720) / 47 ≈ 7.66px, so 48
        // columns fill the width exactly.
        columnGap = (viewWidth - columnWidth * columnCount) / (columnCount - 1);
        unitHeight = (viewHeight - topMargin - bottomMargin)/(maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down picks the column under the finger: with a pitch of 22.66px, x = 100 gives index 4.
        // x is clamped to the view first so the index stays within the columns.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touching = true;
            float eventX = event.getX();
            if (eventX < 0) {
                eventX = 0;
            } else if (eventX > viewWidth) {
                eventX = viewWidth;
            }
            downIndex = (int) (eventX / (columnWidth + columnGap));
            // A press on a new column selects it and starts dragging at once. A press on the
            // already selected column skips handlePress, so dragging keeps its value, which is
            // false after any earlier up or cancel.
            if (selectedIndex != downIndex) {
                selectedIndex = downIndex;
                handlePress();
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float eventX = event.getX();
            if (eventX < 0) {
                eventX = 0;
            } else if (eventX > viewWidth) {
                eventX = viewWidth;
            }
            int interceptIndex = (int) (eventX / (columnWidth + columnGap));
            // Nothing changes while the finger stays over the pressed or selected column. Leaving
            // it either moves the selection (when dragging) or returns the gesture to the parent
            // and clears the selection.
            if (interceptIndex != downIndex && interceptIndex != selectedIndex) {
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touching = true;
                    selectedIndex = interceptIndex;
                    downIndex = interceptIndex;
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
            // The selection survives up and cancel; only dragging ends, and the parent may
            // intercept again.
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
     * Replaces the data and drops any existing selection before the redraw.
     */
    public void setData(List<ColumnChartView.ValueBean> data){
        this.data = data;
        selectedIndex = -1;
        // 在每30min里最大最小值算完以后，要计算出columnWidth和columnGap的值
        if (viewHeight != 0) {
            // Before measurement viewHeight is 0, and onMeasure sets unitHeight itself later.
            unitHeight = (viewHeight - topMargin - bottomMargin) / (maxValue - minValue);
        }

        columnCount = 48;
        columnWidth = UiUtils.dpToPx(5);
        // Before the first measure viewWidth is 0 and the gap comes out negative; onMeasure
        // recomputes it from the real width.
        columnGap = (viewWidth - (columnWidth * columnCount)) / (columnCount - 1);

        // The paints take the reset column width so the bar thickness follows columnWidth.
        if (normalPaint != null) {
            normalPaint.setStrokeWidth(columnWidth);
        }

        if (beginPaint != null) {
            beginPaint.setStrokeWidth(columnWidth);
        }

        if (endPaint != null) {
            endPaint.setStrokeWidth(columnWidth);
        }
        invalidate();
    }

    /**
     * Turns minutes since midnight into zero-padded HH:MM: 90 gives 01:30 and 1440 gives 24:00,
     * since hours are not wrapped at 24.
     */
    private String formatTime(int time) {
        int hours = time / 60;
        int minutes = time % 60;
        String timeNow = "";

        if (hours > 9)
            timeNow = hours + ":";
        else
            timeNow = "0" + hours + ":";
        if (minutes > 9)
            timeNow = timeNow + minutes;
        else
            timeNow = timeNow + "0" + minutes;
        return timeNow;
    }
}
