/*
 * Shows a list of VideoEditInfo entries as thumbnails. Glide loads each thumbnail from the entry's
 * path, and every thumbnail gets the fixed width passed to the constructor. Entries are only
 * appended through addItem, which announces the single new position.
 */
package com.cylalia.lib_core.widgets.dialsmallvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.model.VideoEditInfo;

/**
 * Editor video adapter
 */
public class TrimVideoAdapter extends RecyclerView.Adapter<TrimVideoAdapter.VideoHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<VideoEditInfo> items = new ArrayList<>();
    private int itemWidth;

    public TrimVideoAdapter(Context context, int videoCutItemW) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.itemWidth = videoCutItemW;
        StringBuilder sb = new StringBuilder();
        sb.append("itemW1:").append(videoCutItemW);

    }

    public void addItem(VideoEditInfo item) {
        items.add(item);
        // The new entry sits at the last index, size - 1.
        notifyItemInserted(items.size() - 1);
    }

    public List<VideoEditInfo> getItems() {
        // Returns the adapter's own list; changes made through it are not announced to the
        // RecyclerView.
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        VideoEditInfo videoInfo = items.get(position);
        // Glide loads the thumbnail from the entry's path into the holder's image view.
        Glide.with(context).load(videoInfo.path).into(holder.thumbView);
    }


    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(
                inflater.inflate(LayoutIds.adapter_item_video_thumb_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Not static, so it can read itemWidth. The cast means the thumb's parent in the inflated
     * layout must be a LinearLayout, and only the width is overridden.
     */
    public final class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;

        VideoHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(ViewIds.thumb);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            layoutParams.width = itemWidth;
            thumbView.setLayoutParams(layoutParams);
        }
    }

}
