/*
 * Lists the user's feedback sessions. Each onResume asks the presenter to refresh, and results
 * arrive through showFeedbackInfos. That method refills the list in place and switches between the
 * list and the no-data layout. Tapping a row opens FeedbackInfoActivity with that row's
 * FeedbackInfo, and the add button opens AddFeedbackActivity. initData2 builds the adapter on
 * views that setupViews binds, and it stores the current device type in preferences.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;

import app.contract.FeedbackListView;
import app.contract.FeedbackView;

import app.presenter.FeedbackPresenter2;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.PrefsUtil;

import com.cylalia.lib_core.adapter.FeedbackListAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.help.FeedBackItem;
import com.cylalia.lib_core.bean.help.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListActivity extends BaseBluetoothDataActivity<FeedbackView> implements FeedbackListView {

    private RecyclerView recyclerView;
    private RelativeLayout noDataLayout;
    private RelativeLayout addButton;

    private List<FeedbackInfo> feedbacks;
    private FeedbackListAdapter adapter;

    public static void openFeedbackList(Context context) {
        Intent intent = new Intent(context, FeedbackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_feed_back_list;
    }

    @Override
    public void onListEmpty() {

    }

    @Override
    public void onListRefresh() {

    }

    @Override
    public void onListRetry() {

    }

    @Override
    public void onListClosed() {

    }

    @Override
    public void onListLoaded() {
        // Clears the rows and shows the no-data layout, hiding the list without removing it from
        // the layout.
        this.feedbacks.clear();

        this.adapter.notifyDataSetChanged();

        this.recyclerView.setVisibility(View.INVISIBLE);
        this.noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFeedbackTitle(String msg) {

    }

    @Override
    public void showFeedbackInfos(List<FeedbackInfo> infos) {
        // The list is refilled in place because the adapter holds this same list object. A null or
        // empty result shows the no-data layout instead of the list.
        this.feedbacks.clear();

        if (null != infos && infos.size() > 0) {
            this.feedbacks.addAll(infos);

            this.recyclerView.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            this.recyclerView.setVisibility(View.INVISIBLE);
            this.noDataLayout.setVisibility(View.VISIBLE);
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showFeedbackItems(List<FeedBackItem> items) {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        String title = getString(ResourceIds.string_amz_feedback);
        setTitle2(title);

        this.feedbacks = new ArrayList<>();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.adapter = new FeedbackListAdapter(context, this.feedbacks);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new FeedbackListAdapter.FeedbackItemClickListener() {
            @Override
            public void onFeedbackClick(int idx) {
                // The index refers to the same list the adapter renders, so it matches the rows on
                // screen.
                FeedbackInfo info = feedbacks.get(idx);
                FeedbackInfoActivity.openFeedbackInfo(context, info);
            }
        });

        // The device type from AppSession is saved under the preference key "replay_num".
        int deviceType = AppSession.getInstance().getDeviceType();
        PrefsUtil.putPref(context, "replay_num", deviceType);
    }

    @Override
    protected void setupViews() {
        this.recyclerView = (RecyclerView) findViewById(ViewIds.rcy_plan);
        this.noDataLayout = (RelativeLayout) findViewById(ViewIds.rl_no_data);

        this.addButton = (RelativeLayout) findViewById(ViewIds.rl_add);
        this.addButton.setOnClickListener(this);
    }

    @Override
    protected FeedbackView createPresenter2() {
        return new FeedbackPresenter2(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int i = view.getId();
        if (i == ViewIds.rl_add) {
            AddFeedbackActivity.start(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh is requested on every resume, including the first display and returns from
        // screens opened here.
        this.presenter.onFeedbackSent();
    }
}
