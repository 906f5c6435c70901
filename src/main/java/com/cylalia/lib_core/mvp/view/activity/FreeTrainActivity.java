/*
 * Shows the course passed in the launching intent as a detail screen: cover image, title,
 * duration, total action count, and three lists of warm-up, main-body and stretch actions. Tapping
 * any action shows loading and asks the presenter to load that action; the answer arrives through
 * showWarmUp, which hides loading and opens ActionInfoActivity. One button opens
 * FreeTrainSetActivity for a result and, when it returns OK, passes RESULT_OK back and closes this
 * screen; the other starts CoursePlayActivity with the course. initData2 fills the views that only
 * setupViews assigns, so setupViews must have run before it.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.ActionItemAdapter;
import com.cylalia.lib_core.adapter.MainActionAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import app.contract.PlanDetailView;
import app.contract.PlanListApi;

import app.presenter.PlanPresenter;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.GlideImageLoader;
import app.util.LogWriter;

import java.util.ArrayList;
import java.util.List;

public class FreeTrainActivity extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {
    private String tag = FreeTrainActivity.class.getSimpleName();
    private Button startTrainButton;
    private ImageView coverImage;
    private TextView titleText;
    private TextView descText;
    private TextView timeText;
    private TextView startButton;
    private RecyclerView warmUpRecycler;
    private RecyclerView mainRecycler;
    private RecyclerView stretchRecycler;
    private ActionItemAdapter warmUpAdapter;
    private MainActionAdapter mainAdapter;
    private ActionItemAdapter stretchAdapter;
    /**
     * Stays null when the intent carries no "data" extra; initData2 then skips all view setup,
     * leaving the screen showing only its title.
     */
    private CourseData courseData;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_free_train;
    }

    @Override
    protected void initData2(Bundle bundle) {
        // Has to run before the null check below, since it is the only place courseData is set.
        loadCourseFromIntent();

        setTitle2(getString(ResourceIds.app_free_training));
        if (courseData != null) {
            LogWriter.logTaggedSimple(tag, "");
            GlideImageLoader.getInstance(context).loadImage(courseData.getCourseHeader(), coverImage);
            titleText.setText(courseData.getCourseTitle());
            // The duration is split with whole division and remainder, e.g. 125 gives min 2 and
            // second 5, shown as 2'5'' with no zero padding.
            int min = courseData.getCourseDuration() / 60;
            int second = courseData.getCourseDuration() % 60;
            timeText.setText(min + "'" + second + "''");

            List<WarmUpDetail> warmUpDetails = courseData.getWarmUpDetail();
            List<WarmUpDetail> mainDetails = courseData.getMainBodyDetail();
            final List<WarmUpDetail> extruesDetails = courseData.getExtrudeDetail();

            // This layout manager refuses vertical scrolling, so the warm-up list never scrolls by
            // itself.
            LinearLayoutManager warmUpManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            warmUpRecycler.setLayoutManager(warmUpManager);
            warmUpAdapter = new ActionItemAdapter(context, warmUpDetails);
            warmUpRecycler.setAdapter(warmUpAdapter);
            warmUpAdapter.setOnItemClickListener(new ActionItemAdapter.ActionItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // A null list makes every tap a no-op, and the size check drops positions past
                    // the end of the list.
                    if (warmUpDetails != null && pos < warmUpDetails.size()) {
                        FreeTrainActivity.this.showLoading();
                        // The request is asynchronous; loading stays visible until showWarmUp or
                        // onPlanResume calls hideLoading.
                        presenter.loadPlanPageNext(warmUpDetails.get(pos).getActionId(), 0, false);
                    }
                }
            });


            if (mainDetails != null) {
                // Group main-body actions by their part number (1..10), skipping empty parts
                List<List<WarmUpDetail>> partGroups = new ArrayList<>();

                // Only part numbers 1 to 10 are kept, and empty parts are skipped, so an item with
                // part 0 or 11 never shows in the main list. With parts 1, 1, 3 the result is two
                // groups, [part 1, part 1] and [part 3].
                for (int i = 1; i <= 10; i++) {
                    List<WarmUpDetail> tempList = new ArrayList<>();
                    for (WarmUpDetail item : mainDetails) {
                        if (item.getWhichPart() == i) {
                            tempList.add(item);
                        }
                    }
                    if (tempList.size() > 0) {
                        partGroups.add(tempList);
                    }
                }
                // Unlike the warm-up and stretch managers, this one keeps default scrolling
                // because the override only calls super.
                LinearLayoutManager mainManager = new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return super.canScrollVertically();
                    }
                };
                mainRecycler.setLayoutManager(mainManager);
                LogWriter.logTaggedSimple(tag, "mainDetails size = " + partGroups.size());
                mainAdapter = new MainActionAdapter(context, partGroups);
                mainRecycler.setAdapter(mainAdapter);
                mainAdapter.setOnItemClickListener(new MainActionAdapter.OnPartClickListener() {
                    @Override
                    public void onActionClicked(int pPos, int mPos) {
                        // pPos indexes the non-empty groups, not the part number: in the 1, 1, 3
                        // example, pPos 1 means part 3.
                        if (partGroups != null && pPos < partGroups.size()) {
                            List<WarmUpDetail> details = partGroups.get(pPos);
                            if (details != null && mPos < details.size()) {
                                FreeTrainActivity.this.showLoading();
                                presenter.loadPlanPageNext(details.get(mPos).getActionId(), 0, false);
                            }
                        }
                    }
                });
            }

            // Same non-scrolling setup as the warm-up list, applied to the stretch actions.
            LinearLayoutManager stretchManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            stretchRecycler.setLayoutManager(stretchManager);
            stretchAdapter = new ActionItemAdapter(context, extruesDetails);
            stretchRecycler.setAdapter(stretchAdapter);
            stretchAdapter.setOnItemClickListener(new ActionItemAdapter.ActionItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // The list is final so the listener can reach it; a null list or an
                    // out-of-range position ignores the tap.
                    if (extruesDetails != null && pos < extruesDetails.size()) {
                        FreeTrainActivity.this.showLoading();
                        presenter.loadPlanPageNext(extruesDetails.get(pos).getActionId(), 0, false);
                    }
                }
            });

            // Adds the three raw list sizes, skipping null lists, e.g. 3 warm-up, 5 main and 2
            // stretch give 10. Main items dropped by the 1 to 10 grouping are still counted.
            int num = 0;
            if (warmUpDetails != null) {
                num += warmUpDetails.size();
            }
            if (mainDetails != null) {
                num += mainDetails.size();
            }
            if (extruesDetails != null) {
                num += extruesDetails.size();
            }

            // The count is passed as a string format argument to the action label.
            descText.setText(getString(ResourceIds.app_action, "" + num));
        }
    }

    /**
     * Reads the parcelable stored under "data"; without an intent or extras, courseData keeps its
     * previous value.
     */
    private void loadCourseFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                courseData = (CourseData) bundle.getParcelable("data");
            }
        }
    }

    @Override
    protected void setupViews() {
        startTrainButton = (Button) findViewById(ViewIds.btn_start_train);
        coverImage = (ImageView) findViewById(ViewIds.iv_pic);
        titleText = (TextView) findViewById(ViewIds.tv_title);
        descText = (TextView) findViewById(ViewIds.tv_des);
        timeText = (TextView) findViewById(ViewIds.tv_time);

        startButton = (TextView) findViewById(ViewIds.btn_start);

        warmUpRecycler = (RecyclerView) findViewById(ViewIds.rcy_warm_up);
        mainRecycler = (RecyclerView) findViewById(ViewIds.rcy_main);
        stretchRecycler = (RecyclerView) findViewById(ViewIds.rcy_stretch);

        // Both buttons route to this activity's onClick, which tells them apart by view id.
        startButton.setOnClickListener(this);
        startTrainButton.setOnClickListener(this);
    }

    @Override
    protected PlanListApi createPresenter2() {
        // The presenter reports results back through the PlanDetailView methods below.
        return new PlanPresenter(this);
    }

    /**
     * Most of these view callbacks are left empty; this screen uses only showWarmUp and
     * onPlanResume.
     */
    @Override
    public void showPlanExtras(List<PlanExtra> extras) {

    }

    @Override
    public void onPlanLoaded() {

    }

    @Override
    public void onPlanEmpty() {

    }

    @Override
    public void showPlanCount(int count) {

    }

    @Override
    public void showPlanDetail(PlanDetail planDetail) {

    }

    @Override
    public void showCourse(CourseData courseData, int warmCount, boolean isEmpty) {

    }

    @Override
    public void showWarmUp(WarmUpDetail warmUpDetail, int warmCount, boolean isEmpty) {
        // Ends the loading started by an action tap, then opens the detail screen for the loaded
        // action.
        hideLoading();
        ActionInfoActivity.start(context, warmUpDetail);
    }

    @Override
    public void showHistoryPlan(HistoryPlan historyPlan) {

    }

    @Override
    public void showSleepMusic(SleepMusicInfo sleepMusicInfo) {

    }

    @Override
    public void onPlanStart() {

    }

    @Override
    public void onPlanPause() {

    }

    @Override
    public void onPlanResume() {
        // The second callback here that clears the loading indicator.
        hideLoading();
    }

    @Override
    public void onPlanStop() {

    }

    @Override
    public void onPlanDone() {

    }

    @Override
    public void onPlanCancel() {

    }

    @Override
    public void onPlanEnd() {

    }

    @Override
    public void onPlanError() {

    }

    @Override
    public void onPlanRetry() {

    }

    @Override
    public void onPlanRefresh() {

    }

    @Override
    public void showPlanList(List<PlanDetail> planList) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the id checks below only add this screen's two
        // buttons.
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.btn_start_train) {
            Intent intent = new Intent(context, FreeTrainSetActivity.class);
            // Request code 1000 is the one onActivityResult checks.
            startActivityForResult(intent, 1000);
        } else if (id == ViewIds.btn_start) {
            // Passes courseData even when it is null, together with the fixed value 4.
            CoursePlayActivity.start6(context, courseData, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWriter.logTaggedSimple("hq", "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // A canceled result or any other request code leaves this screen open.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Passes the OK on to whoever opened this screen, then closes it, so finishing the
            // setup screen returns the user past this one.
            setResult(RESULT_OK);
            finish();
        }
    }
}
