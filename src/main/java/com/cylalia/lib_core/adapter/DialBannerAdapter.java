/*
 * Feeds banner slides to the banner library, one full-size ImageView per BannerBean, built in code
 * with no layout file. The super(null) call starts the banner with no data. Each bind loads the
 * bean's picture into the slide through GlideImageLoader's rounded-image loader.
 */
package com.cylalia.lib_core.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import app.util.GlideImageLoader;

/**
 * Description: 拨盘轮播图适配器
 */
public class DialBannerAdapter extends BannerAdapter<BannerBean, DialBannerAdapter.BannerViewHolder> {
    
    public DialBannerAdapter() {
        super(null);
    }
    
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole slide and trims any overflow instead of leaving empty bands
        // around the picture.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }
    
    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        // 使用ImageLoader加载图片
        GlideImageLoader.getInstance(holder.imageView.getContext())
                .loadRoundedImage(data.getPic(), holder.imageView);
    }
    
    class BannerViewHolder extends RecyclerView.ViewHolder {
        
        /**
         * The holder's item view itself, kept with its ImageView type so binding needs no view
         * lookup.
         */
        ImageView imageView;
        
        public BannerViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
