/*
 * Shows a RecyclerView list of WarmUpDetail rows, each with a Glide-loaded thumbnail and a title,
 * and reports row taps to one OnItemClickListener as the row position and the tapped view. Both
 * public listener setters write the same field, so whichever is called last receives every tap.
 */
package com.cylalia.lib_core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.course.WarmUpDetail;

import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

/**
 *<p>Description: 课程热身适配器</p>
 */
public class ActionAdapter2 extends RecyclerView.Adapter<ActionAdapter2.ViewHolder> {

    /**
     * Held by reference, not copied; a null list gives zero rows through getItemCount.
     */
    private List<WarmUpDetail> details;

    private OnItemClickListener clickListener;

    public ActionAdapter2(List<WarmUpDetail> details) {
        this.details = details;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private AppCompatTextView title;

        public ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(ViewIds.riv_pic);
            title = view.findViewById(ViewIds.tv_title);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
            .inflate(LayoutIds.adapter_item_action2, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The adapter position indexes details directly, so the list must not shrink without the
        // adapter being notified.
        WarmUpDetail anim = details.get(position);
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(anim.getActionThumbnail(), holder.thumbnail);
        holder.title.setText(anim.getActionTitle());
        holder.itemView.setOnClickListener(v -> {
            onItemClicked(position, v);
        });
        holder.itemView.setOnClickListener(v -> {
            onChildClicked(position, v);
        });
    }

    /**
     * Forwards to the registered listener; taps made before any listener is set are dropped.
     */
    private void onChildClicked(int position, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(position, v);
        }
    }

    private void onItemClicked(int position, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(position, v);
        }
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    /**
     * Callback for a tapped row, given its adapter position and the row view that was tapped.
     */
    public interface OnItemClickListener {
         void onItemClick(int position, View v);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener =onItemClickListener;
    }

    /**
     * Writes the same field as setItemClickListener, replacing any listener set there.
     */
    public void setOnChildItemClickListener(OnItemClickListener childClickListener) {
        this.clickListener =childClickListener;
    }

}
