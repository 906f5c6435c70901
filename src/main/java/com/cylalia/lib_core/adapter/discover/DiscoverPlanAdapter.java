/*
 * Shows DiscoverPlan entries as rows with a background image, a title, a subtitle, a week-and-day
 * info line and a VIP badge for entries that are not free. onCreateViewHolder inflates the plan
 * item layout, and the ViewHolder caches five views. onBindViewHolder fills them from the entry at
 * the row's position. Row clicks reach the optional ItemClickListener through notifyItemClick.
 */
package com.cylalia.lib_core.adapter.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.http.bean.DiscoverPlan;

import java.util.List;

public class DiscoverPlanAdapter extends RecyclerView.Adapter<DiscoverPlanAdapter.ViewHolder> {

    /**
     * Held as passed; a null list yields no rows.
     */
    private List<DiscoverPlan> list;
    private ItemClickListener listener;

    public DiscoverPlanAdapter(List<DiscoverPlan> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiscoverPlan discoverPlan = list.get(position);

        // Both branches set the badge so a recycled holder matches the current entry.
        if (discoverPlan.isFree()) {
            holder.iv_vip.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.VISIBLE);
        }

        // The background image URL is loaded into iv_bg through GlideImageLoader.
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(discoverPlan.getBackgroundImg(), holder.iv_bg);
        holder.tv_title.setText(discoverPlan.getTitle());
        holder.tv_des.setText(discoverPlan.getSubtitle());
        // Week and day are turned into strings by concatenating them with an empty string, then
        // passed as the two format arguments of app_plan_day: week 2 and day 3 become "2" and "3",
        // placed wherever that resource's format puts them.
        holder.tv_info.setText(holder.itemView.getContext().getString(ResourceIds.app_plan_day, discoverPlan.getWeek() + "", discoverPlan.getDay() + ""));
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    private void notifyItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position, v);
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no upper limit.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_bg;
        private AppCompatImageView iv_vip;
        private AppCompatTextView tv_title;
        private AppCompatTextView tv_des;
        private AppCompatTextView tv_info;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(ViewIds.iv_bg);
            iv_vip = itemView.findViewById(ViewIds.iv_vip);
            tv_title = itemView.findViewById(ViewIds.tv_title);
            tv_des = itemView.findViewById(ViewIds.tv_des);
            tv_info = itemView.findViewById(ViewIds.tv_info);
        }
    }

    /**
     * Replaces any earlier listener; null turns click delivery off.
     */
    public void setOnChildItemClickListener(ItemClickListener l) {
        listener = l;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }
}
