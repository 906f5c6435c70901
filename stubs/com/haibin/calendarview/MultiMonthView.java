/*
 * Stand-in for the unserved haibin CalendarView library: the multiple-selection month view that
 * the app's month view extends. The drawing steps keep the short names the app overrides.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * A month view where several days can be picked: for each day the selection ({@link #w}),
 * the scheme ({@link #v}) and the text ({@link #x}) are drawn.
 */
public abstract class MultiMonthView extends BaseMonthView {

    public MultiMonthView(Context context) {
        super(context);
    }

    /** Draws the scheme (mark) of a day in the cell at (x, y). */
    protected abstract void v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /**
     * Draws a picked day, knowing whether the days before and after are picked too; returns
     * whether the scheme is drawn as well.
     */
    protected abstract boolean w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                 boolean isSelectedPre, boolean isSelectedNext);

    /** Draws a day's text. */
    protected abstract void x(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int left, int top, boolean hasScheme,
                 boolean selected, boolean selectedPre, boolean selectedNext) {
        boolean drawScheme = hasScheme;
        if (selected) {
            drawScheme = w(canvas, day, left, top, hasScheme, selectedPre, selectedNext) && hasScheme;
        }
        if (drawScheme) {
            v(canvas, day, left, top, hasScheme);
        }
        x(canvas, day, left, top, hasScheme, selected);
    }
}
