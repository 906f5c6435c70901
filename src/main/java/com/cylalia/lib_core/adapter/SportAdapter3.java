/*
 * Binds each single sport session of one month: start time, a distance or calorie figure,
 * duration, recording device, and a type name and icon. The session's type number chooses the row
 * layout: types in a fixed list get distance plus pace, and all others get calories with the pace
 * views hidden. The same number indexes the sport_detail_type string array and a 30-entry icon
 * table, with separate handling for course sessions and out-of-range numbers. Row clicks report
 * the whole list and the position to an OnDetailClickListener, and SportAdapter2 uses this to pass
 * clicks upward.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import java.util.Arrays;
import java.util.List;

import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.MathUtils;

import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

/**
 *  运动历史记录子适配器
 */

public class SportAdapter3 extends RecyclerView.Adapter<SportAdapter3.ViewHolder> {

    private final Context context;
    /**
     * Shared with the owning month record and not copied here; a null list counts as empty.
     */
    private final List<SportDetailData> details;

    public SportAdapter3(Context context, List<SportDetailData> details) {
        this.context = context;
        this.details = details;
    }

    /**
     * Passes the full list rather than the tapped item, so the receiver picks the entry by
     * position.
     */
    private void onItemClicked(final int position, final View v) {
        if (listener != null) {
            listener.onItemClick(this.details, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final SportDetailData detailData = details.get(position);
        // Session start is in epoch seconds and is shown with a fixed month/day hour:minute
        // pattern instead of a format resource.
        holder.timeView.setText(DateUtils.formatEpochSeconds(detailData.getSportTimes(), "MM/dd HH:mm"));
        boolean metric = (boolean) PrefsUtil.getPref(context, "metric", Boolean.TRUE);
        int sportType = detailData.getSportType();
        // 显示距离与配速的运动类型
        Integer[] distanceTypes = new Integer[]{66, 48, 58, 61, 47, 1, 2, 3, 43, 59, 205, 64, 65, 53, 67, 11, 50, 202, 68,
                173, 174, 164, 165, 166, 167, 168, 169, 170, 175, 176, 155, 156, 157, 161, 162, 163, 154, 152, 153, 158,
                159, 197, 199, 193, 46, 47, 60, 49, 50, 51, 52, 66};
        // Arrays.asList over an Integer[] lets contains compare the autoboxed sport type by value.
        if (Arrays.asList(distanceTypes).contains(sportType)) {
            holder.distanceView.setText(String.valueOf(MathUtils.round(metric ? detailData.getDistance() / 1000.0 :
                    (detailData.getDistance() / 1000.0 * 0.62137), 2)));
            holder.distanceUnitView.setText(metric ? context.getString(ResourceIds.string_distance_unit) : context.getString(ResourceIds.string_distance_unit_metric));
            double distance = metric ? detailData.getDistance() : (detailData.getDistance() * 0.62137);
            // Pace is seconds per unit of distance: in metric, 5000 m in 1500 s gives 1500 / 5 =
            // 300. A zero distance yields pace 0 instead of dividing by zero.
            int pace = distance == 0.0d ? 0 : (int) (detailData.getDuration() / (distance / 1000));
            // The pace views are made visible again here because a recycled holder may come from
            // the calorie branch, which hides them.
            holder.paceView.setVisibility(View.VISIBLE);
            holder.paceUnitView.setVisibility(View.VISIBLE);
            holder.paceView.setText(MathUtils.formatPace(pace));
            holder.paceUnitView.setText("/" + (metric ? context.getString(ResourceIds.string_distance_unit) : context.getString(ResourceIds.string_distance_unit_metric)));
        } else {
            // Rows without distance put the calorie total in the distance slot and switch the unit
            // label to the calorie unit.
            holder.distanceView.setText(String.valueOf(MathUtils.round(detailData.getCalorie(), 2)));
            holder.distanceUnitView.setText(context.getString(ResourceIds.string_calorie_unit));
            // INVISIBLE rather than GONE keeps the space of the pace views, so the remaining
            // columns line up with the distance rows.
            holder.paceView.setVisibility(View.INVISIBLE);
            holder.paceUnitView.setVisibility(View.INVISIBLE);
        }
        holder.durationView.setText(DateUtils.formatDurationSeconds(detailData.getDuration()));
        // Device type 1 gets the handset icon; every other value, unknown ones included, gets the
        // watch icon.
        holder.deviceTypeView.setImageResource(detailData.getDeviceType() == 1 ? DrawableIds.sports_record_handset_icon : DrawableIds.sports_record_clock_icon);
        // The sport type number is the index into this array, so its order must match the
        // numbering in stored records.
        String[] arrays = context.getResources().getStringArray(R.array.sport_detail_type);
        // Holds 30 icons for types 0 to 29, in the same order as the type names; index 22 reuses
        // the free icon.
        int[] iids = new int[]{DrawableIds.sports_record_free_3, DrawableIds.sports_record_walk_3, DrawableIds.sports_record_run_3, DrawableIds.sports_record_indoor_run_3,
                DrawableIds.sports_record_climb_3, DrawableIds.sports_record_outdoor_3, DrawableIds.sports_record_marathon_half_3,
                DrawableIds.sports_record_marathon_3, DrawableIds.sports_record_rope_skipping_3, DrawableIds.sports_record_badminton_3,
                DrawableIds.sports_record_basketball_3, DrawableIds.sports_record_riding_3, DrawableIds.sports_record_skating_3, DrawableIds.sports_record_gym_3,
                DrawableIds.sports_record_yoga_3, DrawableIds.sports_record_tennis_3, DrawableIds.sports_record_ping_pong_3, DrawableIds.sports_record_soccer_3,
                DrawableIds.sports_record_swim_3, DrawableIds.sports_record_sexual_love_3, DrawableIds.sports_record_indoor_riding_3, DrawableIds.sports_record_indoor_walk_3,
                DrawableIds.sports_record_free_3, DrawableIds.sports_record_ellipse_3, DrawableIds.sports_record_gymnastics_3, DrawableIds.sports_record_weightlifting_3,
                DrawableIds.sports_record_baseball_3, DrawableIds.sports_record_rugby_3, DrawableIds.sports_record_hockey_3, DrawableIds.sports_record_puck_3,};
        // 课程
        if (detailData.getSportType() == 210) {
            // Type 210 is checked before the range test, so course sessions get their own label
            // and icon whatever the array length.
            holder.typeView.setText(context.getString(ResourceIds.app_course));
            holder.iconView.setImageResource(DrawableIds.sports_record_lesson_3);
        } else if (detailData.getSportType() > arrays.length - 1 || detailData.getSportType() < 0) {
            // Negative or too-large types fall back to entry 0 for both name and icon instead of
            // reading out of bounds.
            holder.typeView.setText(arrays[0]);
            holder.iconView.setImageResource(iids[0]);
        } else {
            holder.typeView.setText(arrays[detailData.getSportType()]);
            // Types that have a name but lie beyond the icon table, i.e. above 29, share one
            // generic icon.
            if (detailData.getSportType() > 29) {
                holder.iconView.setImageResource(DrawableIds.sports_record_else_3);
            } else {
                holder.iconView.setImageResource(iids[detailData.getSportType()]);
            }
        }

        // Each row reports its bound position through onItemClicked.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @NonNull
    @Override
    public SportAdapter3.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_sport_history_item3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;
        private final TextView distanceUnitView;
        private final TextView distanceView;
        private final TextView durationView;
        private final TextView typeView;
        private final ImageView iconView;
        private final ImageView deviceTypeView;
        private final TextView paceView;
        private final TextView paceUnitView;

        public ViewHolder(final View view) {
            super(view);
            timeView = view.findViewById(ViewIds.adapter_sport_history_item_time);
            distanceView = view.findViewById(ViewIds.adapter_sport_history_item_distance);
            distanceUnitView = view.findViewById(ViewIds.adapter_sport_history_item_distance_unit);
            durationView = view.findViewById(ViewIds.adapter_sport_history_item_duration);
            paceView = view.findViewById(ViewIds.adapter_sport_history_item_pace);
            paceUnitView = view.findViewById(ViewIds.tv_pace_unit);
            typeView = view.findViewById(ViewIds.adapter_sport_history_item_type);
            deviceTypeView = view.findViewById(ViewIds.adapter_sport_history_item_device_type);
            iconView = view.findViewById(ViewIds.adapter_sport_history_item_icon);
        }
    }

    /**
     * Null until set; row clicks are ignored while it is null.
     */
    private OnDetailClickListener listener;

    public void setOnItemClickListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    public interface OnDetailClickListener {
        /**
         * 点击事件
         *
         * @param details  历史详情
         * @param position 下标
         */
        void onItemClick(List<SportDetailData> details, int position);
    }

}
