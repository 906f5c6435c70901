/*
 * Shows discover tab entries as cards with an image, title, subtitle and a VIP badge for entries
 * that are not free. Taps reach one optional listener with the bound position and the clicked
 * view; setItemClickListener and setOnChildItemClickListener both write the same field, so the
 * later call replaces the earlier.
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
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.http.bean.DiscoverTabInfo;

import java.util.List;

public class BreathAdapter extends RecyclerView.Adapter<BreathAdapter.ViewHolder> {
    /**
     * May be null, which yields an empty list.
     */
    private List<DiscoverTabInfo> tabInfos;

    public BreathAdapter(List<DiscoverTabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }

    private OnItemClickListener itemClickListener;

    /**
     * Drops a tap that arrives before any listener is set.
     */
    private void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, view);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnChildItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BreathAdapter.ViewHolder holder, int position) {
        DiscoverTabInfo tabInfo = tabInfos.get(position);
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if (tabInfo.isFree()) {
            holder.vipIconView.setVisibility(View.INVISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(tabInfo.getImg(), holder.thumbnailView);
        holder.titleView.setText(tabInfo.getTitle());
        holder.subtitleView.setText(tabInfo.getSubtitle());
        // A tap reports the position from bind time; without a listener it is ignored.
        holder.itemView.setOnClickListener(view -> notifyItemClick(position, view));
    }

    @NonNull
    @Override
    public BreathAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows reuse the meditation item layout, whose tv_des view holds the subtitle.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_meditation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tabInfos == null ? 0 : tabInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;
        private ImageView vipIconView;
        private AppCompatTextView titleView;
        private AppCompatTextView subtitleView;

        /**
         * Views are looked up once per holder; iv_vip is the badge toggled in onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(ViewIds.riv_pic);
            vipIconView = itemView.findViewById(ViewIds.iv_vip);
            titleView = itemView.findViewById(ViewIds.tv_title);
            subtitleView = itemView.findViewById(ViewIds.tv_des);
        }
    }
}
