/*
 * Shows a paged, pull-to-refresh list of workout actions that can be filtered by coach gender,
 * body part and action type, and opens a detail screen when an action is tapped. initWidgets binds
 * the views, installs the adapter and listeners, creates the shared ActionRequest and loads the
 * first page. Each filter dialog writes its choice into that request and calls reloadList, which
 * restarts at page 1, while onLoadMore asks for the next page as long as hasMore is set. Presenter
 * callbacks showActions and showActionsEmpty fill the list and stop the refresh or load-more
 * indicators. A tapped item is fetched again through the presenter and comes back in
 * showWarmUpDetail, which launches ActionInfoActivity3. Most other view-interface callbacks have
 * empty bodies.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylalia.lib_core.adapter.discover.ActionAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.DiscoverBreathInfo;
import com.cylalia.lib_core.http.bean.DiscoverIndex;
import com.cylalia.lib_core.http.bean.DiscoverResponse;
import com.cylalia.lib_core.http.bean.DiscoverTab;
import com.cylalia.lib_core.http.bean.DiscoverTabInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;
import com.cylalia.lib_core.mvp.view.activity.ActionInfoActivity3;
import com.cylalia.lib_core.widgets.LayoutDialog;

import app.contract.DiscoverListView;
import app.contract.DiscoverPageView;

import app.presenter.DiscoverPresenter2;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view through DiscoverPageView, and as both the refresh and load-more
 * listener of the SmartRefreshLayout, so list loading and its UI feedback stay in this class.
 */
public class ActionFragment extends BaseBluetoothDataFragment<DiscoverListView> implements DiscoverPageView, OnRefreshListener, OnLoadMoreListener {
    private String tag = ActionFragment.class.getSimpleName();
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Part-filter state kept across dialog openings. Index i maps to part number i + 1 in the
     * request, so index 0 is sent as "1".
     */
    private boolean[] selectedParts = new boolean[]{false, false, false, false, false, false, false};
    /**
     * The same list instance is handed to the adapter, so the callbacks change it in place and
     * then call notifyDataSetChanged instead of replacing it.
     */
    private List<WarmUpDetail> actions;
    private ActionAdapter adapter;
    /**
     * Filter and paging state shared by every dialog and by both load paths. Each confirm changes
     * only its own field, so filters already chosen stay in the next request.
     */
    private ActionRequest request;
    private boolean initialized = false;
    private RelativeLayout genderLayout;
    private TextView genderText;
    private RelativeLayout partLayout;
    private RelativeLayout countLayout;
    private TextView typeText;
    private long lastClickTime = 0;
    private RelativeLayout container;
    private FrameLayout bannerContainer;
    /**
     * The page number last sent to the presenter. reloadList resets it to 1 and loadNextPage
     * increments it before sending.
     */
    private int page = 1;
    /**
     * Set from the server's isNextPage flag in showActions. onLoadMore checks it before asking for
     * another page.
     */
    private boolean hasMore = true;
    /**
     * Tri-state coach choice: null means nothing picked yet, so the confirm button leaves the
     * request unchanged.
     */
    private Boolean coachMale;
    /**
     * Tri-state type choice: true maps to "timing", false to "count" and null to no filter applied
     * yet.
     */
    private Boolean timingType;

    @Override
    public void showCourseDetail(CourseData courseData) {

    }

    @Override
    public void showTabs(ArrayList<DiscoverTab> tabs) {

    }

    @Override
    public void showDiscoverEmpty() {

    }

    @Override
    public void showIntroduce(HealthIntroduceInfo healthIntroduceInfo) {

    }

    @Override
    public void showPageLoading() {

    }

    @Override
    public void showPlanDetail(PlanDetail planDetail) {

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_action;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        // Binds the views from the inflated rootView. The casts assume the layout holds these
        // widget types under these ids.
        container = (RelativeLayout) rootView.findViewById(ViewIds.rl_container);
        bannerContainer = rootView.findViewById(ViewIds.banner_container);
        genderLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_gender);
        genderText = (TextView) rootView.findViewById(ViewIds.tv_gender);
        partLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_part);
        countLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_count);
        typeText = (TextView) rootView.findViewById(ViewIds.tv_type);
        refreshLayout = rootView.findViewById(ViewIds.store_refreshLayout);
        recyclerView = rootView.findViewById(ViewIds.rcy_list_noise);
        // The three filter rows all route to this fragment's onClick, which picks a dialog by view
        // id.
        genderLayout.setOnClickListener(this);
        partLayout.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        // This fragment handles both pull-to-refresh (restart at page 1) and load-more (next
        // page).
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);

        // The six description strings are passed to ActionAdapter with the list. How they are used
        // is up to the adapter.
        String[] descs = new String[]{
                getString(ResourceIds.app_action_des1),
                getString(ResourceIds.app_action_des2),
                getString(ResourceIds.app_action_des3),
                getString(ResourceIds.app_action_des4),
                getString(ResourceIds.app_action_des5),
                getString(ResourceIds.app_action_des6)
        };
        actions = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new ActionAdapter(actions, descs);
        recyclerView.setAdapter(adapter);

        // A tap fetches the tapped action's detail by id and shows a loading indicator. Both
        // showWarmUpDetail and showWarmUpEmpty hide that indicator again.
        adapter.setOnChildItemClickListener(new ActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                WarmUpDetail item = actions.get(position);
                showLoading();
                presenter.loadWarmUp(item.getActionId());
            }
        });

        // The request must exist before reloadList, since reloadList writes the page fields into
        // it and sends it to the presenter.
        request = new ActionRequest();
        reloadList();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void hidePageLoading() {

    }

    @Override
    public void showTabInfos(List<DiscoverTabInfo> tabInfos) {

    }

    @Override
    public void showIndex(DiscoverIndex discoverIndex) {

    }

    @Override
    public void showSleepMusicInfo(SleepMusicInfo musicInfo) {

    }

    @Override
    public void showDiscoverResponse(DiscoverResponse discover) {

    }

    @Override
    public void showPageError() {

    }

    @Override
    protected DiscoverListView createPresenter() {
        // Passes this fragment as the view, so the presenter's results come back through the
        // show... callbacks here.
        return new DiscoverPresenter2(this);
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onPageEnd() {

    }

    @Override
    public void showWarmUpEmpty() {
        // Closes the loading indicator that the item tap opened, even though there is no detail to
        // show.
        hideLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout panelLayoutBuilder) {
        // Pull-to-refresh drops paging and reloads page 1 with the current filters. The reply in
        // showActions ends the refresh animation.
        reloadList();
    }

    /**
     * 展示一条端具体信息
     */
    @Override
    public void showWarmUpDetail(WarmUpDetail item) {
        item.toString();
        // Wraps the single action in a one-item CourseData so the detail activity can treat it as
        // a course.
        CourseData data = new CourseData();
        List<WarmUpDetail> items = new ArrayList<>();
        items.add(item);
        data.setWarmUpDetail(items);
        data.setCourseTitle(item.getActionTitle());
        data.setCal(item.getCal());
        String type = item.getActionType();
        // For count-based actions the duration is per-rep time times the rep count, e.g. 30 × 12 =
        // 360. That value is also written back into the item's total playing time.
        if (type != null && type.equals("count")) {
            data.setCourseDuration(item.getActionDuration() * item.getTotalActionCounts());
            item.setTotalPlayingTime(item.getActionDuration() * item.getTotalActionCounts());
        } else {
            // Any other type, including a null type, uses the item's own total playing time as the
            // course duration.
            data.setCourseDuration(item.getTotalPlayingTime());
        }
        hideLoading();
        // Hides the loading indicator before leaving for the detail activity, so it is not still
        // showing when the user returns.
        ActionInfoActivity3.start(context, data);
    }

    /**
     * 根据条件拿到了动作列表
     */
    @Override
    public void showActions(ActionList actionList) {
        // A null result ends both indicators, because this callback cannot tell whether a refresh
        // or a load-more was pending.
        if (actionList != null) {
            // Page 1 comes from reloadList or a refresh, so the old rows are replaced. Any later
            // page is appended instead.
            if (actionList.getPageNum() == 1) {
                String isNext = actionList.getIsNextPage();
                // More pages exist only when isNextPage is "y" in any case. A null or other value
                // stops further load-more requests.
                if (isNext != null && isNext.equalsIgnoreCase("y")) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                List<WarmUpDetail> list = actionList.getList();
                // Clears the list even when the new page is empty or null, so a filter with no
                // matches leaves an empty list, not stale rows.
                actions.clear();
                if (list != null && list.size() > 0) {
                    actions.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Ends the pull-to-refresh animation. Page 1 replies answer refreshes and reloads,
                // not load-more.
                refreshLayout.finishRefresh(true);
            } else {
                String isNext = actionList.getIsNextPage();
                if (isNext != null && isNext.equalsIgnoreCase("y")) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                List<WarmUpDetail> list = actionList.getList();
                // Later pages are appended after the rows already shown. An empty or null page
                // adds nothing but still updates hasMore.
                if (list != null && list.size() > 0) {
                    actions.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Ends only the load-more indicator, since pages after 1 come only from
                // loadNextPage.
                refreshLayout.finishLoadMore(true);
            }
        } else {
            // Stops further load-more calls until a reload sets hasMore back to true.
            hasMore = false;
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    private void showGenderDialog() {
        // The inflated layout is set up in the callback. Every listener there closes over these
        // local views and the dialog.
        LayoutDialog dialog = new LayoutDialog(context);
        dialog.setLayout(LayoutIds.view_options_gender_dialog, new LayoutDialog.OnViewInflatedListener() {
            @Override
            public void onViewInflated(View v) {
                RelativeLayout mRlMale = (RelativeLayout) v.findViewById(ViewIds.male_layout);
                RelativeLayout mRlFemale = (RelativeLayout) v.findViewById(ViewIds.female_layout);
                AppCompatImageView male = (AppCompatImageView) v.findViewById(ViewIds.male_iv);
                AppCompatImageView female = (AppCompatImageView) v.findViewById(ViewIds.female_iv);
                TextView mTvPos = (TextView) v.findViewById(ViewIds.tv_pos);
                TextView title = (TextView) v.findViewById(ViewIds.tv_title);
                title.setText(getString(ResourceIds.app_choose_coach));
                // Restores the previous choice: a check mark on the chosen coach, or none when
                // nothing has been picked yet.
                if (coachMale != null) {
                    male.setVisibility(coachMale ? View.VISIBLE : View.GONE);
                    female.setVisibility(coachMale ? View.GONE : View.VISIBLE);
                } else {
                    male.setVisibility(View.GONE);
                    female.setVisibility(View.GONE);
                }

                mRlMale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row writes coachMale at once, so the choice stays in the field
                        // even if the dialog is closed without confirming.
                        coachMale = true;
                        male.setVisibility(View.VISIBLE);
                        female.setVisibility(View.GONE);
                    }
                });

                mRlFemale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        coachMale = false;
                        male.setVisibility(View.GONE);
                        female.setVisibility(View.VISIBLE);
                    }
                });

                mTvPos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm applies the filter only when a coach was picked. Otherwise it
                        // just dismisses and leaves the request as it is.
                        if (coachMale != null) {
                            genderText.setText(coachMale ? getString(ResourceIds.app_coach_male) : getString(ResourceIds.app_coach_female));
                            // The server value is "male" or "female". Changing it restarts paging
                            // at page 1.
                            request.setCoachSex(coachMale ? "male" : "female");
                            reloadList();
                        }
                        dialog.dismiss();
                    }
                });

                // Tapping anywhere on the dialog's root view closes it without applying anything.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        }).show();
    }

    private void showPartDialog() {
        LayoutDialog dialog = new LayoutDialog(context);
        // Shows one row per part with a check icon. The icons start from selectedParts, so earlier
        // picks appear again.
        dialog.setLayout(LayoutIds.view_options_part_dialog, new LayoutDialog.OnViewInflatedListener() {
            @Override
            public void onViewInflated(View v) {
                RelativeLayout rl_part1 = (RelativeLayout) v.findViewById(ViewIds.rl_part1);
                RelativeLayout rl_part2 = (RelativeLayout) v.findViewById(ViewIds.rl_part2);
                RelativeLayout rl_part3 = (RelativeLayout) v.findViewById(ViewIds.rl_part3);
                RelativeLayout rl_part4 = (RelativeLayout) v.findViewById(ViewIds.rl_part4);
                RelativeLayout rl_part5 = (RelativeLayout) v.findViewById(ViewIds.rl_part5);
                RelativeLayout rl_part6 = (RelativeLayout) v.findViewById(ViewIds.rl_part6);
                AppCompatImageView iv_part1 = (AppCompatImageView) v.findViewById(ViewIds.iv_part1);
                AppCompatImageView iv_part2 = (AppCompatImageView) v.findViewById(ViewIds.iv_part2);
                AppCompatImageView iv_part3 = (AppCompatImageView) v.findViewById(ViewIds.iv_part3);
                AppCompatImageView iv_part4 = (AppCompatImageView) v.findViewById(ViewIds.iv_part4);
                AppCompatImageView iv_part5 = (AppCompatImageView) v.findViewById(ViewIds.iv_part5);
                AppCompatImageView iv_part6 = (AppCompatImageView) v.findViewById(ViewIds.iv_part6);
                // Shows the check icon for each part already set in selectedParts, so the dialog
                // reopens with earlier picks marked.
                iv_part1.setVisibility(selectedParts[0] ? View.VISIBLE : View.GONE);
                iv_part2.setVisibility(selectedParts[1] ? View.VISIBLE : View.GONE);
                iv_part3.setVisibility(selectedParts[2] ? View.VISIBLE : View.GONE);
                iv_part4.setVisibility(selectedParts[3] ? View.VISIBLE : View.GONE);
                iv_part5.setVisibility(selectedParts[4] ? View.VISIBLE : View.GONE);
                iv_part6.setVisibility(selectedParts[5] ? View.VISIBLE : View.GONE);
                TextView mTvPos = (TextView) v.findViewById(ViewIds.tv_pos);
                TextView title = (TextView) v.findViewById(ViewIds.tv_title);
                title.setText(getString(ResourceIds.app_choose_part));
                rl_part1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row flips its own flag and shows or hides its check icon. Nothing
                        // is sent until confirm.
                        if (selectedParts[0]) {
                            selectedParts[0] = false;
                        } else {
                            selectedParts[0] = true;
                        }
                        iv_part1.setVisibility(selectedParts[0] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                rl_part2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedParts[1]) {
                            selectedParts[1] = false;
                        } else {
                            selectedParts[1] = true;
                        }
                        iv_part2.setVisibility(selectedParts[1] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                rl_part3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedParts[2]) {
                            selectedParts[2] = false;
                        } else {
                            selectedParts[2] = true;
                        }
                        iv_part3.setVisibility(selectedParts[2] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                rl_part4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedParts[3]) {
                            selectedParts[3] = false;
                        } else {
                            selectedParts[3] = true;
                        }
                        iv_part4.setVisibility(selectedParts[3] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                rl_part5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedParts[4]) {
                            selectedParts[4] = false;
                        } else {
                            selectedParts[4] = true;
                        }
                        iv_part5.setVisibility(selectedParts[4] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                rl_part6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedParts[5]) {
                            selectedParts[5] = false;
                        } else {
                            selectedParts[5] = true;
                        }
                        iv_part6.setVisibility(selectedParts[5] ? View.VISIBLE : View.INVISIBLE);
                    }
                });

                mTvPos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selected parts are sent as comma-separated 1-based indexes
                        StringBuffer sb = new StringBuffer();
                        // Builds the list from every set flag, e.g. flags at indexes 0 and 2 give
                        // "1,3," before the trim below.
                        for (int i = 0; i < selectedParts.length; i++) {
                            if (selectedParts[i]) {
                                sb.append((i + 1)).append(",");
                            }
                        }
                        if (sb.length() > 0) {
                            // Removes the trailing comma. It runs only when at least one part was
                            // added, so the buffer is never empty here.
                            sb.deleteCharAt(sb.length() - 1);
                            request.setParts(sb.toString());
                        } else {
                            // With no parts selected the parts filter is set to null in the
                            // request.
                            request.setParts(null);
                        }
                        // Confirm always reloads, even when the part selection did not change.
                        reloadList();
                        dialog.dismiss();
                    }
                });

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        }).show();
    }

    private void showTypeDialog() {
        LayoutDialog dialog = new LayoutDialog(context);
        // Reuses the gender dialog layout and relabels its two rows: the "male" row stands for
        // timing and the "female" row for count.
        dialog.setLayout(LayoutIds.view_options_gender_dialog, new LayoutDialog.OnViewInflatedListener() {
            @Override
            public void onViewInflated(View v) {
                RelativeLayout mRlMale = (RelativeLayout) v.findViewById(ViewIds.male_layout);
                RelativeLayout mRlFemale = (RelativeLayout) v.findViewById(ViewIds.female_layout);
                AppCompatImageView male = (AppCompatImageView) v.findViewById(ViewIds.male_iv);
                AppCompatImageView female = (AppCompatImageView) v.findViewById(ViewIds.female_iv);
                TextView mTvPos = (TextView) v.findViewById(ViewIds.tv_pos);
                TextView title = (TextView) v.findViewById(ViewIds.tv_title);
                title.setText(getString(ResourceIds.app_choose_type));
                ((TextView) v.findViewById(ViewIds.tv_male)).setText(getString(ResourceIds.app_type_timing));
                ((TextView) v.findViewById(ViewIds.tv_female)).setText(getString(ResourceIds.app_type_count));
                // Restores the previous type choice, or shows no check mark while timingType is
                // still null.
                if (timingType != null) {
                    male.setVisibility(timingType ? View.VISIBLE : View.GONE);
                    female.setVisibility(timingType ? View.GONE : View.VISIBLE);
                } else {
                    male.setVisibility(View.GONE);
                    female.setVisibility(View.GONE);
                }

                mRlMale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timingType = true;
                        male.setVisibility(View.VISIBLE);
                        female.setVisibility(View.GONE);
                    }
                });

                mRlFemale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timingType = false;
                        male.setVisibility(View.GONE);
                        female.setVisibility(View.VISIBLE);
                    }
                });

                mTvPos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with gender, confirm applies the filter only when a type was picked,
                        // then dismisses either way.
                        if (timingType != null) {
                            typeText.setText(timingType ? getString(ResourceIds.app_type_timing) : getString(ResourceIds.app_type_count));
                            // Sends "timing" or "count", the same strings that showWarmUpDetail
                            // compares against to compute duration.
                            request.setActionType(timingType ? "timing" : "count");
                            reloadList();
                        }
                        dialog.dismiss();
                    }
                });

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        // Calls super first so the base class can handle its own clicks, then routes the filter
        // rows to their dialogs by view id.
        super.onClick(v);
        if (v.getId() == ViewIds.rl_gender) {
            showGenderDialog();
        } else if (v.getId() == ViewIds.rl_part) {
            showPartDialog();
        } else if (v.getId() == ViewIds.rl_count) {
            showTypeDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout panelLayoutBuilder) {
        // With no further pages, shows a message and finishes load-more so the footer indicator
        // stops instead of waiting for a reply.
        if (hasMore) {
            loadNextPage();
        } else {
            showMessage(getString(ResourceIds.app_no_more));
            refreshLayout.finishLoadMore();
        }
    }

    private void loadNextPage() {
        // Pre-increment: after a reload page is 1, so the first load-more asks for page 2.
        request.setCurrentPage(++page);
        // Page size is fixed at 20 in both loadNextPage and reloadList.
        request.setPageSize(20);
        presenter.loadActions(request);
    }

    private void reloadList() {
        // Resets paging so showActions treats the reply as page 1 and replaces the list instead of
        // appending.
        hasMore = true;
        page = 1;
        request.setCurrentPage(page);
        request.setPageSize(20);
        presenter.loadActions(request);
    }

    @Override
    public void showBreathInfo(DiscoverBreathInfo discoverBreathInfo) {

    }

    @Override
    public void onPageRefresh() {

    }

    @Override
    public void showActionsEmpty() {
        // Clears the rows and ends both indicators, since an empty result can answer either a
        // reload or a load-more.
        actions.clear();
        adapter.notifyDataSetChanged();
        // Passes false to finishRefresh, which marks the refresh as not successful, unlike the
        // success path in showActions.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore();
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
