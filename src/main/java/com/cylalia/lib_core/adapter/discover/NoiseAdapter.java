/*
 * Lists noise entries from a DiscoverTabInfo list as compact tiles, each showing the entry's
 * image, its title in a type label and a VIP badge when the entry is not free. onCreateViewHolder
 * inflates the tile layout, the ViewHolder looks up three views once, and onBindViewHolder fills
 * them by position. Clicks report that position to an optional listener, which either of two
 * setters may assign.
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

public class NoiseAdapter extends RecyclerView.Adapter<NoiseAdapter.ViewHolder> {
    /**
     * The caller's list, used without copying; null counts as empty.
     */
    private List<DiscoverTabInfo> tabInfos;

    private OnChildItemClickListener itemClickListener;

    public NoiseAdapter(List<DiscoverTabInfo> mList) {
        tabInfos = mList;
    }

    /**
     * Null check so that taps before a listener is set do nothing.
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
        DiscoverTabInfo info = tabInfos.get(position);
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(info.getImg(), holder.pictureView);
        // Set on each bind because holders are reused; INVISIBLE leaves the badge's space in
        // place.
        holder.vipView.setVisibility(info.isFree() ? View.INVISIBLE : View.VISIBLE);
        // The type label shows the entry's title, not a separate type field.
        holder.typeView.setText(info.getTitle());
        // The index passed on is the position from this bind.
        holder.itemView.setOnClickListener(clickItem -> dispatchItemClick(position, clickItem));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        // The parent gives layout params; attaching is left to RecyclerView.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.adapter_item_noise, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so onBindViewHolder is never called on it.
        return tabInfos == null ? 0 : tabInfos.size();
    }

    /**
     * Assigns the same field as setOnChildItemClickListener; the later call replaces the earlier.
     */
    public void setItemClickListener(NoiseAdapter.OnChildItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener childItemClickListener) {
        itemClickListener = childItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView vipView;
        private ImageView pictureView;
        private AppCompatTextView typeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each id must be present in the layout, because binding uses the views without null
            // checks.
            vipView = itemView.findViewById(ViewIds.iv_vip);
            pictureView = itemView.findViewById(ViewIds.iv_pic);
            typeView = itemView.findViewById(ViewIds.tv_type);
        }
    }
}
