/*
 * Shows a single-date picker in a full-width dialog and reports the picked day as a zero-padded,
 * dash-separated string. The constructor stores the context and the starting date and reads the
 * default display. create() must run next: it inflates the layout, feeds the calendar values
 * derived from today and from the starting date, wires the buttons, and builds the dialog that
 * show(), dismiss() and setDate() all use. Picking a day updates the label, calls the listener if
 * one is set, and closes the dialog.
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

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import app.resources2.LayoutIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.DateUtils;
import app.util.LogWriter;

import com.othershe.calendarview.weiget.CalendarView;

import java.util.Date;

public class CalendarDialog {

    private final String TAG = CalendarDialog.class.getSimpleName();

    private Display display;
    private Dialog dialog;
    private Context context;
    /**
     * Starting date as year, month and day separated by dashes. create() indexes the first three
     * parts, so a string with fewer parts throws ArrayIndexOutOfBoundsException.
     */
    private String date;
    private RelativeLayout bgLayout;
    private RelativeLayout curDateLayout;
    private TextView curDateView;
    private TextView dateView;
    private ImageView preView;
    private ImageView nextView;
    private CalendarView calendarView;

    /**
     * Optional; when it is null, picking a day still updates the label and closes the dialog.
     */
    private DateChooseListener listener;

    public CalendarDialog(Context context, String date) {
        this.context = context;
        this.date = date;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        this.display = display;
    }

    /**
     * Builds year-month-day from the calendar's three-int array and pads month and day below 10
     * with a leading zero. For example, month 3 and day 7 become "03" and "07", while 12 stays
     * "12".
     */
    private String formatDate(int[] dates) {
        String date = new StringBuffer().append(dates[0]).append("-").append(dates[1] > 9 ? dates[1] + "" : "0" + dates[1]).append("-").append(dates[2] > 9 ? dates[2] + "" : "0" + dates[2]).toString();
        return date;
    }

    public CalendarDialog create() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_calendar_dialog, null);
        bgLayout = view.findViewById(ViewIds.rl_bg);
        curDateLayout = view.findViewById(ViewIds.rl_cur_date);
        curDateView = view.findViewById(ViewIds.tv_cur_date);
        dateView = view.findViewById(ViewIds.tv_date);
        preView = view.findViewById(ViewIds.iv_pre);
        nextView = view.findViewById(ViewIds.iv_next);
        calendarView = view.findViewById(ViewIds.calendar);

        // Today's date split on dashes; the indexing below expects at least three parts: year,
        // month and day.
        String[] curDates = DateUtils.formatAsDate(new Date()).split("-");
        // Drops a leading zero, so "07" becomes "7" and "10" stays as it is. substring(1, 2) keeps
        // only the second character, so this assumes the part is two characters long.
        String curM = curDates[1].startsWith("0") ? curDates[1].substring(1, 2) : curDates[1];
        String curD = curDates[2].startsWith("0") ? curDates[2].substring(1, 2) : curDates[2];
        // Dotted, unpadded forms of today, as a full day and as year-month, for the calendar view
        // below.
        String curDate = curDates[0] + "." + curM + "." + curD;
        String curDate2 = curDates[0] + "." + curM;
        LogWriter.logTaggedSimple(TAG, "curDate2 = " + curDate);

        // Same dotted conversion for the starting date passed to the constructor.
        String[] dates = date.split("-");
        String month = dates[1].startsWith("0") ? dates[1].substring(1, 2) : dates[1];
        String day = dates[2].startsWith("0") ? dates[2].substring(1, 2) : dates[2];
        String curDate4 = dates[0] + "." + month + "." + day;
        String curDate3 = dates[0] + "." + month;
        LogWriter.logTaggedSimple(TAG, "curDate4 = " + curDate4);

        // The header shows only today's day number, without a leading zero.
        curDateView.setText("" + curD);
        // The dotted strings for today and for the starting date go to the calendar view here;
        // they use dots and unpadded numbers, not the dashes used for output.
        calendarView.n("2013.1", curDate2).k("2013.1.1", curDate).l(curDate3).m(curDate4).d();
        curDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.o();
            }
        });

        preView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.g();
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.h();
            }
        });
        // Each pick is formatted, shown in the date label and passed to the listener, and then the
        // dialog is dismissed, so one dialog returns at most one choice.
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean calendar) {
                int[] dates = calendar.getDate();
                String date = formatDate(dates);
                dateView.setText(date);
                if (listener != null) {
                    listener.onDateSelected(date);
                }
                dismiss();
            }
        });

        // The dialog exists only from this point on, so show(), dismiss() and setDate() all depend
        // on create() having run.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The root layout gets the full display width and wraps its height; the params are set
        // after setContentView, once the inflated view is attached.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() * 1), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Shows the given dash date unchanged in the label, then passes its dotted, unpadded form to
     * the calendar view. It needs create() to have run and the same three-part format as the
     * constructor date.
     */
    public void setDate(String date) {
        dateView.setText(date);
        String[] dates = date.split("-");
        String month = dates[1].startsWith("0") ? dates[1].substring(1, 2) : dates[1];
        String day = dates[2].startsWith("0") ? dates[2].substring(1, 2) : dates[2];
        String curDate = dates[0] + "." + month + "." + day;
        calendarView.m(curDate);
    }

    public void show() {
        dialog.show();
    }

    public void setChooseListener(DateChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the picked day in the padded form built by formatDate.
     */
    public interface DateChooseListener {
        void onDateSelected(String date);
    }
}
