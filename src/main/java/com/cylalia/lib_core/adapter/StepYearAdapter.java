/*
 * Builds one ViewPager page per StepDay covering a year, each with the total step count and a
 * StepYearView chart fed the entry's values and date. Chart taps come back as date strings and are
 * forwarded to the listener given to setOnDateSelectListener. DateSelectListener, declared here,
 * is the callback type the week and month adapters also accept. Pages are re-created on every data
 * change, with the page view acting as its own key.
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
import com.cylalia.lib_core.widgets.StepYearView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * 单年的步数图适配器
 */
public class StepYearAdapter extends PagerAdapter {

    private Context context;

    private List<StepDay> stepDays;

    /**
     * Read each time the chart reports a date, so replacing it later takes effect on existing
     * pages; null means taps are ignored.
     */
    private DateSelectListener dateSelectListener;

    public StepYearAdapter(Context context, List<StepDay> stepDays) {
        this.context = context;
        this.stepDays = stepDays;
    }

    public void setOnDateSelectListener(DateSelectListener listener) {
        this.dateSelectListener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged rebuild all pages from the current list rather than keeping
        // earlier charts.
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
        View dayView = LayoutInflater.from(context).inflate(LayoutIds.view_step_year_item, container, false);

        TextView tvStep = (TextView) dayView.findViewById(ViewIds.tv_hour);
        StepYearView svStep = (StepYearView) dayView.findViewById(ViewIds.sv_step);
        RelativeLayout rlNoData = (RelativeLayout) dayView.findViewById(ViewIds.rl_no_data);

        StepDay stepDay = stepDays.get(position);
        // The callback is attached before the data is checked, so it is in place on pages in both
        // the data and no-data state.
        svStep.setListener(new StepYearView.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                if (dateSelectListener != null) {
                    dateSelectListener.onDateSelected(date);
                }
            }
        });
        HealthStepDetailData data = stepDay.getStepData();
        // Both a null record and a total of zero or less hide the chart, show the no-data overlay
        // and "--", and pass no values with a 1000 scale.
        if (data != null) {
            int totalStep = data.getStep();
            if (totalStep > 0) {
                tvStep.setText("" + totalStep);
                rlNoData.setVisibility(View.INVISIBLE);
                svStep.setVisibility(View.VISIBLE);

                List<ColumnChartView.ValueBean> dataList = data.getDataList();

                int maxStep = 0;
                for (ColumnChartView.ValueBean item : dataList) {
                    maxStep = Math.max(item.getData(), maxStep);
                }
                // Rounds the peak up to whole hundreds: 15000 divides evenly into 150, so the
                // scale stays 15000, while 15001 becomes 151 and a scale of 15100.
                maxStep = maxStep / 100 + (maxStep % 100 > 0 ? 1 : 0);
                svStep.setData(dataList, 100 * maxStep, stepDay.getDate());
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                svStep.setVisibility(View.INVISIBLE);
                tvStep.setText("--");
                svStep.setData(null, 1000, stepDay.getDate());
            }
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            svStep.setVisibility(View.INVISIBLE);
            tvStep.setText("--");
            svStep.setData(null, 1000, stepDay.getDate());
        }

        container.addView(dayView);
        return dayView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * One callback type for a tapped date string, reused by StepWeekAdapter and StepMonthAdapter
     * so one handler can serve the week, month and year pagers.
     */
    public interface DateSelectListener {
        void onDateSelected(String date);
    }

}
