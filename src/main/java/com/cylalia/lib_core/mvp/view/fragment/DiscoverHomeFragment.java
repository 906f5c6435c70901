/*
 * Shows one list of discover items fetched through DiscoverPresenter2 and opens a screen for the
 * item the user taps, chosen by the item's type. initData builds the list and adapter, then
 * requests the items. The presenter answers with showDiscoverResponse or
 * showDiscoverResponseEmpty. Plan items need a second request, and its result arrives in
 * showPlanDetail or showPlanDetailEmpty, which pick the next screen. Most other DiscoverPageView
 * callbacks do nothing here.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.DiscoverHomeAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverInfo;
import com.cylalia.lib_core.http.bean.DiscoverRequest;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.DiscoverTabInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.mvp.view.activity.HealthIntroduceActivity;
import com.cylalia.lib_core.mvp.view.activity.PlanDetailActivity;
import com.cylalia.lib_core.mvp.view.activity.PlanInfoActivity;
import com.cylalia.lib_core.mvp.view.activity.SleepMusicActivity;

import app.contract.DiscoverListView;
import app.contract.DiscoverPageView;

import app.presenter.DiscoverPresenter2;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class DiscoverHomeFragment extends BaseBluetoothDataFragment<DiscoverListView> implements DiscoverPageView {
    private RecyclerView recyclerView;
    private DiscoverHomeAdapter adapter;
    /**
     * Backs the adapter. The callbacks clear and refill this same list and then notify the adapter
     * built with it, rather than assigning a new list.
     */
    private List<DiscoverInfo> infos;

    @Override
    protected void initViews() {
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(ViewIds.rcy_discover);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected DiscoverListView createPresenter() {
        // The presenter gets this fragment as its view, so its results come back through the
        // DiscoverPageView methods below.
        return new DiscoverPresenter2(this);
    }

    @Override
    protected void initData() {
        // The list and adapter are set up before the request is sent, so a response always finds
        // them ready.
        infos = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DiscoverHomeAdapter(context, infos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new DiscoverHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Checks the tapped position against the current list size, since a refresh may
                // have shrunk the list after the row was drawn.
                if (infos != null && pos < infos.size()) {
                    DiscoverInfo info = infos.get(pos);
                    if (info != null) {
                        int type = info.getType();
                        // Types 1 and 2 open their screens at once with the item id. Type 3 first
                        // has to fetch the plan details, so the screen to open is chosen later, in
                        // showPlanDetail.
                        if (type == 1) {
                            // 健康科普
                            HealthIntroduceActivity.start(context, info.getId());
                        } else if (type == 2) {
                            // 睡眠音乐
                            SleepMusicActivity.start(context, info.getId());
                        } else if (type == 3) {
                            // 运动计划
                            presenter.loadPlanDetail(info.getId());
                        } else {
                            // 其他，暂时提示未完成
                            showMessage(getString(ResourceIds.app_course_undone));
                        }
                    }
                }
            }
        });

        // Asks for page 1 with a page size of 1000, so all items come in one request and no
        // further pages are ever requested.
        DiscoverRequest request = new DiscoverRequest();
        request.setPageSize(1000);
        request.setCurrentPage(1);
        presenter.loadDiscoverResponse(request);
    }
    public boolean isBleRequired() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_discover_home;
    }

    @Override
    protected void onUserInvisible() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void showDiscoverResponseEmpty() {
        // Clears the old items so an empty result doesn't leave stale rows on screen.
        infos.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPageLoading() {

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
    public void showDiscoverResponse(DiscoverResponse response) {
        // The list is cleared first, so a null response or a null list shows an empty list. For
        // example, a response with 4 items and a previous list of 6 leaves exactly the 4 new
        // items.
        infos.clear();
        if (response != null) {
            List<DiscoverInfo> list = response.getList();
            if (list != null) {
                infos.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDiscoverEmpty() {

    }

    /**
     * These callbacks belong to other discover screens that share DiscoverPageView and have no
     * effect here.
     */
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
        // The loading indicator is hidden even when planDetail is null, in which case no screen
        // opens. Plans the user has already joined open PlanDetailActivity, and all others open
        // PlanInfoActivity.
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
    public void showTabs(ArrayList<DiscoverTab> tabs) {

    }

    @Override
    public void showTabInfos(List<DiscoverTabInfo> tabInfos) {

    }

    @Override
    public void showCourseDetail(CourseData course) {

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
    public void onPageRefresh() {

    }

    @Override
    public void onPageRetry() {

    }

    @Override
    public void showPlanDetailEmpty() {
        // A failed plan lookup ends the loading state and tells the user the query failed.
        hideLoading();
        showMessage(getString(ResourceIds.query_plan_fail));
    }

    @Override
    public void onPageEmpty() {
    }

    @Override
    public void onPageLoadComplete() {
    }
}
