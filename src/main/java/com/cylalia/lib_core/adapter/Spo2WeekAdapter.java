/*
 * Supplies one ViewPager page per Spo2Day for a week view of blood-oxygen data: the average
 * reading and a Spo2WeekView chart. Each page is inflated anew. Its chart's selections are
 * forwarded to the listener from setListener, and then the page is filled from the detail data.
 * When the detail is null or its average is zero or less, the data block is hidden, the no-data
 * overlay is shown, dashes are displayed and the chart is given null.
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

import com.cylalia.lib_core.bean.health.HealthOxygenDetailData;
import com.cylalia.lib_core.bean.spo2.Spo2Day;
import com.cylalia.lib_core.widgets.Spo2WeekView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class Spo2WeekAdapter extends PagerAdapter {

    private Context context;
    private List<Spo2Day> spo2Days;
    /**
     * Null by default; selections are then ignored.
     */
    private Spo2WeekDateListener listener;

    public Spo2WeekAdapter(Context context, List<Spo2Day> spo2Days) {
        this.context = context;
        this.spo2Days = spo2Days;
    }

    public void setListener(Spo2WeekDateListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return spo2Days == null ? 0 : spo2Days.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and recreate every page, so pages
        // always reflect the current list.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Not attached at inflation; it is added to the container below and returned as the key
        // that isViewFromObject compares by identity.
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_spo2_week_item, container, false);
        TextView tvStep = view.findViewById(ViewIds.tv_hour);
        RelativeLayout dataRl = view.findViewById(ViewIds.rl_data);
        Spo2WeekView stepView = view.findViewById(ViewIds.sv_step);
        RelativeLayout noDataRl = view.findViewById(ViewIds.rl_no_data);

        Spo2Day spo2Day = spo2Days.get(position);
        // Wired on every page, with or without data; the listener field is read at each selection,
        // so it may be set after the page is built.
        stepView.setListener(new Spo2WeekView.SelectListener() {
            @Override
            public void onSelected(String date) {
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            }
        });

        HealthOxygenDetailData detailData = spo2Day.getSpo2Data();

        if (detailData != null) {
            int avgSpo2 = detailData.getAvgOxygen();
            // Only a positive average counts as data; zero or below falls through to the no-data
            // layout.
            if (avgSpo2 > 0) {

                tvStep.setText(avgSpo2 + "");
                noDataRl.setVisibility(View.INVISIBLE);
                dataRl.setVisibility(View.VISIBLE);
                // The chart gets the detail list, the entry date and the fixed value 7; every
                // branch passes the same date and 7, and only the data differs.
                stepView.setData(detailData.getData(), spo2Day.getDate(), 7);
            } else {
                noDataRl.setVisibility(View.VISIBLE);
                dataRl.setVisibility(View.INVISIBLE);
                tvStep.setText("--");
                stepView.setData(null, spo2Day.getDate(), 7);
            }
        } else {
            noDataRl.setVisibility(View.VISIBLE);
            dataRl.setVisibility(View.INVISIBLE);
            tvStep.setText("--");
            stepView.setData(null, spo2Day.getDate(), 7);
        }

        // Added before returning so destroyItem can later remove the same object.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface Spo2WeekDateListener {
        void onDateSelected(String date);
    }
}
