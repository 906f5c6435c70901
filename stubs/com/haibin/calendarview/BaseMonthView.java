/*
 * Stand-in for the unserved haibin CalendarView library: the grid of a month (six weeks from
 * Sunday). It lays the days out, hands each to the subclass to draw, and reports taps to its
 * CalendarView. Fields keep the short names the app's month views use.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the month views.
 */
public abstract class BaseMonthView extends View {

    static final int ROWS = 6;
    /** Width of a day cell. */
    protected int x;
    /** Height of a day cell. */
    protected int w;
    /** Offset of the day number's baseline from the top of its cell. */
    protected int y;
    /** Paint of the selected-day background. */
    protected Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of today's number. */
    protected Paint s = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of the numbers of the month shown. */
    protected Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of the numbers of the neighbouring months. */
    protected Paint j = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Paint of the lunar text. */
    protected Paint k = new Paint(Paint.ANTI_ALIAS_FLAG);
    final List<Calendar> days = new ArrayList<>();
    CalendarView owner;

    public BaseMonthView(Context context) {
        super(context);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{s, i, j, k}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16 * sp);
        }
        k.setTextSize(10 * sp);
        i.setColor(Color.rgb(51, 51, 51));
        j.setColor(Color.rgb(200, 200, 200));
        s.setColor(Color.rgb(255, 92, 92));
        k.setColor(Color.GRAY);
        p.setColor(Color.rgb(230, 230, 230));
        p.setStyle(Paint.Style.FILL);
        w = (int) (52 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), w * ROWS);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        x = width / 7;
        Paint.FontMetrics fm = i.getFontMetrics();
        y = (int) (w / 2f - (fm.ascent + fm.descent) / 2f);
    }

    /** Draws one day; the subclass decides how selection, scheme and text look. */
    abstract void drawDay(Canvas canvas, Calendar day, int left, int top, boolean hasScheme,
                          boolean selected, boolean selectedPre, boolean selectedNext);

    @Override
    protected void onDraw(Canvas canvas) {
        if (owner == null) {
            return;
        }
        for (int n = 0; n < days.size(); n++) {
            Calendar day = days.get(n);
            boolean hasScheme = owner.schemeOf(day) != null;
            Calendar shown = hasScheme ? owner.schemeOf(day) : day;
            shown.setCurrentMonth(day.isCurrentMonth());
            shown.setCurrentDay(day.isCurrentDay());
            drawDay(canvas, shown, (n % 7) * x, (n / 7) * w, hasScheme, owner.isSelected(day),
                    n > 0 && owner.isSelected(days.get(n - 1)),
                    n + 1 < days.size() && owner.isSelected(days.get(n + 1)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && owner != null && x > 0) {
            int col = Math.min(6, (int) (event.getX() / x));
            int row = Math.min(ROWS - 1, (int) (event.getY() / w));
            owner.onDayTapped(days.get(row * 7 + col));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
