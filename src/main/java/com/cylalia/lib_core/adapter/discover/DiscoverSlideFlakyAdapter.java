/*
 * Supplies a fixed carousel of four cards to a RecyclerView, with no data list behind it:
 * getItemCount reports 4, and onBindViewHolder picks each card's background, icon, title,
 * description and text colours by index. onCreateViewHolder inflates the same layout for every
 * card, and the ViewHolder looks up its four child views once, so binding only sets their content.
 * Clicks go to one optional listener, set through setOnChildItemClickListener, together with the
 * card's index.
 */
package com.cylalia.lib_core.adapter.discover;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class DiscoverSlideFlakyAdapter extends RecyclerView.Adapter<DiscoverSlideFlakyAdapter.ViewHolder> {
    /**
     * Null until a listener is set; while null, dispatchItemClick drops clicks.
     */
    private OnChildItemClickListener itemClickListener;

    /**
     * The null check means clicks before a listener is set, or after it is cleared with null, do
     * nothing.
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
    public void onBindViewHolder(@NonNull ViewHolder holder, int index) {
        // Every branch sets all six properties because holders are recycled, so each card must
        // overwrite what the previous card left. The four branches match the count of 4; an index
        // outside 0..3 would match none and keep the holder's old content.
        if (index == 0) {
            holder.backgroundView.setImageResource(DrawableIds.discover_slide_flaky_1);
            holder.iconView.setImageResource(DrawableIds.discover_weigh_icon);
            holder.titleView.setText(ResourceIds.app_weight_manager);
            holder.descView.setText(ResourceIds.app_weight_manager_des);
            holder.titleView.setTextColor(Color.parseColor("#1B675A"));
            holder.descView.setTextColor(Color.parseColor("#2C8275"));
        } else if (index == 1) {
            holder.backgroundView.setImageResource(DrawableIds.discover_slide_flaky_2);
            holder.iconView.setImageResource(DrawableIds.discover_sleep_icon);
            holder.titleView.setText(ResourceIds.app_sleep_manager);
            holder.descView.setText(ResourceIds.app_sleep_manager_des);
            holder.titleView.setTextColor(Color.parseColor("#3F4B95"));
            holder.descView.setTextColor(Color.parseColor("#5F6BA7"));
        } else if (index == 2) {
            holder.backgroundView.setImageResource(DrawableIds.discover_slide_flaky_3);
            holder.iconView.setImageResource(DrawableIds.discover_relax_icon);
            holder.titleView.setText(ResourceIds.app_breath_manager);
            holder.descView.setText(ResourceIds.app_breath_manager_des);
            holder.titleView.setTextColor(Color.parseColor("#983A3F"));
            holder.descView.setTextColor(Color.parseColor("#BE5F64"));
        } else if (index == 3) {
            holder.backgroundView.setImageResource(DrawableIds.discover_slide_flaky_4);
            holder.iconView.setImageResource(DrawableIds.discover_wikipedia_icon);
            holder.titleView.setText(ResourceIds.app_introduce_manager);
            holder.descView.setText(ResourceIds.app_introduce_manager_des);
            holder.titleView.setTextColor(Color.parseColor("#983A3F"));
            holder.descView.setTextColor(Color.parseColor("#BE5F64"));
        }

        // The lambda captures the index bound here, so the listener receives the position this
        // holder had at its last bind.
        holder.itemView.setOnClickListener(clickItem -> dispatchItemClick(index, clickItem));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        // Passing the parent with attachToRoot false gives the root the parent's layout params and
        // leaves attaching it to RecyclerView.
        View  root = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.adapter_item_discover_slide_flaky, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the branches in onBindViewHolder; a higher count without a
        // matching branch leaves those cards showing recycled content.
        return 4;
    }

    /**
     * Replaces any earlier listener; passing null turns click dispatch off.
     */
    public void setOnChildItemClickListener(OnChildItemClickListener childItemClickListener) {
        itemClickListener = childItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView backgroundView;
        private AppCompatImageView iconView;
        private AppCompatTextView titleView;
        private AppCompatTextView descView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per holder so that binding avoids repeated searches; the layout must
            // contain all four ids, or the set calls in onBindViewHolder fail on a null view.
            backgroundView = itemView.findViewById(ViewIds.iv_bg);
            iconView = itemView.findViewById(ViewIds.iv_icon);
            titleView = itemView.findViewById(ViewIds.tv_title);
            descView = itemView.findViewById(ViewIds.tv_des);
        }
    }
}
