/*
 * Shows a grid of watch-face images as square cells, each with an edit marker when the item is
 * editable, and reports image taps to an OnChildItemClickListener. The list is fixed at
 * construction. Cell size is computed from the screen width whenever a holder is created. A tap
 * hands the listener the whole list, the tapped position and the row's root view.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.bean.dial.DialXkyData;

import java.util.List;

public class DialXkyAdapter extends RecyclerView.Adapter<DialXkyAdapter.ViewHolder> {


    private Context context;
    private List<DialXkyData> dataList;
    private OnChildItemClickListener listener;

    public DialXkyAdapter(Context context, List<DialXkyData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_item_dial_xky_detail, parent, false);
        // Three cells share the screen width after four 10dp gaps, one at each edge and two
        // between cells. E.g. on a 1080px screen where 10dp converts to 30px, (1080 - 120) / 3 =
        // 320px per side.
        int cellSize = (DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 10.0F) * 4) / 3;
        // Layout params come from inflating against the parent. Width and height are both
        // overwritten, so the cell is square.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = cellSize;
        layoutParams.height = cellSize;
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DialXkyData itemData = dataList.get(position);
        GlideImageLoader.getInstance(context).loadImage(itemData.getAppDisplayImage(), holder.ivDetail);
        holder.ivEdit.setVisibility(itemData.isEditable() ? View.VISIBLE : View.GONE);
        // The listener sits on the image view, but the root item view is what gets passed on.
        holder.ivDetail.setOnClickListener(view -> handleItemClick(position, holder, view));
    }

    private void handleItemClick(int position, ViewHolder holder, View view) {
        if (listener != null) {
            listener.onChildClick(dataList, position, holder.itemView);
        }
    }

    public interface OnChildItemClickListener {
        void onChildClick(List<DialXkyData> dataList, int position, View view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivDetail, ivEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            ivDetail = itemView.findViewById(ViewIds.adapter_item_dial_xky_detail_iv);
            ivEdit = itemView.findViewById(ViewIds.adapter_item_dial_xky_edit_iv);
        }
    }
}
