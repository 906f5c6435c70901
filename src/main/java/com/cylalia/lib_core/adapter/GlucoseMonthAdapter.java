/*
 * Backs a ViewPager with one page per GlucoseDay, where each entry's date starts a month shown by
 * a GlucoseMonthView. instantiateItem inflates a fresh page and labels it with the start date and
 * an end date computed from the month length. It then either shows the average with the readings
 * or switches to the no-data panel. Date taps on the chart are forwarded to the adapter's
 * OnMonthDateListener, which may be set after pages exist because the field is read at tap time.
 * Pages are detached in destroyItem and all rebuilt on notifyDataSetChanged because
 * getItemPosition returns POSITION_NONE.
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

import com.cylalia.lib_core.bean.glucose.GlucoseDay;
import com.cylalia.lib_core.bean.health.HealthGlucoseDetailData;
import com.cylalia.lib_core.widgets.GlucoseMonthView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DateUtils;

public class GlucoseMonthAdapter extends PagerAdapter {

    private Context context;
    private List<GlucoseDay> days;
    /**
     * Optional. It is read when a date is tapped rather than when the page is built, so replacing
     * or clearing it affects pages already on screen.
     */
    private OnMonthDateListener listener;
    public interface OnMonthDateListener {
        void onDateSelected(String date);
    }

    public GlucoseMonthAdapter(Context context, List<GlucoseDay> days) {
        this.context = context;
        this.days = days;
    }

    public void setListener(OnMonthDateListener listener) {
        this.listener = listener;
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
        // Forces every page to be rebuilt on notifyDataSetChanged, since the pager never keeps a
        // page whose position is reported as NONE.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_glucose_month_item, container, false);
        TextView tv_hour = view.findViewById(ViewIds.tv_hour);
        RelativeLayout rl_data = view.findViewById(ViewIds.rl_data);
        TextView tv_fall_date = view.findViewById(ViewIds.tv_fall_date);
        TextView tv_awake_date = view.findViewById(ViewIds.tv_awake_date);
        GlucoseMonthView sv_step = view.findViewById(ViewIds.sv_step);
        RelativeLayout rl_no_data = view.findViewById(ViewIds.rl_no_data);

        GlucoseDay day = days.get(position);
        // This local shadows the days list field and holds the number of days in the entry's
        // month, which the chart receives in every branch below.
        int days = DateUtils.getDaysInMonth(day.getDate());
        HealthGlucoseDetailData glucoseData = day.getGlucoseData();
        // The chart's own listener type is bridged to the adapter's interface, and the null check
        // lets selections be ignored until a listener is set.
        sv_step.setListener(new GlucoseMonthView.OnSelectListener() {
            @Override
            public void onDateSelected(String date) {
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            }
        });
        String day_start = day.getDate();
        // A null or empty date leaves both range labels as "--" instead of formatting them.
        if (day_start != null && !day_start.isEmpty()) {
            // The end date is the start plus daysInMonth - 1 days through DateUtils.addDaysToDate,
            // e.g. a 31-day month gives an offset of 30.
            String day_end = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(day_start) - 1, day_start);
            // Both labels use the app_date_format string resource as the pattern for
            // DateUtils.reformatDate.
            tv_fall_date.setText(DateUtils.reformatDate(day_start, context.getString(ResourceIds.app_date_format)));
            tv_awake_date.setText(DateUtils.reformatDate(day_end, context.getString(ResourceIds.app_date_format)));
        }else {
            tv_fall_date.setText("--");
            tv_awake_date.setText("--");
        }
        if (glucoseData != null) {
            int avgGlucose = glucoseData.getAvgGlucose();
            if (avgGlucose > 0) {
                // The stored average is divided by 10 for display, e.g. 56 shows as 5.6.
                tv_hour.setText(avgGlucose / 10.0f + "");
                rl_no_data.setVisibility(View.INVISIBLE);
                // Here the whole rl_data block is toggled rather than only the chart, so the date
                // range labels hide together with it.
                rl_data.setVisibility(View.VISIBLE);
                sv_step.setData(glucoseData.getData(), 70, 30, day.getDate(), days);
            } else {
                rl_no_data.setVisibility(View.VISIBLE);
                rl_data.setVisibility(View.INVISIBLE);
                tv_hour.setText("--");
                sv_step.setData(null, 70, 30, day.getDate(), days);
            }
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
            rl_data.setVisibility(View.INVISIBLE);
            tv_hour.setText("--");
            // Without detail data the chart still receives the date and month length, only with
            // null readings.
            sv_step.setData(null, 70, 30, day.getDate(), days);
        }

        // Attached here so destroyItem can detach the same object when the page leaves the pager.
        container.addView(view);
        return view;
    }
}
