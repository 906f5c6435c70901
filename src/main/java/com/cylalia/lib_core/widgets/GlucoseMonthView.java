/*
 * Draws a chart of vertical range bars, with one column slot per day. Each data entry's time picks
 * its column, and its min and max values give the bar's ends on a scale from minValue to maxValue;
 * values and labels are shown divided by ten. onMeasure takes the spec sizes as the view size and
 * derives the column spacing and the pixels per unit, and setData replaces the data and recomputes
 * these values, so drawing depends on both. Touching or dragging selects the column under the
 * finger. onDraw marks that column with a line and a bubble showing the range, unit and date, and
 * passes the date to the listener.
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
import app.util.DateUtils;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class GlucoseMonthView extends View {
    private final String TAG = "GlucoseMonthView";
    private final Context mContext;

    private float viewWidth;
    private float viewHeight;

    private Paint normalPaint;
    private Paint beginPaint;
    private Paint endPaint;
    private Paint labelPaint;
    private Paint gridPaint;
    private Paint thumbBgPaint;
    private Paint thumbPaint;

    /**
     * Only the first columnCount entries are read, and each is placed by its own time value, not
     * by its list position.
     */
    private List<ColumnChartView.ValueBean> dataList;

    private float topMargin;   // 上方空出来的空间【有气泡空间】
    private float bottomMargin;   // 下方空出来的空间
    private float columnSpacing;    //柱状条之间的间距
    private float strokeWidth;  //线的粗细程度
    private int normalColor;  //背景柱状条颜色
    private int beginColor;  //数据线条颜色
    private int endColor;  //选中数据线条颜色
    private int textColor;  //字体颜色
    private int lineColor;  //横线颜色
    /**
     * These are the scale bounds in raw units. Their difference divides unitHeight, so they must
     * differ.
     */
    private int maxValue = 70;  //最大值
    private int minValue = 30;  //最小值
    private int limitValue = 500;
    private float labelWidth;  // 标签空间
    /**
     * A value of -1 means nothing is selected; any other value is compared with each entry's time
     * in onDraw.
     */
    private int selectedIndex = -1; //当前选中的柱状条的下标
    private int columnCount = 7;  // 柱状条数量
    private String startDate = "2023-06-20";  // 起始日期
    /**
     * Holds the pixels per raw unit between the two margins. For example, a height of 300 px with
     * margins of 87 and 4 px leaves 209 px; over 70 - 30 = 40 units that gives about 5.2 px per
     * unit.
     */
    private float unitHeight;  // 单位高度
    /**
     * Set by handleTouchIntercept and cleared by any action other than down or move; while it is
     * set, a move can switch columns.
     */
    private boolean dragging;
    private boolean touching;
    /**
     * Holds the column under the last down, or under the last move that was followed.
     */
    private int touchIndex;
    /**
     * Holds a ViewRunnable that reaches handleTouchIntercept through a weak reference.
     */
    private Runnable updateTask;
    private int thumbColor;
    private int thumbBgColor;
    private int thumbTextColor;
    private OnSelectListener selectListener;
    private float bubbleHeight;
    private float bubbleWidth;  //气泡宽度

    public GlucoseMonthView(Context context) {
        super(context);
        this.mContext = context;
        initFromAttributes(context, null);
    }

    public GlucoseMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initFromAttributes(context, attrs);
    }

    public GlucoseMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initFromAttributes(context, attrs);
    }

    /**
     * While a touch is active, this marks a drag, selects the touched column and stops the parent
     * from intercepting, so scrolling containers do not take the following moves. Otherwise it
     * lets the parent intercept again.
     */
    private void handleTouchIntercept() {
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
     * Redraws only if something was selected.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    /**
     * Reads each color from the StepTouchView styleable, falling back to a color resource, and
     * then builds the paints. Sizes go through dpToPx and text sizes through spToPx.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        // 拿到自定义属性value值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        normalColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));
        beginColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        endColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        textColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));
        lineColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));
        thumbColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        thumbBgColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        thumbTextColor = typedArray.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));
        // The TypedArray must not be used after it is recycled, so this comes after every color is
        // read.
        typedArray.recycle();

        // The top margin leaves room above the grid for the bubble, which is bubbleHeight tall and
        // drawn from y zero.
        topMargin = UiUtils.dpToPx(87);
        bubbleHeight = UiUtils.dpToPx(57);
        bottomMargin = UiUtils.dpToPx(4);
        strokeWidth = UiUtils.dpToPx(5);
        normalPaint = new Paint();
        normalPaint.setStrokeWidth(strokeWidth);
        normalPaint.setColor(normalColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);    //设置圆角

        beginPaint = new Paint();
        beginPaint.setStrokeWidth(strokeWidth);
        beginPaint.setAntiAlias(true);
        beginPaint.setStrokeCap(Paint.Cap.ROUND);    //设置圆角
        beginPaint.setColor(beginColor);

        endPaint = new Paint();
        endPaint.setStrokeWidth(strokeWidth);
        endPaint.setAntiAlias(true);
        endPaint.setStrokeCap(Paint.Cap.ROUND);    //设置圆角
        endPaint.setColor(endColor);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(lineColor);
        gridPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(thumbBgColor);
        thumbBgPaint.setStrokeWidth(UiUtils.dpToPx(1));

        bubbleWidth = UiUtils.dpToPx(140);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        updateTask = new ViewRunnable(this);
    }

    /**
     * Resets the selection. unitHeight is computed here only once the view has a height; before
     * that, onMeasure computes it. columnCount must be above one.
     */
    public void setData(List<ColumnChartView.ValueBean> dataList, int max, int min, String startDate, int columnCount) {
        this.dataList = dataList;
        this.maxValue = max;
        this.minValue = min;
        this.startDate = startDate;
        this.selectedIndex = -1;
        if (viewHeight != 0) {
            unitHeight = (viewHeight - topMargin - bottomMargin) / (maxValue - minValue);
        }
        // 柱状条数量
        this.columnCount = columnCount;
        // 柱状条的宽度
        strokeWidth = UiUtils.dpToPx(5);
        labelWidth = UiUtils.dpToPx(20);
        // Spreads the width left after the label area and the bars over the gaps between columns.
        // For example, width 300, label 20 and 7 bars of 5 give 245 / 6, about 40.8 px. Before the
        // first measure viewWidth is zero, and onMeasure recomputes this value.
        columnSpacing = (viewWidth - labelWidth - strokeWidth * columnCount) / (columnCount - 1);
        if (normalPaint != null)
            normalPaint.setStrokeWidth(strokeWidth);
        if (beginPaint != null)
            beginPaint.setStrokeWidth(strokeWidth);
        if (endPaint != null)
            endPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * 渲染绘画的方法
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画最底下的表格
        for (int i = 0; i < columnCount; i++) {
            // Draws one background track per column, centred at i * spacing + (i + 0.5) * stroke
            // and inset by half a stroke so the round caps stay within the grid.
            canvas.drawLine(i * columnSpacing + (0.5f + i) * strokeWidth, topMargin + strokeWidth / 2, i * columnSpacing + (0.5f + i) * strokeWidth, viewHeight - bottomMargin - strokeWidth / 2, normalPaint);
        }

        // 横线和数字刻度
        canvas.drawLine(0, topMargin, viewWidth, topMargin, gridPaint);
        // Each label is right-aligned to the view edge by subtracting its measured width, and sits
        // 4dp above its line.
        canvas.drawText("" + (float) maxValue / 10, viewWidth - labelPaint.measureText("" + (float) maxValue / 10), topMargin - UiUtils.dpToPx(4), labelPaint);
        canvas.drawLine(0, topMargin + (maxValue - minValue) * 0.25f * unitHeight, viewWidth, topMargin + (maxValue - minValue) * 0.25f * unitHeight, gridPaint);
        // The quarter labels are cast to int before dividing by ten. For example, min 30 and max
        // 70 give 30 + 40 * 0.75 = 60, shown as 6.0 on the line a quarter of the way down.
        canvas.drawText("" + (float) ((int) (minValue + ((maxValue - minValue) * 0.75f))) / 10, viewWidth - labelPaint.measureText("" + (float) ((int) (minValue + ((maxValue - minValue) * 0.75f))) / 10), topMargin + (maxValue - minValue) * 0.25f * unitHeight - UiUtils.dpToPx(4), labelPaint);
        canvas.drawLine(0, topMargin + (maxValue - minValue) * 0.5f * unitHeight, viewWidth, topMargin + (maxValue - minValue) * 0.5f * unitHeight, gridPaint);
        canvas.drawText("" + (float) ((int) (minValue + ((maxValue - minValue) * 0.5f))) / 10, viewWidth - labelPaint.measureText("" + (float) ((int) (minValue + ((maxValue - minValue) * 0.5f))) / 10), topMargin + (maxValue - minValue) * 0.5f * unitHeight - UiUtils.dpToPx(4), labelPaint);
        canvas.drawLine(0, topMargin + (maxValue - minValue) * 0.75f * unitHeight, viewWidth, topMargin + (maxValue - minValue) * 0.75f * unitHeight, gridPaint);
        canvas.drawText("" + (float) ((int) (minValue + ((maxValue - minValue) * 0.25f))) / 10, viewWidth - labelPaint.measureText("" + (float) ((int) (minValue + ((maxValue - minValue) * 0.25f))) / 10), topMargin + (maxValue - minValue) * 0.75f * unitHeight - UiUtils.dpToPx(4), labelPaint);
        canvas.drawLine(0, viewHeight - bottomMargin, viewWidth, viewHeight - bottomMargin, gridPaint);
        canvas.drawText("" + (float) minValue / 10, viewWidth - labelPaint.measureText("" + (float) minValue / 10), viewHeight - bottomMargin - UiUtils.dpToPx(4), labelPaint);
        if (dataList != null && dataList.size() > 0) {
            // Entries beyond columnCount are not drawn.
            int count = dataList.size() > columnCount ? columnCount : dataList.size();
            for (int i = 0; i < count; i++) {
                ColumnChartView.ValueBean bean = dataList.get(i);
                int time = bean.getTime();
                int max = bean.getMax();
                int min = bean.getMin();

                // An entry with a max of zero or less draws no bar, so no bubble appears for it.
                if (max > 0) {
                    float top;
                    float bottom;
                    // Larger values lie nearer the top, since y = topMargin + (maxValue - value) *
                    // unitHeight.
                    top = topMargin + (maxValue - max) * unitHeight;
                    bottom = topMargin + (maxValue - min) * unitHeight;
                    LogWriter.logTaggedSimple(TAG, "top = " + top + " bottom = " + bottom);
                    // Keeps the round top cap from rising above the top grid line.
                    if (top < topMargin + strokeWidth / 2) {
                        top = topMargin + strokeWidth / 2;
                    }

                    // If clamping, or a min above max, leaves the top below the bottom, the bar
                    // shrinks to 1dp ending at the bottom.
                    if (top > bottom) {
                        top = bottom - UiUtils.dpToPx(1);
                    }
                    if (time == selectedIndex) {
                        thumbBgPaint.setColor(beginColor);
                        // 选中柱状条的竖线
                        canvas.drawLine((time + 0.5f) * strokeWidth + time * columnSpacing, 0, (time + 0.5f) * strokeWidth + time * columnSpacing, viewHeight - bottomMargin - UiUtils.dpToPx(1), thumbBgPaint);

                        // The bubble is centred on the column and then moved to stay inside the
                        // view. For example, with a view of 300, a bubble of 140 and a column at x
                        // 20, the left edge of -50 becomes 0.
                        float bubbleMargin = bubbleWidth / 2;  // 气泡宽度的一半
                        float bubbleLeft = (time + 0.5f) * strokeWidth + time * columnSpacing - bubbleMargin;

                        if (bubbleLeft < 0) {
                            bubbleLeft = 0;
                        } else if (bubbleLeft > viewWidth - bubbleWidth) {
                            bubbleLeft = viewWidth - bubbleWidth;
                        }
                        // thumbBgPaint is shared: it is beginColor for the marker line and is
                        // switched back here for the bubble fill.
                        thumbBgPaint.setColor(thumbBgColor);
                        RectF rectF = new RectF(bubbleLeft, 0, bubbleLeft + bubbleWidth, bubbleHeight);
                        // rx:x轴方向的圆角半径 ry:y轴方向的圆角半径
                        float radius = UiUtils.dpToPx(6.7f);
                        canvas.drawRoundRect(rectF, radius, radius, thumbBgPaint);
                        thumbPaint.setColor(thumbColor);
                        // thumbPaint's size changes for each text, so it is set again on every
                        // draw. The unit text is placed after the measured width of the range
                        // text.
                        thumbPaint.setTextSize(UiUtils.spToPx(mContext, 20));

                        String text = bean.getMin() / 10f + "-" + bean.getMax() / 10f;
                        float leftTextDistance = UiUtils.dpToPx(16);
                        canvas.drawText(text, bubbleLeft + leftTextDistance, UiUtils.dpToPx(28), thumbPaint);
                        float measureTextWidth = thumbPaint.measureText(text);
                        thumbPaint.setTextSize(UiUtils.spToPx(mContext, 12));
                        canvas.drawText(mContext.getString(ResourceIds.app_glucose_unit), bubbleLeft + measureTextWidth + UiUtils.dpToPx(18), UiUtils.dpToPx(28), thumbPaint);

                        thumbPaint.setColor(thumbTextColor);
                        // This date text, built from the entry's time and startDate, is both drawn
                        // and passed to the listener.
                        String targetData = DateUtils.addDaysToDate(bean.getTime(), startDate);
                        canvas.drawText(targetData, bubbleLeft + UiUtils.dpToPx(14), UiUtils.dpToPx(43), thumbPaint);

                        // The listener fires from onDraw, so it is called on every redraw while a
                        // column stays selected, not only when the selection changes.
                        if (selectListener != null) {
                            selectListener.onDateSelected(targetData);
                        }

                        canvas.drawLine((time + 0.5f) * strokeWidth + time * columnSpacing, top, (time + 0.5f) * strokeWidth + time * columnSpacing, bottom, endPaint);
                    } else {
                        canvas.drawLine((time + 0.5f) * strokeWidth + time * columnSpacing, top, (time + 0.5f) * strokeWidth + time * columnSpacing, bottom, beginPaint);
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever the mode, so the view takes the size its parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        // 求得柱状条的间距
        columnSpacing = (viewWidth - labelWidth - strokeWidth * columnCount) / (columnCount - 1);
        unitHeight = (viewHeight - topMargin - bottomMargin) / (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down takes the gesture from the parent and divides x by one column pitch. For example,
        // a pitch of 5 + 40.8 with x at 100 gives column 2. It returns true so that later events
        // arrive.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touching = true;
            float x = event.getX();
            // Clamping keeps the column index from going negative.
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }

            touchIndex = (int) (x / (strokeWidth + columnSpacing));
            if (selectedIndex != touchIndex) {
                selectedIndex = touchIndex;
                handleTouchIntercept();
            }
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }

            int currentTouchIndex = (int) (x / (strokeWidth + columnSpacing));
            // A move into a new column is followed only while dragging; otherwise the parent may
            // intercept again and the selection is cleared.
            if (currentTouchIndex != touchIndex && currentTouchIndex != selectedIndex) {
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touching = true;
                    selectedIndex = currentTouchIndex;
                    touchIndex = currentTouchIndex;
                    invalidate();
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    clearSelection();
                    return super.onTouchEvent(event);
                }
            } else {
                // Staying in the same column keeps the parent from intercepting.
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                return true;
            }
        }
        // Up, cancel and any other action end the drag and let the parent intercept again.
        dragging = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Receives the date text of the selected column each time that column is drawn.
     */
    public interface OnSelectListener {
        void onDateSelected(String date);
    }

    public void setListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Holds the view weakly, so a pending run does not keep the view reachable, and does nothing
     * once the view has been collected.
     */
    private static class ViewRunnable implements Runnable {
        private final WeakReference<GlucoseMonthView> viewRef;

        ViewRunnable(GlucoseMonthView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            GlucoseMonthView view = viewRef.get();
            if (view != null) {
                view.handleTouchIntercept();
            }
        }
    }
}
