/*
 * Lists course plans, one row per PlanInfo, with the same fixed plan title string on every row and
 * a date range built from the plan's start and actual end times. Row taps report only the adapter
 * position to the single PlanListItemClickListener, which is checked for null at click time.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.course.PlanInfo;

import java.util.List;

import app.util.DateUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class CoursePlanListAdapter extends RecyclerView.Adapter<CoursePlanListAdapter.ViewHolder> {
    
    private List<PlanInfo> plans;
    private Context context;
    
    public CoursePlanListAdapter(Context context, List<PlanInfo> plans) {
        this.context = context;
        this.plans = plans;
    }
    
    private PlanListItemClickListener listener;
    
    public void setOnItemClickListener(PlanListItemClickListener listener) {
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_plan_list, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlanInfo plan = plans.get(position);
        holder.titleView.setText(context.getString(ResourceIds.app_21_day_plan));
        // Both times are milliseconds cut to whole seconds before formatting. For example, start
        // 1700000000000 and end 1701814400000 become "1700000000" and "1701814400", each formatted
        // with app_date_format and joined as "start/end".
        holder.desView.setText(DateUtils.formatSecondsWithPattern((plan.getStartTime() / 1000) + "", context.getString(ResourceIds.app_date_format)) + "/" +
                DateUtils.formatSecondsWithPattern((plan.getActualEndTime() / 1000) + "", context.getString(ResourceIds.app_date_format)));
        
        // The position captured at bind time is what reaches onItemClick; the clicked view is not
        // passed on.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
        
    }
    
    @Override
    public int getItemCount() {
        // A null list is reported as empty.
        return plans == null ? 0 : plans.size();
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        private TextView titleView;
        private TextView desView;
        
        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(ViewIds.tv_title);
            desView = view.findViewById(ViewIds.tv_des);
        }
    }
    
    private void dispatchItemClick(int position, View view) {
        if (null != listener) {
            listener.onItemClick(position);
        }
    }
    
    public interface PlanListItemClickListener {
        void onItemClick(int position);
    }
}
