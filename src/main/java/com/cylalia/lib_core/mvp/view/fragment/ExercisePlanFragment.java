/*
 * Shows the plan entries of one discover tab, chosen by the type and id passed to newInstance, and
 * opens a plan screen for the entry the user taps. All setup happens in initWidgets: it reads the
 * arguments, builds a list that doesn't scroll by itself, and asks the presenter for the tab's
 * entries. Those entries arrive in showTabInfos. A tap shows loading and requests plan details,
 * and showPlanDetail or showPlanDetailEmpty hide loading again. Most other DiscoverPageView
 * callbacks do nothing here.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.discover.ExercisePlanAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.DiscoverTabInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.mvp.view.activity.PlanDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.PlanInfoActivity;

import app.contract.DiscoverListView;
import app.contract.DiscoverPageView;

import app.presenter.DiscoverPresenter2;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class ExercisePlanFragment extends BaseBluetoothDataFragment<DiscoverListView> implements DiscoverPageView {
    private String tag = ExercisePlanFragment.class.getSimpleName();
    private int type;
    private int id;
    private RelativeLayout container;
    private FrameLayout bannerContainer;
    private RecyclerView listView;
    private List<DiscoverTabInfo> tabInfos;
    private ExercisePlanAdapter adapter;
    private boolean loaded = false;

    private long lastLoadTime = 0L;

    /**
     * Puts type and id into the fragment's arguments under the keys "type" and "id". initWidgets
     * reads the same keys, and fragment arguments are restored when the system recreates the
     * fragment.
     */
    public static ExercisePlanFragment newInstance(int type, int id) {
        ExercisePlanFragment fragment = new ExercisePlanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        container = rootView.findViewById(ViewIds.rl_container);
        bannerContainer = rootView.findViewById(ViewIds.banner_container);
        listView = rootView.findViewById(ViewIds.rcy_list_exercise);

        // 获取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults 3 and 1 apply only when a key is missing. With no arguments at all,
            // both fields keep their initial value of 0. For example, newInstance(5, 42) gives
            // type 5 and id 42.
            type = bundle.getInt("type", 3);
            id = bundle.getInt("id", 1);
        }

        tabInfos = new ArrayList<>();
        // Vertical scrolling is turned off, so this RecyclerView doesn't take vertical drags and
        // scrolling is left to the layout around it.
        listView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is built with tabInfos, which showTabInfos refills in place.
        adapter = new ExercisePlanAdapter(tabInfos);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(new ExercisePlanAdapter.OnChildItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                // showLoading here is matched by hideLoading in showPlanDetail and
                // showPlanDetailEmpty. The position check skips taps on rows that no longer exist.
                if (tabInfos != null && pos < tabInfos.size()) {
                    showLoading();
                    DiscoverTabInfo info = tabInfos.get(pos);
                    presenter.loadPlanDetail(info.getId());
                }
            }
        });
        // The tabs are requested only after the adapter is attached, so showTabInfos always has a
        // list and adapter to update.
        presenter.loadDiscoverTabs(type, id);
    }

    @Override
    protected DiscoverListView createPresenter() {
        return new DiscoverPresenter2(this);
    }

    @Override
    public void showTabs(ArrayList<DiscoverTab> tabs) {

    }

    /**
     * The parameter has the same name as the field, so "this." marks the field. A null argument
     * leaves the list empty.
     */
    @Override
    public void showTabInfos(List<DiscoverTabInfo> tabInfos) {
        this.tabInfos.clear();
        if (tabInfos != null) {
            this.tabInfos.addAll(tabInfos);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCourseDetail(CourseData courseData) {

    }

    @Override
    public void showActions(ActionList actionList) {

    }

    @Override
    public void showIndex(DiscoverIndex discoverIndex) {

    }

    @Override
    public void showWarmUpDetail(WarmUpDetail warmUpDetail) {

    }

    @Override
    public void showPageLoading() {

    }

    /**
     * Left empty because initWidgets already does all the loading.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_exercise_plan;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showSleepMusicInfo(SleepMusicInfo sleepMusicInfo) {

    }

    @Override
    public void showIntroduce(HealthIntroduceInfo healthIntroduceInfo) {

    }

    @Override
    public void showBreathInfo(DiscoverBreathInfo discoverBreathInfo) {

    }

    @Override
    public void showPlanDetail(PlanDetail planDetail) {
        // hideLoading runs first so the indicator from the tap is cleared even when planDetail is
        // null. A joined plan opens PlanDetailActivity, and any other plan opens PlanInfoActivity.
        hideLoading();
        if (planDetail != null) {
            if (planDetail.isInPlan()) {
                // 已经加入计划
                PlanDetailActivity.start(context, planDetail);
            } else {
                // 还未加入计划
                PlanInfoActivity.start(context, planDetail);
            }
        }
    }

    @Override
    public void hidePageLoading() {

    }

    @Override
    public void showPageError() {

    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageEnd() {

    }

    @Override
    public void onPageRefresh() {

    }

    @Override
    public void showDiscoverResponse(DiscoverResponse discoverResponse) {

    }

    @Override
    public void showDiscoverEmpty() {

    }

    @Override
    public void onPageRetry() {

    }

    @Override
    public void onPageEmpty() {

    }

    @Override
    public void showPlanDetailEmpty() {
        // Ends the loading state from the tap and reports that the plan query failed.
        hideLoading();
        showMessage(getString(ResourceIds.query_plan_fail));
    }

    @Override
    public void onPageLoadComplete() {
    }
}
