/*
 * Binds the faces of one theme into a grid of cells, each showing a preview image and a price or
 * install label. The outer market adapter supplies the data through setDatas and replaces the
 * listener on each bind. The listener receives the tapped face and its index within this grid.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.List;
import java.util.Locale;

public class DialMarketItemAdapter extends RecyclerView.Adapter<DialMarketItemAdapter.WatchFaceViewHolder> {

    private List<WatchFaceData> datas;

    @Override
    public void onBindViewHolder(@NonNull WatchFaceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        WatchFaceData watchFace = datas.get(position);

        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(
                watchFace.getPreview(),
                holder.icon
        );

        // Faces that are free or already bought show the install label instead of a price.
        if(watchFace.isFree() || watchFace.isBuyed()) {
            holder.priceView.setText(
                      holder.itemView.getResources().getString(ResourceIds.string_app_install)
            );
        } else {
                // The amount is treated as hundredths and formatted to two decimals with a yuan
                // sign. For example, 1990 becomes "￥19.90". Locale.US keeps '.' as the decimal
                // separator on any device locale.
                holder.priceView.setText("￥" + String.format(
                        Locale.US, "%.2f", (double) watchFace.getAmount() / 100.)
                );
        }

        // The tap target is the whole item layout, not only the image or the price label.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(watchFace, position);
            }
        });
    }

    @Override
    public @NonNull
    WatchFaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.adapter_item_dial_market_item, parent, false
        );
        return new WatchFaceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields no cells.
        return datas == null ? 0 : datas.size();
    }

    public void setDatas(List<WatchFaceData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    static class WatchFaceViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView icon;
        private AppCompatTextView priceView;
        private ConstraintLayout layout;

        public WatchFaceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.iv_icon);
            priceView = itemView.findViewById(ViewIds.tv_operation);
            layout = itemView.findViewById(ViewIds.layout_item);
        }
    }

    private OnWatchFaceClickListener listener;

    public void setListener(OnWatchFaceClickListener listener) {
        this.listener = listener;
    }

    public interface OnWatchFaceClickListener {
        void onItemClick(WatchFaceData watchFace, int index);
    }
}
