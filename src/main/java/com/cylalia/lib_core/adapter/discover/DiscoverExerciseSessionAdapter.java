/*
 * Inflates the exercise session row layout for a fixed four rows. The ViewHolder finds a
 * background image, a VIP badge and three text views in each row. onBindViewHolder fills none of
 * them, so each row keeps the content defined in the layout.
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

public class DiscoverExerciseSessionAdapter extends RecyclerView.Adapter<DiscoverExerciseSessionAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_exercise_session, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A constant, so the row count never follows any data set.
        return 4;
    }

    /**
     * Holds the view lookups made once per inflated row for reuse across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_bg;
        private AppCompatImageView iv_vip;
        private AppCompatTextView tv_title;
        private AppCompatTextView tv_des;
        private AppCompatTextView tv_info;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(ViewIds.iv_bg);
            iv_vip = itemView.findViewById(ViewIds.iv_vip);
            tv_title = itemView.findViewById(ViewIds.tv_title);
            tv_des = itemView.findViewById(ViewIds.tv_des);
            tv_info = itemView.findViewById(ViewIds.tv_info);
        }
    }

    public void setOnChildItemClickListener(ChildItemClickListener l) {
    }

    public interface ChildItemClickListener {

    }
}
