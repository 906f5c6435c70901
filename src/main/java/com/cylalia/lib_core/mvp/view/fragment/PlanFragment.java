/*
 * Shows the user's plan days, a food advice card and an exercise advice card, and sends taps on
 * plan entries to the matching detail screen. initData wires the adapters to the fragment's own
 * lists and asks PlanPresenter for plan details and extras. The PlanDetailView callbacks refill
 * those lists in place and notify the adapters. Tapping a plan item records it in currentPlan,
 * shows a loading indicator and asks the presenter for a page or sleep music; the later
 * showWarmUp, showCourse or showSleepMusic callback hides the indicator and opens an activity,
 * using currentPlan for totals or ids.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.adapter.PlanAdapter;
import com.cylalia.lib_core.adapter.PlanAdviceAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.PlanExtraInfo;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.mvp.view.activity.ActionInfoActivity2;
import com.cylalia.lib_core.mvp.view.activity.CourseInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.PlanDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.SleepMusicPlayActivity;
import com.cylalia.lib_core.widgets.JoinVipDialogBuilder;

import app.contract.PlanDetailView;
import app.contract.PlanListApi;

import app.presenter.PlanPresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

public class PlanFragment extends BaseBluetoothDataFragment<PlanListApi> implements PlanDetailView {

    private RelativeLayout foodTitleLayout, exerciseTitleLayout;
    private RecyclerView exerciseAdviceView, foodAdviceView;

    private Button joinButton;
    /**
     * Backs PlanAdapter directly, so it is only cleared and refilled, never replaced, and
     * onDaySelected indexes into it by day.
     */
    private List<PlanDetail> planList;
    /**
     * The last tapped plan item; showWarmUp and showSleepMusic read its id, title and totals, so
     * it is set before any page or sleep music request.
     */
    private PlanContent currentPlan;
    private RecyclerView planRecyclerView;
    private PlanAdapter adapter;
    private List<PlanExtraInfo> exerciseAdviceList, foodAdviceList;
    private PlanAdviceAdapter exerciseAdviceAdapter, foodAdviceAdapter;
    private RelativeLayout changeFoodLayout, changeExerciseLayout, noDataLayout;
    private String tag = PlanFragment.class.getSimpleName();
    /**
     * Set at the end of initData so onResume only reloads once the lists, adapters and first
     * requests from initData exist.
     */
    private boolean initialized;
    /**
     * Extras from the last showPlanExtras call: element 0 holds the food items and element 1 the
     * exercise items, as read by both showPlanExtras and onClick.
     */
    private List<PlanExtra> extraList;
    /**
     * Position of the food item now shown within extraList.get(0)'s item list; reset to 0 whenever
     * new extras arrive and advanced by the change-food click.
     */
    private int foodIndex = 0;
    /**
     * Same as foodIndex, for the exercise items in extraList.get(1).
     */
    private int exerciseIndex = 0;

    /**
     * Shown when a non-member taps a change-advice control; the positive button closes the dialog
     * and then opens the VIP page through SingletonNavigator.
     */
    private void showLoginDialog() {
        JoinVipDialogBuilder dialog = new JoinVipDialogBuilder(context).build();
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SingletonNavigator.getInstance().openVip(context);
            }
        });
        dialog.show();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        planRecyclerView = rootView.findViewById(ViewIds.rcy_plan);
        noDataLayout = rootView.findViewById(ViewIds.rl_no_data);
        foodTitleLayout = rootView.findViewById(ViewIds.rl_food_title);
        exerciseTitleLayout = rootView.findViewById(ViewIds.rl_exercise_title);
        joinButton = rootView.findViewById(ViewIds.btn_join);
        changeFoodLayout = rootView.findViewById(ViewIds.rl_change_food);
        foodAdviceView = rootView.findViewById(ViewIds.rcy_food_advice);
        changeExerciseLayout = rootView.findViewById(ViewIds.rl_change_exercise);
        exerciseAdviceView = rootView.findViewById(ViewIds.rcy_exercise_advice);

        // The fragment itself handles these three clicks in onClick; btn_join is registered here,
        // but onClick passes it only to super.
        joinButton.setOnClickListener(this);
        changeFoodLayout.setOnClickListener(this);
        changeExerciseLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        planList = new ArrayList<>();
        planRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new PlanAdapter(context, planList);
        planRecyclerView.setAdapter(adapter);
        // Each item tap carries the content and its lock flag; types 1 and 2 forward the flag to
        // the presenter, and for any other type a locked item is ignored.
        adapter.setOnItemClickListener(new PlanAdapter.PlanClickListener() {
            @Override
            public void onItemSelected(PlanContent content, boolean isLocked) {
                if (content != null) {
                    // Stored before the request so the answering callback can copy this item's id,
                    // title and totals.
                    currentPlan = content;
                    LogWriter.logTagged(tag, "content = " + content.toString());
                    switch (content.getType()) {
                        case 1: {
                            showLoading();
                            // Type 1 uses loadPlanPage and type 2 loadPlanPageNext, both with the
                            // item id, 0 and the lock flag.
                            presenter.loadPlanPage(content.getId(), 0, isLocked);
                            break;
                        }

                        case 2: {
                            showLoading();
                            presenter.loadPlanPageNext(content.getId(), 0, isLocked);
                            break;
                        }

                        default: {
                            // 助眠音乐，未上锁时加载需要播放的助眠音乐
                            if (!isLocked) {
                                showLoading();
                                presenter.loadSleepMusic(content.getId());
                            }
                        }
                    }
                }
            }

            @Override
            public void onDaySelected(int day) {
                // day is used directly as an index into planList, so it must lie between 0 and
                // planList.size() - 1.
                PlanDetailActivity.start(context, planList.get(day));
            }
        });

        // 饮食建议列表
        foodAdviceList = new ArrayList<>();
        foodAdviceView.setLayoutManager(new LinearLayoutManager(context) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Both advice adapters share one class and differ only in the last argument: 1 here for
        // food, 2 below for exercise.
        foodAdviceAdapter = new PlanAdviceAdapter(context, foodAdviceList, 1);
        foodAdviceView.setAdapter(foodAdviceAdapter);

        // 运动建议列表
        exerciseAdviceList = new ArrayList<>();
        exerciseAdviceView.setLayoutManager(new LinearLayoutManager(context) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        exerciseAdviceAdapter = new PlanAdviceAdapter(context, exerciseAdviceList, 2);
        exerciseAdviceView.setAdapter(exerciseAdviceAdapter);

        // Requests plan details and extras; the flag set next lets onResume repeat the same pair
        // later.
        presenter.loadPlanDetails();
        presenter.getExtras();
        initialized = true;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected PlanListApi createPresenter() {
        return new PlanPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_plan;
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void showPlanList(List<PlanDetail> planDetails) {
        LogWriter.logTagged(tag, "onResponseCurrentPlanData");
        // Cleared first so a null or empty answer leaves the adapter with no rows and shows the
        // no-data layout; INVISIBLE keeps the hidden view's space in the layout.
        planList.clear();
        if (planDetails != null && planDetails.size() > 0) {
            planList.addAll(planDetails);
            planRecyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            planRecyclerView.setVisibility(View.INVISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlanError() {
        // Treated like an empty answer: stale rows are dropped and the no-data layout is shown.
        LogWriter.logTagged(tag, "onResponseCurrentPlanFail");
        planList.clear();
        adapter.notifyDataSetChanged();
        planRecyclerView.setVisibility(View.INVISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlanDone() {

    }

    @Override
    public void onPlanCancel() {

    }

    @Override
    public void onPlanRefresh() {

    }

    @Override
    public void onPlanRetry() {

    }

    @Override
    public void onPlanPause() {
        // The pause, stop and resume callbacks only end the loading indicator started by an item
        // tap.
        hideLoading();
    }

    @Override
    public void onPlanStop() {
        hideLoading();
    }

    @Override
    public void onPlanResume() {
        hideLoading();
    }

    @Override
    public void onPlanStart() {

    }

    @Override
    public void showPlanDetail(PlanDetail planDetail) {

    }

    @Override
    public void showWarmUp(WarmUpDetail warmUpDetail, int levelId, boolean onLock) {
        hideLoading();
        // Copies the tapped item's total time and action count onto the detail when currentPlan is
        // set, then wraps the single detail in a one-element CourseData.
        if (currentPlan != null) {
            warmUpDetail.setTotalPlayingTime(currentPlan.getTotalPlayingTime());
            warmUpDetail.setTotalActionCounts(currentPlan.getTotalActionCounts());
        }
        CourseData courseData = new CourseData();
        List<WarmUpDetail> warmUpDetails = new ArrayList<>();
        warmUpDetails.add(warmUpDetail);
        courseData.setWarmUpDetail(warmUpDetails);
        courseData.setCourseTitle(warmUpDetail.getActionTitle());
        courseData.setCal(warmUpDetail.getCal());
        String actionType = warmUpDetail.getActionType();
        // For a "count" action the duration is derived: an action duration of 3 with 20 total
        // actions gives 60, written to both the course and the detail. Other action types use
        // totalPlayingTime, which may be the currentPlan value copied above.
        if (actionType != null && actionType.equals("count")) {
            int duration = warmUpDetail.getActionDuration() * warmUpDetail.getTotalActionCounts();
            courseData.setCourseDuration(duration);
            warmUpDetail.setTotalPlayingTime(duration);
        } else {
            courseData.setCourseDuration(warmUpDetail.getTotalPlayingTime());
        }
        LogWriter.logTagged(tag, courseData.toString());
        // onLock is passed unchanged to the action screen.
        ActionInfoActivity2.start(context, courseData, onLock);
    }

    @Override
    public void showSleepMusic(SleepMusicInfo sleepMusicInfo) {
        hideLoading();
        // Tags the music with the id and title of the plan item stored in currentPlan before the
        // request.
        sleepMusicInfo.setPlanId(currentPlan.getId());
        sleepMusicInfo.setPlanTitle(currentPlan.getTitle());
        SleepMusicPlayActivity.startWithFlag(context, sleepMusicInfo, true);
    }

    @Override
    public void showCourse(CourseData courseData, int level, boolean onLock) {
        hideLoading();
        // The level argument is not used here; 1 is passed as the last argument.
        CourseInfoActivity.start(context, courseData, onLock, 1);
    }

    @Override
    public void showHistoryPlan(HistoryPlan historyPlan) {

    }

    @Override
    public void showPlanExtras(List<PlanExtra> planExtras) {
        // Stored even when null so onClick sees the latest groups; a null or empty list hides both
        // advice sections.
        extraList = planExtras;
        if (planExtras != null) {
            if (planExtras.size() == 0) {
                foodTitleLayout.setVisibility(View.GONE);
                exerciseTitleLayout.setVisibility(View.GONE);

                foodAdviceView.setVisibility(View.GONE);
                exerciseAdviceView.setVisibility(View.GONE);
            }
            // Group 0 fills the food card with only its first item, and group 1 does the same for
            // exercise; with exactly one group, the exercise views keep whatever visibility they
            // already had.
            if (planExtras.size() > 0) {
                // 显示饮食建议
                foodTitleLayout.setVisibility(View.VISIBLE);
                foodAdviceView.setVisibility(View.VISIBLE);
                foodAdviceList.clear();
                PlanExtra planExtra = planExtras.get(0);

                List<PlanExtraInfo> extraInfos = planExtra.getItemList();
                if (extraInfos.size() > 0) {
                    // Resetting the index makes the change-food rotation start from the item now
                    // shown.
                    foodIndex = 0;
                    foodAdviceList.add(extraInfos.get(0));
                }
                foodAdviceAdapter.notifyDataSetChanged();
            }
            if (planExtras.size() > 1) {
                // 显示运动建议
                exerciseTitleLayout.setVisibility(View.VISIBLE);
                exerciseAdviceView.setVisibility(View.VISIBLE);
                exerciseAdviceList.clear();
                PlanExtra planExtra = planExtras.get(1);

                List<PlanExtraInfo> extraInfos = planExtra.getItemList();
                if (extraInfos.size() > 0) {
                    exerciseIndex = 0;
                    exerciseAdviceList.add(extraInfos.get(0));
                }
                exerciseAdviceAdapter.notifyDataSetChanged();
            }
        } else {
            // 不显示底部内容
            foodTitleLayout.setVisibility(View.GONE);
            exerciseTitleLayout.setVisibility(View.GONE);

            foodAdviceView.setVisibility(View.GONE);
            exerciseAdviceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlanLoaded() {

    }

    @Override
    public void onPlanEnd() {

    }

    @Override
    public void onPlanEmpty() {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void onClick(View v) {
        // Every id, btn_join included, goes to super first; only the two change controls get extra
        // handling here.
        super.onClick(v);
        int id = v.getId();
        if (id != ViewIds.btn_join) {
            if (id == ViewIds.rl_change_food) {
                // 切换饮食建议
                if (AppSession.getInstance().isAppMember()) {
                    if (extraList != null && extraList.size() > 0) {
                        foodAdviceList.clear();
                        List<PlanExtraInfo> extraInfos = extraList.get(0).getItemList();
                        if (extraInfos.size() > 0) {
                            // Pre-increments and wraps, so with 3 items successive clicks show
                            // items 1, 2 and then 0 again. Membership is checked on each click,
                            // and non-members get the VIP dialog instead.
                            if (++foodIndex > extraInfos.size() - 1) {
                                foodIndex = 0;
                            }
                            foodAdviceList.add(extraInfos.get(foodIndex));
                        }
                        foodAdviceAdapter.notifyDataSetChanged();
                    }
                } else {
                    showLoginDialog();
                }
            } else if (id == ViewIds.rl_change_exercise) {
                // 切换运动建议
                if (AppSession.getInstance().isAppMember()) {
                    // Needs a second group, so with a single extras group this click changes
                    // nothing.
                    if (extraList != null && extraList.size() > 1) {
                        exerciseAdviceList.clear();
                        List<PlanExtraInfo> extraInfos = extraList.get(1).getItemList();
                        if (extraInfos.size() > 0) {
                            // Wraps the same way as the food rotation, using exerciseIndex and
                            // group 1.
                            if (++exerciseIndex > extraInfos.size() - 1) {
                                exerciseIndex = 0;
                            }
                            exerciseAdviceList.add(extraInfos.get(exerciseIndex));
                        }
                        exerciseAdviceAdapter.notifyDataSetChanged();
                    }
                } else {
                    showLoginDialog();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initialized stays false until initData has finished, so plans and extras are reloaded
        // only once the lists and adapters exist.
        if (initialized) {
            // 需要更新数据
            presenter.loadPlanDetails();
            presenter.getExtras();
        }
    }

    @Override
    public void showPlanCount(int planCount) {

    }
}
