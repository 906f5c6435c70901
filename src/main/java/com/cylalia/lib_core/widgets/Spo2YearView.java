/*
 * Draws twelve numbered column slots over an 80 to 100 percent scale. For each data entry it draws
 * a rounded bar from the entry's min to its max, in the slot that the entry's time value names.
 * setData supplies the list and the start date, and onMeasure derives the slot gap and the pixels
 * per percent from the view size; setData recomputes both too, so data set before or after layout
 * ends up aligned. Touch events map the finger's x to a slot index in selectedIndex. onDraw then
 * highlights that bar, draws a bubble with its range and a date derived from startDate, and passes
 * the date to the listener.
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
import app.util.DateUtils;
import com.cylalia.lib_core.R;
import app.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class Spo2YearView extends View {

    private final String TAG = "Spo2YearView";
    private float viewWidth;
    private float viewHeight;
    /**
     * Space above the 100% guide; the 57dp selection bubble is drawn from y 0, inside this band.
     */
    private float topMargin;
    private float bottomMargin;

    // 柱子相关参数
    private float barWidth;         // 柱子宽度
    /**
     * Set so that twelve bars and eleven gaps fill viewWidth exactly; both onMeasure and setData
     * recompute it.
     */
    private float barGap;           // 柱子间间距

    // Paint
    private Paint normalPaint;
    private Paint beginPaint;
    private Paint endPaint;
    private Paint textPaint;
    private Paint guidePaint;
    private Paint bubblePaint;

    // 数据
    private List<ColumnChartView.ValueBean> columns;

    /**
     * A fixed percent range: values between these map onto the band between topMargin and
     * viewHeight - bottomMargin.
     */
    private int minValue = 80;
    private int maxValue = 100;
    /**
     * A 300 px view with margins of 87 and 20 px gives (300 - 87 - 20) / 20 = 9.65.
     */
    private float pixelPerUnit; // 每个百分比对应的像素

    /**
     * -1 means no slot is selected; otherwise it is a slot index that onDraw compares with each
     * entry's time.
     */
    private int selectedIndex = -1;

    private final Context context;
    private float bubbleWidth;
    private float bubbleHeight;
    private Paint thumbPaint;
    private int textColor;
    private int lineColor;
    private int beginColor;
    private int endColor;
    private int thumbColor;
    private int thumbBgColor;
    private int thumbTextColor;
    private int normalColor;
    /**
     * setData resets this to 12, so the grid keeps twelve slots whatever the list length, and
     * entries after the twelfth are not drawn.
     */
    private int columnCount = 12;
    private int defaultCount = 500;
    private String startDate = "2023-06-20";


    public Spo2YearView(Context context) {
        super(context);
        this.context = context;

        initAttrs(context, null);
    }
    /**
     * The slot under the finger at ACTION_DOWN, moved along while dragging; onTouchHold copies it
     * into selectedIndex.
     */
    private int downIndex;
    /**
     * Set at ACTION_DOWN and cleared when a move hands the gesture back; onTouchHold selects only
     * while this is true.
     */
    private boolean touching;
    /**
     * Set by onTouchHold and cleared on ACTION_UP or ACTION_CANCEL. While it is set, moving into
     * another slot moves the selection instead of releasing the gesture to the parent.
     */
    private boolean dragging;

    /**
     * Created once in initAttrs as a WeakViewTask that points at this view.
     */
    private Runnable pendingTask;

    /**
     * During a gesture, marks it as a drag, selects the slot from ACTION_DOWN and stops the parent
     * from intercepting, so a scrolling container cannot take the move events; otherwise it hands
     * interception back to the parent.
     */
    private void onTouchHold() {
        if (touching) {
            dragging = true;
            selectedIndex = downIndex;

            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();

        } else
            getParent().requestDisallowInterceptTouchEvent(false);
    }

    // 静态 Runnable，避免内部类持有外部引用
    private static class WeakViewTask implements Runnable {
        /**
         * Weak, so a queued task does not keep the view alive; run does nothing once the view has
         * been collected.
         */
        private final WeakReference<Spo2YearView> viewRef;

        WeakViewTask(Spo2YearView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            Spo2YearView view = viewRef.get();
            if (view != null) {
                view.onTouchHold();
            }
        }
    }

    /**
     * Redraws only when a slot was selected, so repeated calls during one move sequence do not
     * queue extra redraws.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }

    }

    public Spo2YearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initAttrs(context, attrs);


    }

    public Spo2YearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initAttrs(context, attrs);

    }

    /**
     * Reads colours from the StepTouchView styleable and falls back to the app colour resources
     * for any attribute not set, then builds the paints. Every constructor runs this, and the
     * one-argument form passes null attrs.
     */
    private void initAttrs(Context context, AttributeSet attrs) {

        // 获取属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        normalColor = array.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));
        beginColor = array.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        endColor = array.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        textColor = array.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));
        lineColor = array.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line));
        thumbColor = array.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        thumbBgColor = array.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        thumbTextColor = array.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));

        array.recycle();
        // 默认参数（可根据需求改成 attrs 配置）

        topMargin = UiUtils.dpToPx(87f);// 顶部留白
        bubbleHeight = UiUtils.dpToPx(57f);
        bottomMargin = UiUtils.dpToPx(20f);// 底部留白
        barWidth = UiUtils.dpToPx(10f);                 // 柱子宽度
        // 柱子画笔
        normalPaint = new Paint();
        // The stroke width equals the bar width and the cap is round, so each bar is a thick line
        // whose ends reach barWidth / 2 past its endpoints.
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

        // 文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        // 辅助线画笔
        guidePaint = new Paint();
        guidePaint.setAntiAlias(true);
        guidePaint.setColor(lineColor);
        guidePaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(thumbBgColor);

        bubblePaint.setStrokeWidth(UiUtils.dpToPx(1f));
        bubbleWidth = UiUtils.dpToPx(120f);
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);
        // onDraw overwrites this size and colour before each bubble text: 20sp for the range and
        // 12sp for the date.
        thumbPaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        pendingTask = new WeakViewTask(this); // 使用弱引用版本

    }

    /**
     * 设置数据：每列 [min, max]，以及起始日期
     */
    public void setData(List<ColumnChartView.ValueBean> result, String startTime) {

        // The list is kept by reference, not copied.
        this.columns = result;
        this.startDate=startTime;

        // A new data set drops any earlier selection, because a slot index may now match a
        // different entry.
        selectedIndex=-1;
        // Skipped before the first measure, while viewHeight is 0; onMeasure computes it then.
        if (viewHeight != 0) {
            pixelPerUnit = (viewHeight - topMargin - bottomMargin) / (float) (maxValue - minValue);

        }
        columnCount=12;
        // barWidth and the three bar strokes are reset together, so the bar paints match the width
        // used for slot positions.
        barWidth = UiUtils.dpToPx(10f);
        // Here the gap is spread over 11 slots, as in onMeasure. Width 360 and barWidth 10 give
        // about 21.8. Before the first measure viewWidth is 0 and the gap is negative until
        // onMeasure replaces it.
        barGap = (viewWidth - columnCount * barWidth) / (float) (columnCount - 1);

        if (normalPaint!=null){
            normalPaint.setStrokeWidth(barWidth);
        }

        if (beginPaint!=null){
            beginPaint.setStrokeWidth(barWidth);

        }

        if (endPaint!=null){
            endPaint.setStrokeWidth(barWidth);

        }
        invalidate();



    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画每列的背景柱子和序号
        for (int i = 0; i < columnCount; i++) {
            // Centre of column i: barWidth 10 and gap 21.8 put column 3 at 3.5*10 + 3*21.8 ≈ 100.
            float x = (i + 0.5f) * barWidth + i * barGap;
            // Each background bar is inset by half the bar width at both ends, so its round caps
            // end on the top and bottom guides instead of past them.
            canvas.drawLine(x, topMargin + barWidth / 2f, x, viewHeight - bottomMargin - barWidth / 2f, normalPaint);
            String text = (i + 1) + "";
            float textWidth = textPaint.measureText(text);
            float textX = x - textWidth / 2;
            // Slot numbers 1 to 12 sit 14dp below the bottom guide, inside bottomMargin, centred
            // on their slots.
            float textY = viewHeight - bottomMargin + UiUtils.dpToPx(14f);
            canvas.drawText(text, textX, textY, textPaint);

        }

        // 画辅助线
        // 最大
        canvas.drawLine(0, topMargin, viewWidth, topMargin, guidePaint);
        canvas.drawText(maxValue + "%", viewWidth - textPaint.measureText(maxValue + "%"), topMargin - UiUtils.dpToPx(4f), textPaint);
        // 0.75
        int line075 = (int) (minValue + 0.75f * (maxValue - minValue));

        // The guides are a quarter of the range apart. With 80..100 the labels read 95, 90 and 85,
        // each right-aligned to the view edge and 4dp above its line.
        canvas.drawLine(0, topMargin + 0.25f * (maxValue - minValue) * pixelPerUnit, viewWidth, topMargin + 0.25f * (maxValue - minValue) * pixelPerUnit, guidePaint);
        canvas.drawText(line075 + "%", viewWidth - textPaint.measureText(line075 + "%"), topMargin + 0.25f * (maxValue - minValue) * pixelPerUnit - UiUtils.dpToPx(4f), textPaint);
        // 0.5
        int line05 = (int) (minValue + 0.5f * (maxValue - minValue));
        canvas.drawLine(0, topMargin + 0.5f * (maxValue - minValue) * pixelPerUnit, viewWidth, topMargin + 0.5f * (maxValue - minValue) * pixelPerUnit, guidePaint);
        canvas.drawText(line05 + "%", viewWidth - textPaint.measureText(line05 + "%"), topMargin + 0.5f * (maxValue - minValue) * pixelPerUnit - UiUtils.dpToPx(4f), textPaint);
        // 0.25
        int line025 = (int) (minValue + 0.25f * (maxValue - minValue));
        canvas.drawLine(0, topMargin + 0.75f * (maxValue - minValue) * pixelPerUnit, viewWidth, topMargin + 0.75f * (maxValue - minValue) * pixelPerUnit, guidePaint);
        canvas.drawText(line025 + "%", viewWidth - textPaint.measureText(line025 + "%"), topMargin + 0.75f * (maxValue - minValue) * pixelPerUnit - UiUtils.dpToPx(4f), textPaint);
        // 0
        canvas.drawLine(0, viewHeight - bottomMargin, viewWidth, viewHeight - bottomMargin, guidePaint);
        canvas.drawText(minValue + "%", viewWidth - textPaint.measureText(minValue + "%"), viewHeight - bottomMargin - UiUtils.dpToPx(4f), textPaint);



        if (columns != null && columns.size() > 0) {
            // 最多显示 columnCount 列
            int length = 0;
            if (columns.size() > 0) {
                // 列数
                length = columns.size() > columnCount ? columnCount : columns.size();
            }
            for (int i = 0; i < length; i++) {
                ColumnChartView.ValueBean valueBean = columns.get(i);
                // The entry's time serves as the slot index for both placement and selection, so
                // its position in the list does not decide where it appears.
                int x=valueBean.getTime();
                int max=valueBean.getMax();
                int min=valueBean.getMin();
                // An entry with max 0 or below draws nothing and cannot show a bubble, even when
                // its slot is selected.
                if (max > 0) {
                    // 起始点
                    float startY = (topMargin + (maxValue - max) * pixelPerUnit);
                    // 终点
                    float endY = (topMargin + (maxValue - min) * pixelPerUnit);

                    // 限制柱形起点，避免超出顶部或越过终点
                    startY = startY < topMargin + (barWidth / 2f) ? topMargin + (barWidth / 2f) : startY;
                    // With 9.65 px per percent and topMargin 87, max 98 and min 92 give startY
                    // 106.3 and endY 164.2. The first clamp keeps the round cap below the top
                    // guide. The second applies only when max is under min, and it leaves a 1dp
                    // bar that ends at endY.
                    startY = startY > endY ? endY - UiUtils.dpToPx(1f) : startY;

                    if (x==selectedIndex){
                        // 绘制垂直气泡辅助线
                        bubblePaint.setColor(beginColor);
                        // The vertical marker and the bubble background share bubblePaint, so the
                        // colour is beginColor for this line and switches to thumbBgColor before
                        // the rectangle is drawn.
                        canvas.drawLine((selectedIndex + 0.5f) * barWidth + selectedIndex * barGap, 0, (selectedIndex + 0.5f) * barWidth + selectedIndex * barGap, viewHeight-bottomMargin- UiUtils.dpToPx(1f), bubblePaint);
                        // 默认在中间显示
                        float bubbleX = (selectedIndex + 0.5f) * barWidth + selectedIndex * barGap - bubbleWidth / 2f;
                        // 结合控件宽度处理bubbleX
                        if (bubbleX < 0) {
                            // Keeps the 120dp bubble inside the view: for slot 0 the centred
                            // position is negative and becomes 0, and for the last slot it is
                            // pulled back to viewWidth - bubbleWidth.
                            bubbleX = 0;
                        } else if (bubbleX > viewWidth - bubbleWidth) {
                            bubbleX = viewWidth - bubbleWidth;
                        }
                        bubblePaint.setColor(thumbBgColor);
                        RectF rectF = new RectF(bubbleX, 0, bubbleX + bubbleWidth, bubbleHeight);
                        float rx = UiUtils.dpToPx(6.7f);
                        float ry = UiUtils.dpToPx(6.7f);
                        canvas.drawRoundRect(rectF, rx, ry, bubblePaint);
                        // 绘制数值范围
                        thumbPaint.setColor(thumbColor);
                        thumbPaint.setTextSize(UiUtils.spToPx(context, 20f));
                        canvas.drawText(valueBean.getMin() + "%" + "-" + valueBean.getMax() + "%", bubbleX + UiUtils.dpToPx(16f), UiUtils.dpToPx(28f), thumbPaint);
                        thumbPaint.setTextSize(UiUtils.spToPx(context, 12f));
                        thumbPaint.setColor(thumbTextColor);
                        // 绘制日期
                        String timeStr = DateUtils.addMonthsToDate(valueBean.getTime(), startDate);
                        // The date comes from DateUtils.addMonthsToDate with the entry's time and
                        // startDate, so the start date given to setData shifts every label.
                        canvas.drawText(timeStr, bubbleX + UiUtils.dpToPx(14f), UiUtils.dpToPx(43f), thumbPaint);
                        if (listener!=null){
                            // This runs inside onDraw, so the listener fires on every redraw while
                            // a column is selected, not once per change of selection.
                            listener.onSelect(timeStr);
                        }

                        // The selected bar is drawn in endPaint after the bubble and marker; other
                        // bars use beginPaint.
                        canvas.drawLine((x + 0.5f) * barWidth + x * barGap, startY, (x + 0.5f) * barWidth + x * barGap, endY, endPaint);
                    }else {

                        canvas.drawLine((x + 0.5f) * barWidth + x * barGap, startY, (x + 0.5f) * barWidth + x * barGap, endY, beginPaint);
                    }
                }
            }
        }



    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes as given, whatever the mode, so wrap_content takes all the space the
        // parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        // The same slot layout as in setData: twelve bars and eleven gaps span viewWidth, so the
        // last bar's right edge meets the right side.
        barGap = (viewWidth - columnCount * barWidth) / (float) (columnCount - 1);
        pixelPerUnit = (viewHeight - topMargin - bottomMargin) / (float) ((maxValue - minValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {



        // Claims the gesture: the parent is told not to intercept, and returning true keeps the
        // move and up events coming here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            getParent().requestDisallowInterceptTouchEvent(true);
            touching = true;

            float touchX = event.getX();
            touchX = touchX < 0 ? 0 : touchX > viewWidth ? viewWidth : touchX;
            // Slot index from barWidth + barGap: with 10 and 21.8, touchX 95 gives index 2.
            // Clamping to 0..viewWidth keeps the index from going negative.
            int index = (int) (touchX / (barWidth + barGap));

            downIndex = index;


            // Touching the slot that is already selected leaves dragging as it was; a new slot is
            // selected at once, and onTouchHold turns the gesture into a drag.
            if (selectedIndex != index) {
                selectedIndex = index;
                onTouchHold();
            }


            return true;
        }

        else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            float touchX = event.getX();
            touchX = touchX < 0 ? 0 : touchX > viewWidth ? viewWidth : touchX;
            int index = (int) (touchX / (barWidth + barGap));

            // Only a move into a slot that is neither the down slot nor the selected one matters.
            // When not dragging, such a move releases the gesture to the parent and clears the
            // selection.
            if (index != downIndex && index != selectedIndex) {
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touching = true;

                    // Both the selection and the down slot follow the finger, so the next move is
                    // compared against the new slot.
                    selectedIndex = index;
                    downIndex = index;
                    invalidate();

                    return true;

                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    clearSelection();
                }

                // we haven't handled this
                return super.onTouchEvent(event);
            } else {

                // Moves that stay within the same slot keep the gesture claimed.
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                return true;
            }

        }

        else {

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Up and cancel end the drag but keep the selection, so the bubble stays after the
                // finger lifts; every other action also reaches this branch and releases the
                // parent.
                dragging = false;
            }
            getParent().requestDisallowInterceptTouchEvent(false);
            // we haven't handled this
            return super.onTouchEvent(event);
        }



    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
    private OnDateSelectListener listener;
    /**
     * Holds one listener at most: a later call replaces it, and null stops the callbacks.
     */
    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener{
        void onSelect(String result);
    }
}
