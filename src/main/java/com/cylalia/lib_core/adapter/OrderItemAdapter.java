/*
 * Renders payment orders as rows with order number, creation time, pay status and amount, and
 * reports a tapped row's PayOrder to an OnOrderClickListener. Data arrives through setData, which
 * replaces the list and refreshes every row; until then getItemCount reports zero. Each label
 * comes from a string resource joined to its value with a colon.
 */
package com.cylalia.lib_core.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.pay.PayOrder;

import java.util.List;
import java.util.Locale;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderViewHolder> {

    /**
     * Returns the list reference last given to setData, or null before any data.
     */
    public List<PayOrder> getOrders() {
        return orders;
    }

    private List<PayOrder> orders;

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PayOrder order = orders.get(position);
        holder.orderNoView.setText(holder.itemView.getResources().getString(ResourceIds.string_order_no) + ":" + order.getOutTradeNo());
        holder.timeView.setText(holder.itemView.getResources().getString(ResourceIds.string_pay_time) + ":" + order.getCreateTime());
        String payStatus;
        // Only the exact value "SUCCESS" counts as paid; any other value, including null, shows
        // the unpaid text and colour. Calling equals on the literal keeps a null status from
        // throwing.
        if ("SUCCESS".equals(order.getPayStatus())) {
            payStatus = holder.itemView.getResources().getString(ResourceIds.string_pay_succeed);
            holder.amountView.setTextColor(holder.itemView.getResources().getColor(ColorRes.color_75DA97));
        } else {
            payStatus = holder.itemView.getResources().getString(ResourceIds.string_pay_unpaid);
            holder.amountView.setTextColor(holder.itemView.getResources().getColor(ColorRes.color_FF2424));
        }
        holder.statusView.setText(holder.itemView.getResources().getString(ResourceIds.string_order_status) + ":" + payStatus);
        // The amount is in hundredths of the currency unit, divided by 100 and formatted to two
        // decimals with Locale.US so the separator is always a dot. Example: 1999 gives "￥19.99"
        // and 5 gives "￥0.05".
        holder.amountView.setText("￥" + String.format(Locale.US, "%.2f", ((double) order.getAmount()) / 100));
        // Captures the order bound to this row, so the listener receives the PayOrder itself
        // rather than an index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            }
        });
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Replaces the reference without copying and redraws all rows; passing null empties the list.
     */
    public void setData(List<PayOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private OnOrderClickListener listener;

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public interface OnOrderClickListener {
        void onOrderClick(PayOrder order);
    }


    static class OrderViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView orderNoView;
        private AppCompatTextView timeView;
        private AppCompatTextView statusView;
        private AppCompatTextView amountView;


        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNoView = itemView.findViewById(ViewIds.tv_order_number);
            timeView = itemView.findViewById(ViewIds.tv_time);
            statusView = itemView.findViewById(ViewIds.tv_state);
            amountView = itemView.findViewById(ViewIds.tv_amount);


        }
    }
}
