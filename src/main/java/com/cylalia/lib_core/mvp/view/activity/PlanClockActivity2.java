/*
 * Lets the user change the reminder time of an existing plan, rewrite its calendar events and save
 * the new time through the presenter. start passes a PlanDetail, and initData2 seeds hour, minute
 * and the time label from that plan's current notice time. Confirming in the picker deletes the
 * events this screen added earlier, then adds one event per non-off day and records their IDs in
 * eventIds. The next button shows a loading indicator and sends the plan ID and new notice time to
 * presenter.updatePlan. onPlanRefresh or onPlanStart later hide the indicator with a success or
 * failure message.
 */
package com.cylalia.lib_core.mvp.view.activity;

import picker.OptionsPickerBuilder;

import android.Manifest.permission;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CalendarContract;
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
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.PlanInfo;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import pickerlistener.CustomLayoutListener;

import pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 更新闹钟<p>
 *
 */
public class PlanClockActivity2 extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {
    /**
     * Plan read from the "data" extra. It is null when the extra is absent, and then saving and
     * calendar writes are skipped.
     */
    private PlanDetail planDetail;
    private RelativeLayout reminderLayout;
    private Button nextButton;
    private OptionsPickerView pickerDialog;

    private TextView timeText;

    /**
     * Hour (0–23) and minute (0–59), seeded from the plan's notice time in initData2 and replaced
     * on each picker confirm.
     */
    private int hour = 0;
    private int minute = 0;
    /** The calendar events added for the last confirmed time, removed when another is confirmed. */
    private final List<Long> eventIds = new ArrayList<>();


    /**
     * Format time string.
     *
     * @param hour   the hour
     * @param minute the minute
     * @return the string
     */
    private String formatTime(int hour, int minute) {
        StringBuffer buffer = new StringBuffer();
        // Pads each part to two digits only when it is 9 or less: (9, 10) gives "09:10", and (10,
        // 5) gives "10:05".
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
     * A missing bundle or "data" extra leaves planDetail null.
     */
    private void readArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                planDetail = bundle.getParcelable("data");
            }
        }
    }

    /**
     * Wheel positions equal values, because the lists hold 0–23 and 0–59 in order. The minute
     * comes from the list stored under the chosen hour, so positions (21, 15) set 21:15 and update
     * the label.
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
     * @param planDetail the plan req
     */
    public static void start(BaseActivity activity, PlanDetail planDetail) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The key "data" must match the one readArguments reads.
        bundle.putParcelable("data", planDetail);
        intent.putExtras(bundle);
        intent.setClass(activity, PlanClockActivity2.class);
        activity.startActivity(intent);
    }

    private void showPicker() {
        // The picker is built on the first tap only, so its starting wheels come from hour and
        // minute at that moment. Later taps reuse the dialog as it was left.
        if (pickerDialog == null) {
            List options1Items = new ArrayList();
            List options2Items = new ArrayList();
            List options3Items;
            // Builds one 60-entry minute list for each of the 24 hours, matching how onTimePicked
            // indexes options2Items.
            for (int i = 0; i < 24; i++) {//小时 0-23
                options1Items.add(i);
                options3Items = new ArrayList();//每个小时对应的分钟 0-59
                for (int j = 0; j < 60; j++) {
                    options3Items.add(j);
                }
                options2Items.add(options3Items);
            }
            // setInitialIndexes(hour, minute) below opens the wheels at the existing notice time,
            // since positions equal values.
            pickerDialog = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onTimePicked(options1Items, options2Items, options1, option2, options3, v))
                    .setCancelText(getString(ResourceIds.cancel))//取消按钮文字
                    .setSubmitText(getString(ResourceIds.sure))//确认按钮文字
                    .setTitleText(getString(ResourceIds.app_reminder_time))
                    .setItemsTextSize(20)
                    .setDividerColor(getResources().getColor(ColorRes.color_EBEBEB))
                    .setInitialIndexes(hour, minute)
                    .setBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTitleBackgroundColor(getResources().getColor(ColorRes.color_wheel_bg))
                    .setTextColorOut(getResources().getColor(ColorRes.color_888888))
                    .setCancelColor(getResources().getColor(ColorRes.color_ED3131))
                    .setSubmitColor(getResources().getColor(ColorRes.color_2C7AFF))
                    .setTextColorCenter(getResources().getColor(ColorRes.color_wheel_center))
                    .setCenterLabel(true)
                    .setDialog(true)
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
                            // full width and bottom-anchored.
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            v.setLayoutParams(layoutParams);//带参数的这个方法能更改ContentView的大小
                            tv_title.setText(getString(ResourceIds.app_reminder_time));
                            tv_pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData runs before the calendar work so that
                                    // onTimePicked has already stored the new hour and minute the
                                    // loop reads.
                                    pickerDialog.returnData();
                                    pickerDialog.dismiss();
                                    // Permission is rechecked at confirm time, not only before the
                                    // picker opened.
                                    boolean isCalnderAllowed = ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR)
                                            == PackageManager.PERMISSION_GRANTED;
                                    if (isCalnderAllowed) {
                                        if (null != planDetail) {
                                            // A time confirmed before on this screen gives way to
                                            // this one, so its events are removed first.
                                            for (long eventId : eventIds) {
                                                // Each stored ID is deleted through its Events URI,
                                                // CONTENT_URI with the ID appended. The IDs cover
                                                // only events made since this activity instance was
                                                // created.
                                                getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
                                            }
                                            // Cleared so that a later confirm does not try to
                                            // delete the same IDs again.
                                            eventIds.clear();
                                            for (PlanInfo info : planDetail.getPlanList()) {
                                                // offDay is a string, and only the exact text "true"
                                                // skips a day. getOffDay must not return null, since
                                                // equals is called on it.
                                                if (!info.getOffDay().equals("true")) {
                                                    // info.getDate() is used directly as the millisecond
                                                    // base. For 21:15 the event runs from 76,500,000 to
                                                    // 77,100,000 ms past it, which is 10 minutes. The
                                                    // returned ID is kept so the next confirm can remove
                                                    // this event.
                                                    eventIds.add(CalendarUtil.addEvent(context, planDetail.getTitle(), planDetail.getTitle(), info.getDate() + hour * 60 * 60 * 1000 + minute * 60 * 1000, info.getDate() + hour * 60 * 60 * 1000 + (minute + 10) * 60 * 1000, 10));
                                                }
                                            }
                                        }
                                    } else {
                                        // Without permission nothing is deleted or added, but hour
                                        // and minute already hold the new time.
                                        CalendarUtil.requestCalendarPermission(PlanClockActivity2.this);
                                    }
                                }
                            });
                        }
                    })
                    .build();
            // Tapping the container dismisses the picker without confirming, so hour, minute and
            // eventIds stay as they were.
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
                // Copies the existing attributes so that only the width changes to full screen.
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
        // Every count is treated as success here: a toast is shown, RESULT_OK is set and the
        // screen closes.
        showSuccessToast(getString(ResourceIds.app_set_plan_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPlanEmpty() {

    }

    @Override
    public void onPlanStart() {
        // Ends the loading started by the next button and shows the save-failure text, leaving the
        // screen open so the user can try again.
        hideLoading();
        showMessage(getString(ResourceIds.save_fail));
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

    @Override
    public void onPlanDone() {
        // Reports the add-failure text without closing the screen.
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
        // Ends the loading started by the next button, shows the save-success text and closes the
        // screen.
        hideLoading();
        showMessage(getString(ResourceIds.save_success));
        finish();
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
        // planDetail has to be read before the notice-time seeding below.
        readArguments();
        setTitle2(getString(ResourceIds.app_plan_clock_title));

        // timeText must already be bound by setupViews before this runs. A null planDetail leaves
        // the label untouched.
        if (null != planDetail) {
            long time = planDetail.getNoticeTime();
            // A notice time of 0 or less keeps hour and minute at 0, so the label shows "00:00".
            if (time > 0) {
                // Milliseconds are converted to seconds for DateUtils.getHour and getMinute.
                time = time / 1000;
                hour = DateUtils.getHour(time);
                minute = DateUtils.getMinute(time);
            }
            timeText.setText(formatTime(hour, minute));
        }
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
            if (null != planDetail) {
                long todayStart = DateUtils.parseDateToSeconds(DateUtils.formatAsDate(new Date()));
                // The new notice time is todayStart in seconds × 1000, plus the picked time. For
                // example, 21:15 adds 75,600,000 + 900,000 = 76,500,000 ms.
                long noticeTime = todayStart * 1000 + hour * 60 * 60 * 1000 + minute * 60 * 1000;
                // This loading indicator is hidden again by onPlanStart or onPlanRefresh.
                showLoading();
                // Only the plan ID and the new notice time are sent. planDetail itself is not
                // modified here.
                presenter.updatePlan(planDetail.getPlanId(), noticeTime);
            }
        } else if (id == ViewIds.rl_reminder_time) {
            boolean isCalnderAllowed = ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR)
                    == PackageManager.PERMISSION_GRANTED;
            // The picker opens only with calendar write permission, since confirming it writes
            // calendar events.
            if (isCalnderAllowed) {
                showPicker();
            } else {
                // Clears CalendarUtil's static permissionRequested flag before asking, so this
                // explicit tap triggers a fresh request.
                CalendarUtil.permissionRequested = false;
                CalendarUtil.requestCalendarPermission(PlanClockActivity2.this);
            }
        }
    }

}
