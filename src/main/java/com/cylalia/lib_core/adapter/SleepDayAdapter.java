/*
 * Builds one ViewPager page per SleepDay, showing total sleep as hours and minutes, the
 * fall-asleep and wake dates and times, and a SleepTouchView chart. When sleep data is missing or
 * its sleep time is zero or less, the page shows the no-data overlay and "--" in every text field.
 * Each page view is added to the container in instantiateItem and removed in destroyItem. The page
 * view itself serves as the page key in isViewFromObject. getItemPosition returning POSITION_NONE
 * makes every page rebuild after notifyDataSetChanged.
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
import com.cylalia.lib_core.widgets.SleepTouchView;

import java.util.List;

import app.util.DateUtils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class SleepDayAdapter extends PagerAdapter {
    private Context context;
    /**
     * Pages follow this list's order; a null list yields zero pages.
     */
    private List<SleepDay> days;

    public SleepDayAdapter(Context context, List<SleepDay> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes that method's
        // addView.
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
        // Reporting every page as gone makes the pager destroy and recreate all pages on
        // notifyDataSetChanged, so changed SleepDay data is redrawn.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_sleep_day_item, container, false);

        TextView tv_hour = view.findViewById(ViewIds.tv_hour);             // 小时
        TextView tv_min = view.findViewById(ViewIds.tv_min);               // 分钟
        SleepTouchView sv_sleep = view.findViewById(ViewIds.sv_sleep);     // 睡眠折线图
        TextView tv_fall_date = view.findViewById(ViewIds.tv_fall_date);   // 入睡日期
        TextView tv_awake_date = view.findViewById(ViewIds.tv_awake_date); // 醒来日期
        TextView tv_fall_date_value = view.findViewById(ViewIds.tv_fall_date_value);
        TextView tv_awake_date_value = view.findViewById(ViewIds.tv_awake_date_value);
        RelativeLayout rl_no_data = view.findViewById(ViewIds.rl_no_data);


        // 显示数据
        SleepDay sleepDay = days.get(position);
        HealthSleepDetailData detailData = sleepDay.getSleepData();
        if (detailData != null) {
            int sleepTime = detailData.getSleepTime();
            // A sleep time of zero or below is handled exactly like missing data.
            if (sleepTime <= 0) {
                rl_no_data.setVisibility(View.VISIBLE);
                tv_hour.setText("--");
                tv_min.setText("--");

                tv_fall_date.setText("--");
                tv_awake_date.setText("--");
                tv_fall_date_value.setText(context.getString(ResourceIds.app_fall_sleep_value, "--"));
                tv_awake_date_value.setText(context.getString(ResourceIds.app_awake_sleep_value, "--"));
            } else {
                rl_no_data.setVisibility(View.INVISIBLE);
                // sleepTime is split as minutes: 445 gives 7 hours (445 / 60) and 25 minutes (445
                // % 60).
                int hour = sleepTime / 60;
                int min = sleepTime % 60;

                // Appending "" makes a String; an int alone would call the setText overload that
                // takes a resource id.
                tv_hour.setText(hour + "");
                tv_min.setText(min + "");

                String fall_date_time = detailData.getFallSleepTime();  // 入睡时间
                String awake_date_time = detailData.getAwakeDateTime(); // 醒来时间

                if (fall_date_time != null && !fall_date_time.isEmpty()) {
                    // The value is split on a single space: part 0 is the date, reformatted with
                    // app_date_format, and part 1 is the time placed into app_fall_sleep_value, so
                    // the value must hold both parts.
                    String[] data_array = fall_date_time.split(" ");

                    tv_fall_date.setText(DateUtils.reformatDate(data_array[0], context.getString(ResourceIds.app_date_format)));
                    tv_fall_date_value.setText(context.getString(ResourceIds.app_fall_sleep_value, data_array[1]));
                } else {
                    tv_fall_date.setText("--");
                    tv_fall_date_value.setText(context.getString(ResourceIds.app_fall_sleep_value, "--"));
                }

                if (awake_date_time != null && !awake_date_time.isEmpty()) {
                    // Same split as the fall-asleep value, with part 1 placed into
                    // app_awake_sleep_value.
                    String[] data_array = awake_date_time.split(" ");

                    tv_awake_date.setText(DateUtils.reformatDate(data_array[0], context.getString(ResourceIds.app_date_format)));
                    tv_awake_date_value.setText(context.getString(ResourceIds.app_awake_sleep_value, data_array[1]));
                } else {
                    tv_awake_date.setText("--");
                    tv_awake_date_value.setText(context.getString(ResourceIds.app_awake_sleep_value, "--"));
                }
            }
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
            tv_hour.setText("--");
            tv_min.setText("--");

            tv_fall_date.setText("--");
            tv_awake_date.setText("--");
            tv_fall_date_value.setText(context.getString(ResourceIds.app_fall_sleep_value, "--"));
            tv_awake_date_value.setText(context.getString(ResourceIds.app_awake_sleep_value, "--"));
        }
        // Called on every path, so the chart also receives null when the day has no detail data.
        sv_sleep.setData(detailData);
        // The pager needs the page attached to the container before the view is returned as its
        // key.
        container.addView(view);
        return view;
    }
}
