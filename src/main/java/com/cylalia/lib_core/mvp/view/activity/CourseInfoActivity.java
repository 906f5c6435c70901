/*
 * Shows the details of one course passed in through the launching Intent and lets the user open
 * any of its actions or start the whole course. start() packs the course, a lock flag and a source
 * code into the Intent, and parseIntent() reads them back under the same keys. initData2 fills the
 * header views and builds three lists: warm-up, main body grouped by part, and stretch. Tapping an
 * action shows a loading state and asks the presenter for that action. The presenter answers
 * through showWarmUp, which hides the loading state and opens ActionInfoActivity. The start button
 * hands the course and the source to CoursePlayActivity.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.PlanDetailView;
import app.contract.PlanListApi;
import app.presenter.PlanPresenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.MathUtils;

import com.cylalia.lib_core.adapter.ActionItemAdapter;
import com.cylalia.lib_core.adapter.MainActionAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {

    private String       TAG = CourseInfoActivity.class.getSimpleName();
    private Button       startButton;
    private ImageView    picView;
    private TextView     typeText;
    private TextView     titleText;
    private TextView     levelText;
    private TextView     timeText;
    private TextView     calorieText;
    private RecyclerView warmUpRecycler;
    private RecyclerView mainRecycler;
    private RecyclerView stretchRecycler;
    private CourseData   courseData;
    /**
     * When true, the start button is disabled and shows the "enable" label instead of the normal
     * start label.
     */
    private boolean      lockEnabled;
    /**
     * Caller-supplied code that is passed through unchanged to CoursePlayActivity.start6 when
     * training starts.
     */
    private int          source;
    private MainActionAdapter mainAdapter;
    private ActionItemAdapter warmUpAdapter;
    private ActionItemAdapter stretchAdapter;

    /**
     * Reads the extras written by start(). If the "lock" or "source" key is absent, the defaults
     * are false and 1. courseData stays null if there is no "data" parcel, and initData2 then
     * leaves the screen unfilled.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            lockEnabled = intent.getBooleanExtra("lock", false);
            source = intent.getIntExtra("source", 1);
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                courseData = bundle.getParcelable("data");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_course_info;
    }

    @Override
    protected PlanListApi createPresenter2() {
        return new PlanPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        parseIntent();
        // Everything below needs the parcelled course, so without it no header, list or click
        // handler is set up.
        if (courseData != null) {
            LogWriter.logTagged(TAG, "");
            setTitle2(courseData.getCourseTitle());
            if (lockEnabled) {
                startButton.setEnabled(false);
                startButton.setText(ResourceIds.app_start_train_enable);
            } else {
                startButton.setEnabled(true);
                startButton.setText(ResourceIds.app_start_train);
            }
            GlideImageLoader.getInstance(context).loadImage(courseData.getCourseHeader(), picView);
            // Course types 1 to 6 map to the labels type0 to type5. Any other value leaves
            // typeText with its layout text.
            switch (courseData.getCourseType()) {
                case 1:
                    typeText.setText(getText(ResourceIds.app_sport_type0));
                    break;
                case 2:
                    typeText.setText(getText(ResourceIds.app_sport_type1));
                    break;
                case 3:
                    typeText.setText(getText(ResourceIds.app_sport_type2));
                    break;
                case 4:
                    typeText.setText(getText(ResourceIds.app_sport_type3));
                    break;
                case 5:
                    typeText.setText(getText(ResourceIds.app_sport_type4));
                    break;
                case 6:
                    typeText.setText(getText(ResourceIds.app_sport_type5));
                    break;
            }
            titleText.setText(courseData.getCourseTitle());
            levelText.setText(courseData.getCourseDifficulty());
            // Duration is in seconds and is shown as minutes and seconds without zero padding,
            // e.g. 125 gives 2 and 5, displayed as 2'5''.
            int min = courseData.getCourseDuration() / 60;
            int sec = courseData.getCourseDuration() % 60;
            timeText.setText(min + "'" + sec + "''");
            // The raw calorie value is divided by 1000 and rounded to two decimals, e.g. 12345
            // becomes 12.345 before rounding.
            calorieText.setText(String.valueOf(MathUtils.round(courseData.getCal() / 1000f, 2)));
            List<WarmUpDetail> warmUpDetails = courseData.getWarmUpDetail();
            List<WarmUpDetail> mainDetails = courseData.getMainBodyDetail();
            List<WarmUpDetail> stretchDetails = courseData.getExtrudeDetail();
            // This list cannot scroll vertically on its own. The stretch list below is set up the
            // same way.
            warmUpRecycler.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The list may be null here. The click handler therefore checks for null and the index
            // range before reading an item.
            warmUpAdapter = new ActionItemAdapter(context, warmUpDetails);
            warmUpRecycler.setAdapter(warmUpAdapter);
            warmUpAdapter.setOnItemClickListener(new ActionItemAdapter.ActionItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (warmUpDetails != null && position < warmUpDetails.size()) {
                        showLoading();
                        // Only the action id is sent. The reply arrives later through showWarmUp,
                        // which clears the loading state shown just above.
                        presenter.loadPlanPageNext(warmUpDetails.get(position).getActionId(), 0, false);
                    }
                }
            });
            if (mainDetails != null) {
                // group the main body actions by their part number (1..10), skipping empty parts
                List<List<WarmUpDetail>> allDetail = new ArrayList<>();
                // Only parts numbered 1 to 10 are collected, in ascending order, and any action
                // with another part number is left out. Empty parts are dropped, so a group's
                // index is not its part number. For example, parts 1, 1, 3 yield two groups, [1,
                // 1] and [3].
                for (int i = 1; i <= 10; i++) {
                    List<WarmUpDetail> details = new ArrayList<>();
                    for (WarmUpDetail detail : mainDetails) {
                        if (detail.getWhichPart() == i) {
                            details.add(detail);
                        }
                    }
                    if (details.size() > 0) {
                        allDetail.add(details);
                    }
                }
                // Unlike the warm-up and stretch lists, the main list keeps the default vertical
                // scrolling.
                mainRecycler.setLayoutManager(new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return super.canScrollVertically();
                    }
                });
                LogWriter.logTagged(TAG, "mainDetails size = " + allDetail.size());
                mainAdapter = new MainActionAdapter(context, allDetail);
                mainRecycler.setAdapter(mainAdapter);
                mainAdapter.setOnItemClickListener(new MainActionAdapter.OnPartClickListener() {
                    @Override
                    public void onActionClicked(int groupPosition, int childPosition) {
                        // Positions are checked against the grouped lists built above, not against
                        // mainDetails, because the adapter reports positions in the grouped
                        // structure.
                        if (allDetail != null && groupPosition < allDetail.size()) {
                            List<WarmUpDetail> detail = allDetail.get(groupPosition);
                            if (detail != null && childPosition < detail.size()) {
                                showLoading();
                                presenter.loadPlanPageNext(detail.get(childPosition).getActionId(), 0, false);
                            }
                        }
                    }
                });
            }
            stretchRecycler.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            stretchAdapter = new ActionItemAdapter(context, stretchDetails);
            stretchRecycler.setAdapter(stretchAdapter);
            stretchAdapter.setOnItemClickListener(new ActionItemAdapter.ActionItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (stretchDetails != null && position < stretchDetails.size()) {
                        showLoading();
                        presenter.loadPlanPageNext(stretchDetails.get(position).getActionId(), 0, false);
                    }
                }
            });
        }
    }

    @Override
    protected void setupViews() {
        // The views are bound here and used later by initData2, so the ids must exist in
        // activity_course_info.
        startButton = findViewById(ViewIds.btn_start_train);
        picView = findViewById(ViewIds.iv_pic);
        typeText = findViewById(ViewIds.tv_title);
        titleText = findViewById(ViewIds.tv_des);
        levelText = findViewById(ViewIds.tv_level);
        timeText = findViewById(ViewIds.tv_time);
        calorieText = findViewById(ViewIds.tv_calc);
        warmUpRecycler = findViewById(ViewIds.rcy_warm_up);
        mainRecycler = findViewById(ViewIds.rcy_main);
        stretchRecycler = findViewById(ViewIds.rcy_stretch);
        // Clicks go to this activity's onClick, which calls the base handler before checking for
        // the start button.
        startButton.setOnClickListener(this);
    }

    @Override
    public void showCourse(CourseData data, int type, boolean reload) {

    }

    @Override
    public void showPlanList(List<PlanDetail> planList) {

    }

    @Override
    public void showPlanDetail(PlanDetail planDetail) {

    }

    @Override
    public void showPlanExtras(List<PlanExtra> planExtras) {

    }

    @Override
    public void showPlanCount(int count) {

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
        // Hides the loading state too, as showWarmUp does after an action request.
        hideLoading();
    }

    @Override
    public void onPlanEnd() {

    }

    @Override
    public void onPlanError() {
    }

    @Override
    public void onPlanStop() {

    }

    @Override
    public void onPlanRetry() {

    }

    @Override
    public void showHistoryPlan(HistoryPlan planHistory) {

    }

    @Override
    public void onPlanRefresh() {

    }

    @Override
    public void showWarmUp(WarmUpDetail warmUpDetail, int type, boolean reload) {
        // Answer to loadPlanPageNext: the loading state started by the click is cleared before the
        // action screen opens.
        hideLoading();
        ActionInfoActivity.start(context, warmUpDetail);
    }

    @Override
    public void onPlanDone() {
    }

    @Override
    public void onPlanCancel() {

    }

    @Override
    public void onPlanLoaded() {

    }

    @Override
    public void onPlanEmpty() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.btn_start_train) {
            // Starts playback even when courseData is null, because this handler does not check
            // it.
            CoursePlayActivity.start6(context, courseData, source);

        }
    }

    /**
     * Writes the extras under the keys "lock", "source" and "data" that parseIntent() reads back.
     * A change to either side must keep the keys in step.
     */
    public static void start(Context context, CourseData courseData, boolean lock, int source) {
        Intent intent = new Intent();
        intent.setClass(context, CourseInfoActivity.class);
        intent.putExtra("lock", lock);
        intent.putExtra("source", source);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", courseData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
