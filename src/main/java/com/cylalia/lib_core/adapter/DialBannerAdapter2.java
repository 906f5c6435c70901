/*
 * Binds banner slides like DialBannerAdapter, but each slide is inflated from the
 * adapter_dial_banner layout and the picture goes into its iv_banner view. Because of this, the
 * layout rather than code decides the slide's size. The constructor's context is used both to
 * inflate slides and to load images, and super(null) starts the banner with no data.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import app.util.GlideImageLoader;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class DialBannerAdapter2 extends BannerAdapter<BannerBean, DialBannerAdapter2.DialBanner2ViewHolder> {
    
    private Context context;
    
    public DialBannerAdapter2(Context context) {
        super(null);
        this.context = context;
    }
    
    @Override
    public DialBanner2ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_dial_banner, parent, false);
        return new DialBanner2ViewHolder(view);
    }
    
    @Override
    public void onBindView(DialBanner2ViewHolder holder, BannerBean data, int position, int size) {
        // 使用ImageLoader加载图片
        GlideImageLoader.getInstance(context)
                .loadRoundedImage(data.getPic(), holder.imageView);
    }
    
    class DialBanner2ViewHolder extends RecyclerView.ViewHolder {
        
        ImageView imageView;
        
        public DialBanner2ViewHolder(View view) {
            super(view);
            // Found once per inflated slide. onBindView depends on the layout containing this id.
            imageView = view.findViewById(ViewIds.iv_banner);
        }
    }
}
