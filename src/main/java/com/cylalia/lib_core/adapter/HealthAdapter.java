/*
 * Shows a list of prebuilt views in a RecyclerView, one per HealthOrder, by placing each order's
 * own View inside a reusable container row. setOrders replaces the list and refreshes everything.
 * onBindViewHolder adds the order's view into the holder's container, and onViewRecycled empties
 * that container again. This pairing keeps a reused row from holding views of earlier positions.
 */
package com.cylalia.lib_core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.health.HealthOrder;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.LogWriter;

public class HealthAdapter extends RecyclerView.Adapter<HealthAdapter.ViewHolder> {

    /**
     * Holds no list until setOrders is called; getItemCount reports zero while it is null.
     */
    private List<HealthOrder> orders;
    private final String TAG = HealthAdapter.class.getSimpleName();

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HealthOrder order = orders.get(position);
        View view = order.getView();
        LogWriter.logTagged(TAG, "position = " + position + "dialData = " + order.toString()  );
        // The row shows whatever View the order returns; the adapter does not inflate or configure
        // it.
        holder.container.addView(view);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's layout parameters come from the RecyclerView
        // rather than from the layout's root attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_health, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the container on recycle is what makes binding by addView safe, since a reused
        // holder then starts empty for its next position.
        holder.container.removeAllViews();
    }

    public void setOrders(List<HealthOrder> orders) {
        this.orders = orders;
        // The whole list is refreshed because the new list may differ in any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            // The container is found under the ll_content id and receives each bound order's view.
            container = itemView.findViewById(ViewIds.ll_content);
        }
    }
}
