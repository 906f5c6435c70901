/*
 * Stand-in for the unserved othershe CalendarView library: one month at a time (weekday row and
 * six weeks from Sunday) within a range of months, where a day inside the pickable range can be
 * picked. Dates are given as "yyyy.M" and "yyyy.M.d" text. Members keep the short names the app
 * calls them by.
 */
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A month calendar with single picking.
 */
public class CalendarView extends View {

    private static final int ROWS = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int firstMonth = 1900 * 12;
    private int lastMonth = 2100 * 12;
    private int pickFrom = Integer.MIN_VALUE;
    private int pickTo = Integer.MAX_VALUE;
    private int shownMonth;
    private int[] picked;
    private OnSingleChooseListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shownMonth = todayMonth();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private static int[] parse(String text) {
        String[] parts = text.split("\\.");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i].trim());
        }
        return out;
    }

    /** A month as a number: year * 12 + (month - 1). */
    private static int month(int year, int month) {
        return year * 12 + month - 1;
    }

    /** A day as a number that sorts like the date: yyyyMMdd. */
    private static int day(int year, int month, int day) {
        return (year * 100 + month) * 100 + day;
    }

    private static int todayMonth() {
        Calendar c = Calendar.getInstance();
        return month(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** Sets the first and last month ("yyyy.M") that can be shown. */
    public CalendarView n(String start, String end) {
        int[] s = parse(start);
        int[] e = parse(end);
        firstMonth = month(s[0], s[1]);
        lastMonth = month(e[0], e[1]);
        return this;
    }

    /** Sets the first and last day ("yyyy.M.d") that can be picked. */
    public CalendarView k(String start, String end) {
        int[] s = parse(start);
        int[] e = parse(end);
        pickFrom = day(s[0], s[1], s[2]);
        pickTo = day(e[0], e[1], e[2]);
        return this;
    }

    /** Sets the month ("yyyy.M") shown first. */
    public CalendarView l(String month) {
        int[] m = parse(month);
        shownMonth = month(m[0], m[1]);
        return this;
    }

    /** Sets the picked day ("yyyy.M.d") and shows its month. */
    public CalendarView m(String date) {
        picked = parse(date);
        shownMonth = month(picked[0], picked[1]);
        invalidate();
        return this;
    }

    /** Shows the calendar with the settings made. */
    public void d() {
        shownMonth = Math.max(firstMonth, Math.min(lastMonth, shownMonth));
        invalidate();
    }

    /** Shows the current month. */
    public void o() {
        shownMonth = Math.max(firstMonth, Math.min(lastMonth, todayMonth()));
        invalidate();
    }

    /** Shows the month before, if the range allows. */
    public void g() {
        if (shownMonth > firstMonth) {
            shownMonth--;
            invalidate();
        }
    }

    /** Shows the month after, if the range allows. */
    public void h() {
        if (shownMonth < lastMonth) {
            shownMonth++;
            invalidate();
        }
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        this.listener = listener;
    }

    /** The first cell's date and the number of days before the 1st. */
    private Calendar firstCell() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(shownMonth / 12, shownMonth % 12, 1);
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - 1));
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, resolveSize(w / 7 * (ROWS + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f;
        float ch = getHeight() / (float) (ROWS + 1);
        float base = (paint.descent() - paint.ascent()) / 2 - paint.descent();
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        paint.setColor(Color.GRAY);
        for (int d = 0; d < 7; d++) {
            canvas.drawText(names[d + 1], cw * (d + 0.5f), ch / 2 + base, paint);
        }
        Calendar c = firstCell();
        for (int n = 0; n < ROWS * 7; n++) {
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH) + 1;
            int d = c.get(Calendar.DAY_OF_MONTH);
            float x = cw * (n % 7 + 0.5f);
            float top = ch * (n / 7 + 1);
            boolean inMonth = month(y, m) == shownMonth;
            boolean pickable = inMonth && day(y, m, d) >= pickFrom && day(y, m, d) <= pickTo;
            if (inMonth && picked != null && picked.length >= 3 && day(y, m, d) == day(picked[0], picked[1], picked[2])) {
                paint.setColor(Color.rgb(30, 144, 255));
                canvas.drawCircle(x, top + ch / 2, Math.min(cw, ch) * 0.4f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(pickable ? Color.BLACK : Color.LTGRAY);
            }
            if (inMonth) {
                canvas.drawText(String.valueOf(d), x, top + ch / 2 + base, paint);
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0) {
            return true;
        }
        int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
        int row = (int) (event.getY() / (getHeight() / (float) (ROWS + 1))) - 1;
        if (row < 0 || row >= ROWS) {
            return true;
        }
        Calendar c = firstCell();
        c.add(Calendar.DAY_OF_MONTH, row * 7 + col);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH) + 1;
        int d = c.get(Calendar.DAY_OF_MONTH);
        if (month(y, m) == shownMonth && day(y, m, d) >= pickFrom && day(y, m, d) <= pickTo) {
            picked = new int[]{y, m, d};
            invalidate();
            performClick();
            if (listener != null) {
                listener.onSingleChoose(this, new DateBean(new int[]{y, m, d}));
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
