/*
 * Draws a weekly range chart: a percentage grid from minValue to maxValue with five labelled
 * lines, a rounded background track for each column, and for each data item a vertical bar from
 * its min to its max. onMeasure and setData both derive pxPerUnit, which maps one percentage point
 * to pixels, and columnGap, which spreads columnCount bars across the width minus the right
 * padding. Touch events turn the finger's x into a column index stored in selectedIndex. onDraw
 * then highlights the item whose time equals that index with a guide line and a tooltip, and
 * reports the item's date to SelectListener.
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
import app.util.LogWriter;
import app.util.UiUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class Spo2WeekView extends View {
    private final String logTag = "Spo2WeekView";
    private int colorNormal;
    private int colorEnd;
    private int colorBegin;
    private int colorLabel;
    private int colorThumb;
    private int colorThumbText;
    private int colorThumbBg;
    /**
     * Bounds of the vertical axis. Their difference divides the plot height in pxPerUnit, so the
     * two must differ.
     */
    private int maxValue = 100;
    private int minValue = 80;
    /**
     * Pixels per percentage point. For example, a 500px view with 100px of combined padding gives
     * 400 / (100 - 80) = 20px per point.
     */
    private float pxPerUnit;

    private Paint dividerPaint;
    private Paint barPaint;
    private Paint highlightPaint;
    private Paint labelPaint;
    private Paint valuePaint;
    private Paint selectedBarPaint;
    private Paint gridPaint;

    private float topPadding;     // 100%
    private float bottomPadding;  // 80%
    /**
     * The tooltip is drawn from y = 0, and at 57dp it fits inside the 87dp top padding, so it sits
     * above the 100% line.
     */
    private float tooltipHeight;

    private int colorLine;
    private float barWidth;
    private float columnGap;
    private float rightPadding;
    private float viewWidth, viewHeight;
    private List<ColumnChartView.ValueBean> dataList;
    private final Context context;
    private SelectListener selectListener;
    /**
     * -1 means nothing is selected; touchedIndex is the column under the latest ACTION_DOWN.
     */
    private int selectedIndex = -1, touchedIndex;
    private float thumbWidth;
    private boolean touching;
    /**
     * Set once handleLongPress runs with the finger down; while it is set, dragging to another
     * column moves the selection instead of releasing the gesture.
     */
    private boolean longPressed;
    /**
     * Replaced by setData. Because the gap formula divides by columnCount - 1, fewer than two
     * columns gives a gap that is not finite.
     */
    private int columnCount = 7;
    /**
     * Combined with each item's time through DateUtils.addDaysToDate to build the tooltip's date
     * label.
     */
    private String startDate = "2023-06-20";

    public Spo2WeekView(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
    }

    public Spo2WeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }

    public Spo2WeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
    }

    /**
     * While the finger is still down, selects the touched column and keeps the parent from
     * intercepting, so later moves drag the selection; otherwise it hands the gesture back to the
     * parent.
     */
    private void handleLongPress() {
        if (touching) {
            longPressed = true;
            selectedIndex = touchedIndex;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Holds only a weak reference, so a pending task does not keep the view alive; if the view has
     * been collected, run does nothing.
     */
    private static class LongPressTask implements Runnable {
        private final WeakReference<Spo2WeekView> viewRef;

        LongPressTask(Spo2WeekView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            Spo2WeekView view = viewRef.get();
            if (view != null) {
                view.handleLongPress();
            }
        }
    }
    private Runnable longPressTask;

    private int defaultDuration = 500;

    /**
     * Redraws only when a selection actually existed.
     */
    private void clearSelection() {
        if (selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
    }

    /**
     * Reads colours from the StepTouchView styleable, falling back to ColorRes defaults, then
     * fixes dp sizes and builds every Paint that onDraw uses.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        colorNormal = array.getColor(R.styleable.StepTouchView_touch_color_normal,
                getResources().getColor(ColorRes.cl_step_normal));
        colorBegin = array.getColor(R.styleable.StepTouchView_touch_color_begin,
                getResources().getColor(ColorRes.cl_step_begin));
        colorEnd = array.getColor(R.styleable.StepTouchView_touch_color_end,
                getResources().getColor(ColorRes.cl_step_end));
        colorLabel = array.getColor(R.styleable.StepTouchView_touch_color_text,
                getResources().getColor(ColorRes.cl_step_text2));
        colorLine=array.getColor(R.styleable.StepTouchView_touch_color_line,getResources().getColor(ColorRes.cl_bp_line));
        colorThumb = array.getColor(R.styleable.StepTouchView_touch_color_thumb,
                getResources().getColor(ColorRes.cl_step_text));
        colorThumbBg = array.getColor(R.styleable.StepTouchView_touch_color_thumb_bg,
                getResources().getColor(ColorRes.cl_step_thumb_bg));
        colorThumbText = array.getColor(R.styleable.StepTouchView_touch_color_thumb_text,
                getResources().getColor(ColorRes.cl_step_text2));
        // Recycled only after all colour reads, since a TypedArray can't be used once recycled.
        array.recycle();

        topPadding = UiUtils.dpToPx(87);
        tooltipHeight = UiUtils.dpToPx(57);
        bottomPadding = UiUtils.dpToPx(4);
        barWidth = UiUtils.dpToPx(12);

        dividerPaint = new Paint();
        // With a round cap, each line draws as a pill barWidth wide whose ends extend barWidth/2
        // past its endpoints; onDraw insets bar ends by that half width.
        dividerPaint.setStrokeWidth(barWidth);
        dividerPaint.setColor(colorNormal);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeCap(Paint.Cap.ROUND);

        barPaint = new Paint();
        barPaint.setStrokeWidth(barWidth);
        barPaint.setAntiAlias(true);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(colorBegin);

        selectedBarPaint = new Paint();
        selectedBarPaint.setStrokeWidth(barWidth);
        selectedBarPaint.setAntiAlias(true);
        selectedBarPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedBarPaint.setColor(colorEnd);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(colorLabel);
        labelPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(colorLine);
        gridPaint.setTextSize(UiUtils.spToPx(context, 10.6f));

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(colorThumbBg);
        highlightPaint.setStrokeWidth(UiUtils.dpToPx(1));

        thumbWidth = UiUtils.dpToPx(120);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(colorThumb);
        valuePaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        longPressTask = new LongPressTask(this);
    }

    /**
     * Replaces the data, clears the selection and recomputes the layout. pxPerUnit is updated only
     * after a measure pass, since viewHeight is 0 before then.
     */
    public void setData(List<ColumnChartView.ValueBean> dataList, String startDate,int columns) {
        this.dataList = dataList;
        this.startDate = startDate;
        selectedIndex = -1;
        if (viewHeight!=0){
            pxPerUnit = (viewHeight - topPadding - bottomPadding) / (maxValue - minValue);
        }
        columnCount=columns;
        barWidth=UiUtils.dpToPx(12);
        rightPadding=UiUtils.dpToPx(20);
        // Example: a 400px width, 40px right padding and seven 24px bars give (400 - 40 - 168) / 6
        // = 32px. Before measuring, viewWidth is 0 and the gap is negative until onMeasure
        // recomputes it.
        columnGap=(viewWidth-rightPadding-barWidth*columns)/(columns-1);
        // The stroke widths track barWidth, so they are reset after it is reassigned.
        if (dividerPaint!=null){
            dividerPaint.setStrokeWidth(barWidth);
        }
        if (barPaint!=null){
            barPaint.setStrokeWidth(barWidth);
        }
        if (selectedBarPaint!=null){
            selectedBarPaint.setStrokeWidth(barWidth);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Background tracks are drawn for every column whether or not it has data, using the same
        // centre formula as the bars.
        for (int i = 0; i < columnCount; i++) {
            // 每根柱子中心的 x 坐标
            float startX = i * barWidth+i*columnGap+0.5F*barWidth;
            canvas.drawLine(startX, topPadding+barWidth/2f, startX, viewHeight-bottomPadding-barWidth/2f, dividerPaint);
        }
        // 绘制顶部横线
        float topLineY = topPadding;
        canvas.drawLine(0, topLineY, viewWidth, topLineY, gridPaint);
        // Right-aligned by subtracting the measured text width and placed 4dp above the line.
        canvas.drawText(maxValue+"%", viewWidth - labelPaint.measureText(maxValue+"%"), topLineY - UiUtils.dpToPx(4), labelPaint);

        // With the default 80–100 range this is 95 and labels the line a quarter of the way down.
        // value50 gives 90 and value25 gives 85.
        int value75=minValue+(int)((maxValue-minValue)*0.75f);
        // 第二条
        float quarterLineY = topPadding+pxPerUnit*(maxValue-minValue)*0.25f;
        canvas.drawLine(0, quarterLineY, viewWidth, quarterLineY, gridPaint);
        // The label's y repeats quarterLineY's offset, so each label sits 4dp above its line.
        canvas.drawText(value75+"%", viewWidth - labelPaint.measureText(value75+ "%"), topLineY + pxPerUnit*(maxValue-minValue)*0.25f - UiUtils.dpToPx(4), labelPaint);

        int value50=minValue+(int)((maxValue-minValue)*0.5f);
        // 第三条线
        float halfLineY = topPadding+pxPerUnit*(maxValue-minValue)*0.5f;
        canvas.drawLine(0, halfLineY, viewWidth, halfLineY, gridPaint);
        canvas.drawText(value50+ "%", viewWidth - labelPaint.measureText(value50+"%"), topLineY + (maxValue - minValue) * pxPerUnit*0.5f - UiUtils.dpToPx(4), labelPaint);

        int value25=minValue + (int)((maxValue-minValue)*0.25f);
        // 第四条线
        float threeQuarterLineY = topPadding+pxPerUnit*(maxValue-minValue)*0.75f;
        canvas.drawLine(0, threeQuarterLineY, viewWidth, threeQuarterLineY, gridPaint);
        canvas.drawText(value25+"%", viewWidth - labelPaint.measureText(value25+ "%"), topLineY + (maxValue - minValue) * 0.75f * pxPerUnit - UiUtils.dpToPx(4), labelPaint);

        // 底部横线
        float bottomLineY = viewHeight - bottomPadding;
        canvas.drawLine(0, bottomLineY, viewWidth, bottomLineY, gridPaint);
        canvas.drawText(minValue+"%", viewWidth - labelPaint.measureText(minValue+"%"), bottomLineY - UiUtils.dpToPx(4), labelPaint);
        //以上绘制网格
        if (dataList != null && dataList.size() > 0) {
            // At most columnCount items are drawn; any extra items are ignored.
            int num=dataList.size()>columnCount?columnCount:dataList.size();
            for (int i = 0; i < num; i++) {
                ColumnChartView.ValueBean item = dataList.get(i);
                // The item's time serves as its column index and is compared with selectedIndex,
                // so the selection matches by time and not by list position.
                int x = item.getTime();
                int max = item.getMax();
                int min = item.getMin();

                // Items with a non-positive max are skipped and leave only the background track.
                if (max <= 0) continue;
                // Higher values sit nearer the top. With topPadding 174, pxPerUnit 20, max 98 and
                // min 92, top = 174 + 20·2 = 214 and bottom = 174 + 20·8 = 334.
                float top = topPadding+pxPerUnit*(maxValue - max);
                float bottom = topPadding+pxPerUnit*(maxValue - min);
                LogWriter.logTaggedSimple(logTag,"top = "+top+" bottom = "+bottom);
                // Keeps the round cap from poking above the 100% line.
                if (top < topPadding+barWidth/2f) top = topPadding+barWidth/2f;
                // If clamping or a min above the max leaves top below bottom, a 1dp bar is drawn
                // at the bottom instead.
                if (top > bottom) top=bottom - UiUtils.dpToPx(1);
                if (x == selectedIndex) {
                    highlightPaint.setColor(colorBegin);
                    // A guide line runs from the view's top edge down to 1dp above the bottom grid
                    // line.
                    canvas.drawLine(selectedIndex * barWidth+selectedIndex*columnGap + barWidth*(0.5F), 0, selectedIndex * barWidth+selectedIndex*columnGap + barWidth*(0.5F), viewHeight - bottomPadding - UiUtils.dpToPx(1), highlightPaint);
                    // The tooltip is centred on the column and then kept inside the view. For
                    // example, with a 12px centre and a 240px tooltip, the start of -108 is
                    // clamped to 0.
                    float thumbX = selectedIndex * barWidth+selectedIndex*columnGap + barWidth*(0.5F) - thumbWidth / 2;
                    if (thumbX < 0) {
                        thumbX = 0;
                    } else if (thumbX > viewWidth - thumbWidth) {
                        thumbX = viewWidth - thumbWidth;
                    }
                    highlightPaint.setColor(colorThumbBg);
                    RectF tooltipRect = new RectF(thumbX, 0, thumbX + thumbWidth, tooltipHeight);
                    canvas.drawRoundRect(tooltipRect, UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), highlightPaint);

                    valuePaint.setColor(colorThumb);
                    // valuePaint is shared by both tooltip lines, so its size and colour are set
                    // on every draw before each use.
                    valuePaint.setTextSize(UiUtils.spToPx(context, 20.0f));
                    canvas.drawText(item.getMin() + "%-" + item.getMax() + "%", thumbX + UiUtils.dpToPx(16), UiUtils.dpToPx(28), valuePaint);

                    valuePaint.setTextSize(UiUtils.spToPx(context, 12.0f));
                    valuePaint.setColor(colorThumbText);
                    String date = DateUtils.addDaysToDate(item.getTime(), startDate);
                    canvas.drawText(date, thumbX + UiUtils.dpToPx(14), UiUtils.dpToPx(43), valuePaint);
                    // Runs on every redraw while the item is selected, not only when the selection
                    // changes.
                    if (selectListener != null) selectListener.onSelected(date);
                    canvas.drawLine(x*barWidth+x*columnGap + barWidth*(0.5F), top, x*barWidth+x*columnGap + barWidth*(0.5F), bottom, selectedBarPaint);
                } else {
                    canvas.drawLine(x*barWidth+x*columnGap + barWidth*(0.5F), top, x*barWidth+x*columnGap + barWidth*(0.5F), bottom, barPaint);
                }
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the measure mode, then recomputes the gap and
        // scale from them.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        columnGap=(viewWidth-rightPadding-barWidth*columnCount)/(columnCount-1);
        pxPerUnit = (viewHeight - topPadding - bottomPadding) / (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touching = true;
            longPressed = false;
            float x = event.getX();
            x = x < 0 ? 0 : (x > viewWidth ? viewWidth : x);
            // The column stride is barWidth + columnGap. For example, with a 24px bar and a 32px
            // gap the stride is 56px, so x = 130 maps to column 2.
            touchedIndex = (int) (x / (barWidth+columnGap));
            // Touching a different column calls handleLongPress straight away; because touching is
            // already true, it enters drag mode and redraws. Touching the already-selected column
            // leaves longPressed false.
            if (selectedIndex != touchedIndex) {
                selectedIndex = touchedIndex;
                handleLongPress();
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            x = x < 0 ? 0 : (x > viewWidth ? viewWidth : x);
            int index = (int) (x / (barWidth+columnGap));
            // Moving within the touched or selected column keeps the gesture and changes nothing.
            if (index == touchedIndex || index == selectedIndex) {
                getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                return true;
            } else {
                if (longPressed) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touching = true;
                    selectedIndex = index;
                    touchedIndex = index;
                    invalidate();
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    clearSelection();
                    return super.onTouchEvent(event);
                }
            }
        } else {
            // On up or cancel the parent may intercept again; the selection stays visible after
            // the finger lifts.
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setListener(SelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Receives the date string of the selected item, built from startDate and the item's time.
     */
    public interface SelectListener {
        void onSelected(String time);
    }
}
