/*
 * Inflates the choiceness plan row layout for a fixed count of four rows. The ViewHolder looks up
 * a background image, a VIP badge and two text views in each row, but onBindViewHolder writes
 * nothing into them, so every row shows the layout as inflated.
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
import app.resources2.ViewIds;

/**
 * 精选列表
 */
public class DiscoverChoicenessPlanAdapter extends RecyclerView.Adapter<DiscoverChoicenessPlanAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_choiceness_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count does not come from any data, so exactly four rows are created no matter what
        // the screen holds.
        return 4;
    }

    /**
     * The lookups run once per inflated row, and these references are reused whenever the holder
     * is bound again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_bg;
        private AppCompatImageView iv_vip;
        private AppCompatTextView tv_title;
        private AppCompatTextView tv_des;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(ViewIds.iv_bg);
            iv_vip = itemView.findViewById(ViewIds.iv_vip);
            tv_title = itemView.findViewById(ViewIds.tv_title);
            tv_des = itemView.findViewById(ViewIds.tv_des);
        }
    }

    public void setOnChildItemClickListener(ChildItemClickListener l) {
    }

    public interface ChildItemClickListener {

    }
}
