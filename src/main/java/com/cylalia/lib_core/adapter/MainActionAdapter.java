/*
 * Shows a course as a vertical list of parts, each part holding its own nested list of
 * WarmUpDetail actions. Each outer row shows a numbered part title, and its inner RecyclerView
 * gets a fresh non-scrolling layout manager and a new ActionItemAdapter on every bind. A tap
 * inside a part travels from ActionItemAdapter's listener to this adapter's OnPartClickListener as
 * the pair (part position, inner offset).
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.bean.course.WarmUpDetail;

import java.util.List;

public class MainActionAdapter extends RecyclerView.Adapter<MainActionAdapter.ViewHolder> {

    private OnPartClickListener listener;
    private Context context;
    /**
     * One inner list per outer row; a null outer list means zero rows.
     */
    private List<List<WarmUpDetail>> parts;

    public MainActionAdapter(Context context, List<List<WarmUpDetail>> parts) {
        this.context = context;
        this.parts = parts;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Part numbers start at one: position 0 is formatted into app_course_part as "1".
        holder.title.setText(context.getString(ResourceIds.app_course_part, (position + 1) + ""));
        List<WarmUpDetail> list = parts.get(position);

        // With vertical scrolling turned off, the nested list lays out all its items and lets the
        // outer list handle scrolling. A new manager replaces any left on this reused row.
        holder.actionList.setLayoutManager(new LinearLayoutManager(context) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new inner adapter is built on each bind, so a recycled row never shows the previous
        // part's actions.
        ActionItemAdapter adapter = new ActionItemAdapter(context, list);
        holder.actionList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ActionItemAdapter.ActionItemClickListener() {
            @Override
            public void onItemClick(int offset) {
                // The outer position captured at bind time is paired with the inner offset as it
                // stands. The listener is read at tap time, so it can be set after rows are bound.
                if (listener != null) listener.onActionClicked(position,offset);
            }
        });

    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_main_action, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return parts == null ? 0 : parts.size();
    }

    public void setOnItemClickListener(OnPartClickListener l) {
        this.listener = l;
    }

    public interface OnPartClickListener {

        /**
         * part is the outer row position; offset comes unchanged from ActionItemAdapter.
         */
        void onActionClicked(int part,int offset);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView actionList;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.tv_title);
            actionList = itemView.findViewById(ViewIds.rcy_part);
        }
    }
}
