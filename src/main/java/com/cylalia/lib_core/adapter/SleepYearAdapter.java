/*
 * Supplies ViewPager pages, one per SleepDay in the list, each inflated fresh to show the sleep
 * total as hours and minutes plus a SleepYearView chart. A page whose sleep detail is null, or
 * whose sleep time is zero or less, shows the no-data overlay and dashes, and its chart is given
 * null data. On pages with data, date taps on the chart go to the listener set through
 * setListener. That field is read at tap time, so the listener can be set after pages exist.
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
import com.cylalia.lib_core.widgets.SleepYearView;

import java.util.List;

import app.util.LogWriter;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class SleepYearAdapter extends PagerAdapter {

    /**
     * Log tag, used only when a page with non-null detail data is built.
     */
    private String tag = "SleepYearAdapter";

    private Context context;
    private List<SleepDay> sleepDays;
    /**
     * May stay null; chart taps are then dropped.
     */
    private SleepDateListener listener;

    public SleepYearAdapter(Context context, List<SleepDay> sleepDays) {
        this.context = context;
        this.sleepDays = sleepDays;
    }

    public void setListener(SleepDateListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return sleepDays == null ? 0 : sleepDays.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching so it can be added once below and returned as the page key,
        // which isViewFromObject compares by identity.
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_sleep_year_item, container, false);
        TextView tvHour = view.findViewById(ViewIds.tv_hour);
        TextView tvMin = view.findViewById(ViewIds.tv_min);
        RelativeLayout noDataRl = view.findViewById(ViewIds.rl_no_data);
        SleepYearView sleepYearView = view.findViewById(ViewIds.sv_sleep);
        TextView fallDate = view.findViewById(ViewIds.tv_fall_date);
        TextView awakeDate = view.findViewById(ViewIds.tv_awake_date);

        // ViewPager asks only for positions below getCount; a null list reports zero pages, so
        // this line is never reached with a null list.
        SleepDay sleepDay = sleepDays.get(position);
        HealthSleepDetailData healthSleepDetailData = sleepDay.getSleepData();

        if (healthSleepDetailData != null) {
            LogWriter.logTaggedSimple(tag, "detailData = " + healthSleepDetailData.toString());
            int sleepTime = healthSleepDetailData.getSleepTime();
            if (sleepTime > 0) {
                noDataRl.setVisibility(View.INVISIBLE);
                // The total is split into whole hours and a remainder: 425 gives 7 and 5.
                int hour = sleepTime / 60;
                int min = sleepTime % 60;
                tvHour.setText(hour + "");
                tvMin.setText(min + "");

                // The chart gets the histogram list, the fixed value 12 and the day's date; the
                // empty branches pass the same 12 and date with null data.
                sleepYearView.setData(healthSleepDetailData.getHistogramDataList(), 12, sleepDay.getDate());
                // Tap forwarding is wired only on pages that have data.
                sleepYearView.setListener(new SleepYearView.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        if (listener != null) {
                            listener.onDateSelected(date);
                        }
                    }
                });

            } else {
                // A sleep time of zero or below is handled exactly like a missing detail.
                noDataRl.setVisibility(View.VISIBLE);
                tvHour.setText("--");
                tvMin.setText("--");
                sleepYearView.setData(null, 12, sleepDay.getDate());
            }
        } else {
            noDataRl.setVisibility(View.VISIBLE);
            tvHour.setText("--");
            tvMin.setText("--");
            sleepYearView.setData(null, 12, sleepDay.getDate());
        }

        // The view must be added before it is returned; destroyItem later removes this same
        // object.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Receives the date string that a SleepYearView reports for a tapped point.
     */
    public interface SleepDateListener {
        void onDateSelected(String date);
    }
}
