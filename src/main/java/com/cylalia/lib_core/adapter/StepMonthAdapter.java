/*
 * Builds one ViewPager page per StepDay covering a month, each with the total step count, a start
 * and end date label, and a StepWeekView chart. The chart is sized to the day count
 * DateUtils.getDaysInMonth reports for the entry's date. Taps on the chart come back as a date
 * string and are forwarded to the listener set through setOnDateSelectListener, typed as the
 * DateSelectListener declared in StepYearAdapter. Pages are re-created on each data change, and
 * the page view is the key that isViewFromObject and destroyItem use.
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
import com.cylalia.lib_core.widgets.StepWeekView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.resources2.ResourceIds;
import app.util.DateUtils;

/**
 * 单月的步数图适配器
 */
public class StepMonthAdapter extends PagerAdapter {

    private Context context;

    private List<StepDay> stepDays;

    /**
     * Read when a chart reports a date, not when the page is built, so a listener set or replaced
     * after pages exist still gets the taps; while it is null the taps are dropped.
     */
    private StepYearAdapter.DateSelectListener dateSelectListener;

    public StepMonthAdapter(Context context, List<StepDay> stepDays) {
        this.context = context;
        this.stepDays = stepDays;
    }

    public void setOnDateSelectListener(StepYearAdapter.DateSelectListener listener) {
        this.dateSelectListener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces ViewPager to rebuild every page on notifyDataSetChanged, so date labels and
        // charts always reflect the current list.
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
        View dayView = LayoutInflater.from(context).inflate(LayoutIds.view_step_month_item, container, false);

        TextView tvStep = (TextView) dayView.findViewById(ViewIds.tv_hour);
        TextView tvFallDate = (TextView) dayView.findViewById(ViewIds.tv_fall_date);
        TextView tvAwakeDate = (TextView) dayView.findViewById(ViewIds.tv_awake_date);
        RelativeLayout rlData = (RelativeLayout) dayView.findViewById(ViewIds.rl_data);
        StepWeekView svStep = (StepWeekView) dayView.findViewById(ViewIds.sv_step);
        RelativeLayout rlNoData = (RelativeLayout) dayView.findViewById(ViewIds.rl_no_data);

        StepDay stepDay = stepDays.get(position);
        // This count goes to setData in all three branches below, so the chart gets its day count
        // even when there is no step data.
        int days = DateUtils.getDaysInMonth(stepDay.getDate());
        HealthStepDetailData data = stepDay.getStepData();

        svStep.setListener(new StepWeekView.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                if (dateSelectListener != null) {
                    dateSelectListener.onDateSelected(date);
                }
            }
        });

        String date = stepDay.getDate();
        if (date != null && !date.isEmpty()) {
            // The end label is the start date moved forward by one less than the month's day
            // count, so the two labels span that many days inclusive; both use the app_date_format
            // pattern.
            String endTime = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(date) - 1, date);
            tvFallDate.setText(DateUtils.reformatDate(date, context.getString(ResourceIds.app_date_format)));
            tvAwakeDate.setText(DateUtils.reformatDate(endTime, context.getString(ResourceIds.app_date_format)));
        } else {
            // A null or empty date shows "--" in both labels, but the chart below still receives
            // the entry's raw date.
            tvFallDate.setText("--");
            tvAwakeDate.setText("--");
        }

        // Null data and a total of zero or less share one state: no-data overlay shown, the data
        // block hidden, "--" as total, and a chart with no values on a 1000 scale.
        if (data != null) {
            int totalStep = data.getStep();
            if (totalStep > 0) {
                tvStep.setText("" + totalStep);
                rlNoData.setVisibility(View.INVISIBLE);
                rlData.setVisibility(View.VISIBLE);

                List<ColumnChartView.ValueBean> dataList = data.getDataList();

                int maxStep = 0;
                for (ColumnChartView.ValueBean item : dataList) {
                    maxStep = Math.max(item.getData(), maxStep);
                }
                // Rounds the peak up to a multiple of 100: a peak of 8050 gives 80 plus 1, so the
                // axis tops out at 8100.
                maxStep = maxStep / 100 + (maxStep % 100 > 0 ? 1 : 0);
                svStep.setData(dataList, 100 * maxStep, stepDay.getDate(), days);
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                rlData.setVisibility(View.INVISIBLE);
                tvStep.setText("--");
                svStep.setData(null, 1000, stepDay.getDate(), days);
            }
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            rlData.setVisibility(View.INVISIBLE);
            tvStep.setText("--");
            svStep.setData(null, 1000, stepDay.getDate(), days);
        }

        container.addView(dayView);
        return dayView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
