/*
 * Shows discover tabs as a looping strip of icon and title items. Whenever tabs exist the count is
 * reported as Integer.MAX_VALUE, and each adapter position is folded back onto the tab list by
 * modulo. It has no click handling.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.GlideImageLoader;

import com.cylalia.lib_core.http.bean.DiscoverTab;

import java.util.List;

public class DiscoverIndAdapter extends RecyclerView.Adapter<DiscoverIndAdapter.ViewHolder> {

    private Context context;
    private List<DiscoverTab> tabs;

    public DiscoverIndAdapter(Context context, List<DiscoverTab> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so getRealPosition never divides by zero during
        // binding.
        return tabs == null || tabs.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.view_discover_indicator, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Maps the virtual position onto a real tab index before reading the list.
        int pos = getRealPosition(position);
        DiscoverTab tab = tabs.get(pos);
        GlideImageLoader.getInstance(context).loadImage(tab.getIcon(), holder.ivPic);
        holder.tvName.setText(tab.getTitle());
    }

    /**
     * 将循环列表中的位置映射为数据列表中的实际索引
     *
     * @param position
     * @return
     */
    private int getRealPosition(int position) {
        if (tabs == null) {
            return 0;
        }
        // The tab count is the modulus. E.g. with 4 tabs, position 9 gives (4 + 9) % 4 = 1, so the
        // tabs repeat in order every four rows.
        int positionOffset = tabs.size();
        return (positionOffset + position) % positionOffset;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPic;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(ViewIds.iv_pic);
            tvName = itemView.findViewById(ViewIds.tv_name);
        }
    }
}
