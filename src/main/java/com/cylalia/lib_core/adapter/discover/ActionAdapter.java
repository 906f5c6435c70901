/*
 * Shows warm-up actions as rows with a thumbnail, a title and a text picked at random from a
 * caller-supplied array on every bind. Taps are forwarded with the row position and clicked view
 * to one listener field, which both setter methods overwrite, so the last one called wins.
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

import com.cylalia.lib_core.bean.course.WarmUpDetail;

import java.util.List;
import java.util.Random;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {
    /**
     * May be null, in which case the list shows no rows.
     */
    private List<WarmUpDetail> detailList;
    /**
     * Must hold at least five entries, since binding picks an index from 0 to 4.
     */
    private String[] randomTexts;

    public ActionAdapter(List<WarmUpDetail> detailList, String[] randomTexts) {
        this.detailList = detailList;
        this.randomTexts = randomTexts;
    }

    private OnItemClickListener itemClickListener;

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

    private void notifyChildItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ActionAdapter.ViewHolder holder, int position) {
        WarmUpDetail detail = detailList.get(position);
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(detail.getActionThumbnail(), holder.thumbnailView);
        holder.titleView.setText(detail.getActionTitle());
        // A fresh Random per bind means a row can show a different text each time it is rebound,
        // e.g. after scrolling back into view.
        Random random = new Random();
        String randomText = randomTexts[random.nextInt(5)];
        holder.descView.setText("" + randomText);
        // The position is captured at bind time and reported as is when the row is tapped.
        holder.itemView.setOnClickListener(view -> notifyItemClick(position, view));
        // This replaces the listener set on the line above; both route to the same
        // itemClickListener, so a tap is reported once.
        holder.itemView.setOnClickListener(view -> notifyChildItemClick(position, view));
    }

    @NonNull
    @Override
    public ActionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return detailList == null ? 0 : detailList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;
        private AppCompatTextView titleView;
        private AppCompatTextView descView;

        /**
         * Resolves the thumbnail, title and description views once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(ViewIds.riv_pic);
            titleView = itemView.findViewById(ViewIds.tv_title);
            descView = itemView.findViewById(ViewIds.tv_des);
        }
    }
}
