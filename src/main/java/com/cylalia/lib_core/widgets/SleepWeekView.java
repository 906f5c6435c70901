/*
 * Draws a seven-column weekly chart of sleep stages and lets the user press or drag across columns
 * to show a tooltip for one day. setData supplies the per-day records, the number of hours the
 * chart spans and the first day's date. onMeasure turns the measured size into the column width
 * and the pixels per hour. onDraw stacks each day's four stage durations upward from the bottom
 * edge and, for the selected column, draws a cursor line and a rounded tooltip with total sleep
 * and date. onTouchEvent maps the finger's x to a column, updates selectedIndex and the drag
 * flags, and invalidates so onDraw reflects the change.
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

public class SleepWeekView extends View {
    private final Context context;
    /**
     * Each bean's getTime() is treated as a day offset 0 to 6 from date; lookups take the first
     * bean with a matching offset, and columns without one stay empty.
     */
    private List<SleepHistogramView.SleepValueBean> records;
    private float viewWidth;
    private float viewHeight;
    /**
     * Base date that DateUtils.addDaysToDate shifts by the selected bean's day offset to label the
     * tooltip; setData keeps the current value when given an empty string.
     */
    private String date = "2023-06-20";
    /**
     * 上下边距
     */
    private float topMargin;
    private float bottomMargin;
    /**
     * 数学图上x轴 y轴文文字和y周线颜色
     */
    private int textColor;
    private int lineColor;
    /**
     * y轴的时间单位 度为小时
     */
    private float span = 12.0f;
    /**
     * 每个柱子的宽度
     */
    private float columnWidth;
    /**
     * y 轴坐标文字画笔
     */
    private Paint unitPaint;
    /**
     * x 轴坐标画笔
     */
    private Paint labelPaint;
    /**
     * 网格线
     */
    private Paint gridPaint;
    /**
     * 深睡 浅睡 眼动 清醒的4个画笔
     */
    private Paint deepPaint, lightPaint, eyePaint, awakePaint;
    /**
     * 选中的某一个天的画笔,
     */
    private Paint cursorPaint;
    /**
     * 像素换算
     */
    private float hourHeight;
    /**
     * 睡眠类型线条宽度
     */
    private float strokeWidth;
    /**
     * 深睡 浅睡 眼动 清醒的4个画笔颜色
     */
    private int deepColor, lightColor, eyeColor, awakeColor;
    private int thumbColor, dateColor, thumbBgColor;
    private OnDaySelectListener listener;
    /**
     * -1 means no column is selected; otherwise it is the column index 0 to 6 whose tooltip onDraw
     * draws, and it is only set to a column that has a record.
     */
    private int selectedIndex = -1;
    private final String tag = "SleepWeekView";
    /**
     * Set on ACTION_DOWN; enableDrag acts only while it is true, and it is cleared when the finger
     * moves to another column without dragging.
     */
    private boolean touching;
    /**
     * True once a press has selected a new column; while set, moves change the selection and the
     * parent is asked not to intercept. Cleared on ACTION_UP or ACTION_CANCEL.
     */
    private boolean dragging;


    /**
     * Turns a press into a drag and redraws so the newly selected column shows its tooltip; does
     * nothing once touching has been cleared.
     */
    private void enableDrag() {
        if (touching) {
            dragging = true;
            invalidate();
        }
    }

    /**
     * Drops the selection and redraws only when no press is active and something is selected, then
     * always clears touching.
     */
    private void clearSelection() {
        if (!touching && selectedIndex != -1) {
            selectedIndex = -1;
            invalidate();
        }
        touching = false;
    }
    private DragEnabler dragEnabler;

    /**
     * Holds the view through a WeakReference so a queued run does not keep the view alive; run
     * calls enableDrag only if the view has not been collected.
     */
    private static class DragEnabler implements Runnable {
        private final WeakReference<SleepWeekView> viewRef;
        DragEnabler(SleepWeekView view) {
            viewRef = new WeakReference<>(view);
        }
        @Override
        public void run() {
            SleepWeekView view = viewRef.get();
            if (view != null) view.enableDrag();
        }
    }


    /**
     * 选中日期回调
     */
    public interface OnDaySelectListener {
        /**
         * Called from onDraw on every redraw while a selected day has sleep, so the same date can
         * be delivered several times.
         */
        void onDaySelected(String date);
    }

    /**
     * Reads the nine colors from the SleepWeekView styleable, falling back to app color resources,
     * then builds every Paint from them. All four stage paints share strokeWidth, which is the bar
     * thickness, because bars are drawn as lines.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SleepWeekView);

        lightColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_light, getResources().getColor(ColorRes.cl_sleep_light2));
        deepColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_deep, getResources().getColor(ColorRes.cl_sleep_deep2));
        eyeColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_eye_move, getResources().getColor(ColorRes.cl_sleep_eye));
        awakeColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_awake, getResources().getColor(ColorRes.cl_sleep_awake));
        textColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_text, getResources().getColor(ColorRes.cl_sleep_thumb));
        lineColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_line, getResources().getColor(ColorRes.cl_driver));
        thumbColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_thumb, getResources().getColor(ColorRes.cl_sleep_thumb));
        dateColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_thumb2, getResources().getColor(ColorRes.cl_sleep_thumb2));
        thumbBgColor = ta.getColor(R.styleable.SleepWeekView_sleep_week_thumb_bg, getResources().getColor(ColorRes.cl_sleep_thumb_bg));
        // The TypedArray must be recycled after the last read; all color values are already copied
        // into fields.
        ta.recycle();
        topMargin = UiUtils.dpToPx(0);
        bottomMargin = UiUtils.dpToPx(0);
        strokeWidth = UiUtils.dpToPx(12f);
        //数学坐标轴数字的画笔
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        //数学坐标轴单位的画笔

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setColor(textColor);
        unitPaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        //数学坐标轴横线网格的画笔

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(lineColor);
        gridPaint.setStrokeWidth(UiUtils.dpToPx(1.5f));

        //柱子的4个画笔

        deepPaint = new Paint();
        deepPaint.setAntiAlias(true);
        deepPaint.setColor(deepColor);
        deepPaint.setStrokeWidth(strokeWidth);

        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        lightPaint.setColor(lightColor);
        lightPaint.setStrokeWidth(strokeWidth);

        eyePaint = new Paint();
        eyePaint.setAntiAlias(true);
        eyePaint.setColor(eyeColor);
        eyePaint.setStrokeWidth(strokeWidth);

        awakePaint = new Paint();
        awakePaint.setAntiAlias(true);
        awakePaint.setColor(awakeColor);
        awakePaint.setStrokeWidth(strokeWidth);
        //  点击头部画笔

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setStrokeWidth(UiUtils.dpToPx(1));
        cursorPaint.setColor(thumbBgColor);
        // 头布局属性
        highlightWidth = UiUtils.dpToPx(120);
        // Height reserved at the top for the tooltip; hourHeight excludes it, so bars never start
        // higher than this band unless a day exceeds span hours.
        chartOffset = UiUtils.dpToPx(87);
        tipHeight = UiUtils.dpToPx(57);
        //提示框文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        dragEnabler = new DragEnabler(this);
    }

    /**
     * span replaces the chart's hour range and hourHeight is recomputed from it. If this runs
     * before measuring, viewHeight is still 0, but onMeasure recomputes hourHeight with the real
     * height.
     */
    public void setData(List<SleepHistogramView.SleepValueBean> records, int span, String date) {
        this.records = records;
        this.span = span;
        if (!date.isEmpty()) {
            this.date = date;
        }
        // Example: with 480 px of height left after margins and chartOffset and span 12, each hour
        // is 40 px tall.
        hourHeight = (viewHeight - topMargin - chartOffset - bottomMargin) / this.span;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < 7; i++) {
        }
        // With no records nothing is drawn, including the tooltip, even if selectedIndex is set.
        if (records != null && records.size() > 0) {


            //画柱子
            float x;
            for (int i = 0; i < 7; i++) {
                SleepHistogramView.SleepValueBean bean = null;
                // Linear search per column, so each redraw scans the list up to seven times.
                for (SleepHistogramView.SleepValueBean b : records) {
                    if (b.getTime() == i) {
                        bean = b;
                        break;
                    }
                }

                if (bean != null) {
                    // Durations are divided by 60 to get hours, the unit that span and hourHeight
                    // use, so 90 becomes 1.5.
                    float deepH = bean.getDeepSleepDuration() / 60.0f;
                    float lightH = bean.getLightSleepDuration() / 60.0f;
                    float eyeH = bean.getEyeMoveDuration() / 60.0f;
                    float awakeH = bean.getWakeSleepDuration() / 60.0f;
                    float totalH = deepH + lightH + eyeH + awakeH;
                    //画各睡眠阶段的线段
                    LogWriter.logTaggedSimple(tag, "deep = " + bean.toString());
                    // Centers the bar in its column; with a 700 px width each column is 100 px and
                    // column 2 is drawn at x = 250.
                    x = (i + 0.5f) * columnWidth;
                    // The bottom of every stack is topMargin + chartOffset + span * hourHeight,
                    // the bottom of the plotting area; each later segment starts where the
                    // previous one ended. Example: 2 h deep with 40 px per hour fills the lowest
                    // 80 px.
                    canvas.drawLine(x, topMargin + chartOffset + (span - deepH) * hourHeight, x, topMargin + chartOffset + span * hourHeight, deepPaint);
                    LogWriter.logTaggedSimple(tag, "deepY1 = " + (topMargin + chartOffset + (span - deepH) * hourHeight) + " deepY2 = " + (topMargin + chartOffset + span * hourHeight));
                    canvas.drawLine(x, topMargin + chartOffset + (span - deepH - lightH) * hourHeight, x, topMargin + chartOffset + (span - deepH) * hourHeight, lightPaint);
                    LogWriter.logTaggedSimple(tag, "lightY1 = " + (topMargin + chartOffset + (span - deepH - lightH) * hourHeight) + " lightY2 = " + (topMargin + chartOffset + (span - deepH) * hourHeight));
                    canvas.drawLine(x, topMargin + chartOffset + (span - deepH - lightH - eyeH) * hourHeight, x, topMargin + chartOffset + (span - deepH - lightH) * hourHeight, eyePaint);
                    LogWriter.logTaggedSimple(tag, "eyeY1 = " + (topMargin + chartOffset + (span - deepH - lightH - eyeH) * hourHeight) + " eyeY2 = " + (topMargin + chartOffset + (span - deepH - lightH) * hourHeight));
                    // The awake segment ends at span - totalH, the top of the whole stack, which
                    // is also where the cursor line stops.
                    canvas.drawLine(x, topMargin + chartOffset + (span - totalH) * hourHeight, x, topMargin + chartOffset + (span - deepH - lightH - eyeH) * hourHeight, awakePaint);
                    LogWriter.logTaggedSimple(tag, "awakeY1 = " + (topMargin + chartOffset + (span - totalH) * hourHeight) + " awakeY2 = " + (topMargin + chartOffset + (span - deepH - lightH - eyeH) * hourHeight));

                    // The tooltip is skipped for a day whose four stages add up to zero, even when
                    // that column is selected.
                    if (i == selectedIndex && totalH > 0) {
                        //                监听手指 竖线
                        canvas.drawLine(x, tipHeight, x, topMargin + chartOffset + (span - totalH) * hourHeight - UiUtils.dpToPx(1), cursorPaint);
                        // 提示框不超出视图左右边界
                        if (x < highlightWidth / 2) {
                            x = highlightWidth / 2;
                        } else if (x > viewWidth - highlightWidth / 2) {
                            x = viewWidth - highlightWidth / 2;
                        }
                        // x was moved so the box stays inside the view. Example: highlightWidth
                        // 360 px, view 700 px: column 0 at x = 50 moves to 180, so the box spans 0
                        // to 360; column 6 at x = 650 moves to 520.
                        RectF rectF = new RectF(x - highlightWidth / 2, 0, x + highlightWidth / 2, tipHeight);
                        canvas.drawRoundRect(rectF, UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), cursorPaint);
                        //文字颜色

                        textPaint.setColor(thumbColor);

                        int totalSleepTime = bean.getTotalDuration();
                        // 第一行  8 小时 18 分钟

                        //Hour 8
                        textPaint.setTextSize(UiUtils.spToPx(context, 20));
                        // getTotalDuration is read as minutes and split with integer division and
                        // remainder, so 435 gives "7" and "15".
                        String h = totalSleepTime / 60 + "";
                        float h_len = textPaint.measureText(h);
                        canvas.drawText(h, x - highlightWidth / 2 + UiUtils.dpToPx(14), UiUtils.dpToPx(28), textPaint);
                        // 小时
                        textPaint.setTextSize(UiUtils.spToPx(context, 12));
                        String hour = context.getString(ResourceIds.string_hour);
                        float hour_len = textPaint.measureText(hour);
                        // Each text piece is placed after the measured widths of the pieces before
                        // it, plus a 1 dp larger inset each time, so the four parts stay on one
                        // baseline without overlapping when text sizes change.
                        canvas.drawText(hour, x - highlightWidth / 2 + UiUtils.dpToPx(15) + h_len, UiUtils.dpToPx(28), textPaint);
                        // 分钟
                        textPaint.setTextSize(UiUtils.spToPx(context, 20));
                        String m = totalSleepTime % 60 + "";
                        float m_len = textPaint.measureText(m);
                        canvas.drawText(m, x - highlightWidth / 2 + UiUtils.dpToPx(16) + h_len + hour_len, UiUtils.dpToPx(28), textPaint);
                        // 分钟单位
                        textPaint.setTextSize(UiUtils.spToPx(context, 12));
                        canvas.drawText(context.getString(ResourceIds.string_minute_unit), x - highlightWidth / 2 + UiUtils.dpToPx(17) + h_len + hour_len + m_len, UiUtils.dpToPx(28), textPaint);
                        textPaint.setColor(dateColor);

                        // The date shown and sent to the listener is the base date moved forward
                        // by the day offset of this bean.
                        String selectedDate = DateUtils.addDaysToDate(bean.getTime(), date);
                        canvas.drawText(selectedDate, x - highlightWidth / 2 + UiUtils.dpToPx(14), UiUtils.dpToPx(43), textPaint);
                        if (null != listener) {
                            listener.onDaySelected(selectedDate);
                        }
                    }
                }
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as-is, whatever the measure mode, so the view takes the full
        // space its parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        /**
         * 在测量的时候必须调用这个方法， 不然报错
         */
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        LogWriter.logTaggedSimple(tag, "width= " + viewWidth + " height = " + viewHeight);
        // The column width follows the measured width, so later width changes update it.
        if (columnWidth != viewWidth / 7) {
            // Example: a 700 px width gives 100 px columns, and touch events divide x by this same
            // value.
            columnWidth = viewWidth / 7;
        }
        // Recomputed on each measure so a height change rescales the bars without another setData
        // call.
        hourHeight = (viewHeight - topMargin - chartOffset - bottomMargin) / span;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SleepHistogramView.SleepValueBean bean = null;
        // A press on a column that has a record and is not yet selected selects it and starts
        // dragging at once; pressing the already selected column leaves dragging false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            float x = event.getX();
            float y = event.getY();
            // Clamping keeps the index non-negative, but x equal to viewWidth still yields 7,
            // which the range check below rejects.
            x = x < 0 ? 0 : x > viewWidth ? viewWidth : x;
            int index = (int) (x / columnWidth);
            if (records != null && records.size() > 0) {
                if (index >= 0 && index < 7) {

                    for (SleepHistogramView.SleepValueBean b : records) {
                        if (b.getTime() == index) {
                            bean = b;
                            break;
                        }
                    }

                    if (bean != null && index != selectedIndex) {
                        selectedIndex = index;
                        enableDrag();
                    }
                }
            }

            // Returning true claims the gesture so this view keeps receiving the following MOVE,
            // UP and CANCEL events.
            super.onTouchEvent(event);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            x = x < 0 ? 0 : x > viewWidth ? viewWidth : x;
            int index = (int) (x / columnWidth);

            // Moving onto another column either follows the finger when dragging, or, when not
            // dragging, ends the press and clears any selection.
            if (index != selectedIndex) {
                if (dragging) {
                    // Keeps a scrolling parent from taking the gesture while the finger slides
                    // sideways between days.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (records != null && records.size() > 0) {
                        if (index >= 0 && index < 7) {
                            for (SleepHistogramView.SleepValueBean b : records) {
                                if (b.getTime() == index) {
                                    bean = b;
                                    break;
                                }
                            }
                            // Columns with no record are skipped, so the selection stays on the
                            // last day that has data.
                            if (bean != null && index != selectedIndex) {
                                selectedIndex = index;
                                invalidate();
                            }
                        }
                    }
                } else {
                    // Without a drag the parent may intercept again; touching is cleared first so
                    // clearSelection actually resets selectedIndex.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    clearSelection();
                    return super.onTouchEvent(event);

                }
            } else {
                // Staying in the same column still re-asserts the disallow request during a drag
                // so the parent cannot take over midway.
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    return super.onTouchEvent(event);
                }
            }
        } else {
            // Any other action reaches here, but only UP and CANCEL end the drag; the selection
            // itself stays until a later move clears it.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                dragging = false;
            }
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);
        }
        return true;
    }


    /**
     * Stores the callback that onDraw notifies with the selected day's date.
     */
    public void setListener(OnDaySelectListener listener) {
        this.listener = listener;
    }


    /**
     * 以下是构造方法 不做过多处理
     */
    public SleepWeekView(Context context) {
        super(context);
        this.context = context;
        initAttrs(context, null);
    }
    /**
     * Every constructor stores the context for string and text-size lookups in onDraw and then
     * runs initAttrs, so all paints exist before the first draw.
     */
    public SleepWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
    }
    public SleepWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(context, attrs);
    }

    /**
     * *头部布局所需属性
     */
    private float highlightWidth ;
    private float chartOffset;
    private int duration = 500;

    /**
     * Height of the tooltip box at the top of the view; the cursor line runs from here down to the
     * top of the selected bar.
     */
    private float tipHeight ;
    private Paint textPaint;

}
