/*
 * Binds BannerPalying items into banner pages from the bannerview library, loading each item's
 * image with rounded corners. A video icon is shown only for items of type 2, and every page uses
 * the same layout.
 */
package com.cylalia.lib_core.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cylalia.lib_core.bean.palying.BannerPalying;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class PlayingBannerAdapter extends BaseBannerAdapter<BannerPalying> {


    @Override
    protected void bindData(BaseViewHolder<BannerPalying> holder, BannerPalying item, int position, int pageSize) {
        ImageView bannerImageView = holder.findViewById(ViewIds.iv_banner);
        ImageView iconView = holder.findViewById(ViewIds.iv_video_icon);
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadRoundedImage(item.getImg(),bannerImageView);

        // Only type 2 shows the icon; every other type hides it, which also resets a reused page.
        iconView.setVisibility(item.getType()==2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId(int viewType) {
        return LayoutIds.adapter_item_playing_banner;
    }

}
