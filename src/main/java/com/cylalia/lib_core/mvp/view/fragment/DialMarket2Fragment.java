/*
 * Shows a watch-face market screen: a banner carousel above a vertical list of themes, each
 * holding watch faces, filled by a HomeBannerPresenter through the ThemeView callbacks.
 * initWidgets wires the list, the banner and four shortcut tiles to this fragment, then installs
 * the adapter listener, and initData calls the presenter. Every navigation path checks network
 * connectivity first and shows the same connect-network message when offline. A purchase-update
 * event arriving on the main thread patches the matching face inside the adapter's own data and
 * redraws the list.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.DialBannerAdapter;
import com.cylalia.lib_core.adapter.DialMarketAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.bean.BannerBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.cylalia.lib_core.mvp.view.activity.DialCustomHomeActivity;
import com.cylalia.lib_core.mvp.view.activity.DialDetailsActivity;
import com.cylalia.lib_core.mvp.view.activity.DialStoreListActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;

import app.contract.CourseView;
import app.contract.ThemeView;

import app.presenter.HomeBannerPresenter;

import java.util.Iterator;
import java.util.List;

import app.util.ConnectivityUtils;
import app.util.MathUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

import org.greenrobot.eventbus.Subscribe;

public class DialMarket2Fragment extends BaseBluetoothDataFragment<CourseView> implements ThemeView {
    private Banner banner;
    /**
     * Final and created with the fragment, so showThemeHomes and onMessageEvent work on the same
     * adapter the RecyclerView displays.
     */
    private final DialMarketAdapter marketAdapter = new DialMarketAdapter();
    private final DialBannerAdapter bannerAdapter = new DialBannerAdapter();

    /**
     * Theme taps open the store list for that theme, and face taps open the detail screen for that
     * face; both only navigate when a network connection is present.
     */
    private void setupAdapterListener() {
        marketAdapter.setListener(new DialMarketAdapter.OnThemeActionListener() {
            @Override // com.cylalia.lib_core.adapter.DialMarketAdapter.OnThemeActionListener
            public void onThemeClick(ServerThemeHomeBean themeBean) {
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    String mThemeName = themeBean.getThemeName();
                    // The title is the CN name in a Chinese locale; otherwise it is the theme
                    // name, falling back to the English name when that is null or empty, e.g.
                    // themeName "" and enName "Sport" gives "Sport".
                    if (TextUtils.isEmpty(mThemeName)) {
                        mThemeName = themeBean.getEnName();
                    }
                    DialStoreListActivity.startById(context, themeBean.getId(), themeBean.getNo(), MathUtils.isChinese() ? themeBean.getCnName() : mThemeName, 0, null);
                    return;
                }
                showMessage(getString(ResourceIds.string_connect_net));
            }

            @Override // com.cylalia.lib_core.adapter.DialMarketAdapter.OnThemeActionListener
            public void onWatchFaceClick(int position, int position2, WatchFaceData watchFaceData, ServerThemeHomeBean themeBean) {
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    DialDetailsActivity.startFromWatchFace(context, watchFaceData);
                } else {
                    showMessage(getString(ResourceIds.string_connect_net));
                }
            }
        });
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onReload() {

    }

    @Override
    public void showStatus(int status) {

    }

    @Override
    public void showThemeHomes(List<ServerThemeHomeBean> homeBeans) {
        marketAdapter.setData(homeBeans);
    }

    @Override
    public void showThemeBanners(List<BannerBean> bannerList) {

        // A null or empty list hides the banner instead of showing an empty carousel; a non-empty
        // list makes it visible again, so a later refresh can bring it back.
        if (bannerList == null || bannerList.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            bannerAdapter.setDatas(bannerList);
        }
    }


    @Override
    public void onThemeLoaded() {

    }

    @Override
    public void showThemeEmpty() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        // banner is assigned here, so showThemeBanners must not run before initWidgets or it
        // dereferences a null field.
        RecyclerView rvList = rootView.findViewById(ViewIds.rv_list);
        banner = rootView.findViewById(ViewIds.banner);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(marketAdapter);
        // Registering this fragment as lifecycle observer ties the banner's auto-looping to the
        // fragment's lifecycle.
        banner.setAdapter(bannerAdapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(context)).isAutoLoop(true).setPageTransformer(new ScaleInTransformer());
        // All four tiles share this fragment as click listener; onViewClicked tells them apart by
        // view id.
        rootView.findViewById(ViewIds.layout_new_product).setOnClickListener(this);
        rootView.findViewById(ViewIds.layout_recommend).setOnClickListener(this);
        rootView.findViewById(ViewIds.layout_dynamic).setOnClickListener(this);
        rootView.findViewById(ViewIds.layout_custom).setOnClickListener(this);
        /* watch mode 10 offers no custom dials */
        if (WatchBleManager.getInstance().getWatchMode() == 10) {
            rootView.findViewById(ViewIds.layout_custom).setVisibility(View.GONE);
        }
        setupAdapterListener();
    }

    @Override
    protected CourseView createPresenter() {
        return new HomeBannerPresenter(this);
    }


    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_dial_market2;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);
        int id = v.getId();
        // The tiles map to store-list type codes 1 for new products, 2 for recommended and 3 for
        // dynamic faces.
        if (ConnectivityUtils.isNetworkConnected(context)) {
            if (id == ViewIds.layout_new_product) {
                DialStoreListActivity.startByType(context, 1, 0, null);
            } else if (id == ViewIds.layout_recommend) {
                DialStoreListActivity.startByType(context, 2, 0, null);
            } else if (id == ViewIds.layout_dynamic) {
                DialStoreListActivity.startByType(context, 3, 0, null);
            } else if (id == ViewIds.layout_custom) {
                // The custom dial screen is opened only when the session holds watch info;
                // otherwise a fixed error text is shown and nothing opens.
                if (AppSession.getInstance().getWatchInfo() == null) {
                    showMessage("Server configuration error , Error code is 20001");
                    return;
                }
                DialCustomHomeActivity.start(context, 0);
            }
        } else {
            showMessage(getString(ResourceIds.string_connect_net));
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        // Only "receive_dial_buy_update" events are handled, and their payload must be a
        // WatchFaceData.
        if (msg == null || !"receive_dial_buy_update".equals(msg.getName())) {
            return;
        }
        WatchFaceData watchFaceData = (WatchFaceData) msg.getPayload();
        // Faces are matched by id across all themes; the first match gets the new bought state,
        // the whole list is redrawn and the search stops, so a face with the same id in a later
        // theme keeps its old state.
        for (ServerThemeHomeBean serverThemeHomeBean : marketAdapter.getDatas()) {
            Iterator<WatchFaceData> it = serverThemeHomeBean.getWatchFaces().iterator();
            while (it.hasNext()) {
                WatchFaceData next = it.next();
                if (next.getId() == watchFaceData.getId()) {
                    next.setBuyed(watchFaceData.isBuyed());
                    marketAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }


    @Override
    public void showDialogMessage(String msg) {
        // The message text is ignored; the call only redraws the list, posted to the UI thread so
        // it can be invoked from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                marketAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(ColorRes.color_write).statusBarDarkFont(true).init();
    }


    @Override
    protected void initData() {
        presenter.onCourseEmpty();
        presenter.onCourseLoaded();
    }

}
