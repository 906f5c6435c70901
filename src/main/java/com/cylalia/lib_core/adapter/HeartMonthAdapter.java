/*
 * Builds one ViewPager page per month entry. Each page shows the average, maximum and minimum
 * heart rate, the month's first and last dates, and a HeartMonthView chart given the month's day
 * count. instantiateItem creates pages, which are keyed by their own view and removed in
 * destroyItem. POSITION_NONE from getItemPosition makes notifyDataSetChanged rebuild all of them.
 * Date taps on a chart are passed on to the HeartMonthDateListener set through setDateListener.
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

import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.heart.HeartDay;
import com.cylalia.lib_core.widgets.ColumnChartView;
import com.cylalia.lib_core.widgets.HeartMonthView;

import java.util.List;

import app.util.DateUtils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class HeartMonthAdapter extends PagerAdapter {

    private List<HeartDay> heartDays;
    private Context context;
    /**
     * Read when a chart reports a date, not when the page is built, so a listener set after pages
     * exist still gets events. When it is null, taps are dropped.
     */
    private HeartMonthDateListener listener;

    public void setDateListener(HeartMonthDateListener heartMonthDateListener) {
        this.listener = heartMonthDateListener;
    }

    public HeartMonthAdapter(Context context, List<HeartDay> heartDays) {
        this.context = context;
        this.heartDays = heartDays;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return heartDays == null ? 0 : heartDays.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.view_heart_month_item, container, false);
        TextView tvAvg = view.findViewById(ViewIds.tv_hour);
        RelativeLayout rlData = view.findViewById(ViewIds.rl_data);

        TextView tvMax = view.findViewById(ViewIds.tv_max_value);
        TextView tvMin = view.findViewById(ViewIds.tv_min_value);
        TextView tvStartTime = view.findViewById(ViewIds.tv_fall_date);
        TextView tvEndTime = view.findViewById(ViewIds.tv_awake_date);
        HeartMonthView verticalAnimationView = view.findViewById(ViewIds.sv_step);
        RelativeLayout rlNoData = view.findViewById(ViewIds.rl_no_data);

        HeartDay heartDay = heartDays.get(position);
        // The number of days in the month containing the entry's date, passed on to the chart with
        // the samples.
        int totalDay = DateUtils.getDaysInMonth(heartDay.getDate());
        String dateStr = heartDay.getDate();
        HealthHeartDetailData healthHeartDetailData = heartDay.getHeartData();

        // The anonymous callback turns the chart's own listener type into this adapter's
        // HeartMonthDateListener.
        verticalAnimationView.setListener(new HeartMonthView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                if (listener != null)
                    listener.onDateSelected(date);
            }
        });
        // With no date, both range labels show "--".
        if (dateStr == null || dateStr.isEmpty()) {
            tvStartTime.setText("--");
            tvEndTime.setText("--");
        } else {
            String startTime = dateStr;
            // The end date is the start date plus the month length minus one. For a start on the
            // first of a 30-day month, it adds 29 days and lands on the 30th. Both dates are then
            // reformatted with the app_date_format string.
            String endTime = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(dateStr) - 1, dateStr);
            tvStartTime.setText(DateUtils.reformatDate(startTime, context.getString(ResourceIds.app_date_format)));
            tvEndTime.setText(DateUtils.reformatDate(endTime, context.getString(ResourceIds.app_date_format)));
        }
        if (healthHeartDetailData != null) {
            int avg = healthHeartDetailData.getAvgHeart();
            // An average of zero or less counts as no data. Both placeholder branches set all
            // three figures to "--" and hide the data block rather than the chart.
            if (avg > 0) {
                tvAvg.setText(avg + "");
                tvMax.setText(healthHeartDetailData.getMaxHeart() + "");
                tvMin.setText(healthHeartDetailData.getMinHeart() + "");
                rlNoData.setVisibility(View.INVISIBLE);
                rlData.setVisibility(View.VISIBLE);
                List<ColumnChartView.ValueBean> heartBeans = healthHeartDetailData.getData();
                int max = 0, minValue = 40;
                // The bounds come from each sample's own max and min. The lower bound starts at
                // 40, so it never ends above 40.
                for (ColumnChartView.ValueBean valueBean : heartBeans) {
                    max = Math.max(valueBean.getMax(), max);
                    minValue = Math.min(valueBean.getMin(), minValue);
                }
                // Round the chart bounds to multiples of ten
                max = (max / 10 + (max % 10 > 0 ? 1 : 0)) * 10;
                minValue = minValue / 10 * 10;
                verticalAnimationView.setData(heartBeans, max, minValue, heartDay.getDate(), totalDay);
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                rlData.setVisibility(View.INVISIBLE);
                tvAvg.setText("--");
                tvMax.setText("--");
                tvMin.setText("--");
                // The chart still gets the date and day count, but with no samples and a default
                // range of 40 to 100.
                verticalAnimationView.setData(null, 100, 40, heartDay.getDate(), totalDay);
            }

        } else {
            rlNoData.setVisibility(View.VISIBLE);
            rlData.setVisibility(View.INVISIBLE);
            tvAvg.setText("--");
            tvMax.setText("--");
            tvMin.setText("--");
            verticalAnimationView.setData(null, 100, 40, heartDay.getDate(), totalDay);
        }
        // Added here because the pager expects instantiateItem to attach the view it returns.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface HeartMonthDateListener {
        void onDateSelected(String date);
    }
}
