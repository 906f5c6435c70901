/*
 * Binds a list of recorded workouts into RecyclerView rows showing start time, distance in the
 * unit picked by the stored "metric" preference, calories, duration, pace, source device, sport
 * type name and icon. onCreateViewHolder inflates a row, and ViewHolder looks up its views once.
 * onBindViewHolder fills those views from the item at the position and wires the row click. Clicks
 * go to the listener from setOnItemClickListener with the whole list and the position, and are
 * dropped while no listener is set.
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

import java.util.List;

import app.util.BitmapUtils;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.MathUtils;
import app.util.PrefsUtil;

import com.cylalia.lib_core.R;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class SportAdapter extends RecyclerView.Adapter<SportAdapter.ViewHolder> {

    private final Context context;
    private final List<SportDetailData> sportItems;
    /**
     * Null until setOnItemClickListener is called; clicks before then do nothing.
     */
    private SportItemClickListener listener;

    public SportAdapter(Context context, List<SportDetailData> sportItems) {
        this.context = context;
        this.sportItems = sportItems;
    }

    /**
     * Hands the listener the backing list itself plus the index, so the receiver can read any
     * item, not only the clicked one.
     */
    private void dispatchItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(sportItems, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SportDetailData item = sportItems.get(position);
        // The sport time is formatted as epoch seconds with a fixed pattern.
        holder.timeView.setText(DateUtils.formatEpochSeconds(item.getSportTimes(), "yyyy-MM-dd HH:mm:ss"));

        // Get user preference for unit (true = metric, false = imperial)
        boolean isMetric = (boolean) PrefsUtil.getPref(context, "metric", true);

        // The preference is read on every bind and defaults to metric when unset. Distance is
        // divided by 1000; for imperial it is also multiplied by 0.62137, the kilometre-to-mile
        // factor. The result goes to MathUtils.round with 2 places, so 5000 gives 5.0 in metric
        // and 3.11 in imperial.
        holder.distanceView.setText(String.valueOf(MathUtils.round((isMetric) ? item.getDistance() / 1000.0 : (item.getDistance() / 1000.0) * 0.62137, 2)));
        holder.distanceUnitView.setText(context.getString(isMetric ? ResourceIds.string_distance_unit : ResourceIds.string_distance_unit_metric));

        // Calories go through the same rounding to 2 places as distance.
        holder.calorieView.setText(String.valueOf(MathUtils.round(item.getCalorie(), 2)));
        holder.durationView.setText(DateUtils.formatDurationSeconds(item.getDuration()));

        holder.paceView.setText(MathUtils.formatPace(item.getPace()));

        // Device type 1 gets the phone icon; every other value gets the device icon.
        holder.deviceTypeView.setImageResource(item.getDeviceType() == 1 ? DrawableIds.sport_history_icon_phone : DrawableIds.sport_history_icon_device);

        String[] sportTypes = context.getResources().getStringArray(R.array.sport_detail_type);
        // Valid indexes run from 0 to length minus 1; anything outside, such as 9 with a 6-entry
        // array or -1, falls back to the first entry.
        if (item.getSportType() <= sportTypes.length - 1 && item.getSportType() >= 0) {
            holder.typeView.setText(sportTypes[item.getSportType()]);
        } else {
            holder.typeView.setText(sportTypes[0]);
        }

        // Icon sources are tried in order: a non-empty URL first, then a non-empty embedded base64
        // string, then the bundled default. Both loads pass 15 dp converted to pixels.
        if (!TextUtils.isEmpty(item.getSportIconUrl())) {
            GlideImageLoader.getInstance(context).loadImageTransform(item.getSportIconUrl(), holder.iconView, DensityUtil.dpToPx(context, 15.0F));
        } else if (!TextUtils.isEmpty(item.getSportIcon())) {
            // Decode or load failures are caught, so a bad string shows the default icon instead
            // of breaking the bind.
            try {
                GlideImageLoader.getInstance(context).loadImageTransform(BitmapUtils.base64ToBitmap(item.getSportIcon()), holder.iconView, DensityUtil.dpToPx(context, 15.0F));
            } catch (Exception e) {
                e.printStackTrace();
                holder.iconView.setImageResource(DrawableIds.ic_sport_icon_default);
            }
        } else {
            holder.iconView.setImageResource(DrawableIds.ic_sport_icon_default);
        }

        // A new click listener is attached on each bind, so a recycled row reports the position it
        // was most recently bound to.
        holder.itemView.setOnClickListener(v -> SportAdapter.this.dispatchItemClick(position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_sport_history_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return sportItems == null ? 0 : sportItems.size();
    }

    /**
     * Can be called at any time; clicks read the field when they happen.
     */
    public void setOnItemClickListener(SportItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Click callback for adapter rows.
     */
    public interface SportItemClickListener {
        void onItemClick(List<SportDetailData> items, int position);
    }

    /**
     * Looks up each row view once at creation, so binding does no repeated findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;
        private final TextView distanceView;
        private final TextView distanceUnitView;
        private final TextView durationView;
        private final TextView paceView;
        private final TextView typeView;
        private final ImageView deviceTypeView;
        private final ImageView iconView;
        private final TextView calorieView;

        public ViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(ViewIds.adapter_sport_history_item_time);
            distanceView = itemView.findViewById(ViewIds.adapter_sport_history_item_distance);
            distanceUnitView = itemView.findViewById(ViewIds.adapter_sport_history_item_distance_unit);
            durationView = itemView.findViewById(ViewIds.adapter_sport_history_item_duration);
            paceView = itemView.findViewById(ViewIds.adapter_sport_history_item_pace);
            typeView = itemView.findViewById(ViewIds.adapter_sport_history_item_type);
            deviceTypeView = itemView.findViewById(ViewIds.adapter_sport_history_item_device_type);
            iconView = itemView.findViewById(ViewIds.adapter_sport_history_item_icon);
            calorieView = itemView.findViewById(ViewIds.adapter_sport_history_item_calorie);
        }
    }
}
