/*
 * Lets the user pick which weekdays to train on for a plan, then builds a join request that lists
 * every day of the plan with an off-day flag. The plan arrives as a Parcelable under "data". Its
 * week count sets the request length, and its day count is how many weekdays the user must pick. A
 * shared checkbox listener blocks checking more than that count, and the next button refuses
 * fewer. The request is handed to PlanClockActivity, and an OK result for REQUEST_CODE is passed
 * back to this screen's own caller.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

import app.contract.PlanDetailView;
import app.contract.PlanListApi;

import app.presenter.PlanPresenter;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PlanWeekActivity extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {
    /**
     * Request code used by launch; onActivityResult also matches on it.
     */
    public static int REQUEST_CODE = 1000;
    private PlanDetail planDetail;
    private CheckBox day1Box;
    private CheckBox day2Box;
    private CheckBox day3Box;
    private CheckBox day4Box;
    private CheckBox day5Box;
    private CheckBox day6Box;
    private CheckBox day7Box;
    /**
     * Number of training days per week the plan asks for, taken from PlanDetail.getDay. It is both
     * the cap and the minimum for checked boxes.
     */
    private int currentDay;
    private Button nextButton;
    private TextView descText;
    /**
     * Plan length in weeks. onClick generates totalWeeks * 7 daily entries.
     */
    private int totalWeeks;


    /**
     * Returns how many of the seven weekday boxes are checked, from 0 to 7. The listener and the
     * next button both compare this count with currentDay.
     */
    private int countChecked() {
        int count = 0;
        if (day1Box.isChecked()) {
            count++;
        }
        if (day2Box.isChecked()) {
            count++;
        }
        if (day3Box.isChecked()) {
            count++;
        }
        if (day4Box.isChecked()) {
            count++;
        }
        if (day5Box.isChecked()) {
            count++;
        }
        if (day6Box.isChecked()) {
            count++;
        }
        if (day7Box.isChecked()) {
            count++;
        }
        return count;
    }

    /**
     * Fills planDetail, totalWeeks and currentDay from the "data" extra written by launch. Without
     * an intent or extras these keep their defaults.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                planDetail = bundle.getParcelable("data");
                totalWeeks = planDetail.getWeek();
                currentDay = planDetail.getDay();
            }
        }
    }

    /**
     * Starts the screen for a result, so an OK from later in the flow can be reported back to the
     * calling activity.
     */
    public static void launch(BaseActivity activity, PlanDetail planDetail) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", planDetail);
        intent.putExtras(bundle);
        intent.setClass(activity, PlanWeekActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_plan_week;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_plan_week_title));
        readIntentData();
        if (planDetail != null) {
            // Fills the description with the week count, the training days and the rest days. For
            // getDay() == 3, the last argument is 7 - 3 = 4.
            descText.setText(getString(ResourceIds.app_plan_week_des, planDetail.getWeek() + "", planDetail.getDay() + "", (7 - planDetail.getDay()) + ""));
        }
        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only new checks are tested. The setChecked(false) below fires this listener
                // again with isChecked false, which this branch ignores, so there is no loop.
                if (isChecked) {
                    int count = countChecked();
                    // Example: with currentDay 3 and three boxes already checked, ticking a fourth
                    // makes count 4 > 3. A message naming 3 is shown and the fourth box is
                    // unchecked again.
                    if (count > currentDay) {
                        showMessage(getString(ResourceIds.app_choose_date_des, currentDay + ""));
                        buttonView.setChecked(false);
                    }
                }
            }
        };
        // One listener on all seven boxes, so the cap counts across the whole week.
        day1Box.setOnCheckedChangeListener(changeListener);
        day2Box.setOnCheckedChangeListener(changeListener);
        day3Box.setOnCheckedChangeListener(changeListener);
        day4Box.setOnCheckedChangeListener(changeListener);
        day5Box.setOnCheckedChangeListener(changeListener);
        day6Box.setOnCheckedChangeListener(changeListener);
        day7Box.setOnCheckedChangeListener(changeListener);
    }


    @Override
    public void onPlanLoaded() {

    }

    @Override
    protected void setupViews() {
        day1Box = (CheckBox) findViewById(ViewIds.cb1);
        day2Box = (CheckBox) findViewById(ViewIds.cb2);
        day3Box = (CheckBox) findViewById(ViewIds.cb3);
        day4Box = (CheckBox) findViewById(ViewIds.cb4);
        day5Box = (CheckBox) findViewById(ViewIds.cb5);
        day6Box = (CheckBox) findViewById(ViewIds.cb6);
        day7Box = (CheckBox) findViewById(ViewIds.cb7);
        nextButton = (Button) findViewById(ViewIds.btn_next);
        descText = (TextView) findViewById(ViewIds.tv_plan_week_des);
        // onClick below handles the next button.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void showPlanExtras(List<PlanExtra> planExtras) {

    }

    @Override
    public void onPlanEmpty() {

    }

    @Override
    public void showPlanDetail(PlanDetail planDetail) {

    }


    @Override
    public void showHistoryPlan(HistoryPlan planDetail) {

    }


    @Override
    public void onPlanRefresh() {

    }

    @Override
    public void showWarmUp(WarmUpDetail warmUpDetail, int time, boolean isMale) {

    }

    @Override
    public void onPlanStart() {

    }

    @Override
    public void showPlanCount(int count) {

    }


    @Override
    public void showSleepMusic(SleepMusicInfo albumInfo) {

    }

    @Override
    public void onPlanStop() {

    }


    @Override
    public void onPlanPause() {

    }

    @Override
    public void onPlanResume() {

    }

    @Override
    public void onPlanDone() {

    }

    @Override
    public void onPlanEnd() {

    }

    @Override
    public void onPlanError() {

    }

    @Override
    public void onPlanRetry() {

    }

    @Override
    public void showCourse(CourseData data, int time, boolean isMale) {

    }

    @Override
    public void showPlanList(List<PlanDetail> data) {

    }

    @Override
    protected PlanListApi createPresenter2() {
        return new PlanPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE closes this screen, forwarding RESULT_OK to whoever
        // launched it. Any other return leaves the user here to change the days.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPlanCancel() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.btn_next) {
            int checkedCount = countChecked();
            // The listener already stops counts above currentDay, so passing this check means the
            // chosen days reach the required count.
            if (checkedCount >= currentDay) {
                JoinPlanRequest request = new JoinPlanRequest();
                request.setFoundId(planDetail.getFoundId());
                // curT is the current time in whole seconds. Multiplying back by 1000 gives a
                // millisecond start with the sub-second part dropped: 1234567 ms becomes curT 1234
                // and a start of 1234000.
                long millis = System.currentTimeMillis();
                long curT = millis / 1000;
                new StringBuilder().append("curT = ").append(curT);
                List<PlanWeek> planWeekList = new ArrayList<>();
                // One entry per calendar day, starting today at i = 0. A 4-week plan yields 28
                // entries.
                for (int i = 0; i < totalWeeks * 7; i++) {
                    long t = DateUtils.addDaysToSeconds(i, curT * 1000);
                    new StringBuilder().append("t = ").append(t);
                    // Scaled by 1000 before use as a date and for the week index, so t is treated
                    // as seconds here.
                    long day = t * 1000;
                    int weekIndex = DateUtils.getWeekIndex(day);
                    new StringBuilder().append("weekIndex = ").append(weekIndex);
                    PlanWeek week = new PlanWeek();
                    week.setDate(day);
                    new StringBuilder().append("date = ").append(day);
                    // week index 0 belongs to the seventh check box, 1..6 to the first six
                    switch (weekIndex) {
                        case 0:
                            // A checked box marks that weekday as a training day (offDay false);
                            // an unchecked box makes it an off day. The same rule applies in every
                            // case below.
                            if (day7Box.isChecked()) {
                                week.setOffDay(false);
                            } else {
                                week.setOffDay(true);
                            }
                            break;
                        case 1:
                            if (day1Box.isChecked()) {
                                week.setOffDay(false);
                            } else {
                                week.setOffDay(true);
                            }
                            break;
                        case 2:
                            if (day2Box.isChecked()) {
                                week.setOffDay(false);
                            } else {
                                week.setOffDay(true);
                            }
                            break;
                        case 3:
                            if (day3Box.isChecked()) {
                                week.setOffDay(false);
                            } else {
                                week.setOffDay(true);
                            }
                            break;
                        case 4:
                            if (day4Box.isChecked()) {
                                week.setOffDay(false);
                            } else {
                                week.setOffDay(true);
                            }
                            break;
                        case 5:
                            if (day5Box.isChecked()) {
                                week.setOffDay(false);
                            } else {
                                week.setOffDay(true);
                            }
                            break;
                        case 6:
                            if (day6Box.isChecked()) {
                                week.setOffDay(false);
                            } else {
                                week.setOffDay(true);
                            }
                            break;
                    }
                    // Days are added in loop order, so the list runs in date order from the start
                    // day.
                    planWeekList.add(week);
                }
                request.setArray(planWeekList);
                // This is the same truncated start the loop counted days from, which keeps entry 0
                // of the array aligned with it.
                request.setStartTimestamp(curT * 1000);
                // Passes the plan title on to the next screen. This screen is not finished here,
                // so it remains to receive the result.
                PlanClockActivity.start(this, request, planDetail.getTitle());
            } else {
                // Too few days are checked, so the message names the required count and no request
                // is sent.
                showMessage(getString(ResourceIds.app_choose_date_des2, currentDay + ""));
            }
        }
    }
}
