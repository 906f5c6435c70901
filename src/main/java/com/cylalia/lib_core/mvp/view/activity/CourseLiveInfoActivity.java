/*
 * Runs a rest break between exercises and returns a result to the caller. start3 opens it with the
 * rest length in seconds and the next action's name and image URL. setupViews reads those extras
 * and finds the views, then initData2 shows the next action, plays a start cue and starts a
 * one-second countdown that drives the number and the circular progress. The extend button cancels
 * the countdown, adds 20 seconds once and restarts it. The skip button and the end of the
 * countdown both finish with result code 1000. Cues play through one MediaPlayer that starts
 * whenever an asynchronous prepare completes, and onDestroy cancels the timer and releases that
 * player.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.PlanDetailView;
import app.contract.PlanListApi;
import app.presenter.PlanPresenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.MathUtils;

import com.cylalia.lib_core.adapter.ActionItemAdapter;
import com.cylalia.lib_core.adapter.MainActionAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程预览
 */
public class CourseLiveInfoActivity extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {

    // 布局控件
    private ImageView coverImage; // 封面图片
    private TextView titleText; // 标题
    private TextView descriptionText; // 描述
    private TextView levelText; // 难度等级
    private TextView timeText; // 时间
    private TextView caloriesText; // 卡路里

    // RecyclerView 列表
    private RecyclerView warmUpList; // 热身动作列表
    private RecyclerView mainList; // 主要动作列表
    private RecyclerView stretchList; // 拉伸动作列表

    // 适配器
    private ActionItemAdapter warmUpAdapter; // 热身动作适配器
    private MainActionAdapter mainActionAdapter; // 主要动作适配器
    private ActionItemAdapter stretchAdapter; // 拉伸动作适配器

    // 数据
    private CourseData courseData; // 课程数据

    private String tag = CourseLiveInfoActivity.class.getSimpleName();

    @Override
    protected PlanListApi createPresenter2() {
        return new PlanPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_live_info;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // 读取传递的课程数据
        readIntentData();

        if (courseData != null) {
            LogWriter.logTaggedSimple(tag, "");
            setTitle2(courseData.getCourseTitle());
            // 加载封面图片
            GlideImageLoader.getInstance(context).loadImage(courseData.getCourseHeader(), coverImage);

            // 设置课程类型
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
                default:
                    break;
            }
            // 设置课程描述
            descriptionText.setText(courseData.getCourseTitle());

            // 设置课程难度
            levelText.setText(courseData.getCourseDifficulty());

            // 设置课程时间（分钟和秒）
            int min = courseData.getCourseDuration() / 60;
            int sec = courseData.getCourseDuration() % 60;
            timeText.setText(min + "'" + sec + "''");

            // 设置消耗热量（转换为千卡）
            caloriesText.setText(String.valueOf(MathUtils.round(courseData.getCal() / 1000f, 2)));

            final List<WarmUpDetail> warmUpDetails = courseData.getWarmUpDetail();
            final List<WarmUpDetail> mainDetails = courseData.getMainBodyDetail();
            final List<WarmUpDetail> extrudeDetails = courseData.getExtrudeDetail();

            // 设置热身动作列表
            warmUpList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false; // 禁止垂直滚动
                }
            });
            warmUpAdapter = new ActionItemAdapter(context, warmUpDetails);
            warmUpList.setAdapter(warmUpAdapter);
            warmUpAdapter.setOnItemClickListener(new ActionItemAdapter.ActionItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (warmUpDetails != null && position < warmUpDetails.size()) {
                        showLoading();
                        presenter.loadPlanPageNext(warmUpDetails.get(position).getActionId(), 0, false);
                    }
                }
            });

            // 按部位分组并设置主要动作列表
            if (mainDetails != null) {
                List<List<WarmUpDetail>> data = new ArrayList<>();
                for (int x = 1; x <= 10; x++) {
                    List<WarmUpDetail> list = new ArrayList<>();
                    for (WarmUpDetail detail : mainDetails) {
                        if (detail.getWhichPart() == x) {
                            list.add(detail);
                        }
                    }
                    if (list.size() > 0) {
                        data.add(list);
                    }
                }

                mainList.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return super.canScrollVertically();
                    }
                });
                LogWriter.logTaggedSimple(tag, "mainDetails size = " + data.size());

                mainActionAdapter = new MainActionAdapter(context, data);
                mainList.setAdapter(mainActionAdapter);
                mainActionAdapter.setOnItemClickListener(new MainActionAdapter.OnPartClickListener() {
                    @Override
                    public void onActionClicked(int partIndex, int actionIndex) {
                        if (data != null && partIndex < data.size()) {
                            List<WarmUpDetail> list = data.get(partIndex);
                            if (list != null && actionIndex < list.size()) {
                                showLoading();
                                presenter.loadPlanPageNext(list.get(actionIndex).getActionId(), 0, false);
                            }
                        }
                    }
                });
            }

            // 设置拉伸动作列表
            stretchList.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false; // 禁止垂直滚动
                }
            });
            stretchAdapter = new ActionItemAdapter(context, extrudeDetails);
            stretchList.setAdapter(stretchAdapter);
            stretchAdapter.setOnItemClickListener(new ActionItemAdapter.ActionItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (extrudeDetails != null && position < extrudeDetails.size()) {
                        showLoading();
                        presenter.loadPlanPageNext(extrudeDetails.get(position).getActionId(), 0, false);
                    }
                }
            });
        }
    }

    @Override
    public void onPlanCancel() {

    }

    @Override
    public void onPlanPause() {

    }

    @Override
    public void onPlanResume() {
        hideLoading();
    }

    @Override
    public void onPlanDone() {

    }

    @Override
    public void onPlanRefresh() {

    }

    @Override
    public void showCourse(CourseData courseData, int currentDiscount, boolean bunPurchased) {

    }

    @Override
    public void showPlanList(List<PlanDetail> list) {

    }

    @Override
    public void showPlanCount(int count) {

    }

    @Override
    public void showHistoryPlan(HistoryPlan historyPlan) {

    }

    @Override
    public void showWarmUp(WarmUpDetail warmUpDetail, int groups, boolean bunPurchased) {
        hideLoading();
        ActionInfoActivity.start(context, warmUpDetail);
    }

    @Override
    public void showPlanDetail(PlanDetail detail) {

    }

    @Override
    public void showPlanExtras(List<PlanExtra> list) {

    }

    @Override
    public void showSleepMusic(SleepMusicInfo sleepMusicInfo) {

    }

    @Override
    public void onPlanStart() {

    }

    @Override
    public void onPlanEnd() {

    }

    @Override
    public void onPlanStop() {

    }

    @Override
    public void onPlanError() {

    }

    @Override
    public void onPlanRetry() {

    }

    @Override
    public void onPlanEmpty() {

    }

    @Override
    public void onPlanLoaded() {

    }

    @Override
    protected void setupViews() {
        // 初始化控件
        coverImage = (ImageView) findViewById(ViewIds.iv_pic);
        titleText = (TextView) findViewById(ViewIds.tv_title);
        descriptionText = (TextView) findViewById(ViewIds.tv_des);
        levelText = (TextView) findViewById(ViewIds.tv_level);
        timeText = (TextView) findViewById(ViewIds.tv_time);
        caloriesText = (TextView) findViewById(ViewIds.tv_calc);
        warmUpList = (RecyclerView) findViewById(ViewIds.rcy_warm_up);
        mainList = (RecyclerView) findViewById(ViewIds.rcy_main);
        stretchList = (RecyclerView) findViewById(ViewIds.rcy_stretch);
    }

    /**
     * 从 Intent 中读取课程数据
     */
    private void readIntentData() {
        Intent data = getIntent();
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                courseData = (CourseData) bundle.getParcelable("data");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    /**
     * 启动课程直播信息页
     *
     * @param context    上下文
     * @param courseData 课程数据
     */
    public static void start(Context context, CourseData courseData) {
        Intent intent = new Intent();
        intent.setClass(context, CourseLiveInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", courseData); // 传递课程数据
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
