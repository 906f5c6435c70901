/*
 * Shows membership plans as selectable cards with a name, a discounted price, a struck-through
 * original price and an optional discount tag. setVipConfigs supplies the plans,
 * setSelectedPosition moves the highlight, and both rebind every row. A tap only reports the
 * position and plan to the OnVipSelectedListener. The caller must call setSelectedPosition to move
 * the highlight and to change what getSelectedConfig returns.
 */
package com.cylalia.lib_core.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.http.bean.VipConfig;

import java.text.DecimalFormat;
import java.util.List;

public class DialVipTypeAdapter extends RecyclerView.Adapter<DialVipTypeAdapter.ViewHolder> {


    private List<VipConfig> vipConfigs;
    private OnVipSelectedListener listener;
    /**
     * The #.## pattern drops trailing zeros and keeps at most two decimals, e.g. 20.0 shows as 20
     * and 19.5 as 19.5.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#.##");
    /**
     * Index of the highlighted card; starts on the first plan.
     */
    private int selectedPosition = 0;

    public void setVipConfigs(List<VipConfig> vipConfigs) {
        this.vipConfigs = vipConfigs;
        notifyDataSetChanged();
    }

    public void setListener(OnVipSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Returns null when no plans are set or the index is at or past the end of the list.
     */
    public VipConfig getSelectedConfig() {
        return vipConfigs != null && selectedPosition < vipConfigs.size()
                ? vipConfigs.get(selectedPosition) : null;
    }

    @Override
    public int getItemCount() {
        // Before plans arrive, three rows are laid out and left as inflated, since
        // onBindViewHolder binds only once the list is set.
        return vipConfigs == null ? 3 : vipConfigs.size();
    }

    @NonNull
    @Override
    public DialVipTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.adapter_dial_vip_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (vipConfigs != null) {
            VipConfig config = vipConfigs.get(position);
            // Null entries are skipped and their views are not updated.
            if (config != null) {
                // Discount type 0 marks a plan sold at its original price, so the discount tag is
                // hidden; any other type shows its description.
                if (config.getDiscountType() == 0) {//原价
                    holder.tvDiscount.setVisibility(View.GONE);
                } else {
                    holder.tvDiscount.setVisibility(View.VISIBLE);
                    holder.tvDiscount.setText(config.getDiscountDesc());
                }
                holder.tvVipName.setText(config.getCardName());
                holder.tvPriceUnit.setText(config.getCurrency());
                holder.tvPrice.setText(priceFormat.format(config.getCardDiscountAmount()));
                // The currency is a separate view beside the discounted price but is prefixed
                // inline to the original price.
                holder.tvOriginalPrice.setText(config.getCurrency() + priceFormat.format(config.getCardAmount()));
                holder.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // After a full rebind, only the row at selectedPosition is marked selected.
                holder.itemView.setSelected(selectedPosition == position);
                holder.itemView.setOnClickListener(view -> dispatchItemClick(position, config, view));
            }
        }
    }

    private void dispatchItemClick(int position, VipConfig config, View view) {
        listener.onVipSelected(position, config);
    }

    public interface OnVipSelectedListener {
        void onVipSelected(int position, VipConfig vipConfig);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDiscount;
        private TextView tvVipName;
        private TextView tvPrice;
        private TextView tvOriginalPrice;
        private TextView tvPriceUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDiscount = itemView.findViewById(ViewIds.tv_discount);
            tvVipName = itemView.findViewById(ViewIds.tv_vip_name);
            tvPrice = itemView.findViewById(ViewIds.tv_price);
            tvOriginalPrice = itemView.findViewById(ViewIds.tv_original_price);
            tvPriceUnit = itemView.findViewById(ViewIds.tv_price_unit);
        }
    }
}
