/*
 * Binds the faces of one theme into the second market grid. Each cell shows a preview, a "free"
 * label or a price in the region's currency, and a VIP badge when the connected device has app or
 * watch-face membership. While no data has been set, the grid shows six cells with the price
 * hidden and no click handler. The outer adapter pushes each theme's faces through setDatas and
 * sets a listener that receives the tapped face and its index.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import util.AppConfig2;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.List;
import java.util.Locale;

public class DialMarketItemAdapter2 extends RecyclerView.Adapter<DialMarketItemAdapter2.WatchFaceViewHolder2> {

    private List<WatchFaceData> datas;

    @Override
    public void onBindViewHolder(@NonNull WatchFaceViewHolder2 holder, @SuppressLint("RecyclerView") int position) {

        // Placeholder cells come from getItemCount returning 6 while datas is null. No image or
        // click is bound for them, and the VIP badge keeps its layout default.
        if(datas == null){
            holder.priceView.setVisibility(View.GONE);
        }else {
            holder.priceView.setVisibility(View.VISIBLE);
            WatchFaceData watchFace = datas.get(position);

            GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(
                    watchFace.getPreview(),
                    holder.icon
            );

            // Free faces show the free label and always hide the VIP badge. Unlike the first grid,
            // bought status is not checked here.
            if (watchFace.isFree()) {
                holder.priceView.setText(
                        holder.itemView.getResources().getString(ResourceIds.string_free)
                );
                holder.vipView.setVisibility(View.GONE);
            } else {
                // AppConfig2.IS_CHINA chooses both the symbol and the field. The yuan price uses
                // getAmount, and the dollar price uses getUsdAmount. Both are divided by 100, so
                // 299 becomes "$2.99".
                boolean isYuan = AppConfig2.IS_CHINA;
                String unit = isYuan ? "￥" : "$";
                double amount = isYuan ? watchFace.getAmount() : watchFace.getUsdAmount();
                holder.priceView.setText(unit + String.format(
                        Locale.US, "%.2f", amount / 100.)
                );

                // The badge depends on session state read at bind time. Membership changes appear
                // only after the grid is rebound.
                DeviceAdapterData device = AppSession.getInstance().getDeviceAdapter();
                if(device != null && (device.isAppMember() || device.isAppWatchFaceMember())) {
                    holder.vipView.setVisibility(View.VISIBLE);
                } else {
                    holder.vipView.setVisibility(View.GONE);
                }
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(watchFace, position);
                }
            });
        }
    }

    @Override
    public @NonNull
    WatchFaceViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.adapter_item_dial_market_item2, parent, false
        );
        return new WatchFaceViewHolder2(view);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 6 : datas.size();
    }

    public void setDatas(List<WatchFaceData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    static class WatchFaceViewHolder2 extends RecyclerView.ViewHolder {

        private AppCompatImageView icon;
        private AppCompatTextView priceView;
        private TextView vipView;
        private ConstraintLayout layout;

        public WatchFaceViewHolder2(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.iv_icon);
            priceView = itemView.findViewById(ViewIds.tv_operation);
            vipView = itemView.findViewById(ViewIds.tv_vip);
            layout = itemView.findViewById(ViewIds.layout_item);
        }
    }

    private OnWatchFaceClickListener2 listener;

    public void setListener(OnWatchFaceClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnWatchFaceClickListener2 {
        void onItemClick(WatchFaceData watchFace, int index);
    }
}
