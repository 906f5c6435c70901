/*
 * Shows a list of health card type keys, one row per key, each with an icon and a localized name
 * chosen by the key, plus a tap target that reports the row back to the caller. The owner supplies
 * the context, the list and the callback at construction. The adapter keeps that list reference
 * and never changes the list itself. Removing the item and refreshing the list are left to the
 * listener, which receives only the position.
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

import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class HealthRemoveAdapter extends RecyclerView.Adapter<HealthRemoveAdapter.ViewHolder> {

    private final Context context;
    /**
     * May be null, in which case taps are ignored.
     */
    private final OnItemRemoveListener listener;
    /**
     * Held by reference, so changes the owner makes appear only after the owner notifies this
     * adapter. A null list is treated as empty by getItemCount.
     */
    private List<String> items;

    public interface OnItemRemoveListener {
        /**
         * Receives the adapter position of the tapped row as it was when that row was bound.
         */
        void onItemRemove(int v);
    }

    public HealthRemoveAdapter(Context context, List<String> items, OnItemRemoveListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public HealthRemoveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout params. False leaves attaching to RecyclerView,
        // which would throw if the view already had a parent.
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_health_order_item, parent, false);
        return new HealthRemoveAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthRemoveAdapter.ViewHolder holder, int position) {
        // The key must match one of the cases below. Any other key leaves the icon and name as the
        // recycled holder last showed them. A null key makes the String switch throw a
        // NullPointerException.
        String type = items.get(position);
        switch (type) {
            case "heart":
                holder.iconView.setImageResource(DrawableIds.healthy_heart_rate_icon);
                holder.nameView.setText(context.getString(ResourceIds.string_heart));
                break;
            case "ecg":
                holder.iconView.setImageResource(DrawableIds.healthy_ecg_icon);
                holder.nameView.setText(context.getString(ResourceIds.ecg_detection));
                break;
            case "blood":
                holder.iconView.setImageResource(DrawableIds.healthy_blood_pressure_icon);
                holder.nameView.setText(context.getString(ResourceIds.string_blood));
                break;
            case "oxygen":
                holder.iconView.setImageResource(DrawableIds.healthy_oximetry_icon);
                holder.nameView.setText(context.getString(ResourceIds.string_oxygen));
                break;
            case "female":
                holder.iconView.setImageResource(DrawableIds.healthy_physiology_icon);
                holder.nameView.setText(context.getString(ResourceIds.app_female_assistant));
                break;
            case "glucose":
                holder.iconView.setImageResource(DrawableIds.healthy_blood_sugar_icon);
                holder.nameView.setText(context.getString(ResourceIds.app_blood_sugar));
                break;
            case "temperature":
                holder.iconView.setImageResource(DrawableIds.healthy_temperature_icon);
                holder.nameView.setText(context.getString(ResourceIds.string_temperature));
                break;
            case "sleep":
                holder.iconView.setImageResource(DrawableIds.healthy_sleep_icon);
                holder.nameView.setText(context.getString(ResourceIds.string_sleep));
                break;
            case "step":
                holder.iconView.setImageResource(DrawableIds.healthy_heart_rate_icon);
                holder.nameView.setText(context.getString(ResourceIds.string_step));
                break;
            case "exercise":
                holder.iconView.setImageResource(DrawableIds.healthy_run_icon);
                holder.nameView.setText(context.getString(ResourceIds.string_sport));
                break;
            case "weight":
                holder.iconView.setImageResource(DrawableIds.healthy_weight_icon);
                holder.nameView.setText(context.getString(ResourceIds.string_weight));
                break;
        }
        // The tap icon is set on every bind, whatever the key.
        holder.touchView.setImageResource(DrawableIds.healthy_card_add);
        holder.touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. If rows are added or removed without a
                // rebind, the callback reports the index the row had when it was bound.
                if (listener != null) {
                    listener.onItemRemove(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the view
     * hierarchy again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final ImageView touchView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.iv_type);
            nameView = itemView.findViewById(ViewIds.tv_health_name);
            touchView = itemView.findViewById(ViewIds.iv_touch_item);
        }
    }

}
