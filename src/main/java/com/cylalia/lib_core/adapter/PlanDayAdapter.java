/*
 * Shows a row of day numbers from an Integer list and marks one as selected by disabling its text
 * view. Taps pass their position to the listener, and the adapter never changes its own selection,
 * so the caller must call setSelectedPosition and then notify the adapter to move the highlight.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class PlanDayAdapter extends RecyclerView.Adapter<PlanDayAdapter.ViewHolder> {
    private Context context;
    private List<Integer> days;
    /**
     * Index of the highlighted day; it starts at 0 and is not range-checked.
     */
    private int selectedPosition = 0;

    public PlanDayAdapter(Context context, List<Integer> days ){
        this.context = context;
        this.days = days;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each number is shown through string concatenation, so a null entry shows as "null".
        holder.dayText.setText(""+days.get(position));
        // Both branches set the enabled state, so a recycled view drops a highlight left from an
        // earlier row.
        if(position == selectedPosition){
            holder.dayText.setEnabled(false);
        }else{
            holder.dayText.setEnabled(true);
        }
        // position is captured at bind time and goes stale if items move without a rebind.
        holder.itemView.setOnClickListener(v -> onItemClick(position ,v));
    }

    private void onItemClick(int position, View v) {
        if(listener != null){
            listener.onDayClick(position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewHolder = LayoutInflater.from(context).inflate(LayoutIds.adapter_plan_day ,parent ,false);
        return new ViewHolder(viewHolder);
    }

    /**
     * Only stores the value; nothing redraws until the caller notifies the adapter.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView dayText;
        public ViewHolder(View itemView) {
            super(itemView);
            dayText = (TextView) itemView.findViewById(ViewIds.cb_day);
        }
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    public void setOnItemClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    public interface OnDayClickListener{
        void onDayClick(int position);
    }

    /**
     * While null, taps are ignored.
     */
    private OnDayClickListener listener;
}
