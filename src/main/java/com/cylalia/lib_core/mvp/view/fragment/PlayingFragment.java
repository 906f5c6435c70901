/*
 * Shows a pull-to-refresh grid of playing entries with a banner carousel as its full-width first
 * row, and opens a web page when an entry or banner is tapped. The presenter is restarted by
 * calling onPageDestroyed then onPageResumed, on every onResume and on each pull-down refresh.
 * Each response callback ends the refresh animation before it passes its data to the grid adapter
 * or the banner view.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cylalia.lib_core.adapter.PlayingAdapter;
import com.cylalia.lib_core.adapter.PlayingBannerAdapter;
import com.cylalia.lib_core.base.BaseFragment;
import com.cylalia.lib_core.bean.palying.BannerPalying;
import com.cylalia.lib_core.bean.palying.Palying;
import com.cylalia.lib_core.mvp.view.activity.WebActivity;
import com.zhpan.bannerview.BannerViewPager;

import app.contract.PlayingView;
import app.contract.PageLifecycleView;

import app.presenter.PlayingListPresenter;

import java.util.List;

import app.util.GlideImageLoader;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;

public class PlayingFragment extends BaseFragment<PageLifecycleView> implements PlayingView {
    private RecyclerView recyclerView;
    private PlayingAdapter adapter;
    private BannerViewPager bannerView;
    private SmartRefreshLayout refreshLayout;
    private String tag = PlayingFragment.class.getSimpleName();
    /**
     * Created with the fragment and attached to the banner view in initWidgets.
     */
    private PlayingBannerAdapter bannerAdapter = new PlayingBannerAdapter();

    /**
     * Grid item taps pass the item's link to WebActivity with 9 as the second argument.
     */
    private void openPlayingLink(Palying palying) {
        WebActivity.startWithUrl(context, 9, palying.getLink());
    }

    /**
     * Looks up the tapped banner by position in the banner view's current data; type 2 opens its
     * link with 9 as the second argument, and any other type uses 10.
     */
    private void onBannerClick(View view, int position) {
        List<BannerPalying> datas = bannerView.getData();
        BannerPalying bannerPalying = datas.get(position);
        String link = bannerPalying.getLink();
        if (bannerPalying.getType() == 2) {
            WebActivity.startWithUrl(context, 9, link);
        } else {
            WebActivity.startWithUrl(context, 10, link);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        refreshLayout = rootView.findViewById(ViewIds.refreshLayout);
        ImageView loadingView = rootView.findViewById(ViewIds.iv_loading);
        // Plays the animated loading drawable in the loading image.
        GlideImageLoader.getInstance(context).loadGifResource(DrawableIds.load, loadingView);
        recyclerView = rootView.findViewById(ViewIds.rv_list);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Position 0 is the header holding the banner and spans both columns; every later item
        // takes one span, so entries sit two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        // Inflated without a parent and given to PlayingAdapter's constructor; the banner is found
        // inside it before any data arrives.
        View headerView = LayoutInflater.from(context).inflate(LayoutIds.adapter_item_playing_header, null);
        bannerView = headerView.findViewById(ViewIds.banner);

        adapter = new PlayingAdapter(headerView);//为recyclerView添加adapter
        recyclerView.setAdapter(adapter);
        bannerView.G(bannerAdapter);
        bannerView.J(Color.GRAY, Color.WHITE)
                .I(2);
        bannerView.g();
        adapter.setListener(this::openPlayingLink);
        bannerView.M(this::onBannerClick);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A pull-down refresh restarts the presenter the same way onResume does, and is
                // skipped while no presenter exists.
                if (presenter != null) {
                    presenter.onPageDestroyed();
                    presenter.onPageResumed();
                }
            }
        });
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected PageLifecycleView createPresenter() {
        return new PlayingListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_playing;
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void showPlayingList(List<Palying> palyings) {
        // finishRefresh(true) is called from every callback, so the refresh animation stops on
        // whichever answer arrives.
        refreshLayout.finishRefresh(true);
        // Replaces the grid entries with the new list.
        adapter.setDatas(palyings);
    }

    @Override
    public void showPlayingBanners(List<BannerPalying> banners) {
        refreshLayout.finishRefresh(true);
        bannerView.C(banners);
    }

    @Override
    public void onPlayStart() {
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onPlayStop() {
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No ids are handled here, so every click only reaches the base class.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the presenter on every return to the screen, so the list and banners reload
        // each time it is shown.
        if (presenter != null) {
            presenter.onPageDestroyed();
            presenter.onPageResumed();
        }
    }
}
