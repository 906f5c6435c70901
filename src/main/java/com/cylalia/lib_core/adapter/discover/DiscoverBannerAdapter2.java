/*
 * Binds DiscoverBanner items into pages of a BaseBannerAdapter-based banner, using the same page
 * layout and views as DiscoverBannerAdapter.
 */
package com.cylalia.lib_core.adapter.discover;

import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.http.bean.DiscoverBanner;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class DiscoverBannerAdapter2 extends BaseBannerAdapter<DiscoverBanner> {

    @Override
    public int getLayoutId(int viewType) {
        // Every view type shares one layout, so the viewType argument is not consulted.
        return LayoutIds.adapter_discover_banner;
    }

    @Override
    protected void bindData(BaseViewHolder<DiscoverBanner> baseViewHolder, DiscoverBanner data, int position, int pageSize) {
        // Views are looked up through the holder on each bind rather than kept in fields; the
        // casts assume iv_banner is an ImageView and both texts are TextViews.
        ImageView imageView = (ImageView) baseViewHolder.findViewById(ViewIds.iv_banner);
        TextView titleView = (TextView) baseViewHolder.findViewById(ViewIds.tv_title);
        TextView subtitleView = (TextView) baseViewHolder.findViewById(ViewIds.tv_des);

        GlideImageLoader.getInstance(baseViewHolder.itemView.getContext()).loadRoundedImage(data.getBackgroundImg(), imageView);
        titleView.setText(data.getTitle());
        subtitleView.setText(data.getSubtitle());
    }
}
