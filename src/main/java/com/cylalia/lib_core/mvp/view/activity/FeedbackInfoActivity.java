/*
 * Shows the messages of one feedback session. The screen is opened with a FeedbackInfo parcel
 * under the key "data". initData2 reads that parcel, wires the list to an adapter over the items
 * list, and asks the presenter for the session's items, which arrive through showFeedbackItems.
 * Tapping an image opens a photo preview, and the add button starts a new entry for the same
 * session. initData2 uses itemList, so it relies on setupViews having bound it first.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.FeedbackListView;
import app.contract.FeedbackView;

import app.presenter.FeedbackPresenter2;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import com.cylalia.lib_core.adapter.FeedbackItemAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.help.FeedBackItem;
import com.cylalia.lib_core.bean.help.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedbackInfoActivity extends BaseBluetoothDataActivity<FeedbackView> implements FeedbackListView {

    private RecyclerView itemList;
    private List<FeedBackItem> items;
    private FeedbackItemAdapter itemAdapter;

    private RelativeLayout addButton;

    private FeedbackInfo feedbackInfo;

    private void readExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // The key must match the one used in openFeedbackInfo. When no extras are present,
                // feedbackInfo stays null, and both loading and adding are skipped.
                this.feedbackInfo = bundle.getParcelable("data");
            }
        }
    }

    public static void openFeedbackInfo(Context context, FeedbackInfo data) {
        Intent intent = new Intent();
        intent.setClass(context, FeedbackInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_feed_back_info;
    }

    @Override
    public void onListEmpty() {

    }

    @Override
    public void onListRefresh() {

    }

    @Override
    public void onListRetry() {
        // The list is cleared in place because the adapter holds this same list object.
        items.clear();
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListClosed() {

    }

    @Override
    public void onListLoaded() {

    }

    @Override
    public void showFeedbackTitle(String api) {

    }

    @Override
    public void showFeedbackInfos(List<FeedbackInfo> infos) {

    }

    @Override
    public void showFeedbackItems(List<FeedBackItem> items) {
        // A null or empty result leaves the list empty rather than keeping the old rows.
        this.items.clear();
        if (null != items && items.size() > 0) {
            this.items.addAll(items);
        }

        this.itemAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        String title = getString(ResourceIds.string_amz_feedback);
        setTitle2(title);

        readExtras();

        this.items = new ArrayList<>();

        this.itemList.setLayoutManager(new LinearLayoutManager(context));
        this.itemAdapter = new FeedbackItemAdapter(context, this.items);
        this.itemList.setAdapter(this.itemAdapter);
        this.itemAdapter.setOnItemClickListener(new FeedbackItemAdapter.ItemImageClickListener() {
            @Override
            public void onItemImageClick(int idx, int imageIndex) {
                // The item index is checked against the current list before use. A click that
                // refers to a row no longer present does nothing.
                if (null != items && idx < items.size()) {
                    FeedBackItem item = items.get(idx);
                    String imgs = item.getImgs();
                    if (null != imgs) {
                        // The images field is a comma-separated list of URLs, and imageIndex picks
                        // one. For "a,b", index 1 opens "b", and index 2 does nothing.
                        String[] imgUrls = imgs.split(",");
                        if (null != imgUrls && imageIndex < imgUrls.length) {
                            PhotoPreviewActivity.start(context, imgUrls[imageIndex], false);
                        }
                    }
                }
            }
        });

        if (null != this.feedbackInfo) {
            // Items are requested by the session id of the passed FeedbackInfo.
            this.presenter.loadFeedbackItems(this.feedbackInfo.getSessionId());
        }
    }

    @Override
    protected void setupViews() {
        this.itemList = (RecyclerView) findViewById(ViewIds.rcy_item);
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
        // Adding requires a known session; without feedbackInfo the button click is ignored.
        if (i == ViewIds.rl_add && null != this.feedbackInfo) {
            AddFeedbackActivity.startForSession(context, this.feedbackInfo.getSessionId());
        }
    }
}
