/*
 * Shows a dial market: an auto-looping banner, a vertical list of themes with their watch faces,
 * and four shortcut entries. Three shortcuts open type-based store lists and one opens the custom
 * dial screen. initData2 triggers HomeBannerPresenter to load the banner and theme data. Taps on
 * themes, faces and shortcuts open other screens only while the network is connected; otherwise
 * they show the connect-network message. An EventBus subscriber applies purchase updates to the
 * matching watch face in the list already on screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.DialBannerAdapter;
import com.cylalia.lib_core.adapter.DialMarketAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.bean.BannerBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;

import app.contract.CourseView;
import app.contract.ThemeView;

import app.presenter.HomeBannerPresenter;

import java.util.List;

import app.util.ConnectivityUtils;
import app.util.MathUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.device.WatchBleManager;

public class DialMarket2Activity extends BaseBluetoothDataActivity<CourseView> implements ThemeView {
    private Banner banner;
    /**
     * Created with the activity, so bindAdapterListener can set its listener before any data
     * arrives.
     */
    private final DialMarketAdapter marketAdapter = new DialMarketAdapter();
    private final DialBannerAdapter bannerAdapter = new DialBannerAdapter();
    /**
     * Routes list taps to the store-list or detail screens. Each action checks connectivity first.
     */
    private void bindAdapterListener() {
        marketAdapter.setListener(new DialMarketAdapter.OnThemeActionListener() {
            @Override
            public void onThemeClick(ServerThemeHomeBean bean) {
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    // If the theme name is null or empty, the English name is used instead. When
                    // MathUtils.isChinese() is true, the Chinese name is passed in place of
                    // either.
                    String title = bean.getThemeName();
                    if (TextUtils.isEmpty(title)) {
                        title = bean.getEnName();
                    }
                    DialStoreListActivity.startById(context, bean.getId(), bean.getNo(), MathUtils.isChinese() ? bean.getCnName() : title , 0,null);
                } else {
                    showMessage(getString(ResourceIds.string_connect_net));
                }
            }
            @Override
            public void onWatchFaceClick(int themePos, int dialPos, WatchFaceData item, ServerThemeHomeBean bean) {
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    // Only the tapped watch face is passed on; the positions and the theme bean
                    // are not used.
                    DialDetailsActivity.startFromWatchFace(context, item);
                } else {
                    showMessage(getString(ResourceIds.string_connect_net));
                }
            }
        });
    }
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DialMarket2Activity.class));
    }
    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_dial_market2;
    }
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.app_dial_market));
        // presenter is the HomeBannerPresenter from createPresenter2. Results arrive through
        // showThemeBanners and showThemeHomes.
        presenter.onCourseEmpty();
        presenter.onCourseLoaded();

    }
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Replaces the base immersion setup with a white status bar, dark status icons and fitting
        // to system windows.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(ColorRes.color_write).statusBarDarkFont(true).init();
    }
    @Override
    protected void setupViews() {
        super.setupViews();
        RecyclerView rv_list = findViewById(ViewIds.rv_list);
        banner = findViewById(ViewIds.banner);
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(marketAdapter);
        // The banner is tied to this activity's lifecycle, so its auto loop follows the screen,
        // and it pages with a scale-in transition.
        banner.setAdapter(bannerAdapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(context)).isAutoLoop(true).setPageTransformer(new ScaleInTransformer());
        findViewById(ViewIds.layout_new_product).setOnClickListener(this);
        findViewById(ViewIds.layout_recommend).setOnClickListener(this);
        findViewById(ViewIds.layout_dynamic).setOnClickListener(this);
        findViewById(ViewIds.layout_custom).setOnClickListener(this);
        // Watch mode 10 hides the custom dial entry.
        if (WatchBleManager.getInstance().getWatchMode() == 10) {
            findViewById(ViewIds.layout_custom).setVisibility(View.GONE);
        }
        bindAdapterListener();
    }
    @Override
    public boolean isImmersionEnabled() {
        return true;
    }
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
    @Override
    public void showStatus(int errorCode) {

    }
    @Override
    public void showThemeEmpty() {

    }
    @Override
    public void showThemeHomes(List<ServerThemeHomeBean> themeHomeList) {
        // Replaces the list data; onMessageEvent later searches this same list through getDatas.
        marketAdapter.setData(themeHomeList);
    }
    @Override
    public void onReload() {

    }
    @Override
    public void showDialogMessage(String errorMsg) {
        // Redraws the list and nothing else, posting to the UI thread so the call works from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                marketAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        int viewId=view.getId();
        // Connectivity is checked before the id, so every click that reaches here shows the
        // connect-network message while offline.
        if(ConnectivityUtils.isNetworkConnected(context)){
            if(viewId==ViewIds.layout_new_product){
                // The tapped entry chooses the type passed: 1 for new product, 2 for recommend, 3
                // for dynamic.
                DialStoreListActivity.startByType(context, 1, 0,null);
            }else if(viewId==ViewIds.layout_recommend){
                DialStoreListActivity.startByType(context, 2, 0,null);
            }else if(viewId==ViewIds.layout_dynamic){
                DialStoreListActivity.startByType(context, 3, 0,null);
            }else if(viewId==ViewIds.layout_custom){
                // Without watch info in AppSession, the custom screen is not opened and a fixed
                // error text is shown instead.
                if(AppSession.getInstance().getWatchInfo()==null){
                    showMessage("Server configuration error , Error code is 20001");
                    return;
                }
                DialCustomHomeActivity.start(context,0);
            }
        }else{
            showMessage(getString(ResourceIds.string_connect_net));
        }
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage state) {
        if (state == null) return;
        if("receive_dial_buy_update".equals(state.getName())){
            WatchFaceData watchFaceData = (WatchFaceData) state.getPayload();
            List<ServerThemeHomeBean> listData
                    = marketAdapter.getDatas();
            // Faces are matched by id across every theme. The search stops at the first match, so
            // if a face appears under several themes, only its first copy is updated before the
            // list redraws.
            for(ServerThemeHomeBean themeHomeBean:listData){
                List<WatchFaceData> themeDials = themeHomeBean.getWatchFaces();
                for(WatchFaceData mWatchFaceData:themeDials){
                    if(mWatchFaceData.getId()==watchFaceData.getId()){
                        mWatchFaceData.setBuyed(watchFaceData.isBuyed());
                        marketAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
    @Override
    protected CourseView createPresenter2() {
        // This is the object initData2 reaches through presenter.
        return new HomeBannerPresenter(this);
    }
    @Override
    public void showThemeBanners(List<BannerBean> banners) {
            // A null or empty list hides the banner; a later non-empty list makes it visible again
            // and loads the items.
            if(banners==null||banners.size()==0){
                banner.setVisibility(View.GONE);
            }else{
                banner.setVisibility(View.VISIBLE);
                bannerAdapter.setDatas(banners);
            }
    }
    @Override
    public void onThemeLoaded() {

    }
    @Override
    public void onConfirm() {

    }
    @Override
    public void onCancel() {

    }
}
