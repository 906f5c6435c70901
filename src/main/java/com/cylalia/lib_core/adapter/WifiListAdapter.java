/*
 * Lists Wi-Fi scan results by SSID and reports a tapped row's ScanResult, together with its
 * position, through OnWifiSelectListener. setDatas swaps in a new list and rebinds every row. The
 * adapter holds no list before that call, so it starts empty.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.ViewHolder> {

    private List<ScanResult> scanResults;
    private OnWifiSelectListener listener;

    /**
     * Returns the list last given to setDatas, or null before that.
     */
    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ScanResult wifiScanResult = scanResults.get(position);
        holder.nameView.setText(wifiScanResult.SSID);
        // The handler keeps the ScanResult and position from this bind. It checks the listener
        // only when tapped, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View V) {
                if(listener != null){
                    listener.onWifiSelected(wifiScanResult,position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_wifi_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return scanResults != null ? scanResults.size() : 0 ;
    }

    /**
     * Stores the given list itself and rebinds every row; passing null empties the list.
     */
    public void setDatas(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
        notifyDataSetChanged();
    }

    public void setListener(OnWifiSelectListener listener) {
        this.listener = listener;
    }

    public interface OnWifiSelectListener {
        void onWifiSelected(ScanResult scanResult, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds.tv_wifi_name);

        }
    }
}
