/*
 * Shows a list of watch faces with a preview image, an install or price label and, optionally,
 * rank badges on the first three rows, and reports row taps to an OnDialClickListener. setDatas
 * filters the incoming list in place when paid faces are not supported, stores that same list and
 * rebinds every row. onBindViewHolder reads from the stored list by position. The hot-sign flag
 * and the listener are plain fields read at bind and tap time, so set the flag before setDatas for
 * it to show without another refresh.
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

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import util.AppConfig2;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DialStoreListAdapter extends RecyclerView.Adapter<DialStoreListAdapter.DialStoreViewHolder> {


    private List<WatchFaceData> items;
    private OnDialClickListener listener;
    private boolean showHotSign = false;

    public List<WatchFaceData> getDatas() {
        return this.items;
    }

    /**
     * When pay support is off, paid faces are removed from the caller's own list through its
     * iterator. So datas must be non-null and must allow removal in that case. The same list
     * object is then kept and is what getDatas returns.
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

    /**
     * Takes effect only at the next bind, since no refresh is triggered here.
     */
    public void setShowHotSign(boolean show) {
        showHotSign = show;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    @NonNull
    public DialStoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.adapter_item_dial_store_list, parent, false);
        return new DialStoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialStoreViewHolder holder, @SuppressLint("RecyclerView") int position) {
        WatchFaceData data = items.get(position);
        // Badges only positions 0 to 2 and hides the badge on every later row. When the flag is
        // off, the badge keeps whatever visibility the layout gives it.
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
        // Free or already-bought faces offer install. The rest show the amount read as hundredths
        // of the currency unit, e.g. 1999 becomes ￥19.99. Locale.US keeps the decimal separator a
        // dot in every device locale.
        if (data.isFree() || data.isBuyed()) {
            holder.tvOperation.setText(holder.itemView.getResources().getString(ResourceIds.string_app_install));
        } else {
            holder.tvOperation.setText("￥" + String.format(Locale.US, "%.2f", data.getAmount() / 100.0));
        }
        // The click reports the position captured at this bind. setDatas rebinds all rows, so it
        // matches the list after each data change.
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(data, position);
                }
            }
        });
    }

    static class DialStoreViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout layoutItem;
        private AppCompatImageView ivIcon;
        private AppCompatTextView tvOperation;
        private AppCompatImageView ivHotSign;

        public DialStoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(ViewIds.iv_icon);
            tvOperation = itemView.findViewById(ViewIds.tv_operation);
            ivHotSign = itemView.findViewById(ViewIds.iv_hot_sign);
            layoutItem = itemView.findViewById(ViewIds.layout_item);
        }
    }

    public interface OnDialClickListener {
        void onItemClick(WatchFaceData data, int position);
    }
}
