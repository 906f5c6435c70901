/*
 * Shows the summary screen after a course or warm-up ends, uploads the session, and can chain into
 * the next item of an auto-play plan. setupViews reads the finished session from the launching
 * intent and binds the views. initData2 then fills the screen, calls uploadCourseRecord, and
 * checks the shared AutoPlay held by AppSession. If another plan item follows, it asks the
 * presenter for that item, and the course and warm-up callbacks open CoursePlayActivity and close
 * this screen. The share button passes the session totals and the last count from
 * showTrainingCount to CourseShareActivity.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.AutoPlay;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.UploadCourse;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.TemporarilyGpsBean;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.widgets.MessageDialogBuilder;

import app.contract.CourseEditView;
import app.contract.TrainingView;

import app.presenter.DeviceDataPresenter;

import java.util.ArrayList;
import java.util.List;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.MathUtils;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class CourseFinishActivity extends BaseBluetoothDataActivity<CourseEditView> implements TrainingView {
    private static String logTag = "CourseFinishActivity";
    private TextView backView, courseNameView, courseSubtitleView, minutesView, titleView, dateView, timeView, timesView, appView;
    private ImageView shareView, avatarView;
    private LinearLayout levelLayout;
    private TextView levelView, calorieView, calcView;
    private CourseData courseData;
    /**
     * Source code from the intent extra "source", default 1. uploadCourseRecord maps source 3 to
     * exercise type 2 and every other value to type 1.
     */
    private int exerciseSource;
    /**
     * Start of the session, from the "startTime" extra. It is formatted with formatEpochSeconds
     * and added to duration in seconds before the upload multiplies by 1000.
     */
    private long startTime;
    /**
     * Raw calorie total from the "calc" extra. The screen and the saved sport record show it
     * divided by 1000, while the course upload sends it truncated to int without division.
     */
    private float calorieValue;
    private int duration;
    /**
     * The plan item picked for auto-play. It is kept so that showTrainingWarmUp can copy its
     * playing time and action counts onto the returned warm-up.
     */
    private PlanContent pendingContent;
    /**
     * Count shown in timesView and passed to the share screen. It starts at 1 and is replaced
     * whenever showTrainingCount is called.
     */
    private int uploadResult = 1;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_finish;
    }

    @Override
    public void showTrainingEmpty() {

    }

    /**
     * Opens the fetched course in CoursePlayActivity with mode 6 and closes this summary, so that
     * back navigation does not return to a finished session.
     */
    @Override
    public void showTrainingCourse(CourseData data) {
        hideLoading();
        CoursePlayActivity.start6(context, data, 6);
        finish();
    }


    /**
     * Needs the views that setupViews looks up and the extras it reads. When courseData is null,
     * nothing is filled, uploaded or chained.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        appView.setText(getString(ResourceIds.app_exercise_hint2,getString(ResourceIds.app_name)));
        if (courseData != null) {
            // Maps course types 1 to 6 to the sport type labels 0 to 5. Any other type leaves the
            // course name view as it was.
            switch (courseData.getCourseType()) {

                case 1:
                    courseNameView.setText(getText(ResourceIds.app_sport_type0));
                    break;
                case 2:
                    courseNameView.setText(getText(ResourceIds.app_sport_type1));
                    break;
                case 3:
                    courseNameView.setText(getText(ResourceIds.app_sport_type2));
                    break;
                case 4:
                    courseNameView.setText(getText(ResourceIds.app_sport_type3));
                    break;
                case 5:
                    courseNameView.setText(getText(ResourceIds.app_sport_type4));
                    break;
                case 6:
                    courseNameView.setText(getText(ResourceIds.app_sport_type5));
                    break;

            }
            //设置头像
            GlideImageLoader.getInstance(context).loadImage(courseData.getCourseHeader(), avatarView);
            //设置课程名字
            courseSubtitleView.setText(courseData.getCourseTitle());

            //设置视频难度
            String level = courseData.getCourseDifficulty();
            // A null or empty difficulty hides the level row but keeps its space (INVISIBLE), so
            // the layout does not shift.
            if (level != null && !level.isEmpty()) {
                levelLayout.setVisibility(View.VISIBLE);
            } else {
                levelLayout.setVisibility(View.INVISIBLE);
            }
            levelView.setText(courseData.getCourseDifficulty());
            // Course duration is in seconds and shown as minutes'seconds''. For example, 125
            // becomes min 2 and sec 5, shown as 2'5''. Seconds are not zero-padded.
            int min = courseData.getCourseDuration() / 60;
            int sec = courseData.getCourseDuration() % 60;
            minutesView.setText(min + "'" + sec + "''");
            // The planned course calories are divided by 1000 and passed to MathUtils.round with
            // 2. For example, 12345 becomes 12.345 before rounding.
            calorieView.setText(String.valueOf(MathUtils.round(courseData.getCal() / 1000f, 2)));
            titleView.setText(courseData.getCourseTitle());
            dateView.setText(DateUtils.formatEpochSeconds(startTime, getString(ResourceIds.app_time_format3)));
            min = duration / 60;
            sec = duration % 60;
            timeView.setText(min + "'" + sec + "''");
            // The actual session values are shown beside the planned course values set above,
            // using the same formats.
            calcView.setText(String.valueOf(MathUtils.round(calorieValue / 1000f, 2)));

            //上传训练数据
            uploadCourseRecord();

            //进入下一个训练
            AutoPlay autoPlay = AppSession.getInstance().getAutoPlay();
            // Auto-play state lives in AppSession, so it survives from one summary screen to the
            // next while a plan runs. Clearing it to null ends the chain.
            if (autoPlay != null) {
                LogWriter.logTaggedSimple(logTag, "autoPlay = " + autoPlay.toString());
                List<PlanContent> contentList = autoPlay.getContentList();
                // Chaining only makes sense with at least two plan items. A list with one item, no
                // list, or an empty list drops the auto-play state.
                if (contentList != null && contentList.size() > 1) {

                    // On the first finish the user has not yet chosen, so the dialog asks. If the
                    // user already agreed (checkFlag and auto both true), the next item is fetched
                    // without asking. If checkFlag is set but auto is false, nothing happens and
                    // the state is left as it is.
                    if (!autoPlay.isCheckFlag())
                        showAutoPlanDialog();
                    else if (autoPlay.isAuto()) {
                        int index = autoPlay.getIndex();
                        int next = index + 1;
                        // For example, with three items and index 0, next is 1 and item 1 is
                        // fetched. When index is 2, next is 3, which equals the size, so the plan
                        // is over and the state is cleared.
                        if (next < contentList.size()) {
                            pendingContent = contentList.get(next);
                            if (pendingContent != null) {
                                // Type 1 items are looked up as courses and any other type as a
                                // warm-up. A loading indicator stays up until a callback hides it.
                                if (pendingContent.getType() == 1) {
                                    showLoading();
                                    presenter.showCourseId(pendingContent.getId());
                                } else {
                                    showLoading();
                                    presenter.showWarmUpId(pendingContent.getId());
                                }
                            }
                            // The index moves forward even when the item at next is null, so a
                            // null entry is skipped on the next finish.
                            autoPlay.setIndex(next);
                        } else {
                            AppSession.getInstance().setAutoPlay(null);
                        }
                    }

                } else {
                    AppSession.getInstance().setAutoPlay(null);
                }
            } else {
                LogWriter.logTaggedSimple(logTag, "autoplay null");

            }


        }
    }

    /**
     * Asks whether to keep playing the plan automatically. Confirming records the choice on
     * AutoPlay and fetches the next item with the same rules as initData2. Cancelling clears the
     * shared auto-play state.
     */
    private void showAutoPlanDialog() {
        MessageDialogBuilder dialog = new MessageDialogBuilder(this).build();
        dialog.setMessage(getString(ResourceIds.app_auto_plan));
        dialog.setPositiveButton(getString(ResourceIds.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                AutoPlay autoPlay = AppSession.getInstance().getAutoPlay();
                if (autoPlay != null) {
                    // Setting both flags makes later summary screens skip this dialog and go to
                    // the next item directly.
                    autoPlay.setCheckFlag(true);
                    autoPlay.setAuto(true);

                    List<PlanContent> contentList = autoPlay.getContentList();
                    if (contentList != null && contentList.size() > 1) {
                        int index = autoPlay.getIndex();
                        int next = index + 1;
                        if (next < contentList.size()) {
                            pendingContent = contentList.get(next);
                            if (pendingContent != null) {
                                if (pendingContent.getType() == 1) {
                                    showLoading();
                                    presenter.showCourseId(pendingContent.getId());
                                } else {
                                    showLoading();
                                    presenter.showWarmUpId(pendingContent.getId());
                                }
                            }
                            autoPlay.setIndex(next);
                            // The updated AutoPlay, with its flags and advanced index, is stored
                            // back into AppSession.
                            AppSession.getInstance().setAutoPlay(autoPlay);
                        } else {
                            AppSession.getInstance().setAutoPlay(null);
                        }
                    } else {
                        AppSession.getInstance().setAutoPlay(null);
                    }
                }
            }
        });
        dialog.setNegativeButton(getString(ResourceIds.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining ends auto-play for the whole plan, not just for this item.
                AppSession.getInstance().setAutoPlay(null);
            }
        });
        dialog.show();
    }


    /**
     * Sends the finished session two ways. It saves a local sport record through saveSportList,
     * and it uploads an UploadCourse through uploadCourseFile with the session token. Only the
     * identity, time, calorie and duration fields carry data in the sport record; the rest are
     * zeros and empty strings. The method is only called after initData2 checks courseData, which
     * it reads without its own null check.
     */
    private void uploadCourseRecord() {
        SportDetailData sportDetailData = new SportDetailData();

        sportDetailData.setMid(AppSession.getInstance().getUid());
        sportDetailData.setMac(AppSession.getInstance().getStoredMac());
        sportDetailData.setSportTimes(startTime);
        sportDetailData.setDateTimes(DateUtils.formatEpochSeconds(startTime, "yyyy-MM-dd HH:mm:ss"));
        sportDetailData.setStepNumber(0);
        sportDetailData.setCalorie(calorieValue / 1000f);
        sportDetailData.setDistance(0);
        sportDetailData.setSpeedDetails("");
        sportDetailData.setSportTrajectoryDetails("");
        sportDetailData.setPaceDetails("");
        sportDetailData.setPace(0);
        sportDetailData.setSpeed(0);
        // Sport type 210 and device type 1 are fixed for every course session recorded here.
        sportDetailData.setSportType(210);
        sportDetailData.setDeviceType(1);
        sportDetailData.setCalorieDetails("");
        sportDetailData.setStrideDetails("");
        sportDetailData.setDuration(duration);
        sportDetailData.setAltitudeDetails("");
        sportDetailData.setStepFrequencyDetails("");
        sportDetailData.setStepDetail("");
        sportDetailData.setCadence(0);
        sportDetailData.setStride(0);
        sportDetailData.setAltitude(0);
        sportDetailData.setPauseNumber(0);
        sportDetailData.setHeart(0);
        sportDetailData.setMaxStride(0);
        sportDetailData.setMinStride(0);
        sportDetailData.setSportIcon("");
        sportDetailData.setSportIconUrl("");
        List<SportDetailData> mList = new ArrayList<>();
        mList.add(sportDetailData);
        // Both presenter calls are guarded, so a missing presenter skips saving and uploading
        // without an error.
        if (presenter != null)
            presenter.saveSportList(mList);
        UploadCourse course = new UploadCourse();
        course.setFoundPlanId(courseData.getPlanId());
        course.setCourseId(courseData.getCourseId());
        course.setExerciseSource(exerciseSource);
        // For example, source 3 gives exercise type 2, and sources 1 or 2 give type 1.
        course.setExerciseType(exerciseSource == 3 ? 2 : 1);
        course.setExerciseDuration(duration);
        // Unlike the sport record, the upload sends the raw calorie value truncated to int. For
        // example, 12345.8 becomes 12345.
        course.setCal((int) calorieValue);
        // End time in milliseconds. For example, startTime 1000 and duration 125 give (1000 + 125)
        // * 1000 = 1125000.
        course.setExerciseEndTime((startTime + duration) * 1000l);


        course.setCourseId(courseData.getCourseId());
        course.setCourseTitle(courseData.getCourseTitle());
        course.setCourseDifficulty(courseData.getCourseDifficulty());
        course.setPlanId(courseData.getPlanId());
        LogWriter.logTaggedSimple(logTag, "course = " + course.toString());
        if (presenter != null) {
            presenter.uploadCourseFile(AppSession.getInstance().getToken(), course);
        }
    }

    /**
     * Broadcasts the "WearPro.db_save_fail" event on the default EventBus for any subscribers.
     */
    @Override
    public void showTrainingLoading() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("WearPro.db_save_fail"));
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Navigation bar colour and icon tone follow the app-wide dark theme flag, so the icons
        // stay readable on either background.
        if (AppConfig2.darkTheme) {
        immersionBar.navigationBarColor(ColorRes.color_toolbar_bg).navigationBarDarkIcon(false);
        } else {
            immersionBar.navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        }
        immersionBar.init();


    }

    /**
     * Reads the session extras before looking up views. Missing extras fall back to source 1,
     * duration 100 and calorie value 10. The back and share views route clicks to onClick.
     */
    @Override
    protected void setupViews() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                courseData = b.getParcelable("courseData");
            }
            exerciseSource = intent.getIntExtra("source", 1);
            startTime = intent.getLongExtra("startTime", DateUtils.currentMillisShanghai());
            duration = intent.getIntExtra("duration", 100);
            calorieValue = intent.getFloatExtra("calc", 10f);
        }

        backView = findViewById(ViewIds.tv_back);
        shareView = findViewById(ViewIds.iv_share);
        avatarView = findViewById(ViewIds.iv_avatar);
        courseNameView = findViewById(ViewIds.tv_course_name);
        courseSubtitleView = findViewById(ViewIds.tv_course_name2);
        levelLayout = findViewById(ViewIds.ll_level);
        levelView = findViewById(ViewIds.tv_level);
        minutesView = findViewById(ViewIds.tv_min);
        calorieView = findViewById(ViewIds.tv_calorie);
        titleView = findViewById(ViewIds.tv_title);
        dateView = findViewById(ViewIds.tv_date);
        timeView = findViewById(ViewIds.tv_time);
        calcView = findViewById(ViewIds.tv_calc);
        timesView = findViewById(ViewIds.tv_times);
        appView = findViewById(ViewIds.tv_app);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void showGpsTrack(TemporarilyGpsBean result) {

    }

    @Override
    protected CourseEditView createPresenter2() {
        return new DeviceDataPresenter(this);
    }

    @Override
    public void showTrainingMusic(SleepMusicInfo result) {

    }

    @Override
    public void onTrainingReset() {

    }

    @Override
    public void showTrainingError() {

    }

    @Override
    public void onTrainingStart() {

    }

    @Override
    public void onTrainingPause() {
        hideLoading();

    }

    @Override
    public void showTrainingSport(SportDetailData data) {
        // Forwards the saved sport record to EventBus subscribers under the
        // "WearPro.db_save_success" event.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage("WearPro.db_save_success", data));

    }


    /**
     * Stores the count for the share screen as well as showing it, so sharing after this call
     * passes the new value.
     */
    @Override
    public void showTrainingCount(int count) {
        LogWriter.logTaggedSimple(logTag, "onUploadCourseSuccess" + count);
        uploadResult = count;
        timesView.setText(count + "");
    }

    @Override
    public void onTrainingResume() {
        hideLoading();

    }

    /**
     * Wraps the fetched warm-up in a one-item CourseData so that CoursePlayActivity can play it
     * like a course in mode 3. It then closes this summary.
     */
    @Override
    public void showTrainingWarmUp(WarmUpDetail warmUp) {
        hideLoading();
        if (pendingContent != null) {
            // The plan item's totals override the warm-up's own values before its duration is
            // derived.
            warmUp.setTotalPlayingTime(pendingContent.getTotalPlayingTime());
            warmUp.setTotalActionCounts(pendingContent.getTotalActionCounts());
        }
        CourseData courseData = new CourseData();
        List<WarmUpDetail> warmUpDetails = new ArrayList<>();
        warmUpDetails.add(warmUp);
        courseData.setWarmUpDetail(warmUpDetails);
        courseData.setCourseTitle(warmUp.getActionTitle());
        // For count-type actions, the duration is one action's duration times the number of
        // actions. For example, 30 × 10 = 300, and that value is also written back as the total
        // playing time. Other types use the total playing time copied from the plan item.
        if (warmUp.getActionType() != null && warmUp.getActionType().equals("count")) {
            courseData.setCourseDuration(warmUp.getActionDuration() * warmUp.getTotalActionCounts());
            warmUp.setTotalPlayingTime(warmUp.getActionDuration() * warmUp.getTotalActionCounts());
        } else {
            courseData.setCourseDuration(warmUp.getTotalPlayingTime());
        }
        LogWriter.logTaggedSimple(logTag, courseData.toString());
        CoursePlayActivity.start6(context, courseData, 3);
        finish();
    }

    @Override
    public void onTrainingEnd() {
        LogWriter.logTaggedSimple(logTag, "onUploadCourseFail");


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == ViewIds.tv_back) {
            finish();
        } else if (id == ViewIds.iv_share) {

            // Passes the original course, session times, raw calorie value and the latest count to
            // the share screen.
            CourseShareActivity.start(CourseFinishActivity.this, courseData, startTime, duration, calorieValue, uploadResult);
        }
    }
}
