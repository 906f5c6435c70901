/*
 * Draws a fixed-scale chart from 40 to 200 for paired values, one column per slot (seven by
 * default), and lets the user pick a column by touch. setData stores the two parallel lists and
 * the start date, and onMeasure turns the view size into the per-unit and per-column pixel sizes.
 * onDraw paints the grid, the reference lines at 140 and 90 with their bands, and then one pair of
 * dots per column. Touch handling only updates selectedIndex and asks for a redraw, and onDraw
 * then paints the tooltip and notifies the listener. Paint objects are shared and recoloured while
 * drawing, so the order of the drawing steps matters.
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

public class BpWeekView extends View {
    private final String TAG = "BpWeekView";
    private Paint gridPaint;    //网格画笔
    private Paint systolicPaint, diastolicPaint;     //收缩压、舒张压画笔
    private Paint textPaint;    //文本画笔
    private Paint linePaint; //线画笔
    private Paint highlightPaint;    //选中竖线及提示框背景画笔
    private Paint thumbPaint;   //触摸提示画笔
    private Runnable refreshTask;

    /**
     * The top and bottom of the value axis: maxValue maps to chartTop and minValue maps to the
     * bottom baseline.
     */
    private int maxValue = 200;
    private int minValue = 40;
    /**
     * Pixels per value unit. For example, a height of 411px with chartTop 87px and bottomPadding
     * 4px gives (411-87-4)/160 = 2px per unit, so the value 140 sits at 87 + (200-140)*2 = 207px.
     */
    private float yScale;

    /**
     * Leaves room above the chart for the tooltip, which is drawn from y 0 and is 57dp tall
     * against a chartTop of 87dp.
     */
    private float chartTop;
    private float bottomPadding;
    private float horizontalPadding;
    private float barWidth;
    /**
     * The gap between adjacent dot columns. Each column slot is barWidth + columnSpacing wide, and
     * touch uses the same width to turn x into a column.
     */
    private float columnSpacing;
    private float pointRadius;
    private int lineColor, systolicColor, diastolicColor, systolicColor2, diastolicColor2, textColor;
    private int systolicLineColor, systolicBgColor, diastolicLineColor, diastolicBgColor;
    private int thumbColor, thumbUnitColor, thumbBgColor;
    /**
     * Each bean's time is its column index and its data is the upper value. secondDataList is read
     * by the same list position for the lower value.
     */
    private List<ColumnChartView.ValueBean> dataList;
    private List<ColumnChartView.ValueBean> secondDataList;
    /**
     * -1 means no column is selected. Otherwise it is compared against a bean's time, not against
     * its list position.
     */
    private int selectedIndex = -1;
    private int lastTouchIndex;
    /**
     * touchActive records that the current gesture has been claimed by this view. dragging lets a
     * move carry the selection to another column.
     */
    private boolean touchActive, dragging;
    private DateSelectListener listener;
    private int columnCount = 7;
    private final Context context;

    private float viewWidth, viewHeight;

    private float tooltipWidth, tooltipHeight; //触点提示色块宽高度

    private String date = "2023-06-20";
    private int animationDuration = 500;

    public BpWeekView(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public BpWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public BpWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 解析自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BpTouchView);

        // Each colour comes from the styled attribute when it is set, and falls back to the
        // matching colour resource otherwise.
        systolicColor = typedArray.getColor(R.styleable.BpTouchView_color_sbp, getResources().getColor(ColorRes.cl_bp_sbp));
        diastolicColor = typedArray.getColor(R.styleable.BpTouchView_color_dbp, getResources().getColor(ColorRes.cl_bp_dbp));

        systolicColor2 = typedArray.getColor(R.styleable.BpTouchView_color_sbp2, getResources().getColor(ColorRes.cl_bp_sbp2));
        diastolicColor2 = typedArray.getColor(R.styleable.BpTouchView_color_dbp2, getResources().getColor(ColorRes.cl_bp_dbp2));

        textColor = typedArray.getColor(R.styleable.BpTouchView_color_text, getResources().getColor(ColorRes.cl_bp_text));
        lineColor = typedArray.getColor(R.styleable.BpTouchView_color_line, getResources().getColor(ColorRes.cl_bp_line));

        systolicLineColor = typedArray.getColor(R.styleable.BpTouchView_color_s_line, getResources().getColor(ColorRes.cl_bp_s_line));
        systolicBgColor = typedArray.getColor(R.styleable.BpTouchView_color_s_bg, getResources().getColor(ColorRes.cl_bp_s_bg));
        diastolicLineColor = typedArray.getColor(R.styleable.BpTouchView_color_d_line, getResources().getColor(ColorRes.cl_bp_d_line));
        diastolicBgColor = typedArray.getColor(R.styleable.BpTouchView_color_d_bg, getResources().getColor(ColorRes.cl_bp_d_bg));

        thumbColor = typedArray.getColor(R.styleable.BpTouchView_color_thumb, getResources().getColor(ColorRes.cl_bp_thumb));
        thumbUnitColor = typedArray.getColor(R.styleable.BpTouchView_color_thumb_unit, getResources().getColor(ColorRes.cl_bp_thumb_unit));
        thumbBgColor = typedArray.getColor(R.styleable.BpTouchView_color_thumb_bg, getResources().getColor(ColorRes.cl_bp_thumb_bg));
        // All reads from the TypedArray happen before this line, because the array cannot be used
        // after it is recycled.
        typedArray.recycle();


        // These dp sizes are fixed here; setData later sets barWidth again and also fills in
        // horizontalPadding and pointRadius.
        chartTop = UiUtils.dpToPx(87);
        tooltipHeight = UiUtils.dpToPx(57);
        bottomPadding = UiUtils.dpToPx(4);
        barWidth = UiUtils.dpToPx(7);

        gridPaint = new Paint();
        gridPaint.setColor(lineColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);// 设置线条结尾处为圆角


        systolicPaint = new Paint();
        systolicPaint.setAntiAlias(true);
        systolicPaint.setStrokeCap(Paint.Cap.ROUND);// 设置线条结尾处为圆角
        systolicPaint.setColor(systolicColor);

        diastolicPaint = new Paint();
        diastolicPaint.setAntiAlias(true);
        diastolicPaint.setStrokeCap(Paint.Cap.ROUND);// 设置线条结尾处为圆角
        diastolicPaint.setColor(diastolicColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6F));


        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(systolicLineColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);// 设置线条结尾处为圆角
        linePaint.setTextSize(UiUtils.spToPx(context, 10.6F));

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(thumbBgColor);
        highlightPaint.setStrokeWidth(UiUtils.dpToPx(1));

        tooltipWidth = UiUtils.dpToPx(140);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setTextSize(UiUtils.spToPx(context, 11.5F));

        // The runnable holds the view only through a WeakReference.
        refreshTask = new WeakViewRunnable(this);
    }

    /**
     * 设置数据
     */
    public void setData(List<ColumnChartView.ValueBean> currList, List<ColumnChartView.ValueBean> nextList, String date, int columnCount) {
        // selectedIndex is reset, so a new data set starts with no tooltip. nextList must have at
        // least as many entries as the first min(currList size, columnCount) positions of
        // currList.
        this.dataList = currList;
        this.secondDataList = nextList;
        this.date = date;
        selectedIndex = -1;

        // Before the first measure viewHeight is 0, so yScale is left for onMeasure to compute.
        if (viewHeight != 0) {
            yScale = (viewHeight - chartTop - bottomPadding) / (maxValue - minValue); //Y轴刻度缩放比例 = （控件高度-最小值占用高度）/（最大值-最小值）
        }
        this.columnCount = columnCount;
        barWidth = UiUtils.dpToPx(7);
        horizontalPadding = UiUtils.dpToPx(20);
        pointRadius = UiUtils.dpToPx(3.5F);

        // With 360px width, 20px padding and seven 7px columns, this gives (360-20-49)/6 = 48.5px.
        // Before measuring, viewWidth is 0 and the result is negative, but onMeasure recomputes it
        // with the padding set here.
        columnSpacing = (viewWidth - horizontalPadding - columnCount * barWidth) / (columnCount - 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A value v is drawn at chartTop + (maxValue - v) * yScale. Each grid line has its number
        // drawn right-aligned 4dp above it.
        canvas.drawLine(0, chartTop, viewWidth, chartTop, gridPaint); //最大值横线
        canvas.drawText(maxValue + "", viewWidth - textPaint.measureText(maxValue + ""), chartTop - UiUtils.dpToPx(4), textPaint); //最大值数字

        // With the default range of 40 to 200, the three inner lines are labelled 160, 120 and 80.
        float threeQuarterRange = (maxValue - minValue) * 0.75F;
        int value75 = (int) (minValue + threeQuarterRange);
        canvas.drawLine(0, chartTop + (maxValue - minValue) * 0.25F * yScale, viewWidth, chartTop + (maxValue - minValue) * 0.25F * yScale, gridPaint); //四分之三横线
        canvas.drawText(value75 + "", viewWidth - textPaint.measureText(value75 + ""), chartTop + (maxValue - minValue) * 0.25F * yScale - UiUtils.dpToPx(4), textPaint); //四分之三数字


        float halfRange = (maxValue - minValue) * 0.5F;
        int value50 = (int) (minValue + halfRange);
        canvas.drawLine(0, chartTop + halfRange * yScale, viewWidth, chartTop + halfRange * yScale, gridPaint); //二分之一横线
        canvas.drawText(value50 + "", viewWidth - textPaint.measureText(value50 + ""), chartTop + halfRange * yScale - UiUtils.dpToPx(4), textPaint); //二分之一数字

        float quarterRange = (maxValue - minValue) * 0.25F;
        int value25 = (int) (minValue + quarterRange);
        // The quarter value lies three quarters of the range below the top, so its line is offset
        // by threeQuarterRange.
        canvas.drawLine(0, chartTop + threeQuarterRange * yScale, viewWidth, chartTop + threeQuarterRange * yScale, gridPaint); //四分之一横线
        canvas.drawText(value25 + "", viewWidth - textPaint.measureText(value25 + ""), chartTop + threeQuarterRange * yScale - UiUtils.dpToPx(4), textPaint); //四分之一数字

        // The baseline for minValue sits bottomPadding above the bottom edge rather than at
        // chartTop plus the full range. The two agree only when yScale comes from the current
        // height.
        canvas.drawLine(0, viewHeight - bottomPadding, viewWidth, viewHeight - bottomPadding, gridPaint); //最小值横线
        canvas.drawText(minValue + "", viewWidth - textPaint.measureText(minValue + ""), viewHeight - bottomPadding - UiUtils.dpToPx(4), textPaint); //最小值数字

        // These labels are drawn with linePaint so they take the line colour, but they are
        // measured with textPaint. Both paints use 10.6sp text, so the right alignment matches.
        linePaint.setColor(systolicLineColor);
        linePaint.setStrokeWidth(UiUtils.dpToPx(1));
        canvas.drawLine(0, chartTop + (maxValue - 140) * yScale, viewWidth, chartTop + (maxValue - 140) * yScale, linePaint); //收缩压线
        canvas.drawText(140 + "", viewWidth - textPaint.measureText(140 + ""), chartTop + (maxValue - 140) * yScale - UiUtils.dpToPx(4), linePaint); //收缩压数字


        // The stroke is 50 units thick and centred on 115, so the band fills exactly from 90 to
        // 140.
        linePaint.setStrokeWidth(25 * 2 * yScale);
        linePaint.setColor(systolicBgColor);
        canvas.drawLine(0, chartTop + (maxValue - 115) * yScale, viewWidth, chartTop + (maxValue - 115) * yScale, linePaint);      //收缩压背景色块

        linePaint.setColor(diastolicLineColor);
        linePaint.setStrokeWidth(UiUtils.dpToPx(1));
        canvas.drawLine(0, chartTop + (maxValue - 90) * yScale, viewWidth, chartTop + (maxValue - 90) * yScale, linePaint); //舒张压线
        canvas.drawText(90 + "", viewWidth - textPaint.measureText(90 + ""), chartTop + (maxValue - 90) * yScale - UiUtils.dpToPx(4), linePaint); //舒张压数字


        // The stroke is 40 units thick and centred on 70, so the band fills from 50 to 90.
        linePaint.setStrokeWidth(20 * 2 * yScale);
        linePaint.setColor(diastolicBgColor);
        canvas.drawLine(0, chartTop + (maxValue - 70) * yScale, viewWidth, chartTop + (maxValue - 70) * yScale, linePaint);      //舒张压背景色块


        // Without data only the grid and the reference lines are drawn.
        if (dataList == null || dataList.size() <= 0) return;

        int size = dataList.size();
        // At most columnCount entries are drawn, even when the list is longer.
        if (size > columnCount) { //防止数据过多导致数组越界
            size = columnCount;
        } else {
            size = dataList.size();
        }

        for (int i = 0; i < size; i++) { //绘制收缩压、舒张压
            ColumnChartView.ValueBean currBean = dataList.get(i);
            ColumnChartView.ValueBean secondBean = secondDataList.get(i);

            // The x position comes from the bean's time, so entries may be out of order or skip
            // columns.
            int index = currBean.getTime();
            int value1 = currBean.getData();
            int value2 = secondBean.getData();

            // Entries whose upper value is 0 or below get no dots and no tooltip, even when their
            // column is selected.
            if (value1 > 0) {
                float top = chartTop + (maxValue - value1) * yScale;
                float bottom = chartTop + (maxValue - value2) * yScale;

                LogWriter.logTaggedSimple(TAG,"top = "+ top + " bottom = "+bottom);
                // Keeps the upper dot from being clipped at the top line when the value is above
                // maxValue.
                if (top < chartTop + (barWidth / 2)) { //点不超出图表顶部
                    top = chartTop + (barWidth / 2F);
                }

                // When the upper value is below the lower one, the upper dot is placed 1dp above
                // the lower dot, so it is never drawn below it.
                if (top > bottom) {
                    top = bottom - UiUtils.dpToPx(1);
                }


                if (index == selectedIndex) {
                    // For index 6, with 7px columns and 48.5px spacing, this gives 6.5*7 + 6*48.5
                    // = 336.5px.
                    float centerX = (index + 0.5f) * barWidth + (index * columnSpacing);
                    highlightPaint.setColor(systolicColor);
                    canvas.drawLine(centerX, 0, centerX, viewHeight - bottomPadding - UiUtils.dpToPx(1), highlightPaint);

                    // The tooltip is centred on the column and then clamped into the view. For
                    // index 0, left = 3.5 - 70 = -66.5, which becomes 0.
                    float left = centerX - tooltipWidth / 2F;

                    if (left < 0) {
                        left = 0;
                    } else if (left > viewWidth - tooltipWidth) {
                        left = viewWidth - tooltipWidth;
                    }

                    // highlightPaint was just set to the upper colour for the vertical line, so it
                    // is switched back to the tooltip background here.
                    highlightPaint.setColor(thumbBgColor);
                    RectF rectF = new RectF(left, 0, left + tooltipWidth, tooltipHeight);
                    float radius = UiUtils.dpToPx(6.7F);
                    canvas.drawRoundRect(rectF, radius, radius, highlightPaint);

                    thumbPaint.setColor(thumbColor);
                    // The value text is drawn at 20sp, and its measured width then places the
                    // smaller 12sp unit text 3dp after it.
                    thumbPaint.setTextSize(UiUtils.spToPx(context, 20));
                    String sBp = currBean.getData() + "/" + secondBean.getData();
                    canvas.drawText(sBp, left + UiUtils.dpToPx(16), UiUtils.dpToPx(28), thumbPaint);
                    float width = thumbPaint.measureText(sBp);

                    thumbPaint.setTextSize(UiUtils.spToPx(context, 12));
                    canvas.drawText(context.getString(ResourceIds.app_bp_unit), left + width + UiUtils.dpToPx(19), UiUtils.dpToPx(28), thumbPaint);

                    thumbPaint.setColor(thumbUnitColor);
                    // The label is the date that lies getTime() days after the start date given to
                    // setData.
                    String time = DateUtils.addDaysToDate(currBean.getTime(), date);
                    canvas.drawText(time, left + UiUtils.dpToPx(14), UiUtils.dpToPx(43), thumbPaint);

                    // This runs on every redraw that paints the selected column, so the listener
                    // can get the same date more than once.
                    if (listener != null) {
                        listener.onDateSelected(time);
                    }

                    // The shared dot paints are recoloured in both branches, because the colour
                    // left by the previous column would otherwise carry over.
                    systolicPaint.setColor(systolicColor2);
                    diastolicPaint.setColor(diastolicColor2);

                    canvas.drawCircle((index + 0.5F) * barWidth + index * columnSpacing, top, pointRadius, systolicPaint);
                    canvas.drawCircle((index + 0.5F) * barWidth + index * columnSpacing, bottom, pointRadius, diastolicPaint);
                } else {
                    systolicPaint.setColor(systolicColor);
                    diastolicPaint.setColor(diastolicColor);

                    canvas.drawCircle((index + 0.5F) * barWidth + index * columnSpacing, top, pointRadius, systolicPaint);
                    canvas.drawCircle((index + 0.5F) * barWidth + index * columnSpacing, bottom, pointRadius, diastolicPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as given, whatever the measure mode. The column spacing and
        // scale are then derived from them.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        //列间距 = （可用宽度 - 列总宽度）/ （列数 - 1）
        columnSpacing = (viewWidth - horizontalPadding - barWidth * columnCount) / (columnCount - 1);
        yScale = (viewHeight - chartTop - bottomPadding) / (maxValue - minValue); //Y轴刻度缩放比例 = （控件高度-最小值占用高度）/（最大值-最小值）
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down claims the gesture from the parent and selects the column under the finger. The x
        // value is clamped into the view, so the index is never negative.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touchActive = true;
            float x = event.getX();
            x = (x < 0 ? 0 : (x > viewWidth ? viewWidth : x));
            // With 55.5px column slots, x = 336.5 gives 6.06, which truncates to column 6.
            int index = (int) (x / (barWidth + columnSpacing));   //计算触摸到的列索引
            lastTouchIndex = index;
            // Tapping the column that is already selected does not call updateTouchState, so
            // dragging stays false for that gesture.
            if (selectedIndex != index) {
                selectedIndex = index;
                updateTouchState();   //刷新视图
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            x = (x < 0 ? 0 : (x > viewWidth ? viewWidth : x));
            int index = (int) (x / (barWidth + columnSpacing));
            // The selection only changes when the finger reaches a column that differs from both
            // the last touched and the selected column.
            if (index != lastTouchIndex && index != selectedIndex) {
                // dragging is set by updateTouchState when a down changes the selection and is
                // cleared when the finger lifts.
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchActive = true;
                    selectedIndex = index;
                    lastTouchIndex = index;
                    invalidate();
                    return true;
                } else {
                    // Without a drag, a sideways move gives the gesture back to the parent and
                    // clears the selection.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touchActive = false;
                    clearSelection();
                    return super.onTouchEvent(event);
                }
            } else {
                // A move that stays on the same column keeps the gesture in this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchActive = true;
                return true;
            }
        } else {
            // Up, cancel and any other action release the parent and end dragging, but the
            // selected column stays highlighted.
            getParent().requestDisallowInterceptTouchEvent(false);
            dragging = false;
            return super.onTouchEvent(event);
        }
    }

    /**
     * When a touch is active, this turns on dragging, copies lastTouchIndex into the selection and
     * redraws. Otherwise it only lets the parent intercept again.
     */
    private void updateTouchState() {

        if (touchActive) { //触摸中
            dragging = true;
            selectedIndex = lastTouchIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 清除点击列
     */
    private void clearSelection() {
        // A redraw is requested only when something was actually selected.
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    /**
     * The listener is called from onDraw with the formatted date of the selected column.
     */
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    /**
     * When run, it calls updateTouchState only if the view has not been garbage-collected.
     */
    private static class WeakViewRunnable implements Runnable {


        private final WeakReference<BpWeekView> viewRef;

        WeakViewRunnable(BpWeekView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            BpWeekView view = viewRef.get();
            if (view != null) {
                view.updateTouchState();
            }
        }

    }
}
