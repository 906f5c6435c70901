/*
 * Binds DiscoverBanner items into banner pages built on the BannerAdapter base class, showing a
 * rounded background image, a title and a subtitle per page. The base class holds the data list
 * and drives creation and binding; this class only inflates the page layout and fills its views.
 */
package com.cylalia.lib_core.adapter.discover;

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

import com.cylalia.lib_core.http.bean.DiscoverBanner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class DiscoverBannerAdapter extends BannerAdapter<DiscoverBanner, DiscoverBannerAdapter.BannerViewHolder> {

    public DiscoverBannerAdapter() {
        // Passes null as the initial data, so the adapter starts without items.
        super(null);
    }

    @Override
    public void onBindView(DiscoverBannerAdapter.BannerViewHolder holder, DiscoverBanner data, int position, int size) {
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadRoundedImage(data.getBackgroundImg(), holder.imageView);
        holder.titleView.setText(data.getTitle());
        holder.subtitleView.setText(data.getSubtitle());
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only delegates to the base class, so binding behaves as if this override were absent.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_discover_banner, parent, false);
        return new BannerViewHolder(view);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView subtitleView;

        /**
         * Looks up the image and both text views once per page holder.
         */
        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(ViewIds.iv_banner);
            titleView = view.findViewById(ViewIds.tv_title);
            subtitleView = view.findViewById(ViewIds.tv_des);
        }
    }
}
