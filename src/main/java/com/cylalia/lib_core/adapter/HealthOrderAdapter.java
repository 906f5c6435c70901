/*
 * Shows an ordered list of health section keys in a RecyclerView, mapping each known key to an
 * icon and a label. Each row's delete button reports its position to an OnOrderActionListener.
 * Reordering and removal come from HealthItemTouchCallback through moveItem and removeItem. Both
 * change the list in place, notify the RecyclerView of the exact change, and then call
 * onDataChanged so the owner can react to the new order. The list is the caller's own, so those
 * changes are visible to the owner.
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

import java.util.Collections;
import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class HealthOrderAdapter extends RecyclerView.Adapter<HealthOrderAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is kept and changed in place by removeItem and moveItem.
     */
    private List<String> items;
    /**
     * onDataChanged follows every move and removal, and onRemove is the delete button's request,
     * which leaves the removal to the receiver.
     */
    private final OnOrderActionListener listener;

    public interface OnOrderActionListener {
        void onDataChanged();
        void onRemove(int pos);
    }

    public HealthOrderAdapter(Context context, List<String> items, OnOrderActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void removeItem(int position) {
        items.remove(position);
        // Notifying only the removed position lets the RecyclerView animate the change. Rows after
        // it shift up, and their click handlers still read positions at click time.
        notifyItemRemoved(position);
        listener.onDataChanged();
    }

    public void moveItem(int fromPosition, int toPosition) {
        // A move over more than one slot takes the item out and inserts it at the target, e.g.
        // [a,b,c,d] moving 0 to 2 gives [b,c,a,d]. Adjacent positions are simply swapped.
        if (Math.abs(fromPosition - toPosition) > 1) {
            String item = items.get(fromPosition);
            items.remove(fromPosition);
            items.add(toPosition, item);
        } else {
            Collections.swap(items, fromPosition, toPosition);
        }
        // notifyItemMoved matches the single remove-and-insert done above, so the RecyclerView's
        // rows line up with the list.
        notifyItemMoved(fromPosition, toPosition);
        listener.onDataChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String data = items.get(position);
        // Each known key sets both the icon and the label string; a key not listed sets neither,
        // so the row keeps whatever the views already show.
        switch (data) {
            case "step":
                holder.icon.setImageResource(DrawableIds.healthy_heart_rate_icon);
                holder.label.setText(context.getString(ResourceIds.string_step));
                break;
            case "sleep":
                holder.icon.setImageResource(DrawableIds.healthy_sleep_icon);
                holder.label.setText(context.getString(ResourceIds.string_sleep));
                break;
            case "heart":
                holder.icon.setImageResource(DrawableIds.healthy_heart_rate_icon);
                holder.label.setText(context.getString(ResourceIds.string_heart));
                break;
            case "female":
                holder.icon.setImageResource(DrawableIds.healthy_physiology_icon);
                holder.label.setText(context.getString(ResourceIds.app_female_assistant));
                break;
            case "exercise":
                holder.icon.setImageResource(DrawableIds.healthy_run_icon);
                holder.label.setText(context.getString(ResourceIds.string_sport));
                break;
            case "blood":
                holder.icon.setImageResource(DrawableIds.healthy_blood_pressure_icon);
                holder.label.setText(context.getString(ResourceIds.string_blood));
                break;
            case "weight":
                holder.icon.setImageResource(DrawableIds.healthy_weight_icon);
                holder.label.setText(context.getString(ResourceIds.string_weight));
                break;
            case "oxygen":
                holder.icon.setImageResource(DrawableIds.healthy_oximetry_icon);
                holder.label.setText(context.getString(ResourceIds.string_oxygen));
                break;
            case "temperature":
                holder.icon.setImageResource(DrawableIds.healthy_temperature_icon);
                holder.label.setText(context.getString(ResourceIds.string_temperature));
                break;
            case "ecg":
                holder.icon.setImageResource(DrawableIds.healthy_ecg_icon);
                holder.label.setText(context.getString(ResourceIds.ecg_detection));
                break;
            case "glucose":
                holder.icon.setImageResource(DrawableIds.healthy_blood_sugar_icon);
                holder.label.setText(context.getString(ResourceIds.app_blood_sugar));
                break;
        }
        // The delete icon is set on every bind, whatever the key.
        holder.deleteButton.setImageResource(DrawableIds.healthy_card_subtracting);
        // The delete button only reports the holder's current position. Removing the item is left to
        // the listener.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if (listener != null && currentPosition != RecyclerView.NO_POSITION) {
                    listener.onRemove(currentPosition);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_health_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final ImageView icon;
        private final ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.iv_type);
            label = itemView.findViewById(ViewIds.tv_health_name);
            deleteButton = itemView.findViewById(ViewIds.iv_touch_item);
        }
    }
}
