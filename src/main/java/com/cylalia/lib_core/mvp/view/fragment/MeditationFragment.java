/*
 * Shows the meditation entries of one discover tab, chosen by the type and id passed to
 * newInstance, and opens the sleep music player for the entry the user taps. initWidgets reads the
 * arguments, builds a list that doesn't scroll by itself, and requests the tab's entries, which
 * arrive in showTabInfos. A tap shows loading and asks the presenter for that entry's sleep music.
 * showSleepMusicInfo or showSleepMusicEmpty then hide the loading state, and only
 * showSleepMusicInfo opens the player.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.discover.MeditationAdapter;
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
import com.cylalia.lib_core.mvp.view.activity.SleepMusicPlayActivity;

import app.contract.DiscoverListView;
import app.contract.DiscoverPageView;

import app.presenter.DiscoverPresenter2;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

public class MeditationFragment extends BaseBluetoothDataFragment<DiscoverListView> implements DiscoverPageView {
    private String tag = MeditationFragment.class.getSimpleName();
    private int type;
    private int id;

    private RelativeLayout container;
    private FrameLayout bannerContainer;
    private RecyclerView listView;
    private List<DiscoverTabInfo> tabInfos;
    private MeditationAdapter adapter;

    private boolean loaded = false;
    private long lastLoadTime = 0L;

    /**
     * Puts type and id into the fragment's arguments under the keys "type" and "id", which
     * initWidgets reads back. Fragment arguments are restored when the system recreates the
     * fragment.
     */
    public static MeditationFragment newInstance(int type, int id) {
        MeditationFragment fragment = new MeditationFragment();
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
        listView = rootView.findViewById(ViewIds.rcy_list_meditation);

        // 获取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaults of 1 apply only to a missing key. Without any arguments, both fields
            // stay 0. For example, newInstance(2, 7) gives type 2 and id 7.
            type = bundle.getInt("type", 1);
            id = bundle.getInt("id", 1);
        }

        tabInfos = new ArrayList<>();
        // Vertical scrolling is turned off so this list doesn't take vertical drags, and scrolling
        // is left to the enclosing layout.
        listView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new MeditationAdapter(tabInfos);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(new MeditationAdapter.OnChildItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                // The position check skips taps on rows that a refresh has removed. showLoading is
                // matched by hideLoading in showSleepMusicInfo and showSleepMusicEmpty.
                if (tabInfos != null && pos < tabInfos.size()) {
                    showLoading();
                    DiscoverTabInfo info = tabInfos.get(pos);
                    presenter.loadSleepMusic(info.getId());
                }
            }
        });

        // 请求接口数据
        presenter.loadDiscoverTabs(type, id);
    }

    @Override
    protected DiscoverListView createPresenter() {
        return new DiscoverPresenter2(this);
    }

    /**
     * Left empty because initWidgets does all the setup and loading.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_meditation;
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
        // Hides the loading state from the tap and passes the received info to the player screen
        // as it is.
        hideLoading();
        SleepMusicPlayActivity.start(context, sleepMusicInfo);
    }

    @Override
    public void showIntroduce(HealthIntroduceInfo healthIntroduceInfo) {

    }

    @Override
    public void showBreathInfo(DiscoverBreathInfo discoverBreathInfo) {

    }

    @Override
    public void showPlanDetail(PlanDetail planDetail) {

    }

    /**
     * Clears and refills the list that the adapter was built with, so a null argument shows an
     * empty list. For example, 3 entries replacing 5 leave exactly 3 rows.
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
    public void showSleepMusicEmpty() {
        // When no music comes back, the loading state ends and no screen opens.
        hideLoading();
    }

    @Override
    public void showTabs(ArrayList<DiscoverTab> tabs) {

    }

    @Override
    public void showDiscoverResponse(DiscoverResponse discoverResponse) {

    }

    @Override
    public void showDiscoverEmpty() {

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
