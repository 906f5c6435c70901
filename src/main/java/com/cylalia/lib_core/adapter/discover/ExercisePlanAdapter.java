/*
 * Lists DiscoverTabInfo entries as exercise-plan cards with the same binding pattern as the
 * training plan list. For each position it shows or hides the VIP badge, loads the entry's image,
 * and sets the title, the subtitle and a week/day line built from a string resource. Clicks pass
 * the position to a single listener field, which either of two setters may assign.
 */
package com.cylalia.lib_core.adapter.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.http.bean.DiscoverTabInfo;

import java.util.List;

public class ExercisePlanAdapter extends RecyclerView.Adapter<ExercisePlanAdapter.ViewHolder> {
    /**
     * The caller's list is used as-is; a null list counts as empty in getItemCount.
     */
    private List<DiscoverTabInfo> tabInfos;

    private OnChildItemClickListener itemClickListener;

    public ExercisePlanAdapter(List<DiscoverTabInfo> mList) {
        tabInfos = mList;
    }

    /**
     * While the listener is unset, clicks have no effect.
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
        DiscoverTabInfo plan = tabInfos.get(position);
        // Visibility is set in both cases because a recycled holder would otherwise keep the badge
        // state of an earlier entry; INVISIBLE keeps the badge's space reserved.
        if(plan.isFree()){
            holder.vipView.setVisibility(View.INVISIBLE);
        }else {
            holder.vipView.setVisibility(View.VISIBLE);
        }
        // The image value here comes from getImg.
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(plan.getImg(), holder.backgroundView);
        holder.titleView.setText(plan.getTitle());
        holder.descView.setText(plan.getSubtitle());
        // Week and day are passed as strings, for example "4" and "1" for week 4, day 1, to fill
        // the resource's two placeholders.
        holder.infoView.setText(holder.itemView.getContext().getString(ResourceIds.app_plan_day, plan.getWeek() + "", plan.getDay() + ""));
        // The listener gets the position captured at this bind.
        holder.itemView.setOnClickListener(clickItem -> dispatchItemClick(position, clickItem));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent still
        // supplies layout params.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.adapter_item_exercise_plan, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return tabInfos == null ? 0 : tabInfos.size();
    }

    /**
     * Writes the same field as setOnChildItemClickListener, so the two are interchangeable and the
     * later call wins.
     */
    public void setItemClickListener(ExercisePlanAdapter.OnChildItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener childItemClickListener) {
        itemClickListener = childItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView backgroundView;
        private ImageView vipView;
        private AppCompatTextView titleView;
        private AppCompatTextView descView;
        private AppCompatTextView infoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // All five ids must exist in the inflated layout, since binding calls methods on each
            // view without null checks.
            backgroundView = itemView.findViewById(ViewIds.iv_bg);
            vipView = itemView.findViewById(ViewIds.iv_vip);
            titleView = itemView.findViewById(ViewIds.tv_title);
            descView = itemView.findViewById(ViewIds.tv_des);
            infoView = itemView.findViewById(ViewIds.tv_info);
        }
    }
}
