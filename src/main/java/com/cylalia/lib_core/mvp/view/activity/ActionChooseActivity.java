/*
 * Lists exercise actions page by page so the user can pick one, filtered by timing or count mode,
 * coach gender and body parts, and returns the chosen WarmUpDetail to the caller. All filters live
 * in one ActionRequest. A filter change or a pull-to-refresh resets it to page 1 and asks the
 * CoursePlanPresenter to load, while load-more advances the page. The presenter answers through
 * showActionList, which replaces the list on page 1 and appends on later pages, or through
 * showCourseBack, which empties it. The other CourseDetailView callbacks are empty. Tapping a row
 * sets RESULT_OK with the item under "data" and finishes.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.CourseDetailView;
import app.contract.CourseView2;
import app.presenter.CoursePlanPresenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylalia.lib_core.adapter.ActionAdapter2;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.ActionRequest;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.widgets.LayoutDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own refresh and load-more listener, so the SmartRefreshLayout drives paging
 * through onRefresh and onLoadMore.
 */
public class ActionChooseActivity extends BaseBluetoothDataActivity<CourseView2> implements CourseDetailView, OnRefreshListener, OnLoadMoreListener {

    private RelativeLayout genderLayout;
    private RelativeLayout partLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView actionRecycler;
    /**
     * Stays null until the user taps a gender in the dialog, and while null no coach gender is put
     * on the request. TRUE means male and FALSE means female.
     */
    private Boolean coachSex;
    /**
     * Index i stands for part number i+1 in the request. The dialog has six rows, so only indexes
     * 0 to 5 can become true.
     */
    private boolean[] partSelected = {false, false, false, false, false, false, false};
    /**
     * Read from the "data" extra. It chooses the title and the action type sent with every
     * request.
     */
    private boolean isTiming; // 是否计时
    private ActionRequest request;
    private List<WarmUpDetail> warmUpDetails;
    private ActionAdapter2 adapter;
    /**
     * The 1-based page last requested. reloadFirstPage sets it back to 1, and loadNextPage
     * increments it before sending.
     */
    private int page = 1;
    /**
     * Updated from the isNextPage flag of each response, and checked by onLoadMore before it
     * requests more.
     */
    private boolean hasNextPage = true; // 是否有下一页

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to true, so the screen opens in timing mode.
            isTiming = intent.getBooleanExtra("data", true);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_action_choose;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        readIntent();

        if (isTiming) {
            setTitle2(getString(ResourceIds.app_plan_timing));
        } else {
            setTitle2(getString(ResourceIds.app_plan_count));
        }

        // The adapter holds this same list object. Loads change it in place and call
        // notifyDataSetChanged instead of replacing it.
        warmUpDetails = new ArrayList<>();
        actionRecycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ActionAdapter2(warmUpDetails);
        actionRecycler.setAdapter(adapter);
        adapter.setItemClickListener(new ActionAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Ignores a position that is no longer in the list, for example after a reload has
                // shortened it.
                if (warmUpDetails != null && position < warmUpDetails.size()) {
                    WarmUpDetail detail = warmUpDetails.get(position);
                    // 返回结果
                    Intent intent = new Intent();
                    // The item goes back under the same "data" key that carried the timing flag
                    // in, for the caller to read from the result intent.
                    intent.putExtra("data", detail);
                    setResult(RESULT_OK, intent);
                    // 结束
                    finish();
                }
            }
        });

        // The request is created once and kept. The dialogs edit its fields, so the chosen filters
        // carry over to every later refresh and page.
        request = new ActionRequest();
        // Set once here, and only gender and parts change later.
        request.setActionType(isTiming ? "timing" : "count");
        reloadFirstPage();
    }

    private void loadNextPage() {
        // The page is advanced before sending, for example from 1 to 2. The response's own pageNum
        // then decides whether showActionList appends.
        ++page;
        request.setCurrentPage(page);
        request.setPageSize(20);
        presenter.loadActionList(request);
    }

    private void reloadFirstPage() {
        // hasNextPage is reset to true until the page-1 response arrives, so a load-more during
        // that first load still goes to loadNextPage.
        hasNextPage = true;
        page = 1;
        request.setCurrentPage(page);
        request.setPageSize(20);
        presenter.loadActionList(request);
    }

    @Override
    protected void setupViews() {
        genderLayout = findViewById(ViewIds.rl_gender);
        partLayout = findViewById(ViewIds.rl_part);
        refreshLayout = findViewById(ViewIds.store_refreshLayout);
        actionRecycler = findViewById(ViewIds.sv_action);

        genderLayout.setOnClickListener(this);
        partLayout.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected CourseView2 createPresenter2() {
        // The presenter reports back to this activity through CourseDetailView, and the paging
        // methods call it through the presenter field.
        return new CoursePlanPresenter(this);
    }

    @Override
    public void showCourseProgress() {

    }

    @Override
    public void hideCourseProgress() {

    }

    @Override
    public void showCourseEmpty() {

    }

    @Override
    public void showCourseError() {

    }

    @Override
    public void showCourseData(CourseData courseData) {

    }

    @Override
    public void showCourseRetry() {

    }

    @Override
    public void onCourseUpdated(CourseData courseData) {

    }

    @Override
    public void showCourseSuccess() {

    }

    @Override
    public void showCourseNetworkError() {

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
    public void showCourseBack() {
        // Empties the list and ends both spinners, marking the refresh as unsuccessful. The page
        // and hasNextPage are left as they were.
        warmUpDetails.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showCourseCancel() {

    }

    @Override
    public void showCourseComplete() {

    }

    @Override
    public void showCourseHistory() {

    }

    @Override
    public void showPlanContents(List<PlanContent> planContents) {

    }

    @Override
    public void showPlanInfos(List<PlanInfo> infos) {

    }

    @Override
    public void showWarmUpDetail(WarmUpDetail detail) {

    }

    @Override
    public void showActionList(ActionList list) {
        if (list != null) {
            // The server's pageNum, not the local page field, picks replace or append. A 1 clears
            // and refills, as after a filter change. Any other value appends, so page 2 adds its
            // up to 20 items after the first 20.
            if (list.getPageNum() == 1) { // 第一页，刷新
                String isNext = list.getIsNextPage();
                // Only "y", in either case, means more pages. A null or any other value stops
                // further load-more requests.
                if (isNext != null && isNext.equalsIgnoreCase("y")) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
                List<WarmUpDetail> pageItems = list.getList();
                warmUpDetails.clear();
                if (pageItems != null && pageItems.size() > 0) {
                    warmUpDetails.addAll(pageItems);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(true); // 第一页刷新结束
            } else {
                String isNext = list.getIsNextPage();
                if (isNext != null && isNext.equalsIgnoreCase("y")) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }

                List<WarmUpDetail> pageItems = list.getList();
                if (pageItems != null && pageItems.size() > 0) {
                    warmUpDetails.addAll(pageItems);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true); // 下一页刷新结束
            }
        } else {
            hasNextPage = false;
            refreshLayout.finishRefresh(true); // 第一页刷新结束
            refreshLayout.finishLoadMore(true); // 下一页刷新结束
        }
    }

    @Override
    public void showSearchResult(CourseSearchResult result) {

    }

    @Override
    public void showCourseResult(CourseResult courseResult) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == ViewIds.rl_gender) { // 选择教官性别
            showGenderDialog();
        } else if (viewId == ViewIds.rl_part) { // 选择训练部位
            showPartDialog();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout panelLayoutBuilder) {
        // 加载下一页
        if (hasNextPage) {
            // Without a next page, the user gets a message and the footer spinner is ended so it
            // does not stay in the loading state.
            loadNextPage();
        } else {
            showMessage(getString(ResourceIds.app_no_more));
            refreshLayout.finishLoadMore(); // 把刷新动作结束
        }
    }

    /**
     * A pull-down resets paging to page 1 and keeps the current filters.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout panelLayoutBuilder) {
        // 重新从第一页加载
        reloadFirstPage();
    }

    /**
     * Builds a new dialog on each call, with ticks taken from coachSex. A tap on a gender row
     * writes coachSex at once, but the request changes only on confirm. Closing through the root
     * view therefore keeps the choice for the next dialog without reloading.
     */
    private void showGenderDialog() {
        // 自定义的Dialog
        LayoutDialog dialog = new LayoutDialog(context);
        dialog.setLayout(LayoutIds.view_options_gender_dialog, new LayoutDialog.OnViewInflatedListener() {
            @Override
            public void onViewInflated(View view) {
                RelativeLayout maleLayout = view.findViewById(ViewIds.male_layout);
                RelativeLayout femaleLayout = view.findViewById(ViewIds.female_layout);

                AppCompatImageView maleIcon = view.findViewById(ViewIds.male_iv);
                AppCompatImageView femaleIcon = view.findViewById(ViewIds.female_iv);

                TextView posButton = (TextView) view.findViewById(ViewIds.tv_pos);
                TextView titleText = (TextView) view.findViewById(ViewIds.tv_title);
                titleText.setText(getString(ResourceIds.app_choose_coach));
                // With no choice yet, neither tick is shown.
                if (coachSex != null) {
                    maleIcon.setVisibility(coachSex.booleanValue() ? View.VISIBLE : View.GONE);
                    femaleIcon.setVisibility(!coachSex.booleanValue() ? View.VISIBLE : View.GONE);
                } else {
                    maleIcon.setVisibility(View.GONE);
                    femaleIcon.setVisibility(View.GONE);
                }

                maleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        coachSex = Boolean.TRUE;
                        maleIcon.setVisibility(View.VISIBLE);
                        femaleIcon.setVisibility(View.GONE);
                    }
                });

                femaleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        coachSex = Boolean.FALSE;
                        maleIcon.setVisibility(View.GONE);
                        femaleIcon.setVisibility(View.VISIBLE);
                    }
                });

                posButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming with no gender chosen only closes the dialog. With coachSex
                        // TRUE, for example, "male" is set and the list reloads from page 1.
                        if (coachSex != null) {
                            // 重新加载教官
                            request.setCoachSex(coachSex.booleanValue() ? "male" : "female");
                            reloadFirstPage();
                        }
                        dialog.dismiss();
                    }
                });

                // A tap on the dialog's root view closes it and leaves the request as it was.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }

    /**
     * Works like the gender dialog: taps flip partSelected at once, and the request's parts are
     * rebuilt only on confirm.
     */
    private void showPartDialog() {
        // 自定义的Dialog
        LayoutDialog dialog = new LayoutDialog(context);
        dialog.setLayout(LayoutIds.view_options_part_dialog, new LayoutDialog.OnViewInflatedListener() {
            @Override
            public void onViewInflated(View view) {
                RelativeLayout part1Layout = view.findViewById(ViewIds.rl_part1);
                RelativeLayout part2Layout = view.findViewById(ViewIds.rl_part2);
                RelativeLayout part3Layout = view.findViewById(ViewIds.rl_part3);
                RelativeLayout part4Layout = view.findViewById(ViewIds.rl_part4);
                RelativeLayout part5Layout = view.findViewById(ViewIds.rl_part5);
                RelativeLayout part6Layout = view.findViewById(ViewIds.rl_part6);

                AppCompatImageView part1Icon = view.findViewById(ViewIds.iv_part1);
                AppCompatImageView part2Icon = view.findViewById(ViewIds.iv_part2);
                AppCompatImageView part3Icon = view.findViewById(ViewIds.iv_part3);
                AppCompatImageView part4Icon = view.findViewById(ViewIds.iv_part4);
                AppCompatImageView part5Icon = view.findViewById(ViewIds.iv_part5);
                AppCompatImageView part6Icon = view.findViewById(ViewIds.iv_part6);

                // The ticks show earlier choices because partSelected belongs to the activity and
                // outlives each dialog.
                part1Icon.setVisibility(partSelected[0] ? View.VISIBLE : View.GONE);
                part2Icon.setVisibility(partSelected[1] ? View.VISIBLE : View.GONE);
                part3Icon.setVisibility(partSelected[2] ? View.VISIBLE : View.GONE);
                part4Icon.setVisibility(partSelected[3] ? View.VISIBLE : View.GONE);
                part5Icon.setVisibility(partSelected[4] ? View.VISIBLE : View.GONE);
                part6Icon.setVisibility(partSelected[5] ? View.VISIBLE : View.GONE);

                TextView posButton = (TextView) view.findViewById(ViewIds.tv_pos);
                TextView titleText = (TextView) view.findViewById(ViewIds.tv_title);
                titleText.setText(getString(ResourceIds.app_choose_part));

                part1Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag, so a second tap on the same row undoes the first.
                        if (partSelected[0]) {
                            partSelected[0] = false;
                        } else {
                            partSelected[0] = true;
                        }

                        part1Icon.setVisibility(partSelected[0] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                part2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (partSelected[1]) {
                            partSelected[1] = false;
                        } else {
                            partSelected[1] = true;
                        }

                        part2Icon.setVisibility(partSelected[1] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                part3Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (partSelected[2]) {
                            partSelected[2] = false;
                        } else {
                            partSelected[2] = true;
                        }

                        part3Icon.setVisibility(partSelected[2] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                part4Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (partSelected[3]) {
                            partSelected[3] = false;
                        } else {
                            partSelected[3] = true;
                        }

                        part4Icon.setVisibility(partSelected[3] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                part5Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (partSelected[4]) {
                            partSelected[4] = false;
                        } else {
                            partSelected[4] = true;
                        }

                        part5Icon.setVisibility(partSelected[4] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                part6Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (partSelected[5]) {
                            partSelected[5] = false;
                        } else {
                            partSelected[5] = true;
                        }

                        part6Icon.setVisibility(partSelected[5] ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                posButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joins the 1-based numbers of the selected parts with commas. With rows 1
                        // and 4 selected the buffer becomes "1,4,", and dropping the trailing
                        // comma gives "1,4". With nothing selected, parts is set to null to drop
                        // the filter.
                        StringBuffer buffer = new StringBuffer();
                        int num = partSelected.length;
                        for (int i = 0; i < num; ++i) {
                            if (partSelected[i]) {
                                buffer.append((i + 1) + ",");
                            }
                        }
                        if (buffer.length() > 0) {
                            buffer.deleteCharAt(buffer.length() - 1);
                            request.setParts(buffer.toString());
                        } else {
                            request.setParts(null);
                        }
                        // Unlike the gender confirm, this always reloads, even when the selection
                        // did not change.
                        reloadFirstPage();
                        dialog.dismiss();
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }
}
