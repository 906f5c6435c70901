/*
 * Builds one ViewPager page per StepDay, each showing that entry's total step count and a
 * StepTouchView chart of its values. instantiateItem inflates the page and picks a data or no-data
 * state from the entry's HealthStepDetailData. In the data state it gives the chart a y-axis
 * maximum rounded up to the next hundred. The page view itself is the key that isViewFromObject
 * matches and destroyItem removes.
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

import com.cylalia.lib_core.bean.health.HealthStepDetailData;
import com.cylalia.lib_core.bean.step.StepDay;
import com.cylalia.lib_core.widgets.ColumnChartView;
import com.cylalia.lib_core.widgets.StepTouchView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * 单日的步数图适配器
 */
public class StepDayAdapter extends PagerAdapter {

    private Context context;

    /**
     * Kept by reference as passed in, so a caller that changes the list must call
     * notifyDataSetChanged for getCount and the pages to follow.
     */
    private List<StepDay> stepDays;

    public StepDayAdapter(Context context, List<StepDay> stepDays) {
        this.context = context;
        this.stepDays = stepDays;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged, so
        // each page is rebuilt from the list's current contents.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return stepDays == null ? 0 : stepDays.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View dayView = LayoutInflater.from(context).inflate(LayoutIds.view_step_day_item, container, false);

        TextView tvStep = (TextView) dayView.findViewById(ViewIds.tv_hour);
        StepTouchView svStep = (StepTouchView) dayView.findViewById(ViewIds.sv_step);
        RelativeLayout rlNoData = (RelativeLayout) dayView.findViewById(ViewIds.rl_no_data);

        StepDay stepDay = stepDays.get(position);
        HealthStepDetailData data = stepDay.getStepData();
        if (data != null) {
            int totalStep = data.getStep();
            // Null data and a total of zero or less end in the same state: the no-data overlay is
            // shown, the chart is hidden, "--" replaces the total, and the chart gets no values on
            // a 1000 scale.
            if (totalStep > 0) {
                tvStep.setText("" + totalStep);
                rlNoData.setVisibility(View.INVISIBLE);
                svStep.setVisibility(View.VISIBLE);

                List<ColumnChartView.ValueBean> dataList = data.getDataList();

                // Starting at 0 means negative values never lower the scale; an empty list leaves
                // 0, and the scale becomes 0.
                int maxStep = 0;
                for (ColumnChartView.ValueBean item : dataList) {
                    maxStep = Math.max(item.getData(), maxStep);
                }
                // Rounds the peak up to whole hundreds: 1234 gives 12 plus 1 for the remainder 34,
                // so the scale is 1300, while 1200 gives 12 with no remainder and stays 1200.
                maxStep = maxStep / 100 + (maxStep % 100 > 0 ? 1 : 0);
                svStep.setData(dataList, 100 * maxStep);
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                svStep.setVisibility(View.INVISIBLE);
                tvStep.setText("--");
                svStep.setData(null, 1000);
            }
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            svStep.setVisibility(View.INVISIBLE);
            tvStep.setText("--");
            svStep.setData(null, 1000);
        }

        container.addView(dayView);
        return dayView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
