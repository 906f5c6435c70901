/*
 * Lists feedback threads, one row each, with the thread's content as title, a replied or
 * not-replied label and the last activity time. A tap on a row passes only its index, through
 * dispatchItemClick, to one FeedbackItemClickListener.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.help.FeedbackInfo;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DateUtils;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.ViewHolder> {
    private Context context;
    private List<FeedbackInfo> feedbacks;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private FeedbackItemClickListener listener;

    public FeedbackListAdapter(Context context, List<FeedbackInfo> datas) {
        this.context = context;
        this.feedbacks = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_feed_back_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        FeedbackInfo item = feedbacks.get(position);
        String typeTitle = item.getContent();
        // The label depends only on isReplied: true shows the replied text and false shows the
        // not-replied text.
        if (item.isReplied()) {
            holder.statusView.setText(ResourceIds.app_has_reply);
        } else {
            holder.statusView.setText(ResourceIds.app_no_reply);
        }
        holder.titleView.setText(typeTitle);
        // The last time is divided by 1000 first, so 90000 milliseconds reaches the formatter as
        // the seconds string "90", rendered with the pattern from the time-format resource.
        holder.descView.setText(DateUtils.formatSecondsWithPattern(item.getLastTime() / 1000 + "", context.getString(ResourceIds.app_time_format)));

        // The index is fixed at bind time, but the listener is read when the click happens, so
        // setting it after binding still works.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    private void dispatchItemClick(int position, View v) {
        if (listener != null) {
            listener.onFeedbackClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return feedbacks == null ? 0 : feedbacks.size();
    }

    public void setOnItemClickListener(FeedbackItemClickListener l) {
        this.listener = l;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView statusView;
        private TextView titleView;
        private TextView descView;

        public ViewHolder(View v) {
            super(v);
            this.statusView = v.findViewById(ViewIds.tv_status);
            this.titleView = v.findViewById(ViewIds.tv_title);
            this.descView = v.findViewById(ViewIds.tv_des);
        }
    }

    public interface FeedbackItemClickListener {
        void onFeedbackClick(int position);
    }
}
