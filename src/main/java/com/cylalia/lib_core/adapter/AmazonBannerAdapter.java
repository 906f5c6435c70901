/*
 * Feeds AmazonBanner entries into a youth banner carousel, one rounded image per page.
 * onCreateHolder inflates the page layout and onBindView loads the banner URL through
 * GlideImageLoader, choosing GIF or still-image loading by the URL's extension.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.amz.AmazonBanner;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.util.MathUtils;
import app.util.GlideImageLoader;

import org.raphets.roundimageview.RoundImageView;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

/**
 * <p>Description: 亚马逊的banner</p>
 */
public class AmazonBannerAdapter extends BannerAdapter<AmazonBanner, AmazonBannerAdapter.ImageTitleHolder> {

    private final Context context;

    public AmazonBannerAdapter(Context context, List<AmazonBanner> data) {
        super(data);
        this.context = context;
    }

    @Override
    public void onBindView(ImageTitleHolder holder, AmazonBanner amazonBanner, int position, int size) {
        String image = amazonBanner.getImageUrl();
        // When MathUtils.isValid rejects the URL, no load is started for this page.
        if (MathUtils.isValid(image)) {
            // The check ignores case, so a URL ending in .GIF goes to loadGifCropped, but one such
            // as a.gif?x=1 does not end with .gif and is loaded as a still image.
            if (image.toLowerCase().endsWith(".gif")) {
                GlideImageLoader.getInstance(context).loadGifCropped(image, holder.image);
            } else {
                GlideImageLoader.getInstance(context).loadImage(image, holder.image);
            }
        }
    }

    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_amz_banner, parent, false));

    }

    public static class ImageTitleHolder extends RecyclerView.ViewHolder {
        /**
         * Public and final so onBindView can reach the image view directly.
         */
        public final RoundImageView image;

        public ImageTitleHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(ViewIds.adapter_item_amz_banner_iv);
        }

    }

}
