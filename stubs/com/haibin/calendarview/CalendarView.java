/*
 * Stand-in for the unserved haibin CalendarView library: shows one month (a row of weekday
 * names over a month view), pages between months, puts the app's schemes on their days, and
 * lets the user pick a day, or several when the month view is a MultiMonthView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar. The layout names the month view class in the {@code month_view} attribute
 * (a MonthView or MultiMonthView subclass with a Context constructor); without it a plain
 * month view is used.
 */
public class CalendarView extends LinearLayout {

    /** Told when another month is shown. */
    public interface OnMonthChangeListener {
        /** The month shown is now {@code month} (1 to 12) of {@code year}. */
        void onMonthChange(int year, int month);
    }

    /** Decides which days cannot be picked. */
    public interface OnCalendarInterceptListener {
        /** Whether {@code calendar} cannot be picked. */
        boolean onCalendarIntercept(Calendar calendar);

        /** A tap on a day that cannot be picked. */
        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final BaseMonthView monthView;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final List<Calendar> multiSelected = new ArrayList<>();
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int year;
    private int month;
    private Calendar selected;
    private int maxMultiSelectSize = Integer.MAX_VALUE;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout week = new LinearLayout(context);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int d = 1; d <= 7; d++) {
            TextView name = new TextView(context);
            name.setText(names[d]);
            name.setGravity(Gravity.CENTER);
            week.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = createMonthView(context, attrs);
        monthView.owner = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        buildMonth();
    }

    private static BaseMonthView createMonthView(Context context, AttributeSet attrs) {
        String name = null;
        for (int n = 0; attrs != null && n < attrs.getAttributeCount(); n++) {
            if ("month_view".equals(attrs.getAttributeName(n))) {
                name = attrs.getAttributeValue(n);
            }
        }
        if (name != null && !name.isEmpty()) {
            try {
                return (BaseMonthView) Class.forName(name).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("month_view " + name, e);
            }
        }
        return new DefaultMonthView(context);
    }

    private void buildMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        monthView.days.clear();
        for (int n = 0; n < BaseMonthView.ROWS * 7; n++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getMonth() == month);
            day.setCurrentDay(day.getYear() == today.get(java.util.Calendar.YEAR)
                    && c.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR));
            monthView.days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.invalidate();
    }

    private void moveMonth(int by) {
        month += by;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        buildMonth();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Shows the month before. */
    public void scrollToPre() {
        moveMonth(-1);
    }

    /** Shows the month after. */
    public void scrollToNext() {
        moveMonth(1);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    /** Sets the marked days, keyed by {@link Calendar#toString()}. */
    public void setSchemeDate(Map<String, Calendar> marks) {
        schemes.clear();
        if (marks != null) {
            for (Calendar mark : marks.values()) {
                schemes.put(mark.toString(), mark);
            }
        }
        monthView.invalidate();
    }

    /** Picks these days beforehand (multiple selection). */
    public void k(Calendar... days) {
        for (Calendar day : days) {
            if (!multiSelected.contains(day) && multiSelected.size() < maxMultiSelectSize) {
                multiSelected.add(day);
            }
        }
        monthView.invalidate();
    }

    /** The picked days, in the order they were picked. */
    public List<Calendar> getMultiSelectCalendars() {
        return new ArrayList<>(multiSelected);
    }

    public void setMaxMultiSelectSize(int size) {
        maxMultiSelectSize = size;
    }

    Calendar schemeOf(Calendar day) {
        return schemes.get(day.toString());
    }

    boolean isSelected(Calendar day) {
        return monthView instanceof MultiMonthView ? multiSelected.contains(day) : day.equals(selected);
    }

    void onDayTapped(Calendar day) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (!day.isCurrentMonth()) {
            moveMonth(day.getYear() * 12 + day.getMonth() < year * 12 + month ? -1 : 1);
        }
        if (!(monthView instanceof MultiMonthView)) {
            selected = day;
        } else if (multiSelected.contains(day)) {
            multiSelected.remove(day);
        } else if (multiSelected.size() < maxMultiSelectSize) {
            multiSelected.add(day);
        }
        monthView.invalidate();
    }

    /** The month view used when the layout names none: number, scheme dot and selection. */
    private static final class DefaultMonthView extends MonthView {

        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected void s(Canvas canvas, Calendar calendar, int x, int y) {
            android.graphics.Paint dot = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            dot.setColor(calendar.getSchemeColor());
            canvas.drawCircle(x + this.x / 2f, y + w - w / 6f, w / 14f, dot);
        }

        @Override
        protected boolean t(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawRect(x, y, x + this.x, y + w, p);
            return true;
        }

        @Override
        protected void u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            android.graphics.Paint text = calendar.isCurrentDay() ? this.s : calendar.isCurrentMonth() ? i : j;
            canvas.drawText(String.valueOf(calendar.getDay()), x + this.x / 2f, y + this.y, text);
        }
    }
}
