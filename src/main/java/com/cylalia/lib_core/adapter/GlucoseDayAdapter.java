/*
 * Backs a ViewPager with one page per GlucoseDay. Each page is inflated fresh in instantiateItem
 * and removed from the container in destroyItem. A page either shows the day's average glucose and
 * passes the day's readings to a GlucoseTouchView, or shows the no-data panel with "--". The
 * no-data case covers a day without detail data and a day whose average is zero or below. The page
 * view itself is the key object the pager tracks, which is why isViewFromObject is a plain
 * identity check.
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
import com.cylalia.lib_core.widgets.GlucoseTouchView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class GlucoseDayAdapter extends PagerAdapter {

    private Context context;
    /**
     * Pages are built from this list as given. getCount treats null as empty, so instantiateItem
     * is only reached with a valid index into a non-null list.
     */
    private List<GlucoseDay> days;

    public GlucoseDayAdapter(Context context, List<GlucoseDay> days) {
        this.context = context;
        this.days = days;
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
        // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged the
        // pager destroys and re-instantiates all pages from the current list instead of keeping
        // old ones.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_glucose_day_item, container, false);
        TextView tv_hour = view.findViewById(ViewIds.tv_hour);
        GlucoseTouchView sv_step = view.findViewById(ViewIds.sv_step);
        RelativeLayout rl_no_data = view.findViewById(ViewIds.rl_no_data);

        GlucoseDay day = days.get(position);
        HealthGlucoseDetailData glucoseData = day.getGlucoseData();
        if (glucoseData != null) {
            int avgGlucose = glucoseData.getAvgGlucose();
            // A zero or negative average is handled the same as missing data, so the chart is
            // shown only when there is a positive average.
            if (avgGlucose > 0) {
                // The stored average is divided by 10 for display, e.g. 56 becomes 5.6 and 120
                // becomes 12.0.
                tv_hour.setText(avgGlucose / 10.0f + "");
                rl_no_data.setVisibility(View.INVISIBLE);
                sv_step.setVisibility(View.VISIBLE);
                sv_step.setData(glucoseData.getData(), 70, 30);
            } else {
                rl_no_data.setVisibility(View.VISIBLE);
                sv_step.setVisibility(View.INVISIBLE);
                tv_hour.setText("--");
                // The chart is still handed null readings, with the same 70 and 30 arguments as
                // the data branch, while it is hidden.
                sv_step.setData(null, 70, 30);
            }
        } else {
            rl_no_data.setVisibility(View.VISIBLE);
            sv_step.setVisibility(View.INVISIBLE);
            tv_hour.setText("--");
            sv_step.setData(null, 70, 30);
        }

        // The page must be attached here because destroyItem later detaches it by the same object.
        container.addView(view);
        return view;
    }

}
