/*
 * Binds a list of PlanDetail days, each shown as a short weekday label and a day-of-month number.
 * The number's background and text colour depend on three things: whether the day equals today,
 * whether it is the selected position, and whether it is an off day. The selected index lives only
 * in selectedPosition. Clicks just forward the position to the listener, so the caller must call
 * setSelectedPosition and then refresh the adapter before the new styling shows. Today is fixed
 * once, at construction.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.course.PlanDetail;

import java.util.Date;
import java.util.List;

import app.util.DateUtils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

public class PlanDayAdapter4 extends RecyclerView.Adapter<PlanDayAdapter4.ViewHolder>{

    /**
     * Index styled as selected; starts at the first item and changes only through
     * setSelectedPosition.
     */
    private int selectedPosition = 0;
    /**
     * Today's date in milliseconds, computed once in the constructor; an item counts as today only
     * when its getDate() equals this value exactly, so item dates must be stored in the same form.
     */
    private long todayMillis;

    private Context context;
    private List<PlanDetail> details;

    private OnItemClickListener itemClickListener;

    public PlanDayAdapter4(Context c, List<PlanDetail> details) {
        this.context = c;
        this.details = details;
        // Formats the current time as a date, parses it back to seconds and multiplies by 1000 so
        // it lines up with the millisecond values of PlanDetail.getDate(); because it is taken
        // once, the adapter keeps comparing against the day it was built on.
        todayMillis = DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date())) * 1000L;
    }

    @NonNull
    @Override
    public PlanDayAdapter4.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_plan_day2,viewGroup,false);
        return new PlanDayAdapter4.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanDayAdapter4.ViewHolder holder, final int position) {
        PlanDetail planDetail = details.get(position);
        // getWeekIndex 0 maps to Sunday through 6 to Saturday; any other value matches no case and
        // sets no text, so the recycled holder keeps whatever label it last had.
        switch (DateUtils.getWeekIndex(planDetail.getDate())){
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

        long date = planDetail.getDate();
        boolean offDay = planDetail.isOffDay();
        // The millisecond date is cut to seconds for getDayFromSeconds, and the day number is
        // turned into a string by concatenation.
        holder.dateText.setText(DateUtils.getDayFromSeconds(date / 1000) + "");
        //选择今日，没选择
        if(date == todayMillis){
            if (position == selectedPosition) {
                //休息
                if(offDay){
                    holder.dateText.setBackground(
                            context.getResources().getDrawable(DrawableIds.plan_module_today_04));
                    holder.dateText.setTextColor(
                            context.getResources().getColor(ColorRes.cl_plan_rest));
                }else {
                    holder.dateText.setBackground(
                            context.getResources().getDrawable(DrawableIds.plan_module_today_02));
                    holder.dateText.setTextColor(
                            context.getResources().getColor(ColorRes.white));
                }

            } else {
                if(offDay){
                    holder.dateText.setBackground(
                            context.getResources().getDrawable(DrawableIds.plan_module_today_03_2));
                    holder.dateText.setTextColor(
                            context.getResources().getColor(ColorRes.cl_plan_rest));
                }else {
                    holder.dateText.setBackground(
                            context.getResources().getDrawable(DrawableIds.plan_module_today_01_2));
                    holder.dateText.setTextColor(
                            context.getResources().getColor(ColorRes.white));
                }

            }
        }else {
            if (position == selectedPosition) {
                //经过的天选择
                if(offDay){
                    holder.dateText.setBackground(
                            context.getResources().getDrawable(DrawableIds.plan_module_today_08));
                    holder.dateText.setTextColor(
                            context.getResources().getColor(ColorRes.cl_main_title));
                }else {
                    holder.dateText.setBackground(
                            context.getResources().getDrawable(DrawableIds.plan_module_today_08));
                    holder.dateText.setTextColor(
                            context.getResources().getColor(ColorRes.white));
                }

            } else {
                //经过的天没选择
                if(offDay){
                    // Clearing the background is needed because holders are recycled and may still
                    // carry a drawable from an earlier binding.
                    holder.dateText.setBackground(null);
                    holder.dateText.setTextColor(
                            context.getResources().getColor(ColorRes.cl_plan_rest));
                }else {
                    holder.dateText.setBackground(
                            context.getResources().getDrawable(DrawableIds.plan_module_today_09_2));
                    holder.dateText.setTextColor(
                            context.getResources().getColor(ColorRes.white));
                }

            }
        }

        // The selected cell's date view is disabled so any state-dependent drawable or colour
        // treats it differently; every other position is re-enabled explicitly because holders are
        // reused.
        if(position == selectedPosition){
            holder.dateText.setEnabled(false);
        }else {
            holder.dateText.setEnabled(true);
        }

        // The position is captured at bind time, while the listener field is read at click time,
        // so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return details == null ? 0 : details.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView weekText;
        private TextView dateText;

        public ViewHolder(View itemView) {
            super(itemView);
            weekText = itemView.findViewById(ViewIds.tv_week);
            dateText = itemView.findViewById(ViewIds.cb_day);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 外部设置点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置选中的位置
     */
    public void setSelectedPosition(int position) {
        // Only stores the index; the caller must refresh the adapter, e.g. with
        // notifyDataSetChanged, before rows restyle.
        selectedPosition = position;
    }

}
