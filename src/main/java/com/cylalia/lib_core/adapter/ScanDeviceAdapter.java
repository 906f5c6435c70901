/*
 * Lists BLE scan results (ConnectInfo), each with a display name and the underlying device's
 * address. A name equal to "Smart WatchT" loses its uppercase T, and a null or empty name shows
 * "N/A". A row click passes the whole device list plus the position to OnDeviceClickListener.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import app.protocol.ble.ConnectInfo;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ViewHolder>{

    private Context context;
    /**
     * Held by reference; changes to it appear after the caller refreshes the adapter.
     */
    private List<ConnectInfo> devices;

    public ScanDeviceAdapter(Context context, List<ConnectInfo> devices) {
        this.context = context;
        this.devices = devices;
    }

    @NonNull
    @Override
    public ScanDeviceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_item_scan_device,viewGroup,false);
        return new ScanDeviceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanDeviceAdapter.ViewHolder holder, final int position) {
        String name = devices.get(position).getName();
        // Only this exact name matches; replace drops every uppercase T, which here is only the
        // final letter, giving "Smart Watch".
        if ("Smart WatchT".equals(name)) {
            name = name.replace("T","");
            holder.nameText.setText(name);
        } else {
            // TextUtils.isEmpty is true for both null and the empty string.
            name = TextUtils.isEmpty(name) ? "N/A" : name;
            holder.nameText.setText(name);
        }
        // Relies on getDevice() being non-null for every entry.
        holder.addressText.setText(devices.get(position).getDevice().getAddress());

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                dispatchItemClick(position,v);
            }
        });
    }

    private void dispatchItemClick(int position,View v){
        if (listener != null) {
            // The full list is passed so the listener picks the entry by position itself.
            listener.onDeviceClick(devices, position);
        }
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView addressText;
        private TextView rssiText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(ViewIds.adapter_item_scan_name);
            addressText = (TextView) itemView.findViewById(ViewIds.adapter_item_scan_address);
            rssiText = (TextView) itemView.findViewById(ViewIds.adapter_item_scan_rssi);
        }
    }

    private OnDeviceClickListener listener;

    public interface OnDeviceClickListener {
        void onDeviceClick(List<ConnectInfo> devices,int position);
    }

    public void setOnItemClickListener(OnDeviceClickListener listener) {
        // Replaces any earlier listener; null makes row clicks do nothing.
        this.listener = listener;
    }

}
