/*
 * Shows the user's history plans in a vertical list and swaps to a no-data placeholder when there
 * are none. initData2 binds a PlanListAdapter to the planInfos list and asks the PlanPresenter for
 * history. showHistoryPlan and onPlanRetry rewrite that list in place and choose which of the two
 * views is visible. Tapping a row opens PlanHistoryInfoActivity for that row's plan id.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.PlanListAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.HistoryPlanInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import app.contract.PlanDetailView;
import app.contract.PlanListApi;

import app.presenter.PlanPresenter;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class PlanListActivity extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {

    private RecyclerView planRecycler;
    private RelativeLayout emptyView;
    /**
     * Backing list shared with planAdapter by reference. It is cleared and refilled in place and
     * never replaced, so the adapter sees the current rows after notifyDataSetChanged.
     */
    private List<HistoryPlanInfo> planInfos;
    private PlanListAdapter planAdapter;

    /**
     * Plain launch with no extras; the screen fetches its own data in initData2.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PlanListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_plan_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_history_plan));
        planInfos = new ArrayList<>();
        // Uses the views found in setupViews, so setupViews must have run before this method.
        planRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        planAdapter = new PlanListAdapter(this.context, planInfos);
        planRecycler.setAdapter(planAdapter);
        planAdapter.setOnItemClickListener(new PlanListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes planInfos directly, which matches the adapter's rows because both
                // hold the same list.
                HistoryPlanInfo planDetail = planInfos.get(pos);
                PlanHistoryInfoActivity.start(context, planDetail.getPlanId());
            }
        });
        // Starts the load. Rows appear only once showHistoryPlan fills planInfos.
        presenter.loadHistoryPlan();
    }

    @Override
    public void onPlanLoaded() {

    }

    @Override
    protected void setupViews() {
        planRecycler = (RecyclerView) findViewById(ViewIds.rcy_plan);
        emptyView = (RelativeLayout) findViewById(ViewIds.rl_no_data);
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
        // Clearing first means a null or empty response also removes rows left from an earlier
        // load.
        planInfos.clear();
        if (planDetail != null){
            List<HistoryPlanInfo> list = planDetail.getList();
            if (list != null && list.size() > 0){
                planInfos.addAll(list);
                // INVISIBLE rather than GONE, so the hidden view keeps its layout space.
                planRecycler.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            }else {
                planRecycler.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }else {
            planRecycler.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Runs on every branch so the adapter redraws after the clear even when nothing was added.
        planAdapter.notifyDataSetChanged();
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
    public void onPlanEnd() {

    }

    @Override
    public void onPlanError() {

    }

    @Override
    public void onPlanRetry() {
        // Resets to the same state as a null response: no rows and the placeholder shown.
        planInfos.clear();
        planAdapter.notifyDataSetChanged();
        planRecycler.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCourse(CourseData data, int time, boolean isMale) {

    }

    @Override
    public void showPlanList(List<PlanDetail> data) {

    }

    @Override
    protected PlanListApi createPresenter2() {
        // The presenter is given this activity as its PlanDetailView.
        return new PlanPresenter(this);
    }


    @Override
    public void onPlanDone() {

    }

    @Override
    public void onPlanCancel() {

    }
}
