/*
 * Draws a one-day blood pressure chart: grid lines for a 40 to 200 scale, shaded systolic and
 * diastolic reference bands, and a pair of dots for each entry with a positive systolic value,
 * placed on a 1440-slot time axis. setData stores the systolic and diastolic lists and derives the
 * horizontal pitch and vertical scale, which onMeasure recomputes whenever the view is sized;
 * onDraw reads these fields every frame. onTouchEvent turns the finger's x into a minute, and
 * onDraw picks the entry near that minute, highlights its neighbours and draws a tooltip with the
 * reading and time. While a selection is dragged the view asks its parent not to intercept
 * touches, so the drag stays with the chart.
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

import com.cylalia.lib_core.widgets.ColumnChartView.ValueBean;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.util.LogWriter;
import app.util.UiUtils;

public class BpTouchView extends View {
    /**
     * Runs updateParentIntercept through a weak reference, so a queued instance does not keep a
     * detached view reachable and does nothing once the view has been collected.
     */
    private static class WeakCallback implements Runnable {
        private final WeakReference<BpTouchView> viewRef;

        WeakCallback(BpTouchView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            BpTouchView view = viewRef.get();
            if (view != null) {
                view.updateParentIntercept();
            }
        }
    }

    /**
     * Log tag for the per-dot coordinate output in onDraw.
     */
    private final String tag = "BpWeekView";

    /**
     * These paints are recoloured during onDraw, so each drawing step sets the colour it needs
     * instead of relying on the one set at init.
     */
    private Paint mGridPaint, mSBPPaint, mDBPPaint, mTextPaint, refLinePaint, thumbPaint;

    // 数值尺最大最小值
    private int maxValue = 200;
    /**
     * Together with maxValue this fixes a 160-unit vertical range; valueScale divides the plot
     * height by it and the grid labels are derived from it.
     */
    private int minValue = 40;

    // 选中的下标与分钟
    private int selectedPosition = -1;
    /**
     * -1 means no selection; the tooltip is drawn only when this is set, and onTouchEvent compares
     * new move positions against it.
     */
    private int selectedMinute = -1;
    /**
     * Number of horizontal slots; it also caps how many list entries onDraw reads.
     */
    private int minutesPerDay = 1440;

    private int animDuration = 500;

    // ====================== 颜色 ======================
    private int sbpColor;
    private int dbpColor;
    private int sbp2Color;
    private int dbp2Color;
    private int textColor;
    private int lineColor;
    private int sLineColor, sBgColor;
    private int dLineColor, dBgColor;
    private int thumbColor, thumbUnitColor, thumbBgColor;


    // ====================== 数据 ======================
    private List<ValueBean> dbpList;
    private List<ValueBean> sbpList;

    private Paint highlightPaint;

    // ====================== 尺寸 ======================
    private final Context context;

    // 图表顶部偏移
    private float chartTop;
    private float bottomPadding;

    // 提示框高度
    private float tooltipHeight;
    // 单条柱子宽度
    private float barWidth;

    /**
     * Radius of each reading dot, assigned in setData.
     */
    private float dotRadius;

    // ====================== 计算变量 ======================
    private float slotSpacing;

    // 提示框宽度
    private float tooltipWidth;

    /**
     * Both sizes come from onMeasure and stay 0 until the first measure pass.
     */
    private float viewWidth;
    private float viewHeight;

    // 单位值对应的高度
    private float valueScale;

    /**
     * Minute under the finger, from x divided by the per-minute pitch; onDraw matches entries
     * strictly within 20 minutes either side of it.
     */
    private int touchMinute;

    /**
     * Set on press; the only reset is in the non-dragging move branch, and onDraw selects and
     * highlights only while it is true.
     */
    private boolean touching;

    /**
     * Set by updateParentIntercept while touching; once set, moves to a new minute retarget the
     * selection instead of handing the gesture to the parent.
     */
    private boolean dragging;

    /**
     * A WeakCallback bound to this view, built at the end of initAttributes.
     */
    private Runnable delayedTask;

    // 安全边距
    private float rightPadding;

    // ====================== 对外接口 ======================
    public interface BpListener {}

    /**
     * Each constructor keeps the context for the string and text-size lookups in onDraw, then sets
     * colours, sizes and paints through initAttributes.
     */
    public BpTouchView(Context context) {
        super(context);
        this.context = context;
        initAttributes(context, null);
    }

    public BpTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    public BpTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * Decides who owns the gesture: while touching, it marks the gesture as a drag, keeps the
     * parent from intercepting and redraws so the selection shows; otherwise it lets the parent
     * intercept again. Called directly on ACTION_DOWN and by WeakCallback.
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

    /**
     * Redraws only when a selection existed, so repeated calls cost nothing; selectedPosition is
     * left as is, but onDraw needs both fields set to show a tooltip.
     */
    private void clearSelection() {
        if (selectedMinute != -1) {
            selectedMinute = -1;
            invalidate();
        }
    }

    /**
     * Splits minutes of the day into hours and minutes and zero-pads each to two digits; for
     * example 545 gives "09:05" and 1440 gives "24:00".
     */
    private String formatTime(int totalMinutes) {
        int hour = totalMinutes / 60;
        int minute = totalMinutes % 60;
        String hStr = hour > 9 ? hour + ":" : "0" + hour + ":";
        String mStr = minute > 9 ? minute + "" : "0" + minute;
        return hStr + mStr;
    }

    // ====================== 初始化 ======================
    private void initAttributes(Context context, AttributeSet attrs) {
        // Each colour takes the XML attribute when present and otherwise the matching ColorRes
        // default; the TypedArray is recycled right after the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BpTouchView);
        sbpColor = ta.getColor(R.styleable.BpTouchView_color_sbp, getResources().getColor(ColorRes.cl_bp_sbp));
        dbpColor = ta.getColor(R.styleable.BpTouchView_color_dbp, getResources().getColor(ColorRes.cl_bp_dbp));
        sbp2Color = ta.getColor(R.styleable.BpTouchView_color_sbp2, getResources().getColor(ColorRes.cl_bp_sbp2));
        dbp2Color = ta.getColor(R.styleable.BpTouchView_color_dbp2, getResources().getColor(ColorRes.cl_bp_dbp2));
        textColor = ta.getColor(R.styleable.BpTouchView_color_text, getResources().getColor(ColorRes.cl_bp_text));
        lineColor = ta.getColor(R.styleable.BpTouchView_color_line, getResources().getColor(ColorRes.cl_bp_line));
        sLineColor = ta.getColor(R.styleable.BpTouchView_color_s_line, getResources().getColor(ColorRes.cl_bp_s_line));
        sBgColor = ta.getColor(R.styleable.BpTouchView_color_s_bg, getResources().getColor(ColorRes.cl_bp_s_bg));
        dLineColor = ta.getColor(R.styleable.BpTouchView_color_d_line, getResources().getColor(ColorRes.cl_bp_d_line));
        dBgColor = ta.getColor(R.styleable.BpTouchView_color_d_bg, getResources().getColor(ColorRes.cl_bp_d_bg));

        thumbColor = ta.getColor(R.styleable.BpTouchView_color_thumb, getResources().getColor(ColorRes.cl_bp_thumb));
        thumbUnitColor = ta.getColor(R.styleable.BpTouchView_color_thumb_unit, getResources().getColor(ColorRes.cl_bp_thumb_unit));
        thumbBgColor = ta.getColor(R.styleable.BpTouchView_color_thumb_bg, getResources().getColor(ColorRes.cl_bp_thumb_bg));

        ta.recycle();

        // 尺寸配置
        chartTop = UiUtils.dpToPx(87);
        // Tooltip height; the bubble's text baselines at 28dp and 43dp sit inside it.
        tooltipHeight = UiUtils.dpToPx(57) * 1.0f;
        bottomPadding = UiUtils.dpToPx(20);
        barWidth = UiUtils.dpToPx(7);
        // 画笔
        mGridPaint = new Paint();
        mGridPaint.setColor(lineColor);
        mGridPaint.setAntiAlias(true);
        mGridPaint.setStrokeCap(Paint.Cap.ROUND);

        mSBPPaint = new Paint();
        mSBPPaint.setAntiAlias(true);
        mSBPPaint.setStrokeCap(Paint.Cap.ROUND);
        mSBPPaint.setColor(sbpColor);

        mDBPPaint = new Paint();
        mDBPPaint.setAntiAlias(true);
        mDBPPaint.setStrokeCap(Paint.Cap.ROUND);
        mDBPPaint.setColor(dbpColor);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(textColor);
        // Axis labels and reference-line labels share the 10.6sp size, which lets onDraw measure
        // refLinePaint text with mTextPaint.
        mTextPaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        refLinePaint = new Paint();
        refLinePaint.setAntiAlias(true);
        refLinePaint.setColor(sLineColor);
        refLinePaint.setStrokeCap(Paint.Cap.ROUND);
        refLinePaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        // 高亮画笔
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(thumbBgColor);
        highlightPaint.setStrokeWidth(UiUtils.dpToPx(1));

        this.tooltipWidth = UiUtils.dpToPx(140);  // 提示框宽度
        // ====================== 气泡样式画笔 ======================
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);
        // This size is replaced on every tooltip pass in onDraw, which sets 20sp and then 12sp on
        // this paint.
        thumbPaint.setTextSize(UiUtils.spToPx(context, 11.5f));

        // 延迟回调
        delayedTask = new WeakCallback(this);
    }

    // ====================== 核心：数据加载 ======================

    public void setData(List<ValueBean> sbpList, List<ValueBean> dbpList) {
        // The lists are kept by reference; dbpList must be at least as long as sbpList because
        // onDraw reads both at the same index. Resetting selectedMinute drops any tooltip left
        // from older data.
        this.sbpList = sbpList;
        this.dbpList = dbpList;
        selectedMinute = -1;
        if (viewHeight != 0) { // 尚未测量时不计算valueScale
            // Example: a plot height of 320 px over the 160-unit range gives 2 px per unit, so the
            // value 140 sits 120 px below chartTop.
            valueScale = (viewHeight - chartTop - bottomPadding) / (maxValue-minValue);
        }
        barWidth = UiUtils.dpToPx(7);                        // 单条柱子
        // rightPadding is assigned only here, so a measure pass before the first setData computes
        // slotSpacing with no right padding.
        rightPadding = UiUtils.dpToPx(20);   // 留右侧安全空间
        dotRadius = UiUtils.dpToPx(3.5f);
        // viewWidth is still 0 before the first measure; onMeasure recomputes slotSpacing once
        // sizes are known.
        float usableWidth = viewWidth - rightPadding;
        // The per-minute pitch, barWidth plus slotSpacing, reduces to (usableWidth - barWidth) /
        // 1439, as in onMeasure. On any view narrower than 1440 bars the spacing goes negative and
        // the bars overlap. For example, 340dp usable with 7dp bars gives a spacing of about
        // -6.77dp and a pitch of about 0.231dp.
        slotSpacing = (usableWidth - barWidth * minutesPerDay) / (minutesPerDay - 1);
        invalidate();
    }

    // ====================== 核心：绘制 ======================
    @Override
    protected void onDraw(Canvas canvas) {
        // Draws in layers: time labels, grid with value labels, reference bands, then the tooltip,
        // then the dots on top. The selection is re-derived from touchMinute on every frame.
        super.onDraw(canvas);
        float tx;

        // 1. 绘制 X 刻度
        for (int i = 0; i < 24; i++) {
            // Labels appear at 00:00, 06:00, 12:00, 18:00 and 24:00; the 24:00 label is emitted on
            // the i == 23 pass because the loop stops before 24. 00:00 starts at the first bar's
            // centre rather than being centred on it, so it does not run off the left edge.
            if (i == 0) {
                // 00:00 居左
                canvas.drawText("00:00", (i * 60 + 0.5f) * barWidth, viewHeight - bottomPadding + UiUtils.dpToPx(14), mTextPaint);

            } else if (i == 23) {
                // 24:00 以右侧边距为中心
                String text = "24:00";
                float textWidth = mTextPaint.measureText(text);
                tx = viewWidth - rightPadding - textWidth / 2;
                canvas.drawText(text, tx, viewHeight - bottomPadding + UiUtils.dpToPx(14), mTextPaint);
            } else if (i % 6 == 0) {
                // 中间整点 正常居中
                String text = (i < 10 ? "0" + i + ":00" : i + ":00");
                float textWidth = mTextPaint.measureText(text);
                // Centres the label on the bar of minute i * 60; for i = 6 that is slot 360.
                tx = i * 60 * slotSpacing + (i * 60 + 0.5f) * barWidth - textWidth / 2;
                canvas.drawText(text, tx, viewHeight - bottomPadding + UiUtils.dpToPx(14), mTextPaint);
            }
        }

        // 画 Y 轴线
        canvas.drawLine(0, chartTop, viewWidth, chartTop, mGridPaint);
        // Value labels are right-aligned to the view edge and drawn 4dp above their line. With the
        // default range the rows at 0.25, 0.5 and 0.75 of the height read 160, 120 and 80, between
        // 200 at the top and 40 at the baseline.
        canvas.drawText(maxValue + "", viewWidth - mTextPaint.measureText(maxValue + ""), chartTop - UiUtils.dpToPx(4), mTextPaint);
        canvas.drawLine(0, chartTop + (maxValue - minValue) * 0.25f * valueScale, viewWidth, chartTop + (maxValue - minValue) * 0.25f * valueScale, mGridPaint);
        canvas.drawText(((int) (minValue + (maxValue - minValue) * 0.75f)) + "", viewWidth - mTextPaint.measureText(((int) (minValue + (maxValue - minValue) * 0.75f)) + ""), chartTop + (maxValue - minValue) * 0.25f * valueScale - UiUtils.dpToPx(4), mTextPaint);
        canvas.drawLine(0, chartTop + (maxValue - minValue) * 0.5f * valueScale, viewWidth, chartTop + (maxValue - minValue) * 0.5f * valueScale, mGridPaint);
        canvas.drawText(((int) (minValue + (maxValue - minValue) * 0.5f)) + "", viewWidth - mTextPaint.measureText(((int) (minValue + (maxValue - minValue) * 0.5f)) + ""), chartTop + (maxValue - minValue) * 0.5f * valueScale - UiUtils.dpToPx(4), mTextPaint);
        canvas.drawLine(0, chartTop + (maxValue - minValue) * 0.75f * valueScale, viewWidth, chartTop + (maxValue - minValue) * 0.75f * valueScale, mGridPaint);
        canvas.drawText(((int) (minValue + (maxValue - minValue) * 0.25f)) + "", viewWidth - mTextPaint.measureText(((int) (minValue + (maxValue - minValue) * 0.25f)) + ""), chartTop + (maxValue - minValue) * 0.75f * valueScale - UiUtils.dpToPx(4), mTextPaint);
        canvas.drawLine(0, viewHeight - bottomPadding, viewWidth, viewHeight - bottomPadding, mGridPaint);
        canvas.drawText(minValue + "", viewWidth - mTextPaint.measureText(minValue + ""), viewHeight - bottomPadding - UiUtils.dpToPx(4), mTextPaint);

        // Reference thresholds; each gets a 1dp line with its label in the line colour.
        int sysMin = 140;
        int disMin = 90;

        // 评价线
        refLinePaint.setColor(sLineColor);
        refLinePaint.setStrokeWidth(UiUtils.dpToPx(1));
        canvas.drawLine(0, chartTop + (maxValue - sysMin) * valueScale, viewWidth, chartTop + (maxValue - sysMin) * valueScale, refLinePaint);
        // Drawn with refLinePaint but measured with mTextPaint, which has the same text size, so
        // the right alignment matches.
        canvas.drawText(sysMin + "", viewWidth - mTextPaint.measureText(sysMin + ""), chartTop + (maxValue - sysMin) * valueScale - UiUtils.dpToPx(4), refLinePaint);
        // A thick stroke centred on a value acts as a band: 50 units centred on 115 cover 90 to
        // 140, and below, 40 units centred on 70 cover 50 to 90.
        refLinePaint.setStrokeWidth(valueScale * 50);
        refLinePaint.setColor(sBgColor);
        canvas.drawLine(0, chartTop + (maxValue - (sysMin - 25)) * valueScale, viewWidth, chartTop + (maxValue - (sysMin - 25)) * valueScale, refLinePaint);

        refLinePaint.setColor(dLineColor);
        refLinePaint.setStrokeWidth(UiUtils.dpToPx(1));
        canvas.drawLine(0, chartTop + (maxValue - disMin) * valueScale, viewWidth, chartTop + (maxValue - disMin) * valueScale, refLinePaint);
        canvas.drawText(disMin + "", viewWidth - mTextPaint.measureText(disMin + ""), chartTop + (maxValue - disMin) * valueScale - UiUtils.dpToPx(4), refLinePaint);
        refLinePaint.setStrokeWidth(valueScale * 40);
        refLinePaint.setColor(dBgColor);
        canvas.drawLine(0, chartTop + (maxValue - (disMin - 20)) * valueScale, viewWidth, chartTop + (maxValue - (disMin - 20)) * valueScale, refLinePaint);

        if (sbpList != null && sbpList.size() > 0) {

            // Reads at most 1440 entries.
            int paintCount = (sbpList.size() > minutesPerDay) ? minutesPerDay : sbpList.size();
            // 1、先遍历 SBP 列表
            for (int i = 0; i < paintCount; i++) {
                // 遍历所有柱子，记录当前选中位置
                ValueBean sbpBean = sbpList.get(i);
                int minute = sbpBean.getTime();
                // Picks an entry with a positive systolic value whose minute lies strictly within
                // 20 of touchMinute. An exact match stops the scan; otherwise the last qualifying
                // entry in list order is kept, e.g. with touchMinute 600 and entries at 590 then
                // 610, 610 wins. When not touching, the previous selection stays.
                if (touching && sbpBean.getData() > 0 && (minute > touchMinute - 20 && minute < touchMinute + 20)) {
                    selectedPosition = i;
                    selectedMinute = minute;
                    if (minute ==touchMinute) {
                        break;
                    }
                }
            }
            // selectedPosition can be left over from older data, so it is bounds-checked against
            // the current list before indexing.
            if (selectedMinute != -1 && selectedPosition > -1 && selectedPosition < sbpList.size()) {
                ValueBean sValue = sbpList.get(selectedPosition);
                ValueBean dValue = dbpList.get(selectedPosition);
                // 绘制提示框
                float topY = chartTop + (maxValue - sValue.getMax()) * valueScale;  // 上边缘的Y坐标
                float bottomY = viewHeight - bottomPadding;
                // 确保不超出边界
                if (topY < chartTop + barWidth / 2) {
                    topY = chartTop + barWidth / 2;
                }
                if (topY > bottomY - barWidth / 2) {
                    topY = bottomY - UiUtils.dpToPx(1);
                }
                // 绘制竖线
                highlightPaint.setColor(sbpColor);
                // Vertical marker at the selected slot's centre, from the top of the view to 1dp
                // above the baseline.
                canvas.drawLine((selectedMinute + 0.5f) * barWidth + selectedMinute * slotSpacing, 0, (selectedMinute + 0.5f) * barWidth + selectedMinute * slotSpacing, viewHeight - bottomPadding - UiUtils.dpToPx(1), highlightPaint);

                // 提示框：以选中点为中心水平放置，并限制在视图内
                float bubbleX = (selectedMinute + 0.5f) * barWidth + selectedMinute * slotSpacing - tooltipWidth / 2;
                // The bubble is centred on the selected x and clamped to [0, viewWidth -
                // tooltipWidth]; for minute 0 the centred x is negative, so the bubble starts at
                // 0.
                if (bubbleX < 0) {
                    bubbleX = 0;
                } else if (bubbleX > viewWidth - tooltipWidth) {
                    bubbleX = viewWidth - tooltipWidth;
                }
                highlightPaint.setColor(thumbBgColor);
                RectF bubbleRect = new RectF(bubbleX, 0, bubbleX + tooltipWidth, tooltipHeight);
                canvas.drawRoundRect(bubbleRect, UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), highlightPaint);

                // 绘制提示框内容
                thumbPaint.setColor(thumbColor);
                thumbPaint.setTextSize(UiUtils.spToPx(this.context, 20));
                String data = sValue.getData() + "/" + dValue.getData();
                canvas.drawText(data, bubbleX + UiUtils.dpToPx(16), UiUtils.dpToPx(28), thumbPaint);
                float dataWidth = thumbPaint.measureText(data);

                thumbPaint.setTextSize(UiUtils.spToPx(this.context, 12));
                // The unit follows the reading at its measured width plus 19dp, which is 3dp past
                // the reading's 16dp inset.
                canvas.drawText(context.getString(ResourceIds.app_bp_unit), bubbleX + dataWidth + UiUtils.dpToPx(19), UiUtils.dpToPx(28), thumbPaint);
                // The colour changes only after the unit, so the unit shares thumbColor and just
                // the time line uses thumbUnitColor, at the 12sp size still set.
                thumbPaint.setColor(thumbUnitColor);
                // 底部时间
                String time = formatTime(sValue.getTime());
                canvas.drawText(time, bubbleX + UiUtils.dpToPx(14), UiUtils.dpToPx(43), thumbPaint);
            }
            // Second pass draws the dots; entries with a systolic value of 0 or less are skipped,
            // as in the selection pass.
            for (int i = 0; i < paintCount; i++) {
                ValueBean sbpBean = sbpList.get(i);
                ValueBean dbpBean = dbpList.get(i);
                int minute = sbpBean.getTime();
                int sbpValue = sbpBean.getData();
                int dbpValue = dbpBean.getData();
                if (sbpValue > 0) {
                    float topY1 = chartTop + (maxValue - sbpValue) * valueScale;  // SBP 值对应的Y坐标
                    float topY2 = chartTop + (maxValue - dbpValue) * valueScale; // DBP 值对应的Y坐标
                    LogWriter.logTagged(tag, "top = " + topY1 + " bottom = " + topY2);
                    // 确保不超出边界
                    if (topY1 < chartTop + barWidth / 2) {
                        topY1 = chartTop + barWidth / 2;
                    }
                    // When the systolic y lies below the diastolic y, that is a lower systolic
                    // reading, the systolic dot is moved 1dp above the diastolic one. The clamp
                    // before it keeps dots at the top of the range at least half a bar inside the
                    // chart.
                    if (topY1 > topY2) {
                        topY1 = topY2 - UiUtils.dpToPx(1);
                    }

                    // Every entry within 20 minutes of touchMinute is highlighted, not only the
                    // selected one, and this pass rewrites selectedPosition and selectedMinute
                    // without stopping at an exact match. The tooltip for this frame is already
                    // drawn; the values left here are what onTouchEvent compares against on the
                    // next move.
                    if (touching && minute > touchMinute - 20 && minute < touchMinute + 20) {
                        selectedPosition = i;
                        selectedMinute = minute;
                        // The paints are shared, so both branches set the colour for every dot.
                        mSBPPaint.setColor(sbp2Color);
                        mDBPPaint.setColor(dbp2Color);
                        // x uses the same slot formula as the labels and marker: minute *
                        // slotSpacing + (minute + 0.5) * barWidth.
                        canvas.drawCircle(minute * slotSpacing + (minute + 0.5f) * barWidth, topY1, dotRadius, mSBPPaint);
                        canvas.drawCircle(minute * slotSpacing + (minute + 0.5f) * barWidth, topY2, dotRadius, mDBPPaint);
                    } else {
                        mSBPPaint.setColor(sbpColor);
                        mDBPPaint.setColor(dbpColor);
                        canvas.drawCircle(minute * slotSpacing + (minute + 0.5f) * barWidth, topY1, dotRadius, mSBPPaint);
                        canvas.drawCircle(minute * slotSpacing + (minute + 0.5f) * barWidth, topY2, dotRadius, mDBPPaint);
                    }

                }
            }
        }
    }

    /**
     * Takes the spec sizes as given for any measure mode and recomputes the pitch and vertical
     * scale from them, so data set before layout lands in the right place once sizes are known.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取父容器传入的宽高
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) viewWidth, (int) viewHeight);

        // 计算每个柱形和间距的宽度
        float usableWidth = viewWidth - rightPadding;
        slotSpacing = (usableWidth - barWidth * minutesPerDay) / (minutesPerDay - 1);

        valueScale = (viewHeight - chartTop - bottomPadding) / (maxValue - minValue);
    }
/**
 * On press, claims the gesture from the parent and converts x to a minute; moves that stay on that
 * minute or on the selected one return without redrawing. Example: with a pitch of 0.7 px, x = 540
 * gives minute 771, shown as 12:51. x is clamped to the view width, not the plotted width, so a
 * touch in the right padding can give a minute past 1439.
 */
@Override
    public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
        getParent().requestDisallowInterceptTouchEvent(true);
        touching = true;
        float x = event.getX();
        if (x < 0) x = 0;
        if (x > viewWidth) x = viewWidth;
        float totalWidth = barWidth + slotSpacing;
        touchMinute = (int) (x / totalWidth);
        // touching is already true, so this sets dragging and redraws, showing the selection on
        // the press itself.
        updateParentIntercept();
        return true;
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        float x = event.getX();
        if (x < 0) x = 0;
        if (x > viewWidth) x = viewWidth;
        float totalWidth = barWidth + slotSpacing;
        int currentMinute = (int) (x / totalWidth);

        // Returns early to skip a redraw when the minute is unchanged.
        if (currentMinute == touchMinute || currentMinute == selectedMinute) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touching = true;
            return true;
        }

        if (dragging) {
            getParent().requestDisallowInterceptTouchEvent(true);
            touching = true;
            touchMinute = currentMinute;
            invalidate();
            return true;
        } else {
            // Not dragging: hands the gesture back to the parent and drops the selection.
            getParent().requestDisallowInterceptTouchEvent(false);
            touching = false;
            clearSelection();
            return super.onTouchEvent(event);
        }
    } else {
        // Any other action, such as up or cancel, lets the parent intercept again; touching and
        // the selection are left as they are.
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(event);
    }
}

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setListener(BpListener listener) {}
}
