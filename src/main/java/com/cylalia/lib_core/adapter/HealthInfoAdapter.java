/*
 * Lists HealthIntroduce entries in a RecyclerView, each row showing an image loaded through
 * GlideImageLoader and a title. Clicks on a row are passed to an optional OnItemClickListener as
 * the row's bound position. The list is fixed at construction, and a null list shows no rows.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.HealthIntroduce;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

import org.raphets.roundimageview.RoundImageView;

public class HealthInfoAdapter extends RecyclerView.Adapter<HealthInfoAdapter.ViewHolder> {

    private Context context;
    private List<HealthIntroduce> introductions;
    /**
     * Optional. dispatchItemClick does nothing while it is null.
     */
    private OnItemClickListener listener;

    public HealthInfoAdapter(Context context, List<HealthIntroduce> introductions) {
        this.context = context;
        this.introductions = introductions;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Only the position is forwarded; the clicked view is accepted but not passed on.
     */
    private void dispatchItemClick(int pos, View v) {
        if (listener != null) {
            listener.onItemClick(pos);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HealthIntroduce introduction = introductions.get(position);
        // The image comes from the entry's image value through the shared GlideImageLoader
        // instance for this context.
        GlideImageLoader.getInstance(context).loadImage(introduction.getImg(), holder.image);
        holder.title.setText(introduction.getTitle());
        // The lambda captures the position this row was bound with, which is the index reported on
        // click.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView attaches it and the
        // layout's root parameters apply.
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_health_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return introductions == null ? 0 : introductions.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView image;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image  = itemView.findViewById(ViewIds.riv_img);
            // The title goes into the view with id tv_type.
            title  = itemView.findViewById(ViewIds.tv_type);
        }
    }
}
