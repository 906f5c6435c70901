/*
 * Drives the course tab: it asks the presenter for a CourseResult and fills a 21-day plan card, a
 * free-training card, a mini-habit card, an exercise-together card and a list of recommended
 * courses that does not scroll by itself. Some taps open other activities at once. Others show
 * loading and ask the presenter for details; the presenter answers through showCourseData or
 * showWarmUpDetail, which hide loading and open the page. pendingAction records which card asked
 * for course data, so showCourseData picks the right page. Pages started for a result with codes
 * 1000 to 1002 come back through onActivityResult, which either stores the chosen action or
 * fetches the result again. isTimeMode chooses which mini-habit slot is shown and whether the
 * counter is playingTime or actionCount.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.CourseAdapter2;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanDetail;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.mvp.view.activity.ActionChooseActivity;
import com.cylalia.lib_core.mvp.view.activity.ActionInfoActivity2;
import com.cylalia.lib_core.mvp.view.activity.AllCourseActivity;
import com.cylalia.lib_core.mvp.view.activity.CourseInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.CourseLiveActivity;
import com.cylalia.lib_core.mvp.view.activity.CoursePlanInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.CoursePlanListActivity;
import com.cylalia.lib_core.mvp.view.activity.CoursePlanSetActivity;
import com.cylalia.lib_core.mvp.view.activity.CoursePlanSetActivity2;
import com.cylalia.lib_core.mvp.view.activity.FreeTrainActivity;

import app.contract.CourseView2;
import app.contract.CourseDetailView;

import app.presenter.CoursePlanPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;
import app.util.GlideImageLoader;
import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * 课程
 */
public class CourseFragment extends BaseBluetoothDataFragment<CourseView2> implements CourseDetailView {
    private TextView courseListText;
    private ImageView day21Image;
    /**
     * notInLayout shows when the plan status is anything but 1, inLayout when it is 1; both are
     * clickable and lead to different plan pages.
     */
    private RelativeLayout notInLayout, inLayout;
    private TextView planDayText, planSetText, planTitleText, planDateText;
    private ImageView actionImage;
    private RadioGroup typeGroup;
    private RadioButton timeRadio, countRadio;
    private RelativeLayout actionLayout;
    private TextView actionText;
    private ImageView reduceImage;
    private TextView secondText;
    private ImageView increaseImage;
    private TextView startButton;
    private RelativeLayout freeTrainingLayout, togetherLayout;
    private ImageView freeTrainingImage, togetherImage;
    private TextView freeTrainingDesText, timeText;

    private TextView allCourseText;
    private RecyclerView courseRecycler;
    private List<CourseData> courseList;
    private CourseAdapter2 courseAdapter;

    /**
     * These request codes are matched in onActivityResult; a RESULT_OK for any of them is the only
     * case handled there.
     */
    private final int requestActionChoose = 1000;
    private final int requestFreeTrain = 1001;
    private final int requestPlanSet = 1002;

    private WarmUpDetail returnedDetail;    // 返回的动作数据

    /**
     * Holds the last result given to showCourseResult; it stays null until the first answer, and
     * every click path that reads it checks for null first.
     */
    private CourseResult courseResult;

    private boolean isTimeMode = true; // 是否为时长模式
    private int playingTime = 15;   // 默认时长为15
    private int actionCount = 5;     // 默认次数为5

    /**
     * Chooses the page showCourseData opens: 1 is set by a recommended-course tap, 2 by free
     * training, 3 by exercise together, and any value other than 2 or 3 opens the course detail
     * page.
     */
    private int pendingAction = 0;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_course;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected CourseView2 createPresenter() {
        return new CoursePlanPresenter(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        courseListText = rootView.findViewById(ViewIds.tv_course_list);
        day21Image = rootView.findViewById(ViewIds.iv_21_day);
        notInLayout = rootView.findViewById(ViewIds.rl_not_in);
        inLayout = rootView.findViewById(ViewIds.rl_in);
        planDayText = rootView.findViewById(ViewIds.tv_plan_day);
        planSetText = rootView.findViewById(ViewIds.tv_plan_set);
        planTitleText = rootView.findViewById(ViewIds.tv_plan_title);
        planDateText = rootView.findViewById(ViewIds.tv_plan_date);
        actionImage = rootView.findViewById(ViewIds.iv_action);
        typeGroup = rootView.findViewById(ViewIds.rb_type);
        timeRadio = rootView.findViewById(ViewIds.cb_time);
        countRadio = rootView.findViewById(ViewIds.cb_count);
        actionLayout = rootView.findViewById(ViewIds.rl_action);
        actionText = rootView.findViewById(ViewIds.tv_action);
        reduceImage = rootView.findViewById(ViewIds.iv_reduce);
        secondText = rootView.findViewById(ViewIds.tv_second);
        increaseImage = rootView.findViewById(ViewIds.iv_increase);
        startButton = rootView.findViewById(ViewIds.btn_start);
        freeTrainingLayout = rootView.findViewById(ViewIds.rl_free_training);
        freeTrainingImage = rootView.findViewById(ViewIds.iv_free_training);
        freeTrainingDesText = rootView.findViewById(ViewIds.tv_free_des);
        togetherLayout = rootView.findViewById(ViewIds.rl_together);
        togetherImage = rootView.findViewById(ViewIds.iv_together);
        timeText = rootView.findViewById(ViewIds.tv_time);
        allCourseText = rootView.findViewById(ViewIds.tv_all_course);
        courseRecycler = rootView.findViewById(ViewIds.rcy_course);

        // Every one of these views sends its taps to this fragment's onClick, which picks the
        // action from the view id.
        courseListText.setOnClickListener(this);
        notInLayout.setOnClickListener(this);
        inLayout.setOnClickListener(this);
        planSetText.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        reduceImage.setOnClickListener(this);
        increaseImage.setOnClickListener(this);
        startButton.setOnClickListener(this);
        freeTrainingLayout.setOnClickListener(this);
        togetherLayout.setOnClickListener(this);
        allCourseText.setOnClickListener(this);

        // 选择了的模式
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                // Switching mode also switches which counter is shown; each counter keeps its own
                // value, so switching back shows the earlier number.
                if (checked == ViewIds.cb_time) {
                    isTimeMode = true;
                    secondText.setText(DateUtils.formatMinutesAsTime(playingTime));
                } else {
                    isTimeMode = false;
                    secondText.setText(actionCount + "");
                }

                // 刷新mini数据
                if (courseResult != null) {
                    showMiniHabit(courseResult);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 默认使用基于时长
        timeRadio.setChecked(true);

        // Set directly as well, so the counter shows the default 15 even if checking the button
        // starts no callback.
        secondText.setText(DateUtils.formatMinutesAsTime(playingTime));

        courseList = new ArrayList<>();
        // Returning false from canScrollVertically stops the layout manager from scrolling the
        // recommended list vertically.
        courseRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // 禁用 RecyclerView 滚动
                return false;
            }
        });
        courseAdapter = new CourseAdapter2(context, courseList);
        courseRecycler.setAdapter(courseAdapter);

        courseAdapter.setOnItemClickListener(new CourseAdapter2.Course2ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores a position that no longer fits the list, for example after
                // hideCourseProgress has cleared it.
                if (courseList == null || position >= courseList.size()) {
                    return;
                }

                showLoading();

                // Any value other than 2 or 3 leads showCourseData to the course detail page.
                pendingAction = 1;

                CourseData data = courseList.get(position);
                presenter.showCourseData(data.getCourseId());
            }
        });

        // 请求课程数据
        presenter.showCourseResult();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume时更新今日一起练时间信息
        long currentTime = DateUtils.currentMillisShanghai() / 1000;    // 秒
        int hour = DateUtils.getHour(currentTime);
        int minute = DateUtils.getMinute(currentTime);
        // Rounds up to the next whole hour: if getHour gives 8 and getMinute gives 20, hour
        // becomes 9; with 8 and 0 it stays 8.
        if (minute > 0) {
            hour++;
        }

        String hourStr = "";
        // Pads single-digit hours with a zero, so 9 becomes "09:00" and 15 becomes "15:00".
        if (hour > 9) {
            hourStr = hour + ":00";
        } else {
            hourStr = "0" + hour + ":00";
        }

        timeText.setText(getString(ResourceIds.app_together_des, hourStr));
    }

    @Override
    public void showWarmUpDetail(WarmUpDetail warmUpDetail) {
        // Called by the presenter after the Start tap; the counter of the current mode is written
        // into the action before the course is built from it.
        if (isTimeMode) {
            warmUpDetail.setTotalPlayingTime(playingTime);
        } else {
            warmUpDetail.setTotalActionCounts(actionCount);
        }

        // 构造soloCourseDto
        CourseData soloCourseDto = new CourseData();
        List<WarmUpDetail> warmUpDetails = new ArrayList<>();
        warmUpDetails.add(warmUpDetail);

        // Step 1：从动作维度复制基本字段
        soloCourseDto.setWarmUpDetail(warmUpDetails);
        soloCourseDto.setCourseTitle(warmUpDetail.getActionTitle());
        soloCourseDto.setCal(warmUpDetail.getCal());

        // Step 2: 处理动作种类
        String type = warmUpDetail.getActionType();
        // Count actions scale duration and calories by total counts over counts per set, with
        // integer division: duration 30, 10 total counts and 5 per set give a duration of 60, and
        // calories of 20 become 40.
        if (type != null && type.equals("count")) {
            int courseDuration = warmUpDetail.getActionDuration() * warmUpDetail.getTotalActionCounts() / warmUpDetail.getActionCounts();
            soloCourseDto.setCourseDuration(courseDuration);

            warmUpDetail.setTotalPlayingTime(warmUpDetail.getActionDuration() * warmUpDetail.getTotalActionCounts() / warmUpDetail.getActionCounts());

            soloCourseDto.setCal(warmUpDetail.getCal() * warmUpDetail.getTotalActionCounts() / warmUpDetail.getActionCounts());
        } else {
            // Timed actions use the chosen playing time as the course duration and scale calories
            // by playing time over action duration: calories 10, time 45 and duration 15 give 30,
            // with integer division dropping any remainder.
            soloCourseDto.setCourseDuration(warmUpDetail.getTotalPlayingTime());
            soloCourseDto.setCal(warmUpDetail.getCal() * warmUpDetail.getTotalPlayingTime() / warmUpDetail.getActionDuration());
        }

        LogWriter.logTaggedSimple("hq", soloCourseDto.toString());

        // Closes the indicator opened by the Start tap before the detail page opens.
        hideLoading();

        // 传参启动动作详情页
        ActionInfoActivity2.start(context, soloCourseDto, false);
    }

    @Override
    public void showActionList(ActionList data) {

    }

    @Override
    public void showCourseData(CourseData data) {
        // Closes the indicator opened by whichever card asked for the course.
        hideLoading();

        if (pendingAction == 2) {
            // 启动自由训练页
            Intent intent = new Intent();
            intent.setClass(context, FreeTrainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", data);
            intent.putExtras(bundle);
            // Started for a result so that a RESULT_OK return fetches the course result again in
            // onActivityResult.
            startActivityForResult(intent, requestFreeTrain);
        } else if (pendingAction == 3) {
            // 启动一起练页
            CourseLiveActivity.start2(context, data);
        } else {
            // 启动课程详情页
            CourseInfoActivity.start(context, data, false, 1);
        }
    }

    @Override
    public void onCourseStop() {
        hideLoading();
    }

    @Override
    public void onCourseStart() {
        hideLoading();
    }

    @Override
    public void showCourseSuccess() {

    }

    @Override
    public void showCourseNetworkError() {

    }

    @Override
    public void showCourseBack() {

    }

    @Override
    public void hideCourseProgress() {
        // 清空课程
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCourseUpdated(CourseData data) {

    }

    @Override
    public void showCourseEmpty() {

    }

    @Override
    public void showCourseProgress() {

    }

    @Override
    public void showCourseError() {

    }

    @Override
    public void showCourseRetry() {

    }

    @Override
    public void showCourseComplete() {

    }

    @Override
    public void showPlanContents(List<PlanContent> plantList) {

    }

    public boolean isSelectMode() {
        // Returns false in every case.
        return false;
    }

    @Override
    public void showPlanInfos(List<PlanInfo> planInfoList) {

    }

    @Override
    public void showSearchResult(CourseSearchResult data) {

    }

    @Override
    public void showCourseCancel() {

    }

    @Override
    public void hideCourseLoading() {

    }

    // 课程卡片
    @Override
    public void showCourseResult(CourseResult data) {
        // 储存
        this.courseResult = data;

        // 21天训练数据
        if (data != null) {
            // Everything below runs only for a non-null result; a null result is still stored,
            // which makes the click handlers do nothing.
            PlanInfo planDTO = data.getPlanDTO();

            if (planDTO != null) {
                int planStatus = planDTO.getPlanStatus();
                // Status 1 shows the in-plan card with the current day; any other status shows the
                // not-in card, and a missing plan leaves both as they were.
                if (planStatus == 1) {
                    // 更新为开始状态
                    notInLayout.setVisibility(View.INVISIBLE);
                    inLayout.setVisibility(View.VISIBLE);

                    // 本地计算当前是计划的第几天
                    long startT = planDTO.getStartTimestamp();
                    String date = DateUtils.formatAsDate(new Date());
                    // Formatting today's date and parsing it back gives the start of today in
                    // seconds; multiplying by 1000 puts it in milliseconds like startT.
                    long curT = DateUtils.parseDateToSeconds(date) * 1000L;

                    long diff = curT - startT;
                    // Whole days since the start, dropping the rest: a start exactly two days
                    // before today gives 172800000 ms and day 2.
                    long day = diff / (24 * 3600 * 1000);

                    LogWriter.logTaggedSimple("hq", "curT = " + curT + " startT = " + startT + "diff = " + diff);

                    List<PlanDetail> planDetailList = planDTO.getPlanDetail();
                    // The day's course or rest title is shown only when day indexes the plan
                    // detail list; otherwise the title and image keep their earlier content.
                    if (planDetailList != null && day < planDetailList.size()) {
                        PlanDetail planDetail = planDetailList.get((int) day);
                        if (planDetail.isOffDay()) {
                            // 休息日
                            planTitleText.setText(getString(ResourceIds.app_plan_rest));
                        } else {
                            planTitleText.setText(planDetail.getCourseTitle());
                            GlideImageLoader.getInstance(context).loadImage(planDetail.getCourseHeader(), day21Image);
                        }
                    }

                    // day is 0-based, so the text shows day + 1: day 2 reads as day 3 and progress
                    // "3/21", where 21 is a fixed total.
                    planDayText.setText(getString(ResourceIds.app_course_day, (day + 1) + ""));
                    planDateText.setText(getString(ResourceIds.app_plan_progress, (day + 1) + "/21"));
                } else {
                    notInLayout.setVisibility(View.VISIBLE);
                    inLayout.setVisibility(View.INVISIBLE);
                }
            }

            // The free-training and together cards keep their earlier image and text when those
            // entries are missing.
            CourseData freeTraining = data.getFreeTraining();
            // 自由训练
            if (freeTraining != null) {
                GlideImageLoader.getInstance(context).loadImage(freeTraining.getCourseHeader(), freeTrainingImage);
                freeTrainingDesText.setText(freeTraining.getCourseTitle());
            }

            // mini练习
            showMiniHabit(data);

            // 一起练
            CourseData together = data.getExerciseTogether();
            if (together != null) {
                GlideImageLoader.getInstance(context).loadImage(together.getCourseHeader(), togetherImage);
            }

            // 推荐课程
            courseList.clear();
            List<CourseData> courseList2 = data.getRecommendedCourse();
            courseList.addAll(courseList2);
            courseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the timing slot in time mode and the counts slot otherwise; a null slot leaves the
     * card's image and title unchanged.
     */
    private void showMiniHabit(CourseResult data) {
        if (isTimeMode) {
            // 获取时长维度数据
            WarmUpDetail miniHabit = data.getMiniHabitsTimingDTO();
            if (miniHabit != null) {
                GlideImageLoader.getInstance(context).loadImage(miniHabit.getActionThumbnail(), actionImage);
                actionText.setText(miniHabit.getActionTitle());
            }
        } else {
            // 获取组数维度数据
            WarmUpDetail miniHabit = data.getMiniHabitsCountsDTO();
            if (miniHabit != null) {
                GlideImageLoader.getInstance(context).loadImage(miniHabit.getActionThumbnail(), actionImage);
                actionText.setText(miniHabit.getActionTitle());
            }
        }
    }

    // 回到当前页面事件
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogWriter.logTaggedSimple("hq", "requestCode = " + requestCode + " resultCode = " + resultCode);

        // Only a RESULT_OK return is handled, and the chosen action is read from the "data" extra.
        if (requestCode == requestActionChoose && resultCode == Activity.RESULT_OK) {
            // 选中的动作
            returnedDetail = data.getParcelableExtra("data");

            // 添加选好的动作到每日小习惯
            if (courseResult != null) {
                // Stored in the slot of the current mode so the Start tap and later showMiniHabit
                // calls use the chosen action.
                if (isTimeMode) {
                    courseResult.setMiniHabitsTimingDTO(returnedDetail);
                } else {
                    courseResult.setMiniHabitsCountsDTO(returnedDetail);
                }
            }

            // Updates the card even when courseResult is still null, though Start then has no
            // stored action to use.
            GlideImageLoader.getInstance(context).loadImage(returnedDetail.getActionThumbnail(), actionImage);
            actionText.setText(returnedDetail.getActionTitle());
        } else if (requestCode == requestFreeTrain && resultCode == Activity.RESULT_OK) {
            // 从自由训练返回，刷新课程数据
            presenter.showCourseResult();
        } else if (requestCode == requestPlanSet && resultCode == Activity.RESULT_OK) {
            // 从课程计划返回，刷新课程数据
            presenter.showCourseResult();
        }
    }

    @Override
    public void showCourseHistory() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the tap first, then the view id picks the action below.
        super.onClick(v);
        int id = v.getId();

        if (id == ViewIds.tv_course_list) {
            // 跳转到计划列表
            CoursePlanListActivity.start(context);
        } else if (id == ViewIds.rl_not_in) {
            // 跳转到计划设置
            Intent intent = new Intent();
            intent.setClass(context, CoursePlanSetActivity.class);
            // Started for a result with requestPlanSet so that setting up a plan fetches the
            // result again on return.
            startActivityForResult(intent, requestPlanSet);
        } else if (id == ViewIds.rl_in) {
            // Opens the plan detail page only after a result with a plan has arrived.
            if (courseResult != null) {
                PlanInfo planDTO = courseResult.getPlanDTO();
                if (planDTO != null) {
                    // 跳转到计划详情页
                    Intent intent = new Intent(context, CoursePlanInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", planDTO);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, requestPlanSet);
                }
            }
        } else if (id == ViewIds.tv_plan_set) {
            if (courseResult != null) {
                PlanInfo planDTO = courseResult.getPlanDTO();
                if (planDTO != null) {
                    // 跳转到计划调整
                    Intent intent = new Intent();
                    intent.setClass(context, CoursePlanSetActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", planDTO);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, requestPlanSet);
                }
            }
        } else if (id == ViewIds.rl_action) {
            // Passes isTimeMode as the boolean "data" extra; the chosen action comes back through
            // onActivityResult.
            startActivityForResult(new Intent(context, ActionChooseActivity.class).putExtra("data", isTimeMode), requestActionChoose);
        } else if (id == ViewIds.iv_reduce) {
            if (isTimeMode) {
                // Lowers time by 15 only when at least 15 is left, so it never goes below 0: 15
                // becomes 0 and 0 stays 0.
                if (playingTime >= 15) {
                    playingTime -= 15;
                }

                secondText.setText(DateUtils.formatMinutesAsTime(playingTime));
            } else {
                // Lowers the count by 1 only when at least 1 is left, so it stops at 0.
                if (actionCount >= 1) {
                    actionCount -= 1;
                }

                secondText.setText(actionCount + "");
            }
        } else if (id == ViewIds.iv_increase) {
            if (isTimeMode) {
                // No upper limit; each tap adds 15 in time mode or 1 in count mode.
                playingTime += 15;
                secondText.setText(DateUtils.formatMinutesAsTime(playingTime));
            } else {
                actionCount += 1;
                secondText.setText(actionCount + "");
            }
        } else if (id == ViewIds.btn_start) {
            // Needs a stored result and an action in the slot of the current mode; otherwise the
            // tap does nothing.
            if (courseResult != null) {
                if (isTimeMode) {
                    // 获取时长维度数据
                    WarmUpDetail miniHabit = courseResult.getMiniHabitsTimingDTO();
                    if (miniHabit != null) {
                        // Loading is closed by hideLoading in showWarmUpDetail, onCourseStop or
                        // onCourseStart.
                        showLoading();
                        presenter.showWarmUpDetail(miniHabit.getActionId());
                    }
                } else {
                    // 获取组数维度数据
                    WarmUpDetail miniHabit = courseResult.getMiniHabitsCountsDTO();
                    if (miniHabit != null) {
                        // Closed the same way as the time-mode request: showWarmUpDetail,
                        // onCourseStop or onCourseStart call hideLoading.
                        showLoading();
                        presenter.showWarmUpDetail(miniHabit.getActionId());
                    }
                }
            }
        } else if (id == ViewIds.rl_free_training) {
            if (courseResult != null) {
                CourseData freeTraining = courseResult.getFreeTraining();
                if (freeTraining != null) {
                    // Set before the request, so showCourseData opens the free training page.
                    pendingAction = 2;

                    // 课程详情
                    showLoading();
                    // The answer comes to showCourseData, which hides loading and, with
                    // pendingAction 2, opens free training for a result.
                    presenter.showCourseData(freeTraining.getCourseId());
                }
            }
        } else if (id == ViewIds.rl_together) {
            if (courseResult != null) {
                CourseData together = courseResult.getExerciseTogether();
                if (together != null) {
                    // Set before the request, so showCourseData opens the together page.
                    pendingAction = 3;

                    // 课程详情
                    showLoading();
                    // The answer comes to showCourseData, which with pendingAction 3 opens the
                    // together page through CourseLiveActivity.start2.
                    presenter.showCourseData(together.getCourseId());
                }
            }
        } else if (id == ViewIds.tv_all_course) {
            // 跳转到全部课程页
            AllCourseActivity.launch(context);
        }
    }
}
