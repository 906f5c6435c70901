/*
 * Shows a discover page's breath tabs in a list that does not scroll by itself, and opens the
 * breath detail page for a tapped tab. initWidgets reads the "type" and "id" arguments, sets up
 * the list and its click listener, then asks the presenter for the tabs. The presenter answers
 * through showTabInfos, which refills the shared tabList and redraws the adapter. A tap shows the
 * loading indicator and asks for that tab's breath info. The answer arrives at showBreathInfo,
 * which hides loading and starts BreathActivity, or at showBreathInfoEmpty, which only hides
 * loading; most other view callbacks are empty.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.discover.BreathAdapter;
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
import com.cylalia.lib_core.mvp.view.activity.BreathActivity;

import app.contract.DiscoverListView;
import app.contract.DiscoverPageView;

import app.presenter.DiscoverPresenter2;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

/**
 * 发现-呼吸
 */
public class BreathFragment extends BaseBluetoothDataFragment<DiscoverListView> implements DiscoverPageView {
    private String TAG = BreathFragment.class.getSimpleName();

    private RelativeLayout rlContainer;
    private FrameLayout bannerContainer;
    private RecyclerView recyclerList;

    private int type;
    private int discoverId;
    private boolean loaded = false;
    private BreathAdapter breathAdapter;
    private List<DiscoverTabInfo> tabList;

    private long lastClickTime = 0;

    /**
     * Stores type and id under the keys "type" and "id", which initWidgets reads back with a
     * default of 1.
     */
    public static BreathFragment newInstance(int type, int id) {
        BreathFragment fragment = new BreathFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_breath;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected DiscoverListView createPresenter() {
        return new DiscoverPresenter2(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        rlContainer = rootView.findViewById(ViewIds.rl_container);
        bannerContainer = rootView.findViewById(ViewIds.banner_container_breath);
        recyclerList = rootView.findViewById(ViewIds.rcy_list_breath);

        // 获取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 1, but with no arguments at all both fields keep their initial
            // 0.
            type = bundle.getInt("type", 1);
            discoverId = bundle.getInt("id", 1);
        }

        // The adapter is built on this list, and showTabInfos changes it in place rather than
        // replacing it.
        tabList = new ArrayList<>();

        // Returning false from canScrollVertically stops the layout manager from scrolling the
        // list vertically.
        recyclerList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // 禁用 RecyclerView 滚动
                return false;
            }
        });

        breathAdapter = new BreathAdapter(tabList);
        recyclerList.setAdapter(breathAdapter);

        breathAdapter.setItemClickListener(new BreathAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position indexes tabList, the list the adapter was built on, so its order
                // matches the rows shown.
                DiscoverTabInfo info = tabList.get(position);

                // 显示
                showLoading();

                // 发送请求
                presenter.loadBreathInfo(info.getId());
            }
        });

        // Sent only after the adapter and click listener exist, so showTabInfos can fill the list
        // and redraw it as soon as the answer comes.
        presenter.loadDiscoverTabs(type, discoverId);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showPageLoading() {

    }

    @Override
    public void showPlanDetailEmpty() {

    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void hidePageLoading() {

    }

    @Override
    public void showBreathInfoEmpty() {
        // Closes the indicator opened by the item click when the request returns no breath info.
        hideLoading();
    }

    @Override
    public void showWarmUpDetail(WarmUpDetail data) {

    }

    @Override
    public void showActions(ActionList data) {

    }

    @Override
    public void showCourseDetail(CourseData data) {

    }

    @Override
    public void showTabInfos(List<DiscoverTabInfo> list) {
        // 更新数据
        tabList.clear();
        if (list != null) {
            tabList.addAll(list);
        }
        // Needed because the adapter holds the changed list and is not told about the clear and
        // addAll otherwise.
        breathAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTabs(ArrayList<DiscoverTab> list) {

    }

    @Override
    public void showDiscoverResponse(DiscoverResponse data) {

    }

    @Override
    public void showIndex(DiscoverIndex data) {

    }

    @Override
    public void showPlanDetail(PlanDetail data) {

    }

    @Override
    public void showDiscoverIndexEmpty() {

    }

    @Override
    public void showDiscoverEmpty() {

    }

    @Override
    public void showSleepMusicEmpty() {

    }

    @Override
    public void showPageError() {

    }

    @Override
    public void showSleepMusicInfo(SleepMusicInfo data) {

    }

    @Override
    public void showIntroduce(HealthIntroduceInfo data) {

    }

    @Override
    public void showHealthIntroEmpty() {

    }

    @Override
    public void showBreathInfo(DiscoverBreathInfo data) {
        // Closes the indicator opened by the item click before leaving for the detail page.
        hideLoading();

        // 启动详情页
        BreathActivity.start(context, data);
    }

    @Override
    public void onPageEnd() {
    }

    @Override
    public void onPageRefresh() {
    }

    @Override
    public void onPageRetry() {
    }

    @Override
    public void onPageEmpty() {
    }

    @Override
    public void onPageLoadComplete() {
    }
}
