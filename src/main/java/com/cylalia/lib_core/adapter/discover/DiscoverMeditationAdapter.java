/*
 * Shows DiscoverMeditation entries as rows with a background image, a title, a duration text and a
 * VIP badge that appears only for entries that are not free. Rows are inflated from the meditation
 * item layout, and their views are cached in the ViewHolder. Binding reads the entry at the row's
 * position. Clicks go through notifyItemClick to an optional ItemClickListener with the position
 * and row view.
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
import app.util.GlideImageLoader;

import com.cylalia.lib_core.http.bean.DiscoverMeditation;

import java.util.List;

public class DiscoverMeditationAdapter extends RecyclerView.Adapter<DiscoverMeditationAdapter.ViewHolder> {

    /**
     * Kept as given; a null list produces no rows.
     */
    private List<DiscoverMeditation> list;
    private ItemClickListener listener;

    public DiscoverMeditationAdapter(List<DiscoverMeditation> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_meditation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiscoverMeditation discoverMeditation = list.get(position);

        // Setting visibility in both branches keeps reused holders from showing a stale badge.
        if (discoverMeditation.isFree()) {
            holder.iv_vip.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.VISIBLE);
        }
        // The image goes into iv_bg, loaded with the row view's context.
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(discoverMeditation.getImg(), holder.iv_bg);
        holder.tv_title.setText(discoverMeditation.getTitle());
        // Minutes come from integer division and the rest from the remainder, with no zero
        // padding: a duration of 300 shows as 5'0'', and 61 shows as 1'1''.
        holder.tv_des.setText((discoverMeditation.getDuration() / 60) + "'" + (discoverMeditation.getDuration() % 60) + "''");
        // The captured position is the one given to this bind call.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    private void notifyItemClick(int position, View itemView) {
        if (listener != null) {
            listener.onItemClick(position, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, with no cap.
        return list == null ? 0 : list.size();
    }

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

    /**
     * Each call replaces the stored listener.
     */
    public void setOnChildItemClickListener(ItemClickListener l) {
        listener = l;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View itemView);
    }
}
