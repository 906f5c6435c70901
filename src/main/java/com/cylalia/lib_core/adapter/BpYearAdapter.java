/*
 * Supplies ViewPager pages that each show a year of blood pressure data: an average reading label
 * and a BpYearView chart keyed by the BpDay's date. Each page is inflated fresh per position,
 * added to the container and returned as its own key for identity matching. Selections made in a
 * page's chart reach the outside through this adapter's DateSelectListener. Unlike the week and
 * month pages, no day span is passed to the chart, and only the chart is hidden when there is no
 * data.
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
import com.cylalia.lib_core.widgets.BpYearView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class BpYearAdapter extends PagerAdapter {
    private Context context;
    private List<BpDay> days;
    /**
     * Checked at selection time; a null value means picked dates are ignored.
     */
    private DateSelectListener listener;

    public BpYearAdapter(Context context, List<BpDay> days) {
        this.context = context;
        this.days = days;
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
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
        // Every page reports POSITION_NONE, so notifyDataSetChanged rebuilds them all with the
        // current list.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_bp_year_item,
                container, false);
        TextView tvHour = view.findViewById(ViewIds.tv_hour);
        BpYearView svStep = view.findViewById(ViewIds.sv_step);
        RelativeLayout rlNoData = view.findViewById(ViewIds.rl_no_data);
        BpDay day = days.get(position);
        // Forwards each selection from this page's chart to the adapter-level listener.
        svStep.setListener(new BpYearView.DateSelectListener() {
            @Override
            public void onDateSelected(String s) {
                if (listener != null) {
                    listener.onDateSelected(s);
                }
            }
        });
        HealthBloodDetailData bloodData = day.getBloodData();
        if (bloodData == null) {
            rlNoData.setVisibility(View.VISIBLE);
            // Only the chart is hidden; the no-data panel takes its place.
            svStep.setVisibility(View.INVISIBLE);
            tvHour.setText("--");
            // The date is still passed so the chart knows which year it covers without series.
            svStep.setData(null, null, day.getDate());
        } else {
            int avgSBP = bloodData.getAvgSBP();
            int avgDBP = bloodData.getAvgDBP();
            // A positive systolic average is the only test for showing data.
            if (avgSBP > 0) {
                tvHour.setText(avgSBP + "/" + avgDBP);
                rlNoData.setVisibility(View.INVISIBLE);
                svStep.setVisibility(View.VISIBLE);
                svStep.setData(bloodData.getSbpData(), bloodData.getDbpData(), day.getDate());
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                svStep.setVisibility(View.INVISIBLE);
                tvHour.setText("--");
                svStep.setData(null, null, day.getDate());
            }
        }
        container.addView(view);
        return view;
    }

    /**
     * Callback for a value picked inside a year page; its format is whatever BpYearView passes.
     */
    public interface DateSelectListener {
        void onDateSelected(String s);
    }
}
