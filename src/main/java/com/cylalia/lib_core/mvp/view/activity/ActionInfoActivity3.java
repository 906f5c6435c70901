/*
 * Shows the first warm-up action of a course taken from the launching Intent, then asks the user
 * for a target before playing. Actions whose type is "count" get a single wheel of repetitions
 * from 10 to 100. Any other type gets two wheels: minutes from 0 to 60, and seconds in steps of
 * 15. Each picker is built on first use and kept for later clicks. The wheel listeners only store
 * the choice in planCount or in minutes and seconds. The custom submit button calls returnData and
 * then reads those fields. It writes the totals into the first WarmUpDetail and the course
 * duration, and starts CoursePlayActivity with the changed course.
 */
package com.cylalia.lib_core.mvp.view.activity;

import picker.OptionsPickerBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;

import pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideImageLoader;
import app.util.LogWriter;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

import app.base.Presenter;

import pickerlistener.CustomLayoutListener;

public class ActionInfoActivity3 extends BaseActivity {
    private ImageView pictureView;
    private Button startButton;

    private TextView pointsView;

    /**
     * The chosen duration. onTimingPicked writes it, and the timing submit handler reads it. Both
     * values stay 0 until the timing listener has fired.
     */
    private int minutes = 0, seconds = 0;
    /**
     * The chosen repetition count. It also sets the count wheel's first position: the wheel holds
     * 10..100, so indexOf(15) is 5.
     */
    private int planCount = 15;
    /**
     * The minimum width for unit labels, padded with trailing spaces. A unit one character long
     * gets two spaces.
     */
    private int padWidth = 3;
    private CourseData courseData;

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_action;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // initData2 uses startButton and the other views, so setupViews must already have looked
        // them up.
        readCourseExtra();

        if (courseData != null) {

            courseData.toString();
            // The button is always enabled here and says "next". Tapping it opens a picker rather
            // than starting play directly.
            startButton.setEnabled(true);
            startButton.setText(ResourceIds.string_next);

            List<WarmUpDetail> adList = courseData.getWarmUpDetail();
            // Only the first warm-up entry is shown. A null or empty list leaves the title,
            // picture and precaution text unset.
            if (adList != null && adList.size() > 0) {
                WarmUpDetail data = adList.get(0);

                setTitle2(data.getActionTitle());

                GlideImageLoader.getInstance(context).loadImage(data.getActionThumbnail(), pictureView);
                List<String> precautions = data.getPrecautions();
                if (precautions != null && precautions.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (String precaution : precautions) {
                        // Each precaution becomes a bullet followed by a blank line. ["A", "B"]
                        // gives "● A\n\n● B\n\n".
                        stringBuffer.append("● ").append(precaution).append("\n\n");
                    }

                    pointsView.setText(stringBuffer.toString());
                }
            }
        }
    }

    @Override
    protected void setupViews() {
        startButton = (Button) findViewById(ViewIds.btn_start_train);
        pictureView = (ImageView) findViewById(ViewIds.iv_pic);
        pointsView = (TextView) findViewById(ViewIds.tv_point);

        startButton.setOnClickListener(this);
    }

    /**
     * Reads the "data" key that start writes. If the extras are missing, courseData stays null and
     * the screen stays unfilled.
     */
    private void readCourseExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                courseData = bundle.getParcelable("data");

            }
        }
    }

    /**
     * Each picker is created lazily on first use and then reused, so the lists and listeners are
     * built only once per activity.
     */
    private OptionsPickerView planCountPicker;
    private OptionsPickerView planTimingPicker;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == ViewIds.btn_start_train) {
            // Without course data a click does nothing.
            if (courseData == null) {
                return;
            }

            List<WarmUpDetail> warmUps = courseData.getWarmUpDetail();
            if (warmUps != null && warmUps.size() > 0) {
                // The type of the first warm-up entry picks the picker. Only the exact string
                // "count" gets the count picker, and every other type gets the timing picker.
                if (warmUps.get(0).getActionType().equals("count")) {
                    showCountPicker();
                } else {
                    showTimingPicker();
                }
            }
        }


    }

    private void showCountPicker() {
        if (planCountPicker == null) {
            List<Integer> dates = new ArrayList<>();
            // Covers 10 through 100 inclusive, which is 91 values. Index i holds the value i + 10.
            for (int i = 10; i < 101; i++) {
                dates.add(i);
            }
            String countUnit = getString(ResourceIds.app_count_unit);
            StringBuffer countUnitBuilder = new StringBuffer(countUnit);
            if (padWidth > countUnit.length()) {
                for (int i = 0; i < padWidth - countUnit.length(); i++) {
                    countUnitBuilder.append(" ");
                }
            }

            // The listener gets wheel indexes, not values. onCountPicked turns the first index
            // back into a count through the dates list.
            planCountPicker = new OptionsPickerBuilder(this,
                    (int options1, int option2, int options3, View v) ->
                            onCountPicked(dates, options1, option2, options3, v))
                    .setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.app_plan_count))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndex(dates.indexOf(planCount))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(false)
                    .setOutsideColor(0)
                    .setDialog(true)
                    .setLabels("", "", "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {

                        // Replaces the picker's default header. It stretches the panel full width
                        // at the bottom and turns the submit text into "start training" with its
                        // own handler.
                        @Override
                        public void customLayout(View v) {
                            TextView tvTitle = v.findViewById(ViewIds.tv_title);
                            TextView tvSubmit = v.findViewById(ViewIds.tv_pos);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            v.setLayoutParams(layoutParams);


                            tvTitle.setText(getString(ResourceIds.app_plan_count));
                            tvSubmit.setText(getString(ResourceIds.app_start_train));

                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData comes before the field reads so that planCount
                                    // holds what the wheel shows. The panel is then dismissed
                                    // before the next activity starts.
                                    planCountPicker.returnData();
                                    planCountPicker.dismiss();

                                    List<WarmUpDetail> warmUps = courseData.getWarmUpDetail();
                                    WarmUpDetail action = warmUps.get(0);
                                    LogWriter.logTaggedSimple("hq", "action = " + action.toString());
                                    action.setTotalActionCounts(planCount);
                                    // Scales the action's base duration by the requested count
                                    // over the base count, using integer arithmetic. Duration 30,
                                    // base count 10 and planCount 15 give 30 * 15 / 10 = 45.
                                    // Multiplying first means the result is truncated only once,
                                    // and a base count of 0 throws ArithmeticException.
                                    int time = action.getActionDuration() * planCount / action.getActionCounts();
                                    action.setTotalPlayingTime(time);

                                    // The course duration is replaced with this single action's
                                    // time.
                                    courseData.setCourseDuration(time);
                                    CoursePlayActivity.start6(context, courseData, 3);
                                }
                            });

                        }
                    })
                    .build();


            // A click on the dialog container closes the picker without starting play.
            planCountPicker.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planCountPicker.dismiss();
                }
            });

            // The dialog slides in from the bottom. The window attributes are copied before only
            // the width is changed, so every other attribute stays as it was.
            planCountPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            planCountPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            Window window = planCountPicker.getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }

            // A single list gives a single wheel.
            planCountPicker.setPicker(dates);
        }
        // Runs both for a new picker and for a reused one.
        planCountPicker.show();
    }

    private void showTimingPicker() {
        if (planTimingPicker == null) {

            List<Integer> minuteList = new ArrayList<>();
            List<List<Integer>> secList = new ArrayList<>();


            // Builds 61 minute entries, 0 to 60. Each one gets its own seconds list of 0, 15, 30
            // and 45, because the second wheel takes its items from the list at the chosen minute
            // index.
            for (int i = 0; i < 61; i++) {
                minuteList.add(i);

                List<Integer> secs = new ArrayList<>();
                for (int j = 0; j < 4; j++) {
                    secs.add(j * 15);
                }

                secList.add(secs);
            }

            // The minute and second units are padded to padWidth and used as the two wheel labels.
            // A unit one character long becomes that character plus two spaces.
            String timeUnit = getString(ResourceIds.app_sleep_quality_unit);
            StringBuffer timeUnitBuilder = new StringBuffer(timeUnit);
            if (padWidth > timeUnit.length()) {
                for (int i = 0; i < padWidth - timeUnit.length(); i++) {
                    timeUnitBuilder.append(" ");
                }
            }

            String secUnit = getString(ResourceIds.app_second_unit);
            StringBuffer secUnitBuilder = new StringBuffer(secUnit);
            if (padWidth > secUnit.length()) {
                for (int i = 0; i < padWidth - secUnit.length(); i++) {
                    secUnitBuilder.append(" ");
                }
            }


            planTimingPicker = new OptionsPickerBuilder(this,
                    (int options1, int option2, int options3, View v) ->
                            onTimingPicked(minuteList, secList, options1, option2, options3, v))
                    .setCancelText(getString(ResourceIds.cancel))
                    .setSubmitText(getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.app_plan_timing))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndexes(0, 1)
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(false)
                    .setDialog(true)
                    .setOutsideColor(0)
                    .setLabels(timeUnitBuilder.toString(), secUnitBuilder.toString(), "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {

                        @Override
                        public void customLayout(View v) {
                            TextView tvTitle = v.findViewById(ViewIds.tv_title);
                            TextView tvSubmit = v.findViewById(ViewIds.tv_pos);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            v.setLayoutParams(layoutParams);


                            tvTitle.setText(getString(ResourceIds.app_plan_timing));
                            tvSubmit.setText(getString(ResourceIds.app_start_train));

                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    planTimingPicker.returnData();
                                    planTimingPicker.dismiss();

                                    List<WarmUpDetail> warmUps = courseData.getWarmUpDetail();
                                    WarmUpDetail action = warmUps.get(0);
                                    // The total is in seconds. 2 minutes and 30 seconds give 2 *
                                    // 60 + 30 = 150, and the largest choice gives 60 * 60 + 45 =
                                    // 3645.
                                    action.setTotalPlayingTime(minutes * 60 + seconds);
                                    courseData.setCourseDuration(minutes * 60 + seconds);

                                    CoursePlayActivity.start6(context, courseData, 3);
                                }
                            });

                        }
                    })
                    .build();


            planTimingPicker.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    planTimingPicker.dismiss();
                }
            });

            planTimingPicker.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            planTimingPicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            Window window = planTimingPicker.getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }

            // A two-level picker: the second wheel's items come from secList at the index chosen
            // on the first wheel.
            planTimingPicker.setPicker(minuteList, secList);
        }
        planTimingPicker.show();
    }


    private void onCountPicked(List<Integer> dates, int options1, int option2, int options3, View v) {
        // The count picker has one wheel, so only options1 matters. Index 5 gives 15.
        planCount = dates.get(options1);
    }

    private void onTimingPicked(List<Integer> minuteList, List<List<Integer>> secList, int options1, int option2, int options3, View v) {
        minutes = minuteList.get(options1);
        // Seconds are looked up through the list for the chosen minute. Indexes (2, 1) give
        // minutes 2 and seconds 15.
        seconds = secList.get(options1).get(option2);
    }


    /**
     * Sends only the course under the "data" key. This screen has no lock flag.
     */
    public static void start(Context context, CourseData courseData) {
        Intent intent = new Intent();
        intent.setClass(context, ActionInfoActivity3.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", courseData);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
}
