/*
 * Shows DiscoverBreath items in a RecyclerView, each row with a cover image loaded through
 * GlideImageLoader, a title, a subtitle and a VIP badge. onCreateViewHolder inflates the row
 * layout, and the ViewHolder caches its four views once per row. onBindViewHolder fills those
 * views from the list entry at the same position and wires the row click to notifyItemClick.
 * notifyItemClick forwards the click to the single registered ItemClickListener, if one is set.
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

import com.cylalia.lib_core.http.bean.DiscoverBreath;

import java.util.List;

public class DiscoverBreatheAdapter extends RecyclerView.Adapter<DiscoverBreatheAdapter.ViewHolder> {

    /**
     * Kept by reference as passed to the constructor, so changes to it appear only after the
     * adapter is notified; a null list gives zero rows.
     */
    private List<DiscoverBreath> list;
    /**
     * Stays null until a setter runs, and clicks are dropped while it is null.
     */
    private ItemClickListener listener;

    public DiscoverBreatheAdapter(List<DiscoverBreath> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_breathe, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiscoverBreath discoverBreath = list.get(position);

        // Holders are reused, so both branches must set the badge or a recycled row would keep the
        // previous item's state; INVISIBLE keeps the badge's space in the layout.
        if (discoverBreath.isFree()) {
            holder.iv_vip.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(discoverBreath.getCoverImg(), holder.iv_pic);
        holder.tv_title.setText(discoverBreath.getTitle());
        holder.tv_des.setText(discoverBreath.getSubtitle());
        // The lambda keeps the position value given to this bind call.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    private void notifyItemClick(int position, View itemView) {
        if (listener != null) {
            listener.onItemClick(position, itemView);
        }
    }

    /**
     * The row count is the list size capped at three: a list of 5 gives 3 rows, a list of 2 gives
     * 2, and entries from index 3 on are never bound.
     */
    @Override
    public int getItemCount() {
        // At most three items are shown
        return list == null ? 0 : (list.size() > 3 ? 3 : list.size());
    }

    /**
     * This setter and setItemClickListener write the same field, so whichever runs last decides
     * the listener.
     */
    public void setOnChildItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_pic;
        private ImageView iv_vip;
        private AppCompatTextView tv_title;
        private AppCompatTextView tv_des;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(ViewIds.iv_pic);
            iv_vip = itemView.findViewById(ViewIds.iv_vip);
            tv_title = itemView.findViewById(ViewIds.tv_title);
            tv_des = itemView.findViewById(ViewIds.tv_des);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, View itemView);
    }

}
