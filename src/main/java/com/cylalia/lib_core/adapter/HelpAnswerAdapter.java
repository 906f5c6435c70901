/*
 * Shows a list of AnswerItem objects as rows inflated from view_help_qa_item, writing each item's
 * title into the row's tv_name text view. RecyclerView calls onCreateViewHolder to inflate a row
 * and look up its text view once. It then calls onBindViewHolder to fill that row for a position,
 * and getItemCount to know how many positions exist. The constructor stores the given list
 * reference as it is.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.help.AnswerItem;

import java.util.List;

public class HelpAnswerAdapter extends RecyclerView.Adapter<HelpAnswerAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null, and then getItemCount reports zero rows so no position is ever bound.
     */
    private List<AnswerItem> items;

    public HelpAnswerAdapter(Context context, List<AnswerItem> items) {
        this.context = context;
        this.items = items;
    }

    private void onItemClicked(int position, View v) {

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AnswerItem item = items.get(position);
        // For a null entry the title is not touched, so a reused row keeps the text it showed
        // before; the click listener is still set.
        if (item != null) {
            holder.title.setText(item.getTitle());

        }
        // A new lambda is set on every bind, which replaces the one left by this row's previous
        // position; it captures the position as it was at bind time.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_help_qa_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener l) {

    }

    public interface OnItemClickListener {


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // Found once per row here, so binding does no view lookup.
            title = itemView.findViewById(ViewIds.tv_name);
        }
    }
}
