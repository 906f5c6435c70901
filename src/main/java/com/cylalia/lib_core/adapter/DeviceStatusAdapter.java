/*
 * Displays device status entries, each as an image and a label taken from resource ids held in a
 * DeviceStatus. The list starts null and is supplied later through setStatuses, which swaps the
 * reference and redraws every row. Until then the adapter reports no items.
 */
package com.cylalia.lib_core.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.shortcuts.DeviceStatus;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class DeviceStatusAdapter extends RecyclerView.Adapter<DeviceStatusAdapter.ViewHolder> {
    
    private List<DeviceStatus> statuses;
    
    /**
     * Replaces the whole list reference and calls notifyDataSetChanged, so every row is rebound.
     * Passing null empties the view through getItemCount.
     */
    public void setStatuses(List<DeviceStatus> statuses) {
        this.statuses = statuses;
        notifyDataSetChanged();
    }
    
    public void setOnItemClickListener(DeviceStatusClickListener listener) {
    
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.view_device_status_item, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        
        DeviceStatus status = statuses.get(position);
        // Null entries are skipped, leaving the holder's image and name as they were.
        if (status != null) {
            // getImgId is a drawable resource decoded to a bitmap on each bind. getNameId is a
            // string resource id, which setText(int) resolves.
            holder.imgView.setImageBitmap(BitmapFactory.decodeResource(holder.itemView.getResources(), status.getImgId()));
            holder.nameView.setText(status.getNameId());
        }
        
        holder.itemView.setOnClickListener(v -> {
            onItemClick(position, v);
        });
    }
    
    private void onItemClick(int position, View v) {
        
    }
    
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }
    
    @Override
    public int getItemCount() {
        // Zero rows while no list has been set.
        return statuses == null ? 0 : statuses.size();
    }
    
    /**
     * Looks up the row's four child views once per inflation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        
        private RelativeLayout itemLayout;
        private ImageView imgView;
        private ImageView stateView;
        private TextView nameView;
        
        public ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(ViewIds.rl_item);
            imgView = view.findViewById(ViewIds.iv_img);
            stateView = view.findViewById(ViewIds.iv_state);
            nameView = view.findViewById(ViewIds.tv_name);
        }
    }
    
    public interface DeviceStatusClickListener {
    }
}
