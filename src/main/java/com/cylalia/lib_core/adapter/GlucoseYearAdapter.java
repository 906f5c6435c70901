/*
 * Backs a ViewPager with one page per GlucoseDay, each entry drawn as a year by a GlucoseYearView.
 * instantiateItem inflates a new page and forwards the chart's date selections to the adapter's
 * OnYearDateListener. It then shows either the average glucose and the readings, or hides the
 * chart behind the no-data panel. The page view is its own key for the pager. getItemPosition
 * returning POSITION_NONE makes every page rebuild on notifyDataSetChanged.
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
import com.cylalia.lib_core.widgets.GlucoseYearView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class GlucoseYearAdapter extends PagerAdapter {

    private Context context;
    private List<GlucoseDay> days;
    /**
     * Optional. It is looked up when a date is selected, so it can be set or replaced after pages
     * are on screen.
     */
    private OnYearDateListener listener;
    public interface OnYearDateListener {
        void onDateSelected(String date);
    }

    public GlucoseYearAdapter(Context context, List<GlucoseDay> days) {
        this.context = context;
        this.days = days;
    }

    public void setListener(OnYearDateListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list is treated as zero pages.
        return days == null ? 0 : days.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports NONE, so the pager throws away and recreates all pages whenever the
        // data changes.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_glucose_year_item, container, false);
        TextView tv_hour = view.findViewById(ViewIds.tv_hour);
        GlucoseYearView sv_step = view.findViewById(ViewIds.sv_step);
        RelativeLayout rl_no_data = view.findViewById(ViewIds.rl_no_data);

        GlucoseDay day = days.get(position);
        // The chart's OnDateSelectListener is bridged to the adapter's own listener and does
        // nothing while that listener is null.
        sv_step.setListener(new GlucoseYearView.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            }
        });
        HealthGlucoseDetailData glucoseData = day.getGlucoseData();
        if (glucoseData != null) {
            int avgGlucose = glucoseData.getAvgGlucose();
            // A zero or negative average selects the no-data layout, the same as missing detail
            // data.
            if (avgGlucose > 0) {
                // The stored average is divided by 10 for display, e.g. 58 becomes 5.8.
                tv_hour.setText(avgGlucose / 10.0f + "");
                rl_no_data.setVisibility(View.INVISIBLE);
                // Unlike the week and month pages, only the chart view is toggled here, since this
                // layout has no rl_data block.
                sv_step.setVisibility(View.VISIBLE);
                // No span count is passed; the chart gets only the readings, the 70 and 30
                // arguments and the entry's date.
                sv_step.setData(glucoseData.getData(), 70, 30, day.getDate());
            } else {
                rl_no_data.setVisibility(View.VISIBLE);
                sv_step.setVisibility(View.INVISIBLE);
                tv_hour.setText("--");
                sv_step.setData(null, 70, 30, day.getDate());
            }
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
            sv_step.setVisibility(View.INVISIBLE);
            tv_hour.setText("--");
            // The hidden chart still receives the date with null readings.
            sv_step.setData(null, 70, 30, day.getDate());
        }

        // Attached here so that destroyItem can remove this same view when the pager drops the
        // page.
        container.addView(view);
        return view;
    }

}
