/*
 * Shows a live course that begins at the next full hour of Shanghai time. If the current minute is
 * at most 5, playback opens at once. Otherwise a countdown runs to that hour and opens playback
 * when it ends. It also shows a participant counter that grows by a random step on each visit and
 * is kept in AppSession. From a wheel picker the user can choose a reminder lead time of 1 to 5
 * minutes and add a calendar event at the start hour. Finding such an event sets reminderSet,
 * which disables the reminder button and lets the countdown text appear on it. The timer is
 * cancelled in onDestroy.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.atk.ota.AppSession;
import app.contract.CourseDetailView;
import app.contract.CourseView2;
import app.presenter.CoursePlanPresenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.CalendarUtil;
import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.MathUtils;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.PlanContent;

import pickerlistener.CustomLayoutListener;

import pickerview.OptionsPickerView;

import picker.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CourseLiveActivity extends BaseBluetoothDataActivity<CourseView2> implements CourseDetailView {

    private ImageButton     ibBack;
    private TextView        beginTimeText;
    private RelativeLayout  infoLayout;
    private ImageView       picView;
    private TextView        titleText;
    private TextView        desText;
    private TextView        levelText;
    private TextView        minText;
    private TextView        calorieText;
    private TextView        reminderValueText;
    private Button          nextButton;
    private ImageView       myPicView;
    private CourseData      courseData;
    private OptionsPickerView pickerView;
    /**
     * Target width, in characters, of the minute-unit label in the picker. Shorter labels are
     * padded with spaces.
     */
    private int                     padLength = 7;
    /**
     * Reminder lead time in minutes, 5 by default. The picker starts on this value and its
     * callback overwrites it.
     */
    private int                     reminderMinutes = 5;
    /**
     * Epoch seconds in Shanghai time. It is set in initData2 and refreshed after a calendar event
     * is added.
     */
    private long                    startTime;
    /**
     * The start hour formatted as "HH:00", e.g. "09:00" or "14:00".
     */
    private String                  startTimeText;
    /**
     * Becomes true once a calendar event is found in the window up to the start hour. Only then
     * does the countdown write its text onto nextButton.
     */
    private boolean                 reminderSet;
    private CountDownTimer          countDownTimer;

    /**
     * Only the "data" parcel is read here. courseData stays null when it is missing, and initData2
     * then skips the course details and any countdown.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                courseData = bundle.getParcelable("data");
            }
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_live;
    }


    @Override
    protected CourseView2 createPresenter2() {
        return new CoursePlanPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        parseIntent();
        // Dividing by 1000 turns milliseconds into the seconds that the DateUtils helpers below
        // take.
        startTime = DateUtils.currentMillisShanghai() / 1000;
        int hour = DateUtils.getHour(startTime);
        int min = DateUtils.getMinute(startTime);
        // the live course begins at the next full hour
        if (min > 0) {
            // Rounds up to the next hour when past the hour, e.g. 14:20 gives 15 while 14:00 stays
            // 14.
            hour = hour + 1;
        }
        if (hour > 9) {
            startTimeText = hour + ":00";
        } else {
            startTimeText = "0" + hour + ":00";
        }
        beginTimeText.setText(startTimeText);
        Random random = new Random();
        int reminderCount;
        // The counter is built from the stored value. The first visit (stored 0) adds 20 to 149.
        // Later visits add 10 to 29, e.g. a stored 100 becomes 110 to 129. The result is saved
        // back so the next visit grows from it.
        int count = AppSession.getInstance().getProgress();
        if (count == 0) {
            reminderCount = count + random.nextInt(130) + 20;
        } else {
            reminderCount = count + random.nextInt(20) + 10;
        }
        AppSession.getInstance().setProgress(reminderCount);
        reminderValueText.setText(reminderCount + "");
        if (courseData != null) {
            GlideImageLoader.getInstance(context).loadImage(courseData.getCourseHeader(), picView);
            switch (courseData.getCourseType()) {
                case 1:
                    titleText.setText(getText(ResourceIds.app_sport_type0));
                    break;
                case 2:
                    titleText.setText(getText(ResourceIds.app_sport_type1));
                    break;
                case 3:
                    titleText.setText(getText(ResourceIds.app_sport_type2));
                    break;
                case 4:
                    titleText.setText(getText(ResourceIds.app_sport_type3));
                    break;
                case 5:
                    titleText.setText(getText(ResourceIds.app_sport_type4));
                    break;
                case 6:
                    titleText.setText(getText(ResourceIds.app_sport_type5));
                    break;
            }
            desText.setText(courseData.getCourseTitle());
            levelText.setText(courseData.getCourseDifficulty());
            int durationMin = courseData.getCourseDuration() / 60;
            int sec = courseData.getCourseDuration() % 60;
            minText.setText(durationMin + "'" + sec + "''");
            calorieText.setText(String.valueOf(MathUtils.round(courseData.getCal() / 1000f, 2)));
            // during the first minutes of the hour the course is joined right away
            if (min <= 5) {
                CoursePlayActivity.start6(context, courseData, 5);
            } else {
                // Rebuilds the start instant from today's date plus startTimeText, e.g. "…
                // 15:00:00". The difference from now in milliseconds becomes the countdown length.
                long endT = DateUtils.parseToSeconds(DateUtils.formatSecondsAsDate(startTime + "") + " " + startTimeText + ":00", "yyyy-MM-dd HH:mm:ss");
                long time = (endT - startTime) * 1000;
                startCountDown(time);
                // Reading existing events needs READ_CALENDAR. Without it the reminder check is
                // skipped and only a permission request is made.
                boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    CalendarUtil.requestCalendarPermission(CourseLiveActivity.this);
                } else {
                    updateReminderState(startTime, startTimeText);
                }
            }
        }
    }

    /**
     * Builds the picker once, on first use, and reuses it afterwards. Only show() runs on every
     * call.
     */
    private void showReminderPicker() {
        if (pickerView == null) {
            List<Integer> optionsItems = new ArrayList<>();
            // Options are 1 to 5 minutes. The default 5 sits at index 4, which setInitialIndex
            // selects.
            for (int i = 1; i < 6; i++) {
                optionsItems.add(i);
            }
            String minuteUnit = getString(ResourceIds.string_minute_unit);
            StringBuffer stringBuilder = new StringBuffer();
            stringBuilder.append(minuteUnit);
            // pad the unit label to a fixed width
            if (padLength > minuteUnit.length()) {
                // Appends spaces up to padLength, e.g. a 3-character unit gets 4 spaces.
                for (int i = 0; i < padLength - minuteUnit.length(); i++) {
                    stringBuilder.append(" ");
                }
            }
            OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                onReminderSelected(optionsItems, options1, option2, options3, v);
            });
            pickerView = builder.setCancelText(getString(ResourceIds.cancel)).setSubmitText(getString(ResourceIds.sure))
                    .setTitleText(getString(ResourceIds.app_set_reminder))
                    .setItemsTextSize(20).setDividerColor(getResources().getColor(ColorRes.color_EBEBEB)).setInitialIndex(optionsItems.indexOf(reminderMinutes))
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131)).setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setDialog(true).setOutsideColor(0).setCancelable(true).setLabels(stringBuilder.toString(), "", "").setCenterLabel(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {

                @Override
                public void customLayout(View v) {
                    TextView titleView = (TextView) v.findViewById(ViewIds.tv_title);
                    TextView confirmView = (TextView) v.findViewById(ViewIds.tv_pos);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    v.setLayoutParams(params);
                    titleView.setText(getString(ResourceIds.app_set_reminder));
                    confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData() is called before reminderMinutes is read, so that the
                            // callback given to the builder stores the chosen value first.
                            pickerView.returnData();
                            pickerView.dismiss();
                            String startTimeN = DateUtils.formatSecondsAsDate(startTime + "") + " " + startTimeText + ":00";
                            LogWriter.logTagged("hq", "endTime = " + startTimeN);
                            long endT = DateUtils.parseToSeconds(startTimeN, "yyyy-MM-dd HH:mm:ss");
                            LogWriter.logTagged("hq", "endT = " + endT);
                            // Adds an event whose start and end both fall on the start hour, with
                            // a reminder of reminderMinutes converted to milliseconds, e.g. 5
                            // gives 300000.
                            long id = CalendarUtil.addEvent(context, getString(ResourceIds.app_together), getString(ResourceIds.app_together), endT * 1000, endT * 1000, reminderMinutes * 60 * 1000);
                            LogWriter.logTagged("hq", "id = " + id);
                            // Refreshes now and re-runs the check, so the new event is found,
                            // reminderSet becomes true and the countdown starts showing on the
                            // button.
                            startTime = DateUtils.currentMillisShanghai() / 1000;
                            updateReminderState(startTime, startTimeText);
                        }
                    });
                }
            }).build();
            // Tapping the area around the dialog content dismisses the picker without adding an
            // event.
            pickerView.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerView.dismiss();
                }
            });
            pickerView.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);
            pickerView.getDialog().getWindow().setGravity(Gravity.BOTTOM);
            Window window = pickerView.getDialog().getWindow();
            WindowManager.LayoutParams lp;
            if (window != null) {
                lp = new WindowManager.LayoutParams();
                lp.copyFrom(window.getAttributes());
                // Widens the dialog window to the full screen width while keeping its other
                // attributes.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
            pickerView.setPicker(optionsItems);
        }
        pickerView.show();
    }

    /**
     * The wheel has one column, so only options1 is used, as an index into the 1 to 5 list.
     */
    private void onReminderSelected(List<Integer> optionsItems, int options1, int option2, int options3, View v) {
        int value = optionsItems.get(options1);
        reminderMinutes = value;
    }

    private void updateReminderState(long start, String startTimeText) {
        // Searches the calendar from start up to the start hour. Any event found marks the
        // reminder as set, shows the user's head image and disables the button, so a second event
        // cannot be added from here.
        long endT = DateUtils.parseToSeconds(DateUtils.formatSecondsAsDate(start + "") + " " + startTimeText + ":00", "yyyy-MM-dd HH:mm:ss");
        List<?> list = CalendarUtil.queryEvents(context, start * 1000, endT * 1000);
        if (list != null && list.size() > 0) {
            reminderSet = true;
            GlideImageLoader.getInstance(context).loadImage(AppSession.getInstance().getHeadImage(), myPicView);
            nextButton.setEnabled(false);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ibBack = findViewById(ViewIds.ib_back);
        beginTimeText = findViewById(ViewIds.tv_begin_time_value);
        infoLayout = findViewById(ViewIds.rl_info);
        picView = findViewById(ViewIds.iv_pic);
        titleText = findViewById(ViewIds.tv_title);
        desText = findViewById(ViewIds.tv_des);
        levelText = findViewById(ViewIds.tv_level);
        minText = findViewById(ViewIds.tv_min);
        calorieText = findViewById(ViewIds.tv_calorie);
        reminderValueText = findViewById(ViewIds.tv_reminder_value);
        nextButton = findViewById(ViewIds.btn_next);
        myPicView = findViewById(ViewIds.iv_my);
        ibBack.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void showCourseResult(CourseResult result) {

    }

    @Override
    public void hideCourseProgress() {

    }

    @Override
    public void showCourseNetworkError() {

    }

    @Override
    public void showCourseProgress() {

    }

    @Override
    public void showCourseRetry() {

    }

    @Override
    public void showCourseError() {

    }

    @Override
    public void showPlanInfos(List<PlanInfo> planInfoList) {

    }

    @Override
    public void hideCourseLoading() {

    }

    @Override
    public void showCourseData(CourseData courseData) {

    }

    @Override
    public void showCourseSuccess() {

    }

    @Override
    public void showCourseEmpty() {

    }

    @Override
    public void showCourseCancel() {

    }

    @Override
    public void showCourseComplete() {

    }

    @Override
    public void showPlanContents(List<PlanContent> plan) {

    }

    @Override
    public void showSearchResult(CourseSearchResult result) {

    }

    @Override
    public void showWarmUpDetail(WarmUpDetail warmUpDetail) {

    }

    @Override
    public void showActionList(ActionList actionList) {

    }

    @Override
    public void showCourseBack() {

    }

    @Override
    public void showCourseHistory() {

    }

    @Override
    public void onCourseUpdated(CourseData courseData) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        } else if (id == ViewIds.rl_info) {
            CourseLiveInfoActivity.start(context, courseData);
        } else if (id == ViewIds.btn_next) {
            // Adding an event needs WRITE_CALENDAR. Without it, only a permission request is made
            // and the picker is not shown.
            boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                showReminderPicker();
            } else {
                CalendarUtil.requestCalendarPermission(CourseLiveActivity.this);
            }
        }
    }

    @Override
    public void onCourseStart() {

    }

    @Override
    public void onCourseStop() {

    }

    /**
     * Puts the course under "data", the key parseIntent() reads.
     */
    public static void start2(Context context, CourseData data) {
        Intent intent = new Intent();
        intent.setClass(context, CourseLiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void startCountDown(long time) {
        // Cancels any running timer first, so only one countdown drives the button and the final
        // launch.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (reminderSet) {
                    // Formats the time left as mm:ss with zero padding, e.g. 605000 ms gives 10:05
                    // and 65000 ms gives 01:05.
                    int totalSecond = (int) (millisUntilFinished / 1000);
                    int min = totalSecond / 60;
                    int sec = totalSecond % 60;
                    StringBuffer countBuffer = new StringBuffer();
                    if (min > 9) {
                        countBuffer.append(min + ":");
                    } else {
                        countBuffer.append("0" + min + ":");
                    }
                    if (sec > 9) {
                        countBuffer.append("" + sec);
                    } else {
                        countBuffer.append("0" + sec);
                    }
                    nextButton.setText(getString(ResourceIds.app_set_reminder_count, "" + countBuffer));
                }
            }

            @Override
            public void onFinish() {
                // When the countdown ends, playback opens with source 5, the same code used for
                // the immediate start in initData2.
                CoursePlayActivity.start6(context, courseData, 5);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that onFinish cannot launch playback after this screen is gone.
        cancelCountDown();
    }

    void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
