/*
 * Binds one row per monthly sport summary, showing its month, distance, session count, hours and
 * calories, and nests a second RecyclerView driven by SportAdapter3 for that month's single
 * sessions. Each row's collapse state lives on the SportHistory object itself, so it survives view
 * recycling. The toggle button flips that state and redraws the whole list. Clicks on a nested
 * session are not handled here but passed up through this adapter's OnHistoryClickListener, which
 * the host registers with setOnItemClickListener.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.SportHistory;

import java.util.List;

import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.MathUtils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

/**
 * 运动历史记录适配器
 */
public class SportAdapter2 extends RecyclerView.Adapter<SportAdapter2.ViewHolder> {

    /**
     * Held by reference, so the collapse toggle writes into the caller's own objects; getItemCount
     * treats null as an empty list.
     */
    private final List<SportHistory> sportHistories;
    private final Context context;

    public SportAdapter2(Context context, List<SportHistory> sports) {
        this.context = context;
        this.sportHistories = sports;
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final SportHistory sportHistory = sportHistories.get(position);
        holder.monthView.setText(DateUtils.formatEpochSeconds(sportHistory.getMonth(), context.getString(ResourceIds.app_date_format2)));
        // Read on every bind with true as the default when unset, so a changed unit preference
        // shows on the next rebind without building a new adapter.
        boolean metric = (boolean) PrefsUtil.getPref(context, "metric", Boolean.TRUE);
        // Distance is stored in metres: 12345 m gives 12.345 km, or 12.345 × 0.62137 ≈ 7.671 in
        // the non-metric case, before rounding to two decimals.
        holder.distanceView.setText(String.valueOf(MathUtils.round(metric ? sportHistory.getDistance() / 1000.0 :
                (sportHistory.getDistance() / 1000.0 * 0.62137), 2)));
        holder.distanceUnitView.setText(metric ? context.getString(ResourceIds.string_distance_unit) : context.getString(ResourceIds.string_distance_unit_metric));
        holder.timesView.setText(sportHistory.getTimes() + "");
        // Duration is in seconds here; 5400 s becomes 1.5 after dividing by 3600.
        holder.durationView.setText(String.valueOf(MathUtils.round(sportHistory.getDuration() / 3600f, 2)));
        holder.calorieView.setText(String.valueOf(MathUtils.round(sportHistory.getCalc(), 2)));
        List<SportDetailData> sportDetailDatas = sportHistory.getSportDetailDatas();
        // A fresh nested adapter and layout manager are built on every bind, so the nested list
        // always shows this month's current session list.
        SportAdapter3 adapter = new SportAdapter3(context, sportDetailDatas);
        holder.detailRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.detailRecyclerView.setAdapter(adapter);
        // Icon and visibility are set in both branches because a recycled holder may come from a
        // row in the other state.
        if (sportHistory.isClose()) {
            holder.closeButton.setImageResource(DrawableIds.sports_record_open);
            holder.detailRecyclerView.setVisibility(View.GONE);
        } else {
            holder.closeButton.setImageResource(DrawableIds.sports_record_close);
            holder.detailRecyclerView.setVisibility(View.VISIBLE);
        }
        // The outer listener is read when the click happens, not when the row is bound, so a
        // listener registered after binding still receives clicks.
        adapter.setOnItemClickListener((sport, p) -> {
            if (listener != null)
                listener.onItemClick(sport, p);
        });
        holder.closeButton.setOnClickListener(v -> {
            // notifyDataSetChanged rebinds every row, and each rebind reads isClose again and
            // applies the new icon and visibility.
            sportHistory.setClose(!sportHistory.isClose());
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public SportAdapter2.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_sport_history_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sportHistories == null ? 0 : sportHistories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView monthView;
        private final TextView distanceUnitView;
        private final TextView distanceView;
        private final TextView timesView;
        private final TextView durationView;
        private final TextView calorieView;
        private final ImageButton closeButton;
        private final RecyclerView detailRecyclerView;

        public ViewHolder(final View view) {
            super(view);
            monthView = view.findViewById(ViewIds.tv_month);
            closeButton = view.findViewById(ViewIds.ib_close);
            distanceView = view.findViewById(ViewIds.tv_distance_value);
            distanceUnitView = view.findViewById(ViewIds.tv_distance_unit);
            durationView = view.findViewById(ViewIds.tv_duration_value);
            timesView = view.findViewById(ViewIds.tv_times_value);
            calorieView = view.findViewById(ViewIds.tv_calc_value);
            detailRecyclerView = view.findViewById(ViewIds.rcy_sport);
        }
    }


    /**
     * Null until setOnItemClickListener is called; nested clicks are dropped while it is null.
     */
    private OnHistoryClickListener listener;

    public void setOnItemClickListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryClickListener {
        /**
         * 点击事件
         *
         * @param details  历史详情
         * @param position 下标
         */
        void onItemClick(List<SportDetailData> details, int position);
    }

}
