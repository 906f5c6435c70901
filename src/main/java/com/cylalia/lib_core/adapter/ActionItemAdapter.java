/*
 * Binds WarmUpDetail entries to rows showing a rounded thumbnail, a title, the action duration and
 * the rest time, and forwards row taps to an optional ActionItemClickListener with only the
 * position. Inflation and image loading use the Context given to the constructor, not the parent
 * view's context.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.course.WarmUpDetail;

import java.util.List;

import app.util.GlideImageLoader;

import org.raphets.roundimageview.RoundImageView;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class ActionItemAdapter extends RecyclerView.Adapter<ActionItemAdapter.ViewHolder> {

    private List<WarmUpDetail> items;

    private Context context;

    public ActionItemAdapter(Context context, List<WarmUpDetail> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.adapter_action_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WarmUpDetail warmUpDetail = items.get(position);
        String actionThumbnail = warmUpDetail.getActionThumbnail();
        // A null thumbnail URL skips the Glide call entirely, so no load is started for that row.
        if (actionThumbnail != null) {
            GlideImageLoader.getInstance(context).loadImage(actionThumbnail, holder.thumbnail);
        }
        holder.title.setText(warmUpDetail.getActionTitle());
        // Both times get two apostrophes appended as the unit mark, e.g. a duration of 30 and a
        // rest time of 10 show as 30'' and 10''.
        holder.time.setText(warmUpDetail.getActionDuration()+ "''");
        holder.restTime.setText(warmUpDetail.getRestTime()+ "''");
        holder.itemView.setOnClickListener(v -> {
            onItemClicked(position, v);
        });
    }

    /**
     * The tapped view is not passed on; only the position reaches the listener, and nothing
     * happens while no listener is set.
     */
    private void onItemClicked(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView thumbnail;
        private TextView title;
        private TextView time;
        private TextView restTime;

        public ViewHolder(View rootView) {
            super(rootView);
            thumbnail = rootView.findViewById(ViewIds.iv_pic);
            title = rootView.findViewById(ViewIds.tv_title);
            time = rootView.findViewById(ViewIds.tv_time);
            restTime = rootView.findViewById(ViewIds.tv_rest_time);
        }
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private ActionItemClickListener listener;

    public interface ActionItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ActionItemClickListener listener) {
        this.listener = listener;
    }
}
