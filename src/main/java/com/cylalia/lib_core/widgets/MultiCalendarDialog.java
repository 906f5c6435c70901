/*
 * Shows a multi-date picker dialog seeded with preselected days and, on confirm, returns the
 * selection as zero-padded dash dates. The constructor only stores the context and the date list
 * and reads the display. create() inflates the layout, turns the seed list into calendar objects,
 * wires cancel, confirm and month navigation, and builds the dialog that dismiss(),
 * setCancelable() and show() need. A header label follows the displayed month through the shared
 * curDate field. Neither cancel nor confirm closes the dialog; that is left to dismiss().
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.DateUtils;
import app.util.LogWriter;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 多选日历
 */

public class MultiCalendarDialog {


    private final String TAG = MultiCalendarDialog.class.getSimpleName();

    private Display display;
    private Dialog dialog;
    private Context context;
    /**
     * Days to preselect, each as year-month-day with dashes; null or empty means no day is
     * preselected.
     */
    private List<String> dates;
    /**
     * Year-month text for the header: first the current month, then each month the user scrolls
     * to.
     */
    private String curDate;
    private RelativeLayout bgLayout;
    private TextView cancelView;
    private TextView sureView;
    private TextView dateView;
    private ImageView preView;
    private ImageView nextView;
    private CalendarView calendarView;

    private MultiDateListener listener;

    public MultiCalendarDialog(Context context, List<String> dates) {
        this.context = context;
        this.dates = dates;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        this.display = display;
    }

    /**
     * Wraps a dash date in a library Calendar that holds only year, month and day.
     */
    private Calendar toCalendar(String date) {
        int[] ds = parseDate(date);
        Calendar calendar = new Calendar();
        calendar.setYear(ds[0]);
        calendar.setMonth(ds[1]);
        calendar.setDay(ds[2]);
        return calendar;
    }

    /**
     * Parses the three dash-separated parts as ints, accepting leading zeros, so "07" becomes 7.
     * Non-numeric parts throw NumberFormatException, and fewer than three parts throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] parseDate(String date) {
        String[] dates = date.split("-");
        int[] rDate = new int[]{Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2])};
        return rDate;
    }

    private void updateDateText() {
        dateView.setText(curDate);
    }

    public MultiCalendarDialog create() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_calendar_dialog2, null);
        bgLayout = view.findViewById(ViewIds.rl_bg);
        cancelView = view.findViewById(ViewIds.tv_cancel);
        sureView = view.findViewById(ViewIds.tv_sure);
        dateView = view.findViewById(ViewIds.tv_date);
        preView = view.findViewById(ViewIds.iv_pre);
        nextView = view.findViewById(ViewIds.iv_next);
        calendarView = view.findViewById(ViewIds.calendar);

        // The header starts on the current month; the month-change listener overwrites it later.
        curDate = DateUtils.formatAsYearMonth(new Date());
        updateDateText();

        // The seed array is built only for a non-empty list and keeps the list's order.
        if (dates != null && dates.size() > 0) {
            Calendar[] cs = new Calendar[dates.size()];
            for (int i = 0; i < dates.size(); i++) {
                cs[i] = toCalendar(dates.get(i));
                LogWriter.logTaggedSimple("hq", "calendar = " + cs[i].toString());
            }
            calendarView.k(cs);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The selection is read only when a listener is set. Month and day are padded to two
        // digits, so month 3 and day 7 end in "-03-07". Locale.ENGLISH keeps ASCII digits whatever
        // the device locale is.
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    List<Calendar> calendars = calendarView.getMultiSelectCalendars();
                    List<String> selectedDates = new ArrayList<>();
                    for (Calendar c : calendars) {
                        int y = c.getYear();
                        int m = c.getMonth();
                        int d = c.getDay();
                        String date = y + "-" + String.format(Locale.ENGLISH, "%02d", m) + "-" + String.format(Locale.ENGLISH, "%02d", d);
                        selectedDates.add(date);
                    }
                    listener.onConfirm(selectedDates);
                }
            }
        });

        preView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToPre();
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToNext();
            }
        });

        // Passes a cap of 14 as the calendar's multi-select size.
        calendarView.setMaxMultiSelectSize(14);
        // The month is padded the same way, so scrolling to month 9 shows the year followed by
        // "-09".
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                String m = String.format(Locale.ENGLISH, "%02d", month);
                curDate = year + "-" + m;
                updateDateText();
            }
        });
        // Returns false for every day, so this listener intercepts no date; the click callback
        // does nothing.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() * 1), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Must follow create(), because the dialog is built there; returns this for chaining.
     */
    public MultiCalendarDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setChooseListener(MultiDateListener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm receives the padded dash dates; onCancel carries no data.
     */
    public interface MultiDateListener {
        void onCancel();

        void onConfirm(List<String> dates);
    }
}
