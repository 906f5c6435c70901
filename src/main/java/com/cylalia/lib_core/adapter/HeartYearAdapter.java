/*
 * Builds one ViewPager page per year entry, showing the average, maximum and minimum heart rate
 * and a HeartYearView chart. instantiateItem inflates, fills and adds a page, and the page's own
 * view is its key for isViewFromObject and destroyItem. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page. Dates selected on a chart are passed to
 * the HeartYearDateListener set through setDateListener.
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

import com.cylalia.lib_core.bean.health.HealthHeartDetailData;
import com.cylalia.lib_core.bean.heart.HeartDay;
import com.cylalia.lib_core.widgets.ColumnChartView;
import com.cylalia.lib_core.widgets.HeartYearView;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class HeartYearAdapter extends PagerAdapter {

    private List<HeartDay> heartDays;
    private Context context;
    /**
     * Read at the moment a chart reports a date, so it may be set after pages are built. When it
     * is null, selections are dropped.
     */
    private HeartYearDateListener listener;

    public void setDateListener(HeartYearDateListener heartYearDateListener) {
        this.listener = heartYearDateListener;
    }

    public HeartYearAdapter(Context context, List<HeartDay> heartDays) {
        this.context = context;
        this.heartDays = heartDays;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return heartDays == null ? 0 : heartDays.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes existing pages be destroyed and re-instantiated whenever the data set changes.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.view_heart_year_item, container, false);
        TextView tvAvg = view.findViewById(ViewIds.tv_hour);
        TextView tvMax = view.findViewById(ViewIds.tv_max_value);
        TextView tvMin = view.findViewById(ViewIds.tv_min_value);
        HeartYearView verticalAnimationView = view.findViewById(ViewIds.sv_step);
        RelativeLayout rlNoData = view.findViewById(ViewIds.rl_no_data);

        HeartDay heartDay = heartDays.get(position);

        // Turns the chart's OnDateSelectListener into this adapter's HeartYearDateListener.
        verticalAnimationView.setListener(new HeartYearView.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                if (listener != null)
                    listener.onDateSelected(date);
            }
        });
        HealthHeartDetailData healthHeartDetailData = heartDay.getHeartData();
        if (healthHeartDetailData != null) {
            int avg = healthHeartDetailData.getAvgHeart();
            // An average of zero or less takes the no-data path. All three figures become "--",
            // and the chart view itself is hidden rather than a separate data block.
            if (avg > 0) {
                tvAvg.setText(avg + "");
                tvMax.setText(healthHeartDetailData.getMaxHeart() + "");
                tvMin.setText(healthHeartDetailData.getMinHeart() + "");
                rlNoData.setVisibility(View.INVISIBLE);
                verticalAnimationView.setVisibility(View.VISIBLE);
                List<ColumnChartView.ValueBean> heartBeans = healthHeartDetailData.getData();
                // The upper bound grows from 0 with each sample's max. The lower bound shrinks
                // from 40 with each sample's min, so it cannot exceed 40.
                int max = 0, minValue = 40;
                for (ColumnChartView.ValueBean valueBean : heartBeans) {
                    max = Math.max(valueBean.getMax(), max);
                    minValue = Math.min(valueBean.getMin(), minValue);
                }
                // Round the chart bounds to multiples of ten
                max = (max / 10 + (max % 10 > 0 ? 1 : 0)) * 10;
                minValue = minValue / 10 * 10;
                // Unlike the week and month pagers, the year chart receives only the date and no
                // day count.
                verticalAnimationView.setData(heartBeans, max, minValue, heartDay.getDate());
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                verticalAnimationView.setVisibility(View.INVISIBLE);
                tvAvg.setText("--");
                tvMax.setText("--");
                tvMin.setText("--");
                verticalAnimationView.setData(null, 100, 40, heartDay.getDate());
            }

        } else {
            rlNoData.setVisibility(View.VISIBLE);
            verticalAnimationView.setVisibility(View.INVISIBLE);
            tvAvg.setText("--");
            tvMax.setText("--");
            tvMin.setText("--");
            // The chart is reset with no samples and a default range of 40 to 100 while it is
            // hidden.
            verticalAnimationView.setData(null, 100, 40, heartDay.getDate());
        }
        // Added here because the pager expects instantiateItem to attach the view it returns.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface HeartYearDateListener {
        void onDateSelected(String date);
    }
}
