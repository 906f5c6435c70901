/*
 * Shows a list of training plans, one card per DiscoverPlan in the list given to the constructor.
 * onBindViewHolder reads the plan at the bound position and fills a VIP badge, a loaded background
 * image, a title, a subtitle and a week/day line. Clicks go to an optional listener along with
 * that position. getItemCount treats a null list as empty, so binding never reads it then.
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

public class DiscoverTrainingPlanAdapter extends RecyclerView.Adapter<DiscoverTrainingPlanAdapter.ViewHolder> {
    /**
     * Stored without copying, so changes to the caller's list appear after the RecyclerView
     * rebinds.
     */
    private List<DiscoverPlan> plans;

    private OnChildItemClickListener itemClickListener;

    public DiscoverTrainingPlanAdapter(List<DiscoverPlan> mList) {
        plans = mList;
    }

    /**
     * Clicks are ignored while no listener is set.
     */
    private void dispatchItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, view);
        }
    }

    public interface OnChildItemClickListener {
        void onItemClick(int position, View view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiscoverPlan plan = plans.get(position);
        // Both branches set visibility because recycled holders keep their last state. INVISIBLE,
        // not GONE, keeps the badge's space, so the card layout is the same for free and paid
        // plans.
        if(plan.isFree()){
            holder.vipView.setVisibility(View.INVISIBLE);
        }else {
            holder.vipView.setVisibility(View.VISIBLE);
        }
        // The background comes from the plan's image value, loaded through GlideImageLoader for
        // the item's context.
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(plan.getBackgroundImg(), holder.backgroundView);
        holder.titleView.setText(plan.getTitle());
        holder.descView.setText(plan.getSubtitle());
        // Week and day become strings by concatenation with "", so the format resource gets text
        // arguments; for week 2, day 3 they are "2" and "3".
        holder.infoView.setText(holder.itemView.getContext().getString(ResourceIds.app_plan_day, plan.getWeek() + "", plan.getDay() + ""));
        // The captured position is what the listener gets, so it can be used directly as an index
        // into the same list.
        holder.itemView.setOnClickListener(clickItem -> dispatchItemClick(position, clickItem));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.adapter_item_discover_training_plan, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, which keeps onBindViewHolder from calling get on null.
        return plans == null ? 0 : plans.size();
    }

    /**
     * Replaces any earlier listener; null disables click dispatch.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener childItemClickListener) {
        itemClickListener = childItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView backgroundView;
        private AppCompatImageView vipView;
        private AppCompatTextView titleView;
        private AppCompatTextView descView;
        private AppCompatTextView infoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(ViewIds.iv_bg);
            vipView = itemView.findViewById(ViewIds.iv_vip);
            titleView = itemView.findViewById(ViewIds.tv_title);
            descView = itemView.findViewById(ViewIds.tv_des);
            infoView = itemView.findViewById(ViewIds.tv_info);
        }
    }
}
