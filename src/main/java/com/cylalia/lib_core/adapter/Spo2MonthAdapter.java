/*
 * Supplies one ViewPager page per Spo2Day holding a month of blood-oxygen data: the average
 * reading, a Spo2MonthView chart sized by the month's day count, and labels for the first and last
 * dates of the span. Chart selections go through the listener set with setListener, which is
 * looked up when each selection happens. When the detail is null or its average is not positive,
 * the page shows the no-data overlay, hides the data block and passes null to the chart. The date
 * labels are filled in either case.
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
import com.cylalia.lib_core.widgets.Spo2MonthView;

import java.util.List;

import app.util.DateUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class Spo2MonthAdapter extends PagerAdapter {

    private Context context;
    private List<Spo2Day> spo2Days;
    /**
     * Optional; while it is null, chart selections are ignored.
     */
    private Spo2MonthDateListener listener;

    public Spo2MonthAdapter(Context context, List<Spo2Day> spo2Days) {
        this.context = context;
        this.spo2Days = spo2Days;
    }

    public void setListener(Spo2MonthDateListener listener) {
        this.listener = listener;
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
        // POSITION_NONE rebuilds all pages on notifyDataSetChanged, so new list contents replace
        // old pages.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated detached, then added to the container and returned as the page key.
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_spo2_month_item, container, false);
        TextView tvStep = view.findViewById(ViewIds.tv_hour);
        RelativeLayout dataRl = view.findViewById(ViewIds.rl_data);
        TextView fallDate = view.findViewById(ViewIds.tv_fall_date);
        TextView awakeDate = view.findViewById(ViewIds.tv_awake_date);
        Spo2MonthView stepView = view.findViewById(ViewIds.sv_step);
        RelativeLayout noDataRl = view.findViewById(ViewIds.rl_no_data);

        Spo2Day spo2Day = spo2Days.get(position);
        // Day count for the entry's month; it is passed to the chart in every branch below.
        int daysInMonth = DateUtils.getDaysInMonth(spo2Day.getDate());
        HealthOxygenDetailData detailData = spo2Day.getSpo2Data();


        // Wired before the data is set, on pages with and without data; the listener field is read
        // per selection, so a later setListener call still takes effect.
        stepView.setListener(new Spo2MonthView.OnSelectListener() {
            @Override
            public void onSelect(String date) {
                if (listener != null) {
                    listener.onDateSelected(date);
                }
            }
        });

        String date = spo2Day.getDate();
        // A null or empty date puts dashes in both labels and skips the date helpers.
        if (date != null && !date.isEmpty()) {
            // The end date is the start plus days-in-month minus one: for a 31-day month starting
            // on its first day, adding 30 gives its last day.
            String dateEnd = DateUtils.addDaysToDate(DateUtils.getDaysInMonth(date) - 1, date);
            // Both labels use the app's date format string resource.
            fallDate.setText(DateUtils.reformatDate(date, context.getString(ResourceIds.app_date_format)));
            awakeDate.setText(DateUtils.reformatDate(dateEnd, context.getString(ResourceIds.app_date_format)));
        } else {
            fallDate.setText("--");
            awakeDate.setText("--");
        }

        if (detailData != null) {
            int avgSpo2 = detailData.getAvgOxygen();
            // An average of zero or below is shown as no data.
            if (avgSpo2 > 0) {

                tvStep.setText(avgSpo2 + "");
                noDataRl.setVisibility(View.INVISIBLE);
                dataRl.setVisibility(View.VISIBLE);
                stepView.setData(detailData.getData(), spo2Day.getDate(), daysInMonth);
            } else {
                noDataRl.setVisibility(View.VISIBLE);
                dataRl.setVisibility(View.INVISIBLE);
                tvStep.setText("--");
                stepView.setData(null, spo2Day.getDate(), daysInMonth);
            }
        } else {
            noDataRl.setVisibility(View.VISIBLE);
            dataRl.setVisibility(View.INVISIBLE);
            tvStep.setText("--");
            stepView.setData(null, spo2Day.getDate(), daysInMonth);
        }

        // Must be added before returning; destroyItem removes this same view.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Receives the date string that Spo2MonthView reports on selection.
     */
    public interface Spo2MonthDateListener {
        void onDateSelected(String date);
    }
}
