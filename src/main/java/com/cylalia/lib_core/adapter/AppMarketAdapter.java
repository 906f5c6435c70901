/*
 * Lists AppInfo entries with icon, name, description and an action button whose look depends on
 * install state: 0 offers install, 1 shows a percentage over an install progress bar, and any
 * other value shows the already-installed label with an uninstall action. Install taps hand the
 * row's progress bar and text view to the listener so it can draw progress directly, while state 1
 * rows show the shared progress field when rebound. apps stays null until setDatas, so
 * updateInstallState must be called only after it.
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

public class AppMarketAdapter extends RecyclerView.Adapter<AppMarketAdapter.ViewHolder> {

    private List<AppInfo> apps;
    private AppActionListener listener;
    /**
     * One progress value shared by every row in state 1; setProgress changes it and binding a
     * state 0 row resets it to 0 while no row is in state 1.
     */
    private int progress;

    /**
     * Changes the model first and then rebinds only that row; the position must be inside the
     * current list.
     */
    public void updateInstallState(int position, int state) {
        apps.get(position).setInstallState(state);
        notifyItemChanged(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name, desc, operateText;
        private ProgressBar progressBar,installProgress;
        private ConstraintLayout operateLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.iv_icon);
            name = itemView.findViewById(ViewIds.tv_name);
            desc = itemView.findViewById(ViewIds.tv_des);
            operateText = itemView.findViewById(ViewIds.tv_app_operate);
            progressBar = itemView.findViewById(ViewIds.pb);
            installProgress = itemView.findViewById(ViewIds.pb_install);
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
        switch (installState) {
            // State 0, the install offer. The progress bar is reset to 0 on every bind, since a
            // recycled holder may still show another row's progress.
            case 0://显示安装
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.operateText.setBackgroundResource(DrawableRes2.selector_app_install_bg);
                holder.operateText.setTextColor(Color.parseColor("#03D570"));
                holder.operateText.setText(holder.itemView.getContext().getString(ResourceIds.string_app_install));
                // Reset only while no app is installing, so a running install keeps its percentage
                // when some other row is rebound.
                if (!hasInstallingApp()) {
                    progress = 0;
                }
                holder.installProgress.setProgress(0);
                holder.operateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener gets this holder's progress bar and text view; they
                            // belong to this position only while the holder stays bound to it.
                            listener.onInstallClick(appInfo, position, holder.installProgress, holder.operateText);
                        }
                    }
                });
                break;
            // State 1 draws the shared progress value on both the bar and the text.
            case 1://显示安装中
                holder.operateText.setBackgroundColor(Color.TRANSPARENT);
                holder.operateText.setTextColor(Color.WHITE);
                holder.installProgress.setProgress(progress);
                // A progress of 42 shows as 42%.
                holder.operateText.setText(progress+ "%");
                // The click listener is cleared, so taps do nothing while an install is running.
                holder.operateText.setOnClickListener(null);
                break;
            // Any state other than 0 and 1, for example 2, gets the installed look and the
            // uninstall action.
            default://显示卸载
                holder.operateLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.operateText.setTextColor(Color.WHITE);
                holder.operateText.setBackgroundResource(DrawableRes2.selector_app_uninstall_bg);
                holder.operateText.setText(holder.itemView.getContext().getString(ResourceIds.string_app_have_already_installed));
                holder.operateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUninstallClick(appInfo, position);
                        }
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_app_store, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Only stores the value; a state 1 row shows it after it is rebound, for example through
     * updateInstallState or notifyItemChanged.
     */
    public void setProgress(int progress){
        this.progress = progress;
    }

    /**
     * Scans the whole list on every bind of a state 0 row, so the cost grows with the list length.
     */
    private boolean hasInstallingApp() {
        for (AppInfo app : apps) {
            if (app.getInstallState() == 1) {
                return true;
            }
        }
        return false;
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
        void onUninstallClick(AppInfo appInfo, int position);

        /**
         * progressBar and tv_progress are the tapped row's install bar and button text, for the
         * listener to update as the install advances.
         */
        void onInstallClick(AppInfo appInfo, int position,ProgressBar progressBar, TextView tv_progress);
    }
}
