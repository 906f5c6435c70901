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

import com.cylalia.lib_core.R;

import java.util.List;

import app.resources2.ColorRes;
import app.resources2.ResourceIds;
import app.util.DateUtils;
import app.util.UiUtils;

/**
 * The steps of a year as twelve month bars under a grid of 0, 25, 50, 75 and 100 % of the
 * maximum. A record's time is its month (0 to 11) counted from the year's start date. Touching a
 * month that has steps selects it: the bar changes colour and a bubble shows its steps and month,
 * which is also reported to the listener.
 */
public class StepYearView extends View {

    /**
     * Told the month (as a date) of the bar the user selected.
     */
    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }

    private static final int MONTHS = 12;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float chartTop;
    private final float bottomMargin;
    private final float barWidth;
    private final float bubbleWidth;
    private final float bubbleHeight;

    private List<ColumnChartView.ValueBean> records;
    private int maxSteps = 1000;
    private String startDate = "";
    private int selectedIndex = -1;
    private OnDateSelectListener listener;

    public StepYearView(Context context) {
        this(context, null);
    }

    public StepYearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StepTouchView);
        trackPaint.setColor(ta.getColor(R.styleable.StepTouchView_touch_color_normal, getResources().getColor(ColorRes.cl_step_normal)));
        barPaint.setColor(ta.getColor(R.styleable.StepTouchView_touch_color_begin, getResources().getColor(ColorRes.cl_step_begin)));
        selectedPaint.setColor(ta.getColor(R.styleable.StepTouchView_touch_color_end, getResources().getColor(ColorRes.cl_step_end)));
        textPaint.setColor(ta.getColor(R.styleable.StepTouchView_touch_color_text, getResources().getColor(ColorRes.cl_step_text2)));
        linePaint.setColor(ta.getColor(R.styleable.StepTouchView_touch_color_line, getResources().getColor(ColorRes.cl_bp_line)));
        bubbleTextPaint.setColor(ta.getColor(R.styleable.StepTouchView_touch_color_thumb, getResources().getColor(ColorRes.cl_step_text)));
        bubblePaint.setColor(ta.getColor(R.styleable.StepTouchView_touch_color_thumb_bg, getResources().getColor(ColorRes.cl_step_thumb_bg)));
        ta.recycle();
        chartTop = UiUtils.dpToPx(87);
        bottomMargin = UiUtils.dpToPx(4);
        barWidth = UiUtils.dpToPx(7.7f);
        bubbleWidth = UiUtils.dpToPx(120);
        bubbleHeight = UiUtils.dpToPx(57);
        for (Paint p : new Paint[]{trackPaint, barPaint, selectedPaint}) {
            p.setStrokeWidth(barWidth);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        textPaint.setTextSize(UiUtils.spToPx(context, 10.6f));
        bubbleTextPaint.setTextSize(UiUtils.spToPx(context, 12f));
    }

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * New records, the value of the top grid line and the year's start date; clears the
     * selection.
     */
    public void setData(List<ColumnChartView.ValueBean> records, int maxSteps, String startDate) {
        this.records = records;
        this.maxSteps = maxSteps;
        this.startDate = startDate;
        selectedIndex = -1;
        invalidate();
    }

    private float slotWidth() {
        return getWidth() / (float) MONTHS;
    }

    private float centerX(int month) {
        return slotWidth() * (month + .5f);
    }

    private ColumnChartView.ValueBean recordAt(int month) {
        if (records != null) {
            for (ColumnChartView.ValueBean bean : records) {
                if (bean.getTime() == month && bean.getData() > 0) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** Top of the bar of this many steps (values above the maximum stop at the top line). */
    private float barTop(int steps) {
        float bottom = getHeight() - bottomMargin - barWidth / 2;
        float scale = (getHeight() - chartTop - bottomMargin) / (float) Math.max(1, maxSteps);
        float top = chartTop + (maxSteps - Math.min(steps, maxSteps)) * scale + barWidth / 2;
        return Math.min(top, bottom - UiUtils.dpToPx(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - bottomMargin - barWidth / 2;
        for (int i = 0; i < MONTHS; i++) {
            canvas.drawLine(centerX(i), chartTop + barWidth / 2, centerX(i), bottom, trackPaint);
        }
        float plot = getHeight() - chartTop - bottomMargin;
        for (int q = 0; q <= 4; q++) {
            float y = chartTop + plot * q / 4f;
            String label = String.valueOf(maxSteps * (4 - q) / 4);
            canvas.drawLine(0, y, getWidth(), y, linePaint);
            canvas.drawText(label, getWidth() - textPaint.measureText(label), y - UiUtils.dpToPx(4), textPaint);
        }
        for (int i = 0; i < MONTHS; i++) {
            ColumnChartView.ValueBean bean = recordAt(i);
            if (bean != null) {
                canvas.drawLine(centerX(i), barTop(bean.getData()), centerX(i), bottom, i == selectedIndex ? selectedPaint : barPaint);
            }
        }
        ColumnChartView.ValueBean selected = selectedIndex < 0 ? null : recordAt(selectedIndex);
        if (selected != null) {
            float left = Math.max(0, Math.min(getWidth() - bubbleWidth, centerX(selectedIndex) - bubbleWidth / 2));
            canvas.drawRoundRect(new RectF(left, 0, left + bubbleWidth, bubbleHeight), UiUtils.dpToPx(6.7f), UiUtils.dpToPx(6.7f), bubblePaint);
            canvas.drawText(selected.getData() + " " + getContext().getString(ResourceIds.step_unit),
                    left + UiUtils.dpToPx(14), UiUtils.dpToPx(26), bubbleTextPaint);
            canvas.drawText(monthDate(selectedIndex), left + UiUtils.dpToPx(14), UiUtils.dpToPx(43), bubbleTextPaint);
        }
    }

    private String monthDate(int month) {
        return DateUtils.addMonthsToDate(month, startDate);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            int month = (int) (Math.max(0, Math.min(getWidth() - 1, event.getX())) / slotWidth());
            if (month != selectedIndex && recordAt(month) != null) {
                selectedIndex = month;
                invalidate();
                if (listener != null) {
                    listener.onDateSelected(monthDate(month));
                }
            }
            return true;
        }
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(event);
    }
}
