/*
 * Stand-in for the unserved haibin CalendarView library: the single-selection month view that
 * the app's month views extend. The drawing steps keep the short names the app overrides.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A month view: for each day the selection background ({@link #t}), then the scheme ({@link #s})
 * and last the text ({@link #u}) are drawn.
 */
public abstract class MonthView extends BaseMonthView {

    public MonthView(Context context) {
        super(context);
    }

    /** Draws the scheme (mark) of a day in the cell at (x, y). */
    protected abstract void s(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selected day's background; returns whether the scheme is drawn as well. */
    protected abstract boolean t(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a day's text. */
    protected abstract void u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int left, int top, boolean hasScheme,
                 boolean selected, boolean selectedPre, boolean selectedNext) {
        boolean drawScheme = hasScheme;
        if (selected) {
            drawScheme = t(canvas, day, left, top, hasScheme) && hasScheme;
        }
        if (drawScheme) {
            s(canvas, day, left, top);
        }
        u(canvas, day, left, top, hasScheme, selected);
    }
}
