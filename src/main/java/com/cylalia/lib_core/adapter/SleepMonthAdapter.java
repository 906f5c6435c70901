/*
 * Builds one ViewPager page per SleepDay treated as a month. Each page shows a date range, total
 * sleep as hours and minutes, and a SleepMonthView histogram. The range starts at the SleepDay's
 * date and ends that many days later, where the count is the month's length minus one. Taps on a
 * date inside the histogram pass the chosen date string to the adapter's OnDateClickListener. As
 * in the other pager adapters, pages are added and removed as plain views and rebuilt on
 * notifyDataSetChanged through POSITION_NONE.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cylalia.lib_core.bean.health.HealthSleepDetailData;
import com.cylalia.lib_core.bean.sleep.SleepDay;
import com.cylalia.lib_core.widgets.SleepMonthView;

import java.util.List;

import app.util.DateUtils;
import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class SleepMonthAdapter extends PagerAdapter {
    /**
     * Tag used for the LogWriter output of each page's data.
     */
    private String tag = SleepMonthAdapter.class.getSimpleName();
    private Context context;
    private List<SleepDay> days;

    public SleepMonthAdapter(Context context, List<SleepDay> days) {
        this.context = context;
        this.days = days;
    }

    /**
     * Read when a date is tapped, not when the page is built, so a listener set later still
     * reaches pages already on screen.
     */
    private OnDateClickListener clickListener;

    public void setOnDateClickListener(OnDateClickListener l) {
        clickListener = l;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_sleep_month_item, container, false);

        TextView tv_hour = view.findViewById(ViewIds.tv_hour);
        TextView tv_min = view.findViewById(ViewIds.tv_min);
        RelativeLayout rl_no_data = view.findViewById(ViewIds.rl_no_data);
        SleepMonthView sv_sleep_month = view.findViewById(ViewIds.sv_sleep);
        TextView tv_fall_date = view.findViewById(ViewIds.tv_fall_date);   // 入睡日期
        TextView tv_awake_date = view.findViewById(ViewIds.tv_awake_date); // 醒来日期

        // 显示数据
        SleepDay data = days.get(position);
        LogWriter.logTaggedSimple(tag, "day = " + data.toString());

        String dayOfMonth = data.getDate();
        if (dayOfMonth != null && !dayOfMonth.isEmpty()) {
            // For a 30-day month this adds 29 days to dayOfMonth, so the two labels cover 30 days
            // inclusive, which is the whole month when dayOfMonth is its first day.
            String endOfMonth = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(dayOfMonth) - 1, dayOfMonth);
            // The fall and awake date views are reused here for the start and end of the range.
            tv_fall_date.setText(DateUtils.reformatDate(dayOfMonth, context.getString(ResourceIds.app_date_format)));
            tv_awake_date.setText(DateUtils.reformatDate(endOfMonth, context.getString(ResourceIds.app_date_format)));
        } else {
            tv_fall_date.setText("--");
            tv_awake_date.setText("--");
        }

        HealthSleepDetailData detailData = data.getSleepData();
        if (detailData != null) {
            LogWriter.logTaggedSimple(tag, "detailData = " + detailData.toString());
            int sleepTime = detailData.getSleepTime();
            if (sleepTime <= 0) {
                rl_no_data.setVisibility(View.VISIBLE);
                tv_hour.setText("--");
                tv_min.setText("--");
                // The chart still gets the date and the same other arguments, with null data, when
                // sleep time is zero or less.
                sv_sleep_month.setData(null, 12, data.getDate());
            } else {
                rl_no_data.setVisibility(View.INVISIBLE);
                int hour = sleepTime / 60;
                int min = sleepTime % 60;

                tv_hour.setText(hour + "");
                tv_min.setText(min + "");

                // sleepTime splits as minutes, so 130 gives 2 hours and 10 minutes.
                sv_sleep_month.setData(detailData.getHistogramDataList(), 12, data.getDate());
                // A selection listener is attached only on pages with sleep data; empty pages
                // register none.
                sv_sleep_month.setListener(new SleepMonthView.DateSelectListener() {
                    @Override
                    public void onDateSelected(String selectedDate) {
                        if (clickListener != null) {
                            clickListener.onDateClick(selectedDate);
                        }
                    }
                });
            }
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
            tv_hour.setText("--");
            tv_min.setText("--");
            sv_sleep_month.setData(null, 12, data.getDate());
        }

        container.addView(view);
        return view;
    }

    /**
     * Receives the date string reported by SleepMonthView for the tapped day.
     */
    public interface OnDateClickListener {
        void onDateClick(String selectedDate);
    }
}
