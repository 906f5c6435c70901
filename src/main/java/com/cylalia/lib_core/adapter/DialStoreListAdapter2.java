/*
 * Shows watch faces in a list with a preview and either a free label or a price, and forwards taps
 * to an OnDialClickListener. Paid faces also get a VIP label when the connected device reports
 * membership. setDatas drops paid faces in place when pay support is off and then rebinds all rows
 * from the stored list. Price currency and amount field both follow AppConfig2.IS_CHINA.
 * Membership is read from the AppSession device adapter at each bind, so a membership change shows
 * only after rows are rebound.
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

import app.atk.ota.AppSession;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import util.AppConfig2;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DialStoreListAdapter2 extends RecyclerView.Adapter<DialStoreListAdapter2.DialStoreViewHolder2> {


    private List<WatchFaceData> items;
    private OnDialClickListener listener;
    private boolean showHotSign = false;

    public List<WatchFaceData> getDatas() {
        return this.items;
    }

    /**
     * With pay support off, paid entries are removed from the caller's list itself, so datas must
     * be non-null and removable then. The filtered list object is kept and returned by getDatas.
     */
    public void setDatas(List<WatchFaceData> datas) {
        //不支持付费时只保留免费表盘
        if (!AppConfig2.SUPPORT_PAY) {
            Iterator<WatchFaceData> iterator = datas.iterator();
            while (iterator.hasNext()) {
                WatchFaceData data = iterator.next();
                if (!data.isFree()) {
                    iterator.remove();
                }
            }
        }
        items = datas;
        notifyDataSetChanged();
    }

    public void setListener(OnDialClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    @NonNull
    public DialStoreViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.adapter_item_dial_store_list2, parent, false);
        return new DialStoreViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialStoreViewHolder2 holder, @SuppressLint("RecyclerView") int position) {
        WatchFaceData data = items.get(position);
        // Badges positions 0 to 2 with rank images and hides the badge on every later row.
        if (showHotSign) {
            switch (position) {
                case 0:
                    holder.ivHotSign.setVisibility(View.VISIBLE);
                    holder.ivHotSign.setImageResource(DrawableIds.ic_dial_hot_no1);
                    break;
                case 1:
                    holder.ivHotSign.setVisibility(View.VISIBLE);
                    holder.ivHotSign.setImageResource(DrawableIds.ic_dial_hot_no2);
                    break;
                case 2:
                    holder.ivHotSign.setVisibility(View.VISIBLE);
                    holder.ivHotSign.setImageResource(DrawableIds.ic_dial_hot_no3);
                    break;
                default:
                    holder.ivHotSign.setVisibility(View.GONE);
                    break;
            }
        }
        GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(data.getPreview(), holder.ivIcon);
        // Free faces show the free label and always hide the VIP label, so a recycled row never
        // carries it over.
        if (data.isFree()) {
            holder.tvOperation.setText(holder.itemView.getResources().getString(ResourceIds.string_free));
            holder.tvVip.setVisibility(View.GONE);
        } else {
            // The region flag picks both the symbol and the amount field: the yuan amount in
            // China, the USD amount elsewhere. Both are read as hundredths, e.g. a USD amount of
            // 499 shows as $4.99.
            boolean isChina = AppConfig2.IS_CHINA;
            String currency = isChina ? "￥" : "$";
            double mAmount = isChina ? data.getAmount() : data.getUsdAmount();
            holder.tvOperation.setText(currency + String.format(Locale.US, "%.2f", mAmount / 100.0));
            // The VIP label appears only when a device adapter exists and it reports app
            // membership or watch-face membership. A null adapter counts as no membership.
            DeviceAdapterData deviceAdapter = AppSession.getInstance().getDeviceAdapter();
            if (deviceAdapter != null && (deviceAdapter.isAppMember() || deviceAdapter.isAppWatchFaceMember())) {
                holder.tvVip.setVisibility(View.VISIBLE);
            } else {
                holder.tvVip.setVisibility(View.GONE);
            }
        }
        // Reports the position captured at this bind. setDatas rebinds every row, so it stays in
        // step with the list after each change.
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(data, position);
                }
            }
        });
    }

    static class DialStoreViewHolder2 extends RecyclerView.ViewHolder {

        private ConstraintLayout layoutItem;
        private AppCompatImageView ivIcon;
        private AppCompatTextView tvOperation;
        private AppCompatTextView tvVip;
        private AppCompatImageView ivHotSign;

        public DialStoreViewHolder2(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(ViewIds.iv_icon);
            tvOperation = itemView.findViewById(ViewIds.tv_operation);
            tvVip = itemView.findViewById(ViewIds.tv_vip);
            ivHotSign = itemView.findViewById(ViewIds.iv_hot_sign);
            layoutItem = itemView.findViewById(ViewIds.layout_item);
        }
    }

    public interface OnDialClickListener {
        void onItemClick(WatchFaceData data, int position);
    }
}
