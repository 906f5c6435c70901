/*
 * Draws a sample series as one stroked polyline with rounded corners, scrollable sideways by drag.
 * onSizeChanged splits the padded height into 40 rows, places points half a row apart and maps
 * maxValue onto one row. onMeasure records the width that decides how many points fit. onDraw
 * draws the window of samples that starts at scrollX / pointSpacing, and onTouchEvent moves
 * scrollX within the range that keeps that window full.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ColorRes;
import com.cylalia.lib_core.R;
import app.util.DensityUtil;

/**
 * description ：心电波形预览
 */
public class EcgPreview extends View {

    private final Context context;
    private float padding;
    private Paint paint;
    private float viewHeight;
    private float rowHeight;//盒子高度
    private float viewWidth;
    private List<Integer> values;
    private float pointSpacing;
    private float maxValue = 200;
    /**
     * Pixels per sample unit, so a sample equal to maxValue rises exactly one row.
     */
    private float valueScale;
    private int ecgColor;
    private float lastTouchX;
    /**
     * Horizontal position in pixels into the sample list; a drag to the left increases it.
     */
    private float scrollX = 0;
    private boolean touchEnabled;
    /**
     * Recomputed on every draw and read by the touch clamp, so the clamp uses the width of the
     * last draw.
     */
    private int visibleCount;

    public EcgPreview(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    public EcgPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public EcgPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With height 810 and padding 1 px, rowHeight is 20.2, spacing 10.1 and, for maxValue 200,
        // valueScale 0.101.
        rowHeight = (h - padding * 2) / 40;
        pointSpacing = (rowHeight / 2f);
        valueScale = rowHeight / maxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Number of points that fit between the paddings; width 1010 gives (1010 − 2) / 10.1 = 99.
        visibleCount = (int) ((viewWidth - padding * 2) / pointSpacing);
        if (values != null && values.size() > 0) {
            Path path = new Path();
            // A negative scroll is treated as 0, so the window starts at the first sample.
            int startIndex = (int) (Math.max(0, this.scrollX) / pointSpacing);
            int endIndex = Math.min(startIndex + visibleCount, values.size());
            int pointIndex = 0;
            for (int i = startIndex; i < endIndex; i++) {
                int value = values.get(i);
                // Leading zero samples are skipped until the first nonzero one starts the path;
                // zeros after that are drawn. pointIndex counts drawn points, so the path always
                // begins at the left padding.
                if (pointIndex == 0) {
                    if (value == 0) {
                        continue;
                    }
                    Point point = toPoint(pointIndex, value);
                    path.moveTo(point.x, point.y);
                } else {
                    Point point = toPoint(pointIndex, value);
                    path.lineTo(point.x, point.y);
                }
                pointIndex++;
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The spec sizes are taken as-is, whatever the measure mode.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX() ;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX() ;
                scrollX += lastTouchX - currentX;
                lastTouchX = currentX;
                // The upper clamp keeps the last window full: 500 samples with 99 visible at 10.1
                // px allow at most 4050.1. With fewer samples than fit, the bound is negative and
                // the next check brings it back to 0.
                if(scrollX > (values.size() - visibleCount) * pointSpacing){
                    scrollX = (values.size() - visibleCount) * pointSpacing;
                }
                if(scrollX < 0){
                    scrollX = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // The scroll update above runs either way; touchEnabled only decides whether this view
        // consumes the event.
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    public void setEcgColor(int color){
        this.ecgColor = color;
        paint.setColor(ecgColor);
        invalidate();
    }
    public void setEcgData(List<Integer> values,int max){
        // Samples are copied into this view's own list, so later changes to the argument do not
        // alter the drawing.
        this.values.clear();
        this.values.addAll(values);
        this.maxValue = max;
        // The scale is redone for the new maximum; before the first size change rowHeight is 0,
        // and onSizeChanged recomputes it.
        this.valueScale = rowHeight / maxValue;
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EcgPreview);
        ecgColor = typedArray.getColor(R.styleable.EcgPreview_previewEcgColor, getResources().getColor(ColorRes.cl_ecg_value));
        typedArray.recycle();
        values = new ArrayList<>();
        padding = DensityUtil.dpToPx(context,0.5f);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ecgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dpToPx(context,1.5f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Rounds each join between segments with a 20 px radius.
        paint.setPathEffect(new CornerPathEffect(20));
    }

    private Point toPoint(int x, int y) {
        Point point = new Point();
        point.x = (int) (padding + x * pointSpacing);
        // maxValue × 20 × valueScale equals 20 rows, so the zero line sits halfway down the 40
        // rows and samples rise from it. With rowHeight 20.2 the zero line is at 405, and value
        // 100 at scale 0.101 lands at 394.9, cut to 394.
        point.y = (int) (padding + maxValue*20*valueScale - y* valueScale);
        return point;
    }

    public void setTouch(boolean enable) {
        this.touchEnabled = enable;
    }
}
