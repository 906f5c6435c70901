/*
 * Fills the nested list inside a discover action row: each WarmUpDetail becomes an item with a
 * thumbnail, a title and a text drawn at random from the shared array. Taps go to a single
 * listener field that both setters overwrite; DiscoverActionAdapter sets it to turn the item
 * position into a row-and-position callback.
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

public class DiscoverActionListAdapter extends RecyclerView.Adapter<DiscoverActionListAdapter.ViewHolder> {
    private List<WarmUpDetail> detailList;
    /**
     * Needs at least five entries, as binding draws an index from 0 to 4.
     */
    private String[] randomTexts;

    public DiscoverActionListAdapter(List<WarmUpDetail> detailList, String[] randomTexts) {
        this.detailList = detailList;
        this.randomTexts = randomTexts;
    }

    private OnItemClickListener itemClickListener;

    /**
     * Ignores taps while no listener is set.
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
    public void onBindViewHolder(@NonNull DiscoverActionListAdapter.ViewHolder holder, int position) {
        WarmUpDetail detail = detailList.get(position);
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(detail.getActionThumbnail(), holder.imageView);
        holder.titleView.setText(detail.getActionTitle());
        // A new Random per bind lets the same item show a different text after being rebound.
        Random random = new Random();
        String randomText = randomTexts[random.nextInt(5)];
        // Concatenating with an empty string turns a null entry into the text "null".
        holder.timeView.setText("" + randomText);
        // Reports the position the item had when bound.
        holder.itemView.setOnClickListener(view -> notifyItemClick(position, view));
    }

    @NonNull
    @Override
    public DiscoverActionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_action_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return detailList == null ? 0 : detailList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private AppCompatTextView titleView;
        private AppCompatTextView timeView;

        /**
         * Resolves the picture, title and tv_time views once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.iv_pic);
            titleView = itemView.findViewById(ViewIds.tv_title);
            timeView = itemView.findViewById(ViewIds.tv_time);
        }
    }
}
