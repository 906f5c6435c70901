/*
 * Builds one ViewPager page per SleepDay treated as a week, showing total sleep as hours and
 * minutes and a SleepWeekView histogram. Missing data or a sleep time of zero or less shows the
 * no-data overlay, "--" values and a chart given null data. Taps on a day in the chart pass the
 * chosen date string to the adapter's OnDateClickListener. Pages are added and removed as plain
 * views, and POSITION_NONE rebuilds them all on notifyDataSetChanged.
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
import com.cylalia.lib_core.widgets.SleepWeekView;

import java.util.List;

import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class SleepWeekAdapter extends PagerAdapter {
    /**
     * Tag used for the LogWriter output of each page's detail data.
     */
    private String tag = SleepWeekAdapter.class.getSimpleName();
    private Context context;
    private List<SleepDay> days;

    public SleepWeekAdapter(Context context, List<SleepDay> days) {
        this.context = context;
        this.days = days;
    }

    /**
     * Read when a day is tapped, so a listener set after pages are built still receives their
     * taps.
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
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_sleep_week_item, container, false);

        TextView tv_hour = view.findViewById(ViewIds.tv_hour);
        TextView tv_min = view.findViewById(ViewIds.tv_min);
        RelativeLayout rl_no_data = view.findViewById(ViewIds.rl_no_data);
        SleepWeekView sv_sleep_month = view.findViewById(ViewIds.sv_sleep);

        // 显示数据
        SleepDay data = days.get(position);

        HealthSleepDetailData detailData = data.getSleepData();
        if (detailData != null) {
            LogWriter.logTaggedSimple(tag, "detailData = " + detailData.toString());
            int sleepTime = detailData.getSleepTime();
            // A sleep time of zero or below is handled exactly like missing data.
            if (sleepTime <= 0) {
                rl_no_data.setVisibility(View.VISIBLE);
                tv_hour.setText("--");
                tv_min.setText("--");
                sv_sleep_month.setData(null, 12, data.getDate());
            } else {
                rl_no_data.setVisibility(View.INVISIBLE);
                // sleepTime splits as minutes: 95 gives 1 hour and 35 minutes.
                int hour = sleepTime / 60;
                int min = sleepTime % 60;

                tv_hour.setText(hour + "");
                tv_min.setText(min + "");

                sv_sleep_month.setData(detailData.getHistogramDataList(), 12, data.getDate());
                // Only pages with sleep data register a selection listener; empty pages forward no
                // taps.
                sv_sleep_month.setListener(new SleepWeekView.OnDaySelectListener() {
                    @Override
                    public void onDaySelected(String selectedDate) {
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
            // With no detail data the chart still receives the date, with null data.
            sv_sleep_month.setData(null, 12, data.getDate());
        }

        // The page must be attached before the view is returned, since destroyItem removes that
        // same view.
        container.addView(view);
        return view;
    }

    public interface OnDateClickListener {
        void onDateClick(String selectedDate);
    }
}
