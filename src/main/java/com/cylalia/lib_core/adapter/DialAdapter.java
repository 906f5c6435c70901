/*
 * Shows dial covers as square grid cells, each sized from the screen width when it is created.
 * Each cover is loaded through GlideImageLoader with a 10dp transform argument. A tap on a cover
 * reports the whole dial list, the tapped position and the row view to the DialItemClickListener,
 * which is skipped while unset.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dial.DialData;

import java.util.List;

import app.util.GlideImageLoader;
import app.util.DensityUtil;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class DialAdapter extends RecyclerView.Adapter<DialAdapter.ViewHolder> {
    
    private List<DialData> dials;
    private Context context;
    private int columnCount;
    
    public DialAdapter(Context context, List<DialData> dials, int columnCount) {
        this.context = context;
        this.dials = dials;
        this.columnCount = columnCount;
    }
    
    private DialItemClickListener listener;
    
    public void setOnChildItemClickListener(DialItemClickListener listener) {
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_item_dial_detail, parent, false);
        // three square cells per row with four 10dp gaps
        int width = (DensityUtil.getScreenWidth(context)  - DensityUtil.dpToPx(context, 10.0F) * 4) / 3 ;
        // Inflating with the parent and attachToRoot false gives the view layout params generated
        // by the parent, so this is non-null and can be resized.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DialData dialData = dials.get(position);
        // The 10dp value is converted to pixels and passed as the transform argument along with
        // the cover icon.
        GlideImageLoader.getInstance(context).loadImageTransform(dialData.getmIcon(), holder.coverView,
                DensityUtil.dpToPx(context, 10.0F));
        // Only the cover image is clickable, and the listener receives holder.itemView rather than
        // the image view that was tapped.
        holder.coverView.setOnClickListener(view -> dispatchItemClick(position, holder, view));
    }
    
    @Override
    public int getItemCount() {
        // A null list yields no cells.
        return dials == null ? 0 : dials.size();
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        private ImageView coverView;
        
        public ViewHolder(View view) {
            super(view);
            coverView = view.findViewById(ViewIds.adapter_item_dial_detail_iv);
        }
    }
    
    private void dispatchItemClick(int position, ViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(dials, position, holder.itemView);
        }
    }
    
    public interface DialItemClickListener {
        void onItemClick(List<DialData> dialDataList, int position, View view);
    }
    
}
