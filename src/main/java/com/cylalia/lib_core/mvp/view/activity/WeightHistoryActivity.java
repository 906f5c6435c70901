/*
 * Shows the user's stored weight records in groups keyed by a per-month value, and lets the user
 * select records and act on them together. initData2 builds an adapter over dayBeans and asks
 * WeightPresenter to load weights. showWeights regroups the result into WeightDayBean entries,
 * then refreshes either the list or the no-data layout. Pressing the share button enters an edit
 * mode: tapping a row toggles its selection, tv_opt passes every selected record to
 * presenter.updateWeight, tv_opt2 selects or clears all records, and the toolbar's right button
 * leaves edit mode. setupViews must run before initData2, because initData2 uses the views that
 * setupViews binds.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.WeightDayAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.weight.WeightDayBean;

import app.contract.WeightPlanListView;
import app.contract.WeightPlanView;

import app.presenter.WeightPresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

public class WeightHistoryActivity extends BaseBluetoothDataActivity<WeightPlanView>
        implements WeightPlanListView {
    private static final String logTag = WeightHistoryActivity.class.getName();
    private RecyclerView recyclerView;
    private RelativeLayout noDataLayout;

    private WeightDayAdapter adapter;
    /**
     * Group list handed to the adapter at construction. Afterwards it is only cleared and
     * refilled, never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<WeightDayBean> dayBeans;
    /**
     * Records keyed by the value DateUtils.getMonthStartSeconds returns. Being a LinkedHashMap, it
     * keeps keys in the order they are first inserted, and that order becomes the group order.
     */
    private Map<Long, List<Weight>> weightMap;
    /**
     * Unit flag read from the "metric" preference (default true) and passed to the adapter.
     */
    boolean metric = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, WeightHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void showPlanList(List<WeightPlan> plans) {

    }

    private LinearLayout optLayout;
    private TextView optText;
    private TextView optAllText;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_weight_history;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_weight_history2));
        metric = (boolean) PrefsUtil.getPref(context, "metric", true);
        // The share button is the entry into edit mode (see onShareClick). The toolbar's right
        // text is set to the cancel string used to leave it.
        shareButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), DrawableIds.contact_delete));
        shareButton.setVisibility(View.VISIBLE);
        toolbarRight.setText(ResourceIds.cancel);
        dayBeans = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WeightDayAdapter(context, dayBeans, metric);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new WeightDayAdapter.OnDayActionListener() {
            @Override
            public void onDayAction(int childAdapterPos, int groupAdapterPos) {
                // Checks both indices against the current lists before flipping the tapped
                // record's selection flag. The whole list is then redrawn so the new state shows.
                if (dayBeans != null && groupAdapterPos < dayBeans.size()) {
                    WeightDayBean dayBean = dayBeans.get(groupAdapterPos);
                    List<Weight> weights = dayBean.getWeightList();
                    if (weights != null && childAdapterPos < weights.size()) {
                        Weight weight = weights.get(childAdapterPos);
                        weight.setSelect(!weight.isSelect());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        toolbarRight.setOnClickListener(this);
        // load history weights
        presenter.loadWeights();
    }

    @Override
    protected WeightPlanView createPresenter2() {
        return new WeightPresenter(this);
    }

    @Override
    protected void setupViews() {
        recyclerView = findViewById(ViewIds.rcy_weight_plan_history);
        noDataLayout = findViewById(ViewIds.rl_no_data);

        optLayout = findViewById(ViewIds.ll_opt);
        optText = findViewById(ViewIds.tv_opt);
        optAllText = findViewById(ViewIds.tv_opt2);
        optText.setOnClickListener(this);
        optAllText.setOnClickListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void showWeightPlanEmpty() {
        // An empty plan result is answered by requesting weights again, the same request
        // onPlanRemoved makes.
        presenter.loadWeights();
    }

    @Override
    protected void onShareClick() {
        super.onShareClick();

        // Edit mode makes the adapter editable, swaps the share button for the cancel text and
        // shows the tv_opt/tv_opt2 bar. The toolbar_right branch of onClick reverses each of these
        // steps.
        adapter.setEditable(true);
        adapter.notifyDataSetChanged();
        recyclerView.invalidate();
        toolbarRight.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.INVISIBLE);
        optLayout.setVisibility(View.VISIBLE);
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

        // Null and empty input both clear the groups and show the no-data layout.
        if (weights != null && weights.size() > 0) {
            dayBeans.clear();
            weightMap = new LinkedHashMap<>();
            Weight weight;
            // Walks from the last record to the first. Within each group, records therefore appear
            // in reverse input order, and groups are ordered by where their key is first reached
            // on this backward walk. Example: records A, B, C, where A and B share key K1 and C
            // has K2, yield groups K2: [C] then K1: [B, A].
            for (int i = weights.size() - 1; i >= 0; i--) {
                weight = weights.get(i);
                // The record's date string is parsed with the pattern yyyy-MM-dd, and the
                // resulting seconds are reduced to a month-start key.
                Long monthStart = DateUtils.getMonthStartSeconds(DateUtils.parseToSeconds(weight.getDateTimes(), "yyyy-MM-dd"));
                List<Weight> weightsList = weightMap.get(monthStart);
                if (weightsList == null) {
                    weightsList = new ArrayList<>();
                }
                weightsList.add(weight);
                // For an existing key this re-puts the same list. Re-inserting a key does not move
                // it in a LinkedHashMap, so the group order is unaffected.
                weightMap.put(monthStart, weightsList);
            }
            for (Map.Entry<Long, List<Weight>> entry : weightMap.entrySet()) {
                List<Weight> plans = entry.getValue();
                Long monthStart = entry.getKey();
                WeightDayBean dayBean = new WeightDayBean();
                dayBean.setT(monthStart);
                dayBean.setWeightList(plans);
                dayBeans.add(dayBean);
            }
            adapter.notifyDataSetChanged();
            noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            dayBeans.clear();
            adapter.notifyDataSetChanged();
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Cancel leaves edit mode but does not touch selection flags, so records selected earlier
        // remain selected.
        if (id == ViewIds.toolbar_right) {
            adapter.setEditable(false);
            adapter.notifyDataSetChanged();
            recyclerView.invalidate();
            toolbarRight.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            optLayout.setVisibility(View.INVISIBLE);
        } else if (id == ViewIds.tv_opt) {
            // Selected records are gathered from every group first, and then each one is passed
            // once to presenter.updateWeight. Edit mode is closed in the same steps as cancel.
            List<Weight> weights = new ArrayList<>();
            for (WeightDayBean dayBean : dayBeans) {
                for (Weight weight : dayBean.getWeightList()) {
                    if (weight.isSelect()) {
                        weights.add(weight);
                    }
                }
            }
            for (Weight weight : weights) {
                presenter.updateWeight(weight);
            }
            adapter.setEditable(false);
            adapter.notifyDataSetChanged();
            recyclerView.invalidate();
            toolbarRight.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            optLayout.setVisibility(View.INVISIBLE);
        } else if(id == ViewIds.tv_opt2){
            // allSelected starts false, so the first press selects every record in all groups and
            // relabels the button. The next press clears them all, and the flag flips after each
            // press.
            if(!allSelected) {
                for (WeightDayBean dayBean : dayBeans) {
                    for (Weight weight : dayBean.getWeightList()) {
                        weight.setSelect(true);
                    }
                }
                optAllText.setText(getString(ResourceIds.app_cancel_choose_all));
            }else{
                for (WeightDayBean dayBean : dayBeans) {
                    for (Weight weight : dayBean.getWeightList()) {
                        weight.setSelect(false);
                    }
                }
                optAllText.setText(getString(ResourceIds.select_all));
            }
            adapter.notifyDataSetChanged();
            allSelected = !allSelected;
        }
    }

    private boolean allSelected;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPlanRemoved() {
        presenter.loadWeights();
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
