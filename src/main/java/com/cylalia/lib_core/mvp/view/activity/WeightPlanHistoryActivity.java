/*
 * Lists the user's past weight plans and opens a plan's detail screen when one is tapped.
 * initData2 builds the adapter over planList and asks WeightPresenter for plans. showPlanList
 * filters the plans, appends them and toggles the no-data layout. The other view callbacks only
 * log, call hideLoading or do nothing.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.WeightPlanAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;

import app.contract.WeightPlanListView;
import app.contract.WeightPlanView;

import app.presenter.WeightPresenter;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class WeightPlanHistoryActivity extends BaseBluetoothDataActivity<WeightPlanView>
        implements WeightPlanListView {
    private static final String logTag = WeightPlanHistoryActivity.class.getName();
    private RecyclerView recyclerView;
    private RelativeLayout noDataLayout;

    private WeightPlanAdapter adapter;
    /**
     * Shared with the adapter from initData2 onward. showPlanList adds to it in place and then
     * calls notifyDataSetChanged.
     */
    private List<WeightPlan> planList;
    boolean metric = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, WeightPlanHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showPlanList(List<WeightPlan> plans) {
        if (plans != null && plans.size() > 0) {
            WeightPlan plan;
            // Walks from the last plan to the first, so planList receives plans in reverse order.
            // Only the last plan is filtered: it is kept when the current time in seconds has
            // reached its end time or its status is 3. Every earlier plan is kept unconditionally.
            // Example: with P0, P1, P2, where P2 has not ended and its status is not 3, planList
            // gets P1, P0.
            for (int i = plans.size() - 1; i >= 0; i--) {
                plan = plans.get(i);
                if (i == plans.size() - 1) {
                    if (DateUtils.currentMillisShanghai() / 1000 >= plan.getEndTime()
                            || plan.getStatus() == 3) {
                        planList.add(plan);
                    }
                } else {
                    planList.add(plan);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Visibility depends on the whole planList rather than the input, so null or empty input
        // also leads here.
        if (planList != null && planList.size() > 0) {
            noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_weight_plan_history;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_weight_history));
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        // recyclerView is bound in setupViews, which must have run before this line.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        planList = new ArrayList<>();
        // The unit flag from the "metric" preference (default true) is passed to the adapter.
        adapter = new WeightPlanAdapter(context, planList, metric);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new WeightPlanAdapter.OnPlanClickListener() {
            @Override
            public void onPlanClick(int pos) {
                // Checks the position before opening WeightPlanInfoActivity for the tapped plan
                // with the value 1.
                if (planList != null && pos < planList.size()) {
                    WeightPlan plan = planList.get(pos);
                    WeightPlanInfoActivity.start(context, plan, 1);
                }
            }
        });
        // load history weight plans
        presenter.showWeightPlans();
    }

    @Override
    protected WeightPlanView createPresenter2() {
        return new WeightPresenter(this);
    }

    @Override
    protected void setupViews() {
        recyclerView = findViewById(ViewIds.rcy_weight_plan_history);
        noDataLayout = findViewById(ViewIds.rl_no_data);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void showWeightPlanEmpty() {

    }

    @Override
    public void onUploadWeightPlanSuccess() {
        LogWriter.logTaggedSimple(logTag, "onUploadWeightPlanSuccess");
    }

    @Override
    public void onUploadWeightSuccess() {
        LogWriter.logTaggedSimple(logTag, "onUploadWeightSuccess");
    }

    @Override
    public void onUploadWeightFail() {
        LogWriter.logTaggedSimple(logTag, "onUploadWeightFail");
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void showWeights(List<Weight> weights) {

    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPlanRemoved() {

    }

    @Override
    public void onUploadWeightPlanFail() {
        LogWriter.logTaggedSimple(logTag, "onUploadWeightPlanFail");
    }

    @Override
    public void hidePlanLoading() {
        hideLoading();
    }
}
