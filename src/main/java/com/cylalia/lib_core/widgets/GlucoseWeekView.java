/*
 * Draws a column chart of value ranges. For each of columnSize slots it draws a gray rounded
 * track, and for each data bean with a positive max a colored rounded bar from its min to its max,
 * under five horizontal grid lines whose labels are the values divided by ten. onMeasure and
 * setData both derive the shared geometry (barSpacing, perUnitHeight) that onDraw and onTouchEvent
 * read, so data may arrive before or after layout. Touches map the finger's x to a column index
 * and store it in selectedIndex. onDraw then draws a marker line and a bubble with the low-high
 * range, a unit string and a date, and passes that date to the listener.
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

public class GlucoseWeekView extends View {

    private static final String TAG = "GlucoseWeekView";
    private Runnable longPressRunnable;
    /**
     * Set once a touch has made its column the selection; while set, dragging moves the selection
     * from column to column instead of clearing it. Reset on any action other than down and move.
     */
    private boolean longPressed;
    /**
     * Column index under the finger, computed as x divided by the column pitch barWidth +
     * barSpacing.
     */
    private int touchIndex;
    /**
     * Set on down and on moves the view keeps, cleared when a move drops the selection;
     * startLongPress selects a column only while it is set.
     */
    private boolean touchActive;


    private float viewWidth;
    private float viewHeight;
    private float barWidth; // 柱子宽度
    private float perUnitHeight; // 1个单位高度
    private float horizontalMargin;
    private Paint mGrayPaint;
    private Paint mBluePaint;


    private Paint mPaint1;
    private int colorNormal, colorBegin, colorEnd, colorText, colorLine, colorThumb, colorThumbBg, colorThumbText;
    /**
     * Pixel space reserved above the top grid line (87dp), which holds the 57dp selection bubble.
     */
    private float maxLineSpacing;
    /**
     * Values are stored in tenths: the labels divide them by ten, so the defaults 70 and 30 show
     * as 7.0 and 3.0.
     */
    private int maxValue = 70;
    private int minValue = 30;
    private List<ColumnChartView.ValueBean> rateBeanList;
    private OnValueSelectedListener listener;
    /**
     * Column index of the highlighted bar, -1 for none; onDraw compares it with each bean's time,
     * not with the bean's list position.
     */
    private int selectedIndex = -1;
    private float bubbleHeight;
    private float bubbleWidth;
    private Paint paint;
    private Paint mBlackPaint2;
    private int columnSize = 7;
    /**
     * Base date string passed with the selected bean's time to DateUtils.addDaysToDate to build
     * the date shown in the bubble.
     */
    private String date = "2023-06-20";
    private int limit = 500;
    private final Context context;

    /**
     * Replaces the data and value range and drops any selection. Height per unit is recomputed
     * here only once the view has a measured height; until then onMeasure does it.
     */
    public void setData(List<ColumnChartView.ValueBean> rateBeanList, int maxValue, int minValue, String date, int columnSize) {
        this.rateBeanList = rateBeanList;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.date = date;
        selectedIndex = -1;
        if (viewHeight != 0) {
            // Example at 1x density: 300px tall, maxLineSpacing 87px, marginBottom 4px and range
            // 70 - 30 give (300 - 87 - 4) / 40 ≈ 5.2px per unit.
            perUnitHeight = (viewHeight - maxLineSpacing - marginBottom) / (maxValue - minValue);
        }
        this.columnSize = columnSize;
        barWidth = UiUtils.dpToPx(12);
        horizontalMargin = UiUtils.dpToPx(20);
        // Spreads columnSize bars over the width minus the margin, and the gaps take what is left.
        // Example at 1x density: width 340, margin 20 and seven 12px bars give (340 - 20 - 84) / 6
        // ≈ 39.3px per gap. Before the first measure viewWidth is 0, and onMeasure recomputes
        // this.
        barSpacing = (viewWidth - horizontalMargin - barWidth * columnSize) / (columnSize - 1);
        // The bar paints use barWidth as their stroke width, so each one is updated after barWidth
        // is reset.
        if (null != mPaint1) {
            mPaint1.setStrokeWidth(barWidth);
        }
        if (null != mGrayPaint) {
            mGrayPaint.setStrokeWidth(barWidth);
        }
        if (null != mBluePaint) {
            mBluePaint.setStrokeWidth(barWidth);
        }
        invalidate();
    }

    private float marginBottom;

    private Paint mBlackPaint0;
    private Paint mBlackPaint1;
    private float barSpacing;//间距

    public GlucoseWeekView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public GlucoseWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * Called directly from ACTION_DOWN and from WeakViewRunnable. With a touch in progress it
     * makes the current touch column the selection, turns on drag selection and stops parents from
     * taking the gesture. Otherwise it hands the gesture back to the parent.
     */
    private void startLongPress() {
        if (touchActive) {
            longPressed = true;
            selectedIndex = touchIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Invalidates only when something was selected, so repeated calls during a move don't trigger
     * redraws.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    // 弱引用持有视图，避免泄漏
    private static class WeakViewRunnable implements Runnable {
        private final WeakReference<GlucoseWeekView> viewRef;

        WeakViewRunnable(GlucoseWeekView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // The view may already have been collected; then nothing happens.
            GlucoseWeekView view = viewRef.get();
            if (view != null) {
                view.startLongPress();
            }
        }
    }

    public GlucoseWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Colors come from the StepTouchView attributes, each falling back to a color resource;
        // the TypedArray is recycled once all of them are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        colorNormal = ta.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));
        colorBegin = ta.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        colorEnd = ta.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        colorText = ta.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));
        colorLine = ta.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));

        colorThumb = ta.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        colorThumbBg = ta.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        colorThumbText = ta.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));
        ta.recycle();
        // 24 * 3 + 15 = 87dp of headroom above the chart.
        maxLineSpacing = UiUtils.dpToPx(24 * 3 + 15);
        bubbleHeight = UiUtils.dpToPx(57);
        marginBottom = UiUtils.dpToPx(4);
        barWidth = UiUtils.dpToPx(12);

        // The gray paint draws the background tracks, mPaint1 the unselected data bars and
        // mBluePaint the selected one. Round caps end every bar in a semicircle of radius barWidth
        // / 2.
        mGrayPaint = new Paint();
        mGrayPaint.setStrokeWidth(barWidth);
        mGrayPaint.setColor(colorNormal);
        mGrayPaint.setAntiAlias(true);  // 抗锯齿
        mGrayPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint1 = new Paint();
        mPaint1.setStrokeWidth(barWidth);// 设置柱子宽度
        mPaint1.setAntiAlias(true);  // 抗锯齿
        mPaint1.setStrokeCap(Paint.Cap.ROUND);
        mPaint1.setColor(colorBegin);

        mBluePaint = new Paint();
        mBluePaint.setStrokeWidth(barWidth);// 设置柱子宽度
        mBluePaint.setAntiAlias(true);  // 抗锯齿
        mBluePaint.setStrokeCap(Paint.Cap.ROUND);
        mBluePaint.setColor(colorEnd);

        // mBlackPaint0 draws the axis labels and mBlackPaint1 the grid lines.
        mBlackPaint0 = new Paint();
        mBlackPaint0.setAntiAlias(true);
        mBlackPaint0.setColor(colorText);
        mBlackPaint0.setTextSize(UiUtils.spToPx(context, 10.6f));

        mBlackPaint1 = new Paint();
        mBlackPaint1.setAntiAlias(true);
        mBlackPaint1.setColor(colorLine);
        mBlackPaint1.setTextSize(UiUtils.spToPx(context, 10.6f));


        // Shared by the selection marker line and the bubble background; onDraw switches its color
        // between the two.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(colorThumbBg);
        paint.setStrokeWidth(UiUtils.dpToPx(1));

        bubbleWidth = UiUtils.dpToPx(140);
        // Bubble text paint; onDraw resets its size and color on every draw that has a selection.
        mBlackPaint2 = new Paint();
        mBlackPaint2.setAntiAlias(true);
        mBlackPaint2.setColor(colorThumb);
        mBlackPaint2.setTextSize(UiUtils.spToPx(context, 11.5f));

        longPressRunnable = new WeakViewRunnable(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Gray tracks for all columns, inset by half a bar width at each end so the round caps
        // stay between the top and bottom grid lines. Column i is centered at i * (barWidth +
        // barSpacing) + barWidth / 2.
        for (int i = 0; i < columnSize; i++) {
            canvas.drawLine(i * barWidth + i * (barSpacing) + barWidth / 2, maxLineSpacing + barWidth / 2, i * barWidth + i * (barSpacing) + barWidth / 2, viewHeight - marginBottom - barWidth / 2, mGrayPaint);

        }
        //第一条线
        canvas.drawLine(0, maxLineSpacing, viewWidth, maxLineSpacing, mBlackPaint1);
        // Labels are right-aligned by subtracting their measured width from viewWidth, and sit 4dp
        // above their line.
        canvas.drawText("" + (maxValue / 10f), viewWidth - mBlackPaint0.measureText("" + (maxValue / 10f)), maxLineSpacing - UiUtils.dpToPx(4), mBlackPaint0);
        //第二条线
        float range = maxValue - minValue;
        // Grid lines sit at 0, 25, 50, 75 and 100 percent of the range, measured from the top.
        canvas.drawLine(0, maxLineSpacing + perUnitHeight * range * 0.25f, viewWidth, maxLineSpacing + perUnitHeight * range * 0.25f, mBlackPaint1);
        // Each inner label truncates the value at its fraction to an integer before dividing by
        // ten: with 70 and 30, (int)(30 + 40 * 0.75) / 10 = 6.0.
        float value75 = (int) (minValue + range * 0.75f) / 10f;
        canvas.drawText("" + value75, viewWidth - mBlackPaint0.measureText("" + value75), maxLineSpacing + perUnitHeight * range * 0.25f - UiUtils.dpToPx(4), mBlackPaint0);
        //第三条线
        canvas.drawLine(0, maxLineSpacing + perUnitHeight * range * 0.5f, viewWidth, maxLineSpacing + perUnitHeight * range * 0.5f, mBlackPaint1);
        float value50 = (int) (minValue + range * 0.5f) / 10f;
        canvas.drawText("" + value50, viewWidth - mBlackPaint0.measureText("" + value50), maxLineSpacing + perUnitHeight * range * 0.5f - UiUtils.dpToPx(4), mBlackPaint0);
        //第四条线
        float value25 = (int) (minValue + range * 0.25f) / 10f;
        canvas.drawLine(0, maxLineSpacing + perUnitHeight * range * 0.75f, viewWidth, maxLineSpacing + perUnitHeight * range * 0.75f, mBlackPaint1);
        canvas.drawText("" + value25, viewWidth - mBlackPaint0.measureText("" + value25), maxLineSpacing + perUnitHeight * range * 0.75f - UiUtils.dpToPx(4), mBlackPaint0);
        canvas.drawLine(0, viewHeight - marginBottom, viewWidth, viewHeight - marginBottom, mBlackPaint1);
        canvas.drawText("" + minValue / 10f, viewWidth - mBlackPaint0.measureText("" + minValue / 10f), viewHeight - marginBottom - UiUtils.dpToPx(4), mBlackPaint0);

        if (null != rateBeanList && rateBeanList.size() > 0) {
            int len;

            // Beans beyond columnSize are not drawn.
            len = Math.min(rateBeanList.size(), columnSize);

            // 根据柱子数量循环进行绘制
            for (int i = 0; i < len; i++) {
                ColumnChartView.ValueBean bean = rateBeanList.get(i);
                // The bean's time serves as its column index, both for the x position and for
                // matching selectedIndex.
                int date = bean.getTime();
                int max = bean.getMax();
                int min = bean.getMin();
                // Beans without a positive max are skipped and leave only the gray track.
                if (max > 0) {
                    // y grows downward, so larger values sit closer to maxLineSpacing. Example:
                    // perUnitHeight 5.2, maxValue 70 and max 60 give top = 87 + 52 = 139.
                    float top = maxLineSpacing + perUnitHeight * (maxValue - max);
                    float bottom = maxLineSpacing + perUnitHeight * (maxValue - min);
                    LogWriter.logTaggedSimple(TAG, "top = " + top + " bottom = " + bottom);
                    // Clamp so the round cap does not rise past the top grid line when max is at
                    // or above maxValue.
                    if (top < maxLineSpacing + barWidth / 2) {
                        top = maxLineSpacing + barWidth / 2;
                    }

                    // When top ends below bottom (min above max, or both near the top after
                    // clamping), the bar becomes a 1dp stub ending at bottom.
                    if (top > bottom) {
                        top = bottom - UiUtils.dpToPx(1);
                    }
                    if (date == selectedIndex) {
                        paint.setColor(colorBegin);
                        // Marker line from the top of the view down to just above the bottom grid
                        // line, through the selected column's center.
                        canvas.drawLine((selectedIndex + 0.5f) * barWidth + selectedIndex * (barSpacing), 0, (selectedIndex + 0.5f) * barWidth + selectedIndex * (barSpacing), viewHeight - marginBottom - UiUtils.dpToPx(1), paint);
                        // Centers the bubble on the column, then keeps it inside the view. At
                        // column 0, with center 6px and a 140px bubble, 6 - 70 = -64 is clamped to
                        // 0.
                        float thumbLeft = (selectedIndex + 0.5f) * barWidth + selectedIndex * (barSpacing) - bubbleWidth / 2;
                        if (thumbLeft < 0) {
                            thumbLeft = 0;
                        } else if (thumbLeft > viewWidth - bubbleWidth) {
                            thumbLeft = viewWidth - bubbleWidth;
                        }
                        paint.setColor(colorThumbBg);
                        canvas.drawRoundRect(new RectF(thumbLeft, 0, thumbLeft + bubbleWidth, bubbleHeight), UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), paint);
                        float highValue = bean.getMax() / 10f;
                        float lowValue = bean.getMin() / 10f;

                        mBlackPaint2.setColor(colorThumb);
                        // The range text is drawn and measured at 20sp, so the 12sp unit string
                        // after it starts 2dp past its end.
                        mBlackPaint2.setTextSize(UiUtils.spToPx(context, 20f));
                        String msg = lowValue + "-" + highValue;
                        canvas.drawText(msg, thumbLeft + UiUtils.dpToPx(16), UiUtils.dpToPx(28), mBlackPaint2);
                        float measureText = mBlackPaint2.measureText(msg);
                        mBlackPaint2.setTextSize(UiUtils.spToPx(context, 12));
                        canvas.drawText(context.getString(ResourceIds.app_glucose_unit), thumbLeft + measureText + UiUtils.dpToPx(18), UiUtils.dpToPx(28), mBlackPaint2);

                        mBlackPaint2.setTextSize(UiUtils.spToPx(context, 12));
                        mBlackPaint2.setColor(colorThumbText);
                        String selectedDate = DateUtils.addDaysToDate(bean.getTime(), this.date);
                        canvas.drawText(selectedDate, thumbLeft + UiUtils.dpToPx(14), UiUtils.dpToPx(43), mBlackPaint2);
                        // The listener is called from onDraw, so it fires on every redraw while
                        // the column is selected, possibly several times with the same date.
                        if (null != listener) {
                            listener.onValueSelected(selectedDate);
                        }

                        // The selected bar is drawn after the marker line, so the bar covers it.
                        canvas.drawLine((date + 0.5f) * barWidth + date * (barSpacing), top, (date + 0.5f) * barWidth + date * (barSpacing), bottom, mBluePaint);

                    } else {

                        canvas.drawLine((date + 0.5f) * barWidth + date * (barSpacing), top, (date + 0.5f) * barWidth + date * (barSpacing), bottom, mPaint1);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the mode, so wrap_content gets the full available size.
        // Spacing and unit height depend on the size and are recomputed on every measure.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        barSpacing = (viewWidth - horizontalMargin - barWidth * columnSize) / (columnSize - 1);
        perUnitHeight = (viewHeight - maxLineSpacing - marginBottom) / (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down claims the gesture, clamps x into the view and selects the column under it. Example
        // with a 51.3px pitch: x = 160 gives (int)(160 / 51.3) = 3. A tap on another column
        // selects it at once through startLongPress; a tap on the column already selected leaves
        // longPressed false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touchActive = true;
            float x = event.getX();
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }
            int touchIndex = (int) (x / (barWidth + barSpacing));
            this.touchIndex = touchIndex;
            if (selectedIndex != touchIndex) {
                selectedIndex = touchIndex;
                startLongPress();
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A move within the same column, or onto the selected one, keeps the gesture. A move
            // to another column either drags the selection there when longPressed is set, or
            // clears the selection and releases the gesture to the parent. Example: down on the
            // selected column 2, then a move to column 3 with longPressed false, clears the
            // selection.
            float x = event.getX();
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }
            int touchIndex = (int) (x / (barWidth + barSpacing));
            if (touchIndex != this.touchIndex && touchIndex != selectedIndex) {
                if (longPressed) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchActive = true;
                    selectedIndex = touchIndex;
                    this.touchIndex = touchIndex;
                    invalidate();
                    return true;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                touchActive = false;
                clearSelection();
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
                touchActive = true;
                return true;
            }
        } else {
            // Up, cancel and other actions release the parent and end drag mode; the selection and
            // its bubble stay drawn.
            getParent().requestDisallowInterceptTouchEvent(false);
            longPressed = false;
        }
        // Events not consumed above fall through to the default View handling.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


    /**
     * Receives the date string built for the selected column.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(String value);
    }


    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }
}
