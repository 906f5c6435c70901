/*
 * Builds one ViewPager page per week entry, each with the average, maximum and minimum heart rate
 * and a HeartWeekView chart spanning seven days. Pages are inflated and added in instantiateItem,
 * matched by identity in isViewFromObject and removed in destroyItem. Because getItemPosition
 * returns POSITION_NONE, every page is rebuilt on notifyDataSetChanged. Item selections on a chart
 * are passed on as dates to the HeartWeekDateListener.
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
import com.cylalia.lib_core.widgets.HeartWeekView;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class HeartWeekAdapter extends PagerAdapter {

    private List<HeartDay> heartDays;
    private Context context;
    /**
     * Looked up when a selection arrives, so setting it after pages exist still takes effect. When
     * it is null, selections are ignored.
     */
    private HeartWeekDateListener listener;

    public void setDateListener(HeartWeekDateListener heartWeekDateListener) {
        this.listener = heartWeekDateListener;
    }

    public HeartWeekAdapter(Context context, List<HeartDay> heartDays) {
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
        // Makes existing pages be destroyed and rebuilt on every data change.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.view_heart_week_item, container, false);
        TextView tvAvg = view.findViewById(ViewIds.tv_hour);
        RelativeLayout rlData = view.findViewById(ViewIds.rl_data);
        TextView tvMax = view.findViewById(ViewIds.tv_max_value);
        TextView tvMin = view.findViewById(ViewIds.tv_min_value);
        HeartWeekView verticalAnimationView = view.findViewById(ViewIds.sv_step);
        RelativeLayout rlNoData = view.findViewById(ViewIds.rl_no_data);

        HeartDay heartDay = heartDays.get(position);
        // Fixed at seven for every page, whereas the month pager works the count out from the
        // date.
        int totalDay = 7;

        // Turns the chart's onItemSelected callback into this adapter's onDateSelected.
        verticalAnimationView.setListener(new HeartWeekView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String date) {
                if (listener != null)
                    listener.onDateSelected(date);
            }
        });

        HealthHeartDetailData healthHeartDetailData = heartDay.getHeartData();
        if (healthHeartDetailData != null) {
            int avg = healthHeartDetailData.getAvgHeart();
            // An average of zero or less is shown as no data: the data block is hidden, the
            // overlay is shown and all three figures read "--".
            if (avg > 0) {
                tvAvg.setText(avg + "");
                tvMax.setText(healthHeartDetailData.getMaxHeart() + "");
                tvMin.setText(healthHeartDetailData.getMinHeart() + "");
                rlNoData.setVisibility(View.INVISIBLE);
                rlData.setVisibility(View.VISIBLE);
                List<ColumnChartView.ValueBean> heartBeans = healthHeartDetailData.getData();
                int max = 0, minValue = 40;
                // The upper bound tracks the largest sample max, starting from 0. The lower bound
                // tracks the smallest sample min, starting from 40, so it is never above 40.
                for (ColumnChartView.ValueBean valueBean : heartBeans) {
                    max = Math.max(valueBean.getMax(), max);
                    minValue = Math.min(valueBean.getMin(), minValue);
                }
                // Round the chart bounds to multiples of ten
                max = (max / 10 + (max % 10 > 0 ? 1 : 0)) * 10;
                minValue = minValue / 10 * 10;
                verticalAnimationView.setData(heartBeans, max, minValue, heartDay.getDate(), totalDay);
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                rlData.setVisibility(View.INVISIBLE);
                tvAvg.setText("--");
                tvMax.setText("--");
                tvMin.setText("--");
                // The chart keeps the week's date and length but gets no samples and a default
                // range of 40 to 100.
                verticalAnimationView.setData(null, 100, 40, heartDay.getDate(), totalDay);
            }

        } else {
            rlNoData.setVisibility(View.VISIBLE);
            rlData.setVisibility(View.INVISIBLE);
            tvAvg.setText("--");
            tvMax.setText("--");
            tvMin.setText("--");
            verticalAnimationView.setData(null, 100, 40, heartDay.getDate(), totalDay);
        }
        // Added to the container here, because the pager expects instantiateItem to attach the
        // view it returns.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface HeartWeekDateListener {
        void onDateSelected(String date);
    }
}
