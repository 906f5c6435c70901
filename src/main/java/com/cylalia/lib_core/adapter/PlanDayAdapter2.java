/*
 * Draws day cells from PlanInfo entries: a short weekday label taken from the date, the
 * day-of-month number, and a backdrop and text colour picked from three facts, namely whether the
 * date equals today's midnight, whether the cell is selected, and whether it is an off day. The
 * selected cell is also disabled. Taps pass their position to the listener; the caller must update
 * the selection and notify the adapter.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.http.bean.PlanInfo;

import java.util.Date;
import java.util.List;

import app.util.DateUtils;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class PlanDayAdapter2 extends RecyclerView.Adapter<PlanDayAdapter2.ViewHolder> {
    private Context context;
    private List<PlanInfo> infos;
    private int selectedPosition = 0;
    /**
     * Today's midnight in milliseconds, computed once in the constructor by formatting now as a
     * date and parsing it back.
     */
    private long today;

    public PlanDayAdapter2(Context context, List<PlanInfo> infos ){
        this.context = context;
        this.infos = infos;
        //获取当天的时间
        today = DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date())) * 1000L;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        PlanInfo info = infos.get(position);
        //是星期几
        int week = DateUtils.getWeekIndex(info.getDate());
        switch (week){
            case 0:
                holder.weekText.setText(context.getString(ResourceIds.sunday_short));
                break;
            case 1:
                holder.weekText.setText(context.getString(ResourceIds.monday_short));
                break;
            case 2:
                holder.weekText.setText(context.getString(ResourceIds.tuesday_short));
                break;
            case 3:
                holder.weekText.setText(context.getString(ResourceIds.wednesday_short));
                break;
            case 4:
                holder.weekText.setText(context.getString(ResourceIds.thursday_short));
                break;
            case 5:
                holder.weekText.setText(context.getString(ResourceIds.friday_short));
                break;
            case 6:
                holder.weekText.setText(context.getString(ResourceIds.saturday_short));
                break;
        }

        //第几天
        long date = info.getDate();
        String offDay = info.getOffDay();

        // The date is in milliseconds, so it is divided by 1000 before the day-of-month lookup.
        holder.dayText.setText(""+DateUtils.getDayFromSeconds(date/1000L));
        // Exact equality, so only a date stored exactly at today's midnight counts as today; a
        // value 1 ms later takes the not-today branch.
        if(date == today){
            //是当天
            if(position == selectedPosition){
                // Off days are marked by the exact string "true"; a null value throws.
                if(offDay.equals("true")){
                    holder.dayText.setBackground(context.getResources().getDrawable(DrawableIds.plan_module_today_04));
                    holder.dayText.setTextColor(context.getResources().getColor(ColorRes.cl_main_hint));
                }else{
                    holder.dayText.setBackground(context.getResources().getDrawable(DrawableIds.plan_module_today_02));
                    holder.dayText.setTextColor(context.getResources().getColor(ColorRes.white));
                }
            }else{
                // For today when not selected, off days get one backdrop with hint-coloured text
                // and other days get another with title-coloured text.
                if(offDay.equals("true")){
                    holder.dayText.setBackground(context.getResources().getDrawable(DrawableIds.plan_module_today_03));
                    holder.dayText.setTextColor(context.getResources().getColor(ColorRes.cl_main_hint));
                }else{
                    holder.dayText.setBackground(context.getResources().getDrawable(DrawableIds.plan_module_today_01));
                    holder.dayText.setTextColor(context.getResources().getColor(ColorRes.cl_main_title));
                }
            }
        }else{
            //不是当天
            if(position == selectedPosition){
                // Both selected not-today cases use the same backdrop and differ only in text
                // colour.
                if(offDay.equals("true")){
                    holder.dayText.setBackground(context.getResources().getDrawable(DrawableIds.plan_module_today_08));
                    holder.dayText.setTextColor(context.getResources().getColor(ColorRes.cl_main_title));
                }else{
                    holder.dayText.setBackground(context.getResources().getDrawable(DrawableIds.plan_module_today_08));
                    holder.dayText.setTextColor(context.getResources().getColor(ColorRes.white));
                }
            }else{
                if(offDay.equals("true")){
                    // An unselected off day has its background removed and shows only
                    // hint-coloured text.
                    holder.dayText.setBackground(null);
                    holder.dayText.setTextColor(context.getResources().getColor(ColorRes.cl_main_hint));
                }else{
                    holder.dayText.setBackground(context.getResources().getDrawable(DrawableIds.plan_module_today_09));
                    holder.dayText.setTextColor(context.getResources().getColor(ColorRes.cl_main_title));
                }
            }
        }

        // The enabled state is set in both branches, so recycled views lose a stale highlight.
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
        // Inflated with the parent for layout params but not attached.
        View viewHolder = LayoutInflater.from(context).inflate(LayoutIds.adapter_plan_day2 ,parent ,false);
        return new ViewHolder(viewHolder);
    }

    /**
     * Only stores the index, with no range check; redrawing needs a notify from the caller.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView weekText;
        private TextView dayText;
        public ViewHolder(View itemView) {
            super(itemView);
            weekText = (TextView) itemView.findViewById(ViewIds.tv_week);
            dayText = (TextView) itemView.findViewById(ViewIds.cb_day);
        }
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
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
