/*
 * Lists sport types in a popup picker and marks the entry whose type number equals the
 * selectedType given at construction with a blue bold label. Taps report the full list and the
 * tapped position to an OnTypeClickListener. The divider below each entry is hidden for the last
 * one.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.sport.SportTypeEntity;

import java.util.List;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;

/**
 * 运动列表适配器
 */

public class SportTypePopupAdapter extends RecyclerView.Adapter<SportTypePopupAdapter.ViewHolder> {

    private Context context;
    private List<SportTypeEntity> types;
    /**
     * Compared with each entry's type number, not with its list position, and fixed for the
     * adapter's lifetime.
     */
    private int selectedType;

    private void onItemClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(types, position);
        }
    }

    public SportTypePopupAdapter(Context context, List<SportTypeEntity> types, int selectedType) {
        this.context = context;
        this.types = types;
        this.selectedType = selectedType;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        // Bold is faked through this TextView's paint, and it is set in both branches because a
        // recycled holder keeps the last setting.
        Paint paint = holder.nameView.getPaint();
        if (types.get(position).getType() == selectedType) {
            holder.nameView.setTextColor(context.getResources().getColor(ColorRes.color_0076FF));
            paint.setFakeBoldText(true);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(ColorRes.color_2A2A2A));
            paint.setFakeBoldText(false);
        }

        // With n entries only the row at n − 1 hides its divider, so the list ends without a
        // trailing line.
        holder.lineView.setVisibility(adapterPosition == types.size() - 1 ? View.GONE : View.VISIBLE);
        holder.nameView.setText(types.get(position).getSportName());
        // Reports the bound position through onItemClicked, which does nothing while no listener
        // is set.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.popup_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View lineView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(ViewIds.sport_popup_item_text);
            lineView = view.findViewById(ViewIds.line);
        }
    }


    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnTypeClickListener listener;

    public void setOnItemClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnTypeClickListener {
        /**
         * 点击事件
         *
         * @param types    运动类型
         * @param position 下标
         */
        void onItemClick(List<SportTypeEntity> types, int position);
    }

}
