/*
 * Lists CourseItem entries, each with a name, an avatar loaded through GlideImageLoader and an
 * "n/total" index, and highlights the single row whose position equals selectedIndex. Only
 * setSelectedIndex moves the highlight, rebinding every row when it does; a tap only reports its
 * position to a CourseListItemClickListener, so the caller decides whether to call
 * setSelectedIndex. The list is final and held as given.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.course.CourseItem;

import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {
    private final Context context;

    private final List<CourseItem> items;

    /**
     * Position of the highlighted row; a value outside 0 to size-1, such as -1, highlights
     * nothing.
     */
    private int selectedIndex;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private final RelativeLayout statusLayout;
        private final TextView courseName;
        private final ImageView avatar;
        private final TextView indexText;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.rl_item);
            statusLayout = itemView.findViewById(ViewIds.rl_status);
            courseName = itemView.findViewById(ViewIds.tv_course_name);
            avatar = itemView.findViewById(ViewIds.iv_course_avatar);
            indexText = itemView.findViewById(ViewIds.tv_course_index);
        }
    }

    public CourseListAdapter(Context context, List<CourseItem> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseItem item = items.get(position);
        holder.courseName.setText(item.getName());

        // Both branches set visibility, background and both text colors, so a recycled holder
        // never keeps the other state's styling.
        if (selectedIndex == position) {
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(ColorRes.cl_course_bg_select));
            holder.courseName.setTextColor(context.getResources().getColor(ColorRes.cl_course_select));
            holder.indexText.setTextColor(context.getResources().getColor(ColorRes.cl_course_select));
        } else {
            holder.statusLayout.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(ColorRes.cl_course_bg_normal));
            holder.courseName.setTextColor(context.getResources().getColor(ColorRes.cl_course_normal));
            holder.indexText.setTextColor(context.getResources().getColor(ColorRes.cl_course_normal));
        }
        // One-based index over the total, e.g. position 0 of 5 items shows 1/5.
        holder.indexText.setText((position + 1) + "/" + items.size());
        GlideImageLoader.getInstance(context).loadImage(item.getImgUrl(), holder.avatar);

        // Forwards the position captured at bind time.
        holder.itemView.setOnClickListener((view) -> {
            dispatchItemClick(position, view);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_course_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Rebinds all rows because both the previously highlighted row and the new one need restyling.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Null until set; taps are ignored while it is null.
     */
    private CourseListItemClickListener listener;

    public interface CourseListItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(CourseListItemClickListener listener) {
        this.listener = listener;
    }

    private void dispatchItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
