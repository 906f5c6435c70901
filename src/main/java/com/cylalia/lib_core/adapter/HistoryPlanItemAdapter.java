/*
 * Fills one row per PlanContent with its title, its end time formatted as text, and one of two
 * detail layouts. The type 3 layout shows only a duration; every other type shows difficulty,
 * duration and calories. onCreateViewHolder inflates adapter_history_plan_item and the holder
 * caches all eight views once. onBindViewHolder then chooses and fills a layout for the position.
 * getItemCount treats a null list as empty.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.MathUtils;
import app.util.DateUtils;

import com.cylalia.lib_core.http.bean.PlanContent;

import java.util.List;

public class HistoryPlanItemAdapter extends RecyclerView.Adapter<HistoryPlanItemAdapter.ViewHolder> {
    private Context context;
    private List<PlanContent> plans;

    public HistoryPlanItemAdapter(Context context, List<PlanContent> plans) {
        this.context = context;
        this.plans = plans;
    }

    private void onItemClicked(int position, View v) {

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries are used without a null check, so every element of plans must be non-null.
        PlanContent content = plans.get(position);
        holder.title.setText(content.getTitle());

        // The end time is divided by 1000 and passed as a decimal string to
        // DateUtils.formatSecondsWithPattern with the app_time_format pattern. For example, 90000
        // becomes "90".
        holder.description.setText(DateUtils.formatSecondsWithPattern(content.getActualEndTime() / 1000L + "", context.getString(ResourceIds.app_time_format)));
        // type 3 shows the music layout instead of the course details
        if (content.getType() == 3) {
            // Both layouts get their visibility set in each branch because a reused row may last
            // have shown the other kind. INVISIBLE keeps the hidden layout's space in the layout,
            // unlike GONE.
            holder.courseLayout.setVisibility(View.INVISIBLE);
            holder.musicLayout.setVisibility(View.VISIBLE);
            // The duration is split into whole minutes and leftover seconds with no zero padding:
            // 125 gives "2'5''".
            holder.secondaryMinutes.setText(content.getActualDuration() / 60 + "'" + content.getActualDuration() % 60 + "''");
        } else {
            holder.courseLayout.setVisibility(View.VISIBLE);
            holder.musicLayout.setVisibility(View.INVISIBLE);
            // Difficulty is shown as its plain integer text.
            holder.level.setText(content.getActualDifficulty() + "");
            holder.minutes.setText(content.getActualDuration() / 60 + "'" + content.getActualDuration() % 60 + "''");
            // The calorie value is divided by 1000 as a float and then rounded to 2 places by
            // MathUtils.round; 12345 gives 12.345 before rounding.
            holder.calories.setText(String.valueOf(MathUtils.round(content.getActualCal() / 1000.0F, 2)));
        }


        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_history_plan_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    public void setOnItemClickListener(HistoryPlanClickListener l) {

    }

    public interface HistoryPlanClickListener {


    }

    /**
     * Holds both the course and the music detail views, so any row can show either layout without
     * inflating again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView description;
        private LinearLayout courseLayout;
        private TextView level;
        private TextView minutes;
        private TextView calories;
        private LinearLayout musicLayout;
        private TextView secondaryMinutes;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(ViewIds.tv_title);
            description = itemView.findViewById(ViewIds.tv_des);
            courseLayout = itemView.findViewById(ViewIds.rl_course);
            level = itemView.findViewById(ViewIds.tv_level);
            minutes = itemView.findViewById(ViewIds.tv_min);
            calories = itemView.findViewById(ViewIds.tv_calorie);
            musicLayout = itemView.findViewById(ViewIds.ll_music);
            secondaryMinutes = itemView.findViewById(ViewIds.tv_min2);
        }
    }
}
