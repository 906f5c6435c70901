/*
 * Shows VideoDetails items as grid cells, each with a thumbnail and a duration label. Glide loads
 * the thumbnail from a path DeviceUtils derives from the item's title. Every thumbnail is square,
 * a quarter of the screen width wide. A click passes the position and item to the optional
 * listener, and setData replaces the whole list, with a null list showing nothing.
 */
package com.cylalia.lib_core.widgets.dialsmallvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.model.VideoDetails;

import utils.DeviceUtils;
import app.util.DensityUtil;

public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.GridViewHolder> {

    private List<VideoDetails> items;
    private Context context;
    private OnItemClickListener listener;

    public VideoGridAdapter(Context context, List<VideoDetails> list) {
        this.context = context;
        this.items = list;
    }

    private void onItemClicked(int position, VideoDetails videoDetails, View v) {
        // Without a listener, clicks are ignored.
        if (listener != null) {
            listener.onItemClick(position, videoDetails);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VideoDetails model);
    }

    @Override
    public void onBindViewHolder(GridViewHolder gridViewHolder, int position) {
        VideoDetails item = items.get(position);
        Glide.with(context).load(DeviceUtils.getLoadPath(item.getTitle())).into(gridViewHolder.thumbView);
        // Integer division by 1000 truncates before formatting, for example 65900 becomes 65.
        gridViewHolder.durationView.setText(DeviceUtils.formatDuration(item.getDuration() / 1000L));
        // The lambda captures the position and item as they were at bind time.
        gridViewHolder.itemView.setOnClickListener(v -> onItemClicked(position, item, v));
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout params from the layout file are not
        // applied and the RecyclerView supplies its own.
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_item_grid_video, null, false);
        GridViewHolder holder = new GridViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return items == null ? 0 : items.size();
    }

    public void setData(List<VideoDetails> data) {
        // Replaces the reference without copying and redraws every cell.
        this.items = data;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;
        TextView durationView;

        public GridViewHolder(View view) {
            super(view);
            thumbView = (ImageView) view.findViewById(ViewIds.iv);
            durationView = (TextView) view.findViewById(ViewIds.tv_duration);
            // The screen width divided by 4 sets both sides, for example 1080 px gives a 270 px
            // square. The cast requires the thumb's parent to be a FrameLayout.
            int width = DensityUtil.getScreenWidth(context) / 4;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) thumbView.getLayoutParams();
            lp.width = width;
            lp.height = width;
            thumbView.setLayoutParams(lp);
        }
    }
}
