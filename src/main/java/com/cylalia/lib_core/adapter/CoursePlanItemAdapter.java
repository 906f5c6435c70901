/*
 * Renders one row per PlanDetail in a course plan. Every row gets a formatted date and a short
 * weekday, then either a rest-day label or a collapsible course panel with a cover image, sport
 * type, title and arrow icon. The expanded state lives in each PlanDetail's show flag. Tapping the
 * toggle icon flips that flag and calls notifyDataSetChanged, so every visible row is rebound from
 * the model. Whether the row's date equals today decides both the arrow image and the boolean
 * passed to onLessonClick.
 */
package com.cylalia.lib_core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.course.PlanDetail;

import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.GlideImageLoader;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class CoursePlanItemAdapter extends RecyclerView.Adapter<CoursePlanItemAdapter.ViewHolder> {
    
    /**
     * The list reference given to the constructor is stored as is, and the toggle handler changes
     * its elements in place, so the caller's PlanDetail objects carry the new show flags.
     */
    private List<PlanDetail> planDetails;
    private Context context;
    
    public CoursePlanItemAdapter(Context context, List<PlanDetail> planDetails) {
        this.context = context;
        this.planDetails = planDetails;
    }
    
    /**
     * Used for both item clicks and lesson clicks. It is read at click time, so a listener set
     * after binding still gets events.
     */
    private OnCourseItemClickListener listener;
    
    public void setItemClickListener(OnCourseItemClickListener listener) {
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_item_course_plan_item, parent, false);
        return new ViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PlanDetail planDetail = planDetails.get(position);
        // Today's date is formatted through DateUtils and parsed back to seconds, then multiplied
        // by 1000 to match the millisecond unit of getDate(). A row counts as today only on exact
        // equality with this value.
        long todayTime = DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date())) * 1000L;
        long day = planDetail.getDate();
        // getDate() is in milliseconds but the formatter takes a seconds string, so 1700000000000
        // becomes "1700000000" before it is formatted with app_date_format.
        holder.dateView.setText(DateUtils.formatSecondsWithPattern((day / 1000) + "", context.getString(ResourceIds.app_date_format)));
        int weekIndex = DateUtils.getWeekIndex(day);
        new StringBuilder().append("weekIndex = ").append(weekIndex);
        // Index 0 is Sunday through 6 for Saturday; any other value leaves weekView's text as it
        // was.
        switch (weekIndex) {
            case 0:
                holder.weekView.setText(context.getString(ResourceIds.sunday_short));
                break;
            case 1:
                holder.weekView.setText(context.getString(ResourceIds.monday_short));
                break;
            case 2:
                holder.weekView.setText(context.getString(ResourceIds.tuesday_short));
                break;
            case 3:
                holder.weekView.setText(context.getString(ResourceIds.wednesday_short));
                break;
            case 4:
                holder.weekView.setText(context.getString(ResourceIds.thursday_short));
                break;
            case 5:
                holder.weekView.setText(context.getString(ResourceIds.friday_short));
                break;
            case 6:
                holder.weekView.setText(context.getString(ResourceIds.saturday_short));
                break;
            default:
                break;
        }
        
        // Rest days show only the rest label: the toggle icon and course panel are hidden, and no
        // course image, type or title is bound.
        if (planDetail.isOffDay()) {
            holder.restTimeView.setVisibility(View.VISIBLE);
            holder.openIcon.setVisibility(View.GONE);
            holder.courseLayout.setVisibility(View.GONE);
            
        } else {
            holder.restTimeView.setVisibility(View.GONE);
            holder.openIcon.setVisibility(View.VISIBLE);
            // The show flag picks both the icon (retract when expanded, open when collapsed) and
            // whether the course panel is visible.
            if (planDetail.isShow()) {
                holder.openIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.retract_arrow));
                holder.courseLayout.setVisibility(View.VISIBLE);
            } else {
                holder.openIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.open_arrow));
                holder.courseLayout.setVisibility(View.GONE);
            }
            
            GlideImageLoader.getInstance(holder.itemView.getContext()).loadImage(planDetail.getCourseHeader(), holder.picView);
            // Course types start at 1 while the string resources start at 0, so type 3 shows
            // app_sport_type2. Values outside 1 to 6 leave typeView unchanged.
            switch (planDetail.getCourseType()) {
                case 1:
                    holder.typeView.setText(context.getText(ResourceIds.app_sport_type0));
                    break;
                case 2:
                    holder.typeView.setText(context.getText(ResourceIds.app_sport_type1));
                    break;
                case 3:
                    holder.typeView.setText(context.getText(ResourceIds.app_sport_type2));
                    break;
                case 4:
                    holder.typeView.setText(context.getText(ResourceIds.app_sport_type3));
                    break;
                case 5:
                    holder.typeView.setText(context.getText(ResourceIds.app_sport_type4));
                    break;
                case 6:
                    holder.typeView.setText(context.getText(ResourceIds.app_sport_type5));
                    break;
                default:
                    break;
            }
            
            holder.desView.setText(planDetail.getCourseTitle());
            //日期是否是今天
            if (todayTime == day) {
                // Today's lesson gets the lesson_arrow icon and reports flag true to
                // onLessonClick.
                holder.arrowView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lesson_arrow));
                
                holder.courseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onLessonClick(planDetail.getCourseId(), true);
                        }
                    }
                });
                
            } else {
                // Any other date, past or future, gets the lesson_locking_2 icon and reports flag
                // false; the course id is passed either way.
                holder.arrowView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.lesson_locking_2));
                
                holder.courseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onLessonClick(planDetail.getCourseId(), false);
                        }
                    }
                });
            }
        }
        
        // Set on every row, including rest days where the icon is hidden. Flipping show and
        // rebinding all rows is what expands or collapses the panel.
        holder.openIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planDetail.setShow(!planDetail.isShow());
                notifyDataSetChanged();
            }
        });
        
        // The position captured at bind time is passed, together with the tapped row view, to
        // onItemClick.
        holder.itemView.setOnClickListener(view -> dispatchItemClick(position, view));
        
    }
    
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return planDetails == null ? 0 : planDetails.size();
    }
    
    /**
     * Writes the same field as setItemClickListener, so whichever is called last wins.
     */
    public void setOnChildItemClickListener(OnCourseItemClickListener listener) {
        this.listener = listener;
    }
    
    
    /**
     * Each child view is looked up once per inflated row so later binds reuse the references.
     * typeView is the tv_title view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        private AppCompatTextView weekView;
        private TextView dateView;
        private TextView restTimeView;
        private ImageView openIcon;
        private RelativeLayout courseLayout;
        private ImageView picView;
        private TextView typeView;
        private TextView desView;
        private ImageView arrowView;
        
        public ViewHolder(View view) {
            super(view);
            weekView = view.findViewById(ViewIds.tv_week);
            dateView = view.findViewById(ViewIds.tv_date);
            restTimeView = view.findViewById(ViewIds.tv_rest_time);
            openIcon = view.findViewById(ViewIds.iv_open);
            courseLayout = view.findViewById(ViewIds.rl_course);
            picView = view.findViewById(ViewIds.iv_pic);
            typeView = view.findViewById(ViewIds.tv_title);
            desView = view.findViewById(ViewIds.tv_des);
            arrowView = view.findViewById(ViewIds.iv_arrow);
        }
    }
    
    private void dispatchItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position, view);
        }
    }
    
    /**
     * onItemClick receives the bound position and the row view. onLessonClick receives the course
     * id and whether the row's date is today.
     */
    public interface OnCourseItemClickListener {
        void onItemClick(int position, View view);
        
        void onLessonClick(int courseId, boolean flag);
    }
}
