/*
 * Lists ECG reports in a RecyclerView, with one row per report showing its average heart rate and
 * its date-time text. The adapter reads from the list given to its constructor. A click on a row
 * goes through dispatchItemClick to the single listener set by setOnItemClickListener, which
 * receives the whole list together with the clicked index.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.EcgReportData;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class EcgReportAdapter extends RecyclerView.Adapter<EcgReportAdapter.ViewHolder> {
    /**
     * Held by reference as passed to the constructor; a null list yields zero rows through
     * getItemCount.
     */
    private List<EcgReportData> reports;
    private Context context;

    private EcgReportItemClickListener listener;

    public EcgReportAdapter(Context context, List<EcgReportData> reports) {
        this.context = context;
        this.reports = reports;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView avgHeartView;
        private TextView timeView;

        public ViewHolder(View v) {
            super(v);
            this.avgHeartView = v.findViewById(ViewIds.adapter_item_ecg_avg_heart);
            this.timeView = v.findViewById(ViewIds.adapter_item_ecg_time);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.adapter_ecg_item_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EcgReportData data = reports.get(position);
        // The average heart value is turned into text with String.valueOf, so a value of 72 shows
        // as "72".
        holder.avgHeartView.setText(String.valueOf(data.getAvgHeart()));
        holder.timeView.setText(data.getDateTimes());

        // The position is captured at bind time, but the listener field is read only when the
        // click happens, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    private void dispatchItemClick(int position, View v) {
        if (listener != null) {
            listener.onReportClick(reports, position);
        }
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    public void setOnItemClickListener(EcgReportItemClickListener l) {
        this.listener = l;
    }

    public interface EcgReportItemClickListener {
        void onReportClick(List<EcgReportData> reports, int position);
    }
}
