/*
 * Supplies ViewPager pages that each cover one month of blood pressure data: a date range from the
 * BpDay's date to the end of that month, an average reading, and a BpMonthView chart sized to the
 * month's day count. Pages are inflated fresh per position and returned as their own keys. Dates
 * picked in a page's chart are forwarded through this adapter's DateSelectListener to whoever
 * registered with setListener.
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

import com.cylalia.lib_core.bean.blood.BpDay;
import com.cylalia.lib_core.bean.health.HealthBloodDetailData;
import com.cylalia.lib_core.widgets.BpMonthView;

import java.util.List;

import app.util.DateUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class BpMonthAdapter extends PagerAdapter {
    private Context context;
    private List<BpDay> days;
    /**
     * Read when a date is picked, not when a page is built, so a listener set after pages exist
     * still receives selections; while it is null, selections are dropped.
     */
    private BpMonthAdapter.DateSelectListener listener;

    public BpMonthAdapter(Context context, List<BpDay> days) {
        this.context = context;
        this.days = days;
    }

    public void setListener(BpMonthAdapter.DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so new data in the days
        // list is shown.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_bp_month_item,
                container, false);
        TextView tvHour = view.findViewById(ViewIds.tv_hour);
        RelativeLayout rlData = view.findViewById(ViewIds.rl_data);
        TextView tvFallDate = view.findViewById(ViewIds.tv_fall_date);
        TextView tvAwakeDate = view.findViewById(ViewIds.tv_awake_date);
        BpMonthView svStep = view.findViewById(ViewIds.sv_step);
        RelativeLayout rlNoData = view.findViewById(ViewIds.rl_no_data);
        BpDay day = days.get(position);
        // The month's day count becomes the chart's span, in both the data and no-data paths.
        int daysInMonth = DateUtils.getDaysInMonth(day.getDate());
        HealthBloodDetailData bloodData = day.getBloodData();
        // Each page's chart hands picked dates to the adapter-level listener through this bridge.
        svStep.setListener(new BpMonthView.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            }
        });
        // A null or empty date shows a dash in both range labels.
        if (day.getDate() != null && !day.getDate().isEmpty()) {
            String date = day.getDate();
            // The end date is daysInMonth - 1 days after the start, e.g. 30 days later for a
            // 31-day month, so the two labels span daysInMonth days inclusive.
            String endDate = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(date) - 1, date);
            // Both labels use the app's localized date format string.
            tvFallDate.setText(DateUtils.reformatDate(date, context.getString(ResourceIds.app_date_format)));
            tvAwakeDate.setText(DateUtils.reformatDate(endDate, context.getString(ResourceIds.app_date_format)));
        } else {
            tvFallDate.setText("--");
            tvAwakeDate.setText("--");
        }
        if (bloodData == null) {
            rlNoData.setVisibility(View.VISIBLE);
            // The whole data group, range labels and chart together, is hidden here, not just the
            // chart.
            rlData.setVisibility(View.INVISIBLE);
            tvHour.setText("--");
            // The chart still gets the date and span so its axis can be laid out without series.
            svStep.setData(null, null, day.getDate(), daysInMonth);
        } else {
            int avgSBP = bloodData.getAvgSBP();
            int avgDBP = bloodData.getAvgDBP();
            // Only a positive systolic average counts as data; otherwise the no-data layout is
            // used.
            if (avgSBP > 0) {
                tvHour.setText(avgSBP + "/" + avgDBP);
                rlNoData.setVisibility(View.INVISIBLE);
                rlData.setVisibility(View.VISIBLE);
                svStep.setData(bloodData.getSbpData(), bloodData.getDbpData(), day.getDate(), daysInMonth);
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                rlData.setVisibility(View.INVISIBLE);
                tvHour.setText("--");
                svStep.setData(null, null, day.getDate(), daysInMonth);
            }
        }
        container.addView(view);
        return view;
    }

    /**
     * Callback for a date picked inside any month page; the string comes from BpMonthView as is.
     */
    public interface DateSelectListener {
        void onDateSelected(String date);
    }
}
