/*
 * Shows DiscoverNews entries as rows with an image and a title. onCreateViewHolder inflates the
 * introduce item layout and the ViewHolder caches both views. onBindViewHolder loads the image
 * through GlideImageLoader, sets the title from the entry at the same position and wires the row
 * click. notifyItemClick passes the position and row view to the optional ItemClickListener.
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

import com.cylalia.lib_core.http.bean.DiscoverNews;

import java.util.List;

public class DiscoverIntroduceAdapter extends RecyclerView.Adapter<DiscoverIntroduceAdapter.ViewHolder> {

    /**
     * Stored as passed; a null list yields zero rows.
     */
    private List<DiscoverNews> list;
    private ItemClickListener listener;

    public DiscoverIntroduceAdapter(List<DiscoverNews> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_introduce, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries are read by adapter position, so the list order is the display order.
        DiscoverNews discoverNews = list.get(position);
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(discoverNews.getImg(), holder.iv_pic);
        holder.tv_name.setText(discoverNews.getTitle());
        // The listener is looked up at click time, so it can be set after rows are bound.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    private void notifyItemClick(int position, View itemView) {
        if (listener != null) {
            listener.onItemClick(position, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Every entry gets a row, unlike an adapter that caps its count.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_pic;
        private AppCompatTextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(ViewIds.iv_pic);
            tv_name = itemView.findViewById(ViewIds.tv_name);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void setOnChildItemClickListener(ItemClickListener l) {
        listener = l;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View itemView);
    }
}
