/*
 * Builds one ViewPager page per HeartDay, each showing the day's average, maximum and minimum
 * heart rate above a HeartRateTouchView chart. instantiateItem inflates, fills and adds a page.
 * The page's own view is the key that isViewFromObject checks, and destroyItem removes it again.
 * Because getItemPosition answers POSITION_NONE, notifyDataSetChanged makes the pager rebuild
 * every page from the current list.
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
import com.cylalia.lib_core.widgets.HeartRateTouchView;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class HeartDayAdapter extends PagerAdapter {

    private List<HeartDay> heartDays;
    private Context context;

    public HeartDayAdapter(Context context, List<HeartDay> heartDays) {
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
        // Makes the pager discard and re-instantiate existing pages on each data change instead of
        // keeping them in place.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.view_heart_day_item, container, false);
        TextView tvAvg = view.findViewById(ViewIds.tv_hour);
        HeartRateTouchView verticalAnimationView = view.findViewById(ViewIds.sv_step);

        TextView tvMax = view.findViewById(ViewIds.tv_max_value);
        TextView tvMin = view.findViewById(ViewIds.tv_min_value);
        RelativeLayout rlNoData = view.findViewById(ViewIds.rl_no_data);

        HeartDay heartDay = heartDays.get(position);
        HealthHeartDetailData healthHeartDetailData = heartDay.getHeartData();

        // There are three outcomes. With no detail data, every figure shows a placeholder. With an
        // average of zero or less, the no-data overlay shows and the average reads "--", while max
        // and min keep the layout's text. Otherwise the figures and the chart are shown.
        if (healthHeartDetailData != null) {
            int avg = healthHeartDetailData.getAvgHeart();
            if (avg > 0) {
                tvAvg.setText(avg + "");
                tvMax.setText(healthHeartDetailData.getMaxHeart() + "");
                tvMin.setText(healthHeartDetailData.getMinHeart() + "");
                rlNoData.setVisibility(View.INVISIBLE);
                verticalAnimationView.setVisibility(View.VISIBLE);
                List<ColumnChartView.ValueBean> heartBeans = healthHeartDetailData.getData();
                // The upper bound starts at 0 and follows the largest sample. The lower bound
                // starts at 40, so it can only move down from there.
                int max = 0, minValue = 40;
                for (ColumnChartView.ValueBean valueBean : heartBeans) {
                    max = Math.max(valueBean.getData(), max);
                    minValue = Math.min(valueBean.getData(), minValue);
                }
                // Round the chart bounds to multiples of ten
                max = (max / 10 + (max % 10 > 0 ? 1 : 0)) * 10;
                minValue = minValue / 10 * 10;
                verticalAnimationView.setData(heartBeans, max, minValue, 0);
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                verticalAnimationView.setVisibility(View.INVISIBLE);
                tvAvg.setText("--");
                // The hidden chart is reset with no samples and a default range of 40 to 100.
                verticalAnimationView.setData(null, 100, 40, 0);
            }

        } else {
            rlNoData.setVisibility(View.VISIBLE);
            verticalAnimationView.setVisibility(View.INVISIBLE);
            tvAvg.setText("--");
            tvMax.setText("--");
            tvMin.setText("--");
            verticalAnimationView.setData(null, 100, 40, 0);
        }
        // The page is inflated without attaching and added here, because the pager expects
        // instantiateItem to add the view it returns.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
