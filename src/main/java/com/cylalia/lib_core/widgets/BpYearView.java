/*
 * Plots up to twelve pairs of values as two dots per column on a fixed 40 to 200 scale. The dots
 * sit over five labelled grid lines and two shaded reference bands, and the user picks a column by
 * touch. setData stores the two lists and a base date string, and onMeasure turns the view size
 * into columnSpacing and pixelsPerUnit; onDraw reads those shared fields, so the geometry is only
 * right once both have run. onTouchEvent maps the finger's x to a column index held in
 * selectedIndex. For the entry whose time matches it, onDraw then draws a marker line and a bubble
 * and reports the bubble's date to the DateSelectListener.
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
import app.util.UiUtils;

public class BpYearView extends View {
    /**
     * Holds the view only through a weak reference, so a queued instance does not keep a detached
     * view alive; once the view is collected, run does nothing.
     */
    private static class WeakTouchRunnable implements Runnable {
        private final WeakReference<BpYearView> viewRef;
        WeakTouchRunnable(BpYearView view) {
            viewRef = new WeakReference<>(view);
        }
        @Override
        public void run() {
            BpYearView view = viewRef.get();
            if (view != null) {
                view.updateParentIntercept();
            }
        }
    }

    /**
     * Implemented by whoever calls setListener; receives the same text that is drawn on the
     * bubble's second line.
     */
    public interface DateSelectListener {
        /**
         * 回调日期选中结果
         *
         * @param dateString 选中日期字符串
         */
        void onDateSelected(String dateString);
    }
    /**
     * Entries are placed by their getTime() value as column index, not by list position;
     * secondaryValues is read at the same positions, so it must hold at least as many entries as
     * are drawn from primaryValues.
     */
    private List<ColumnChartView.ValueBean> primaryValues;
    private List<ColumnChartView.ValueBean> secondaryValues;
    /**
     * Column under the last ACTION_DOWN or followed move; updateParentIntercept copies it into
     * selectedIndex.
     */
    private int lastTouchIndex;
    /**
     * dragging is true from ACTION_DOWN until the gesture ends; dragActive is only set by
     * updateParentIntercept and lets ACTION_MOVE follow the finger across columns instead of
     * dropping the selection.
     */
    private boolean dragging;
    private boolean dragActive;
    private Runnable disallowRunnable;
    private final Context context;
    private DateSelectListener listener;
    private float topMargin;  // 顶部占位高度
    private float bottomMargin;
    private float bubbleHeight;
    private final String tag = "BpYearView";
    /**
     * Compared against each entry's getTime(), so the highlight and bubble appear only where an
     * entry with that time exists.
     */
    private int selectedIndex = -1; // 当前选中列

    private float viewHeight;
    /**
     * maxValue and minValue fix the vertical scale; with these defaults the range is 160 units,
     * which pixelsPerUnit divides the drawable height by.
     */
    private int maxValue = 200;    // 数据最大值
    private int minValue = 40;        // 数据最小值
    private int columnCount = 12;   // 列数（12列）
    private float viewWidth;      // 视图总宽度
    private float columnWidth;    //柱子宽度
    private float columnSpacing;   // 柱之间的固定间距
    private float rightPadding;     // 最末数据项对齐的右间距
    /**
     * Derived in onMeasure and setData as drawable height over the value range; e.g. 320 px
     * between the margins gives 2 px per unit.
     */
    private float pixelsPerUnit;  // 每1个数值等比例的像素数
    //网格线画笔
    private Paint gridPaint;
    private Paint sbpPaint, dbpPaint;
    private Paint textPaint;

    private Paint linePaint;

    private String date = "2023-06-20";
    private int colorSbp,colorDbp, colorSbp2, colorDbp2, colorText, colorLine, colorSLine, colorSBg, colorDLine, colorDBg, colorThumb, colorThumbUnit, colorThumbBg;
    private Paint bubblePaint;
    private Paint thumbPaint;
    private float bubbleWidth;
    private int dataLimit = 500;
    /**
     * Assigned only in setData, so it stays 0 until data is first set.
     */
    private float thumbRadius;

    public BpYearView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public BpYearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public BpYearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * 根据拖动状态设置父控件是否拦截触摸
     */
    private void updateParentIntercept() {
        // With dragging set, promotes lastTouchIndex to the selection, turns on dragActive so
        // later moves follow the finger, keeps the parent from taking the gesture and redraws;
        // otherwise it only hands interception back to the parent.
        if (dragging) {
            dragActive = true;
            selectedIndex = lastTouchIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Redraws only when something was selected, so repeated calls during a move cause no extra
     * redraw.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

        /**
     * 获取自定义属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        // 1. 获取 TypedArray（属性集合）
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BpTouchView);

        // 2. 读取属性值，若为空则使用默认值
        colorSbp = typedArray.getColor(R.styleable.BpTouchView_color_sbp, getResources().getColor(ColorRes.cl_bp_sbp));
        // Each color falls back to its ColorRes resource when the attribute is absent, including
        // when attrs is null from the one-argument constructor.
        colorDbp = typedArray.getColor(R.styleable.BpTouchView_color_dbp, getResources().getColor(ColorRes.cl_bp_dbp));
        colorSbp2 = typedArray.getColor(R.styleable.BpTouchView_color_sbp2, getResources().getColor(ColorRes.cl_bp_sbp2));
        colorDbp2 = typedArray.getColor(R.styleable.BpTouchView_color_dbp2, getResources().getColor(ColorRes.cl_bp_dbp2));
        colorText = typedArray.getColor(R.styleable.BpTouchView_color_text, getResources().getColor(ColorRes.cl_bp_text));
        colorLine = typedArray.getColor(R.styleable.BpTouchView_color_line, getResources().getColor(ColorRes.cl_bp_line));
        colorSLine = typedArray.getColor(R.styleable.BpTouchView_color_s_line, getResources().getColor(ColorRes.cl_bp_s_line));
        colorSBg = typedArray.getColor(R.styleable.BpTouchView_color_s_bg, getResources().getColor(ColorRes.cl_bp_s_bg));
        colorDLine = typedArray.getColor(R.styleable.BpTouchView_color_d_line, getResources().getColor(ColorRes.cl_bp_d_line));
        colorDBg = typedArray.getColor(R.styleable.BpTouchView_color_d_bg, getResources().getColor(ColorRes.cl_bp_d_bg));
        colorThumb = typedArray.getColor(R.styleable.BpTouchView_color_thumb, getResources().getColor(ColorRes.cl_bp_thumb));
        colorThumbUnit = typedArray.getColor(R.styleable.BpTouchView_color_thumb_unit, getResources().getColor(ColorRes.cl_bp_thumb_unit));
        colorThumbBg = typedArray.getColor(R.styleable.BpTouchView_color_thumb_bg, getResources().getColor(ColorRes.cl_bp_thumb_bg));

        // 3. 使用完后必须 recycle（释放资源）
        typedArray.recycle();
        // 初始化参数
        topMargin = UiUtils.dpToPx(87); // 顶部占位 对应数据最大值
        // bubbleHeight is smaller than topMargin, so the bubble drawn from y = 0 ends above the
        // top grid line.
        bubbleHeight = UiUtils.dpToPx(57); // 顶部浮窗高度
        bottomMargin = UiUtils.dpToPx(20); // 柱下方文字的间距
        // columnWidth is assigned again in setData; this value only matters to a measure pass that
        // runs before setData.
        columnWidth = UiUtils.dpToPx(7);
        // 网格线
        gridPaint = new Paint();
        gridPaint.setColor(colorLine);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        //圆点
        sbpPaint = new Paint();
        sbpPaint.setAntiAlias(true);
        sbpPaint.setStrokeCap(Paint.Cap.ROUND);
        sbpPaint.setColor(colorSbp);
        dbpPaint = new Paint();
        dbpPaint.setAntiAlias(true);
        dbpPaint.setStrokeCap(Paint.Cap.ROUND);
        dbpPaint.setColor(colorDbp);
        //文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(colorText);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        //参考线与色块
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(colorSLine);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        //长按框
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(colorThumbBg);
        bubblePaint.setStrokeWidth(UiUtils.dpToPx(1));
        bubbleWidth = UiUtils.dpToPx(140);
        //浮窗文字
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(colorThumb);
        thumbPaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        disallowRunnable = new WeakTouchRunnable(this);
    }

    /**
     * Replaces both lists and the base date and clears the selection. pixelsPerUnit is refreshed
     * only when a height is known, since a viewHeight of 0 would give a negative scale.
     * columnSpacing uses the current viewWidth, so before the first measure it holds only until
     * onMeasure recomputes it.
     */
    public void setData(
            List<ColumnChartView.ValueBean> values, List<ColumnChartView.ValueBean> values2,
            String date) {
        this.primaryValues = values;
        this.secondaryValues = values2;
        this.date = date;
        // 重置选中状态
        selectedIndex = -1;
        // 已测量过高度时重新计算缩放比例
        if (viewHeight != 0) {
            pixelsPerUnit = (viewHeight - topMargin - bottomMargin) / (maxValue - minValue);
        }
        columnWidth = UiUtils.dpToPx(7);
        // rightPadding is only assigned here, so a measure pass before the first setData computes
        // spacing with no right padding.
        rightPadding = UiUtils.dpToPx(20);
        thumbRadius = UiUtils.dpToPx(3.5f);
        // E.g. viewWidth 1080, rightPadding 60 and columnWidth 21 px give (1080 - 60 - 252) / 11 ≈
        // 69.8 px between columns, so the last column ends exactly rightPadding short of the right
        // edge.
        columnSpacing = (viewWidth - rightPadding - columnWidth * columnCount) / (columnCount - 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
// 绘制每列中心的横轴文字坐标（1-12）
        for (int i = 0; i < columnCount; i++) {
            String indexText = (i + 1) + "";
            // Column i's center is half a column plus i full strides; i = 0 gives columnWidth / 2.
            // Dots, the marker line and the bubble use the same formula.
            float centerX = (i + 0.5f) * columnWidth + i * columnSpacing;// 当前列中心的X坐标
            float textWidth = textPaint.measureText(indexText);// 文字宽度
            float textX = centerX - textWidth / 2;  // 文字起始X坐标（居中）
            // Labels sit 14 dp below the bottom grid line, inside bottomMargin.
            float textY = viewHeight - bottomMargin + UiUtils.dpToPx(14);// 文字Y坐标（底部基线下方）
            canvas.drawText(indexText, textX, textY, textPaint);// 绘制文字
        }
        // 绘制水平网格线及刻度值
        canvas.drawLine(0, topMargin, viewWidth, topMargin, gridPaint);
        // Scale labels are right-aligned to viewWidth and raised 4 dp above their line.
        canvas.drawText(maxValue + "", viewWidth - textPaint.measureText(maxValue + ""), topMargin - UiUtils.dpToPx(4), textPaint);
        // With the defaults, value, value2 and value3 are 80, 120 and 160; since y grows downward,
        // the line a quarter of the way down carries value3 and the one three quarters down
        // carries value.
        float value = (maxValue - minValue) * 0.25f + minValue;
        float value2 = (maxValue - minValue) * 0.5f + minValue;
        float value3 = (maxValue - minValue) * 0.75f + minValue;
        canvas.drawLine(0, topMargin + ((maxValue - minValue) * 0.25f) * pixelsPerUnit, viewWidth, topMargin + ((maxValue - minValue) * 0.25f) * pixelsPerUnit, gridPaint);
        canvas.drawText(((int) value3) + "", viewWidth - textPaint.measureText(((int) value3) + ""), topMargin + ((maxValue - minValue) * 0.25f) * pixelsPerUnit - UiUtils.dpToPx(4), textPaint);
        canvas.drawLine(0, topMargin + ((maxValue - minValue) * 0.5f) * pixelsPerUnit, viewWidth, topMargin + ((maxValue - minValue) * 0.5f) * pixelsPerUnit, gridPaint);
        canvas.drawText(((int) value2) + "", viewWidth - textPaint.measureText(((int) value2) + ""), topMargin + ((maxValue - minValue) * 0.5f) * pixelsPerUnit - UiUtils.dpToPx(4), textPaint);
        canvas.drawLine(0, topMargin + ((maxValue - minValue) * 0.75f) * pixelsPerUnit, viewWidth, topMargin + ((maxValue - minValue) * 0.75f) * pixelsPerUnit, gridPaint);
        canvas.drawText(((int) value) + "", viewWidth - textPaint.measureText(((int) value) + ""), topMargin + ((maxValue - minValue) * 0.75f) * pixelsPerUnit - UiUtils.dpToPx(4), textPaint);
        canvas.drawLine(0, viewHeight - bottomMargin, viewWidth, viewHeight - bottomMargin, gridPaint);
        canvas.drawText(minValue + "", viewWidth - textPaint.measureText(minValue + ""), viewHeight - bottomMargin - UiUtils.dpToPx(4), textPaint);

        linePaint.setColor(colorSLine);
        linePaint.setStrokeWidth(UiUtils.dpToPx(1));
        // The 140 line is placed by its distance below maxValue; at 2 px per unit it sits 120 px
        // under topMargin.
        canvas.drawLine(0, topMargin + (maxValue - 140) * pixelsPerUnit, viewWidth, topMargin + (maxValue - 140) * pixelsPerUnit, linePaint);
        canvas.drawText(140 + "", viewWidth - textPaint.measureText(140 + ""), topMargin + (maxValue - 140) * pixelsPerUnit - UiUtils.dpToPx(4), linePaint);
        // A stroke 50 units wide centered on 115 paints a band from 90 to 140; it is drawn after
        // the 140 line, so the band's top edge meets that line.
        linePaint.setStrokeWidth(50*pixelsPerUnit);
        linePaint.setColor(colorSBg);
        canvas.drawLine(0, topMargin + (maxValue - 115) * pixelsPerUnit, viewWidth, topMargin + (maxValue - 115) * pixelsPerUnit, linePaint);

        // Color and width are reset before each line because the band above left linePaint wide
        // and tinted.
        linePaint.setColor(colorDLine);
        linePaint.setStrokeWidth(UiUtils.dpToPx(1));
        canvas.drawLine(0, topMargin + (maxValue - 90) * pixelsPerUnit, viewWidth, topMargin + (maxValue - 90) * pixelsPerUnit, linePaint);
        canvas.drawText(90 + "", viewWidth - textPaint.measureText(90 + ""), topMargin + (maxValue - 90) * pixelsPerUnit - UiUtils.dpToPx(4), linePaint);
        // A 40-unit stroke centered on 70 shades the range from 50 to 90.
        linePaint.setStrokeWidth(40*pixelsPerUnit);
        linePaint.setColor(colorDBg);
        canvas.drawLine(0, topMargin + (maxValue - 70) * pixelsPerUnit, viewWidth, topMargin + (maxValue - 70) * pixelsPerUnit, linePaint);

        // 绘制数据点，最多绘制 columnCount 列
        if (primaryValues != null && primaryValues.size() > 0) {
            int draw;
            if (primaryValues.size() <= columnCount) {
                draw = primaryValues.size();
            } else {
                draw = columnCount;
            }
            for (int i = 0; i < draw; i++) {
                ColumnChartView.ValueBean primaryValue = primaryValues.get(i);
                ColumnChartView.ValueBean secondaryValue = secondaryValues.get(i);
                // The column comes from getTime(), so an entry with time 3 lands in the fourth
                // column, labelled 4, whatever its list position.
                int index = primaryValue.getTime();
                int primaryData = primaryValue.getData();
                int secondaryData = secondaryValue.getData();

                // Entries whose primary data is 0 or below draw nothing, so they also show no
                // bubble when selected.
                if (primaryData > 0) {
                    // 根据数值计算纵坐标：与最大值的差值 + 顶部预留
                    float top = (maxValue - primaryData) * pixelsPerUnit + topMargin;
                    float bottom = topMargin + (maxValue - secondaryData) * pixelsPerUnit;
                    LogWriter.logTaggedSimple(tag, "top = " + top + " bottom = " + bottom);
                    // 顶部点不超出上边界，且保持在底部点之上
                    top = top < topMargin + columnWidth / 2 ? topMargin + columnWidth / 2 : top;
                    // If the secondary value is the larger one, so its dot would sit higher, the
                    // upper dot is moved to 1 dp above the lower one; e.g. 80 over 90 puts top 1
                    // dp above bottom.
                    top = top > bottom ? bottom - UiUtils.dpToPx(1) : top;

                    // 选中列：绘制竖线与浮窗
                    if (index == selectedIndex) {
                        // bubblePaint first draws the marker line in colorSbp, down to just above
                        // the bottom grid line, and is then recolored for the bubble.
                        bubblePaint.setColor(colorSbp);
                        canvas.drawLine((selectedIndex + 0.5f) * columnWidth + selectedIndex * columnSpacing, 0,
                                (selectedIndex + 0.5f) * columnWidth + selectedIndex * columnSpacing, viewHeight - bottomMargin - UiUtils.dpToPx(1), bubblePaint);
                        float x = (selectedIndex + 0.5f) * columnWidth + selectedIndex * columnSpacing;
                        float left = x - bubbleWidth / 2;
                        // Clamps the bubble inside the view; e.g. a center at 10 px with a 420 px
                        // bubble gives left = -200, which is moved to 0.
                        if (left < 0) {
                            left = 0; // 如果超出视图左边，则对齐左边
                        } else if (left > viewWidth - bubbleWidth) {
                            left = viewWidth - bubbleWidth; // 如果超出视图右边，则对齐右边
                        }
                        bubblePaint.setColor(colorThumbBg);
                        RectF bubbleRect = new RectF(left, 0, left + bubbleWidth, bubbleHeight);
                        float cornerRadius = UiUtils.dpToPx(6.7f);
                        canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, bubblePaint);
                        thumbPaint.setColor(colorThumb);
                        // The size is reset to 20 sp on every selected draw because it is lowered
                        // to 12 sp for the unit text below.
                        thumbPaint.setTextSize(UiUtils.spToPx(context, 20));
                        String valueText = primaryValue.getData() + "/" + secondaryValue.getData();
                        canvas.drawText(valueText, left + UiUtils.dpToPx(16), UiUtils.dpToPx(28), thumbPaint);
                        // Measured at 20 sp, so the unit text starts just after the numbers.
                        float textWidth = thumbPaint.measureText(valueText);
                        thumbPaint.setTextSize(UiUtils.spToPx(context, 12));
                        canvas.drawText(context.getString(ResourceIds.app_bp_unit), left + textWidth + UiUtils.dpToPx(19), UiUtils.dpToPx(28), thumbPaint);
                        thumbPaint.setColor(colorThumbUnit);
                        // The date line is whatever DateUtils.addMonthsToDate returns for this
                        // entry's time and the base date from setData.
                        String newDate = DateUtils.addMonthsToDate(primaryValue.getTime(), date);
                        canvas.drawText(newDate, left + UiUtils.dpToPx(14), UiUtils.dpToPx(43), thumbPaint);
                        // 在这里回调选中日期字符串
                        if (listener != null) {
                            listener.onDateSelected(newDate);
                        }
                        // Both branches set the dot colors, so the selected column's colors never
                        // carry over to the next column.
                        sbpPaint.setColor(colorSbp2);
                        dbpPaint.setColor(colorDbp2);
                        canvas.drawCircle((index + 0.5f) * columnWidth + index * columnSpacing, top, thumbRadius, sbpPaint);
                        canvas.drawCircle((index + 0.5f) * columnWidth + index * columnSpacing, bottom, thumbRadius, dbpPaint);
                    } else {
                        sbpPaint.setColor(colorSbp);
                        dbpPaint.setColor(colorDbp);
                        canvas.drawCircle((index + 0.5f) * columnWidth + index * columnSpacing, top, thumbRadius, sbpPaint);
                        canvas.drawCircle((index + 0.5f) * columnWidth + index * columnSpacing, bottom, thumbRadius, dbpPaint);
                    }
                }
            }
        }

    }

    /**
     * Takes both sizes straight from the specs without checking their mode, then recomputes the
     * spacing and scale that onDraw and onTouchEvent rely on.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取视图总宽和高
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        // 计算列间距
        columnSpacing = (viewWidth - rightPadding - columnWidth * columnCount) / (columnCount - 1);

        // 根据总高度和数值范围计算缩放比例
        pixelsPerUnit = (viewHeight - topMargin - bottomMargin) / (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN claims the gesture at once and selects the column under the finger; x is
        // first clamped to the view width.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            dragging = true;
            // 按下：选中当前点击的位置
            float x = event.getX();
            if (x < 0) x = 0;
            if (x > viewWidth) x = viewWidth;
            // The index is x divided by one stride (column plus gap), truncated; e.g. x = 200 with
            // a 90.8 px stride gives column 2. Each column's touch area runs from its left edge to
            // the start of the next column.
            int index = (int) (x / (columnWidth + columnSpacing));
            lastTouchIndex = index;
            // A new column goes through updateParentIntercept, which sets dragActive and redraws;
            // tapping the column already selected changes nothing, so dragActive stays false.
            if (selectedIndex != index) {
                selectedIndex = index; // 更新选中项
                updateParentIntercept();
            }
            return true; // 消费事件
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            if (x < 0) x = 0;
            if (x > viewWidth) x = viewWidth;
            int index = (int) (x / (columnWidth + columnSpacing));
            // Staying on the pressed or selected column keeps the gesture without redrawing.
            if (index == lastTouchIndex || index == selectedIndex) {
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                return true;
            }
            // Once a drag has started, the selection follows the finger from column to column.
            if (dragActive) {
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                selectedIndex = index;
                lastTouchIndex = index;
                invalidate();
                return true;
            }
            // Moving to another column without an active drag returns the gesture to the parent
            // and clears the selection, so the parent can take over the move.
            getParent().requestDisallowInterceptTouchEvent(false);
            dragging = false;
            clearSelection();
            return super.onTouchEvent(event);
        } else {
            // Any other action, such as ACTION_UP or ACTION_CANCEL, releases the parent and resets
            // both drag flags, while the selection stays drawn.
            getParent().requestDisallowInterceptTouchEvent(false);
            dragging = false;
            dragActive = false;
        }

        // 其他事件交给父类处理
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Replaces any previous listener; null stops the callbacks, since onDraw checks for it.
     */
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }
}
