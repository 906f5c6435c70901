/*
 * Lists DiscoverNoise items as rows, each with an image, a title and a VIP badge that shows only
 * for entries that are not free. Rows are inflated from the choiceness item layout and cached in
 * the ViewHolder. Binding reads the entry at the row's position, and row clicks go through
 * notifyItemClick to an optional ItemClickListener that also receives the row view.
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

import com.cylalia.lib_core.http.bean.DiscoverNoise;

import java.util.List;

public class DiscoverChoicenessAdapter extends RecyclerView.Adapter<DiscoverChoicenessAdapter.ViewHolder> {

    /**
     * Held as given; a null list yields no rows instead of failing.
     */
    private List<DiscoverNoise> list;

    public DiscoverChoicenessAdapter(List<DiscoverNoise> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_choiceness, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiscoverNoise discoverNoise = list.get(position);

        // Both branches set visibility so a reused holder never keeps another entry's badge.
        if (discoverNoise.isFree()) {
            holder.iv_vip.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.VISIBLE);
        }

        // The entry's getImg value is loaded into iv_pic using the row view's own context.
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(discoverNoise.getImg(), holder.iv_pic);
        holder.tv_name.setText(discoverNoise.getTitle());
        // The position captured here is the one passed to this bind call.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_pic;
        private AppCompatImageView iv_video_icon;
        private ImageView iv_vip;
        private AppCompatTextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(ViewIds.iv_pic);
            iv_vip = itemView.findViewById(ViewIds.iv_vip);
            iv_video_icon = itemView.findViewById(ViewIds.iv_video_icon);
            tv_name = itemView.findViewById(ViewIds.tv_name);
        }
    }

    /**
     * Does nothing when no listener has been registered.
     */
    private void notifyItemClick(int i, View v) {
        if (listener != null) {
            listener.onItemClick(i, v);
        }
    }

    /**
     * Set only through setOnChildItemClickListener; each call replaces the earlier listener.
     */
    private ItemClickListener listener;

    public void setOnChildItemClickListener(ItemClickListener l) {
        listener = l;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View itemView);
    }
}
