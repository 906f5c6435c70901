/*
 * Lists AppInfo entries with an action control driven by install state: 0 shows an install button,
 * 1 hides the button and shows a spinner, and any other value shows a button that calls
 * onOpenClick. The adapter keeps no progress of its own. The caller moves a row between states
 * through updateInstallState, which rebinds that one row.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.appstore.AppInfo;

import java.util.List;

import app.resources2.DrawableRes2;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class AppStoreAdapter extends RecyclerView.Adapter<AppStoreAdapter.ViewHolder> {

    private List<AppInfo> apps;
    private AppActionListener listener;

    /**
     * Changes the model, then rebinds only that row; the position must be inside the list given to
     * setDatas.
     */
    public void updateInstallState(int position, int state) {
        apps.get(position).setInstallState(state);
        notifyItemChanged(position);
    }

    /**
     * Returns the live list held by the adapter, not a copy; changes made through it show only
     * after the adapter is notified.
     */
    public List<AppInfo> getApps() {
        return this.apps;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name, desc, operateText;
        private ProgressBar progressBar;
        private ConstraintLayout operateLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.iv_icon);
            name = itemView.findViewById(ViewIds.tv_name);
            desc = itemView.findViewById(ViewIds.tv_des);
            operateText = itemView.findViewById(ViewIds.tv_app_operate);
            progressBar = itemView.findViewById(ViewIds.pb);
            operateLayout = itemView.findViewById(ViewIds.layout_app_operate);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final AppInfo appInfo = apps.get(position);
        holder.icon.setImageResource(appInfo.getIcon());
        holder.name.setText(appInfo.getAppName());
        holder.desc.setText(appInfo.getAppDes());
        int installState = appInfo.getInstallState();
        // State 0 gets the install look and an install tap handler.
        if (installState == 0) {
            holder.operateLayout.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.operateText.setBackgroundResource(DrawableRes2.selector_app_install_bg);
            holder.operateText.setTextColor(Color.parseColor("#03D570"));
            holder.operateText.setText(holder.itemView.getContext().getString(ResourceIds.string_app_install));
            holder.operateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInstallClick(appInfo, position);
                    }
                }
            });
        } else if (installState == 1) {
            // INVISIBLE keeps the button's space in the layout while the spinner shows, and the
            // cleared click listener makes taps do nothing during the install.
            holder.operateLayout.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.operateText.setOnClickListener(null);
        } else {
            holder.operateLayout.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.operateText.setTextColor(Color.WHITE);
            holder.operateText.setBackgroundResource(DrawableRes2.selector_app_uninstall_bg);
            holder.operateText.setText(holder.itemView.getContext().getString(ResourceIds.string_app_uninstall));
            holder.operateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOpenClick(appInfo, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_app_store, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setDatas, gives zero rows.
        return apps != null ? apps.size() : 0;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row.
     */
    public void setDatas(List<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public void setListener(AppActionListener listener) {
        this.listener = listener;
    }

    public interface AppActionListener {
        void onOpenClick(AppInfo appInfo, int position);

        void onInstallClick(AppInfo appInfo, int position);
    }
}
