/*
 * Draws a night of sleep as a chart of four stage bands and shows a floating label for the segment
 * under the finger. setData stores the data and clears the selection, and onMeasure fixes the size
 * and row height. onDraw sums the segment durations to get pixels per minute, draws each segment
 * in its stage's band, then draws the cursor and the label for the selected minute. onTouchEvent
 * maps touch x to a minute using the pixelsPerMinute left by the last onDraw, so touches map
 * correctly only after a draw. The touching and dragging flags decide when the parent is told not
 * to intercept the gesture, and updateParentIntercept shares them with onTouchEvent.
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

import com.cylalia.lib_core.bean.health.HealthSleepDetailData;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

public class SleepTouchView extends View {
    private final String TAG = "SleepTouchView";
    private final Context context;
    /**
     * The stroke width of the four stage paints is reset for every segment in onDraw, so each
     * drawn line is exactly as wide as its segment.
     */
    private Paint awakePaint;
    private Paint eyeMovePaint;
    private Paint lightSleepPaint;
    private Paint deepSleepPaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint labelPaint;
    private Paint cursorPaint;

    // 颜色相关属性
    private int awakeColor;
    private int eyeMoveColor;
    private int lightSleepColor;
    private int deepSleepColor;
    private int emptyColor;
    private int thumbColor;
    private int thumbTextColor;
    private int thumbBgColor;

    // 触摸相关
    private boolean dragging;
    private boolean touching;
    private float lineStrokeWidth;
    /**
     * Space above the bands that holds the thumb label; onMeasure splits the remaining height into
     * ten rows.
     */
    private float topOffset;
    /**
     * Used by onDraw as the height of the thumb box, drawn from the top of the view.
     */
    private float bottomOffset;
    private int touchPosition = -1; // 触摸位置（分钟）
    /**
     * Set in initFromAttributes from the language: 120dp for "zh", 140dp otherwise.
     */
    private float thumbWidth;
    private int delay = 500;

    private HealthSleepDetailData data;
    private float viewWidth;
    private float viewHeight;
    /**
     * Both are recomputed on every onDraw; before the first draw pixelsPerMinute is still 0 when
     * onTouchEvent divides by it.
     */
    private int totalMinutes;
    private float pixelsPerMinute;
    /**
     * One tenth of the height below topOffset; each stage band is 2.5 rows tall, and the deep band
     * runs on to the bottom edge.
     */
    private float rowHeight;
    private DisallowInterceptTask parentInterceptTask;

    /**
     * Holds the view only weakly, so a pending run does not keep it reachable, and does nothing
     * once it has been collected.
     */
    private static class DisallowInterceptTask implements Runnable {
        private final WeakReference<SleepTouchView> viewRef;

        DisallowInterceptTask(SleepTouchView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            SleepTouchView view = viewRef.get();
            if (view != null) {
                view.updateParentIntercept();
            }
        }
    }

    /**
     * While a finger is down, marks the gesture as a drag, stops the parent from intercepting it
     * and redraws the cursor; otherwise hands interception back to the parent.
     */
    private void updateParentIntercept() {
        if (touching) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    public SleepTouchView(Context context) {
        super(context);
        this.context = context;
        initFromAttributes(context, null);
    }

    public SleepTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFromAttributes(context, attrs);
    }

    public SleepTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initFromAttributes(context, attrs);
    }

    /**
     * Each color comes from the XML attribute when set and otherwise from the library color; the
     * empty color falls back to the same resource as awake.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SleepTouchView);

        // 从XML获取颜色属性
        awakeColor = ta.getColor(R.styleable.SleepTouchView_sleep_touch_awake, getResources().getColor(ColorRes.cl_sleep_awake));
        eyeMoveColor = ta.getColor(R.styleable.SleepTouchView_sleep_touch_eye_move, getResources().getColor(ColorRes.cl_sleep_eye));
        lightSleepColor = ta.getColor(R.styleable.SleepTouchView_sleep_touch_light, getResources().getColor(ColorRes.cl_sleep_light2));
        deepSleepColor = ta.getColor(R.styleable.SleepTouchView_sleep_touch_deep, getResources().getColor(ColorRes.cl_sleep_deep2));
        emptyColor = ta.getColor(R.styleable.SleepTouchView_sleep_touch_empty, getResources().getColor(ColorRes.cl_sleep_awake));
        thumbColor = ta.getColor(R.styleable.SleepTouchView_sleep_touch_thumb, getResources().getColor(ColorRes.cl_sleep_thumb));
        thumbTextColor = ta.getColor(R.styleable.SleepTouchView_sleep_touch_thumb2, getResources().getColor(ColorRes.cl_sleep_thumb2));
        thumbBgColor = ta.getColor(R.styleable.SleepTouchView_sleep_touch_thumb_bg, getResources().getColor(ColorRes.cl_sleep_thumb_bg));

        // Recycled only after the last getColor call, since the TypedArray cannot be read once
        // recycled.
        ta.recycle();

        // 初始化画笔
        awakePaint = new Paint();
        awakePaint.setAntiAlias(true);
        awakePaint.setColor(awakeColor);

        eyeMovePaint = new Paint();
        eyeMovePaint.setAntiAlias(true);
        eyeMovePaint.setColor(eyeMoveColor);

        lightSleepPaint = new Paint();
        lightSleepPaint.setAntiAlias(true);
        lightSleepPaint.setColor(lightSleepColor);

        deepSleepPaint = new Paint();
        deepSleepPaint.setAntiAlias(true);
        deepSleepPaint.setColor(deepSleepColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(emptyColor);
        textPaint.setTextSize(UiUtils.spToPx(context, 23.1f));

        lineStrokeWidth = UiUtils.dpToPx(0);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(awakeColor);
        linePaint.setStrokeWidth(lineStrokeWidth);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(thumbBgColor);
        cursorPaint.setStrokeWidth(UiUtils.dpToPx(1.5f));
        cursorPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(UiUtils.spToPx(context, 12f));

        topOffset = UiUtils.dpToPx(87f);
        bottomOffset = UiUtils.dpToPx(57f);
        // A null language takes the wider 140dp thumb.
        String language = MathUtils.getLanguage();
        if (language != null && language.equals("zh")) {
            thumbWidth = UiUtils.dpToPx(120f);
        } else {
            thumbWidth = UiUtils.dpToPx(140f);
        }

        parentInterceptTask = new DisallowInterceptTask(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null) {
            List<SleepChartView.SleepSegment> items = data.getChartDataList();
            totalMinutes = 0;
            String fallAsleepTime = data.getFallSleepTime();

            // If parsing fails, startDate stays null, so the cursor and thumb box are still drawn
            // but their text is skipped.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date startDate = null;
            try {
                startDate = format.parse(fallAsleepTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (items != null && items.size() > 0) {
                // 绘制睡眠段
                for (SleepChartView.SleepSegment item : items) {
                    totalMinutes += item.getSleepDuration();
                }
                LogWriter.logTaggedSimple(TAG, "mins=" + totalMinutes);
                // If every duration is zero, a 300-minute scale avoids dividing by zero; the
                // segments then all have zero width.
                if (totalMinutes == 0) {
                    totalMinutes = 5 * 60; // 避免除零错误
                }
                // Example: viewWidth 1080 px and durations 120, 60 and 300 give 480 minutes, so
                // 2.25 px per minute, and the 60-minute segment is 135 px wide.
                pixelsPerMinute = viewWidth / totalMinutes;
                float startX = 0;
                // Each segment is a vertical line whose stroke width equals its width, centered at
                // startX + width/2, so it fills startX to startX + width. Below topOffset: awake
                // rows 0–2.5, eye movement 2.5–5, light 5–7.5, deep 7.5 to the bottom.
                for (SleepChartView.SleepSegment item : items) {
                    int type = item.getSleepType();
                    int sleepDuration = item.getSleepDuration();
                    float totalWidth;
                    if (type == 0) {
                        totalWidth = sleepDuration * pixelsPerMinute;
                        awakePaint.setStrokeWidth(totalWidth);
                        float x = startX + totalWidth / 2;
                        canvas.drawLine(x, 0 + topOffset, x, 0 + rowHeight * 2.5f + topOffset, awakePaint);
                    } else if (type == 1) {
                        totalWidth = sleepDuration * pixelsPerMinute;
                        lightSleepPaint.setStrokeWidth(totalWidth);
                        float x = startX + totalWidth / 2;
                        canvas.drawLine(x, rowHeight * 5 + topOffset, x, rowHeight * 7.5f + topOffset, lightSleepPaint);
                    } else if (type == 3) {
                        totalWidth = sleepDuration * pixelsPerMinute;
                        eyeMovePaint.setStrokeWidth(totalWidth);
                        float x = startX + totalWidth / 2;
                        canvas.drawLine(x, rowHeight * 2.5f + topOffset, x, rowHeight * 5.0f + topOffset, eyeMovePaint);
                    } else if (type == 2) {
                        totalWidth = sleepDuration * pixelsPerMinute;
                        deepSleepPaint.setStrokeWidth(totalWidth);
                        float x = startX + totalWidth / 2;
                        canvas.drawLine(x, rowHeight * 7.5f + topOffset, x, viewHeight, deepSleepPaint);
                    } else {
                        // An unknown type is skipped without advancing startX, so the next segment
                        // starts where the skipped one would have.
                        continue;
                    }
                    startX += totalWidth;
                }
            }

            // 绘制触摸选中部分
            if (items != null && items.size() > 0 && touchPosition >= 0) {
                float x = touchPosition * pixelsPerMinute;
                canvas.drawLine(x, 0, x, viewHeight, cursorPaint);

                // The thumb is centered on the middle of the selected minute and clamped so the
                // box stays inside the view. Example: viewWidth 1080 and thumbWidth 360 allow
                // centers 180–900, so minute 0 at 2.25 px per minute gives 1.125, raised to 180.
                float drawPosition = (touchPosition + 0.5f) * pixelsPerMinute;
                if (drawPosition < thumbWidth / 2) {
                    drawPosition = thumbWidth / 2;
                } else if (drawPosition > viewWidth - thumbWidth / 2) {
                    drawPosition = viewWidth - thumbWidth / 2;
                }

                float thumbHeight = bottomOffset;
                RectF thumbRect = new RectF(drawPosition - thumbWidth / 2, 0, drawPosition + thumbWidth / 2, thumbHeight);

                float radius = UiUtils.dpToPx(6.7f);
                canvas.drawRoundRect(thumbRect, radius, radius, cursorPaint);
                // Walks the running end minute and stops at the first segment whose end is at
                // least touchPosition, then steps back to its start. With durations 30 and 60,
                // minute 30 selects the first segment and minute 31 the second with min = 30.
                // Unlike onDraw, this walk counts segments of unknown type too.
                int min = 0;
                for (SleepChartView.SleepSegment item : items) {
                    int sleepDuration = item.getSleepDuration();
                    min += sleepDuration;
                    if (min >= touchPosition) {
                        min -= sleepDuration;
                        long realStartTime = 0, realEndTime = 0;
                        if (startDate != null) {
                            // Start and end become epoch seconds: the fall-asleep time in
                            // milliseconds plus the minute offset times 60000, divided by 1000,
                            // then passed to DateUtils as a decimal string.
                            realStartTime = (startDate.getTime() + min * 60 * 1000) / 1000;
                            realEndTime = (startDate.getTime() + (min + sleepDuration) * 60 * 1000) / 1000;
                            String startText = DateUtils.formatSecondsAsHourMinute("" + realStartTime);
                            String endText = DateUtils.formatSecondsAsHourMinute("" + realEndTime);
                            int type = item.getSleepType();
                            String typeTitle = "";
                            if (type == 0)
                                typeTitle = context.getString(ResourceIds.wake_sleep);
                            else if (type == 1)
                                typeTitle = context.getString(ResourceIds.light_sleep);
                            else if (type == 2)
                                typeTitle = context.getString(ResourceIds.deep_sleep);
                            else if (type == 3)
                                typeTitle = context.getString(ResourceIds.app_eye_move);
                            // Title at 12sp in thumbColor, from 14dp into the box, baseline 28dp;
                            // an unknown type leaves it empty.
                            labelPaint.setTextSize(UiUtils.spToPx(context, 12f));
                            labelPaint.setColor(thumbColor);
                            canvas.drawText(typeTitle, drawPosition - thumbWidth / 2 + UiUtils.dpToPx(14), UiUtils.dpToPx(28), labelPaint);
                            float width = labelPaint.measureText(typeTitle);
                            labelPaint.setTextSize(UiUtils.spToPx(context, 20f));
                            String time = "" + item.getSleepDuration();
                            // The duration is drawn at 20sp, starting at the title's 12sp width
                            // plus 16dp, which is 2dp after the title ends.
                            canvas.drawText(time, drawPosition - thumbWidth / 2 + width + UiUtils.dpToPx(16), UiUtils.dpToPx(28), labelPaint);
                            width += labelPaint.measureText(time);
                            labelPaint.setTextSize(UiUtils.spToPx(context, 12f));
                            // The unit goes 19dp plus both measured widths in, which is 3dp after
                            // the duration ends; the time range follows on a 43dp baseline in
                            // thumbTextColor.
                            canvas.drawText(context.getString(ResourceIds.string_minute_unit), drawPosition - thumbWidth / 2 + width + UiUtils.dpToPx(19), UiUtils.dpToPx(28), labelPaint);
                            labelPaint.setColor(thumbTextColor);
                            canvas.drawText(startText + '-' + endText, drawPosition - thumbWidth / 2 + UiUtils.dpToPx(14), UiUtils.dpToPx(43), labelPaint);
                        }
                        // Stops after the first match even when startDate is null, so at most one
                        // label is drawn.
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are taken whatever the mode, so wrap_content gets the largest size the parent
        // allows.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        // Example: height 600 px with topOffset 261 px gives rows of 33.9 px.
        rowHeight = (viewHeight - topOffset) / 10.0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data != null) {
            List<SleepChartView.SleepSegment> items = data.getChartDataList();
            if (items != null && items.size() > 0) {
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touching = true;
                    float x = event.getX();
                    event.getY();
                    if(x < 0) x = 0;
                    if(x > viewWidth) x = viewWidth;
                    // x is clamped to [0, viewWidth] before dividing. Example: x 100 at 2.25 px
                    // per minute is minute 44.
                    int position = (int) (x / pixelsPerMinute);
                    LogWriter.logTaggedSimple(TAG, "down pos =" + position);
                    if (position < 0)
                        position = 0;
                    // If the minute equals the current selection, dragging stays false, so every
                    // move in this gesture goes to super.
                    if (position != touchPosition) {
                        touchPosition = position;
                        updateParentIntercept();
                    }
                    super.onTouchEvent(event);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float x = event.getX();
                    if(x < 0) x = 0;
                    if(x > viewWidth) x = viewWidth;
                    int position = (int) (x / pixelsPerMinute);
                    LogWriter.logTaggedSimple(TAG, "move pos =" + position + "touchPos = " + touchPosition);
                    if (position != touchPosition) {
                        // When dragging, the parent is kept from intercepting and the cursor
                        // follows the finger; when not, the event goes to super and its result is
                        // returned.
                        if (dragging) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touching = true;
                            touchPosition = position;
                            invalidate();
                        } else {
                            return super.onTouchEvent(event);
                        }
                    } else {
                        if (dragging) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            return super.onTouchEvent(event);
                        }
                    }
                } else {
                    // UP and CANCEL clear both flags, while other actions, such as a second
                    // pointer, only release the parent. touchPosition is kept, so the cursor and
                    // label stay after the finger lifts.
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        touching = false;
                        dragging = false;
                    }
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.onTouchEvent(event);
                }
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            return super.onTouchEvent(event);
        }

        // Reached only from ACTION_MOVE while dragging, which consumes the move.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Replaces the data and clears the selection; the next draw recomputes the scale from the new
     * segments.
     */
    public void setData(HealthSleepDetailData data) {
        this.data = data;
        touchPosition = -1; // 重置选中位置
        invalidate();
    }
}
