/*
 * Draws a stacked sleep histogram into an offscreen bitmap, then copies that bitmap to the screen.
 * Layout values, x-axis labels and paints are rebuilt on every layout pass, and the bitmap is
 * reallocated there whenever the view has a size; onDraw draws nothing before that. Each bar sits
 * at a slot chosen by the bean's time and stacks wake, light and deep durations upward from a
 * baseline, scaled against maxValue. Mode 0 spreads slots 0 to 6 across the content width and mode
 * 1 spreads slots 0 to 30, and the mode also picks which label array is shown.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.DensityUtil;

import com.cylalia.lib_core.R;
import app.resources2.ColorRes;

public class SleepHistogramView extends View {
    private Paint lightPaint;
    private Paint deepPaint;
    private Paint wakePaint;
    private Paint linePaint;
    private Paint textPaint;

    private float topPadding;
    private float bottomPadding;
    private float leftPadding;
    private float rightPadding;
    private float textMargin;

    private int mode; //0:周    1:月

    private float xDataTextSize;
    private int xDataColor;
    private int xLineColor;
    private int lightSleepColor;
    private int deepSleepColor;
    private int wakeSleepColor;
    private int backgroundColor;
    private float histogramWidth;

    /**
     * Content box, computed by computeLayout from the padding attributes and the view size;
     * contentBottom is the baseline every bar grows up from.
     */
    private float contentLeft;
    private float contentBottom;
    private float contentWidth;
    private float contentHeight;

    /**
     * Pixels between adjacent time slots: contentWidth / 6 in mode 0, contentWidth / 30 in mode 1.
     */
    private float xStep;

    /**
     * Offscreen target that onDraw paints into; both stay null until the first layout pass with a
     * nonzero width and height.
     */
    Bitmap bitmap = null;
    Canvas bitmapCanvas = null;

    /**
     * Bar heights are durations divided by this value times contentHeight, so a stacked total
     * equal to maxValue reaches the full content height.
     */
    private float maxValue = 720f;

    /**
     * Filled by loadLabels from the string array resource chosen by mode.
     */
    private List<String> labels = new ArrayList<>();

    private List<SleepValueBean> values = new ArrayList<>();

    /**
     * Held only between the constructor and readAttributes, which recycles it, so it must not be
     * read again afterwards.
     */
    private TypedArray styledAttributes;

    public SleepHistogramView(Context context) {
        this(context, null, 0);
    }

    public SleepHistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read only through this constructor, which the other two call.
     */
    public SleepHistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SleepChartView);
        readAttributes();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapCanvas == null || bitmap == null) {
            return;
        }
        // Filling with the background color first erases the previous frame, since the same bitmap
        // is reused across draws.
        bitmapCanvas.drawColor(backgroundColor);
        drawBaseline(bitmapCanvas);
        drawLabels(bitmapCanvas);
        drawBars(bitmapCanvas);
        Paint paint = new Paint();
        // The chart reaches the screen only through this copy, so anything drawn to bitmapCanvas
        // appears only after the next onDraw.
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeLayout();
        loadLabels();
        initPaints();
        // Order matters: computeLayout needs the laid-out size, and the paints are built here
        // before any draw. A new bitmap of the current size is allocated on every layout pass with
        // a width and height above 0.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // A full-size ARGB_8888 bitmap; the previous one is dropped and replaced on each
        // qualifying pass.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas();
        bitmapCanvas.setBitmap(bitmap);
    }

    /**
     * Takes effect at the next draw, because no invalidate is called here. The attribute value
     * read at construction is truncated to whole pixels, but a value set here is used as given.
     */
    public void setHistogramWidth(float histogramWidth) {
        this.histogramWidth = histogramWidth;
    }

    /**
     * Reloads labels and recomputes xStep for the new mode. Values other than 0 and 1 empty the
     * labels and leave xStep at its previous value.
     */
    public void setMode(int mode) {
        this.mode = mode;
        loadLabels();
        computeLayout();
        invalidate();
    }

    /**
     * Appends to the current bars rather than replacing them, so call clearValues first to show a
     * new data set. Beans with the same time draw over each other in list order.
     */
    public void setValue(List<SleepValueBean> values) {
        this.values.addAll(values);
        invalidate();
    }

    //清除所有数据
    public void clearValues() {
        values.clear();
        invalidate();
    }

    /**
     * Each bar is centred on its slot x and is histogramWidth wide. Wake fills from contentBottom
     * up to its own height, light is stacked on top of wake, and deep on top of both. Example with
     * maxValue 720 and contentHeight 180: wake 60, light 240 and deep 120 give tops at 15, 75 and
     * 105 px above contentBottom.
     */
    private void drawBars(Canvas canvas) {
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                SleepValueBean sleepValueBean = values.get(i);
                float x = getXPosition(sleepValueBean);
                float left = x - histogramWidth / 2;
                float right = left + histogramWidth;
                //画清醒value区域
                RectF waveRectF = new RectF(left, getYPosition(sleepValueBean.getWakeSleepDuration()), right, contentBottom);
                canvas.drawRect(waveRectF, wakePaint);

                RectF waveRectF2 = new RectF(left, getYPosition(sleepValueBean.getWakeSleepDuration() + sleepValueBean.getLightSleepDuration()), right, getYPosition(sleepValueBean.getWakeSleepDuration()));
                canvas.drawRect(waveRectF2, lightPaint);

                RectF waveRectF3 = new RectF(left, getYPosition(sleepValueBean.getWakeSleepDuration() + sleepValueBean.getLightSleepDuration() + sleepValueBean.getDeepSleepDuration()), right, getYPosition(sleepValueBean.getWakeSleepDuration() + sleepValueBean.getLightSleepDuration()));
                canvas.drawRect(waveRectF3, deepPaint);
            }
        }
    }

    /**
     * Labels share one baseline, bottomPadding/2 + textMargin below contentBottom, and textPaint
     * centres them on their x. The first label is pinned to the left edge and the last to the
     * right edge. In mode 1 an inner label i sits at slot 6*i, so label 2 marks slot 12; in mode 0
     * label i sits at slot i.
     */
    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < labels.size(); i++) {
            if (i == 0) {
                canvas.drawText(labels.get(i), contentLeft, contentBottom + bottomPadding / 2 + textMargin, textPaint);
            } else if (i == labels.size() - 1) {
                canvas.drawText(labels.get(i), contentLeft + contentWidth, contentBottom + bottomPadding / 2 + textMargin, textPaint);
            } else {
                if (mode == 1) {
                    canvas.drawText(labels.get(i), contentLeft + xStep * i * 6, contentBottom + bottomPadding / 2 + textMargin, textPaint);
                } else {
                    canvas.drawText(labels.get(i), contentLeft + xStep * i, contentBottom + bottomPadding / 2 + textMargin, textPaint);
                }
            }
        }
    }

    private void drawBaseline(Canvas canvas) {
        canvas.drawLine(contentLeft, contentBottom, contentLeft + contentWidth, contentBottom, linePaint);
    }

    /**
     * Slot index times xStep from the left edge; in mode 0 with contentWidth 600, time 3 lands at
     * contentLeft + 300.
     */
    private float getXPosition(SleepValueBean sleepValueBean) {
        return contentLeft + sleepValueBean.getTime() * xStep;
    }

    /**
     * Maps a duration to a canvas y. A duration of 360 against maxValue 720 gives half of
     * contentHeight above contentBottom, and 0 gives contentBottom itself.
     */
    private float getYPosition(int time) {
        float x = time * 1.0f / maxValue;
        return contentBottom - x * contentHeight;
    }

    /**
     * Every value has a fallback from DensityUtil or ColorRes when the attribute is absent. The
     * TypedArray is recycled at the end, so this must run only once, from the constructor.
     */
    private void readAttributes() {
        topPadding = styledAttributes.getDimension(R.styleable.SleepChartView_top, DensityUtil.dpToPx(getContext(), 10f));
        bottomPadding = styledAttributes.getDimension(R.styleable.SleepChartView_bottom, DensityUtil.dpToPx(getContext(), 10f));
        leftPadding = styledAttributes.getDimension(R.styleable.SleepChartView_left, DensityUtil.dpToPx(getContext(), 10f));
        rightPadding = styledAttributes.getDimension(R.styleable.SleepChartView_right, DensityUtil.dpToPx(getContext(), 10f));
        xDataTextSize = styledAttributes.getDimension(R.styleable.SleepChartView_sleep_x_data_size, DensityUtil.dpToPx(getContext(), 10f));
        xDataColor = styledAttributes.getColor(R.styleable.SleepChartView_sleep_x_data_color, getContext().getResources().getColor(ColorRes.color_888888));
        xLineColor = styledAttributes.getColor(R.styleable.SleepChartView_sleep_x_line_color, getContext().getResources().getColor(ColorRes.color_E5E9F0));
        lightSleepColor = styledAttributes.getColor(R.styleable.SleepChartView_light_sleep_color, getContext().getResources().getColor(ColorRes.color_7E9AFF));
        deepSleepColor = styledAttributes.getColor(R.styleable.SleepChartView_deep_sleep_color, getContext().getResources().getColor(ColorRes.color_1400FF));
        wakeSleepColor = styledAttributes.getColor(R.styleable.SleepChartView_wake_sleep_color, getContext().getResources().getColor(ColorRes.color_F6BF47));
        backgroundColor = styledAttributes.getColor(R.styleable.SleepChartView_sleep_background_color, getContext().getResources().getColor(ColorRes.color_write));

        histogramWidth = (int) styledAttributes.getDimension(R.styleable.SleepChartView_sleep_histogram_width, DensityUtil.dpToPx(getContext(), 15f));
        mode = styledAttributes.getInt(R.styleable.SleepChartView_sleep_type, 0);

        textMargin = DensityUtil.dpToPx(getContext(), 5f);
        styledAttributes.recycle();
    }

    /**
     * Rebuilt from the stored colors and sizes on each layout pass. The three bar paints fill,
     * linePaint draws the 1 dp baseline, and textPaint centres labels on their x.
     */
    private void initPaints() {
        lightPaint = new Paint();
        lightPaint.setStyle(Paint.Style.FILL);
        lightPaint.setAntiAlias(true);
        lightPaint.setDither(true);
        lightPaint.setColor(lightSleepColor);

        deepPaint = new Paint();
        deepPaint.setStyle(Paint.Style.FILL);
        deepPaint.setAntiAlias(true);
        deepPaint.setDither(true);
        deepPaint.setColor(deepSleepColor);

        wakePaint = new Paint();
        wakePaint.setStyle(Paint.Style.FILL);
        wakePaint.setAntiAlias(true);
        wakePaint.setDither(true);
        wakePaint.setColor(wakeSleepColor);

        linePaint = new Paint();
        linePaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 1f));
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(xLineColor);

        textPaint = new Paint();
        textPaint.setTextSize(xDataTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(xDataColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Reserves bottomPadding plus half of it again plus textMargin below the baseline for labels.
     * Example: height 200, all paddings 10 and textMargin 5 give contentBottom 180 and
     * contentHeight 180, so a full-scale bar reaches y = 0. The values depend on getWidth and
     * getHeight, so before layout they come out zero or negative.
     */
    private void computeLayout() {
        contentLeft = leftPadding;
        contentBottom = getHeight() - bottomPadding - bottomPadding / 2 - textMargin;//预留一半的距离显示底部的标签
        contentWidth = getWidth() - leftPadding - rightPadding;
        contentHeight = getHeight() - topPadding - bottomPadding;
        if (mode == 0) {
            xStep = contentWidth / 6;
        } else if (mode == 1) {
            xStep = contentWidth / 30;
        }
    }

    /**
     * Clears first so that repeated layout passes or mode changes don't accumulate labels; an
     * unknown mode leaves the list empty.
     */
    private void loadLabels() {
        labels.clear();
        switch (mode) {
            case 0:
                labels.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.chart_view_week)));
                break;
            case 1:
                labels.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.chart_view_month)));
                break;
        }
    }

    /**
     * 睡眠数据bean
     */
    public static class SleepValueBean {
        /**
         * Slot index: this view multiplies it by xStep, and SleepMonthView matches it against day
         * indexes starting at 0.
         */
        private int time;
        private int wakeSleepDuration;
        private int deepSleepDuration;
        private int lightSleepDuration;
        /**
         * eyeMoveDuration and totalDuration are not drawn by SleepHistogramView; SleepMonthView
         * stacks eyeMoveDuration into its bars and prints totalDuration in its popup.
         */
        private int eyeMoveDuration;
        private int totalDuration;

        public int getDeepSleepDuration() {
            return deepSleepDuration;
        }

        public int getEyeMoveDuration() {
            return eyeMoveDuration;
        }

        public int getLightSleepDuration() {
            return lightSleepDuration;
        }

        public int getTime() {
            return time;
        }

        public int getTotalDuration() {
            return totalDuration;
        }

        public int getWakeSleepDuration() {
            return wakeSleepDuration;
        }

        public void setDeepSleepDuration(int deepSleepDuration) {
            this.deepSleepDuration = deepSleepDuration;
        }

        public void setEyeMoveDuration(int eyeMoveDuration) {
            this.eyeMoveDuration = eyeMoveDuration;
        }

        public void setLightSleepDuration(int lightSleepDuration) {
            this.lightSleepDuration = lightSleepDuration;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTotalDuration(int totalDuration) {
            this.totalDuration = totalDuration;
        }

        public void setWakeSleepDuration(int wakeSleepDuration) {
            this.wakeSleepDuration = wakeSleepDuration;
        }

        @Override
        public String toString() {
            return "ValueBean{" +
                    "time=" + time +
                    ", wakeSleepDuration=" + wakeSleepDuration +
                    ", deepSleepDuration=" + deepSleepDuration +
                    ", lightSleepDuration=" + lightSleepDuration +
                    ", eyeMoveDuration=" + eyeMoveDuration +
                    ", totalDuration=" + totalDuration +
                    '}';
        }
    }
}
