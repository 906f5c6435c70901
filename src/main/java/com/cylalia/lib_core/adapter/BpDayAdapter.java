/*
 * Supplies ViewPager pages that each show one day's blood pressure: an average reading label and a
 * BpTouchView chart, or a no-data panel in their place. Each page is inflated fresh in
 * instantiateItem from the BpDay at that position and added to the container. The view itself is
 * returned as the page key, so isViewFromObject compares by identity and destroyItem only has to
 * remove it.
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
import com.cylalia.lib_core.widgets.BpTouchView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class BpDayAdapter extends PagerAdapter {
    private Context context;
    private List<BpDay> days;

    public BpDayAdapter(Context context, List<BpDay> days) {
        this.context = context;
        this.days = days;
    }
    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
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
        // Answering POSITION_NONE for every page makes the ViewPager destroy and rebuild all live
        // pages after notifyDataSetChanged, so changes to the days list appear; otherwise pages
        // that already exist keep their old data.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_bp_day_item,
                container, false);
        TextView tvHour = view.findViewById(ViewIds.tv_hour);
        BpTouchView svStep = view.findViewById(ViewIds.sv_step);
        RelativeLayout rlNoData = view.findViewById(ViewIds.rl_no_data);
        BpDay day = days.get(position);
        HealthBloodDetailData bloodData = day.getBloodData();
        // A missing record and a record with no positive systolic average get the same no-data
        // display.
        if (bloodData == null) {
            rlNoData.setVisibility(View.VISIBLE);
            svStep.setVisibility(View.INVISIBLE);
            tvHour.setText("--");
            // The chart still receives null series so it keeps no leftover data while hidden.
            svStep.setData(null, null);
        } else {
            int avgSBP = bloodData.getAvgSBP();
            int avgDBP = bloodData.getAvgDBP();
            // Only a positive systolic average counts as data; the diastolic value is not checked.
            if (avgSBP > 0) {
                // For example avgSBP 120 and avgDBP 80 produce the label "120/80".
                tvHour.setText(avgSBP + "/" + avgDBP);
                rlNoData.setVisibility(View.INVISIBLE);
                svStep.setVisibility(View.VISIBLE);
                svStep.setData(bloodData.getSbpData(), bloodData.getDbpData());
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                svStep.setVisibility(View.INVISIBLE);
                tvHour.setText("--");
                svStep.setData(null, null);
            }
        }
        container.addView(view);
        return view;
    }
}
