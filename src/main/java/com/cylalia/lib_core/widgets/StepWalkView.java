/*
 * Draws a 24-column day chart. Each column gets a grey rounded track, and hour labels sit below
 * the tracks. A full-height highlighted column is drawn over each slot whose value in the supplied
 * list is positive. setData stores the list and the limit, recomputes spacing and stroke widths,
 * and asks for a redraw; onMeasure takes the spec sizes and recomputes the same spacing, so either
 * call order leaves consistent geometry. onDraw only reads fields, and touch handling is left to
 * the base View.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import app.resources2.ColorRes;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.UiUtils;

public class StepWalkView extends View {

    private final String TAG = "StepWalkView";
    private final Context context;
    private Paint normalPaint;
    private Paint beginPaint;
    private Paint endPaint;
    private Paint textPaint;
    private Paint thumbBgPaint;
    private Paint thumbTextPaint;
    private int colorNormal;
    private int colorBegin;
    private int colorEnd;
    private int colorText;
    private int colorThumb;
    private int colorThumbBg;
    private int colorThumbText;
    private float viewWidth;
    private float viewHeight;
    private float bottomMargin;    //底部边距
    private float topMargin;   //顶部边距
    private float barWidth;          //柱子宽度
    private float barGap;           //柱子间距
    /**
     * Pixels per unit value, (viewHeight - topMargin - bottomMargin) / maxValue; a 600px height
     * with a 0 top margin, a 60px bottom margin and maxValue 100 gives 5.4.
     */
    private float stepScale;        //步数像素比
    private List<Integer> stepData;
    private int maxValue = 100;
    private float bubbleWidth;//气泡宽度
    /**
     * Number of columns; the gap formulas divide by dayCount - 1, so it must stay above 1.
     */
    private int dayCount = 24;

    public StepWalkView(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
    }

    public StepWalkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }

    public StepWalkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
    }

    /**
     * 设置数据
     *
     * @param stepList
     */
    public void setData(List<Integer> stepList, int maxValue) {
        LogWriter.logTaggedSimple(TAG, "set data ");
        this.stepData = stepList;
        this.maxValue = maxValue;
        // viewHeight stays 0 until the first onMeasure, which computes stepScale itself, so this
        // branch only refreshes the scale for data supplied after layout.
        if (viewHeight != 0) {
            stepScale = (viewHeight - topMargin - bottomMargin) / maxValue;//有效的高度除以最大值就是1个值需要占的像素高度
        }
        barWidth = UiUtils.dpToPx(7.3f);
        // Spreads the leftover width over the dayCount - 1 gaps so the first column touches the
        // left edge and the last the right edge: viewWidth 1000 and barWidth 20 give (1000 - 480)
        // / 23 ≈ 22.6, and the last centre is 20 × 23.5 + 22.6 × 23 ≈ 990, ending at 1000.
        barGap = (viewWidth - (barWidth * dayCount)) / (dayCount - 1);
        // The stroke width is what gives each drawn line its column thickness, so it has to follow
        // barWidth.
        if (normalPaint != null) {
            normalPaint.setStrokeWidth(barWidth);
        }
        if (beginPaint != null) {
            beginPaint.setStrokeWidth(barWidth);
        }
        if (endPaint != null) {
            endPaint.setStrokeWidth(barWidth);
        }
        invalidate();
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        // Colours come from the StepTouchView styleable, which StepWeekView shares; each falls
        // back to a colour resource when the attribute is absent, and the array is recycled as
        // soon as it is read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        colorNormal = ta.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal));
        colorBegin = ta.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin));
        colorEnd = ta.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end));
        colorText = ta.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2));
        colorThumb = ta.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text));
        colorThumbBg = ta.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg));
        colorThumbText = ta.getColor(R.styleable.StepTouchView_touch_color_thumb_text, getResources().getColor(ColorRes.cl_step_text2));
        ta.recycle();

        topMargin = UiUtils.dpToPx(0);
        bottomMargin = UiUtils.dpToPx(20);
        barWidth = UiUtils.dpToPx(7.3f);
        normalPaint = new Paint();
        normalPaint.setStrokeWidth(barWidth);
        normalPaint.setColor(colorNormal);
        normalPaint.setAntiAlias(true);
        // Round caps extend each line by half the stroke at both ends, which is why onDraw insets
        // start and stop by barWidth / 2.
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        beginPaint = new Paint();
        beginPaint.setStrokeWidth(barWidth);
        beginPaint.setAntiAlias(true);
        beginPaint.setStrokeCap(Paint.Cap.ROUND);
        beginPaint.setColor(colorBegin);
        endPaint = new Paint();
        endPaint.setStrokeWidth(barWidth);
        endPaint.setAntiAlias(true);
        endPaint.setStrokeCap(Paint.Cap.ROUND);
        endPaint.setColor(colorEnd);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(colorText);
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));


        thumbBgPaint = new Paint();
        thumbBgPaint.setAntiAlias(true);
        thumbBgPaint.setColor(colorThumbBg);
        thumbBgPaint.setStrokeWidth(UiUtils.dpToPx(1));
        bubbleWidth = UiUtils.dpToPx(120);

        thumbTextPaint = new Paint();
        thumbTextPaint.setAntiAlias(true);
        thumbTextPaint.setColor(colorThumb);

        thumbTextPaint.setTextSize(UiUtils.spToPx(context, 11.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < dayCount; i++) {
            // Column centre: i full columns plus half a column plus i gaps.
            float centerX = (barWidth * (i + .5f)) + (barGap * i);
            float startY = topMargin + barWidth / 2;
            float stopY = viewHeight - bottomMargin - barWidth / 2;
            canvas.drawLine(centerX, startY, centerX, stopY, normalPaint);
            // Labels sit 14dp below the chart bottom: slot 0 is left-aligned at its centre, slot
            // 23 is right-aligned so it ends at its centre, and slots 6, 12 and 18 are centred.
            if (i == 0) {
                canvas.drawText("00:00", (barWidth * (i + .5f)) + (barGap * i), viewHeight - bottomMargin + UiUtils.dpToPx(14), textPaint);
            } else if (i == 23) {
                canvas.drawText("24:00", (barWidth * (i + .5f)) + (barGap * i) - textPaint.measureText("24:00")
                        , viewHeight - bottomMargin + UiUtils.dpToPx(14), textPaint);
            } else if (i % 6 == 0) {
                // Zero-pads single-digit hours, so slot 6 gives "06:00".
                String time = i < 10 ? ("0" + i + ":00") : (i + ":00");
                float measureText = textPaint.measureText(time);
                canvas.drawText(time, (barWidth * (i + .5f)) + (barGap * i) - (measureText / 2)
                        , viewHeight - bottomMargin + UiUtils.dpToPx(14), textPaint);
            }
        }
        if (stepData != null && stepData.size() > 0) {
            // Entries past dayCount are ignored; a shorter list leaves the remaining slots as bare
            // tracks.
            int valueSize = stepData.size() <= dayCount ? stepData.size() : dayCount;
            for (int j = 0; j < valueSize; j++) {
                int step = stepData.get(j);
                LogWriter.logTaggedSimple(TAG, "pos = " + j + " step = " + step);
                float startY = topMargin + barWidth / 2;
                float stopY = viewHeight - bottomMargin - barWidth / 2;

                if (startY < topMargin + barWidth / 2) {
                    startY = topMargin + barWidth / 2;
                }
                // When the view is too short to hold a column, the start is moved 1dp above the
                // stop so a short line still draws.
                if (startY > stopY) {
                    startY = stopY - UiUtils.dpToPx(1);
                }
                // Only positive values are painted, and each covers the whole track height in the
                // begin colour.
                if (step > 0) {
                    canvas.drawLine((barWidth * (j + .5f)) + (barGap * j)
                            , startY, (barWidth * (j + .5f)) + (barGap * j), stopY, beginPaint);
                }
            }
        }

        LogWriter.logTaggedSimple(TAG, "onDraw");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever the mode, then derives gap and scale with the same formulas
        // as setData.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        barGap = (viewWidth - (barWidth * dayCount)) / (dayCount - 1);
        stepScale = (viewHeight - topMargin - bottomMargin) / maxValue;//有效的高度除以最大值就是1个值需要占的像素高度
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


}
