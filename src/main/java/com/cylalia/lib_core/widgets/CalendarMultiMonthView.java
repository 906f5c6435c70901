/*
 * Draws custom cells for the com.haibin.calendarview MultiMonthView, where marked and selected
 * days look the same. v and w both draw a 12 dp filled circle in fillPaint's fixed color at the
 * cell center, and x draws the day number over it. w draws only for days in the current month. x
 * turns the number white for selected or marked current-month days and draws days from other
 * months with j. defaultTextColor is chosen once from AppConfig2.darkTheme in the constructor.
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.MultiMonthView;

import util.AppConfig2;
import app.util.UiUtils;

public class CalendarMultiMonthView extends MultiMonthView {
    private int dotPadding;
    private float dotRadius;
    private Paint fillPaint = new Paint();
    private Paint ringPaint = new Paint();
    private Paint textPaint = new Paint();

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int defaultTextColor;

    public CalendarMultiMonthView(Context context) {
        super(context);
        dotPadding = dpToPx(context, 4);
        dotRadius = dpToPx(context, 12);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTextAlign(Paint.Align.CENTER);
        // Every circle drawn by this class uses this one color; nothing recolors fillPaint later.
        fillPaint.setColor(Color.parseColor("#F971A2"));

        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStrokeWidth(5f);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(UiUtils.dpToPx(12));
        // AppConfig2.darkTheme is read once here; a later change does not affect views already built.
        if (AppConfig2.darkTheme){
            defaultTextColor = Color.parseColor("#ffffff");
        }else {
            defaultTextColor = Color.parseColor("#000000");
        }
    }

    @Override
    protected void v(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // The circle is drawn on every call, with the same paint and radius as the circle in w.
        canvas.drawCircle(x + (this.x / 2),
                y + (w / 2),
                dotRadius, fillPaint);
    }

    @Override
    protected boolean w(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean isSelected, boolean isSelectedPre, boolean isSelectedNext) {
        // 仅当月日期绘制选中圆
        if (calendar.isCurrentMonth()) {
            // Drawn only when isCurrentMonth() is true; true is returned either way.
            canvas.drawCircle(x + (this.x / 2),
                    y + (w / 2),
                    dotRadius, fillPaint);
        }
        return true;
    }


    @Override
    protected void x(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The number is centered on half of this.x and lifted 2 dp from y before this.y is added.
        int cx = x + this.x / 2;
        // 日期数字上移2dp
        int cy = y - (int) UiUtils.dpToPx(2);
        if (calendar.isCurrentMonth()) {
            // 选中或有标记时使用白色文字
            if (isSelected || hasScheme) {
                textPaint.setColor(Color.parseColor("#ffffff"));
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + this.y, textPaint);
            } else {
                textPaint.setColor(defaultTextColor);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + this.y, textPaint);
            }
        }else {
            // j's size is reapplied each time, so numbers outside the current month match
            // textPaint's 12 dp.
            j.setTextSize(UiUtils.dpToPx(12));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + this.y, j);
        }

    }
}
