/*
 * Lists meditation entries from a DiscoverTabInfo list as cards. Each card shows an image, a
 * title, a VIP badge for entries that are not free, and a duration label split into minutes and
 * seconds. onCreateViewHolder inflates the item layout, the ViewHolder caches its views, and
 * onBindViewHolder fills them by position. Clicks pass that position to an optional listener.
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

public class MeditationAdapter extends RecyclerView.Adapter<MeditationAdapter.ViewHolder> {
    /**
     * Held by reference; a null list makes getItemCount return 0.
     */
    private List<DiscoverTabInfo> tabInfos;

    private OnChildItemClickListener itemClickListener;

    public MeditationAdapter(List<DiscoverTabInfo> mList) {
        tabInfos = mList;
    }

    /**
     * Clicks are ignored until a listener is set.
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
        holder.titleView.setText(info.getTitle());
        // Set on every bind so that a recycled holder does not keep another entry's badge;
        // INVISIBLE keeps its space.
        holder.vipView.setVisibility(info.isFree() ? View.INVISIBLE : View.VISIBLE);
        // The duration is split with integer division and remainder by 60; for 125 this gives 2
        // and 5.
        int minute=info.getDuration()/60;
        int second=info.getDuration()%60;
        // Seconds are not zero-padded, so 125 shows as 2'5'' and 60 as 1'0''.
        holder.descView.setText(minute+"'"+second+"''");
        // Reports the position as bound here.
        holder.itemView.setOnClickListener(clickItem -> dispatchItemClick(position, clickItem));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int index) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.adapter_item_meditation, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so binding never dereferences it.
        return tabInfos == null ? 0 : tabInfos.size();
    }

    /**
     * Same field as setOnChildItemClickListener; whichever runs last decides the listener.
     */
    public void setItemClickListener(MeditationAdapter.OnChildItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener childItemClickListener) {
        itemClickListener = childItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;
        private ImageView vipView;
        private AppCompatTextView titleView;
        private AppCompatTextView descView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // This layout names the picture view riv_pic, unlike iv_pic in the noise layout.
            pictureView = itemView.findViewById(ViewIds.riv_pic);
            vipView = itemView.findViewById(ViewIds.iv_vip);
            titleView = itemView.findViewById(ViewIds.tv_title);
            descView = itemView.findViewById(ViewIds.tv_des);
        }
    }
}
