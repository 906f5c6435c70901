/*
 * Lists HistoryPlanInfo entries, each showing its title and a start/end date range formatted with
 * the app's date pattern. Row clicks pass the position to OnItemClickListener when one is set.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.HistoryPlanInfo;

import java.util.List;

import app.util.DateUtils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.ViewHolder>{

    private Context context;
    private List<HistoryPlanInfo> plans;

    private OnItemClickListener listener;

    public PlanListAdapter(Context context, List<HistoryPlanInfo> plans) {
        this.context = context;
        this.plans = plans;
    }

    @NonNull
    @Override
    public PlanListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_plan_list,viewGroup,false);
        return new PlanListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanListAdapter.ViewHolder holder, final int position) {
        HistoryPlanInfo planInfo = plans.get(position);
        holder.titleText.setText(planInfo.getTitle());
        // Both the start time and the actual end time are divided by 1000 and passed as seconds
        // strings, so they must be in milliseconds; the two formatted dates are joined with a
        // slash.
        holder.descText.setText(DateUtils.formatSecondsWithPattern(planInfo.getStartTime()/1000 + "", context.getString(ResourceIds.app_date_format))+ "/" +
                DateUtils.formatSecondsWithPattern(planInfo.getActualEndTime()/1000 + "", context.getString(ResourceIds.app_date_format)));

        // The listener field is read at click time here and again in dispatchItemClick, so a
        // listener set after binding is still used.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                dispatchItemClick(position,v);
            }
        });
    }

    private void dispatchItemClick(int position,View v){
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return plans == null ? 0 : plans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView descText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ViewIds.tv_title);
            descText = itemView.findViewById(ViewIds.tv_des);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; null turns row clicks into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener;}
}
