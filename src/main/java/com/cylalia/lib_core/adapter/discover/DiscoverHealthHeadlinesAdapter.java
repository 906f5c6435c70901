/*
 * Inflates the health headlines row layout four times. The ViewHolder finds an image, a video icon
 * and a name text in each row. Binding leaves all of them as the layout defines them, so the four
 * rows look the same.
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

public class DiscoverHealthHeadlinesAdapter extends RecyclerView.Adapter<DiscoverHealthHeadlinesAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_health_headlines, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Fixed at four regardless of any content.
        return 4;
    }

    /**
     * Lookups run in the constructor, once per inflated row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_pic;
        private AppCompatImageView iv_video_icon;
        private AppCompatTextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(ViewIds.iv_pic);
            iv_video_icon = itemView.findViewById(ViewIds.iv_video_icon);
            tv_name = itemView.findViewById(ViewIds.tv_name);
        }
    }

    public void setOnChildItemClickListener(ChildItemClickListener l) {
    }

    public interface ChildItemClickListener {

    }
}
