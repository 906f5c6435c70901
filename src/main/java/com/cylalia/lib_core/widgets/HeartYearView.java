/*
 * Draws a twelve-slot range chart with quarter-step grid lines and lets the user pick a slot by
 * touch. setData stores the value beans and the min/max range, then recomputes the vertical scale
 * and column spacing; onMeasure recomputes the same two values from the measured size. onDraw
 * draws a grey track per slot, then a bar from each bean's min to its max in the slot given by the
 * bean's time, and for the selected slot a guide line and a bubble with the range and a date
 * derived from startDate. That date is also passed to the listener on each such draw. onTouchEvent
 * turns the x position into a slot index and keeps the parent from intercepting while a press
 * lasts.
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
import app.util.MathUtils;
import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

public class HeartYearView extends View {
    private final String tag = "HeartYearView";
    private Paint bubblePaint, textPaint, axisPaint, bubbleTextPaint;
    private Paint normalPaint,beginPaint, endPaint;
    private final Context context;

    private int colorNormal;
    private int colorBegin;
    private int colorEnd;

    private int colorText;

    private int lineColor;

    private int colorThumb;
    private int colorThumbBg;

    private int colorThumbText;
    private int maxValue = 100;
    private int minValue = 0;

    /**
     * Slot index of the highlighted column, or -1 for none; onDraw compares it with each bean's
     * time, not with its list position.
     */
    private int selectedIndex = -1;

    private int columnCount = 12;
    private int defaultLimit = 500;

    private String startDate = "2023-06-20";
    private float viewWidth;
    private float viewHeight;

    /**
     * Pixels per value unit between topMargin and the bottom axis; for example a 300px plot area
     * with range 0..100 gives 3, so value 80 is drawn 60px below topMargin.
     */
    private float valueScale;
    /**
     * Space between neighbouring columns so that columnCount columns fill viewWidth edge to edge:
     * with width 1000 and columnWidth 30, (1000 - 360) / 11 ≈ 58.2.
     */
    private float columnGap;

    private float columnWidth;

    private float topMargin;

    private float bottomMargin;

    private float bubbleHeight;

    private float bubbleWidth;

    /**
     * Slot under the finger at the last down or drag update; moves compare the current slot
     * against it.
     */
    private int touchedIndex;
    private boolean pressed;
    /**
     * Set only by updateIntercept and cleared by any action other than down or move.
     */
    private boolean dragging;
    private Runnable interceptRunnable;

    private List<ColumnChartView.ValueBean> data;

    /**
     * Holds the view through a weak reference so that the runnable itself does not keep the view
     * alive.
     */
    private static class DisallowInterceptRunnable implements Runnable {
        private final WeakReference<HeartYearView> viewRef;

        DisallowInterceptRunnable(HeartYearView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // The reference is empty once the view has been collected, and then nothing happens.
            HeartYearView view = viewRef.get();
            if (view != null) {
                view.updateIntercept();
            }
        }
    }

    /**
     * While a press is active, this enters drag mode, adopts the touched column as the selection
     * and stops the parent from stealing the gesture. Otherwise it hands interception back to the
     * parent. dragging is cleared when the finger lifts.
     */
    private void updateIntercept() {
        if (pressed) {
            dragging = true;
            selectedIndex = touchedIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Redraws only when a selection actually existed.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    public HeartYearView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    /**
     * Each getColor falls back to its ColorRes default when the StepTouchView attribute has no
     * value; after the colours are read, the paints are built from them.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        colorNormal = typedArray.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));
        colorBegin = typedArray.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        colorEnd = typedArray.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        colorText = typedArray.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));
        lineColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));
        colorThumb = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        colorThumbBg = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        colorThumbText = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));
        // All reads must come before recycle, since the array may not be used afterwards.
        typedArray.recycle();

        topMargin = UiUtils.dpToPx(87f);
        bubbleHeight = UiUtils.dpToPx(57f);
        bottomMargin = UiUtils.dpToPx(20f);
        // This initial width is replaced by 10dp in setData, which also updates the stroke widths.
        columnWidth = UiUtils.dpToPx(7.7f);
        normalPaint = new Paint();
        normalPaint.setStrokeWidth(columnWidth);
        normalPaint.setColor(colorNormal);
        normalPaint.setAntiAlias(true);
        // Round caps extend a line by half its stroke at each end, which is why onDraw insets bar
        // ends by columnWidth / 2.
        normalPaint.setStrokeCap(Paint.Cap.ROUND);

        beginPaint = new Paint();
        beginPaint.setStrokeWidth(columnWidth);
        beginPaint.setAntiAlias(true);
        beginPaint.setStrokeCap(Paint.Cap.ROUND);
        beginPaint.setColor(colorBegin);

        endPaint = new Paint();
        endPaint.setStrokeWidth(columnWidth);
        endPaint.setAntiAlias(true);
        endPaint.setStrokeCap(Paint.Cap.ROUND);
        endPaint.setColor(colorEnd);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(colorText);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(lineColor);
        axisPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(colorThumbBg);
        bubblePaint.setStrokeWidth(UiUtils.dpToPx(1f));
        // The bubble is 120dp wide for "zh" and 160dp for every other language, including a null
        // result.
        String language = MathUtils.getLanguage();
        if(language != null && language.equals("zh")){
            bubbleWidth = UiUtils.dpToPx(120f);
        }else{
            bubbleWidth = UiUtils.dpToPx(160f);
        }

        bubbleTextPaint = new Paint();
        bubbleTextPaint.setAntiAlias(true);
        bubbleTextPaint.setColor(colorThumb);
        bubbleTextPaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        interceptRunnable = new DisallowInterceptRunnable(this);
    }

    public HeartYearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public HeartYearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * Replaces the data and range and clears the selection, then calls invalidate so the change
     * is drawn.
     */
    public void setData(List<ColumnChartView.ValueBean> data, int maxValue, int minValue, String startDate) {
        this.data = data;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.startDate = startDate;
        selectedIndex = -1;
        // Before the first measure viewHeight is 0, so the scale is left for onMeasure to compute.
        if (viewHeight != 0) {
            valueScale = (viewHeight - topMargin - bottomMargin) / (maxValue - minValue);
        }
        columnCount = 12;
        columnWidth = UiUtils.dpToPx(10f);
        // Uses whatever viewWidth is current; onMeasure recomputes the gap once the real width is
        // known.
        columnGap = (viewWidth - columnWidth * columnCount) / (columnCount - 1);
        // Bars are drawn as lines whose stroke is the column width, so the three bar paints must
        // follow columnWidth.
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each slot is centred at (i + 0.5) * columnWidth + i * columnGap; with width 30 and gap
        // 58, slot 2 sits at 75 + 116 = 191. Its label i + 1 is centred under the bottom axis.
        for (int i = 0; i < columnCount; i++) {
            canvas.drawLine((i + 0.5f) * columnWidth + columnGap * i, topMargin + columnWidth / 2, (i + 0.5f) * columnWidth + columnGap * i, viewHeight - bottomMargin - columnWidth / 2, normalPaint);
            String text = "" + (i + 1);
            canvas.drawText(text, (i + 0.5f) * columnWidth + columnGap * i - textPaint.measureText(text) / 2, viewHeight - bottomMargin + UiUtils.dpToPx(14), textPaint);
        }
        // Top grid line, labelled with maxValue at the right edge.
        canvas.drawLine(0, topMargin, viewWidth, topMargin, axisPaint);
        canvas.drawText("" + maxValue, viewWidth - textPaint.measureText("" + maxValue), topMargin - UiUtils.dpToPx(4), textPaint);
        
        // The range is split into quarters for three inner grid lines; for a range of 40..120 the
        // labels come out as 100, 80 and 60 after truncation to int.
        float scaleRange = maxValue - minValue;
        float scale0 = scaleRange * 0.75f;
        float scale1 = scaleRange * 0.5f;
        float scale2 = scaleRange * 0.25f;
        
        int scaleValue0 = (int) (minValue + scale0);
        int scaleValue1 = (int) (minValue + scale1);
        int scaleValue2 = (int) (minValue + scale2);

        // The top of the chart is the maximum, so the line a quarter down is labelled with the three-quarter value
        canvas.drawLine(0, topMargin + scale2 * valueScale, viewWidth, topMargin + scale2 * valueScale, axisPaint);
        canvas.drawText("" + scaleValue0, viewWidth - textPaint.measureText("" + scaleValue0), topMargin + scale2 * valueScale - UiUtils.dpToPx(4), textPaint);
        canvas.drawLine(0, topMargin +scale1 * valueScale, viewWidth, topMargin + scale1 * valueScale, axisPaint);
        canvas.drawText("" + scaleValue1, viewWidth - textPaint.measureText("" + scaleValue1), topMargin + scale1 * valueScale - UiUtils.dpToPx(4), textPaint);
        canvas.drawLine(0, topMargin + scale0 * valueScale, viewWidth, topMargin + scale0 * valueScale, axisPaint);
        canvas.drawText("" + scaleValue2, viewWidth - textPaint.measureText("" + scaleValue2), topMargin + scale0 * valueScale - UiUtils.dpToPx(4), textPaint);

        // Bottom axis, labelled with minValue.
        canvas.drawLine(0, viewHeight - bottomMargin, viewWidth, viewHeight - bottomMargin, axisPaint);
        canvas.drawText("" + minValue, viewWidth - textPaint.measureText("" + minValue), viewHeight - bottomMargin - UiUtils.dpToPx(4), textPaint);

        // Draw the columns
        if (data != null && data.size() > 0) {
            // Only the first columnCount beans are drawn; any further ones are ignored.
            int drawCount = data.size() <= columnCount ? data.size() : columnCount;
            int drawIndex = -1;
            for (int j = 0; j < drawCount; j++) {
                ColumnChartView.ValueBean valueBean = data.get(j);
                // The x position comes from time, so beans may be sparse or out of order;
                // drawIndex remembers the list position of the bean in the selected slot.
                int time = valueBean.getTime();
                int max = valueBean.getMax();
                int min = valueBean.getMin();
                // Beans whose max is zero or negative draw nothing and cannot show a bubble.
                if (max > 0) {
                    // startY is the top of the bar (max) and endY the bottom (min); with maxValue
                    // 120, max 100 and valueScale 3, startY is topMargin + 60.
                    float startY = topMargin + ((maxValue - (float) max) * valueScale);
                    float endY = topMargin + ((maxValue - (float) min) * valueScale);
                    // Keeps the rounded cap from rising above the top grid line.
                    if(startY < topMargin + columnWidth / 2)
                        startY = topMargin + columnWidth / 2;
                    // When the top would fall below the bottom, the bar is shortened to 1dp above
                    // endY so a short mark still shows.
                    if(startY > endY){
                        startY = endY - UiUtils.dpToPx(1);
                    }
                    // The selected slot's bar uses endPaint and every other bar uses beginPaint.
                    if (time == selectedIndex) {
                        canvas.drawLine((time + 0.5f) * columnWidth + columnGap * time, startY, (time + 0.5f) * columnWidth + columnGap * time, endY, endPaint);
                        drawIndex = j;
                    } else {
                        canvas.drawLine((time + 0.5f) * columnWidth + columnGap * time, startY, (time + 0.5f) * columnWidth + columnGap * time, endY, beginPaint);
                    }
                }
            }
            // A bubble appears only when a drawn bean matched the selected slot; selecting an
            // empty slot shows nothing.
            if (selectedIndex != -1 && drawIndex > -1 && drawIndex < data.size()) {
                ColumnChartView.ValueBean valueBean = data.get(drawIndex);
                float startY = topMargin + ((maxValue - (float) valueBean.getMax()) * valueScale);
                // endY here is the plot bottom and serves only to clamp startY for the guide line.
                float endY = viewHeight - bottomMargin - columnWidth / 2;
                if(startY < topMargin + columnWidth / 2)
                    startY = topMargin + columnWidth / 2;
                if(startY > endY){
                    startY = endY - UiUtils.dpToPx(1);
                }
                bubblePaint.setColor(colorBegin);
                // Vertical guide from the top edge down to just above the bar's rounded cap, drawn
                // in colorBegin before bubblePaint is set back to colorThumbBg.
                canvas.drawLine((selectedIndex + 0.5f) * columnWidth + columnGap * selectedIndex, 0, (selectedIndex + 0.5f) * columnWidth + columnGap * selectedIndex, startY - columnWidth / 2 - UiUtils.dpToPx(1), bubblePaint);

                // The bubble is centred over the column and then held inside the view; a column
                // centred at x = 40 with a 160-wide bubble gives -40, clamped to 0.
                float left = (selectedIndex + 0.5f) * columnWidth + columnGap * selectedIndex - bubbleWidth / 2;
                if (left < 0) {
                    left = 0;
                } else if (left > viewWidth - bubbleWidth) {
                    left = viewWidth - bubbleWidth;
                }

                bubblePaint.setColor(colorThumbBg);
                RectF r = new RectF(left, 0, left + bubbleWidth, bubbleHeight);
                float radius = UiUtils.dpToPx(6.7f);
                canvas.drawRoundRect(r, radius, radius, bubblePaint);

                bubbleTextPaint.setColor(colorThumb);
                // The shared paint switches between 20sp for the range and 12sp for the label
                // after it; the label starts 3dp past the end of the measured range text.
                bubbleTextPaint.setTextSize(UiUtils.spToPx(context, 20f));
                String bloodOxygen = valueBean.getMin() + "-" + valueBean.getMax();
                canvas.drawText(bloodOxygen, left + UiUtils.dpToPx(16), UiUtils.dpToPx(28), bubbleTextPaint);
                float textLength = bubbleTextPaint.measureText(bloodOxygen);
                bubbleTextPaint.setTextSize(UiUtils.spToPx(context, 12f));
                canvas.drawText(context.getString(ResourceIds.heart_once), left + textLength + UiUtils.dpToPx(19), UiUtils.dpToPx(28), bubbleTextPaint);

                bubbleTextPaint.setColor(colorThumbText);
                // The date is startDate moved forward by the bean's time in months, as computed by
                // DateUtils.
                String selectedDate = DateUtils.addMonthsToDate(valueBean.getTime(), startDate);
                canvas.drawText(selectedDate, left + UiUtils.dpToPx(14), UiUtils.dpToPx(43), bubbleTextPaint);
                // The callback runs inside onDraw, so it fires on every redraw while a matched
                // selection exists, not only when the selection changes.
                if (listener != null) {
                    listener.onDateSelected(selectedDate);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as given whatever the measure mode, then the gap and scale are
        // recomputed for them.
        viewWidth = (float)MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = (float)MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        columnGap = (viewWidth - columnWidth * columnCount) / (columnCount - 1);
        valueScale = (viewHeight - topMargin - bottomMargin) / (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            pressed = true;
            float x = event.getX();
            // x is clamped to [0, viewWidth] and divided by the column pitch; with pitch 88, x =
            // 200 gives slot 2, and x = 1000 gives slot 11.
            x = (x < 0) ? 0 : (x > viewWidth) ? viewWidth : x;
            int newIndex = (int) (x / (columnWidth + columnGap));
            touchedIndex = newIndex;
            // A new slot is selected at once; because pressed is already true, updateIntercept
            // enters drag mode and redraws. Tapping the slot that is already selected changes
            // nothing.
            if (selectedIndex != newIndex) {
                selectedIndex = newIndex;
                // 立即更新父布局拦截状态
                updateIntercept();
            }
            // Returning true on down makes the later moves and the lift come to this view.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            x = (x < 0) ? 0 : (x > viewWidth) ? viewWidth : x;
            int currentIndex = (int) (x / (columnWidth + columnGap));

            // 处理滑动逻辑
            if (currentIndex != touchedIndex) {
                if (currentIndex != selectedIndex) {
                    if (dragging) {
                        // 立即更新布局和父布局拦截状态
                        getParent().requestDisallowInterceptTouchEvent(true);
                        pressed = true;
                        selectedIndex = currentIndex; // 立即更新选中值
                        touchedIndex = currentIndex;
                        invalidate(); // 立即刷新视图
                        return true;
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        pressed = false;
                        clearSelection();
                        return super.onTouchEvent(event);
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                pressed = true;
                return true;
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            pressed = true;
            return true;
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
            dragging = false;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Receives the date text of the selected column each time its bubble is drawn.
     */
    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

    private OnDateSelectListener listener;

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
}
