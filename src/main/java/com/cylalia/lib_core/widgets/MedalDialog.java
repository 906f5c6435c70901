/*
 * Shows a medal award dialog for one MedalData record. It fills an inflated layout with the record
 * time, a medal image, a headline value and a name line, all chosen from the medal's icon id. The
 * constructor stores the inputs and reads the icon id. build() inflates the views, fills them
 * through one switch over that id, creates the Dialog and routes the close and share views to one
 * shared listener. setClickListener() works before or after build(), because the handlers read the
 * field at click time, but show() and dismiss() need build() first.
 */
package com.cylalia.lib_core.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.lib_core.bean.dao.MedalData;

import app.util.DateUtils;
import app.util.TypefaceProvider;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class MedalDialog {

    private Context context;
    private Dialog dialog;
    /**
     * Shared by the close and share views. Their handlers read it only when clicked, so a listener
     * set after build() is still used, and a null one makes both clicks do nothing.
     */
    private View.OnClickListener clickListener;

    private Display display;

    private RelativeLayout layout;
    private TextView timeText;
    private ImageView medalImage;
    private TextView valueText;
    private TextView nameText;
    private TextView descText;
    private ImageView closeImage;
    private TextView shareText;

    /**
     * Copied from the medal in the constructor; the switch in build() picks the image, texts and
     * colour from it.
     */
    private int iconId;
    private MedalData medal;
    /**
     * Supplied by the caller; build() shows the count line only when this is above 1.
     */
    private int medalNum;
    /**
     * Decides which distance unit string is appended to the walk, run, cycling and climb names.
     */
    private boolean imperial;

    public MedalDialog(Context context, MedalData medal, int medalNum, boolean isInch) {
        this.context = context;
        this.medal = medal;
        this.medalNum = medalNum;
        this.imperial = isInch;
        // The id is read eagerly, so the medal must be non-null when the dialog is constructed.
        iconId = medal.getIconId();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public MedalDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's own layout params are not applied; the width is
        // set explicitly once the dialog exists.
        View view = inflater.inflate(LayoutIds.view_medal_dialog2, null);

        // 获取自定义Dialog布局中的控件
        layout = (RelativeLayout) view.findViewById(ViewIds.rl_bg);
        // The casts assume each id in this layout belongs to the matching view type.
        timeText = (TextView) view.findViewById(ViewIds.tv_time);
        medalImage = (ImageView) view.findViewById(ViewIds.iv_img);
        valueText = (TextView) view.findViewById(ViewIds.tv_value);
        nameText = (TextView) view.findViewById(ViewIds.tv_name);
        descText = (TextView) view.findViewById(ViewIds.tv_des);
        closeImage = (ImageView) view.findViewById(ViewIds.iv_close);
        shareText = (TextView) view.findViewById(ViewIds.tv_share);
        // Only the large value text gets the provider's typeface; the other texts keep the
        // layout's.
        valueText.setTypeface(TypefaceProvider.getInstance(context).getTypeface());

        // The record time is divided by 1000 as a long and turned into a string before formatting.
        // The remainder is dropped, e.g. 1700000123 becomes "1700000".
        timeText.setText(DateUtils.formatSecondsAsDateMinute("" + medal.getRecordTime() / 1000L));
        String unit;
        // The unit is resolved once but used only by the distance cases 201-224; the step, count
        // and minute cases ignore it.
        if (imperial) {
            unit = context.getString(ResourceIds.string_distance_unit);
        } else {
            unit = context.getString(ResourceIds.string_distance_unit_metric);
        }
        // Each case sets the image, the name line, the short value and its colour. Cases in one
        // group share image and colour and differ only in the number. Ids not listed fall to
        // default and leave those views as inflated.
        switch (iconId) {
            // Ids 101-106 use the step image and colour. The name comes from a format string with
            // the number as its argument, e.g. 101 formats with 5000.
            case 101:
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
                // 10000 is the largest step value written out in full in the value text.
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 10000));
                valueText.setText("10000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_step));

                break;
            case 104:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.step_medal2));
                nameText.setText(context.getString(ResourceIds.string_step_goal_value, 15000));
                // From here the value text is abbreviated: the name still formats 15000, but the
                // value shows "15K", and likewise "20K" and "30K" below.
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

            // Ids 201-206 use the walking image and colour. The name is the walk string, then the
            // number, then the unit, with no separator, e.g. 201 gives walk + "10" + unit.
            case 201:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "10" + unit);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));

                break;
            case 202:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "30" + unit);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));

                break;
            case 203:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "50" + unit);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));

                break;
            case 204:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "100" + unit);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));

                break;
            case 205:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "200" + unit);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));

                break;
            case 206:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.walking_medal2));
                nameText.setText(context.getString(ResourceIds.string_walk) + "300" + unit);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_walk));

                break;
            // Ids 207-212 repeat the six walking distances (10 to 300) with the run image, string
            // and colour.
            case 207:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "10" + unit);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));

                break;
            case 208:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "30" + unit);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));

                break;
            case 209:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "50" + unit);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));

                break;
            case 210:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "100" + unit);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));

                break;
            case 211:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "200" + unit);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));

                break;
            case 212:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.run_medal2));
                nameText.setText(context.getString(ResourceIds.string_run) + "300" + unit);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_run));

                break;
            // Ids 213-218 repeat the same six distances with the bike image, cycling string and
            // colour.
            case 213:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "10" + unit);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));

                break;
            case 214:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "30" + unit);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));

                break;
            case 215:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "50" + unit);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));

                break;
            case 216:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "100" + unit);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));

                break;
            case 217:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "200" + unit);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));

                break;
            case 218:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.bike_medal2));
                nameText.setText(context.getString(ResourceIds.string_cycling) + "300" + unit);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_cycling));

                break;

            // Ids 219-224 repeat them once more with the climbing image, string and colour.
            case 219:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "10" + unit);
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));

                break;
            case 220:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "30" + unit);
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));

                break;
            case 221:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "50" + unit);
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));

                break;
            case 222:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "100" + unit);
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));

                break;
            case 223:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "200" + unit);
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));

                break;
            case 224:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.climb_mountains_medal2));
                nameText.setText(context.getString(ResourceIds.string_climb) + "300" + unit);
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_climb));

                break;

            // Ids 301-306 put the number before the count unit string, with no activity label in
            // front, and use the count colour. They do not depend on the imperial flag.
            case 301:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText("10" + context.getString(ResourceIds.total_number_unit));
                valueText.setText("10");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));

                break;
            case 302:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText("30" + context.getString(ResourceIds.total_number_unit));
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));

                break;
            case 303:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText("50" + context.getString(ResourceIds.total_number_unit));
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));

                break;
            case 304:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText("100" + context.getString(ResourceIds.total_number_unit));
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));

                break;
            case 305:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText("200" + context.getString(ResourceIds.total_number_unit));
                valueText.setText("200");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));

                break;
            case 306:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_amount_medal2));
                nameText.setText("300" + context.getString(ResourceIds.total_number_unit));
                valueText.setText("300");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_times));

                break;
            // Ids 401-406 follow the same number-then-unit pattern with the minute unit and
            // duration colour. Their steps run 30, 50, 100, 500, 1000, 3000, unlike the other
            // groups.
            case 401:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText("30" + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("30");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));

                break;
            case 402:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText("50" + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("50");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));

                break;
            case 403:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText("100" + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("100");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));

                break;
            case 404:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText("500" + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("500");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));

                break;
            case 405:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText("1000" + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("1000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));

                break;
            case 406:
                medalImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.motion_time_medal2));
                nameText.setText("3000" + context.getString(ResourceIds.string_minute_unit));
                valueText.setText("3000");
                valueText.setTextColor(context.getResources().getColor(ColorRes.cl_medal_duration));

                break;
            // Unknown ids are not rejected; the dialog still builds and shows, with the layout's
            // default image and texts.
            default:
                break;

        }
        // The count is passed to the format string as text. For 0 or 1 the line is made INVISIBLE
        // rather than GONE, so its space stays and the layout does not shift.
        if (medalNum > 1) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(context.getString(ResourceIds.app_medal_num, "" + medalNum));
        } else {
            descText.setVisibility(View.INVISIBLE);
        }

        // Created only after all views are filled, and from the same view tree that was populated
        // above.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The width is the full display width, e.g. 1080 px stays 1080, and the height wraps
        // content.
        layout.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth() * 1, FrameLayout.LayoutParams.WRAP_CONTENT));

        // 定义关闭按钮的响应事件
        closeImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // Share forwards to the same listener as close. The listener can tell the two apart only
        // by the View it receives, for example by its id.
        shareText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        return this;
    }

    /**
     * Needs build() to have run, since the dialog is created there.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Returns this so it can be chained, e.g. new MedalDialog(c, m, 2,
     * false).build().setClickListener(l).show().
     */
    public MedalDialog setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * There is no refresh step before showing; everything visible was set in build().
     */
    public void show() {
        dialog.show();
    }
}
