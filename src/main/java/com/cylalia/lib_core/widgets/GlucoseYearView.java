/*
 * Draws a twelve-column range chart on fixed horizontal gridlines and lets the user pick a column
 * by touch. setData stores the items, the value range and the base date. onMeasure takes the view
 * size and derives the gap between columns and the pixels per value unit. onDraw uses both to
 * place background bars, gridline labels and one coloured bar per item. onTouchEvent turns the
 * finger position into a column index in selectedIndex; the next draw highlights that column,
 * shows a tooltip and passes the tooltip date to the listener.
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
import app.util.UiUtils;

public class GlucoseYearView extends View {

    private final String tag = "GlucoseYearView";
    private final Context context;

    private List<ColumnChartView.ValueBean> dataList;
    /**
     * Top and bottom of the value range in tenths of a displayed unit: the axis labels divide by
     * 10, so 70 shows as 7.0.
     */
    private int maxValue = 70;
    private int minValue = 30;
    /**
     * Column currently highlighted, or -1 for none; onDraw compares it with each item's getTime(),
     * not with the item's position in the list.
     */
    private int selectedIndex=-1;
    /**
     * Fixed at 12 by setData; both the column layout and the gap divisor (columnCount - 1) depend
     * on it.
     */
    private int columnCount = 12;
    private float topMargin;
    private float bottomMargin;
    /**
     * Pixels per value unit, (viewHeight - topMargin - bottomMargin) / (maxValue - minValue); with
     * 293px of plot height and the range 30 to 70 it is 293 / 40 ≈ 7.3.
     */
    private float valueScale;

    private Paint normalPaint;
    private Paint beginPaint;
    private Paint endPaint;
    private Paint textPaint;
    private Paint tooltipPaint;
    private Paint axisLinePaint;
    private Paint highlightPaint;
    private float barWidth;
    private float tooltipHeight;
    /**
     * Called from onDraw, so it fires on every redraw while a selected column has data, not once
     * per selection.
     */
    private OnDateSelectListener listener;
    private int beginColor,endColor,normalColor,textColor,lineColor,thumbColor,thumbBgColor,thumbTextColor;
    /**
     * Passed with an item's time to DateUtils.addMonthsToDate to build the tooltip's date line.
     */
    private String baseDate="2023-06-20";
    private int initialValue=500;
    // 气泡宽度
    private float tooltipWidth;
    // 控制scrollview时，此值控制自身是否移动
    private boolean longPressed;
    /**
     * barGap is the space between adjacent bars; the centre of bar i is at (i + 0.5) * barWidth +
     * i * barGap.
     */
    private float viewWidth,viewHeight,barGap;
    /**
     * Column under the finger at the last down or cross-column move; onTouchEvent compares it with
     * selectedIndex.
     */
    private int pressedIndex;
    /**
     * Set on down and cleared when a move hands the gesture to the parent; onLongPress selects
     * only while it is true.
     */
    private boolean pressed;
    /**
     * Created in initAttributes and runs onLongPress through a weak reference.
     */
    private Runnable longPressTask;

    public interface OnDateSelectListener {
        void onDateSelected( String fullDate);
    }

    /**
     * With pressed set, copies pressedIndex into selectedIndex, sets longPressed so later moves
     * drag the selection, keeps the parent from intercepting and redraws. Otherwise it only hands
     * touch handling back to the parent.
     */
    private void onLongPress() {
        if (pressed) {
            longPressed = true;
            selectedIndex = pressedIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();  // 触发重绘
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Redraws only when something was selected, so repeated calls cost nothing.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();  // 触发重绘
        }
    }

    /**
     * Every constructor stores the context for later string and size lookups and then runs the
     * same setup.
     */
    public GlucoseYearView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public GlucoseYearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public GlucoseYearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * Reads the colours from the StepTouchView attribute set, falling back to ColorRes colours,
     * then builds the paints. The bar paints use a stroke as wide as a bar with round caps, so
     * each drawLine becomes a rounded bar whose caps reach barWidth / 2 past its ends. onDraw
     * shifts bar ends inward by that half width to keep them inside the margins.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a =context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        normalColor = a.getColor(R.styleable.StepTouchView_touch_color_normal,getResources().getColor(ColorRes.cl_step_normal));
        beginColor = a.getColor(R.styleable.StepTouchView_touch_color_begin,getResources().getColor(ColorRes.cl_step_begin));
        endColor = a.getColor(R.styleable.StepTouchView_touch_color_end,getResources().getColor(ColorRes.cl_step_end));
        textColor = a.getColor(R.styleable.StepTouchView_touch_color_text,getResources().getColor(ColorRes.cl_step_text2));

        lineColor = a.getColor(R.styleable.StepTouchView_touch_color_line,getResources().getColor(ColorRes.cl_bp_line));
        thumbColor = a.getColor(R.styleable.StepTouchView_touch_color_thumb,getResources().getColor(ColorRes.cl_step_text));
        thumbBgColor = a.getColor(R.styleable.StepTouchView_touch_color_thumb_bg,getResources().getColor(ColorRes.cl_step_thumb_bg));
        thumbTextColor = a.getColor(R.styleable.StepTouchView_touch_color_thumb_text,getResources().getColor(ColorRes.cl_step_text2));

        // Recycled only after every attribute has been read; the array must not be used after
        // this.
        a.recycle();
        topMargin= UiUtils.dpToPx(87);
        tooltipHeight= UiUtils.dpToPx(57);
        bottomMargin= UiUtils.dpToPx(20);
        barWidth= UiUtils.dpToPx(10);

        normalPaint = new Paint();
        normalPaint.setStrokeWidth(barWidth);
        normalPaint.setColor(normalColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        beginPaint = new Paint();
        beginPaint.setStrokeWidth(barWidth);
        beginPaint.setAntiAlias(true);
        beginPaint.setStrokeCap(Paint.Cap.ROUND);
        beginPaint.setColor(beginColor);
        endPaint = new Paint();
        endPaint.setStrokeWidth(barWidth);
        endPaint.setAntiAlias(true);
        endPaint.setStrokeCap(Paint.Cap.ROUND);
        endPaint.setColor(endColor);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(UiUtils.spToPx(context,10.6f));

        axisLinePaint = new Paint();
        axisLinePaint.setAntiAlias(true);
        axisLinePaint.setColor(lineColor);
        axisLinePaint.setTextSize(UiUtils.spToPx(context,10.6f));

        // Its colour is switched in onDraw between the selection line and the tooltip background.
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(thumbBgColor);
        highlightPaint.setStrokeWidth(UiUtils.dpToPx(1));

        tooltipWidth= UiUtils.dpToPx(140);
        tooltipPaint = new Paint();
        tooltipPaint.setAntiAlias(true);
        tooltipPaint.setColor(thumbColor);
        tooltipPaint.setTextSize(UiUtils.spToPx(context,11.5f));

        longPressTask = new GlucoseYearView.LongPressTask(this);
    }

    /**
     * Replaces the data, clears the selection and redraws. Requires max > min; equal
     * values give a non-finite scale.
     */
    public void setData(List<ColumnChartView.ValueBean> data, int max,int min,String date){
        dataList = data;
        maxValue = max;
        minValue = min;
        this.baseDate = date;
        selectedIndex = -1;
        //非第一次填充（包含重置时宽高有值）
        if(viewHeight!=0){
            // Before the first measure viewHeight is 0, so the scale is left for onMeasure to
            // compute.
            valueScale = (viewHeight - topMargin - bottomMargin) / (maxValue - minValue);
        }
        columnCount = 12;
        // Resetting the bar width and the stroke of each bar paint keeps the drawn bars in step
        // with the touch pitch (barWidth + barGap). Before the first measure viewWidth is 0, so
        // the gap stays negative until onMeasure recomputes it.
        barWidth= UiUtils.dpToPx(10);
        // Spreads the leftover width over the gaps, e.g. (480 - 12 * 20) / 11 ≈ 21.8px.
        barGap = (viewWidth - columnCount * barWidth) / (columnCount-1);
        if(normalPaint!=null){
            normalPaint.setStrokeWidth(barWidth);
        }
        if(beginPaint!=null){
            beginPaint.setStrokeWidth(barWidth);
        }
        if(endPaint!=null){
            endPaint.setStrokeWidth(barWidth);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景列柱状图
        for (int i = 0; i < columnCount; i++) {
            // Each column's background bar spans the whole plot, with half a bar width taken off
            // each end for the round cap.
            float startY = topMargin + barWidth / 2;
            float endY = viewHeight - bottomMargin - barWidth / 2;
            float startX = (i + 0.5f) * barWidth + i * barGap;
            float endX = (i + 0.5f) * barWidth + i * barGap;
            canvas.drawLine(startX, startY, endX, endY, normalPaint);
            // Column labels run from 1 to 12 and are centred under each bar by subtracting half
            // the text width.
            String text = (i+1) + "";
            float textWidth = textPaint.measureText(text);
            float x = (i + 0.5f) * barWidth + i * barGap - textWidth / 2;
            float y = viewHeight - bottomMargin+ UiUtils.dpToPx(14);
            canvas.drawText(text, x, y, textPaint);
        }

        // 绘制 Y 轴线

        canvas.drawLine(0, topMargin, viewWidth, topMargin, axisLinePaint);
        // The label is right-aligned to the view edge by subtracting its measured width, and sits
        // 4dp above its line.
        canvas.drawText(maxValue/10.0f+"", viewWidth - textPaint.measureText(maxValue/10.0f+""), topMargin- UiUtils.dpToPx(4), textPaint);

        // Gridlines lie a quarter, a half and three quarters of the range down from the top. Each
        // label is the value at that height, truncated to an int before dividing by 10; the range
        // 30 to 70 gives 60, 50 and 40, shown as 6.0, 5.0 and 4.0.
        canvas.drawLine( 0, topMargin+0.25f*(maxValue-minValue)*valueScale , viewWidth, topMargin+0.25f*(maxValue-minValue)*valueScale, axisLinePaint);
        canvas.drawText((int)(minValue+(maxValue-minValue)*0.75f)/10.0f+"", viewWidth - textPaint.measureText((int)(minValue+(maxValue-minValue)*0.75f)/10.0f+""), topMargin+0.25f*(maxValue-minValue)*valueScale-UiUtils.dpToPx(4), textPaint);

        canvas.drawLine(0,  topMargin+0.5f*(maxValue-minValue)*valueScale, viewWidth,  topMargin+0.5f*(maxValue-minValue)*valueScale, axisLinePaint);
        canvas.drawText((int)(minValue+(maxValue-minValue)*0.5f)/10.0f+"", viewWidth - textPaint.measureText((int)(minValue+(maxValue-minValue)*0.5f)/10.0f+""), topMargin+0.5f*(maxValue-minValue)*valueScale-UiUtils.dpToPx(4), textPaint);

        canvas.drawLine(0,  topMargin+0.75f*(maxValue-minValue)*valueScale, viewWidth,  topMargin+0.75f*(maxValue-minValue)*valueScale, axisLinePaint);
        canvas.drawText((int)(minValue+(maxValue-minValue)*0.25f)/10.0f+"", viewWidth - textPaint.measureText((int)(minValue+(maxValue-minValue)*0.25f)/10.0f+""), topMargin+0.75f*(maxValue-minValue)*valueScale-UiUtils.dpToPx(4), textPaint);

        // The bottom line marks the plot floor and is labelled with minValue.
        canvas.drawLine(0, viewHeight - bottomMargin, viewWidth, viewHeight - bottomMargin, axisLinePaint);
        canvas.drawText(minValue/10.0f+"", viewWidth - textPaint.measureText(minValue/10.0f+""), viewHeight - bottomMargin-UiUtils.dpToPx(4), textPaint);

        // 绘制各列值的柱状图
        if(dataList!=null&&dataList.size()>0){
            //绘制时，用12个柱子表示，无论数据多少取前12个
            int height = dataList.size()<=columnCount?dataList.size():columnCount;
            // Only the first columnCount items are drawn, each placed by its getTime() column;
            // items whose max is 0 or less are skipped.
            for (int i = 0; i < height; i++) {
                int max = dataList.get(i).getMax();
                int min = dataList.get(i).getMin();
                if (max > 0) {
                    int time = dataList.get(i).getTime();
                    // Higher values sit nearer the top: y = topMargin + (maxValue - value) *
                    // valueScale. With a scale of 7.3 and maxValue 70, a value of 60 lands 73px
                    // below topMargin.
                    float startY = topMargin + (maxValue - max) * valueScale;
                    float endY = topMargin + (maxValue - min) * valueScale;
                    // Keeps the round cap of a value at or near maxValue inside the plot.
                    if(startY<(topMargin+barWidth/2)){
                        startY = topMargin+barWidth/2;
                    }
                    // If max is below min the bar would be inverted, so it collapses to a 1dp stub
                    // ending at min's position.
                    if(startY>endY){
                        startY = endY - UiUtils.dpToPx(1);
                    }
                    if(time==selectedIndex){
                        highlightPaint.setColor(beginColor);
                        // Draws a marker line at the selected column, from the top edge down to
                        // 1dp above the bottom axis.
                        float startX1 =  (selectedIndex + 0.5f) * barWidth + selectedIndex * barGap;
                        float endX1 =  (selectedIndex + 0.5f) * barWidth + selectedIndex * barGap;
                        float startY1 = 0;
                        float endY1 = viewHeight- bottomMargin - UiUtils.dpToPx(1);
                        canvas.drawLine(startX1, startY1, endX1, endY1, highlightPaint);
                        // The tooltip is centred on the column, then clamped to [0, viewWidth -
                        // tooltipWidth]. A 140px tooltip over a column centred at x 5 would start
                        // at -65 and is moved to 0.
                        float rectLeft = (selectedIndex + 0.5f) * barWidth + selectedIndex * barGap - tooltipWidth / 2;
                        if(rectLeft<0){
                            rectLeft = 0;
                        }else if(rectLeft>viewWidth-tooltipWidth){

                            rectLeft = viewWidth-tooltipWidth;
                        }
                        highlightPaint.setColor(thumbBgColor);
                        RectF rect = new RectF(rectLeft, 0, rectLeft+tooltipWidth, tooltipHeight);
                        float cornerRadius = UiUtils.dpToPx(6.7f);
                        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, highlightPaint);

                        tooltipPaint.setColor(thumbColor);
                        // Text size and colour persist on tooltipPaint, so each line sets both
                        // before drawing.
                        tooltipPaint.setTextSize(UiUtils.spToPx(context,20));
                        // The first line reads min-max in displayed units; 52 and 78 give 5.2-7.8.
                        String valueText = dataList.get(i).getMin()/10f+"-"+dataList.get(i).getMax()/10f;
                        float valueWidth = tooltipPaint.measureText(valueText);
                        float textX = rectLeft+ UiUtils.dpToPx(16);
                        // 设置第一行文本的位置
                        float textY = UiUtils.dpToPx(28);
                        // 绘制第一行文本
                        canvas.drawText(valueText, textX, textY, tooltipPaint);
                        // 设置单位的字号
                        tooltipPaint.setTextSize(UiUtils.spToPx(context,12));
                        // The unit follows the value text: the value starts 16dp in, so the unit
                        // begins 2dp after the measured value width.
                        canvas.drawText( context.getString(ResourceIds.app_glucose_unit), rectLeft+valueWidth+ UiUtils.dpToPx(18), UiUtils.dpToPx(28), tooltipPaint);
                        // 绘制第二行文本
                        tooltipPaint.setColor(thumbTextColor);
                        // The second line is this item's date string, which is also what the
                        // listener receives.
                        String timeText = DateUtils.addMonthsToDate(dataList.get(i).getTime(), baseDate);
                        canvas.drawText(timeText, rectLeft+ UiUtils.dpToPx(14), UiUtils.dpToPx(43), tooltipPaint);

                        if(listener!=null) listener.onDateSelected(timeText);
                        // The selected bar is drawn in endPaint on top of the tooltip pass; the
                        // other bars use beginPaint.
                        canvas.drawLine((float) (time + 0.5) * barWidth + time * barGap,startY , (float) (time + 0.5) * barWidth + time * barGap, endY, endPaint);
                    }else{
                        canvas.drawLine((float) (time + 0.5) * barWidth + time * barGap,startY  , (float) (time + 0.5) * barWidth + time * barGap, endY, beginPaint);
                    }
                }

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the mode, and derives barGap and valueScale
        // from them; setData relies on this for the first layout.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int)viewWidth,(int)viewHeight);

        barGap = (viewWidth - columnCount * barWidth) / (columnCount-1);
        valueScale = (viewHeight - topMargin - bottomMargin) / (maxValue - minValue);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down selects at once: the column index is computed and, if it differs from the current
        // selection, onLongPress makes it the selection and enables dragging. Pressing again on
        // the column already selected leaves longPressed false, so a later move to another column
        // clears the selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true); // 拦截滚动
            pressed = true;
            float x = event.getX();
            // Clamping x to the view keeps the index within 0 to 11, because the whole width is
            // shorter than twelve pitches; 480 / 41.8 gives 11.
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }

            // Column index is x / (bar + gap); x 130 with a 41.8px pitch gives column 3.
            pressedIndex =(int) (x/(barWidth+barGap));
            if (selectedIndex != pressedIndex) {
                selectedIndex = pressedIndex;
                onLongPress();
            }
            return true; // 表示事件已经被处理
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            if (x < 0) {
                x = 0;
            } else if (x > viewWidth) {
                x = viewWidth;
            }
            int newIndex = (int) (x / (barWidth + barGap));
            // Staying on the pressed or selected column keeps the gesture in this view.
            if (newIndex == pressedIndex || newIndex == selectedIndex) {
                getParent().requestDisallowInterceptTouchEvent(true);   //拦截
                pressed = true;
            } else {
                // Once this press has selected a column, it follows the finger across columns.
                // Otherwise the move goes to the parent and the selection is cleared.
                if (longPressed) {
                    getParent().requestDisallowInterceptTouchEvent(true);   //拦截
                    pressed = true;
                    selectedIndex = newIndex;
                    pressedIndex = newIndex;
                    invalidate();  // 触发重绘
                    return true; // 表示事件已经被处理
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);  //不拦截
                    pressed = false;
                    clearSelection();
                    return super.onTouchEvent(event);
                }
            }
            return true;
        } else {
            // Up, cancel and any other action release the parent and end dragging; the selection
            // stays drawn.
            getParent().requestDisallowInterceptTouchEvent(false);  //不拦截
            longPressed = false;
            return super.onTouchEvent(event);
        }
    }
    @Override
    public boolean performClick() {
        // Call the super method for default behavior
        return super.performClick();
    }
    /**
     * Holds the view only weakly, so a queued task does not keep the view reachable and does
     * nothing once the view has been collected.
     */
    private static class LongPressTask implements Runnable {
        private final WeakReference<GlucoseYearView> viewRef;

        LongPressTask(GlucoseYearView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            GlucoseYearView view = viewRef.get();
            if (view != null) {
                view.onLongPress();
            }
        }
    }
    public void setListener(GlucoseYearView.OnDateSelectListener listener) {
        this.listener = listener;
    }
}
