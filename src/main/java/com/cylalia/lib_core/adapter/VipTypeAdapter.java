/*
 * Binds VipConfig plans into RecyclerView rows showing the plan name, the discount amount, the
 * full price with its currency prefix and a strike-through, and the currency as a separate unit.
 * The row at selectedIndex gets a highlighted background, and one showOffer flag controls the
 * offer labels on all rows. Row taps reach the VipTypeClickListener by position. setSelectedIndex
 * and setShowOffer only store values, so the caller must notify the adapter for rows to be
 * rebound.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.haozhang.lib.SlantedTextView;
import com.cylalia.lib_core.http.bean.VipConfig;

import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

/**
 * 会员套餐适配器
 */
public class VipTypeAdapter extends RecyclerView.Adapter<VipTypeAdapter.ViewHolder> {

    private Context context;
    private List<VipConfig> configs;
    /**
     * The row at this index is drawn with set_meal_block_2 and every other row with
     * set_meal_block_1; it defaults to the first row.
     */
    private int selectedIndex = 0;
    /**
     * Applies to every row: true shows both offer labels, false makes them INVISIBLE so they still
     * take up their space.
     */
    private boolean showOffer = true;
    private VipTypeClickListener clickListener;

    public VipTypeAdapter(Context context, List<VipConfig> configs) {
        this.context = context;
        this.configs = configs;
    }

    private void notifyItemClicked(int position, View view) {
        if (clickListener != null) {
            clickListener.onItemClicked(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipConfig config = configs.get(position);

        // Chosen on every bind, so a recycled holder never keeps the highlight from a previously
        // selected row.
        if (position == selectedIndex) {
            holder.bgLayout.setBackground(context.getResources().getDrawable(DrawableIds.set_meal_block_2));
        } else {
            holder.bgLayout.setBackground(context.getResources().getDrawable(DrawableIds.set_meal_block_1));
        }
        // VIP方案标题
        holder.titleView.setText(config.getCardName());
        // 折扣价格
        holder.discountPriceView.setText(config.getCardDiscountAmount() + "");
        // VIP价格
        holder.priceView.setText(config.getCurrency() + config.getCardAmount());
        // 币种
        holder.unitView.setText(config.getCurrency());
        // 设置原有价格字符的删除线
        holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Both offer views, the plain one and the slanted one, always switch together.
        if (showOffer) {
            holder.timeOfferView.setVisibility(View.VISIBLE);
            holder.slantedTimeOfferView.setVisibility(View.VISIBLE);
        } else {
            holder.timeOfferView.setVisibility(View.INVISIBLE);
            holder.slantedTimeOfferView.setVisibility(View.INVISIBLE);
        }

        // Captures the bind-time position and is reset on each bind, so a reused holder reports
        // its current row.
        holder.itemView.setOnClickListener(view -> notifyItemClicked(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.adapter_vip_type, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Stores the index only; backgrounds change once the caller notifies the adapter and rows are
     * rebound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShowOffer(boolean showOffer) {
        this.showOffer = showOffer;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since size() is called on it directly.
        return configs.size();
    }

    public void setOnItemClickListener(VipTypeClickListener listener) {
        this.clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout bgLayout;
        private TextView titleView;
        private TextView discountPriceView;
        private TextView priceView;
        private TextView timeOfferView;
        private SlantedTextView slantedTimeOfferView;
        private TextView unitView;

        /**
         * Looks up every view once per inflated row, so onBindViewHolder only sets values;
         * tv_time_offer2 is cast to SlantedTextView.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            bgLayout = (RelativeLayout) itemView.findViewById(ViewIds.rl_bg);
            titleView = (TextView) itemView.findViewById(ViewIds.tv_vip_title);
            discountPriceView = (TextView) itemView.findViewById(ViewIds.tv_discount_price);
            priceView = (TextView) itemView.findViewById(ViewIds.tv_price);
            timeOfferView = (TextView) itemView.findViewById(ViewIds.tv_time_offer);
            slantedTimeOfferView = (SlantedTextView) itemView.findViewById(ViewIds.tv_time_offer2);
            unitView = (TextView) itemView.findViewById(ViewIds.tv_unit);
        }
    }

    public interface VipTypeClickListener {

        void onItemClicked(int position);

    }


}
