/*
 * Backs a ViewPager with one page per GlucoseDay, each entry standing for a seven-day span drawn
 * by a GlucoseWeekView. instantiateItem inflates a fresh page and wires the chart's value
 * selections to the adapter's OnWeekDateListener. It then shows either the average with the
 * readings or the no-data panel. The page view is its own key object, detached again in
 * destroyItem. POSITION_NONE makes all pages rebuild on notifyDataSetChanged.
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
import com.cylalia.lib_core.widgets.GlucoseWeekView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class GlucoseWeekAdapter extends PagerAdapter {

    private Context context;
    private List<GlucoseDay> days;
    /**
     * Optional. The forwarding callback reads this field at selection time, so a listener set
     * after pages were created still receives their events.
     */
    private OnWeekDateListener listener;
    public interface OnWeekDateListener {
        void onDateSelected(String date);
    }

    public GlucoseWeekAdapter(Context context, List<GlucoseDay> days) {
        this.context = context;
        this.days = days;
    }

    public void setListener(OnWeekDateListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, which keeps instantiateItem from being called with the
        // list unset.
        return days == null ? 0 : days.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports itself as changed, so a data refresh rebuilds all of them instead of
        // reusing stale views.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_glucose_week_item, container, false);
        TextView tv_hour = view.findViewById(ViewIds.tv_hour);
        RelativeLayout rl_data = view.findViewById(ViewIds.rl_data);
        GlucoseWeekView sv_step = view.findViewById(ViewIds.sv_step);
        RelativeLayout rl_no_data = view.findViewById(ViewIds.rl_no_data);

        GlucoseDay day = days.get(position);
        // The chart reports selections through onValueSelected, which is translated here into the
        // adapter's onDateSelected.
        sv_step.setListener(new GlucoseWeekView.OnValueSelectedListener() {
            @Override
            public void onValueSelected(String date) {
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            }
        });
        HealthGlucoseDetailData glucoseData = day.getGlucoseData();
        if (glucoseData != null) {
            int avgGlucose = glucoseData.getAvgGlucose();
            // Only a positive average counts as data; zero or below falls through to the no-data
            // layout.
            if (avgGlucose > 0) {
                // The stored average is divided by 10 for display, e.g. 63 becomes 6.3.
                tv_hour.setText(avgGlucose / 10.0f + "");
                rl_no_data.setVisibility(View.INVISIBLE);
                // The whole rl_data block is made visible, not just the chart.
                rl_data.setVisibility(View.VISIBLE);
                // The chart is always given a span of 7 together with the entry's date.
                sv_step.setData(glucoseData.getData(), 70, 30, day.getDate(), 7);
            } else {
                rl_no_data.setVisibility(View.VISIBLE);
                rl_data.setVisibility(View.INVISIBLE);
                tv_hour.setText("--");
                // The chart is still given null readings with the same date and span, so it stays
                // configured while hidden.
                sv_step.setData(null, 70, 30, day.getDate(), 7);
            }
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
            rl_data.setVisibility(View.INVISIBLE);
            tv_hour.setText("--");
            sv_step.setData(null, 70, 30, day.getDate(), 7);
        }

        // The page is attached here and removed by destroyItem using this same returned object.
        container.addView(view);
        return view;
    }

}
