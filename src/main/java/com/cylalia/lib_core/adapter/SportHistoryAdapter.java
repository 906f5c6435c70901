/*
 * Drives a flat sport history list that mixes month headers and session rows, picking each row's
 * layout from the type stored on its SportListAdapterBean. Type 1 is a header with the month and
 * its distance total, type 2 is a session row with time, distance, calories, duration, pace,
 * device, type name and icon, and any other value is an empty-data layout. Binding dispatches on
 * the holder class created for that type, so type values and holder classes must stay in step.
 * Session icons come from a URL first, then from a Base64 string, then from a bundled default.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.SportListAdapterBean;

import java.util.List;

import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.MathUtils;
import app.util.GlideImageLoader;
import app.util.BitmapUtils;
import app.util.DensityUtil;

import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

public class SportHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Each bean carries its row type plus either month totals or a SportDetailData; null counts as
     * an empty list.
     */
    private List<SportListAdapterBean> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void onItemClicked(int position, View view) {

    }

    @Override
    public int getItemViewType(int position) {
        // The size check keeps a null or empty list from being indexed; onCreateViewHolder maps
        // the returned value to a layout.
        return items != null && items.size() > 0 ? items.get(position).getType() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A NoDataEmptyViewHolder matches neither branch and keeps its inflated content unchanged.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            SportListAdapterBean itemBean = items.get(position);
            // The header month is in epoch seconds and uses the app's date format resource.
            titleHolder.monthView.setText(DateUtils.formatEpochSeconds(itemBean.getMonth(), context.getString(ResourceIds.app_date_format2)));
            boolean metric = (boolean) PrefsUtil.getPref(context, "metric", Boolean.TRUE);
            // Metres become km (12345 m gives 12.345), or are multiplied by 0.62137 in the
            // non-metric case, rounded to two decimals and joined with a space and the unit label
            // in one text, unlike session rows, which use a separate unit view.
            String formatDis = MathUtils.round(metric ? (itemBean.getDistance() / 1000.0) : (itemBean.getDistance() / 1000.0 * 0.62137), 2) + " " + (metric ? context.getString(ResourceIds.string_distance_unit) : context.getString(ResourceIds.string_distance_unit_metric));
            titleHolder.distanceView.setText(formatDis);
        } else if (holder instanceof ViewHolder) {
            ViewHolder rowHolder = (ViewHolder) holder;
            SportDetailData sportDetailData = items.get(position).getSportDetailData();
            // Session rows use a time format resource, separate from the header's date format.
            rowHolder.timeView.setText(DateUtils.formatEpochSeconds(sportDetailData.getSportTimes(), context.getString(ResourceIds.app_time_format)));
            boolean metric = (boolean) PrefsUtil.getPref(context, "metric", Boolean.TRUE);
            rowHolder.distanceView.setText(String.valueOf(MathUtils.round(metric ? (sportDetailData.getDistance() / 1000.0) : (sportDetailData.getDistance() / 1000.0 * 0.62137), 2)));
            rowHolder.distanceUnitView.setText(metric ? context.getString(ResourceIds.string_distance_unit) : context.getString(ResourceIds.string_distance_unit_metric));
            // Calories are shown as stored, only rounded to two decimals.
            rowHolder.calorieView.setText(String.valueOf(MathUtils.round(sportDetailData.getCalorie(), 2)));
            rowHolder.durationView.setText(DateUtils.formatDurationSeconds(sportDetailData.getDuration()));
            // Pace here is read ready-made from the record instead of being derived from distance
            // and duration.
            rowHolder.paceView.setText(MathUtils.formatPace(sportDetailData.getPace()));
            // Device type 1 selects the phone icon; any other value selects the device icon.
            rowHolder.deviceTypeView.setImageResource(sportDetailData.getDeviceType() == 1 ? DrawableIds.sport_history_icon_phone : DrawableIds.sport_history_icon_device);
            String[] arrays = context.getResources().getStringArray(R.array.sport_detail_type);
            // Negative or too-large sport types show entry 0 instead of throwing.
            if (sportDetailData.getSportType() > arrays.length - 1 || sportDetailData.getSportType() < 0) {
                rowHolder.typeView.setText(arrays[0]);
            } else {
                rowHolder.typeView.setText(arrays[sportDetailData.getSportType()]);
            }
            // The URL takes priority; the Base64 icon is used only when the URL is null or empty,
            // and TextUtils.isEmpty covers both cases.
            if (!TextUtils.isEmpty(sportDetailData.getSportIconUrl())) {
                // The transform takes 15 dp converted to pixels for the current screen density.
                GlideImageLoader.getInstance(context).loadImageTransform(sportDetailData.getSportIconUrl(), rowHolder.iconView, DensityUtil.dpToPx(context, 15.0F));
            } else if (!TextUtils.isEmpty(sportDetailData.getSportIcon())) {
                // Decoding a malformed Base64 string can throw; the catch shows the default icon
                // so the bind does not fail.
                try {
                    GlideImageLoader.getInstance(context)
                            .loadImageTransform(BitmapUtils.base64ToBitmap(
                                    sportDetailData.getSportIcon()), rowHolder.iconView, DensityUtil.dpToPx(context, 15.0F));
                } catch (Exception e) {
                   rowHolder.iconView.setImageResource(DrawableIds.ic_sport_icon_default);
                }
            } else {
                // Set explicitly so that a recycled holder does not keep the previous session's
                // icon.
                rowHolder.iconView.setImageResource(DrawableIds.ic_sport_icon_default);
            }
 // Only session rows get a click handler; header and empty rows have none.
 holder.itemView.setOnClickListener(v -> onItemClicked(position, v));        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 builds a header, type 2 a session row, and any other value, 0 included, the
        // no-data layout.
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(LayoutIds.adapter_sport_history_title, parent, false));
        } else if (viewType == 2) {
            return new ViewHolder(LayoutInflater.from(context).inflate(LayoutIds.adapter_sport_history_item, parent, false));
        } else {
            return new NoDataEmptyViewHolder(LayoutInflater.from(context).inflate(LayoutIds.adapter_no_data, parent, false));
        }
    }

    public interface OnHistoryItemClickListener {
    }

    /**
     *  显示日期
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView monthView;
        private final TextView distanceView;

        TitleViewHolder(View view) {
            super(view);
            monthView = view.findViewById(ViewIds.adapter_sport_history_item_title_month);
            distanceView = view.findViewById(ViewIds.adapter_sport_history_item_title_distance);
        }
    }

    /**
     *  运动历史子Item
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;
        private final TextView distanceView;
        private final TextView distanceUnitView;
        private final TextView durationView;
        private final TextView paceView;
        private final TextView typeView;
        private final ImageView iconView;
        private final ImageView deviceTypeView;
        private final TextView calorieView;

        public ViewHolder(View view) {
            super(view);
            timeView = view.findViewById(ViewIds.adapter_sport_history_item_time);
            distanceView = view.findViewById(ViewIds.adapter_sport_history_item_distance);
            distanceUnitView = view.findViewById(ViewIds.adapter_sport_history_item_distance_unit);
            durationView = view.findViewById(ViewIds.adapter_sport_history_item_duration);
            paceView = view.findViewById(ViewIds.adapter_sport_history_item_pace);
            typeView = view.findViewById(ViewIds.adapter_sport_history_item_type);
            deviceTypeView = view.findViewById(ViewIds.adapter_sport_history_item_device_type);
            iconView = view.findViewById(ViewIds.adapter_sport_history_item_icon);
            calorieView = view.findViewById(ViewIds.adapter_sport_history_item_calorie);
        }
    }

    /**
     * Holds no view references; onBindViewHolder leaves it untouched.
     */
    public static class NoDataEmptyViewHolder extends RecyclerView.ViewHolder {
        NoDataEmptyViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public void setOnItemClickListener(OnHistoryItemClickListener listener) {
    }
}
