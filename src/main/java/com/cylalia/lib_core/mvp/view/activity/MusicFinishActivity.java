/*
 * Shows the summary after a sleep-music session: plan title, cover image, track title, start date
 * and play time. It also saves a play record through the presenter and continues the plan's
 * auto-play sequence. setupViews reads the intent extras and binds views, and initData2 then fills
 * the views, saves the record and checks the AutoPlay object kept in AppSession. On the first
 * finish it asks the user through a dialog whether to auto-play. Once auto-play is confirmed, it
 * asks the presenter for the next plan entry by type. The course and warm-up callbacks then open
 * CoursePlayActivity and close this screen. nextContent and the AppSession auto-play state link
 * the request to those callbacks.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import app.contract.CourseEditView;
import app.contract.TrainingView;
import app.presenter.DeviceDataPresenter;
import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.AutoPlay;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.sport.TemporarilyGpsBean;
import com.cylalia.lib_core.http.bean.MusicRecord;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.widgets.MessageDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 音乐播放完成
 */
public class MusicFinishActivity extends BaseBluetoothDataActivity<CourseEditView> implements TrainingView {
    private TextView backText,courseNameText,courseTitleText,titleText,dateText,timeText,appHintText;
    private ImageView shareButton,avatarImage;
    /**
     * Read from the "data" parcelable extra, and every summary and record step in initData2 runs
     * only when it is present.
     */
    private SleepMusicInfo musicInfo;
    /**
     * duration is the play time in seconds, split into minutes and seconds for display. sourceType
     * comes from the "source" extra and defaults to 1.
     */
    private int sourceType,duration;
    /**
     * Start of playback in epoch seconds. It is formatted as seconds and multiplied by 1000 for
     * the record.
     */
    private long startTime;
    /**
     * The plan entry the presenter was last asked to load. showTrainingWarmUp copies its totals
     * onto the warm-up it receives.
     */
    private PlanContent nextContent;
    private String TAG = MusicFinishActivity.class.getSimpleName();

    /**
     * Builds a record from the plan id, the track id, the start time in milliseconds and the
     * duration in seconds, and marks it as new. For example, a startTime of 1700000000 is stored
     * as 1700000000000. Nothing is saved while no presenter exists.
     */
    private void saveRecord(){
        MusicRecord record=new MusicRecord();
        record.setPlanId(musicInfo.getPlanId());
        record.setId(musicInfo.getId());
        record.setDatetime(startTime*1000L);
        record.setDuration(duration);
        record.setNewOne(true);
        LogWriter.logTaggedSimple(TAG,"course = "+record.toString());
        if (presenter!=null){
            presenter.saveMusicRecord(record);
        }
    }

    /**
     * On confirm, the dialog marks auto-play as checked and enabled, then moves to the next entry.
     * On cancel, it clears auto-play, so later finishes skip it.
     */
    private void showAutoPlayDialog() {
        MessageDialogBuilder dialog = new MessageDialogBuilder(MusicFinishActivity.this).build();
        dialog.setMessage(getString(ResourceIds.app_auto_plan));
        dialog.setPositiveButton(getString(ResourceIds.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AutoPlay autoPlay= AppSession.getInstance().getAutoPlay();
                if (autoPlay !=null){
                    autoPlay.setCheckFlag(true);
                    autoPlay.setAuto(true);
                    List<PlanContent> contentList=autoPlay.getContentList();
                    // A list with one entry or none has no next item, so auto-play is cleared.
                    if (contentList!=null&&contentList.size()>1){
                        // For example, with 3 entries and index 1 the next index is 2 and that
                        // entry loads. With index 2 the next would be 3, which is out of range, so
                        // auto-play is cleared.
                        int index=autoPlay.getIndex()+1;
                        if (index<contentList.size()){
                            nextContent=contentList.get(index);
                            if (nextContent!=null){
                                // As in initData2: type 1 is a course, 2 a warm-up, and any other
                                // type is sleep music.
                                if (nextContent.getType()==1){
                                    showLoading();
                                    presenter.showCourseId(nextContent.getId());
                                }else if (nextContent.getType()==2){
                                    showLoading();
                                    presenter.showWarmUpId(nextContent.getId());
                                }else {
                                    showLoading();
                                    presenter.showSleepMusicId(nextContent.getId());
                                }
                            }
                            // The index moves forward even when the entry is null, and the updated
                            // object is stored back in the session.
                            autoPlay.setIndex(index);
                            AppSession.getInstance().setAutoPlay(autoPlay);
                        }else{
                            AppSession.getInstance().setAutoPlay(null);
                        }
                    }else{
                        AppSession.getInstance().setAutoPlay(null);
                    }
                }

            }
        });
        dialog.setNegativeButton(getString(ResourceIds.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppSession.getInstance().setAutoPlay(null);
            }
        });
        dialog.show();
    }

    /**
     * startTime must be in epoch seconds and duration in seconds, matching how setupViews and
     * initData2 read them.
     */
    public static void start(Context context, SleepMusicInfo musicInfo ,long startTime ,int duration) {
        Intent starter = new Intent();
        starter.setClass(context, MusicFinishActivity.class);
        starter.putExtra("startTime",startTime);
        starter.putExtra("duration",duration);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", musicInfo);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_music_finish;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The hint string takes the app name as its format argument.
        appHintText.setText(getString(ResourceIds.app_exercise_hint2,getString(ResourceIds.app_name)));
        if (musicInfo!=null){
            courseNameText.setText(musicInfo.getPlanTitle());
            GlideImageLoader.getInstance(context).loadImage(musicInfo.getImg(),avatarImage);
            courseTitleText.setText(musicInfo.getTitle());
            titleText.setText(musicInfo.getTitle());
            dateText.setText(DateUtils.formatEpochSeconds(startTime,getString(ResourceIds.app_time_format3)));
            // For example, 125 seconds gives 2 minutes and 5 seconds and shows as 2'5''. Seconds
            // are not zero-padded.
            int minute=duration/60;
            int second=duration%60;
            timeText.setText(minute+"'"+second+"''");
            // The record is saved each time this screen opens with music info, before any
            // auto-play step.
            saveRecord();
            AutoPlay autoPlay= AppSession.getInstance().getAutoPlay();
            if (autoPlay !=null){
                LogWriter.logTaggedSimple(TAG,"autoPlay = "+autoPlay.toString());
                List<PlanContent> contentList=autoPlay.getContentList();
                if (contentList!=null&&contentList.size()>1){
                    // Until the user has answered the dialog, the dialog makes the decision. After
                    // that, only an enabled auto-play moves on, and a declined one leaves the
                    // session untouched.
                    if (!autoPlay.isCheckFlag()){
                        showAutoPlayDialog();
                    }else{
                        if (autoPlay.isAuto()){
                            int index=autoPlay.getIndex()+1;
                            if (index<contentList.size()){
                                nextContent=contentList.get(index);
                                if (nextContent!=null){
                                    int type=nextContent.getType();
                                    // Type 1 asks for a course and type 2 for a warm-up, and any
                                    // other type asks for sleep music. Each shows a loading
                                    // indicator that the matching callback hides.
                                    if (type==1){
                                        showLoading();
                                        presenter.showCourseId(nextContent.getId());
                                    }else if (type==2){
                                        showLoading();
                                        presenter.showWarmUpId(nextContent.getId());
                                    }else{
                                        showLoading();
                                        presenter.showSleepMusicId(nextContent.getId());
                                    }
                                }
                                // This path updates the index on the object read from the session
                                // but does not call setAutoPlay, unlike the dialog path.
                                autoPlay.setIndex(index);
                            }else{
                                AppSession.getInstance().setAutoPlay(null);
                            }
                        }
                    }
                }else{
                    AppSession.getInstance().setAutoPlay(null);
                }
            }else {
                LogWriter.logTaggedSimple(TAG,"autoplay null");
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar=ImmersionBar.with(this);
        // Sets the navigation bar color and dark navigation icons, then applies them with init.
        immersionBar.navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        Intent intent = this.getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle!=null){
                musicInfo=bundle.getParcelable("data");
            }
            sourceType = intent.getIntExtra("source", 1);
            // The default is the current time divided by 1000, so it is in seconds like the value
            // start passes. A missing duration falls back to 100 seconds.
            startTime = intent.getLongExtra("startTime", System.currentTimeMillis() / 1000);
            duration = intent.getIntExtra("duration", 100);
        }

        backText=(TextView)findViewById(ViewIds.tv_back);
        shareButton=(ImageView)findViewById(ViewIds.iv_share);
        avatarImage=(ImageView)findViewById(ViewIds.iv_avatar);
        courseNameText=(TextView)findViewById(ViewIds.tv_course_name);
        courseTitleText=(TextView)findViewById(ViewIds.tv_course_name2);
        titleText=(TextView)findViewById(ViewIds.tv_title);
        dateText=(TextView)findViewById(ViewIds.tv_date);
        timeText=(TextView)findViewById(ViewIds.tv_time);
        appHintText=(TextView)findViewById(ViewIds.tv_app);
        backText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void showTrainingMusic(SleepMusicInfo musicInfo) {

    }

    @Override
    public void showTrainingLoading() {
        // Reports a save failure by posting an EventMessage with the db_save_fail key on the
        // default EventBus.
        EventBus.getDefault().post(new EventMessage("WearPro.db_save_fail"));
    }

    @Override
    protected CourseEditView createPresenter2() {
        return new DeviceDataPresenter(this);
    }

    @Override
    public void showTrainingError() {
    }

    @Override
    public void showTrainingEmpty() {

    }

    @Override
    public void showTrainingSport(SportDetailData sportData) {
        // Forwards the sport data on the default EventBus under the db_save_success key.
        EventBus.getDefault().post(new EventMessage("WearPro.db_save_success",sportData));
    }

    @Override
    public void showTrainingCourse(CourseData courseData) {
        // Hides the loading indicator, opens the course player with the course and mode value 6,
        // then finishes, so going back does not return to this summary.
        hideLoading();
        CoursePlayActivity.start6(context, courseData,6);
        finish();
    }

    @Override
    public void showTrainingCount(int count) {
        LogWriter.logTaggedSimple(TAG, "onUploadCourseSuccess" + count);
    }

    @Override
    public void onTrainingReset() {
    }

    @Override
    public void onTrainingStart() {
    }

    /**
     * Hides the loading indicator started when the next entry was requested.
     */
    @Override
    public void onTrainingPause() {
        hideLoading();
    }

    @Override
    public void onTrainingResume() {
        hideLoading();
    }

    /**
     * Wraps a single warm-up in a CourseData so the course player can run it with mode value 3.
     * First it copies the plan entry's total playing time and action count onto the warm-up.
     */
    @Override
    public void showTrainingWarmUp(WarmUpDetail warmUpDetail) {
        hideLoading();
        if (nextContent!=null){
            warmUpDetail.setTotalPlayingTime(nextContent.getTotalPlayingTime());
            warmUpDetail.setTotalActionCounts(nextContent.getTotalActionCounts());
        }
        CourseData courseData=new CourseData();
        List<WarmUpDetail> list=new ArrayList<>();
        list.add(warmUpDetail);
        courseData.setWarmUpDetail(list);
        courseData.setCourseTitle(warmUpDetail.getActionTitle());
        String type=warmUpDetail.getActionType();
        // A "count" warm-up lasts for its action duration times its action count, so 5 and 10 give
        // 50 for both the course duration and the warm-up's playing time. Any other type keeps the
        // copied total playing time.
        if (type!=null&&type.equals("count")){
            courseData.setCourseDuration(warmUpDetail.getActionDuration()*warmUpDetail.getTotalActionCounts());
            warmUpDetail.setTotalPlayingTime(warmUpDetail.getActionDuration()*warmUpDetail.getTotalActionCounts());
        }else {
            courseData.setCourseDuration(warmUpDetail.getTotalPlayingTime());
        }
        LogWriter.logTaggedSimple(TAG,courseData.toString());
        CoursePlayActivity.start6(context,courseData,3);
        finish();
    }

    @Override
    public void onTrainingEnd() {
        LogWriter.logTaggedSimple(TAG, "onUploadCourseFail");
    }

    @Override
    public void showGpsTrack(TemporarilyGpsBean trackBean) {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and then only the back text is handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.tv_back) {
            finish();
        }
    }
}
