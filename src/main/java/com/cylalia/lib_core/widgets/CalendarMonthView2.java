/*
 * Draws custom cells for the com.haibin.calendarview MonthView. Three scheme values get a filled
 * circle centered in the cell, with the day number drawn on top of it. s draws the circle and t
 * draws nothing. u draws the number in a color chosen from the scheme and from defaultTextColor,
 * and rings the current day with a 15 dp outline. Days outside the current month are drawn by u
 * with j only and get no ring.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import util.AppConfig2;
import app.util.UiUtils;

public class CalendarMonthView2 extends MonthView {
    private int dotPadding;
    private float dotRadius;
    private float ringRadius;
    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    private Paint textPaint = new Paint();

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int defaultTextColor;

    public CalendarMonthView2(Context context) {
        super(context);
        dotPadding = dpToPx(context, 4);
        dotRadius = dpToPx(context, 12);
        // The ring radius is 3 dp larger than the filled circle, so the current-day ring shows
        // around a marked day's circle.
        ringRadius = dpToPx(context, 15);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5f);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // This 12 dp size matches the size applied to j for days outside the current month.
        textPaint.setTextSize(UiUtils.dpToPx(12));
        // AppConfig2.darkTheme is read once here; a later change does not affect views already built.
        if (AppConfig2.darkTheme){
            defaultTextColor = Color.parseColor("#ffffff");
        }else {
            defaultTextColor = Color.parseColor("#000000");
        }
    }

    @Override
    protected void s(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        // 经期、预测、排卵日在格子中央绘制实心圆
        String scheme = calendar.getScheme();
        // Only these three values draw a circle; any other value draws nothing here.
        if (scheme.equals("menstruation") || scheme.equals("prediction") || scheme.equals("ovulation")) {
            fillPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + (this.x / 2),
                    y + (w / 2),
                    dotRadius, fillPaint);
        }
    }


    @Override
    protected boolean t(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // 不绘制选中背景
        return true;
    }


    @Override
    protected void u(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        String scheme = calendar.getScheme();
        // The number is centered on half of this.x and lifted 2 dp from y before this.y is added.
        int cx = x + this.x / 2;
        // 日期数字上移2dp
        int cy = y - (int) UiUtils.dpToPx(2);
        // When isCurrentMonth() is true, the three marked values get white text so it stays readable over the
        // circle drawn in s(). Any other value, or null, uses the mode-based default color.
        if (calendar.isCurrentMonth()) {
            if (scheme != null) {
                if (scheme.equals("menstruation") || scheme.equals("prediction") || scheme.equals("ovulation")) {
                    textPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + this.y, textPaint);
                } else {
                    textPaint.setColor(defaultTextColor);
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + this.y, textPaint);
                }
            } else {
                textPaint.setColor(defaultTextColor);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + this.y, textPaint);
            }

            // The ring is stroked in getSchemeColor() and is drawn after the number, around it.
            if (calendar.isCurrentDay()){
                // 当天绘制圆环
                strokePaint.setColor(calendar.getSchemeColor());
                canvas.drawCircle(x + (this.x / 2),
                        y + (w / 2),
                        ringRadius, strokePaint);
            }

        }else {
            // j's size is reapplied on every call, so numbers outside the current month match
            // textPaint's 12 dp.
            j.setTextSize(UiUtils.dpToPx(12));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + this.y, j);
        }

    }
}
