/*
 * Renders each WeightPlan as a date range and a weight difference with its unit, and reports taps
 * by position through OnPlanClickListener. The range ends at the actual end time once that is
 * positive, and at the planned end otherwise. The difference uses the final weight once that is
 * positive, and the target weight otherwise.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.dao.WeightPlan;

import java.util.List;

import app.util.DateUtils;
import app.util.UiUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class WeightPlanAdapter extends RecyclerView.Adapter<WeightPlanAdapter.ViewHolder> {

    private final Context context;
    private List<WeightPlan> plans;
    private OnPlanClickListener listener;
    /**
     * Chooses the unit label and decides whether the difference goes through kgToPounds; it is
     * fixed at construction.
     */
    boolean imperial;
    public WeightPlanAdapter(Context context, List<WeightPlan> plans,boolean imperial){
        this.context = context;
        this.plans = plans;
        this.imperial = imperial;
    }

    /**
     * Forwards the row position, and ignores taps until a listener is set.
     */
    private void onItemClick(int position, View view){
        if(listener != null){
            listener.onPlanClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int userPosition) {
        WeightPlan planData = plans.get(userPosition);
        // 设置数据
        long havePlanDay =  planData.getActualEndTime();
        float haveTotalLoseWeight = planData.getFinalWeight();
        if(havePlanDay > 0){
            // Both ends are formatted with the same app_date_format pattern and joined by a
            // hyphen.
            holder.nameView.setText(DateUtils.formatSecondsWithPattern(planData.getStartTime()+"",context.getString(ResourceIds.app_date_format))+"-"+
                    DateUtils.formatSecondsWithPattern(planData.getActualEndTime()+"",context.getString(ResourceIds.app_date_format)));
        }else{
            holder.nameView.setText(DateUtils.formatSecondsWithPattern(planData.getStartTime()+"",context.getString(ResourceIds.app_date_format))+"-"+
                    DateUtils.formatSecondsWithPattern(planData.getEndTime()+"",context.getString(ResourceIds.app_date_format)));
        }
        // Example: with getWeight 80, final weight 0 and target 70, the else branch shows a
        // difference of 10. With a final weight of 72, this branch shows 8.
        if(haveTotalLoseWeight > 0){
            // With imperial true, the raw difference is rounded and app_weight_unit is appended.
            // With false, it goes through kgToPounds first and app_weight_unit2 is appended.
            if(this.imperial){
                holder.subtitleView.setText(UiUtils.roundToOneDecimal((planData.getWeight() - haveTotalLoseWeight))+ context.getString(ResourceIds.app_weight_unit));
            }else {
                holder.subtitleView.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds((planData.getWeight() - haveTotalLoseWeight)))+ context.getString(ResourceIds.app_weight_unit2));
            }
        }else {
            if(this.imperial){
                holder.subtitleView.setText(UiUtils.roundToOneDecimal((planData.getWeight() - planData.getTargetWeight()))+ context.getString(ResourceIds.app_weight_unit));
            }else {
                holder.subtitleView.setText(UiUtils.roundToOneDecimal(UiUtils.kgToPounds((planData.getWeight() - planData.getTargetWeight())))+ context.getString(ResourceIds.app_weight_unit2));
            }
        }
        // 设置点击事件
        holder.itemLayout.setOnClickListener((V)->onItemClick(userPosition,V));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.adapter_weight_plan_item, parent, false);
        return new ViewHolder(itemView);
    }



    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return plans == null ? 0 : plans.size();
    }
    public void setOnItemClickListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    public interface OnPlanClickListener {
        void onPlanClick(int position);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private final TextView nameView;
        private final TextView subtitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.rl_item);
            nameView = itemView.findViewById(ViewIds.tv_name);
            subtitleView = itemView.findViewById(ViewIds.tv_singer);

        }
    }
}
