/*
 * Shows clock dial previews in a RecyclerView as square cells sized from the screen width.
 * onCreateViewHolder fixes each cell's width and height, and onBindViewHolder loads the bean's
 * display image into it through GlideImageLoader, as an animated GIF for dynamic dials or as a
 * still image otherwise.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.ServerClockDialBean;

import java.util.List;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class ClockDialAdapter extends RecyclerView.Adapter<ClockDialAdapter.ViewHolder>  {
    private Context context;
    private List<ServerClockDialBean> beans;

    public ClockDialAdapter(Context context, List<ServerClockDialBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServerClockDialBean bean = beans.get(position);
        String displayImage = bean.getDisplayImage();
        // Dynamic dials go through the GIF loader; others use the ordinary image loader with the
        // same URL.
        if (bean.isDynamic()) {
            GlideImageLoader.getInstance(context).loadGifCropped(displayImage, holder.imageView);
        } else {
            GlideImageLoader.getInstance(context).loadImage(displayImage, holder.imageView);
        }
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(
                LayoutIds.adapter_item_clock_dial_detail, parent, false);

        // Square items, two per row, with 10dp spacing
        int screenWidth = DensityUtil.getScreenWidth(context);
        // Spacing is converted from dp so the gaps keep their physical size across screen
        // densities.
        int spacing = DensityUtil.dpToPx(context, 10.0F);
        // Four spacing widths are subtracted before halving; e.g. a 1080px screen with 30px
        // spacing gives (1080 - 120) / 2 = 480px per side.
        int itemSize = (screenWidth - spacing * 4) / 2;
        // The inflated view already has layout params from the parent, so they are edited in place
        // rather than created.
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        inflate.setLayoutParams(layoutParams);

        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return beans == null ? 0 : beans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.adapter_item_clock_dial_detail_iv);
        }
    }
}
