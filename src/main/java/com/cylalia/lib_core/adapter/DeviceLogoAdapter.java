/*
 * Shows device entries as a name plus a logo image. The logo is loaded through GlideImageLoader,
 * falling back to a local placeholder drawable when the entry has no logo value. A tap on any row
 * calls the listener's no-argument onItemClick, so the callback does not tell which entry was
 * chosen.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.ServerDeviceLogoBean;

import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class DeviceLogoAdapter extends RecyclerView.Adapter<DeviceLogoAdapter.ViewHolder> {
    
    private List<ServerDeviceLogoBean> logos;
    private Context context;
    
    public DeviceLogoAdapter(Context context, List<ServerDeviceLogoBean> logos) {
        this.context = context;
        this.logos = logos;
    }
    
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private DeviceLogoClickListener listener;
    
    public void setOnItemClickListener(DeviceLogoClickListener listener) {
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_item_device_logo, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServerDeviceLogoBean serverDeviceLogoBean = logos.get(position);
        holder.nameView.setText(serverDeviceLogoBean.getName());
        // TextUtils.isEmpty treats both null and an empty string as missing, so either case loads
        // ic_scan_no_device instead of a remote image.
        if (TextUtils.isEmpty(serverDeviceLogoBean.getLogo())) {
            GlideImageLoader.getInstance(context).loadImage(DrawableIds.ic_scan_no_device, holder.logoView);
        } else {
            GlideImageLoader.getInstance(context).loadImage(serverDeviceLogoBean.getLogo(), holder.logoView);
        }
        
        // The view is handed to dispatchItemClick but is not passed on to the listener.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(view));
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return logos != null ? logos.size() : 0;
    }
    
    /**
     * Static, so holders keep no reference to the adapter. Both views are looked up once per
     * inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        
        private TextView nameView;
        private ImageView logoView;
        
        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(ViewIds.adapter_item_device_logo_tv);
            logoView = view.findViewById(ViewIds.adapter_item_device_logo_iv);
        }
    }
    
    private void dispatchItemClick(View view) {
        if (listener != null) {
            listener.onItemClick();
        }
    }
    
    public interface DeviceLogoClickListener {
        void onItemClick();
    }
    
}
