/*
 * Presents one or more earned medals in a full-width dialog: a large preview of the selected medal
 * sits above a horizontal strip of all medal ids and a position counter. The constructor records
 * the id list and picks the first id as selected. build() inflates the layout, wires the strip
 * adapter and the close icon, renders the first medal through showMedal and creates the Dialog, so
 * build() has to run before show() or dismiss(). Tapping a strip item updates the adapter's
 * highlight, the counter and selectedMedal, then renders the preview again. Closing is left to the
 * listener set with setCloseListener.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;
import app.util.TypefaceProvider;

import com.cylalia.lib_core.adapter.MedalListAdapter;

import java.util.List;

public class MedalListDialog {

    /**
     * Default display of the window service, read once in the constructor and used only to size
     * the background to the screen width in build().
     */
    private Display display;
    private Dialog dialog;
    private Context context;

    private RelativeLayout bgLayout;
    private ImageView animImage;

    private RelativeLayout medalLayout;
    private ImageView medalImage;
    private TextView valueText;
    private TextView nameText;

    private RecyclerView medalRecycler;
    private TextView indexText;

    /**
     * Medal type codes in display order; the strip adapter and showMedal both take codes from this
     * list, and a position in the strip is an index into it.
     */
    private List<Integer> medalIds;

    private ImageView closeImage;

    /**
     * Read when the close icon is clicked, not when build() runs, so it may be set before or after
     * build(); while it is null the icon does nothing.
     */
    private View.OnClickListener closeListener;
    /**
     * Code of the medal shown in the preview; it starts as the first list entry and is replaced on
     * each strip tap.
     */
    private int selectedMedal;

    /**
     * Chooses between the two distance unit strings in showMedal; the constructor argument always
     * overwrites this initializer.
     */
    private boolean imperialUnits = true;

    /**
     * The list must hold at least one id, because get(0) throws on an empty list.
     */
    public MedalListDialog(Context context, List<Integer> medalIds, boolean imperialUnits) {
        this.context = context;
        this.medalIds = medalIds;
        this.selectedMedal = medalIds.get(0);
        this.imperialUnits = imperialUnits;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Builds all views and the Dialog in one pass and returns this for chaining, e.g. new
     * MedalListDialog(ctx, ids, true).build().setCloseListener(l).show(). Calling it again
     * inflates a fresh view and replaces the earlier Dialog and view references.
     */
    public MedalListDialog build() {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_medal_list_dialog, null);

        bgLayout = (RelativeLayout) view.findViewById(ViewIds.rl_bg);

        animImage = (ImageView) view.findViewById(ViewIds.iv_anim);

        medalLayout = (RelativeLayout) view.findViewById(ViewIds.rl_medal);
        medalImage = (ImageView) view.findViewById(ViewIds.iv_img);
        valueText = (TextView) view.findViewById(ViewIds.tv_value);
        nameText = (TextView) view.findViewById(ViewIds.tv_name);

        medalRecycler = (RecyclerView) view.findViewById(ViewIds.rcy_medal);
        indexText = (TextView) view.findViewById(ViewIds.tv_index);

        closeImage = (ImageView) view.findViewById(ViewIds.iv_close);

        // Only the large value number gets the provider's typeface; the name text keeps the font
        // from the layout.
        valueText.setTypeface(TypefaceProvider.getInstance(context).getTypeface());

        // A horizontal, non-reversed layout makes the strip read left to right in list order,
        // which matches the index counter.
        medalRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        MedalListAdapter adapter = new MedalListAdapter(context, medalIds);
        medalRecycler.setAdapter(adapter);
        // On a tap the handler runs four steps in order: highlight, counter, selection, preview.
        // For example, tapping position 2 in a list of 5 ids sets the counter to "3/5" and shows
        // medalIds.get(2).
        adapter.setOnItemClickListener(new MedalListAdapter.MedalItemClickListener() {
            @Override
            public void onItemClick(int position) {
                adapter.setSelectedPosition(position);
                // A full refresh redraws both the previously selected item and the new one, so the
                // old highlight is cleared.
                adapter.notifyDataSetChanged();
                indexText.setText((position + 1) + "/" + medalIds.size());
                selectedMedal = medalIds.get(position);
                showMedal(selectedMedal, imperialUnits);
            }
        });

        // The counter starts at the first entry because the constructor set selectedMedal from
        // index 0.
        indexText.setText("1/" + medalIds.size());
        // With a single medal the strip and counter are made INVISIBLE rather than GONE, so they
        // keep their space in the layout.
        if (medalIds.size() == 1) {
            medalRecycler.setVisibility(View.INVISIBLE);
            indexText.setVisibility(View.INVISIBLE);
        } else {
            medalRecycler.setVisibility(View.VISIBLE);
            indexText.setVisibility(View.VISIBLE);
        }

        // Renders the first medal before the Dialog exists; the views are already inflated, so
        // this only fills them.
        showMedal(selectedMedal, imperialUnits);

        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The content is set first, and then the background is resized to the full display width
        // (width times 1) with wrapped height, e.g. 1080 px wide on a 1080 px display.
        dialog.setContentView(view);

        //调整dialog背景大小
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((display.getWidth() * 1), ViewGroup.LayoutParams.WRAP_CONTENT));

        // The icon only forwards the click and does not dismiss the dialog itself, so the dialog
        // closes only if the listener calls dismiss().
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });

        return this;
    }

    /**
     * Needs build() first, since dialog stays null until then.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Stores the listener and returns this for chaining.
     */
    public MedalListDialog setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * Also needs build() to have run; the medal animation was already attached during build().
     */
    public void show() {
        dialog.show();
    }


    /**
     * Shows the image, name and value of the given medal and plays the award animation.
     *
     * @param medalType      medal type
     * @param imperialUnits true if imperial units
     */
    private void showMedal(int medalType, boolean imperialUnits) {
        // The unit string is chosen up front but only the distance groups use it; step, count and
        // duration medals ignore it.
        String unit;
        if (imperialUnits) {
            unit = context.getString(ResourceIds.string_distance_unit);
        } else {
            unit = context.getString(ResourceIds.string_distance_unit_metric);
        }
        // Each case sets the same four things: image, name, value text and value colour. 101-106
        // use the step image and a formatted step goal; 201-206, 207-212, 213-218 and 219-224 each
        // have their own image and colour with a distance in the chosen unit; 301-306 show a count
        // and 401-406 minutes. A code that matches no case leaves all four views as they were, so
        // the preview keeps the medal shown before.
        switch (medalType) {
            //步数目标奖杯
            case 101:
                // For step medals the number goes into the name as a format argument, while the
                // value text is a fixed literal.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 5000));
                valueText.setText("5000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 102:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 8000));
                valueText.setText("8000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 103:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 10000));
                valueText.setText("10000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 104:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 15000));
                // From 15000 steps on, the value text is shortened with K (15K, 20K, 30K), while
                // the name still receives the full number.
                valueText.setText("15K");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 105:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 20000));
                valueText.setText("20K");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;
            case 106:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 30000));
                valueText.setText("30K");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));
                break;

            //徒步距离目标奖杯
            case 201:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                // Distance names are concatenated rather than formatted: the label string, then
                // the number, then the unit, with no separator added here; e.g. case 201 gives the
                // walk label followed by "10" and the unit string.
                nameText.setText(context.getString(ResourceIds.string_walk) + 10 + unit);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 202:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + 30 + unit);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 203:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + 50 + unit);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 204:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + 100 + unit);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 205:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + 200 + unit);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;
            case 206:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + 300 + unit);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));
                break;

            //跑步距离目标奖杯
            case 207:
                // Same pattern as the group above, with the run image, label and colour; the
                // thresholds are again 10, 30, 50, 100, 200 and 300.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + 10 + unit);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 208:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + 30 + unit);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 209:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + 50 + unit);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 210:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + 100 + unit);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 211:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + 200 + unit);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;
            case 212:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + 300 + unit);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));
                break;

            //骑行距离目标奖杯
            case 213:
                // Cycling group: same thresholds and concatenation as the run group, with its own
                // image and colour.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + 10 + unit);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 214:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + 30 + unit);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 215:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + 50 + unit);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 216:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + 100 + unit);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 217:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + 200 + unit);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;
            case 218:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + 300 + unit);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));
                break;

            //登山距离目标奖杯
            case 219:
                // Climb group: same thresholds and concatenation, with its own image and colour.
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + 10 + unit);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 220:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + 30 + unit);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 221:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + 50 + unit);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 222:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + 100 + unit);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 223:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + 200 + unit);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;
            case 224:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + 300 + unit);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));
                break;

            //运动次数目标奖杯
            case 301:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                // Count medals put the number first and the count unit string after it, with no
                // label; e.g. case 301 gives "10" followed by the unit.
                nameText.setText(10 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 302:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(30 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 303:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(50 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 304:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(100 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 305:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(200 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;
            case 306:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText(300 + context.getString(ResourceIds.total_number_unit));
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));
                break;


            //运动时长目标奖杯
            case 401:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                // Duration medals use larger thresholds, 30 up to 3000, each followed by the
                // minute unit string; the value text keeps the full number with no K shortening.
                nameText.setText(30 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 402:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(50 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 403:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(100 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 404:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(500 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("500");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 405:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(1000 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("1000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
            case 406:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText(3000 + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("3000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));
                break;
        }
        // The award GIF is loaded into the overlay image with a loop count of 1 on every call, so
        // each strip tap loads it again whichever case ran.
        GlideImageLoader.getInstance(context).loadGifWithLoopCount(DrawableIds.medal, animImage, 1);

        // A new animation instance is loaded on each call and attached to the medal container,
        // replacing any animation an earlier call set.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.medal_get);
        medalLayout.setAnimation(animation);
    }

}
