/*
 * Draws heart-rate readings as smoothed curve segments, each with a gradient fill beneath it. The
 * horizontal axis spans 360 minutes and the vertical axis spans a bpm range. setData stores the
 * readings, the bpm range and an offset. onSizeChanged turns the view size into pixelsPerMinute
 * and pixelsPerBpm. onDraw walks at most 360 readings and places each one through pointFor. It
 * starts a new segment wherever two consecutive readings are 30 or more minutes apart.
 * pixelsPerMinute is set only in onSizeChanged, so points have no horizontal spread until the view
 * has been laid out.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.cylalia.lib_core.bean.dao.HeartDetailData;

import java.util.Date;
import java.util.List;

import app.resources2.ColorRes;
import com.cylalia.lib_core.R;
import app.util.DensityUtil;

/**
 * 心率详情图表
 */
public class HeartRateView extends View {

    private final Context context;
    private Paint linePaint, fillPaint;
    private Path linePath, fillPath;

    private float leftPadding, topPadding, bottomPadding;
    private List<HeartDetailData> heartDataList;

    /**
     * Default bpm range used until setData. pointFor clamps readings into this range.
     */
    private float maxHeart = 160f;
    private float minHeart = 40f;

    /**
     * Subtracted from each reading's minute of day, so a reading at minute timeOffset lands on the
     * left edge.
     */
    private int timeOffset = 0;

    /**
     * Set in onSizeChanged as (w - 2 * leftPadding) / 359, so minutes 0 to 359 span the drawable
     * width. For example, w = 721 and leftPadding = 3 give 715 / 359, about 1.99 px per minute.
     */
    private float pixelsPerMinute;
    private float pixelsPerBpm;
    private float viewWidth;
    private float viewHeight;

    private int valueColor;

    public HeartRateView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public HeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public HeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Reads the line colour from the HeartRateView attributes and falls back to cl_heart when
        // it is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartRateView);
        valueColor = typedArray.getColor(R.styleable.HeartRateView_color_hr_value,
                getResources().getColor(ColorRes.cl_heart));
        typedArray.recycle();

        leftPadding = DensityUtil.dpToPx(context, 1.5f);
        topPadding = DensityUtil.dpToPx(context, 0f);
        bottomPadding = DensityUtil.dpToPx(context, 0f);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // Rounds the corners of the stroked path with a radius of 20 px, on top of the cubic
        // smoothing done in onDraw.
        linePaint.setPathEffect(new CornerPathEffect(20));
        linePaint.setColor(valueColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtil.dpToPx(context, 2f));
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * maxBpm must be greater than minBpm, because their difference is a divisor. If the view has
     * not been measured yet, pixelsPerBpm is left for onSizeChanged to compute.
     */
    public void setData(List<HeartDetailData> heartDataList, int maxBpm, int minBpm, int startHour) {
        this.heartDataList = heartDataList;
        this.maxHeart = maxBpm;
        this.minHeart = minBpm;
        this.timeOffset = startHour;
        if (viewHeight > 0) {
            pixelsPerBpm = (viewHeight - topPadding - bottomPadding) / (maxBpm - minBpm);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuilt on every draw so the vertical gradient follows the current height. It runs from
        // the top padding down to the bottom baseline.
        LinearGradient linearGradient = new LinearGradient(0, topPadding, 0,
                viewHeight - bottomPadding, Color.parseColor("#EB4C66"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
        fillPaint.setShader(linearGradient);

        if (heartDataList != null) {
            // Only the first 360 readings are drawn, which matches the 360-minute axis.
            int maxCount = heartDataList.size() > 360 ? 360 : heartDataList.size();

            // Segment state. startMinute and startIndex mark the first reading of the current
            // segment, and -1 means no segment is open.
            boolean isNewLine = true;
            int startMinute = -1;
            int lastMinute = -1;
            int startIndex = -1;

            // lastX/lastY hold the previous point and prevX/prevY the one before it. NaN marks
            // them as unset after a segment closes.
            float x, y, lastX = Float.NaN, lastY = Float.NaN, prevX = Float.NaN, prevY = Float.NaN;

            for (int i = 0; i < maxCount; i++) {
                HeartDetailData data = heartDataList.get(i);
                Date date = new Date();
                // Timestamps are in seconds, so they are scaled to milliseconds. Date.getHours and
                // getMinutes use the default time zone, so 08:30 local time becomes minute 510.
                date.setTime(data.getTimestamp() * 1000L);
                int minute = date.getHours() * 60 + date.getMinutes();
                lastMinute = minute;
                Point anchor = pointFor(data.getHeart(), minute - timeOffset);
                x = anchor.x;
                y = anchor.y;

                if (startMinute == -1) {
                    startMinute = minute;
                    startIndex = i;
                }

                // When the previous point is unset, it is recomputed from the previous reading. At
                // index 0 the current point stands in for it.
                if (Float.isNaN(lastX)) {
                    if (i > 0) {
                        HeartDetailData prevData = heartDataList.get(i - 1);
                        Date prevDate = new Date();
                        prevDate.setTime(prevData.getTimestamp() * 1000L);
                        int prevMin = prevDate.getHours() * 60 + prevDate.getMinutes();
                        Point prevPt = pointFor(prevData.getHeart(), prevMin - timeOffset);
                        lastX = prevPt.x;
                        lastY = prevPt.y;
                    } else {
                        lastY = y;
                        lastX = x;
                    }
                }

                if (Float.isNaN(prevX)) {
                    if (i > 1) {
                        HeartDetailData prev2Data = heartDataList.get(i - 2);
                        Date prev2Date = new Date();
                        prev2Date.setTime(prev2Data.getTimestamp() * 1000L);
                        int prev2Min = prev2Date.getHours() * 60 + prev2Date.getMinutes();
                        Point prev2Pt = pointFor(prev2Data.getHeart(), prev2Min - timeOffset);
                        prevX = prev2Pt.x;
                        prevY = prev2Pt.y;
                    } else {
                        prevY = lastY;
                        prevX = lastX;
                    }
                }

                // The next point defaults to the current one. For the last reading this makes
                // nextMinute - minute zero, so the gap check below never closes the final segment;
                // the block after the loop does that.
                int nextMinute = minute;
                float nextX = x;
                float nextY = y;
                if (i < maxCount - 1) {
                    HeartDetailData nextData = heartDataList.get(i + 1);
                    Date nextDate = new Date();
                    nextDate.setTime(nextData.getTimestamp() * 1000L);
                    nextMinute = nextDate.getHours() * 60 + nextDate.getMinutes();
                    Point nextPt = pointFor(nextData.getHeart(), nextMinute - timeOffset);
                    nextX = nextPt.x;
                    nextY = nextPt.y;
                }

                // A new segment starts fresh paths. The fill outline sits 1 dp below the stroke so
                // the fill does not bleed above the line.
                if (isNewLine) {
                    linePath = new Path();
                    fillPath = new Path();
                    linePath.moveTo(x, y);
                    fillPath.moveTo(x, y + DensityUtil.dpToPx(context, 1f));
                    prevY = lastY;
                    prevX = lastX;
                } else {
                    // Control-point tangents run from the point before last to the current point,
                    // and from the last point to the next one. Each is scaled by 0.2, in the
                    // manner of Catmull-Rom smoothing.
                    float diffX1 = x - prevX;
                    float diffY1 = y - prevY;
                    float diffX2 = nextX - lastX;
                    float diffY2 = nextY - lastY;

                    // Only positive differences are capped, at 2 minutes horizontally and 5 bpm
                    // vertically. With 2 px per minute and 3 px per bpm, diffX1 is capped at 4 and
                    // diffY1 at 15, so cp1 becomes (lastX + 0.8, lastY + 3).
                    if (diffX1 > pixelsPerMinute * 2) diffX1 = pixelsPerMinute * 2;
                    if (diffX2 > pixelsPerMinute * 2) diffX2 = pixelsPerMinute * 2;
                    if (diffY1 > pixelsPerBpm * 5) diffY1 = pixelsPerBpm * 5;
                    if (diffY2 > pixelsPerBpm * 5) diffY2 = pixelsPerBpm * 5;

                    float cp1x = lastX + diffX1 * 0.2f;
                    float cp1y = lastY + diffY1 * 0.2f;
                    float cp2x = x - diffX2 * 0.2f;
                    float cp2y = y - diffY2 * 0.2f;

                    linePath.cubicTo(cp1x, cp1y, cp2x, cp2y, x, y);
                    prevX = lastX;
                    prevY = lastY;
                    fillPath.cubicTo(cp1x, cp1y + DensityUtil.dpToPx(context, 1f),
                            cp2x, cp2y + DensityUtil.dpToPx(context, 1f),
                            x, y + DensityUtil.dpToPx(context, 1f));
                }

                // a gap of 30 minutes or more ends the current segment
                if (nextMinute - minute >= 30) {
                    isNewLine = true;
                    // Closes the segment just finished. A segment whose first and last reading
                    // fall in the same minute is drawn as a 1 dp dot. Otherwise the fill is closed
                    // down to the baseline, back to the start column, and up to the starting
                    // reading's height.
                    if (startMinute != -1 && minute != -1 && startIndex != -1) {
                        if (startMinute == minute) {
                            Point p1 = pointFor(heartDataList.get(startIndex).getHeart(), startMinute - timeOffset);
                            canvas.drawCircle(p1.x, p1.y, DensityUtil.dpToPx(context, 1f), linePaint);
                        } else {
                            fillPath.lineTo(leftPadding + (minute - timeOffset) * pixelsPerMinute, viewHeight - bottomPadding);
                            fillPath.lineTo(leftPadding + (startMinute - timeOffset) * pixelsPerMinute, viewHeight - bottomPadding);
                            // The start's y is computed directly from the reading rather than
                            // through pointFor, so it is not clamped to the bpm range.
                            fillPath.lineTo(leftPadding + (startMinute - timeOffset) * pixelsPerMinute,
                                    topPadding + (maxHeart - heartDataList.get(startIndex).getHeart()) * pixelsPerBpm + DensityUtil.dpToPx(context, 1f));
                            fillPath.close();
                            canvas.drawPath(fillPath, fillPaint);
                            canvas.drawPath(linePath, linePaint);
                        }
                    }
                    // Resets all segment state so the next reading begins a new segment.
                    startMinute = -1;
                    lastMinute = -1;
                    lastX = Float.NaN;
                    lastY = Float.NaN;
                    prevX = Float.NaN;
                    prevY = Float.NaN;
                    startIndex = -1;
                } else {
                    // The segment continues and the current point becomes the previous point for
                    // the next step.
                    isNewLine = false;
                    lastY = y;
                    lastX = x;
                }
            }

            // A segment still open after the loop is closed and drawn the same way as one ended by
            // a gap.
            if (!isNewLine) {
                if (startMinute != -1 && lastMinute != -1 && startIndex != -1) {
                    if (startMinute == lastMinute) {
                        Point p1 = pointFor(heartDataList.get(startIndex).getHeart(), startMinute - timeOffset);
                        canvas.drawCircle(p1.x, p1.y, DensityUtil.dpToPx(context, 1f), linePaint);
                    } else {
                        fillPath.lineTo(leftPadding + (lastMinute - timeOffset) * pixelsPerMinute, viewHeight - bottomPadding);
                        fillPath.lineTo(leftPadding + (startMinute - timeOffset) * pixelsPerMinute, viewHeight - bottomPadding);
                        fillPath.lineTo(leftPadding + (startMinute - timeOffset) * pixelsPerMinute,
                                topPadding + (maxHeart - heartDataList.get(startIndex).getHeart()) * pixelsPerBpm + DensityUtil.dpToPx(context, 1f));
                        fillPath.close();
                        canvas.drawPath(fillPath, fillPaint);
                    }
                }
                canvas.drawPath(linePath, linePaint);
            }
        }
    }

    /**
     * Maps a bpm value and a minute offset to pixels, truncating both coordinates to int. Values
     * below minHeart sit on the bottom line and values above maxHeart on the top line. For
     * example, with a range of 40–160 and 2 px per bpm, 100 bpm lands at topPadding + 120.
     */
    private Point pointFor(int bpm, int minute) {
        Point point = new Point();
        point.x = (int) (leftPadding + minute * pixelsPerMinute);

        if (bpm < minHeart) {
            point.y = (int) (topPadding + (maxHeart - minHeart) * pixelsPerBpm);
        } else if (bpm > maxHeart) {
            point.y = (int) topPadding;
        } else {
            point.y = (int) (topPadding + (maxHeart - bpm) * pixelsPerBpm);
        }
        return point;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pixelsPerMinute = ((float) w - 2 * leftPadding) / 359f;
        // The denominator is zero if maxHeart equals minHeart.
        pixelsPerBpm = ((float) h - topPadding - bottomPadding) / (maxHeart - minHeart);
    }

}
