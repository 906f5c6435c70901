/*
 * Shows one row per WeightDayBean, with a formatted date and a nested list of that day's weights.
 * Each bind builds a fresh LinearLayoutManager and WeightAdapter for the nested list, passing in
 * this adapter's current selectable and imperial flags. It wires the inner click so that it
 * reports both the weight position and the day position through OnDayActionListener.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.weight.WeightDayBean;

import java.util.List;

import app.util.DateUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class WeightDayAdapter extends RecyclerView.Adapter<WeightDayAdapter.ViewHolder> {

    /**
     * Refers to whichever inner adapter was bound most recently, since each bind replaces it.
     */
    WeightAdapter weightAdapter;

    private final Context context;
    private List<WeightDayBean> days;
    /**
     * False until setEditable is called; it is passed to each inner WeightAdapter when its day row
     * is bound.
     */
    private boolean selectable;
    private boolean imperial;
    private OnDayActionListener listener;

    public WeightDayAdapter(Context context, List<WeightDayBean> days,boolean imperial) {
        this.context = context;
        this.days = days;
        this.imperial = imperial;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int dayPosition) {
        WeightDayBean dayBean = days.get(dayPosition);
        // 设置数据
        holder.dateView.setText(DateUtils.formatSecondsWithPattern(dayBean.getT()+"",context.getString(ResourceIds.app_date_format2)));
        // A new layout manager and adapter on each bind means a recycled row drops its previous
        // day's list entirely.
        holder.weightList.setLayoutManager(new LinearLayoutManager(context));
        weightAdapter = new WeightAdapter(context,dayBean.getWeightList(),selectable,imperial);
        holder.weightList.setAdapter(weightAdapter);
        // Pairs the inner position with this row's dayPosition. The listener field is read at
        // click time, so it may be set later.
        weightAdapter.setOnItemClickListener(new WeightAdapter.OnWeightClickListener() {
            @Override
            public void onItemClick(int weightPosition) {
                if(listener != null){
                    listener.onDayAction(weightPosition,dayPosition);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.adapter_weight_day_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Only updates the field. Rows already bound keep their old mode until they are rebound, for
     * example after notifyDataSetChanged.
     */
    public void setEditable(boolean selectable){
        this.selectable =selectable;
    }

    @Override
    public int getItemCount() {
        // A null list shows no day rows.
        return days == null ? 0 : days.size();
    }
    public void setOnItemClickListener(OnDayActionListener listener) {
        this.listener = listener;
    }

    public interface OnDayActionListener {
        void onDayAction(int weightPosition,int dayPosition);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private final TextView dateView;
        private final RecyclerView weightList;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById( ViewIds.rl_item);
            weightList = itemView.findViewById(ViewIds.rcv_weight);
            dateView =itemView.findViewById(ViewIds.tv_date);

        }
    }
}
