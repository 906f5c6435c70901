/*
 * Shows CourseData entries as rows of the adapter_course layout, each with a type label chosen
 * from the course type, a header image loaded through GlideImageLoader, the title, difficulty,
 * duration and calories, plus a divider under every row but the last. The list is held as given
 * and getItemCount counts null as empty; a null element skips the text and image binding but still
 * sets the divider and click handler. Taps pass only the row position to a
 * Course2ItemClickListener set through setOnItemClickListener.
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

import com.cylalia.lib_core.bean.course.CourseData;

import java.util.List;

import app.util.GlideImageLoader;
import app.util.MathUtils;

import org.raphets.roundimageview.RoundImageView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class CourseAdapter2 extends RecyclerView.Adapter<CourseAdapter2.ViewHolder> {

    private Context context;
    /**
     * The list as passed in; may be null, which getItemCount treats as zero rows.
     */
    private List<CourseData> courses = null;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;
        private RoundImageView medalImage;
        private TextView courseName;
        private TextView courseName2;
        private TextView levelText;
        private TextView durationText;
        private TextView calorieText;
        /**
         * Separator line whose visibility depends on whether this is the last row.
         */
        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(ViewIds.ll_content);
            medalImage = itemView.findViewById(ViewIds.iv_medal);
            courseName = itemView.findViewById(ViewIds.tv_course_name);
            courseName2 = itemView.findViewById(ViewIds.tv_course_name2);
            levelText = itemView.findViewById(ViewIds.tv_level);
            durationText = itemView.findViewById(ViewIds.tv_min);
            calorieText = itemView.findViewById(ViewIds.tv_calorie);
            divider = itemView.findViewById(ViewIds.view_driver);
        }
    }

    public CourseAdapter2(Context context, List<CourseData> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseData course = courses.get(position);
        if (null != course) {
            // Course types 1 to 6 map to app_sport_type0 to app_sport_type5; any other value
            // leaves courseName unchanged, so a recycled row keeps its old label.
            switch (course.getCourseType()) {
                case 1:
                    holder.courseName.setText(context.getText(ResourceIds.app_sport_type0));
                    break;
                case 2:
                    holder.courseName.setText(context.getText(ResourceIds.app_sport_type1));
                    break;
                case 3:
                    holder.courseName.setText(context.getText(ResourceIds.app_sport_type2));
                    break;
                case 4:
                    holder.courseName.setText(context.getText(ResourceIds.app_sport_type3));
                    break;
                case 5:
                    holder.courseName.setText(context.getText(ResourceIds.app_sport_type4));
                    break;
                case 6:
                    holder.courseName.setText(context.getText(ResourceIds.app_sport_type5));
                    break;
            }
            GlideImageLoader.getInstance(context).loadImage(course.getCourseHeader(), holder.medalImage);
            holder.courseName2.setText(course.getCourseTitle());
            holder.levelText.setText(course.getCourseDifficulty());
            // The duration is in seconds: 200 gives minute 3 and second 20, shown as 3'20'';
            // single-digit seconds are not zero-padded.
            int minute = course.getCourseDuration() / 60;
            int second = course.getCourseDuration() % 60;
            holder.durationText.setText(minute + "'" + second + "''");
            // Calories are getCal() divided by 1000, then rounded to 2 decimal places by
            // MathUtils.round.
            holder.calorieText.setText(String.valueOf(MathUtils.round(course.getCal() / 1000f, 2)));
        }

        // With 3 courses, positions 0 and 1 show the divider and position 2 hides it. Both
        // branches set visibility, so a recycled holder never keeps a stale state.
        if (position < courses.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Forwards the position captured at bind time.
        holder.itemView.setOnClickListener((view) -> dispatchItemClick(position, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_course, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    /**
     * Null until set; taps are ignored while it is null.
     */
    private Course2ItemClickListener listener;

    public interface Course2ItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(Course2ItemClickListener listener) {
        this.listener = listener;
    }

    private void dispatchItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
