/*
 * Shows a past plan as a horizontal strip of plan days above a list of that day's training items.
 * The PlanInfo arrives as the "data" parcelable put there by startHistoryInfo. initData2 fills the
 * header with the plan's date range, builds both adapters, and loads the first day. Selecting a
 * day clears the item list and either shows the rest-day placeholder or asks the presenter for
 * that day's contents. showPlanContents and showCourseComplete fill the list or show the no-data
 * placeholder.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.HistoryPlanItemAdapter;
import com.cylalia.lib_core.adapter.PlanDayAdapter4;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.CourseResult;
import com.cylalia.lib_core.bean.course.CourseSearchResult;
import com.cylalia.lib_core.bean.course.PlanDetail;
import com.cylalia.lib_core.bean.course.PlanInfo;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.ActionList;
import com.cylalia.lib_core.http.bean.PlanContent;

import app.contract.CourseView2;
import app.contract.CourseDetailView;

import app.presenter.CoursePlanPresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

/**
 * 历史计划信息
 */
public class CourseHistoryInfoActivity extends BaseBluetoothDataActivity<CourseView2> implements CourseDetailView {


    private RecyclerView rcy_plan_item;
    private ImageButton ib_back;
    private RadioButton rb_state;
    private ImageView iv_head_img;
    private TextView tv_title;
    private TextView tv_des;
    private RelativeLayout rl_data_empty;
    private ImageView iv_no_data;
    private TextView tv_empty_des;

    private PlanDayAdapter4 weekAdapter;
    private RecyclerView vp_week;


    private PlanInfo planInfo;
    private HistoryPlanItemAdapter planItemAdapter;
    private List<PlanDetail> planDetails;
    private List<PlanContent> contentList;

    /**
     * Leaves planInfo null when there are no extras or no "data" entry. initData2 then skips the
     * header text and shows an empty day strip.
     */
    private void getPlanInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                planInfo = b.getParcelable("data");
            }
        }
    }

    /**
     * 启动当前页面
     *
     * @param context  上下文
     * @param planInfo
     */
    public static void startHistoryInfo(Context context, PlanInfo planInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", planInfo);
        intent.putExtras(bundle);
        intent.setClass(context, CourseHistoryInfoActivity.class);
        context.startActivity(intent);


    }

    @Override
    protected CourseView2 createPresenter2() {
        return new CoursePlanPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_plan_history_info;
    }

    /**
     * Uses views found in setupViews, so that lookup must already have run. The order matters:
     * planDetails is built before the week adapter wraps it, and contentList is created before any
     * day is loaded into it.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {

        getPlanInfo();
        tv_title.setText(ResourceIds.app_21_day_plan);
        iv_head_img.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.history_plan_backdrop));

        planDetails = new ArrayList<>();

        if (planInfo != null) {
            List<PlanDetail> details = planInfo.getPlanDetail();
            // Day data comes from getPlanDetail when present, otherwise from getPlanDetails.
            if (details != null) {
                planDetails.addAll(details);
            } else {
                planDetails.addAll(planInfo.getPlanDetails());
            }
            int planStatus = planInfo.getPlanStatus();
            // Plans whose status is not 1 show the state marker and end on the actual end time.
            // Status 1 hides the marker and ends on the planned end time.
            if (planStatus != 1) {
                rb_state.setVisibility(View.VISIBLE);
                // A start time of 0 means the timestamp fields hold the dates instead. Each value
                // is in milliseconds and is divided by 1000 into a seconds string for
                // formatSecondsWithPattern.
                if (planInfo.getStartTime() == 0) {
                    tv_des.setText(DateUtils.formatSecondsWithPattern(planInfo.getStartTimestamp() / 1000 + "", getString(ResourceIds.app_date_format)) + "/" +
                            DateUtils.formatSecondsWithPattern(planInfo.getActualEndTimestamp() / 1000 + "", getString(ResourceIds.app_date_format)));

                } else {
                    tv_des.setText(DateUtils.formatSecondsWithPattern(planInfo.getStartTime() / 1000 + "", getString(ResourceIds.app_date_format)) + "/" +
                            DateUtils.formatSecondsWithPattern(planInfo.getActualEndTime() / 1000 + "", getString(ResourceIds.app_date_format)));

                }
            } else {
                rb_state.setVisibility(View.GONE);
                if (planInfo.getStartTime() == 0) {
                    tv_des.setText(DateUtils.formatSecondsWithPattern(planInfo.getStartTimestamp() / 1000 + "", getString(ResourceIds.app_date_format)) + "/" +
                            DateUtils.formatSecondsWithPattern(planInfo.getEndTimestamp() / 1000 + "", getString(ResourceIds.app_date_format)));

                } else {
                    tv_des.setText(DateUtils.formatSecondsWithPattern(planInfo.getStartTime() / 1000 + "", getString(ResourceIds.app_date_format)) + "/" +
                            DateUtils.formatSecondsWithPattern(planInfo.getEndTime() / 1000 + "", getString(ResourceIds.app_date_format)));

                }
            }

        }
        //周训练横向展览
        vp_week.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter shares the planDetails list, so the day strip shows whatever that list
        // holds.
        weekAdapter = new PlanDayAdapter4(context, planDetails);
        vp_week.setAdapter(weekAdapter);
        weekAdapter.setOnItemClickListener(new PlanDayAdapter4.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Marks the tapped day and redraws the strip so the selection moves there.
                weekAdapter.setSelectedPosition(position);
                weekAdapter.notifyDataSetChanged();
                if (planDetails != null && planDetails.size() > 0) {
                    PlanDetail currentPlanDetail = planDetails.get(position);
                    // Rest days never query the presenter. The list is emptied and the rest
                    // placeholder is shown instead.
                    if (currentPlanDetail.isOffDay()) {
                        contentList.clear();
                        planItemAdapter.notifyDataSetChanged();
                        rl_data_empty.setVisibility(View.VISIBLE);
                        iv_no_data.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.rest_backdrop));
                        tv_empty_des.setText(ResourceIds.app_plan_rest);
                    } else {
                        // The list is emptied before the request so that showPlanContents, which
                        // appends, does not mix in the previous day's items. The placeholder stays
                        // as it was until the contents arrive.
                        contentList.clear();
                        planItemAdapter.notifyDataSetChanged();
                        // The query covers one day from its start. For example, date + 86,400,000
                        // − 60,000 gives date + 86,340,000 ms, one minute short of the next day.
                        presenter.showPlanContents(planInfo.getPlanId(), currentPlanDetail.getDate(), currentPlanDetail.getDate() + 24 * 60 * 60 * 1000 - 60 * 1000);
                    }
                }
            }
        });

        //训练项 列表
        contentList = new ArrayList<>();
        // The item adapter also shares contentList, so clearing or appending to it followed by
        // notifyDataSetChanged updates the list.
        rcy_plan_item.setLayoutManager(new LinearLayoutManager(context));
        planItemAdapter = new HistoryPlanItemAdapter(context, contentList);
        rcy_plan_item.setAdapter(planItemAdapter);


        // The first day is loaded on open with the same rest-day and query rules as a tap, but
        // without marking a selection. A plan with no days loads nothing.
        if (planDetails.size() > 0) {
            PlanDetail currentPlanDetail = planDetails.get(0);
            if (currentPlanDetail.isOffDay()) {
                rl_data_empty.setVisibility(View.VISIBLE);
                iv_no_data.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.rest_backdrop));

                tv_empty_des.setText(ResourceIds.app_plan_rest);
            } else {
                presenter.showPlanContents(planInfo.getPlanId(), currentPlanDetail.getDate(), currentPlanDetail.getDate() + 24 * 60 * 60 * 1000 - 60 * 1000);
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).navigationBarColor(ColorRes.color_write).navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    protected void setupViews() {
        ib_back = findViewById(ViewIds.ib_back);
        iv_head_img = findViewById(ViewIds.iv_head_img);
        tv_title = findViewById(ViewIds.tv_title);
        tv_des = findViewById(ViewIds.tv_des);
        vp_week = findViewById(ViewIds.vp_week);
        rcy_plan_item = findViewById(ViewIds.rcy_plan_item);
        rl_data_empty = findViewById(ViewIds.rl_data_empty);
        iv_no_data = findViewById(ViewIds.iv_no_data);
        tv_empty_des = findViewById(ViewIds.tv_empty_des);
        rb_state = findViewById(ViewIds.rb_state);
        ib_back.setOnClickListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void showCourseResult(CourseResult result) {

    }

    @Override
    public void showCourseData(CourseData course) {

    }

    @Override
    public void onCourseUpdated(CourseData course) {

    }

    @Override
    public void showCourseProgress() {

    }

    @Override
    public void hideCourseProgress() {

    }

    @Override
    public void showCourseSuccess() {

    }

    @Override
    public void hideCourseLoading() {

    }

    @Override
    public void showCourseEmpty() {

    }

    @Override
    public void showCourseError() {

    }

    @Override
    public void showCourseNetworkError() {

    }

    @Override
    public void showCourseRetry() {

    }

    @Override
    public void onCourseStart() {

    }

    @Override
    public void onCourseStop() {

    }


    @Override
    public void showPlanInfos(List<PlanInfo> planInfoList) {

    }

    /**
     * Shows the same waiting placeholder as an empty result from showPlanContents.
     */
    @Override
    public void showCourseComplete() {
        rl_data_empty.setVisibility(View.VISIBLE);
        iv_no_data.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.wait_backdrop));

        tv_empty_des.setText(ResourceIds.app_plan_no_data);
    }

    @Override
    public void showCourseBack() {

    }

    @Override
    public void showCourseHistory() {

    }

    @Override
    public void showCourseCancel() {

    }

    /**
     * Appends to contentList instead of replacing it, so it relies on the caller having cleared
     * the list for a new day. A non-empty result hides the placeholder; an empty one shows the
     * waiting placeholder.
     */
    @Override
    public void showPlanContents(List<PlanContent> planContentList) {


        if (planContentList.size() > 0) {
            contentList.addAll(planContentList);
            planItemAdapter.notifyDataSetChanged();
            rl_data_empty.setVisibility(View.INVISIBLE);

        } else {
            rl_data_empty.setVisibility(View.VISIBLE);
            iv_no_data.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.wait_backdrop));

            tv_empty_des.setText(ResourceIds.app_plan_no_data);
        }
    }

    @Override
    public void showActionList(ActionList actionList) {

    }

    @Override
    public void showWarmUpDetail(WarmUpDetail warmUpDetail) {

    }

    @Override
    public void showSearchResult(CourseSearchResult result) {

    }

    /**
     * Only the back button has a listener in setupViews, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        }

    }


}
