/*
 * Shows a fixed three-row progress list for heart rate, blood pressure and blood oxygen. Each row
 * has an icon, a name and a status image driven by a state code kept in the row's data array.
 * Callers move rows between states with updateItem and set all rows back to 0 with resetStates.
 * The adapter notifies RecyclerView of each change itself.
 */
package com.cylalia.lib_core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.DataEntity;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;
import app.util.UiUtils;

public class HealthReportManualAdapter extends RecyclerView.Adapter<HealthReportManualAdapter.ViewHolder> {
    /**
     * Each entry holds an icon resource, a name and, at index 2, a state; every row starts in
     * state 2.
     */
    private DataEntity[] rows = new DataEntity[]{
            new DataEntity(DrawableIds.healthy_heart_rate_icon, UiUtils.getString(ResourceIds.string_heart), 2),
            new DataEntity(DrawableIds.healthy_blood_pressure_icon, UiUtils.getString(ResourceIds.string_blood), 2),
            new DataEntity(DrawableIds.healthy_oximetry_icon, UiUtils.getString(ResourceIds.string_oxygen), 2),
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_health_report_manual, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataEntity row = rows[position];
        // dataArray = {icon} {text} {status}
        holder.iconView.setImageResource((Integer) row.dataArray[0]);
        holder.nameView.setText((String) row.dataArray[1]);
        // State 1 plays the completion animation once. State 2 shows the still loading image. Any
        // other state, including 0 after resetStates, shows the animated loading resource.
        int state = (int) row.dataArray[2];
        if (state == 1) {
            GlideImageLoader imageLoader = GlideImageLoader.getInstance(holder.itemView.getContext());
            imageLoader.loadGifWithLoopCount(DrawableIds.ic_monitor_compelet, holder.statusView, 1);
        } else if (state == 2) {
            holder.statusView.setImageResource(DrawableIds.ic_monitor_loading);
        } else {
            GlideImageLoader imageLoader = GlideImageLoader.getInstance(holder.itemView.getContext());
            imageLoader.loadGifResource(DrawableIds.ic_monitor_loading, holder.statusView);
        }
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per row keeps each status image on its own holder.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView iconView;
        private AppCompatTextView nameView;
        private AppCompatImageView statusView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.iv_item_icon);
            nameView = itemView.findViewById(ViewIds.tv_item_des);
            statusView = itemView.findViewById(ViewIds.iv_load);
        }
    }

    public void updateItem(int index, int state) {
        // State 2 is applied to the given row and every row after it, so updateItem(1, 2) sets
        // rows 1 and 2. Any other state changes only the given row. The bound 3 matches the table
        // length.
        if (state == 2) {
            for (int i = index; i < 3; i++) {
                rows[i].dataArray[2] = state;
                notifyItemChanged(i);
            }
        } else {
            // An index outside 0 to 2 throws here.
            rows[index].dataArray[2] = state;
            notifyItemChanged(index);
        }

    }

    public void resetStates() {
        for (DataEntity row : rows) {
            // Puts every row in state 0, which binds to the animated loading image.
            row.dataArray[2] = 0;
        }
        notifyDataSetChanged();
    }
}
