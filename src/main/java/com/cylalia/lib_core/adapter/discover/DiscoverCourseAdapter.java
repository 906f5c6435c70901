/*
 * Shows CourseData entries as course cards. Each card has a type label, a header image, a title, a
 * difficulty, a duration and a calorie figure. All inflation, string lookups and image loads use
 * the context passed to the constructor rather than the parent's context. Clicks reach the
 * optional ItemClickListener with the position only. The ViewHolder is a static nested class, so
 * it holds no reference to the adapter.
 */
package com.cylalia.lib_core.adapter.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;
import app.util.MathUtils;

import com.cylalia.lib_core.bean.course.CourseData;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class DiscoverCourseAdapter extends RecyclerView.Adapter<DiscoverCourseAdapter.ViewHolder> {

    private List<CourseData> list;
    /**
     * Used in onCreateViewHolder, for getText and for GlideImageLoader, so it must stay valid as
     * long as the adapter is in use.
     */
    private Context context;

    public DiscoverCourseAdapter(Context context, List<CourseData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_discover_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseData data = list.get(position);

        // A null entry skips all filling, so a recycled holder keeps the text and image from its
        // last bind; the click listener below is still attached.
        if (data != null) {
            // Course types 1 to 6 map to app_sport_type0 to app_sport_type5, shifted down by one.
            // Any other value leaves tv_course_name with whatever it showed before.
            switch (data.getCourseType()) {
                case 1:
                    holder.tv_course_name.setText(context.getText(ResourceIds.app_sport_type0));
                    break;
                case 2:
                    holder.tv_course_name.setText(context.getText(ResourceIds.app_sport_type1));
                    break;
                case 3:
                    holder.tv_course_name.setText(context.getText(ResourceIds.app_sport_type2));
                    break;
                case 4:
                    holder.tv_course_name.setText(context.getText(ResourceIds.app_sport_type3));
                    break;
                case 5:
                    holder.tv_course_name.setText(context.getText(ResourceIds.app_sport_type4));
                    break;
                case 6:
                    holder.tv_course_name.setText(context.getText(ResourceIds.app_sport_type5));
                    break;
                default:
                    break;
            }


            GlideImageLoader.getInstance(context).loadImage(data.getCourseHeader(),holder.iv_medal);
            holder.tv_course_name2.setText(data.getCourseTitle());
            holder.tv_level.setText(data.getCourseDifficulty());
            // Whole minutes come from integer division and the rest from the remainder, with no
            // zero padding: a duration of 125 shows as 2'5''.
            holder.tv_min.setText((data.getCourseDuration() / 60) + "'" + (data.getCourseDuration() % 60) + "''");
            // The value is divided by 1000 as a float and rounded to two places, so 12345 becomes
            // 12.345 before rounding.
            holder.tv_calorie.setText(String.valueOf(MathUtils.round(data.getCal() / 1000f, 2)));
        }

        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    /**
     * The row view argument is dropped; only the position reaches the listener.
     */
    private void notifyItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout ll_content;
        private RoundImageView iv_medal;
        private TextView tv_course_name;
        private TextView tv_course_name2;
        private TextView tv_level;
        private TextView tv_min;
        private TextView tv_calorie;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(ViewIds.ll_content);
            iv_medal = itemView.findViewById(ViewIds.iv_medal);
            tv_course_name = itemView.findViewById(ViewIds.tv_course_name);
            tv_course_name2 = itemView.findViewById(ViewIds.tv_course_name2);
            tv_level = itemView.findViewById(ViewIds.tv_level);
            tv_min = itemView.findViewById(ViewIds.tv_min);
            tv_calorie = itemView.findViewById(ViewIds.tv_calorie);
        }
    }

    /**
     * Null until setOnItemClickListener is called, and clicks are ignored until then.
     */
    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
