/*
 * Lists the user's past plans and opens CourseHistoryInfoActivity for the tapped one. initData2
 * builds an empty list given to CoursePlanListAdapter, then asks CoursePlanPresenter for the
 * history plans. showPlanInfos refills that list and switches between the recycler and the
 * empty-state layout, and showCourseSuccess clears it back to the empty state. The other view
 * callbacks do nothing here.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.CoursePlanListAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.PlanContent;

import app.contract.CourseView2;
import app.contract.CourseDetailView;

import app.presenter.CoursePlanPresenter;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class CoursePlanListActivity extends BaseBluetoothDataActivity<CourseView2> implements CourseDetailView {

    private RecyclerView planRecycler;
    private RelativeLayout emptyLayout;

    /**
     * Refilled in place rather than replaced, so the object passed to the adapter's constructor
     * stays the one indexed by the click handler.
     */
    private List<PlanInfo> planList;
    private CoursePlanListAdapter planListAdapter;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_plan_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        loadIntent();
        setTitle2(getString(ResourceIds.app_history_plan));

        planList = new ArrayList<>();
        planRecycler.setLayoutManager(new LinearLayoutManager(context));
        planListAdapter = new CoursePlanListAdapter(context, planList);
        planRecycler.setAdapter(planListAdapter);
        planListAdapter.setOnItemClickListener(new CoursePlanListAdapter.PlanListItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes planList, which holds whatever showPlanInfos last loaded.
                PlanInfo info = planList.get(pos);
                CourseHistoryInfoActivity.startHistoryInfo(context, info);
            }
        });
        // Requested only after the adapter and click listener are in place.
        presenter.showCourseHistoryPlan();
    }

    @Override
    protected CourseView2 createPresenter2() {
        return new CoursePlanPresenter(this);
    }

    @Override
    protected void setupViews() {
        planRecycler = (RecyclerView) findViewById(ViewIds.rcy_plan);
        // Shown in place of the recycler whenever there are no plans.
        emptyLayout = (RelativeLayout) findViewById(ViewIds.rl_no_data);
    }

    /**
     * Launches with no extras, since nothing is read from the intent here.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CoursePlanListActivity.class);
        context.startActivity(intent);
    }

    private void loadIntent() {
        Intent intent = getIntent();
    }

    @Override
    public void showCourseData(CourseData data) {

    }

    @Override
    public void onCourseUpdated(CourseData data) {
        // ignore
    }

    @Override
    public void showCourseNetworkError() {

    }

    @Override
    public void showCourseError() {

    }

    @Override
    public void showCourseEmpty() {

    }

    @Override
    public void showCourseProgress() {

    }

    @Override
    public void hideCourseProgress() {

    }

    @Override
    public void showCourseSuccess() {
        // Same empty state as showPlanInfos with no plans: list cleared, recycler hidden, empty
        // layout shown.
        planList.clear();
        planListAdapter.notifyDataSetChanged();
        planRecycler.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCourseComplete() {

    }

    @Override
    public void showCourseRetry() {

    }

    @Override
    public void onCourseStart() {

    }

    @Override
    public void onCourseStop() {

    }

    @Override
    public void hideCourseLoading() {

    }

    @Override
    public void showPlanInfos(List<PlanInfo> plans) {
        // Cleared first so a null or empty result leaves no old rows; for example 3 plans show the
        // recycler, while 0 or null show the empty layout.
        planList.clear();
        if (plans != null && plans.size() > 0) {
            planList.addAll(plans);
            planRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            planRecycler.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Called in both branches, because the list was cleared either way.
        planListAdapter.notifyDataSetChanged();

    }

    @Override
    public void showPlanContents(List<PlanContent> contents) {

    }

    @Override
    public void showWarmUpDetail(WarmUpDetail warmUpDetail) {

    }

    @Override
    public void showActionList(ActionList actionList) {

    }

    @Override
    public void showCourseCancel() {

    }

    @Override
    public void showCourseBack() {

    }

    @Override
    public void showCourseHistory() {

    }

    @Override
    public void showCourseResult(CourseResult courseResult) {

    }

    @Override
    public void showSearchResult(CourseSearchResult searchResult) {

    }
}
