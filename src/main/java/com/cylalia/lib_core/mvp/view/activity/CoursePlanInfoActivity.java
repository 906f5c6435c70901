/*
 * Shows one training plan, passed in as a PlanInfo under the "data" extra, as a list of seven-day
 * weeks, and sends the user's actions on it to CoursePlanPresenter. Checking a day in the adapter
 * records the check state, shows loading and asks the presenter for that day's course, which
 * arrives through showCourseData and opens CourseInfoActivity. The share button is reused as a
 * menu button whose popup opens the plan history, the plan settings screen, or a confirm dialog
 * that asks the presenter to end the plan. showCourseHistory, and an OK result from the settings
 * screen, both return RESULT_OK and close this screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.CoursePlanAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanDetail;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.widgets.CustomPopupWindow;
import com.cylalia.lib_core.widgets.MessageDialogBuilder;

import app.contract.CourseDetailView;
import app.contract.CourseView2;

import app.presenter.CoursePlanPresenter;

import app.util.LogWriter;

import java.util.ArrayList;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.DrawableIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

public class CoursePlanInfoActivity extends BaseBluetoothDataActivity<CourseView2> implements CourseDetailView {

    private RecyclerView planRecycler;
    private CoursePlanAdapter planAdapter;

    /**
     * Kept so showPopup can refuse to open a second popup while one is showing, and so the row
     * handlers can dismiss it.
     */
    private CustomPopupWindow popupWindow;
    private PlanInfo planInfo;
    /**
     * Weeks of the plan, seven PlanDetail entries each; this same list object is handed to the
     * adapter's constructor and filled later in initData2.
     */
    private List<List<PlanDetail>> weekGroups;

    /**
     * Check state from the last adapter callback, read later in showCourseData when the course
     * screen is launched.
     */
    private boolean isPlanSelected;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_plan_info;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Must run before the grouping below, which reads planInfo; planInfo stays null when the
        // intent carries no extras.
        loadPlanFromIntent();
        setTitle2(getString(ResourceIds.app_21_day_plan));
        // The share button is turned into a menu button; onShareClick opens the popup anchored to
        // it.
        Bitmap moreView = BitmapFactory.decodeResource(context.getResources(), DrawableIds.icon_more);
        shareButton.setImageBitmap(moreView);
        shareButton.setVisibility(View.VISIBLE);

        planRecycler.setLayoutManager(new LinearLayoutManager(context));
        weekGroups = new ArrayList<>();
        planAdapter = new CoursePlanAdapter(context, weekGroups);
        planAdapter.setItemClickListener(new CoursePlanAdapter.OnChildItemClickListener() {
            @Override
            public void onChildCheckChanged(int pos, boolean isChecked) {
                // Stored before the request so that showCourseData, called back later, knows which
                // check state triggered it.
                isPlanSelected = isChecked;
                showLoading();
                presenter.showCourseData(pos);
            }
        });

        planRecycler.setAdapter(planAdapter);

        if (planInfo != null) {
            List<PlanDetail> details = planInfo.getPlanDetail();
            if (details != null && details.size() > 0) {
                // split the plan days into weeks of seven days
                int groupCount = details.size() / 7;
                List<List<PlanDetail>> groups = new ArrayList<>();
                // Integer division drops any partial week: 20 days give groupCount 2, so days 0 to
                // 13 fill two weeks and days 14 to 19 are not grouped, while fewer than 7 days
                // give no weeks.
                for (int i = 0; i < groupCount; i++) {
                    List<PlanDetail> group = new ArrayList<>();
                    for (int j = 0; j < 7; j++) {
                        // Index into the full day list, for example week i = 1, day j = 3 reads
                        // entry 10.
                        int pos = 7 * i + j;
                        group.add(details.get(pos));
                    }
                    groups.add(group);
                }
                weekGroups.addAll(groups);
            }
        }
    }

    @Override
    protected CourseView2 createPresenter2() {
        return new CoursePlanPresenter(this);
    }

    @Override
    protected void setupViews() {
        planRecycler = (RecyclerView) findViewById(ViewIds.rcy_plan);
    }

    private void loadPlanFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The key "data" matches the one bindPopupItems writes when it starts
                // CoursePlanSetActivity2.
                planInfo = (PlanInfo) bundle.getParcelable("data");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWriter.logTaggedSimple("hq", "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // 1000 is the request code bindPopupItems uses for CoursePlanSetActivity2; an OK from
        // there is passed on to this screen's caller and this screen closes.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


    private void showEndPlanDialog() {
        MessageDialogBuilder builder = new MessageDialogBuilder(this).build();
        builder.setMessage(getString(ResourceIds.app_end_plan_des));
        builder.setPositiveButton(getString(ResourceIds.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                showLoading();
                // Ends the plan by its id through the presenter; the loading shown here is cleared
                // only by a callback that calls hideLoading.
                presenter.onCourseDeleted(planInfo.getPlanId());
            }
        });

        builder.setNegativeButton(getString(ResourceIds.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        builder.show();

    }

    @Override
    protected void onShareClick() {
        super.onShareClick();
        showPopup(shareButton);
    }

    private void showPopup(View view) {
        // Tapping the menu button again while the popup is open does nothing, so popups never
        // stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // Outer reference for the anonymous listener, which hands the inflated popup view to
        // bindPopupItems.
        final CoursePlanInfoActivity activity = this;
        popupWindow = new CustomPopupWindow.Builder(context)
                .setBackgroundAlpha(1.0f)
                .setView(LayoutIds.view_course_pop)
                .setAnimationStyle(R.style.Pop_Anim_Down)
                .setItemListener(new CustomPopupWindow.PopupWindowItemListener() {
                    @Override
                    public void onPopInfosViewSetListener(View view, int layouId) {
                        activity.bindPopupItems(view, layouId);
                    }
                })
                .setOutsideTouchable(true).build();

        popupWindow.showAsDropDown(view);
    }

    /**
     * Wires the three popup rows to history, settings and end-plan; each handler dismisses the
     * popup before acting.
     */
    private void bindPopupItems(View contentView, int layoutResId) {
        RelativeLayout itemData = (RelativeLayout) contentView.findViewById(ViewIds.rl_data);
        RelativeLayout itemClock = (RelativeLayout) contentView.findViewById(ViewIds.rl_clock);
        RelativeLayout itemDelete = (RelativeLayout) contentView.findViewById(ViewIds.rl_delete);

        itemData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                CourseHistoryInfoActivity.startHistoryInfo(context, planInfo);
            }
        });
        itemClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, CoursePlanSetActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", planInfo);
                intent.putExtras(bundle);
                // Started for a result with code 1000, so onActivityResult can close this screen
                // when that screen returns RESULT_OK.
                startActivityForResult(intent, 1000);
            }
        });
        itemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showEndPlanDialog();
            }
        });
    }

    @Override
    public void showCourseData(CourseData data) {
        hideLoading();
        if (planInfo != null && data != null) {
            // Tags the returned course with the current plan's id before passing it on; skipped
            // when either value is null.
            data.setPlanId(planInfo.getPlanId());
        }

        // The flag passed is the inverse of the check state recorded in the adapter callback.
        CourseInfoActivity.start(context, data, !isPlanSelected, 2);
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
        // Clears loading, then shows the end-plan failure message.
        hideLoading();
        showMessage(getString(ResourceIds.app_end_plan_fail));
    }

    @Override
    public void hideCourseProgress() {

    }

    @Override
    public void showCourseSuccess() {

    }

    @Override
    public void showCourseComplete() {

    }

    @Override
    public void showCourseRetry() {

    }

    @Override
    public void onCourseStart() {
        // Only clears the loading indicator.
        hideLoading();
    }

    @Override
    public void onCourseStop() {

    }

    @Override
    public void hideCourseLoading() {

    }

    @Override
    public void showPlanInfos(List<PlanInfo> plans) {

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
        // Hides loading, reports RESULT_OK to the caller and closes, the same outcome
        // onActivityResult produces for request 1000.
        hideLoading();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCourseResult(CourseResult courseResult) {

    }

    @Override
    public void showSearchResult(CourseSearchResult searchResult) {

    }
}
