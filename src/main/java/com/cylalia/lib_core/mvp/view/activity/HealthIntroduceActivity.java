/*
 * Shows health index explanations as two linked lists: categories, and the image-text entries of
 * the chosen category. initData2 reads the "id" extra and binds both adapters to lists this class
 * owns. It then asks the presenter for up to 1000 items for that id, and the presenter answers
 * through showIntroduceList, showIntroduceEmpty or showIntroduceError. Picking a category refills
 * the entry list in place. Picking an entry asks the presenter for its content, which arrives in
 * showIntroduce and opens RichTextActivity.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.HealthInfoAdapter;
import com.cylalia.lib_core.adapter.HealthTypeAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.DiscoverItemRequest;
import com.cylalia.lib_core.http.bean.HealthIntroduce;
import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceResponse;

import app.contract.DiscoverItemView;
import app.contract.HealthIntroduceView;

import app.presenter.DiscoverPresenter;

import java.util.ArrayList;
import java.util.List;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * 健康指数介绍页面
 */
public class HealthIntroduceActivity extends BaseActivity<DiscoverItemView> implements HealthIntroduceView {

    private RecyclerView typeRecyclerView;
    private TextView titleView;
    private RecyclerView infoRecyclerView;
    private HealthTypeAdapter typeAdapter;
    private HealthInfoAdapter infoAdapter;
    /**
     * Both lists are shared by reference with their adapters. They are only cleared and refilled,
     * never reassigned, and each change is followed by a notify call.
     */
    private List<HealthIntroduceResponse> categoryList;
    private List<HealthIntroduce> introduceList;
    private int id;

    /**
     * Uses 1 when the extra is missing; with no intent, id stays 0 and that value is sent as the
     * found id.
     */
    private void loadIntentId() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 1);
        }
    }

    /**
     * Puts the id into the "id" extra, which loadIntentId reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setClass(context, HealthIntroduceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_health_introduce;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(getString(ResourceIds.app_health_introduce));
        loadIntentId();
        categoryList = new ArrayList<>();
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        typeAdapter = new HealthTypeAdapter(context, categoryList);
        typeRecyclerView.setAdapter(typeAdapter);
        // The listener uses introduceList and infoAdapter, which are assigned further down. That
        // works because clicks can only arrive after this method has returned.
        typeAdapter.setOnItemClickListener(new HealthTypeAdapter.HealthTypeItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HealthIntroduceResponse response = categoryList.get(position);
                titleView.setText(response.getCategoryTitle());
                // Stores the chosen position and redraws the whole category list so the new
                // selection shows.
                typeAdapter.setSelectedPosition(position);
                typeAdapter.notifyDataSetChanged();
                List<HealthIntroduce> list = response.getImageTextList();
                // Clear then addAll keeps the same list instance that infoAdapter holds.
                introduceList.clear();
                introduceList.addAll(list);
                infoAdapter.notifyDataSetChanged();
            }
        });

        // 信息列表
        introduceList = new ArrayList<>();
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        infoAdapter = new HealthInfoAdapter(context, introduceList);
        infoRecyclerView.setAdapter(infoAdapter);
        infoAdapter.setOnItemClickListener(new HealthInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HealthIntroduce data = introduceList.get(position);
                // Only the entry id is sent; the content comes back through showIntroduce.
                presenter.loadHealthInfo(data.getId());
            }
        });

        DiscoverItemRequest request = new DiscoverItemRequest();
        // Page 1 with a page size of 1000 fetches every item in one request, up to that size.
        request.setPageSize(1000);
        request.setCurrentPage(1);
        request.setFoundId(id);
        presenter.loadDiscoverItems(request);
    }

    @Override
    public void showIntroduceList(List<HealthIntroduceResponse> list) {
        categoryList.clear();
        // A null or empty result leaves the category list empty and keeps whatever entries were
        // already showing. The category adapter is refreshed in both cases.
        if (list != null && list.size() > 0) {
            categoryList.addAll(list);
            // The first category's title and entries are shown until the user picks another.
            HealthIntroduceResponse response = categoryList.get(0);
            titleView.setText(response.getCategoryTitle());
            List<HealthIntroduce> temps = response.getImageTextList();
            introduceList.clear();
            introduceList.addAll(temps);
            infoAdapter.notifyDataSetChanged();
        }
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setupViews() {
        // Must run before initData2, which uses these views right away.
        typeRecyclerView = findViewById(ViewIds.rcy_type);
        titleView = findViewById(ViewIds.tv_title);
        infoRecyclerView = findViewById(ViewIds.rcy_info);
    }

    @Override
    public void showIntroduce(HealthIntroduceInfo data) {
        RichTextActivity.startRichText(context, data);
    }

    @Override
    public void showIntroduceEmpty() {
        // Clears only the categories; the title and entry list keep their last contents.
        categoryList.clear();
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showIntroduceError() {
        // Only shows a message; both lists are left as they were.
        showMessage(getString(ResourceIds.app_get_introduce_fail));
    }

    @Override
    protected DiscoverItemView createPresenter2() {
        return new DiscoverPresenter(this);
    }
}
