/*
 * Renders a list of Medal objects in a RecyclerView. onCreateViewHolder inflates one shared item
 * layout, and ViewHolder caches its five child views. onBindViewHolder reads each medal's type
 * code to choose the icon, caption, short badge value and badge color. It then reads the medal's
 * count to show the row as active and clickable, or dimmed and inert. The isImperial flag, fixed
 * at construction, picks the unit suffix for the distance medals. Taps on active rows go to
 * whatever listener is registered through setOnItemClickListener, identified by position; the
 * field is read only when a tap happens, so the listener can be set before or after rows are
 * bound.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.bean.medal.Medal;

import java.util.List;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.TypefaceProvider;

/**
 * Adapter that turns each Medal into one row, with the look chosen entirely by the medal's type
 * code and its count.
 */
public class MedalItemAdapter extends RecyclerView.Adapter<MedalItemAdapter.ViewHolder> {
    /**
     * Used for inflating rows and for reading drawables, strings, colors and the shared typeface,
     * so it is held for the adapter's whole life.
     */
    private final Context context;
    /**
     * May be null, which getItemCount reports as an empty list. onBindViewHolder indexes it
     * directly by position, so when it is non-null it must hold at least getItemCount entries.
     */
    private List<Medal> medals;
    /**
     * Only the distance medals (2xx codes) read this. True appends string_distance_unit and false
     * appends string_distance_unit_metric. The threshold number itself is never converted between
     * units.
     */
    private boolean isImperial;
    /**
     * Null until setOnItemClickListener is called; click handlers check it at tap time rather than
     * at bind time.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Keeps the caller's list reference as given instead of building its own copy, so the adapter
     * shows whatever that list holds when rows are bound.
     */
    public MedalItemAdapter(Context context, List<Medal> medals, boolean isImperial) {
        this.context = context;
        this.medals = medals;
        this.isImperial = isImperial;
    }

    /**
     * Binding runs in three stages: the type code sets the visuals, the count sets the enabled
     * state and click handling, and finally the badge gets the custom typeface.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and is always below getItemCount, so a null list
        // never reaches this line.
        Medal medal = medals.get(position);
        int type = medal.getType();
        // Every case sets the same four things: icon bitmap, caption, badge text and badge color.
        // Tiers within one family differ only in the threshold number; for example, 203 gives the
        // walking icon, a caption of walk label plus 50 plus unit, and a badge of "50".
        switch (type) {
            // Step family 101 to 106 passes the threshold as a format argument to
            // string_step_goal_value, while the badge text is written out by hand. For 101, both
            // work out to 5000 and "5000".
            case 101://步数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.nameView.setText(context.getString(ResourceIds.string_step_goal_value, 5000));
                holder.valueView.setText("5000");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 102://步数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.nameView.setText(context.getString(ResourceIds.string_step_goal_value, 8000));
                holder.valueView.setText("8000");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 103://步数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.nameView.setText(context.getString(ResourceIds.string_step_goal_value, 10000));
                holder.valueView.setText("10000");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 104://步数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.nameView.setText(context.getString(ResourceIds.string_step_goal_value, 15000));
                // From 104 on, the badge abbreviates thousands with K while the caption still
                // receives the full number. So 104 formats 15000 but shows "15K", 105 shows "20K"
                // and 106 shows "30K"; changing a threshold means editing both values.
                holder.valueView.setText("15K");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 105://步数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.nameView.setText(context.getString(ResourceIds.string_step_goal_value, 20000));
                holder.valueView.setText("20K");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 106://步数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal));
                holder.nameView.setText(context.getString(ResourceIds.string_step_goal_value, 30000));
                holder.valueView.setText("30K");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            // Codes 201 to 224 form four distance families of six tiers each: walk 201 to 206, run
            // 207 to 212, cycling 213 to 218 and climb 219 to 224. Every family uses the
            // thresholds 10, 30, 50, 100, 200 and 300, and builds its caption as label string,
            // then number, then unit string.
            case 201://步行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                // The flag changes only the unit suffix. For 201 the caption is the walk label,
                // then "10", then the imperial or metric unit string, and the badge reads "10"
                // either way.
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 10 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 10 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("10");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 202://步行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 30 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 30 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("30");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 203://步行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 50 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 50 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("50");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 204://步行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 100 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 100 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("100");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 205://步行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 200 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 200 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("200");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 206://步行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 300 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_walk) + 300 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("300");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            // Run family: the same six tiers and caption pattern as walking, with the run label,
            // run icon and run badge color.
            case 207://跑步徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 10 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 10 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("10");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 208://跑步徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 30 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 30 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("30");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 209://跑步徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 50 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 50 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("50");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 210://跑步徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 100 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 100 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("100");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 211://跑步徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 200 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 200 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("200");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 212://跑步徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 300 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_run) + 300 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("300");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            // Cycling family: the same tiers and unit choice, with the cycling label, bike icon
            // and cycling color.
            case 213://骑行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 10 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 10 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("10");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 214://骑行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 30 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 30 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("30");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 215://骑行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 50 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 50 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("50");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 216://骑行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 100 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 100 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("100");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 217://骑行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 200 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 200 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("200");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 218://骑行徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 300 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_cycling) + 300 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("300");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            // Climb family: it also uses the distance unit strings chosen by isImperial, with the
            // climb label, its own icon and the climb color.
            case 219://攀爬徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 10 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 10 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("10");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 220://攀爬徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 30 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 30 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("30");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 221://攀爬徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 50 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 50 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("50");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 222://攀爬徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 100 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 100 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("100");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 223://攀爬徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 200 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 200 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("200");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 224://攀爬徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal));
                if (isImperial) {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 300 + context.getString(ResourceIds.string_distance_unit));
                } else {
                    holder.nameView.setText(context.getString(ResourceIds.string_climb) + 300 + context.getString(ResourceIds.string_distance_unit_metric));
                }
                holder.valueView.setText("300");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            // Count family 301 to 306 has no label prefix, so the caption is just the number
            // followed by total_number_unit, with the tiers 10 through 300.
            case 301://次数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                // An int plus a String concatenates, so 10 + unit becomes "10" followed by the
                // unit text; no arithmetic takes place.
                holder.nameView.setText(10 + context.getString(ResourceIds.total_number_unit));
                holder.valueView.setText("10");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 302://次数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.nameView.setText(30 + context.getString(ResourceIds.total_number_unit));
                holder.valueView.setText("30");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 303://次数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.nameView.setText(50 + context.getString(ResourceIds.total_number_unit));
                holder.valueView.setText("50");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 304://次数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.nameView.setText(100 + context.getString(ResourceIds.total_number_unit));
                holder.valueView.setText("100");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 305://次数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.nameView.setText(200 + context.getString(ResourceIds.total_number_unit));
                holder.valueView.setText("200");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 306://次数徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal));
                holder.nameView.setText(300 + context.getString(ResourceIds.total_number_unit));
                holder.valueView.setText("300");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            // Duration family 401 to 406 uses the thresholds 30, 50, 100, 500, 1000 and 3000 with
            // string_minute_unit. Unlike the step family, the badge shows the full number without
            // a K, so 406 displays "3000".
            case 401://时长徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.nameView.setText(30 + context.getString(ResourceIds.string_minute_unit));
                holder.valueView.setText("30");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 402://时长徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.nameView.setText(50 + context.getString(ResourceIds.string_minute_unit));
                holder.valueView.setText("50");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 403://时长徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.nameView.setText(100 + context.getString(ResourceIds.string_minute_unit));
                holder.valueView.setText("100");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 404://时长徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.nameView.setText(500 + context.getString(ResourceIds.string_minute_unit));
                holder.valueView.setText("500");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 405://时长徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.nameView.setText(1000 + context.getString(ResourceIds.string_minute_unit));
                holder.valueView.setText("1000");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 406://时长徽章
                holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal));
                holder.nameView.setText(3000 + context.getString(ResourceIds.string_minute_unit));
                holder.valueView.setText("3000");
                holder.valueView.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
        }

        // The count alone decides the row state. Any positive value marks the medal as active, and
        // zero or a negative value dims it.
        int num = medal.getNum();
        // Holders are recycled between positions, so each branch sets alpha, count visibility and
        // click handling explicitly; otherwise a row could keep the state of whatever medal the
        // holder showed before.
        if (num > 0) {
            holder.iconView.setAlpha(1f);
            holder.valueView.setAlpha(1f);
            holder.numView.setVisibility(View.VISIBLE);
            // The count label holds at most two digits: 99 shows "99", but 100 or 150 shows "...".
            // Concatenating with an empty string gives the plain decimal text.
            if (num > 99) {
                holder.numView.setText("...");
            } else {
                holder.numView.setText(num + "");
            }
            // A new handler is attached on every bind and captures this bind's position. Setting a
            // click listener on a View also makes it clickable again, which undoes the
            // setClickable(false) left by an earlier dimmed binding of this holder.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Because the field is read when the tap happens, a listener set after binding
                    // still receives taps, and taps before any listener is set are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            // Only the icon and badge are faded to 20 percent opacity. The caption's alpha is not
            // touched in either branch, so it keeps whatever alpha the layout gives it.
            holder.iconView.setAlpha(0.2f);
            holder.valueView.setAlpha(0.2f);
            holder.numView.setVisibility(View.INVISIBLE);
            // Removing the listener does not clear the clickable flag on a View, so the next line
            // is also needed; without it, a dimmed row could still react to touches with press
            // feedback.
            holder.itemLayout.setOnClickListener(null);
            holder.itemLayout.setClickable(false);
        }
        //自定义字体
        holder.valueView.setTypeface(TypefaceProvider.getInstance(context).getTypeface());
    }

    /**
     * All rows use one layout. viewType is unused because this adapter does not override
     * getItemViewType, so any holder can be reused for any medal type.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the row
        // root, while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_medal_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder and the
        // direct get in it cannot be reached.
        return medals == null ? 0 : medals.size();
    }

    /**
     * Looks up the row's child views once per inflated view so that binding does no repeated
     * findViewById. The fields are private, but the enclosing adapter can read them because this
     * is a nested class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView valueView;
        private final ImageView iconView;
        private final TextView numView;
        private final RelativeLayout itemLayout;

        public ViewHolder(View view) {
            super(view);

            // Each id must exist in adapter_medal_item2. findViewById returns null for an id that
            // is absent, and the first bind that touches that field would then throw a
            // NullPointerException.
            itemLayout = view.findViewById(ViewIds.rl_item);
            nameView = view.findViewById(ViewIds.tv_name);
            valueView = view.findViewById(ViewIds.tv_value);
            iconView = view.findViewById(ViewIds.iv_img);
            numView = view.findViewById(ViewIds.tv_num);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences taps. Rows already bound pick up the
     * change on their next tap, because their handlers read this field at click time.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for taps on active rows. It receives the position captured when the row was last
     * bound, which callers can use to index the same medal list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
