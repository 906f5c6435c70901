/*
 * Shows groups of actions as rows that each contain their own vertical list, built from the
 * group's action list by a DiscoverActionListAdapter. Taps inside a nested list are reported to
 * this adapter's listener as the outer row and the inner position, so a caller can find the tapped
 * WarmUpDetail as list.get(row).getActionList().get(position).
 */
package com.cylalia.lib_core.adapter.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.DiscoverAction;

import java.util.List;

public class DiscoverActionAdapter extends RecyclerView.Adapter<DiscoverActionAdapter.ViewHolder> {
    private List<DiscoverAction> actions;
    /**
     * Handed unchanged to every nested adapter, which picks one of its first five entries per
     * bind.
     */
    private String[] titles;

    public DiscoverActionAdapter(List<DiscoverAction> detailList, String[] randomTexts) {
        this.actions = detailList;
        this.titles = randomTexts;
    }

    private OnSubItemClickListener itemClickListener;

    private void notifyRowClick(int row, int position, View view) {
        if (itemClickListener != null) {
            // The clicked view is dropped; only the two indexes reach the listener.
            itemClickListener.onSubItemClick(row, position);
        }
    }

    public void setItemClickListener(OnSubItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnSubItemClickListener {
        void onSubItemClick(int row, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscoverActionAdapter.ViewHolder holder, int position) {
        DiscoverAction action = this.actions.get(position);
        // A new layout manager and nested adapter are made on every bind, so a recycled row never
        // keeps the previous group's items or click handler.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setHasFixedSize(true);
        List<WarmUpDetail> list = action.getActionList();
        DiscoverActionListAdapter adapter = new DiscoverActionListAdapter(list, this.titles);
        holder.recyclerView.setAdapter(adapter);
        // Example: tapping the third item in the second row reports row 1, position 2.
        adapter.setItemClickListener((i, view) -> notifyRowClick(position, i, view));
    }

    @NonNull
    @Override
    public DiscoverActionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_discover_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.actions == null ? 0 : this.actions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(ViewIds.rv_list);
        }
    }
}
