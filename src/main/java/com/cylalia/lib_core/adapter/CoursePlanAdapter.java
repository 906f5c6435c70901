/*
 * Shows one row per week, and each row holds a nested RecyclerView that lists that week's
 * PlanDetail entries through a CoursePlanItemAdapter. Every bind creates a new layout manager and
 * child adapter. The child's onLessonClick is relayed to this adapter's OnChildItemClickListener
 * as onChildCheckChanged, while the child's onItemClick does nothing. setItemClickListener and
 * setOnChildItemClickListener both write the same field, so whichever is called last wins.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.course.PlanDetail;

import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.ViewHolder> {
    private Context context;
    /**
     * One inner list per week, in display order; a null outer list gives zero rows.
     */
    private List<List<PlanDetail>> weeks;

    public CoursePlanAdapter(Context context, List<List<PlanDetail>> weeks) {
        this.context = context;
        this.weeks = weeks;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView weekText;
        private RecyclerView weekList;

        public ViewHolder(View itemView) {
            super(itemView);
            weekText = itemView.findViewById(ViewIds.tv_week);
            weekList = itemView.findViewById(ViewIds.rcy_week);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The week label passes position+1 as a string, e.g. the first row gives "1" to
        // app_course_week.
        holder.weekText.setText(context.getString(ResourceIds.app_course_week, "" + (position + 1)));

        List<PlanDetail> details = weeks.get(position);
        // A new layout manager and child adapter are built on each bind, replacing whatever the
        // recycled holder had from its previous week.
        holder.weekList.setLayoutManager(new LinearLayoutManager(context));
        CoursePlanItemAdapter adapter = new CoursePlanItemAdapter(context, details);
        adapter.setItemClickListener(new CoursePlanItemAdapter.OnCourseItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }

            @Override
            public void onLessonClick(int position, boolean checked) {
                if (listener != null) {
                    listener.onChildCheckChanged(position, checked);
                }
            }
        });
        holder.weekList.setAdapter(adapter);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_course_plan, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return weeks == null ? 0 : weeks.size();
    }

    /**
     * Read at tap time, so it can be set after rows are bound; while it is null, checks are not
     * reported.
     */
    private OnChildItemClickListener listener;

    public void setItemClickListener(OnChildItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildItemClickListener {
        void onChildCheckChanged(int idx, boolean checked);
    }

    public void setOnChildItemClickListener(OnChildItemClickListener lis) {
        this.listener = lis;
    }
}
