/*
 * Shows a list of image URLs, one per row, loading each through GlideImageLoader into the row's
 * ImageView.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class PlanDetailsAdapter extends RecyclerView.Adapter<PlanDetailsAdapter.ViewHolder>{

    private Context context;
    private List<String> imageUrls;

    /**
     * The list is held by reference, so later changes to it appear only after the caller refreshes
     * the adapter.
     */
    public PlanDetailsAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public PlanDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_plan_details,viewGroup,false);
        return new PlanDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vh, final int pos) {
        // Each bind loads the row's URL, getting the loader through this adapter's context.
        GlideImageLoader.getInstance(context).loadImage(imageUrls.get(pos),vh.imageView);

        vh.itemView.setOnClickListener(v -> dispatchItemClick(pos,v));
    }

    private void dispatchItemClick(int position,View v){

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row in that case.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.iv_pic);
        }
    }

    public interface OnItemClickListener {
    }

    public void setOnItemClickListener(OnItemClickListener listener) { }
}
