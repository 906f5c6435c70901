/*
 * Draws one night of sleep on a 12-hour axis from 21:00 to 09:00, where each segment is a
 * full-height bar in the colour of its sleep type. The constructor loads colours and sizes once.
 * Each layout pass recomputes the geometry, rebuilds the paints and allocates a new offscreen
 * bitmap. onDraw repaints the background, axis, hour labels and segments into that bitmap and
 * copies it to the screen, drawing nothing before the first layout with a positive size. setValue
 * appends segments and clearSegments empties them; both trigger a redraw.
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
import java.util.List;

import app.resources2.ColorRes;
import com.cylalia.lib_core.R;
import app.util.DensityUtil;

public class SleepChartView extends View {
    private int backgroundColor;
    private float minuteWidth;
    private int labelColor;
    private float labelTextSize;
    private int axisColor;
    private int lightSleepColor;
    private int deepSleepColor;
    private int wakeSleepColor;
    private TypedArray attributes;
    private float heightPerUnit;
    private float topPadding;
    private float bottomPadding;
    private float leftPadding;
    private float rightPadding;
    private float maxSleepValue;
    private Paint lightSleepPaint;
    private Paint deepSleepPaint;
    private Paint wakeSleepPaint;
    private Paint axisPaint;
    private Paint labelPaint;
    private float chartLeft;
    private float chartBaseline;
    private float chartWidth;
    private float chartHeight;
    private float labelGap;

    /**
     * Offscreen buffer sized to the view; onLayout creates it and onDraw paints into it every
     * frame.
     */
    Bitmap cacheBitmap=null;
    Canvas cacheCanvas=null;
    /**
     * Fixed hour labels placed by timeToX; 21:00 lands at chartLeft and 09:00 at the right end of
     * the axis.
     */
    private String[] timeLabels = {"21:00", "23:00", "01:00", "03:00", "05:00", "07:00", "09:00"};
    /**
     * Drawn in list order, so a later segment covers an earlier one where they overlap.
     */
    private List<SleepSegment> segments=new ArrayList<>();

    public SleepChartView(Context context) {
        this(context, null, 0);
    }

    /**
     * Bar width is duration in minutes times minuteWidth. With a 720 px chart, a 30-minute segment
     * at "23:00" spans x 120 to 150 from chartLeft.
     */
    private void drawSegments(Canvas canvas) {
        if(segments!=null&&segments.size()>0){
            for(int i=0;i<segments.size();i++){
                SleepSegment segment=segments.get(i);

            float width=segment.getSleepDuration()*minuteWidth;
            float left=timeToX(segment.getTime());

            RectF rectF = new RectF(left, chartBaseline - chartHeight, left + width, chartBaseline);
            // Type 2 is drawn as deep sleep and 0 as wake; any other code gets the light-sleep
            // paint.
            if(segment.getSleepType()==2){
                canvas.drawRect(rectF,deepSleepPaint);
            }else if(segment.getSleepType()==0){
                canvas.drawRect(rectF,wakeSleepPaint);
            }else{
                canvas.drawRect(rectF,lightSleepPaint);
            }
            }
        }

    }


    private void drawTimeLabels(Canvas canvas) {
        for (int i = 0; i < timeLabels.length; i++) {
            float x = timeToX(timeLabels[i]);
            // Labels are centred on their time's x, and their baseline is bottomPadding above the
            // view's bottom, since chartBaseline already subtracts 1.5×bottomPadding and labelGap.
            canvas.drawText(timeLabels[i], x, chartBaseline +bottomPadding/2+labelGap, labelPaint);
        }
    }

    private void drawAxis(Canvas canvas) {
        canvas.drawLine(chartLeft, chartBaseline, chartLeft+chartWidth, chartBaseline, axisPaint);
    }

    /**
     * Maps an "H:MM" string to minutes since 21:00, then to pixels. Input without a colon or with
     * non-numeric parts throws from split indexing or parseFloat.
     */
    private float timeToX(String e) {

        float minute=0;

        String[] times=e.split(":");

        float hours=Float.parseFloat(times[0]);
        float minutes=Float.parseFloat(times[1]);
        // 1260 is 21×60, so "22:30" gives 1320+30-1260 = 90 minutes.
        if (hours >= 21 ) {
            minute =hours*60+minutes - 1260;
        } else if (hours < 9 || (hours == 9 && minutes == 0)) {
            // Early-morning times add the 180 minutes from 21:00 to midnight: "01:00" gives 240.
            // Times after 09:00 and before 21:00 keep 0 and land at chartLeft.
            minute =hours*60+minutes + 180;
        }

        return chartLeft + minute * minuteWidth;
    }

    public SleepChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    /**
     * One bar: a start time as "H:MM", a duration in minutes and a sleep-type code.
     */
    public static class SleepSegment{
        private String time;
        private int sleepType;
        private int sleepDuration;

        public int getSleepDuration() {
            return sleepDuration;
        }

        public String getTime() {
            return time;
        }

        public int getSleepType() {
            return sleepType;
        }

        public void setSleepDuration(int sleepDuration) {
            this.sleepDuration = sleepDuration;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setSleepType(int sleepType) {
            this.sleepType = sleepType;
        }

        @Override
        public String toString() {
            return "ValueBean{" +
                    "time='" + time + '\'' +
                    ", sleepType=" + sleepType +
                    ", sleepDuration=" + sleepDuration +
                    '}';
        }
    }
    public SleepChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributes = context.obtainStyledAttributes(attrs, R.styleable.SleepChartView);
        loadAttributes();

    }
    /**
     * Reads the TypedArray obtained in the constructor and recycles it, so it can run only once
     * per instance. Sizes default to 10 dp.
     */
    private void loadAttributes() {
        topPadding = attributes.getDimension(R.styleable.SleepChartView_top, DensityUtil.dpToPx(getContext(),10));
        bottomPadding = attributes.getDimension(R.styleable.SleepChartView_bottom, DensityUtil.dpToPx(getContext(),10));
        leftPadding = attributes.getDimension(R.styleable.SleepChartView_left, DensityUtil.dpToPx(getContext(),10));
        rightPadding = attributes.getDimension(R.styleable.SleepChartView_right, DensityUtil.dpToPx(getContext(),10));
        labelTextSize = attributes.getDimension(R.styleable.SleepChartView_sleep_x_data_size, DensityUtil.dpToPx(getContext(),10));
        labelColor = attributes.getColor(R.styleable.SleepChartView_sleep_x_data_color, getContext().getResources().getColor(ColorRes.color_888888));
        axisColor = attributes.getColor(R.styleable.SleepChartView_sleep_x_line_color, getContext().getResources().getColor(ColorRes.color_E5E9F0));
        lightSleepColor = attributes.getColor(R.styleable.SleepChartView_light_sleep_color, getContext().getResources().getColor(ColorRes.color_7E9AFF));
        deepSleepColor = attributes.getColor(R.styleable.SleepChartView_deep_sleep_color, getContext().getResources().getColor(ColorRes.color_1400FF));
        wakeSleepColor = attributes.getColor(R.styleable.SleepChartView_wake_sleep_color, getContext().getResources().getColor(ColorRes.color_F6BF47));
        backgroundColor=attributes.getColor(R.styleable.SleepChartView_sleep_background_color,getContext().getResources().getColor(ColorRes.color_write));


        // Extra spacing between the axis and the hour labels, also subtracted in computeLayout.
        labelGap=DensityUtil.dpToPx(getContext(),5);

        attributes.recycle();
    }

    private void initPaints() {
        lightSleepPaint = new Paint();
        lightSleepPaint.setStyle(Paint.Style.FILL);
        lightSleepPaint.setAntiAlias(true);
        lightSleepPaint.setDither(true);
        lightSleepPaint.setColor(lightSleepColor);

        deepSleepPaint = new Paint();
        deepSleepPaint.setStyle(Paint.Style.FILL);
        deepSleepPaint.setAntiAlias(true);
        deepSleepPaint.setDither(true);
        deepSleepPaint.setColor(deepSleepColor);

        wakeSleepPaint = new Paint();
        wakeSleepPaint.setStyle(Paint.Style.FILL);
        wakeSleepPaint.setAntiAlias(true);
        wakeSleepPaint.setDither(true);
        wakeSleepPaint.setColor(wakeSleepColor);


        axisPaint = new Paint();
        axisPaint.setStrokeWidth(DensityUtil.dpToPx(getContext(),1f));
        axisPaint.setAntiAlias(true);
        axisPaint.setDither(true);
        axisPaint.setColor(axisColor);

        labelPaint = new Paint();
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setDither(true);
        labelPaint.setColor(labelColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }
    /**
     * Depends on the view's current size, so it runs in onLayout. minuteWidth spreads the chart
     * width over 720 minutes; a 720 px chart gives 1 px per minute.
     */
    private void computeLayout() {
        chartLeft = leftPadding;
        // Leaves room below the axis for half the bottom padding, the label gap and the labels
        // themselves.
        chartBaseline = getHeight() - bottomPadding-(bottomPadding/2)-labelGap;
        chartWidth = getWidth()- leftPadding-rightPadding;
        chartHeight = getHeight() - topPadding -bottomPadding;
        minuteWidth = chartWidth / 12f / 60f; // 12小时总共的分钟  720分钟
        heightPerUnit = chartHeight / maxSleepValue;
    }
    public void clearSegments() {
        segments.clear();
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onLayout has created the buffer for a positive size.
        if (cacheCanvas == null || cacheBitmap == null) {
            return;
        }
        // 绘制图表的各个部分
        cacheCanvas.drawColor(backgroundColor);
        drawAxis(cacheCanvas);
        drawTimeLabels(cacheCanvas);
        drawSegments(cacheCanvas);

        // The whole buffer is redrawn first and only then copied in one drawBitmap call.
        Paint paint = new Paint();
        canvas.drawBitmap(cacheBitmap, 0, 0, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Both run before the size check, so geometry and paints are refreshed even for an empty
        // size.
        computeLayout();
        initPaints();

        // 初始化缓冲区
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // A new bitmap is allocated on every layout pass, replacing the previous buffer.
        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        cacheCanvas=new Canvas();
        cacheCanvas.setBitmap(cacheBitmap);
    }


    /**
     * Appends to the segments already held rather than replacing them; call clearSegments first to
     * show a new night.
     */
    public void setValue(List<SleepSegment> list){
        segments.addAll(list);

        invalidate();
    }
}
