/*
 * Lists watch dials in a two-column grid, filtered by a group picked from a drop-down. The
 * presenter reports through the ClockDialView callbacks: showClockDialGroups stores the groups,
 * selects the first and requests that group's dials with showScheduleTime, and showClockDials then
 * fills the grid. Picking another group in the popup repeats that request. Each callback posts its
 * view update with runOnUiThread, so the callbacks may arrive on any thread.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalia.lib_core.adapter.ClockDialAdapter;
import com.cylalia.lib_core.adapter.ClockDialPopupAdapter;
import com.cylalia.lib_core.adapter.Decoration.ClockDialDecoration;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.ServerClockDialBean;
import com.cylalia.lib_core.http.bean.ServerClockDialGroupBean;
import com.cylalia.lib_core.widgets.CustomPopupWindow;

import app.contract.ClockDialView;
import app.contract.ScheduleView;

import app.presenter.RecordPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.DensityUtil;
import app.util.MathUtils;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

/**
 * 表盘
 */
public class ClockDialActivity extends BaseActivity<ScheduleView> implements ClockDialView {
    private ConstraintLayout emptyLayout;
    private TextView typeText;
    private ImageView arrowIcon;
    private RecyclerView recyclerView;
    /**
     * Replaced by a read-only list in showGroups; each drop-down opening hands this list to a new
     * popup adapter.
     */
    private List<ServerClockDialGroupBean> groups = new ArrayList<>();
    /**
     * Id of the group whose dials were last requested; passed to the popup adapter and to
     * showScheduleTime.
     */
    private Long selectedGroupId;
    private CustomPopupWindow popup;
    /**
     * The grid adapter holds this same list object, so showDials changes it in place instead of
     * assigning a new list.
     */
    private List<ServerClockDialBean> dials = new ArrayList<>();
    private ClockDialAdapter adapter;

    private void showGroups(List items) {
        List groups = Collections.unmodifiableList(items);
        this.groups = groups;
        // The first group becomes selected, so items must hold at least one entry.
        ServerClockDialGroupBean first = (ServerClockDialGroupBean) groups.get(0);
        selectedGroupId = first.getId();
        typeText.setText(MathUtils.isChinese() ? first.getCnName() : first.getEnName());
        requestDials();
    }

    private void showDials(List items) {
        List latest = Collections.unmodifiableList(items);
        dials.clear();
        dials.addAll(latest);
        // The whole grid is redrawn because its contents were fully replaced.
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void onGroupSelected(List items, int pos) {
        // The id is read from groups and the label from the clicked list, both at pos.
        selectedGroupId = groups.get(pos).getId();
        ServerClockDialGroupBean selected = (ServerClockDialGroupBean) items.get(pos);
        typeText.setText(MathUtils.isChinese() ? selected.getCnName() : selected.getEnName());
        requestDials();
        popup.dismiss();
    }

    private void initPopupList(View popupView, int layoutResId) {
        RecyclerView popupList = (RecyclerView) popupView.findViewById(ViewIds.popup_data_list);
        // A new adapter is built for each popup, marking the group selected at that moment.
        ClockDialPopupAdapter popupAdapter = new ClockDialPopupAdapter(context, groups, selectedGroupId);
        popupList.setAdapter(popupAdapter);
        popupList.setLayoutManager(new LinearLayoutManager(context));
        popupAdapter.setOnItemClickListener((items, pos) -> {
            onGroupSelected(items, pos);
        });
    }

    private void resetArrow() {
        arrowIcon.setImageResource(DrawableIds.icon_down);
    }

    private void requestDials() {
        // Without a presenter no request is made and the grid keeps its current dials.
        if (presenter != null) {
            presenter.showScheduleTime(selectedGroupId);
        }
    }

    private void showEmptyViewSafely() {
        runOnUiThread(() -> showEmptyView());
    }

    /**
     * Builds a fresh popup on each opening, 50 dp per group and at most six groups tall: with 10
     * groups at 150 px per item it is 900 px, with 3 groups 450 px. Width -1 is the match-parent
     * size.
     */
    private void showGroupDropdown(View anchor) {
        // 如果popup已经存在且处于显示状态，则直接返回，不处理
        if (popup != null && popup.isShowing()) {
            return;
        }

        //每项50dp，最多显示6项的高度
        int popupHeight = DensityUtil.dpToPx(context, 50.0f) * Math.min(groups.size(), 6);

        // 初始化PopupWindow
        this.popup = new CustomPopupWindow.Builder(context)
                .setBackgroundAlpha(0.95f)                                // 设置背景透明度
                .setView(LayoutIds.popup_list)                            // 设置布局
                .setWidthAndHeight(-1, popupHeight)                       // 设置宽高
                .setAnimationStyle(R.style.Pop_Anim_Down)               // 设置动画样式
                .setItemListener((popupView, layoutResId) -> {
                    // Fills the popup's list with the groups when the builder sets up its layout.
                    initPopupList(popupView, layoutResId);
                }) // 初始化列表项
                .setOutsideTouchable(true)                                // 设置外部触摸事件
                .build();                                                 // 构建实例
        // 显示PopupWindow
        popup.showAsDropDown(anchor);

        // 设置PopupWindow的监听器
        popup.setOnDismissListener(() -> {
            // The arrow points down again whenever the popup closes, whether by a group pick or an
            // outside touch.
            resetArrow();
        });

        // 设置箭头图标为向上
        arrowIcon.setImageResource(DrawableIds.icon_up);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_clock_dial;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_app_clock_dial));
        if (presenter != null) {
            presenter.showScheduleEmpty();
        }
    }

    @Override
    protected void setupViews() {
        typeText = (TextView) findViewById(ViewIds.clock_dial_type);
        arrowIcon = (ImageView) findViewById(ViewIds.clock_dial_iv);
        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
        emptyLayout = (ConstraintLayout) findViewById(ViewIds.clock_dial_empty_layout);
        typeText.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);
        adapter = new ClockDialAdapter(ClockDialActivity.this, dials);
        // Two dial cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(ClockDialActivity.this, 2));
        recyclerView.addItemDecoration(new ClockDialDecoration(ClockDialActivity.this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClockDialEmpty() {
        // The empty, refresh, loading and retry callbacks all show the empty layout and hide the
        // grid.
        showEmptyViewSafely();
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onClockDialRefresh() {
        showEmptyViewSafely();
    }

    @Override
    public void showClockDialLoading() {
        showEmptyViewSafely();
    }

    @Override
    protected ScheduleView createPresenter2() {
        return new RecordPresenter(this);
    }

    @Override
    public void showClockDialGroups(List<ServerClockDialGroupBean> groups) {
        // The list is passed on unchanged; showGroups wraps it read-only on the main thread.
        runOnUiThread(() -> showGroups(groups));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // The label and the arrow both open the same drop-down, anchored under the label.
        if (id == ViewIds.clock_dial_type) {
            showGroupDropdown(typeText);

        } else if (id == ViewIds.clock_dial_iv) {
            showGroupDropdown(typeText);

        }

    }

    @Override
    public void onClockDialRetry() {
        showEmptyViewSafely();
    }

    @Override
    public void showClockDials(List<ServerClockDialBean> dials) {
        runOnUiThread(() -> showDials(dials));
    }
}
