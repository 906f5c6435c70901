/*
 * Draws custom cells for the com.haibin.calendarview MonthView. s draws a dot below the day
 * number, hollow for the prediction scheme and filled for any other, and t fills a rectangle inset
 * from the cell with p. u draws the day number and the getLunar() text. Both dot paints are built
 * once in the constructor and recolored on each draw from getSchemeColor().
 */
package com.cylalia.lib_core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

public class CalendarMonthView extends MonthView {
    private int dotPadding;
    private float dotRadius;
    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 4 dp at density 2.625 is
     * 10.5, which becomes 11.
     */
    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public CalendarMonthView(Context context) {
        super(context);
        // Padding and radius are both 4 dp.
        dotPadding = dpToPx(context, 4);
        dotRadius = dpToPx(context, 4);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The hollow dot's stroke is 5 px at any density.
        strokePaint.setStrokeWidth(5f);
    }

    @Override
    protected void s(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {
        // 在日期数字下方绘制圆点：prediction 为空心圆，其余为实心圆
        if ("prediction".equals(calendar.getScheme())) {
            // The literal comes first, so a null from getScheme() falls to the filled branch instead of
            // throwing. The dot color comes from getSchemeColor() in both branches.
            strokePaint.setColor(calendar.getSchemeColor());
            // The dot is centered half of this.x across the cell and three dotPadding above y + w.
            canvas.drawCircle(x + (this.x / 2),
                    y + (w - dotPadding*3),
                    dotRadius, strokePaint);
        } else {
            fillPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + (this.x / 2),
                    y + (w - dotPadding*3),
                    dotRadius, fillPaint);
        }
    }

    @Override
    protected boolean t(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        // 绘制选中背景矩形（左右各留 dotPadding，上下各留 2px）
        canvas.drawRect(x + dotPadding, y + 2, x + this.x - dotPadding, y + w - 2, p);
        return true;
    }

    @Override
    protected void u(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + this.x / 2;
        // 日期数字上移六分之一格高
        int cy = y - w / 6;

        // The number's paint is picked in order: s when isCurrentDay(), else i when
        // isCurrentMonth(), else j.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + this.y, calendar.isCurrentDay() ? this.s : (calendar.isCurrentMonth() ? this.i : this.j));
        // The lunar text does not use cy; it sits w / 10 below y and is offset by this.y like the
        // number.
        canvas.drawText(calendar.getLunar(), cx, y + w / 10 + this.y, this.k);
    }
}
