/*
 * Supplies one ViewPager page per Spo2Day, each freshly inflated to show the average blood-oxygen
 * reading and a Spo2TouchView chart of the detail data. A page counts as having data only when the
 * detail is non-null and its average is above zero. Otherwise the no-data overlay is shown, the
 * chart is hidden and given null, and dashes are displayed. Unlike the week, month and year
 * adapters here, it takes no listener and forwards no chart taps.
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
import com.cylalia.lib_core.widgets.Spo2TouchView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class Spo2DayAdapter extends PagerAdapter {

    private Context context;
    /**
     * A null list gives zero pages through getCount.
     */
    private List<Spo2Day> spo2Days;


    public Spo2DayAdapter(Context context, List<Spo2Day> spo2Days) {
        this.context = context;
        this.spo2Days = spo2Days;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return spo2Days == null ? 0 : spo2Days.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged, so changes to the list are
        // shown.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Not attached at inflation; it is added to the container below and returned as the page
        // key.
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_spo2_day_item, container, false);
        TextView tvStep = view.findViewById(ViewIds.tv_hour);
        Spo2TouchView stepView = view.findViewById(ViewIds.sv_step);
        RelativeLayout noDataRl = view.findViewById(ViewIds.rl_no_data);

        Spo2Day spo2Day = spo2Days.get(position);
        HealthOxygenDetailData detailData = spo2Day.getSpo2Data();

        if (detailData != null) {
            int avgSpo2 = detailData.getAvgOxygen();
            // An average of zero or below is treated the same as missing data.
            if (avgSpo2 > 0) {

                tvStep.setText(avgSpo2 + "");
                noDataRl.setVisibility(View.INVISIBLE);
                stepView.setVisibility(View.VISIBLE);
                // The chart is made visible and fed the detail list; both no-data branches hide it
                // and pass null instead.
                stepView.setData(detailData.getData());
            } else {
                noDataRl.setVisibility(View.VISIBLE);
                stepView.setVisibility(View.INVISIBLE);
                tvStep.setText("--");
                stepView.setData(null);
            }
        } else {
            noDataRl.setVisibility(View.VISIBLE);
            stepView.setVisibility(View.INVISIBLE);
            tvStep.setText("--");
            stepView.setData(null);
        }

        // Adding before returning lets destroyItem remove this exact view later.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
