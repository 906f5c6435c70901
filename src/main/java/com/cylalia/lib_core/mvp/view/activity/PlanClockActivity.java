/*
 * Lets the user pick a daily reminder time for a plan that is about to be joined, write calendar
 * events for that time, and submit the join request. start packs a JoinPlanRequest and a title
 * into the intent, and readArguments unpacks them during initData2. Tapping the reminder row
 * checks calendar write permission, then opens a lazily built hour/minute picker. Its confirm
 * button stores the time in hour and minute and adds one calendar event for each non-off day of
 * the request. The next button stamps that time onto the request's notice time and submits it
 * through the presenter, and showPlanCount closes the screen with RESULT_OK on success.
 */
package com.cylalia.lib_core.mvp.view.activity;

import picker.OptionsPickerBuilder;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.contract.PlanDetailView;
import app.contract.PlanListApi;
import app.presenter.PlanPresenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import app.util.CalendarUtil;
import app.util.DateUtils;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.JoinPlanRequest;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.PlanWeek;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import pickerlistener.CustomLayoutListener;

import pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 计划设置闹钟
 *
 */
public class PlanClockActivity extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {
    /**
     * Request read from the "data" extra. It is null when the extra is absent, and then both
     * submitting and calendar writes are skipped.
     */
    private JoinPlanRequest joinRequest;
    private RelativeLayout reminderLayout;
    private Button nextButton;
    private OptionsPickerView pickerDialog;

    private TextView timeText;
    /**
     * Title extra, passed as the first two text arguments of CalendarUtil.addEvent for every event
     * written.
     */
    private String title;

    /**
     * Picked hour (0–23) and minute (0–59). Both stay 0 until the picker confirms, so submitting
     * without picking sets the notice time to todayStart alone.
     */
    private int hour = 0;
    private int minute = 0;


    /**
     * Format time string.
     *
     * @param hour   the hour
     * @param minute the minute
     * @return the string
     */
    private String formatTime(int hour, int minute) {
        StringBuffer buffer = new StringBuffer();
        // Each part is padded to two digits only when it is 9 or less: formatTime(7, 5) gives
        // "07:05", and formatTime(12, 30) gives "12:30".
        if (hour > 9) {
            buffer.append(hour + ":");
        } else {
            buffer.append("0" + hour + ":");
        }
        if (minute > 9) {
            buffer.append(minute + "");
        } else {
            buffer.append("0" + minute);
        }
        return buffer.toString();
    }
    /**
     * The two extras are read independently. A missing bundle leaves joinRequest null, and title
     * may be null as well.
     */
    private void readArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            this.title =  intent.getStringExtra("title");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                joinRequest = bundle.getParcelable("data");
            }
        }
    }

    /**
     * The picker reports wheel positions. Because the option lists hold 0–23 and 0–59 in order, a
     * position equals its value: positions (8, 45) become 08:45. The minute is looked up in the
     * per-hour list chosen by options1. Enabling nextButton here is what lets the user submit
     * after choosing a time.
     */
    private void onTimePicked(List options1Items, List options2Items, int options1, int option2, int options3, View v) {
        // 返回的分别是三个级别的选中位置
        hour = (int) options1Items.get(options1);
        minute = (int) ((List) options2Items.get(options1)).get(option2);
        timeText.setText(formatTime(hour, minute));
        nextButton.setEnabled(true);
    }

    /**
     * 跳转
     *
     * @param activity    the activity
     * @param joinRequest the join request
     * @param title       the title
     */
    public static void start(BaseActivity activity, JoinPlanRequest joinRequest, String title) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The keys "data" and "title" must match the ones readArguments reads.
        bundle.putParcelable("data", joinRequest);
        intent.putExtras(bundle);
        intent.putExtra("title", title);
        intent.setClass(activity, PlanClockActivity.class);
        // Started for a result with PlanWeekActivity.REQUEST_CODE; the caller gets RESULT_OK from
        // showPlanCount after a successful join.
        activity.startActivityForResult(intent, PlanWeekActivity.REQUEST_CODE);
    }

    private void showPicker() {
        // The picker is built once and reused, so its listeners and data source are set only on
        // the first call. Later calls just show it again, starting at 00:00 only the first time.
        if (pickerDialog == null) {
            List options1Items = new ArrayList();
            List options2Items = new ArrayList();
            List options3Items;
            // Builds 24 hour values and, for each one, its own list of 60 minute values. This
            // gives options2Items one minute list per index of options1Items, which is the shape
            // onTimePicked reads back.
            for (int i = 0; i < 24; i++) {//小时 0-23
                options1Items.add(i);
                options3Items = new ArrayList();//每个小时对应的分钟 0-59
                for (int j = 0; j < 60; j++) {
                    options3Items.add(j);
                }
                options2Items.add(options3Items);
            }
            // The lambda captures both option lists so onTimePicked can map the reported positions
            // back to values.
            pickerDialog = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onTimePicked(options1Items, options2Items, options1, option2, options3, v))
                    .setCancelText(getString(ResourceIds.cancel))//取消按钮文字
                    .setSubmitText(getString(ResourceIds.sure))//确认按钮文字
                    .setTitleText(getString(ResourceIds.app_reminder_time))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndexes(0, 0)
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setDialog(false)
                    .setOutsideColor(0)
                    .setLabels("", "", "")
                    .setCancelable(true)
                    .setLineSpacing(2.6f)
                    .setItemsAdapter(LayoutIds.view_custom_options_dialog, new CustomLayoutListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tv_title = (TextView) v.findViewById(ViewIds.tv_title);
                            TextView tv_pos = (TextView) v.findViewById(ViewIds.tv_pos);
                            //这里就是改变ContentView的大小及其内部的边距
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
                            // Zero side margins with match-parent width keep the custom content
                            // flush with the screen edges, and it is anchored to the bottom.
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            v.setLayoutParams(layoutParams);//带参数的这个方法能更改ContentView的大小
                            tv_title.setText(getString(ResourceIds.app_reminder_time));
                            tv_pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData comes before the calendar loop so the selection
                                    // reaches onTimePicked first. The loop then reads the newly
                                    // picked hour and minute instead of the previous ones.
                                    pickerDialog.returnData();
                                    pickerDialog.dismiss();
                                    // Permission is checked here as well as before the picker
                                    // opens.
                                    boolean isCalnderAllowed = ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR)
                                            == PackageManager.PERMISSION_GRANTED;
                                    if (isCalnderAllowed) {
                                        if (null != joinRequest) {
                                            // One event is written per non-off day of the request.
                                            // Off days get none.
                                            for (PlanWeek week : joinRequest.getArray()) {
                                                if (!week.isOffDay()) {
                                                    // The day value is in milliseconds. It is turned
                                                    // into seconds, formatted as a date, parsed back
                                                    // into seconds and multiplied by 1000, and then the
                                                    // picked time is added. For 07:30 the event runs
                                                    // from 27,000,000 to 27,600,000 ms past that base, a
                                                    // 10-minute event. For minute 55, minute + 10 = 65
                                                    // simply carries into the next hour.
                                                    long time = DateUtils.parseDateToSeconds(DateUtils.formatSecondsAsDate(week.getDate() / 1000 + "")) * 1000;
                                                    CalendarUtil.addEvent(context, title, title, time + hour * 60 * 60 * 1000 + minute * 60 * 1000, time + hour * 60 * 60 * 1000 + (minute + 10) * 60 * 1000, 10);
                                                }
                                            }
                                        }
                                    } else {
                                        // Without permission no events are written, but the time
                                        // picked above is still kept in hour and minute.
                                        CalendarUtil.requestCalendarPermission(PlanClockActivity.this);
                                    }

                                }
                            });
                        }
                    })
                    .build();
            // A tap on the dialog container dismisses it without the confirm handler, so hour and
            // minute keep their earlier values.
            pickerDialog.getDialogContainerLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                }
            });
            pickerDialog.getDialog().getWindow().setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
            pickerDialog.getDialog().getWindow().setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            Window window = pickerDialog.getDialog().getWindow();
            if (window != null) {
                // The current attributes are copied so that only the width changes and the dialog
                // spans the full screen width.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
            pickerDialog.setPicker(options1Items, options2Items);//添加数据源
        }
        pickerDialog.show();
    }

    @Override
    public void showPlanCount(int planCount) {
        // A count of 32 shows the plan-full message and keeps the screen open. Any other count is
        // treated as success.
        if (planCount == 32) {
            showMessage(getString(ResourceIds.app_join_plan_full));
        } else {
            showSuccessToast(getString(ResourceIds.app_set_plan_success));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPlanEmpty() {

    }

    @Override
    public void onPlanStart() {

    }

    @Override
    public void showWarmUp(WarmUpDetail detail, int code, boolean isLocal) {

    }

    @Override
    public void onPlanError() {

    }

    @Override
    public void showPlanExtras(List<PlanExtra> extras) {

    }

    @Override
    public void onPlanLoaded() {

    }

    @Override
    public void showCourse(CourseData course, int deviceType, boolean instance) {

    }

    @Override
    public void showHistoryPlan(HistoryPlan historyPlan) {

    }

    /**
     * Apart from showPlanCount, this is the only callback here that does anything: it shows the
     * add-failure text and leaves the screen open.
     */
    @Override
    public void onPlanDone() {
        showMessage(getString(ResourceIds.app_add_fail));
    }

    @Override
    public void onPlanPause() {

    }

    @Override
    public void onPlanRetry() {

    }

    @Override
    public void onPlanStop() {

    }

    @Override
    public void showPlanDetail(PlanDetail detail) {

    }

    @Override
    public void onPlanEnd() {

    }



    @Override
    public void showSleepMusic(SleepMusicInfo musicInfo) {

    }

    @Override
    public void showPlanList(List<PlanDetail> list) {

    }

    @Override
    public void onPlanRefresh() {

    }

    @Override
    public void onPlanResume() {

    }

    @Override
    public void onPlanCancel() {

    }

    @Override
    protected PlanListApi createPresenter2() {
        // Gives the presenter this activity as its view.
        return new PlanPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_plan_clock;
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Arguments are read before anything uses joinRequest or title.
        readArguments();
        setTitle2(getString(ResourceIds.app_plan_clock_title));
        // This button's click reaches onClick as ViewIds.toolbar_right and submits without setting
        // a notice time from this screen.
        toolbarRight.setText(ResourceIds.app_jump);
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarRight.setOnClickListener(this);
    }

    @Override
    protected void setupViews() {
        nextButton = findViewById(ViewIds.btn_next);
        reminderLayout = findViewById(ViewIds.rl_reminder_time);
        timeText = findViewById(ViewIds.tv_time);
        nextButton.setOnClickListener(this);
        reminderLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click before the ID checks below.
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.btn_next) {
            if (null != joinRequest) {
                // The notice time is todayStart in seconds × 1000, plus the picked time in
                // milliseconds. For example, 07:30 adds 25,200,000 + 1,800,000 = 27,000,000. The
                // int products stay below 2^31, because 23 hours is 82,800,000 ms.
                long todayStart = DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date()));
                joinRequest.setNoticeTime(todayStart * 1000 + hour * 60 * 60 * 1000 + minute * 60 * 1000);
                presenter.submitJoinPlan(joinRequest);
            }
        }  else if (id == ViewIds.toolbar_right) {
            // Submits the request as received, leaving its notice time untouched.
            if (null != joinRequest) {
                presenter.submitJoinPlan(joinRequest);
            }
        } else if (id == ViewIds.rl_reminder_time) {
            // The picker opens only with calendar write permission. Otherwise a permission request
            // is made instead.
            boolean isCalnderAllowed = ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR)
                    == PackageManager.PERMISSION_GRANTED;
            if (isCalnderAllowed) {
                showPicker();
            } else {
                // Clears CalendarUtil's static permissionRequested flag before asking, so this
                // explicit tap triggers a fresh request.
                CalendarUtil.permissionRequested = false;
                CalendarUtil.requestCalendarPermission(PlanClockActivity.this);
            }
        }
    }

}
