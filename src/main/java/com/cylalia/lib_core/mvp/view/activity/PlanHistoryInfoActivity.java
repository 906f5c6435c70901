/*
 * Shows a read-only view of one past plan, identified by an int id from the launching intent.
 * setupViews binds the views first. initData2 then builds a horizontal day strip and a vertical
 * list of the chosen day's items, and asks the presenter for the plan detail. Both lists are
 * shared with their adapters and refilled in place. showPlanDetail fills the header, reloads the
 * days and shows the first day; tapping a day runs the same selection rules for that index. Rest
 * days and days without items hide the list behind an empty-state panel with a picture and a
 * message, and every other PlanDetailView callback here does nothing.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.HistoryPlanItemAdapter;
import com.cylalia.lib_core.adapter.PlanDayAdapter3;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.course.CourseData;
import com.cylalia.lib_core.bean.course.WarmUpDetail;
import com.cylalia.lib_core.http.bean.HistoryPlan;
import com.cylalia.lib_core.http.bean.PlanContent;
import com.cylalia.lib_core.http.bean.PlanDetail;
import com.cylalia.lib_core.http.bean.PlanExtra;
import com.cylalia.lib_core.http.bean.PlanInfo;
import com.cylalia.lib_core.http.bean.SleepMusicInfo;

import app.contract.PlanDetailView;
import app.contract.PlanListApi;

import app.presenter.PlanPresenter;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * PlanListApi is the presenter contract; createPresenter2 supplies a PlanPresenter bound to this
 * view, and initData2 uses it as presenter.
 */
public class PlanHistoryInfoActivity extends BaseBluetoothDataActivity<PlanListApi> implements PlanDetailView {
    private ImageButton ibBack;
    private ImageView ivHeadImg;
    private TextView tvTitle;
    private TextView tvDes;
    private RecyclerView vpWeek;
    private PlanDayAdapter3 dayAdapter;
    private RecyclerView rcyPlanItem;
    private RelativeLayout rlDataEmpty;
    private ImageView ivNoData;
    private TextView tvEmptyDes;

    /**
     * Taken from the "id" extra; it falls back to 1 when the extra is absent and stays 0 when
     * there is no intent at all.
     */
    private int planId;
    private HistoryPlanItemAdapter planItemAdapter;
    /**
     * Owned jointly with planItemAdapter: it is cleared and refilled in place, never reassigned
     * after initData2, so the adapter keeps seeing the same instance.
     */
    private List<PlanContent> contentList;
    /**
     * One entry per day, shared with dayAdapter in the same way; an adapter position is used
     * directly as an index into this list.
     */
    private List<PlanInfo> planList;

    /**
     * The id travels under the key "id", which readIntentId reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(context, PlanHistoryInfoActivity.class);
        context.startActivity(intent);
    }

    private void readIntentId() {
        Intent intent = getIntent();
        if (intent != null) {
            planId = intent.getIntExtra("id", 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_plan_history_info;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Must run before the request at the end of this method, which sends planId.
        readIntentId();

        planList = new ArrayList<>();
        // vpWeek is already bound here because setupViews assigns it.
        vpWeek.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        dayAdapter = new PlanDayAdapter3(context, planList);
        vpWeek.setAdapter(dayAdapter);
        dayAdapter.setOnItemClickListener(new PlanDayAdapter3.OnDayClickListener() {
            @Override
            public void onDayClick(int position) {
                // The highlight moves and the whole strip is redrawn before the data checks, so
                // the old selection clears even if nothing else changes.
                dayAdapter.setSelectedPosition(position);
                dayAdapter.notifyDataSetChanged();
                if (planList != null && planList.size() > 0) {
                    PlanInfo plan = planList.get(position);
                    String offDay = plan.getOffDay();
                    // offDay is a string flag: only the exact text "true" marks a rest day, and
                    // any other value is handled as a training day.
                    if (offDay.equals("true")) {
                        // On a rest day the item list is emptied and the panel shows rest_backdrop
                        // with the app_plan_rest text.
                        contentList.clear();
                        planItemAdapter.notifyDataSetChanged();
                        rlDataEmpty.setVisibility(View.VISIBLE);
                        ivNoData.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.rest_backdrop));
                        tvEmptyDes.setText(ResourceIds.app_plan_rest);
                    } else {
                        // On a training day that day's items replace the old ones. If the copy is
                        // empty, the panel shows wait_backdrop with app_plan_no_data.
                        contentList.clear();
                        List<PlanContent> list = plan.getContentList();
                        contentList.addAll(list);
                        planItemAdapter.notifyDataSetChanged();
                        if (contentList.size() > 0) {
                            rlDataEmpty.setVisibility(View.INVISIBLE);
                        } else {
                            rlDataEmpty.setVisibility(View.VISIBLE);
                            ivNoData.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.wait_backdrop));
                            tvEmptyDes.setText(ResourceIds.app_plan_no_data);
                        }
                    }
                }
            }
        });

        // Created after the listener is registered, but no tap can reach the listener first,
        // because the day list stays empty until showPlanDetail fills it.
        contentList = new ArrayList<>();
        rcyPlanItem.setLayoutManager(new LinearLayoutManager(context));
        planItemAdapter = new HistoryPlanItemAdapter(context, contentList);
        rcyPlanItem.setAdapter(planItemAdapter);

        // Only showPlanDetail reacts to the reply; it fills the header and both lists.
        presenter.loadPlanDetail(planId);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text, a color_write navigation bar and dark navigation icons; init()
        // applies the settings.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    /**
     * Like every empty callback below, this presenter event is ignored on this screen.
     */
    @Override
    public void onPlanLoaded() {

    }

    @Override
    protected void setupViews() {
        ibBack = (ImageButton) findViewById(ViewIds.ib_back);
        ivHeadImg = (ImageView) findViewById(ViewIds.iv_head_img);
        tvTitle = (TextView) findViewById(ViewIds.tv_title);
        tvDes = (TextView) findViewById(ViewIds.tv_des);
        vpWeek = (RecyclerView) findViewById(ViewIds.vp_week);
        rcyPlanItem = (RecyclerView) findViewById(ViewIds.rcy_plan_item);
        rlDataEmpty = (RelativeLayout) findViewById(ViewIds.rl_data_empty);
        ivNoData = (ImageView) findViewById(ViewIds.iv_no_data);
        tvEmptyDes = (TextView) findViewById(ViewIds.tv_empty_des);

        // The tap reaches onClick, which closes the screen.
        ibBack.setOnClickListener(this);
    }

    @Override
    public void showPlanExtras(List<PlanExtra> list) {

    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onPlanEmpty() {

    }

    @Override
    public void showPlanDetail(PlanDetail data) {
        // A null reply leaves the screen unchanged.
        if (data != null) {
            GlideImageLoader.getInstance(context).loadImage(data.getHeadImg(), ivHeadImg);

            tvTitle.setText(data.getTitle());
            // With week 4 and day 3, the format receives the strings "4" and "3".
            tvDes.setText(getString(ResourceIds.app_plan_des, ("" + data.getWeek()), ("" + data.getDay())));

            // Refilled in place so dayAdapter keeps its list reference, then redrawn.
            planList.clear();
            planList.addAll(data.getPlanList());
            dayAdapter.notifyDataSetChanged();

            if (planList != null && planList.size() > 0) {
                // Day 0 is shown by the same rules as onDayClick. setSelectedPosition is not
                // called here.
                PlanInfo plan = planList.get(0);
                String offDay = plan.getOffDay();
                if (offDay.equals("true")) {
                    contentList.clear();
                    planItemAdapter.notifyDataSetChanged();
                    rlDataEmpty.setVisibility(View.VISIBLE);
                    ivNoData.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.rest_backdrop));
                    tvEmptyDes.setText(ResourceIds.app_plan_rest);
                } else {
                    contentList.clear();
                    List<PlanContent> list = plan.getContentList();
                    contentList.addAll(list);
                    planItemAdapter.notifyDataSetChanged();
                    if (contentList.size() > 0) {
                        rlDataEmpty.setVisibility(View.INVISIBLE);
                    } else {
                        rlDataEmpty.setVisibility(View.VISIBLE);
                        ivNoData.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.wait_backdrop));
                        tvEmptyDes.setText(ResourceIds.app_plan_no_data);
                    }
                }
            }
        }
    }

    @Override
    public void showHistoryPlan(HistoryPlan data) {

    }

    @Override
    public void onPlanRefresh() {

    }

    @Override
    public void showWarmUp(WarmUpDetail detail, int planId, boolean isVip) {

    }

    @Override
    public void onPlanStart() {

    }

    @Override
    public void showPlanCount(int days) {

    }

    @Override
    public void showSleepMusic(SleepMusicInfo data) {

    }

    @Override
    public void onPlanStop() {

    }

    @Override
    public void onPlanPause() {

    }

    @Override
    public void onPlanResume() {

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
    public void showCourse(CourseData data, int planId, boolean isVip) {

    }

    @Override
    public void showPlanList(List<PlanDetail> planList) {

    }

    @Override
    public void onClick(View v) {
        // super runs first, so the base class's click handling still applies; the only tap handled
        // here is the back button.
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        }
    }

    @Override
    public void onPlanDone() {

    }

    @Override
    public void onPlanCancel() {

    }

    @Override
    protected PlanListApi createPresenter2() {
        // A PlanPresenter that reports back to this activity through PlanDetailView.
        return new PlanPresenter(this);
    }
}
