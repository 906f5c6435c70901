/*
 * Builds a dial market page from a looping gallery banner, a grid of shortcut tiles, a
 * non-scrolling list of themes with their watch faces, and a membership strip. initWidgets finds
 * and wires the widgets. initData then builds the tiles, sets the membership container and loads
 * content: through the presenter, or in watch mode 8 from the watch's own store over the GATT
 * helper. initWidgets must run before initData and before any presenter callback, because
 * bannerList, the banner and optRecyclerView are only assigned there. Purchase updates arrive as
 * EventBus messages that patch the adapter's data in place, and onResume refreshes the member or
 * non-member view each time the page returns.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.EventMessage;
import app.atk.ota.SingletonNavigator;
import app.contract.CourseView;
import app.contract.ThemeView;
import app.device.DeviceController;
import app.device.WatchBleManager;
import app.presenter.HomeBannerPresenter;
import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.ConnectivityUtils;
import app.util.LogWriter;
import app.util.MathUtils;

import com.cylalia.lib_core.adapter.DialBannerAdapter2;
import com.cylalia.lib_core.adapter.DialMarketAdapter2;
import com.cylalia.lib_core.adapter.DialOptAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialOpt;
import com.cylalia.lib_core.http.bean.BannerBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.cylalia.lib_core.http.bean.VipResult;
import com.cylalia.lib_core.mvp.view.activity.DialCustomHomeActivity;
import com.cylalia.lib_core.mvp.view.activity.TicketActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class DialMarketNewFragment extends BaseBluetoothDataFragment<CourseView> implements ThemeView {

    /**
     * Created with the fragment and never replaced, so initMarketListener, the store callback,
     * showDialogMessage and onMessageEvent all work on the same adapter and its data.
     */
    private final DialMarketAdapter2 marketAdapter = new DialMarketAdapter2();
    /**
     * Copy of the banners last passed to showThemeBanners, kept in the same order as the banner
     * adapter's data so that a click position can index into it.
     */
    private List<BannerBean> bannerList;
    private DialBannerAdapter2 bannerAdapter;
    private Banner banner;
    private RecyclerView optRecyclerView;
    private CircleIndicator indicator;
    /**
     * Tiles built by initDialOpts; a grid click position indexes into this list, and each tile's
     * type decides where the click goes.
     */
    private List<DialOpt> optList;
    private DialOptAdapter optAdapter;
    private FrameLayout vipContainer;
    private RelativeLayout vipLayout;
    private TextView vipTitle;
    private RelativeLayout notVipLayout;
    private TextView notVipText;
    private ScrollView scrollView;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        bannerAdapter = new DialBannerAdapter2(context);
        scrollView = rootView.findViewById(ViewIds.sv_dial);
        RecyclerView recyclerView = rootView.findViewById(ViewIds.rv_list);
        banner = rootView.findViewById(ViewIds.banner);
        indicator = rootView.findViewById(ViewIds.indicator);
        vipContainer = rootView.findViewById(ViewIds.fl_vip);
        vipLayout = rootView.findViewById(ViewIds.rl_is_vip);
        vipTitle = rootView.findViewById(ViewIds.app_vip_title);
        notVipLayout = rootView.findViewById(ViewIds.rl_not_vip);
        notVipText = rootView.findViewById(ViewIds.app_not_vip);
        // Vertical scrolling is switched off in the list's layout manager, so the list never
        // scrolls by itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(marketAdapter);
        bannerList = new ArrayList<>();
        // Gallery effect with spacing values of 8, the indicator taken from the layout rather than
        // attached inside the banner, selected and normal dot colours, and auto-looping; the
        // lifecycle observer ties the loop to this fragment.
        banner.setAdapter(bannerAdapter).addBannerLifecycleObserver(this)
                .setBannerGalleryEffect(8, 8, 8)
                .setIndicator(indicator, false)
                .setIndicatorSelectedColor(getResources().getColor(ColorRes.cl_ind_select))
                .setIndicatorNormalColor(getResources().getColor(ColorRes.cl_ind_un_select))
                .isAutoLoop(true);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int position) {
                // Ignores clicks whose position is outside the copied list, e.g. position 3 with
                // three banners returns at once.
                if (bannerList == null) return;
                if (position >= bannerList.size()) return;
                BannerBean bannerBean = bannerList.get(position);
                if (bannerBean == null) return;
                // Types 3, 4 and 5 open store list modes 1, 2 and 3, type 2 opens mode 6, type 6
                // opens the custom dial home, and type 7 opens a theme by union id; other types do
                // nothing. Only type 7 checks the network here.
                switch (bannerBean.getType()) {
                    case 3:
                        SingletonNavigator.getInstance().openDialStoreList(context, 1, 0, null);
                        break;
                    case 4:
                        SingletonNavigator.getInstance().openDialStoreList(context, 2, 0, null);
                        break;
                    case 5:
                        SingletonNavigator.getInstance().openDialStoreList(context, 3, 0, null);
                        break;
                    case 6:
                        // The custom dial page needs the session's watch info; without it a fixed
                        // error text is shown instead.
                        if (AppSession.getInstance().getWatchInfo() == null) {
                            showMessage("Server configuration error , Error code is 20001");
                        } else {
                            DialCustomHomeActivity.start(context, 0);
                        }
                        break;
                    case 7:
                        if (ConnectivityUtils.isNetworkConnected(context)) {
                            // Type 7 opens the dial store list of the banner's union id, and only
                            // while the network is connected.
                            SingletonNavigator.getInstance().openDialStoreListByTheme(context, bannerBean.getTypeUnionId(), "", "", 0, null);
                        } else {
                            showMessage(getString(ResourceIds.string_connect_net));
                        }
                        break;
                    case 2:
                        // Resets MathUtils state before opening mode 6, as initDialOpts also does
                        // when it builds the tiles.
                        MathUtils.resetState();
                        SingletonNavigator.getInstance().openDialStoreList(context, 6, 0, null);
                        break;
                    default:
                        break;
                }
            }
        });

        optRecyclerView = rootView.findViewById(ViewIds.rcy_opt);
        initMarketListener();
        // Taps on the non-member layout reach onClick, which opens the membership page.
        notVipLayout.setOnClickListener(this);
        // In watch mode 8 the tiles, banner and indicator are hidden, and initData reads themes
        // from the watch instead of the presenter.
        if (WatchBleManager.getInstance().getWatchMode() == 8) {
            optRecyclerView.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Both list actions need a network connection; without one the connect-network message is
     * shown and nothing opens.
     */
    private void initMarketListener() {
        marketAdapter.setListener(new DialMarketAdapter2.OnThemeActionListener2() {
            @Override
            public void onThemeClick(ServerThemeHomeBean serverThemeHome) {
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    // The name passed on is the Chinese name when MathUtils.isChinese() is true.
                    // Otherwise it is the theme name, or the English name when the theme name is
                    // null or empty, e.g. theme name "" and English name "Sport" gives "Sport".
                    String themeName = serverThemeHome.getThemeName();
                    if (TextUtils.isEmpty(themeName)) {
                        themeName = serverThemeHome.getEnName();
                    }
                    SingletonNavigator.getInstance().openDialStoreListByTheme(context, serverThemeHome.getId(), serverThemeHome.getNo(), MathUtils.isChinese() ?
                                    serverThemeHome.getCnName() : themeName
                            , 0, null);
                } else {
                    showMessage(getString(ResourceIds.string_connect_net));
                }
            }

            @Override
            public void onWatchFaceClick(int topIdx, int watchFaceIdx, WatchFaceData watchFaceData, ServerThemeHomeBean topItem) {
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    // Only the tapped watch face is passed on; the two indexes and the parent
                    // theme are not used.
                    SingletonNavigator.getInstance().openWatchFaceDetail(context, watchFaceData);
                } else {
                    showMessage(getString(ResourceIds.string_connect_net));
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initDialOpts() {
        // Rebuilds the tile list from scratch, so each call replaces the grid's adapter and
        // listener.
        optList = new ArrayList<>();
        MathUtils.resetState();

        // Five candidate tiles; their type numbers are what onOptClick switches on, and the order
        // they are added in sets the grid order.
        DialOpt appPay = new DialOpt();
        appPay.setType(2);
        appPay.setImgId(DrawableIds.pay_zone);
        appPay.setTextId(ResourceIds.app_pay_dial);

        DialOpt appNew = new DialOpt();
        appNew.setType(3);
        appNew.setImgId(DrawableIds.new_product);
        appNew.setTextId(ResourceIds.app_new_dial);

        DialOpt appHot = new DialOpt();
        appHot.setType(4);
        appHot.setImgId(DrawableIds.hot_recommendation);
        appHot.setTextId(ResourceIds.app_hot_dial);

        DialOpt appReal = new DialOpt();
        appReal.setType(5);
        appReal.setImgId(DrawableIds.dynamics_zone);
        appReal.setTextId(ResourceIds.app_dynamics_dial);


        DialOpt appCustomize = new DialOpt();
        appCustomize.setType(6);
        appCustomize.setImgId(DrawableIds.customize_index_dial);
        appCustomize.setTextId(ResourceIds.app_custom_dial);

        //最新
        optList.add(appNew);
        //最热
        optList.add(appHot);
        //非免费独立表盘
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        // The third tile is the paid zone (type 2) when the device adapter marks app watch faces
        // as non-free, otherwise the real-time dynamic zone (type 5), so the two never appear
        // together; with no device adapter it is the dynamic zone.
        if (deviceAdapterData != null && deviceAdapterData.isAppWatchFaceNonFree()) {
            optList.add(appPay);
        } else {
            //实时动态
            optList.add(appReal);
        }
        //自定义表盘
        if (WatchBleManager.getInstance().getWatchMode() != 10) {
            // The custom tile is added in every watch mode except 10, so the grid holds three or
            // four tiles, which fit one row of the four-column layout.
            optList.add(appCustomize);
        }

        optAdapter = new DialOptAdapter(context, optList);
        optRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        optRecyclerView.setAdapter(optAdapter);
        optAdapter.setListener(new DialOptAdapter.OnOptClickListener() {
            @Override
            public void onOptClick(int position) {
                // Stale positions beyond the list are ignored, and every tile needs the network,
                // which is checked before the type switch.
                if (optList == null) return;
                if (position >= optList.size()) return;
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    int type = optList.get(position).getType();
                    switch (type) {
                        case 2: //付费专区
                            // Tile types map to store list modes as 2 to 6, 3 to 1, 4 to 2 and 5
                            // to 3, the same mapping the banner clicks use.
                            SingletonNavigator.getInstance().openDialStoreList(context, 6, 0, (ArrayList) null);
                            break;
                        case 3: //最新推荐
                            SingletonNavigator.getInstance().openDialStoreList(context, 1, 0, (ArrayList) null);
                            break;
                        case 4: //最热推荐
                            SingletonNavigator.getInstance().openDialStoreList(context, 2, 0, (ArrayList) null);
                            break;
                        case 5: //专属动态
                            SingletonNavigator.getInstance().openDialStoreList(context, 3, 0, (ArrayList) null);
                            break;
                        case 6://自定义表盘
                            if (AppSession.getInstance().getWatchInfo() == null) {
                                showMessage("Server configuration error , Error code is 20001");
                            } else {
                                DialCustomHomeActivity.start(context, 0);
                            }
                            break;
                        default: {
                        }
                        break;
                    }
                } else {
                    showMessage(getString(ResourceIds.string_connect_net));
                }
            }
        });
    }

    @Override
    protected void initData() {
        initDialOpts();
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        // The membership container is shown only when the device adapter exists and marks
        // membership on; otherwise it is removed from the layout.
        if (deviceAdapterData != null && deviceAdapterData.isAppMember()) {
            vipContainer.setVisibility(View.VISIBLE);
        } else {
            vipContainer.setVisibility(View.GONE);
        }
        presenter.onCourseEmpty();
        // Mode 8 shows a loading indicator that every callback hides again, so success and failure
        // both clear it; other modes load through the presenter.
        if (WatchBleManager.getInstance().getWatchMode() == 8) {
            showLoading();
            WatchBleManager.getInstance().getGattHelper().queryWatchFaceStore(context, new DeviceController.WatchFaceCallback() {
                @Override
                public void onThemes(List<ServerThemeHomeBean> themes) {
                    //展示主题
                    marketAdapter.setData(themes);
                    hideLoading();
                }

                @Override
                public void onWatchFaces(List<WatchFaceData> faces) {
                    //表盘
                    hideLoading();
                }

                @Override
                public void onFailure(String err) {
                    // The failure text is shown as it arrives, and the list keeps whatever data it
                    // already had.
                    showMessage(err);
                    hideLoading();
                }
            });
        } else {
            presenter.onCourseLoaded();
        }
    }

    @Override
    public void showThemeHomes(List<ServerThemeHomeBean> data) {
        // Presenter callback that replaces the whole theme list with the given data.
        LogWriter.logTaggedSimple("hq", "data = " + data.size());
        marketAdapter.setData(data);
    }

    @Override
    public void showThemeBanners(List<BannerBean> banners) {
        // The copy is cleared first so that clicks never index old banners. A null or empty result
        // hides the banner and leaves the adapter untouched.
        bannerList.clear();
        if (banners == null || banners.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        bannerList.addAll(banners);
        banner.setVisibility(View.VISIBLE);
        bannerAdapter.setDatas(banners);
        // In watch mode 8 the banner stays hidden even when banners arrive, matching initWidgets.
        if (WatchBleManager.getInstance().getWatchMode() == 8) {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReload() {

    }

    @Override
    public void showDialogMessage(String message) {
        // The message text is not used; the market list is only redrawn, posted to the UI thread
        // so this can be called from another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                marketAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void showStatus(int type) {

    }

    @Override
    public void showThemeEmpty() {

    }

    @Override
    public void onThemeLoaded() {

    }

    @Override
    protected CourseView createPresenter() {
        return new HomeBannerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_dial_market_new;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the ticket button opens the ticket page and
        // the non-member layout opens the membership page.
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.ib_ticket) {
            TicketActivity.start(context);
        } else if (id == ViewIds.rl_not_vip) {
            SingletonNavigator.getInstance().openVip(context);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        // Delivered on the main thread by EventBus. For a purchase update, the first watch face
        // with the same id in any theme takes the new bought flag, the list is redrawn and the
        // search stops; other event names are ignored.
        if (msg != null && "receive_dial_buy_update".equals(msg.getName())) {
            //表盘购买状态更新后，刷新列表
            WatchFaceData watchFaceData = (WatchFaceData) msg.getPayload();
            for (ServerThemeHomeBean homeBean : marketAdapter.getDatas()) {
                for (WatchFaceData data : homeBean.getWatchFaces()) {
                    if (data.getId() == watchFaceData.getId()) {
                        data.setBuyed(watchFaceData.isBuyed());
                        marketAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the page resumes, so the strip follows the session's membership. Members
        // get a title naming the plan by validTimeUnit: w, m, q, y and cont-m map to types 2, 3,
        // 4, 5 and 1. Any other unit, a null unit or a null member result fills the hint with an
        // empty string.
        if (AppSession.getInstance().isAppMember()) {
            VipResult appMember = AppSession.getInstance().getVipTotal().getAppMember();
            if (appMember != null) {
                String validTimeUnit = appMember.getValidTimeUnit();
                if (validTimeUnit != null) {
                    if (validTimeUnit.equals("w")) {
                        vipTitle.setText(getString(ResourceIds.ap_dial_vip_hint, getString(ResourceIds.app_vip_type2)));
                    } else if (validTimeUnit.equals("m")) {
                        vipTitle.setText(getString(ResourceIds.ap_dial_vip_hint, getString(ResourceIds.app_vip_type3)));
                    } else if (validTimeUnit.equals("q")) {
                        vipTitle.setText(getString(ResourceIds.ap_dial_vip_hint, getString(ResourceIds.app_vip_type4)));
                    } else if (validTimeUnit.equals("y")) {
                        vipTitle.setText(getString(ResourceIds.ap_dial_vip_hint, getString(ResourceIds.app_vip_type5)));
                    } else if (validTimeUnit.equals("cont-m")) {
                        vipTitle.setText(getString(ResourceIds.ap_dial_vip_hint, getString(ResourceIds.app_vip_type1)));
                    } else {
                        vipTitle.setText(getString(ResourceIds.ap_dial_vip_hint, ""));
                    }
                } else {
                    vipTitle.setText(getString(ResourceIds.ap_dial_vip_hint, ""));
                }
            } else {
                vipTitle.setText(getString(ResourceIds.ap_dial_vip_hint, ""));
            }

            // Members see the title layout, and the non-member layout turns invisible while
            // keeping its space; non-members get the reverse. Focus is asked for on the visible
            // text.
            vipTitle.requestFocus();
            vipLayout.setVisibility(View.VISIBLE);
            notVipLayout.setVisibility(View.INVISIBLE);
        } else {
            notVipText.requestFocus();
            vipLayout.setVisibility(View.INVISIBLE);
            notVipLayout.setVisibility(View.VISIBLE);
        }
    }

}
