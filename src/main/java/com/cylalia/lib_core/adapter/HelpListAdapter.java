/*
 * Lists QuestionItem titles in rows inflated from view_help_list_item and reports taps to a
 * caller-supplied listener. onBindViewHolder fills the tv_name view and attaches a click lambda.
 * That lambda calls onItemClicked, which passes only the row position on to the
 * OnItemClickListener. The listener can be set or replaced at any time, because it is read when
 * the tap happens, not when the row is bound.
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

import com.cylalia.lib_core.bean.help.QuestionItem;

import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called; taps before then are dropped by the null check
     * in onItemClicked.
     */
    private OnItemClickListener listener;
    private Context context;
    private List<QuestionItem> questions;

    public HelpListAdapter(Context context, List<QuestionItem> questions) {
        this.context = context;
        this.questions = questions;
    }

    private void onItemClicked(int position, View v) {
        if (listener != null) {
            // Only the position is sent, so the receiver must look the QuestionItem up in its own
            // copy of the list.
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuestionItem item = questions.get(position);
        // A null entry leaves a recycled row's previous title in place but still makes the row
        // clickable.
        if (item != null) {
            holder.title.setText(item.getTitle());

        }
        // The position is captured when the row is bound; each bind swaps in a fresh lambda for
        // this reused row.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_help_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return questions == null ? 0 : questions.size();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.tv_name);
        }
    }
}
