/*
 * Shows a two-column grid of discover entries for a content type and id, and opens a sleep-music
 * player when an entry is tapped. newInstance stores the type and id as arguments, which
 * initWidgets reads before asking the presenter for the entries. showTabInfos refills the one list
 * the adapter holds, and an item tap shows a loading state and asks the presenter for that entry's
 * music. showSleepMusicInfo opens the player and showSleepMusicEmpty just hides the loading state;
 * most other page callbacks are empty.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.DiscoverListView;
import app.contract.DiscoverPageView;
import app.presenter.DiscoverPresenter2;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.adapter.discover.NoiseAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class NoiseFragment extends BaseBluetoothDataFragment<DiscoverListView> implements DiscoverPageView {

    private String tag = NoiseFragment.class.getSimpleName();

    private int contentType;
    private int contentId;

    /**
     * Created once in initWidgets and handed to the adapter, so it is refilled in place and never
     * replaced.
     */
    private List<DiscoverTabInfo> tabInfoList;
    private NoiseAdapter noiseAdapter;

    private RelativeLayout containerLayout;
    private FrameLayout bannerContainer;
    private RecyclerView listView;

    /**
     * The "type" and "id" keys must match the ones initWidgets reads.
     */
    public static NoiseFragment newInstance(int contentType, int contentId) {

        NoiseFragment fragment = new NoiseFragment();
        Bundle args = new Bundle();
        args.putInt("type", contentType);
        args.putInt("id", contentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected DiscoverListView createPresenter() {
        return new DiscoverPresenter2(this);
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {

        containerLayout = rootView.findViewById(ViewIds.rl_container);
        bannerContainer = rootView.findViewById(ViewIds.banner_container_noise);
        listView = rootView.findViewById(ViewIds.rcy_list_noise);

        Bundle bundle = getArguments();

        // Without an arguments bundle both fields keep the int default 0; the fallback of 1
        // applies only when the bundle exists but a key is missing.
        if (bundle != null) {

            contentType = bundle.getInt("type", 1);
            contentId = bundle.getInt("id", 1);
        }

        tabInfoList = new ArrayList<>();

        // Two columns with vertical scrolling turned off, so the grid does not scroll on its own.
        listView.setLayoutManager(new GridLayoutManager(context, 2) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        noiseAdapter = new NoiseAdapter(tabInfoList);
        listView.setAdapter(noiseAdapter);

        noiseAdapter.setItemClickListener(new NoiseAdapter.OnChildItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {

                // The bounds check skips taps whose position no longer fits the list, such as
                // after a refill with fewer entries.
                if (tabInfoList != null && pos < tabInfoList.size()) {

                    // Loading stays up until showSleepMusicInfo or showSleepMusicEmpty hides it.
                    showLoading();

                    DiscoverTabInfo tabInfo = tabInfoList.get(pos);
                    presenter.loadSleepMusic(tabInfo.getId());
                }
            }
        });

        // Entries are requested as soon as the widgets exist; results arrive in showTabInfos.
        presenter.loadDiscoverTabs(contentType, contentId);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_noise;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void showDiscoverIndexEmpty() {
    }

    @Override
    public void showCourseEmpty() {
    }

    @Override
    public void showPageLoading() {
    }

    @Override
    public void showSleepMusicEmpty() {

        // Only hides the loading state; nothing else is shown for an empty result.
        hideLoading();
    }

    @Override
    public void showDiscoverResponse(DiscoverResponse discoverResponse) {
    }

    @Override
    public void showPlanDetail(PlanDetail planDetail) {
    }

    @Override
    public void showCourseDetail(CourseData courseData) {
    }

    @Override
    public void showIntroduce(HealthIntroduceInfo info) {
    }

    @Override
    public void showActions(ActionList actionList) {
    }

    @Override
    public void showActionsEmpty() {
    }

    @Override
    public void showPlanDetailEmpty() {
    }

    @Override
    public void showIndex(DiscoverIndex discoverIndex) {
    }

    @Override
    public void showBreathInfo(DiscoverBreathInfo discoverBreath) {
    }

    @Override
    public void showBreathInfoEmpty() {
    }

    @Override
    public void showTabInfos(List<DiscoverTabInfo> tabInfoList) {

        // Clears first, so a null or empty result leaves an empty grid rather than the old
        // entries.
        this.tabInfoList.clear();

        if (tabInfoList != null && tabInfoList.size() > 0) {

            this.tabInfoList.addAll(tabInfoList);
        }

        // A full refresh, since the whole list content may have changed.
        noiseAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDiscoverEmpty() {
    }

    @Override
    public void showHealthIntroEmpty() {
    }

    @Override
    public void showSleepMusicInfo(SleepMusicInfo musicInfo) {

        hideLoading();

        // Loading is hidden before the player activity opens with the returned music info.
        SleepMusicPlayActivity.start(context, musicInfo);
    }

    @Override
    public void showWarmUpEmpty() {
    }

    @Override
    public void showWarmUpDetail(WarmUpDetail detail) {
    }

    @Override
    public void showTabs(ArrayList<DiscoverTab> list) {
    }

    private boolean isShown = false;
    private long lastActionTime = 0L;

    @Override
    public void onResume() {
        super.onResume();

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
    public void onPageRetry() {
    }

    @Override
    public void onPageEmpty() {
    }

    @Override
    public void onPageLoadComplete() {
    }
}
