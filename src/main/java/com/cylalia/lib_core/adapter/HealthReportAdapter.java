/*
 * Lists health report records, one row per report showing its record time, and hands the tapped
 * report to a listener. The list is set with setData or extended with appendData, and both refresh
 * the whole list. getData returns the same list object the adapter reads from, so changes made
 * through it affect what is shown.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.health.HealthReportData;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DateUtils;

public class HealthReportAdapter extends RecyclerView.Adapter<HealthReportAdapter.ViewHolder> {
    /**
     * Null until setData is called, and getItemCount then reports zero.
     */
    private List<HealthReportData> data;
    private OnItemClickListener listener;
    private Context context;

    public HealthReportAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<HealthReportData> data) {
        // Stores the caller's list itself, so a later appendData adds into that same list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void appendData(List<HealthReportData> data) {
        // Appending only adds to a list that was already set. With no list yet, the new items are
        // not kept, but a full refresh still runs. A null argument does nothing.
        if (data != null) {
            if (this.data != null) {
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    public List<HealthReportData> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_health_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HealthReportData reportData = data.get(position);
        long recordTime = reportData.getRecordTime();
        // recordTime is divided by 1000 before formatting, so it is taken as milliseconds. For
        // example, 1000000 becomes "1000", which is passed as seconds together with the app's time
        // pattern.
        holder.timeView.setText(DateUtils.formatSecondsWithPattern(recordTime / 1000 + "", context.getString(ResourceIds.app_time_format)));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The report captured at bind is passed rather than a position, so the
                    // callback gets the row's data directly.
                    listener.onItemClick(reportData);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView timeView;
        private ConstraintLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(ViewIds.tv_item_time);
            layout = itemView.findViewById(ViewIds.layout_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HealthReportData data);

    }
}
