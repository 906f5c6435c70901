/*
 * Lists help topics by title in a RecyclerView and reports taps by position to a
 * HelpItemClickListener, which the owner maps back to its own list. ViewHolder looks up both an
 * icon view and a title view, but binding fills only the title.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.help.HelpItem;

import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {

    private Context context;
    private List<HelpItem> items;
    /**
     * Optional. When it is null, taps do nothing.
     */
    private HelpItemClickListener itemClickListener;

    public HelpAdapter(Context context, List<HelpItem> items) {
        this.context = context;
        this.items = items;
    }

    private void onItemClicked(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(ViewIds.iv_name);
            titleView = itemView.findViewById(ViewIds.tv_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HelpItem item = items.get(position);
        // A null entry leaves the title untouched, so a recycled holder keeps the text from its
        // previous bind.
        if (item != null) {
            holder.titleView.setText(item.getTitle());
        }
        // The position is captured when the row is bound. Rows need rebinding after the list
        // changes for the reported index to match.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_help_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(HelpItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface HelpItemClickListener {
        void onItemClick(int position);
    }
}
