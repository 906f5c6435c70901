/*
 * Shows ECG detail as a vertical run of EcgReportView rows. Each row draws one section, a list of
 * ValueBean, handed to the view by setValue on bind.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.widgets.EcgReportView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.DensityUtil;

public class EcgReportDetailAdapter extends RecyclerView.Adapter<EcgReportDetailAdapter.ViewHolder> {
    private Context context;
    /**
     * Each inner list becomes one row; when the outer list is null, getItemCount reports no rows.
     */
    private List<List<EcgReportView.ValueBean>> sections;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private EcgReportView reportView;

        public ViewHolder(View v) {
            super(v);
            this.reportView = v.findViewById(ViewIds.ecgReportView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.adapter_ecg_detail_item_detail, parent, false);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Row height is forced to 100 dp after inflation, whatever height the layout declares, so
        // every section draws in a band of the same size.
        layoutParams.height = DensityUtil.dpToPx(context, 100.0F);
        v.setLayoutParams(layoutParams);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.reportView.setValue(sections.get(position));
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }
}
