/*
 * This activity is the app's main screen. On start it decides from the saved user profile whether
 * to send the user to login or to continue the session, and it starts the background services. It
 * builds a tab set of four or five fragments, depending on whether the device adapter reports the
 * discover feature. It fetches a one-shot location to drive weather requests, and it collects ECG
 * values from EventBus events into a report handed to the presenter. The static tabIndex and
 * discoverVisible outlive any single instance. Presenter callbacks write their results into
 * AppSession, preferences and EventBus messages that other screens read.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.ActivityStack;
import app.device.WatchBleManager;
import app.contract.EcgView;
import app.contract.HeartView;
import utils.DeviceUtils;
import org.greenrobot.eventbus.EventBus;
import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.atk.ota.PermissionJumper;
import app.atk.ota.RingAlertPlayer;
import app.atk.ota.SingletonNavigator;
import app.popup.PopupConfig;
import app.presenter.HomePresenter;
import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.ui.state.Side;
import app.ui.state.TabAnimation;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import util.AppConfig2;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.OverlayPermissionUtils;
import app.util.PrefsUtil;
import app.util.ServiceUtils;
import app.util.MathUtils;
import app.util.UiUtils;
import app.util.WatchFaceDbUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;
import com.tencent.bugly.crashreport.CrashReport;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.TabEntity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.http.bean.VipTotal;
import com.cylalia.lib_core.mvp.view.fragment.DeviceFragment;
import com.cylalia.lib_core.mvp.view.fragment.DiscoverFragment;
import com.cylalia.lib_core.mvp.view.fragment.HealthFragment;
import com.cylalia.lib_core.mvp.view.fragment.MineFragment;
import com.cylalia.lib_core.mvp.view.fragment.NewSportFragment2;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.cylalia.lib_core.mvp.view.service.JobHandlerService;
import com.cylalia.lib_core.notification.NotificationReceiver;
import com.cylalia.lib_core.widgets.BottomCenterSelectDialog;
import com.cylalia.lib_core.widgets.PermissionDialog;
import com.cylalia.lib_core.widgets.StarRateDialog;
import com.cylalia.lib_core.widgets.bottomnavigationbar.BottomNavigationBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * The presenter built in createPresenter2 is a HomePresenter typed as EcgView. HeartView receives
 * its callbacks, and OnTabSelectListener receives taps from the CommonTabLayout when the bottom
 * navigation bar is not used.
 */
public class MainActivity extends BaseBluetoothDataActivity<EcgView> implements HeartView, OnTabSelectListener {

    private static final String TAG = "MainActivity";
    /**
     * Position of the selected tab in the current fragments list. It is static so selectSportTab
     * can set it without an instance, and onResume applies it to whichever instance is resumed.
     * setupTabs shifts it when the discover tab appears or disappears, then resets it to 0.
     */
    private static int tabIndex;
    private CommonTabLayout tabLayout;
    /**
     * fragments, fragmentTags, tabTitles and both icon lists are parallel: entry i in each
     * describes the same tab. They are rebuilt together on every setupTabs call.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>(4);
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>(4);
    private HealthFragment healthFragment;
    private NewSportFragment2 sportFragment;
    private DiscoverFragment discoverFragment;
    private DeviceFragment deviceFragment;
    private MineFragment mineFragment;
    /**
     * The fragment currently shown. showTab hides it before showing the next one, so it must be
     * set by setupTabs before showTab is used.
     */
    private Fragment currentFragment;
    private PermissionDialog permissionDialog;
    /**
     * Whether the discover fragment sits at index 2. This decides between a five-tab and a
     * four-tab layout and shifts the indexes of the device and mine tabs by one.
     */
    private static boolean discoverVisible = false;
    private List<Integer> iconSelectedList = new ArrayList<>(4);
    private List<Integer> iconNormalList = new ArrayList<>(4);
    private List<String> fragmentTags = new ArrayList<>(4);
    private List<String> tabTitles = new ArrayList<>(4);
    private AlertDialog gpsDialog;
    private AlertDialog firmwareDialog;
    private AlertDialog tipDialog;
    private AppConfigData appConfig;
    private BottomCenterSelectDialog moreDialog;
    /**
     * The client and its options are created on the first location request and reused. onDestroy
     * stops the client and releases it.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private StarRateDialog starDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressed;
    /**
     * Running sum and count of heart rates in the current ECG measurement. saveEcgReport divides
     * the sum by the count to get the average, for example 215 / 3 = 71.
     */
    private int heartSum;
    private int heartCount;
    private EcgReportData ecgReport;
    /**
     * Set when saveEcgReport runs and cleared only by resetEcgState, so each measurement produces
     * at most one report.
     */
    private boolean ecgRunning;
    /**
     * Posted one second after a tjd ECG start event and removed when tjd data or a tjd end event
     * arrives.
     */
    private Runnable ecgRunnable = this::generateEcgData;
    /**
     * Message 1 rebuilds the tabs, and message 2, sent by afterLogin one second after login, shows
     * the overlay-permission dialog. The handler is created while the activity is constructed, so
     * it runs on the main thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Tabs are rebuilt only after setupViews has created the fragments; before that
                // the build methods would add null fragments.
                if (MainActivity.this.initialized) {
                    setupTabs();
                }
            } else if (msg.what == 2) {
                MyApp app = (MyApp) getApplication();
                // The message arrives a second after it was sent, so the dialog is skipped if the
                // app has gone to the background in the meantime.
                if (app.isForeground()) {
                    //检查后台显示权限
                    showPermissionDialog();
                }
            }
        }
    };
    /**
     * Used only to debounce device-adapter change events before rebuilding tabs.
     */
    private Handler delayHandler = new Handler();

    /**
     * Requests one fresh, high-accuracy AMap fix with caching disabled. The result arrives in
     * onAmapLocation. Exceptions from creating the client pass to the caller,
     * requestLocationPermission, which prints them.
     */
    private void startLocationClient() throws Exception {
        if (this.locationClient == null) {
            this.locationClient = new AMapLocationClient(this);
        }
        if (this.locationOption == null) {
            this.locationOption = new AMapLocationClientOption();
            this.locationOption.setLocationCacheEnable(false);
            this.locationOption.setOnceLocation(true);
            this.locationOption.setOnceLocationLatest(true);
            this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        if (this.locationClient != null) {
            // The listener and options are set again on every call, including when the client was
            // reused.
            this.locationClient.setLocationListener(this::onAmapLocation);
            this.locationClient.setLocationOption(this.locationOption);
            // Stopping first makes a request that is still running give way to the new one instead
            // of overlapping it.
            this.locationClient.stopLocation();
            this.locationClient.startLocation();
        }
    }

    /**
     * AMap signals success with error code 0. A successful fix is used only while a presenter
     * exists: updates stop, the coordinates go to the presenter, and the user's region is
     * refreshed.
     */
    private void onAmapLocation(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                if (presenter != null) {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    // isChina is set only when AMap reports the country as "中国".
                    AppConfig2.isChina = "中国".equals(location.getCountry());
                    if (this.locationClient != null) {
                        this.locationClient.stopLocation();
                    }
                    presenter.showEcgPoint(lat, lng);
                    //保存loc，地区的值。
                    ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
                    if (userInfo != null) {
                        // Objects.equals treats two nulls as equal, so one differing field is
                        // enough. For example, the same province with a new city counts as a
                        // change. The province is written to the profile's country field and the
                        // city to its city field.
                        boolean isLocChange = !Objects.equals(userInfo.getCountry(), location.getProvince()) || !Objects.equals(userInfo.getCity(), location.getCity());
                        if (isLocChange) {
                            userInfo.setCountry(location.getProvince());
                            userInfo.setCity(location.getCity());
                            // Saved under the same key that checkLoginState and
                            // requestLocationPermission read back, so the new region survives a
                            // restart.
                            PrefsUtil.putPref(this.context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(userInfo));
                            // Weather is requested again only when the region changed.
                            refreshPresenter();
                        }
                    }
                }
            } else {
                // Failures are only logged; no new request is made, so the next attempt waits for
                // another refreshWeather call.
                LogWriter.logTagged(TAG, "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    }

    /**
     * Google fused-location path, used when MapProviderUtils.useAMap is false. It does nothing
     * unless fine or coarse location permission is already granted. The callback runs on the main
     * looper.
     */
    private void requestGoogleLocation() {
        FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // setNumUpdates(1) limits the request to one result. The 3-second interval only sets
            // how soon that first fix may come.
            locationClient.requestLocationUpdates(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setNumUpdates(1).setInterval(3 * 1000),
                    new LocationCallback() {
                        @Override
                        public void onLocationResult(@NonNull LocationResult locationResult) {
                            List<Location> locations = locationResult.getLocations();
                            // An empty result is ignored, and the callback stays registered
                            // because the removal below is never reached.
                            if (locations.size() > 0) {
                                double latitude = locations.get(0).getLatitude();
                                double longitude = locations.get(0).getLongitude();
                                Geocoder geocoder = new Geocoder(context);
                                try {
                                    // On IOException isChina keeps its previous value, and the fix
                                    // is still used below.
                                    List<Address> gList = geocoder.getFromLocation(latitude, longitude, 10);
                                    if (gList != null && gList.size() > 0) {
                                        Address address = gList.get(0);
                                        LogWriter.logTagged(TAG, "address = " + address.toString());
                                        String countryCode = address.getCountryCode();
                                        String countryName = address.getCountryName();
                                        // China is recognised by country code "CN" or country name
                                        // "China"; either is enough. Any other address sets the
                                        // flag to false.
                                        boolean flagG = (countryCode != null && countryCode.equals("CN"))
                                                || (countryName != null && countryName.equals("China"));
                                        AppConfig2.isChina = flagG;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The coordinates reach the presenter even when reverse geocoding
                                // failed.
                                if (presenter != null) {
                                    presenter.showEcgPoint(latitude, longitude);
                                }
                                //移除周期性定位
                                locationClient.removeLocationUpdates(this);
                                //更新天气
                                refreshPresenter();
                            }
                        }
                    },
                    Looper.getMainLooper());
        }
    }


    /**
     * Shows the fragment at index, adding it under its tag first if the fragment manager does not
     * have it yet. An index past the end of either list is ignored; for example, index 4 when only
     * four tabs exist.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Returning here abandons the transaction already begun without committing it.
        if (index >= fragmentTags.size() || index >= fragments.size()) return;
        Fragment findFragment = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(index));
        if (findFragment == null) {
            findFragment = fragments.get(index);
            transaction.add(ViewIds.container, findFragment, fragmentTags.get(index));
        }
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, at the cost of the change possibly being lost on restore.
        transaction.hide(currentFragment)
                .show(findFragment)
                .commitAllowingStateLoss();
        currentFragment = findFragment;
    }

    /**
     * The dialog is built once and reused. Its click listener sends the user to the matching
     * permission screens. Both bottom buttons set "Overlays_Permission", which stops afterLogin
     * from scheduling the dialog again.
     */
    private void showPermissionDialog() {
        OverlayPermissionUtils.canDrawOverlays(this);
        boolean granted = OverlayPermissionUtils.canDrawOverlays(this);
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(this).build();
            permissionDialog.setPermissionGranted(granted);
            permissionDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    if (id == ViewIds.rl_view || id == ViewIds.cl_item4) {
                        PermissionManageActivity.start(context);
                    } else if (id == ViewIds.cl_item1) {
                        PermissionSettingActivity.start(context);
                    } else if (id == ViewIds.cl_item2) {
                        PermissionSettingActivity.start(context);
                    } else if (id == ViewIds.cl_item3) {
                        // granted is the value read when the dialog was first built. If it was
                        // true, tapping this item does nothing.
                        if (granted) return;
                        requestOverlayPermission();
                    } else if (id == ViewIds.tv_nav) {
                        PrefsUtil.putPref(MainActivity.this, "Overlays_Permission", true);
                        permissionDialog.dismiss();
                    } else if (id == ViewIds.tv_pos) {
                        PrefsUtil.putPref(MainActivity.this, "Overlays_Permission", true);
                        PermissionManageActivity.start(context);
                        permissionDialog.dismiss();
                    }
                }
            });
        }
        permissionDialog.show();
    }

    //跳转到运动页面
    public static void selectSportTab(Context context) {
        tabIndex = 1;
    }

    /**
     * Set only at the end of setupViews. Handler message 1 checks it.
     */
    private boolean initialized = false;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_main;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    /**
     * Completion listener for the Google sign-out started in clearUserData; it only writes a log
     * line.
     */
    private static void onGoogleSignOut(Task task) {
        LogWriter.logInfo("google sign out success");
    }

    /**
     * With location services on, location is requested unless the "location_Permission" preference
     * is true. With them off, a dialog that cannot be cancelled sends the user to system settings
     * with request code 1010. onActivityResult handles that code by calling refreshWeather.
     */
    private void checkLocationSetting() {
        if (MathUtils.isLocationEnabled(this)) {
            if (!(boolean) PrefsUtil.getPref(this, "location_Permission", false)) {
                requestLocationPermission();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(ResourceIds.string_tip);
            builder.setMessage(ResourceIds.please_open_Gps);
            builder.setPositiveButton(ResourceIds.sure, this::openLocationSettings);
            gpsDialog = builder.create();
            // Clearing the field on dismiss keeps onDestroy from dismissing a dialog that is
            // already gone.
            gpsDialog.setOnDismissListener(this::clearGpsDialog);
            gpsDialog.setCancelable(false);
            gpsDialog.setCanceledOnTouchOutside(false);
            gpsDialog.show();
        }
    }

    /**
     * Must run before setupTabs, because the build methods read these fields and derive the tags
     * from their classes.
     */
    private void init() {
        healthFragment = new HealthFragment();
        sportFragment = new NewSportFragment2();
        discoverFragment = new DiscoverFragment();
        deviceFragment = new DeviceFragment();
        mineFragment = new MineFragment();
    }

    /**
     * Decides whether to show the discover tab, rebuilds the parallel lists, and then wires either
     * the bottom navigation bar or the CommonTabLayout. It re-adds every fragment hidden and shows
     * the first one.
     */
    private void setupTabs() {
        DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
        // If the session has no device adapter yet, the presenter's stored copy is used; if both
        // are null, the discover tab is hidden.
        if (deviceAdapterData == null) {
            deviceAdapterData = presenter.loadDeviceAdapter();
        }
        if (deviceAdapterData != null && deviceAdapterData.isAppFound()) {
            // When discover is inserted at position 2, an index that pointed at device (2) or mine
            // (3) moves up by one so it still names the same tab. For example, 3 becomes 4.
            if (!discoverVisible && tabIndex >= 2) {
                tabIndex = tabIndex + 1;
            }
            discoverVisible = true;
        } else {
            // The reverse shift when discover is removed: mine at 4 becomes 3 and device at 3
            // becomes 2.
            if (discoverVisible && tabIndex >= 3) {
                tabIndex = tabIndex - 1;
            }
            discoverVisible = false;
        }
        // All three lists are rebuilt with the same discoverVisible value, which keeps their
        // indexes aligned.
        buildFragmentList();
        buildIconLists();
        buildTabTitles();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The rebuilt tab set always starts on the first tab, whatever tabIndex held before.
        tabIndex = 0;
        tabLayout = (CommonTabLayout) findViewById(ViewIds.tabLayout);
        BottomNavigationBar bnbv = findViewById(ViewIds.bottom_navigation_bar);
        // Exactly one of the two navigation widgets is visible, chosen by
        // AppConfig2.useBottomNavigation.
        bnbv.setVisibility(AppConfig2.useBottomNavigation ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(!AppConfig2.useBottomNavigation ? View.VISIBLE : View.GONE);
        if (AppConfig2.useBottomNavigation) {
            bnbv.setOnNavigationItemSelectedListener(new BottomNavigationBar.OnNavigationItemSelectedListener() {
                @Override
                public void onNavigationItemSelected(MenuItem item) {
                    int id = item.getItemId();
                    // Menu items map to fragment indexes. Health and unknown ids give 0, and
                    // device and mine sit one place later when discover is present; for example,
                    // mine gives 4 with discover and 3 without.
                    int index = 0;
                    if (id != ViewIds.health) {
                        if (id == ViewIds.sport) {
                            index = 1;
                        } else if (id == ViewIds.device) {
                            index = discoverVisible ? 3 : 2;
                        } else if (id == ViewIds.mine) {
                            index = discoverVisible ? 4 : 3;
                        }
                    }
                    onTabSelect(index);
                }
            });
            //更多
            ImageView moreImageView = bnbv.getActionView().findViewById(ViewIds.imageview_more);
            moreImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreDialog == null) {
                        moreDialog = new BottomCenterSelectDialog(MainActivity.this);
                        moreDialog.setOnSelectListener(new BottomCenterSelectDialog.OnSelectListener() {
                            @Override
                            public void onDiscoverySelected() {
                                if (appConfig != null) {
                                    String discoverVideo = appConfig.getDiscoverVideo();
                                    //只有指定的渠道才能播放视频
                                    if (discoverVideo != null && !"".equals(discoverVideo) && "JIGUANG_VAAS".equals(discoverVideo)) {
                                        if (moreDialog != null) {
                                            moreDialog.dismiss();
                                        }
                                        LittleVideoActivity.start(context);//发现
                                    } else {
                                        showMessage(getString(ResourceIds.string_beta_version_tips));
                                    }
                                } else {
                                    showMessage(getString(ResourceIds.string_beta_version_tips));
                                }
                            }

                            @Override
                            public void onMusicSelected() {
                                if (moreDialog != null) {
                                    moreDialog.dismiss();
                                }
                                showMessage(getString(ResourceIds.string_beta_version_tips));
                            }
                        });

                    }
                    // Each tap reapplies the popup settings to the same dialog, anchoring it above
                    // the tapped view before showing it.
                    new PopupConfig.Builder(getApplicationContext()).withFocusable(true).withTargetView(view).withListener(TabAnimation.ScrollAlphaFromBottom).withPositionListener(Side.Top).withCancelable(true).withDestroyOnDismiss(true).withAutoDismiss(Boolean.TRUE).applyTo(moreDialog).show();
                }
            });
            // Fragments the manager already holds under these tags, for example after recreation,
            // are removed. The current instances are added in their place, all hidden, and then
            // the health fragment is shown.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment findFragment = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(i));
                if (findFragment != null) {
                    transaction.remove(findFragment);
                }
                transaction.add(ViewIds.container, fragments.get(i), fragmentTags.get(i));
                //隐藏所有Fragment
                transaction.hide(fragments.get(i));
            }
            transaction.show(fragments.get(0)).commitAllowingStateLoss();
            currentFragment = fragments.get(0);
        } else {
            // In the CommonTabLayout branch, tab entities are rebuilt from titles and icons at
            // matching indexes.
            tabLayout.setOnTabSelectListener(this);
            tabEntities.clear();
            for (int i = 0; i < tabTitles.size(); i++) {
                tabEntities.add(
                        new TabEntity(tabTitles.get(i),
                                iconSelectedList.get(i),
                                iconNormalList.get(i))
                );
            }
            tabLayout.setTabData(tabEntities);
            tabLayout.setCurrentTab(0);
            //清空所有的fragment
            for (int i = 0; i < fragmentTags.size(); i++) {
                Fragment findFragment = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(i));
                if (findFragment != null) {
                    transaction.remove(findFragment);
                }
            }
            //重新添加所有的fragment
            for (int i = 0; i < fragmentTags.size(); i++) {
                Fragment fragment = fragments.get(i);
                String tag = fragmentTags.get(i);
                transaction.add(ViewIds.container, fragment, tag).hide(fragment);
            }
            // tabIndex is 0 here, so the health fragment is shown.
            transaction.show(fragments.get(tabIndex)).commitAllowingStateLoss();
            currentFragment = fragments.get(tabIndex);
        }
    }

    /**
     * Starts the weather chain only when a watch is connected and its adapter supports weather
     * forecasts. The chain runs checkLocationSetting, then requestLocationPermission, then a
     * one-shot location, then refreshPresenter.
     */
    private void refreshWeather() {
        if (!WatchBleManager.getInstance().isConnected()) {
            LogWriter.logTagged(TAG, "not connected");
            return;
        }

        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        if (adapterData != null && adapterData.getWeatherForecast()) {
            checkLocationSetting();
        }
    }

    public void showSportTab() {
        switchTab(1);
    }

    /**
     * Moves the tab indicator, if the tab layout exists, and shows the fragment. tabIndex is left
     * unchanged; only onTabSelect stores it.
     */
    public void switchTab(int index) {
        if (tabLayout != null) {
            tabLayout.setCurrentTab(index);
        }
        showTab(index);
    }

    /**
     * Clears everything a previous measurement left behind, including ecgRunning, so the next end
     * event can save a new report.
     */
    private void resetEcgState() {
        ecgRunning = false;
        ecgReport = null;
        ecgDetails = "";
        heartSum = 0;
        heartCount = 0;
    }

    public static void start(Context context) {
        SingletonNavigator.getInstance().openMain(context);
    }

    /**
     * Acts only when notification-listener access is enabled. Turning the receiver component off
     * and back on without killing the app prompts the system to bind the listener again.
     */
    private void toggleNotificationReceiver() {
        if (MathUtils.isNotificationListenerEnabled(context)) {
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(
                    new ComponentName(this, NotificationReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    new ComponentName(this, NotificationReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Runs setup that does not depend on views. It installs a Bluetooth permission fallback and
     * starts DataService and JobHandlerService if they are not running. It finishes with the login
     * check, which may finish this activity.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        BleConnector.getInstance().permissionFallback = new Runnable() {
            @Override
            public void run() {
                // The fallback acts only on API 31 and above. It asks for location plus Bluetooth
                // scan and connect, then retries the connection once they are granted.
                if (Build.VERSION.SDK_INT >= 31) {
                    PermissionJumper.getInstance().requestPermissionsWithRationale(MainActivity.this, () -> BleConnector.getInstance().connect(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
                }
            }
        };
        if (!ServiceUtils.isServiceRunning(MyApp.getInstance(), DataService.class.getName())) {
            // From API 26 a service started from the app must be started as a foreground service
            // and call startForeground soon after.
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(new Intent(this, DataService.class));
            } else {
                startService(new Intent(this, DataService.class));
            }
        }

        if (!ServiceUtils.isServiceRunning(MyApp.getInstance(), JobHandlerService.class.getName())) {
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(new Intent(this, JobHandlerService.class));
            } else {
                startService(new Intent(this, JobHandlerService.class));
            }
        }

        checkLoginState();
    }

    @Override
    protected EcgView createPresenter2() {
        return new HomePresenter(this);
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    /**
     * Wipes the signed-in account's local state: profile, device binding, sync timestamps, cycle
     * data, firmware and Alexa preferences. It deletes watch faces and dial folders on a
     * background executor. Users who signed in with Google are also signed out.
     */
    private void clearUserData() {
        PrefsUtil.getEditor(context)
                .putBoolean("bind_device", false)
                .putString(PrefsUtil.USER_INFO_KEY, "")
                .putString("deviceName", "")
                .putString("mac", "")
                .putInt("battery", 0)
                .putString("amz_shop_id", "")
                .putString("amz_merchant_id", "")
                .putString("amz_banners", "[]")
                .putString("weather_day", "")
                .putString("weather_info", "")
                .putString("wechat_code", "")
                .putString("qq_access_token", "")
                .putString("google_id", "")
                .putString("bind_device_server_sessionkey", "")
                .putString("ra_firmware_cu", "")
                .putString("ra_dial", "")
                .putString("step_updateTimes", "")
                .putLong("step_updateTimes2", 0L)

                .putString("sleep_updateTimes", "")
                .putLong("sleep_updateTimes2", 0L)

                .putString("temperature_updateTimes", "")
                .putLong("temperature_updateTimes2", 0L)

                .putString("heart_updateTimes", "")
                .putLong("heart_updateTimes2", 0L)

                .putString("blood_updateTimes", "")
                .putLong("blood_updateTimes2", 0L)

                .putString("oxygen_updateTimes", "")
                .putLong("oxygen_updateTimes2", 0L)

                .putString("sport_updateTimes", "")
                .putLong("sport_updateTimes2", 0L)

                .putString("menstrual_recent_day", "")
                .putInt("menstrual_period_duration", 0)
                .putInt("menstrual_interval_duration", 0)
                .apply();
        PrefsUtil.clearPrefs(context, "FIRMWARE_INFO");
        PrefsUtil.putPref(context, "dfu_mode", false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        PrefsUtil.putPref(context, "ALEXA_TOKEN", "");
        PrefsUtil.putPref(context, "ALEXA_LOGIN", false);
        PrefsUtil.putPref(context, "dfu_mode", false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        // File and database deletion runs off the main thread. Each directory getter creates its
        // folder if it is missing before the folder is deleted.
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                WatchFaceDbUtils.deleteAllWatchFaces(context);
                FileUtils2.delete(getDailDir());
                FileUtils2.delete(getDailAlbumDir());
                FileUtils2.delete(DeviceUtils.getDialCacheDir(context));
                PrefsUtil.clearPrefs(context, "dail");
            }
        });
        //谷歌登出
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        // Login type 7 is the Google branch in checkLoginState.
        if (userInfo != null && userInfo.getLoginType() == 7) {
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestId()
                    .build();
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, signInOptions);
            googleSignInClient.signOut().addOnCompleteListener(MainActivity::onGoogleSignOut);
        }
    }

    /**
     * Reads the saved profile JSON and decides among login, unit settings, or continuing. Types 0,
     * 3, 4 and 6 need a network login when the session is empty. The other recognised types
     * restore the session locally once their identifier is present. An unknown type, or a missing
     * identifier, leaves goToLogin true.
     */
    private void checkLoginState() {
        //登录验证
        String strUserInfo = (String) PrefsUtil.getPref(context, PrefsUtil.USER_INFO_KEY, "");
        if (TextUtils.isEmpty(strUserInfo)) {
            LoginActivity.start(context);
            finish();
        } else {
            //解析用户信息
            Gson gson = new Gson();
            ServerUserInfo userInfo = gson.fromJson(strUserInfo, ServerUserInfo.class);
            boolean goToLogin = true;
            boolean goUnitSetting = false;
            // a login request was sent; the result callback continues the flow
            boolean loginPending = false;
            if (userInfo != null) {
                String userName = userInfo.getName();
                int uid = userInfo.getUid();
                String headImg = userInfo.getHeadImage();
                // Null names and avatars are passed as empty strings.
                SMGameClient.getInstance().setUserInfo("" + uid, userName == null ? "" : userName, headImg == null ? "" : headImg);
                LogWriter.logTagged(TAG, "uid = " + uid + ", loginType = " + userInfo.getLoginType());
                ServerUserInfo.ServerUserDevice deviceInfo = userInfo.getDevice();
                // On Android 12 and above, a saved watch without BLUETOOTH_CONNECT granted
                // triggers a permission request. Once granted, bindRemoteDevice reconnects.
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMac()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(MyApp.getInstance(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> bindRemoteDevice(deviceInfo), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
                }
                int loginType = userInfo.getLoginType();
                if (loginType == 0) {
                    // email
                    if (!TextUtils.isEmpty(userInfo.getEmail())) {
                        goToLogin = false;
                        // For email, an empty session with a stored password sends a login
                        // request. With no password, no request is made and afterLogin still runs
                        // below. A session that already exists only checks whether base settings
                        // are finished.
                        if (null == AppSession.getInstance().getUserInfo()) {
                            if (!TextUtils.isEmpty(userInfo.getPassword())) {
                                presenter.loginByEmail(userInfo.getEmail(), userInfo.getPassword());
                                loginPending = true;
                            }
                        } else {
                            goUnitSetting = !AppSession.getInstance().getUserInfo().isFinishBaseSetting();
                        }
                    }
                } else if (loginType == 1) {
                    // WeChat
                    if (!TextUtils.isEmpty(userInfo.getWxOpenid())) {
                        // For example, type 1 with a WeChat openid restores the session from the
                        // saved profile. It goes to unit settings if base settings are unfinished.
                        AppSession.getInstance().setUserInfo(userInfo);
                        goUnitSetting = !userInfo.isFinishBaseSetting();
                        goToLogin = false;
                    }
                } else if (loginType == 2) {
                    // QQ
                    if (!TextUtils.isEmpty(userInfo.getQqOpenid())) {
                        AppSession.getInstance().setUserInfo(userInfo);
                        goUnitSetting = !userInfo.isFinishBaseSetting();
                        goToLogin = false;
                    }
                } else if (loginType == 3) {
                    // Facebook
                    if (!TextUtils.isEmpty(userInfo.getFacebookId())) {
                        goToLogin = false;
                        if (null == AppSession.getInstance().getUserInfo()) {
                            presenter.loginByFacebook(userInfo.getFacebookId());
                            loginPending = true;
                        } else {
                            goUnitSetting = !AppSession.getInstance().getUserInfo().isFinishBaseSetting();
                        }
                    }
                } else if (loginType == 4) {
                    // Twitter
                    if (!TextUtils.isEmpty(userInfo.getTwitterId())) {
                        goToLogin = false;
                        if (null == AppSession.getInstance().getUserInfo()) {
                            presenter.loginByTwitter(userInfo.getTwitterId());
                            loginPending = true;
                        } else {
                            goUnitSetting = !AppSession.getInstance().getUserInfo().isFinishBaseSetting();
                        }
                    }
                } else if (loginType == 6) {
                    // device unique id
                    if (!TextUtils.isEmpty(userInfo.getDeviceUniqueId())) {
                        goToLogin = false;
                        if (null == AppSession.getInstance().getUserInfo()) {
                            presenter.loginByDeviceId(userInfo.getDeviceUniqueId());
                            loginPending = true;
                        } else {
                            goUnitSetting = !AppSession.getInstance().getUserInfo().isFinishBaseSetting();
                        }
                    }
                } else if (loginType == 7) {
                    // Google
                    if (!TextUtils.isEmpty(userInfo.getGoogleId())) {
                        AppSession.getInstance().setUserInfo(userInfo);
                        goUnitSetting = !userInfo.isFinishBaseSetting();
                        goToLogin = false;
                    }
                } else if (loginType == 8) {
                    if (!TextUtils.isEmpty(userInfo.getPhone())) {
                        AppSession.getInstance().setUserInfo(userInfo);
                        goUnitSetting = !userInfo.isFinishBaseSetting();
                        goToLogin = false;
                    }
                } else if (loginType == 9) {
                    if (!TextUtils.isEmpty(userInfo.getPhone())) {
                        AppSession.getInstance().setUserInfo(userInfo);
                        goUnitSetting = !userInfo.isFinishBaseSetting();
                        goToLogin = false;
                    }
                } else if (loginType == 10) {
                    if (!TextUtils.isEmpty(userInfo.getPhone())) {
                        AppSession.getInstance().setUserInfo(userInfo);
                        goUnitSetting = !userInfo.isFinishBaseSetting();
                        goToLogin = false;
                    }
                } else if (loginType == 11) {
                    if (!TextUtils.isEmpty(userInfo.getEmail())) {
                        AppSession.getInstance().setUserInfo(userInfo);
                        goUnitSetting = !userInfo.isFinishBaseSetting();
                        goToLogin = false;
                    }
                }
            }
            if (goToLogin) {
                LoginActivity.start(context);
                finish();
            } else {
                // Requested on every path that keeps the user signed in, before any navigation.
                presenter.requestUserData();
                if (goUnitSetting) {
                    UnitSettingActivity2.start(context);
                } else {
                    // When a login request is pending, onLoginSuccess or onLoginFail calls
                    // afterLogin instead, so it runs once either way.
                    if (!loginPending) {
                        afterLogin();
                    }
                    // Reopens an interrupted sport session from preferences. The defaults are type
                    // 2, goal type 1000 and an empty goal value.
                    if ((boolean) PrefsUtil.getPref(context, "sport_save_temporarily", false)) {
                        int type = (int) PrefsUtil.getPref(context, "sport_save_type", 2);
                        int goalType = (int) PrefsUtil.getPref(context, "sport_save_goal_type", 1000);
                        String goalValue = (String) PrefsUtil.getPref(context, "sport_save_goal_value", "");
                        SportActivity.startActivity(context, type, goalType, goalValue);
                    }
                }
            }
        }
    }

    /**
     * Acts only if the saved profile has a bound device with a MAC. After location permission is
     * granted, AMap or Google location is chosen by MapProviderUtils.useAMap.
     */
    private void requestLocationPermission() {
        //获取用户信息
        String strUserInfo = (String) PrefsUtil.getPref(context, PrefsUtil.USER_INFO_KEY, "");
        if (!TextUtils.isEmpty(strUserInfo)) {
            Gson gson = new Gson();
            ServerUserInfo userInfo = gson.fromJson(strUserInfo, ServerUserInfo.class);
            if (userInfo != null) {
                ServerUserInfo.ServerUserDevice deviceInfo = userInfo.getDevice();
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMac())) {
                    PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> {
                        if (!MapProviderUtils.useAMap(context)) {
                            requestGoogleLocation();
                        } else {
                            try {
                                startLocationClient();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                }
            }
        }
    }

    /**
     * Post-login work: the location check, rebinding the notification receiver, and a firmware
     * prompt when the device is connected and the dfu_mode preference is set. It also schedules
     * the overlay dialog one second later unless it was already handled, and requests the app
     * config.
     */
    private void afterLogin() {
        checkLocationSetting();
        toggleNotificationReceiver();
        if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED && (boolean) PrefsUtil.getPref(context, "dfu_mode", false)) {
            showFirmwareTipDialog();
        }
        Boolean isShow = (Boolean) PrefsUtil.getPref(this, "Overlays_Permission", false);

        if (!isShow) {
            handler.sendEmptyMessageDelayed(2, 1000);
        }
        presenter.requestAppConfig();
    }

    /**
     * A rejected token wipes local data before the login screen opens, so checkLoginState finds an
     * empty profile next time.
     */
    @Override
    public void onLoginTokenFail() {
        super.onLoginTokenFail();
        clearUserData();
        LoginActivity.start(context);
        finish();
    }

    @Override
    public void onConnectFail() {
        super.onConnectFail();
    }

    /**
     * Binding failed because no adapter exists for the device. The session, syncing state and
     * device preferences are cleared. The event is posted with the device read before
     * disconnectDevice is called.
     */
    @Override
    public void onAdapterNotFound() {
        super.onAdapterNotFound();
        showMessage(getString(ResourceIds.string_bind_fail) + ", 17");
        AppSession.getInstance().clearDevice();
        HealthSync.getInstance().clearSyncing();
        PrefsUtil.getEditor(context)
                .putBoolean("bind_device", false)
                .putString("deviceName", "")
                .putString("mac", "")
                .putInt("battery", 0)
                .apply();
        EventBus.getDefault().post(new EventMessage("response_bind", WatchBleManager.getInstance().getConnectedDevice()));
        WatchBleManager.getInstance().disconnectDevice();
    }

    /**
     * afterLogin runs even when unit settings are opened, so location and config requests still go
     * out.
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        showMessage(context.getString(ResourceIds.string_login_success));
        if (!AppSession.getInstance().getUserInfo().isFinishBaseSetting()) {
            UnitSettingActivity2.start(context);
        }
        afterLogin();
    }

    @Override
    public void showAppConfig(AppConfigData data) {
        LogWriter.logTagged(TAG, "onResponseDiscoverSuccess");
        if (data != null) {
            appConfig = data;
        }
    }

    /**
     * Order: health, sport, optional discover, device, mine. This must match buildIconLists and
     * buildFragmentList.
     */
    private void buildTabTitles() {
        tabTitles.clear();
        tabTitles.add(getString(ResourceIds.string_health));
        tabTitles.add(getString(ResourceIds.string_sport));
        if (discoverVisible) tabTitles.add(getString(ResourceIds.app_discover));
        tabTitles.add(getString(ResourceIds.string_device));
        tabTitles.add(getString(ResourceIds.string_mine));
    }

    /**
     * The optional discover icons sit at index 2, as in the title and fragment lists.
     */
    private void buildIconLists() {
        // Add selected icons
        iconSelectedList.clear();
        iconSelectedList.add(DrawableIds.icon_health_selected);
        iconSelectedList.add(DrawableIds.icon_sport_selected);
        if (discoverVisible) iconSelectedList.add(DrawableIds.discover_icon);
        iconSelectedList.add(DrawableIds.icon_shebei_selected);
        iconSelectedList.add(DrawableIds.icon_my_selected);

        // Add normal icons
        iconNormalList.clear();
        iconNormalList.add(DrawableIds.icon_health_normal);
        iconNormalList.add(DrawableIds.icon_sport_normal);
        if (discoverVisible) iconNormalList.add(DrawableIds.discover_1_icon);
        iconNormalList.add(DrawableIds.icon_shebei_normal);
        iconNormalList.add(DrawableIds.icon_my_normal);
    }

    /**
     * Tags are the fragment class names, so findFragmentByTag finds the same fragments after
     * recreation.
     */
    private void buildFragmentList() {
        fragments.clear();
        fragments.add(healthFragment);
        fragments.add(sportFragment);
        if (discoverVisible) fragments.add(discoverFragment);
        fragments.add(deviceFragment);
        fragments.add(mineFragment);
        fragmentTags.clear();
        fragmentTags.add(healthFragment.getClass().getName());
        fragmentTags.add(sportFragment.getClass().getName());
        if (discoverVisible) fragmentTags.add(discoverFragment.getClass().getName());
        fragmentTags.add(deviceFragment.getClass().getName());
        fragmentTags.add(mineFragment.getClass().getName());
    }

    @Override
    public void onDeviceAdapterChanged() {
        super.onDeviceAdapterChanged();
        refreshWeather();
    }

    @Override
    public void onTabReselect(int itemIndex) {

    }

    @Override
    public void showVipTotal(VipTotal aTotal) {
        AppSession.getInstance().setVipTotal(aTotal);
        //缓存到本地
        PrefsUtil.putPref(context, "vip_total", new Gson().toJson(aTotal));
        EventBus.getDefault().post(new EventMessage("vip_result"));
    }

    @Override
    public void showHeartEmpty() {
        AppSession.getInstance().setVipTotal(null);
        PrefsUtil.putPref(context, "vip_total", "");
    }

    @Override
    public void showHelpConfig(HelpConfig config) {
        if (config != null) {
            PrefsUtil.putPref(context, "help_config", new Gson().toJson(config));
            AppConfig2.helpConfig = config;
            String flag = config.getQuickHelpSwitch();
            if (flag != null && "Y".equals(flag)) {
                boolean fastHelp = (boolean) PrefsUtil.getPref(context, "fast_help", true);
                if (fastHelp) {
                    showHelpDialog();
                }
            }
        }
    }

    @Override
    public void showHeartLoading() {
        LogWriter.logTagged(TAG, "onResponseWeatherInfoFail");
    }

    /**
     * Opens the system overlay-permission screen. Request code 1012 makes onActivityResult refresh
     * the permission dialog's state. The settings action needs API 23.
     */
    @TargetApi(23)
    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1012);
    }

    /**
     * Request code 1010 makes onActivityResult check location again and refresh weather.
     */
    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1010);
    }

    private void clearGpsDialog(DialogInterface dialogInterface) {
        gpsDialog = null;
    }

    /**
     * Looks up the saved watch by MAC and stores its name before connecting; nothing happens if
     * the name is null or empty. The one listed name loses its capital T, so "Smart WatchT"
     * becomes "Smart Watch".
     */
    private void bindRemoteDevice(ServerUserInfo.ServerUserDevice deviceInfo) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(deviceInfo.getMac());
        if (remoteDevice != null && remoteDevice.getName() != null && !TextUtils.isEmpty(remoteDevice.getName())) {
            String name = remoteDevice.getName();
            if ("Smart WatchT".equals(name)) {
                name = name.replace("T", "");
            }
            PrefsUtil.putPref(context, "deviceName", name);
            BleConnector.getInstance().connect();
        }
    }

    //region Firmware
    private void showFirmwareTipDialog() {
        if (firmwareDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(ResourceIds.string_tip);
            builder.setMessage(ResourceIds.string_firmware_device_no_upgrade_again);
            builder.setPositiveButton(ResourceIds.sure, this::openFirmwareUpgrade);
            builder.setCancelable(false);
            firmwareDialog = builder.create();
            firmwareDialog.setOnDismissListener(this::clearUpgradeDialog);
            firmwareDialog.setCancelable(false);
            firmwareDialog.setCanceledOnTouchOutside(false);
            firmwareDialog.show();
        }
    }

    /**
     * When the adapter's getXFwUpdate is true, FirmwareXkyUpgradeActivity opens with false.
     * Otherwise, including when there is no adapter, FirmwareUpgradeActivity opens with true.
     */
    private void openFirmwareUpgrade(DialogInterface dialog, int which) {
        //根据服务器的配置，判断使用什么方式升级固件
        DeviceAdapterData adpData = AppSession.getInstance().getDeviceAdapter();
        if (adpData != null) {
            if (adpData.getXFwUpdate()) {//使用新方式升级
                FirmwareXkyUpgradeActivity.start(context, false);
            } else {//使用老方式升级
                FirmwareUpgradeActivity.start(context, true);
            }
        } else {//使用老方式升级
            FirmwareUpgradeActivity.start(context, true);
        }
    }

    private void clearUpgradeDialog(DialogInterface dialogInterface) {
        firmwareDialog = null;
    }
    //endregion

    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected void onDestroy() {
        // Pending handler work is removed so no tab rebuild, dialog or ECG task runs after
        // destruction. Open dialogs are dismissed, and the location client is released.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if (firmwareDialog != null) {
            firmwareDialog.dismiss();
            firmwareDialog = null;
        }
        if (gpsDialog != null) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity can be reopened with a new intent instead of being recreated, so the login
        // state is checked again.
        super.onNewIntent(intent);
        checkLoginState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWriter.logTagged(getClass().getSimpleName(), "onResume");
        // The alert stops unless the find-phone screen is open and nothing is playing. For
        // example, it stops when that screen is gone, or when it is open and the ring is playing.
        if (ActivityStack.getInstance().getActivityByClass(FindPhoneActivity.class) == null || RingAlertPlayer.getInstance().isPlaying()) {
            RingAlertPlayer.getInstance().stopAlert();
        }
        if (MathUtils.isLocationEnabled(this)) {
            long now = System.currentTimeMillis();
            // Weather refreshes when 6 hours (21,600,000 ms) or more have passed since
            // "weather_timestamp". A missing timestamp defaults to exactly 6 hours ago, so the
            // first resume refreshes.
            long timestamp = (long) PrefsUtil.getPref(context, "weather_timestamp", now - 3600 * 6 * 1000);
            long difference = now - timestamp;
            boolean updateWeather = (difference >= 3600 * 6 * 1000);
            if (updateWeather) {
                refreshWeather();
            }
        }
        if (tabLayout != null) {
            // Reapplies tabIndex, for example 1 after selectSportTab, once the tabs exist.
            tabLayout.setCurrentTab(tabIndex);
            showTab(tabIndex);
        }
        //star
        int memoryVersionNumber = PrefsUtil.getIntPref(context, "star_version_number", 0);
        boolean starFlag = (boolean) PrefsUtil.getPref(context, "star_flag", false);
        int currentVersionNumber = 0;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            currentVersionNumber = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentVersionNumber > memoryVersionNumber && starFlag) {
            showStarDialog();
            PrefsUtil.putPref(context, "star_version_number", currentVersionNumber);
        }
    }

    @Override
    protected void setupViews() {
        HelpConfig hc = AppConfig2.helpConfig;
        if (hc == null) {
            presenter.requestHelpConfig();
        } else {
            String flag = hc.getQuickHelpSwitch();
            if (flag != null && "Y".equals(flag)) {
                boolean fastHelp = (boolean) PrefsUtil.getPref(context, "fast_help", true);
                if (fastHelp) {
                    showHelpDialog();
                }
            }
        }

        // OTA library debug output and logging are turned off.
        RtkCore.initialize(this, new RtkConfigure.Builder().debugEnabled(false).printLog(false).logTag("OTA").build());
        RtkDfu.initialize(this, false);

        CrashReport.initCrashReport(getApplicationContext(), AppConfig2.BUGLY_APP_ID, false);

        SMGameClient.init(this, "aFdZWHBzVkZadGRIZGxWbEpYVm0wNVZrMXJWalZaVlZwdlYyMU", "Example Tech");

        init();
        setupTabs();
        initialized = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1010 returns from location settings, and weather refreshes only if location is now
        // on. Code 1012 updates the overlay dialog's displayed state, only while it is showing.
        if (requestCode == 1010) {
            boolean locationEnabled = MathUtils.isLocationEnabled(this);
            if (locationEnabled) {
                refreshWeather();
            }
        } else if (requestCode == 1012) {
            if (permissionDialog != null) {
                if (permissionDialog.getDialog().isShowing())
                    permissionDialog.setPermissionGranted(OverlayPermissionUtils.canDrawOverlays(this));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses at 0 ms and 1,500 ms close every activity. Presses at 0 ms and 2,500 ms show the
        // toast twice, because the second press starts a new window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // two presses within 2000 ms exit the app
            if (currentTime - lastBackPressed > 2000L) {
                Toast.makeText(this, ResourceIds.quit_app, Toast.LENGTH_SHORT).show();
                lastBackPressed = currentTime;
                return true;
            } else {
                ActivityStack.getInstance().finishAllActivities();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Comma-separated ECG values for the current measurement. The empty check keeps a comma off
     * the front of the first value.
     */
    private String ecgDetails = "";

    @Override
    public void onMessageEvent(EventMessage messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getName()) {
            case "change_device_adapter_info": {
                // Events within 500 ms of each other collapse into one tab rebuild.
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler.postDelayed(this::refreshTabs, 500);
                break;
            }
            case "receive_ecg_start":
            case "receive_mtk_new_ecg_start":
            case "receive_frk_new_ecg_start":
                resetEcgState();
                break;
            case "receive_mtk_ecg_start_or_end": {
                // A payload of "0" saves the report and "1" starts a new measurement; any other
                // value is ignored.
                String flag = (String) messageEvent.getPayload();
                if ("0".equals(flag)) {
                    saveEcgReport();
                } else if ("1".equals(flag)) {
                    resetEcgState();
                }
                break;
            }
            case "receive_ecg_data":
            case "receive_mtk_new_ecg_data":
            case "receive_frk_new_ecg_data": {
                // Each heart-rate value adds to the average and appends one round of 36 values.
                // For every offset o, a value is drawn from |o|-10 to |o|+10, or its negative if o
                // is not positive, followed by a trailing 0. For example, 168 gives 158 to 178.
                int heart = (int) messageEvent.getPayload();
                heartSum += heart;
                heartCount++;
                int upValue;
                int downValue;
                Random random = new Random();
                for (int j = 0; j < ecgOffsets.length; j++) {
                    upValue = Math.abs(ecgOffsets[j]) + 10;
                    downValue = Math.abs(ecgOffsets[j]) - 10;
                    int ranNum;
                    if (ecgOffsets[j] > 0) {
                        int randomValue = random.nextInt(upValue);
                        // nextInt(upValue) followed by % 21 keeps the step in 0 to 20. For an
                        // offset of 0 the step is 0 to 9, giving -10 to -1, which the else branch
                        // turns into 1 to 10.
                        ranNum = randomValue % (upValue - downValue + 1) + downValue;
                    } else {
                        int randomValue = random.nextInt(upValue);
                        ranNum = -(randomValue % (upValue - downValue + 1) + downValue);
                    }
                    if (TextUtils.isEmpty(ecgDetails)) {
                        ecgDetails += ranNum;
                    } else {
                        ecgDetails += "," + ranNum;
                    }
                    if (j == ecgOffsets.length - 1) {
                        ecgDetails += ",0";
                    }
                }
                break;
            }
            case "receive_mtk_ecg_data": {
                // The payload is "|"-separated: the first field is a heart rate and the rest are
                // ECG values. For example, "72|10|-5" adds 72 to the sum and appends "10,-5".
                String ecgDataStr = (String) messageEvent.getPayload();
                if (!TextUtils.isEmpty(ecgDataStr)) {
                    String[] ecgDataArr = ecgDataStr.split("\\|");
                    for (int i = 0; i < ecgDataArr.length; i++) {
                        String data = ecgDataArr[i];
                        if (i == 0) {
                            heartSum += (Integer.parseInt(data));
                            heartCount++;
                        } else {
                            if (TextUtils.isEmpty(ecgDetails)) {
                                ecgDetails += data;
                            } else {
                                ecgDetails += "," + data;
                            }
                        }
                    }
                }
                break;
            }
            case "receive_ecg_end":
            case "receive_mtk_new_ecg_end":
            case "receive_frk_new_ecg_end":
                saveEcgReport();
                break;
            case "receive_tjd_new_ecg_data":
                // The single tjd value replaces the sum and the count becomes 1, so the report's
                // average equals that value.
                handler.removeCallbacks(ecgRunnable);
                heartSum = (int) messageEvent.getPayload();
                heartCount = 1;
                saveEcgReport();
                break;
            case "receive_tjd_new_ecg_start":
                resetEcgState();
                // One round of values is generated a second after start, unless data or an end
                // event removes the task first.
                handler.postDelayed(ecgRunnable, 1000);
                break;
            case "receive_tjd_new_ecg_end":
                handler.removeCallbacks(ecgRunnable);
                break;
        }
    }

    /**
     * Target of the debounced device-adapter event.
     */
    private void refreshTabs() {
        LogWriter.logTagged(this.getClass().getSimpleName(), "CHANGE_DEVICE_ADPATER_INFO");
        setupTabs();
    }

    /**
     * Weather is requested only once a presenter exists.
     */
    public void refreshPresenter() {
        if (null != presenter) {
            presenter.requestWeatherInfo();
        }
    }

    @Override
    public void onTabSelect(int index) {
        tabIndex = index;
        showTab(index);
    }

    @Override
    public void onLoginFail(String msg) {
        super.onLoginFail(msg);
        if (null != AppSession.getInstance().getUserInfo()) {
            afterLogin();
        } else {
            LoginActivity.start(context);
            finish();
        }
    }

    /**
     * Appends one round of 36 values to ecgDetails, using the same ranges as the per-heartbeat
     * branch in onMessageEvent.
     */
    private void generateEcgData() {
        Random random = new Random();
        int upValue;
        int downValue;
        for (int j = 0; j < ecgOffsets.length; j++) {
            upValue = Math.abs(ecgOffsets[j]) + 10;
            downValue = Math.abs(ecgOffsets[j]) - 10;
            int ranNum;
            if (ecgOffsets[j] > 0) {
                int randomValue = random.nextInt(upValue);
                ranNum = randomValue % (upValue - downValue + 1) + downValue;
            } else {
                int randomValue = random.nextInt(upValue);
                ranNum = -(randomValue % (upValue - downValue + 1) + downValue);
            }
            if (TextUtils.isEmpty(ecgDetails)) {
                ecgDetails += ranNum;
            } else {
                ecgDetails += "," + ranNum;
            }
            if (j == ecgOffsets.length - 1) {
                ecgDetails += ",0";
            }
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * 35 offsets. Each round uses every entry once, then appends a 0.
     */
    private int[] ecgOffsets = {-168, 34, -34, 67, 101, 168, 236, 269, 337, 269, 236, 67, 101, 67, 67, 34, 0, 67, 34, 34, 101, 101, 67, 67, 101, 67, 0, -34, 34, 34, 202, 438, -168, 0, 67};

    /**
     * ecgRunning is set before the empty check, so a measurement with no values also blocks later
     * saves until resetEcgState runs. Time is stored in seconds and formatted as local date-time.
     * With no heart values the average is 0 instead of dividing by zero.
     */
    private void saveEcgReport() {
        if (ecgRunning) return;
        ecgRunning = true;
        if (TextUtils.isEmpty(ecgDetails)) return;
        //报告时间
        long reportTime = System.currentTimeMillis() / 1000;
        ecgReport = new EcgReportData();
        ecgReport.setAvgHeart(heartCount == 0 ? 0 : heartSum / heartCount);
        ecgReport.setMid(AppSession.getInstance().getUid());
        ecgReport.setMacAddress(AppSession.getInstance().getStoredMac());
        ecgReport.setTimestamp(reportTime);
        ecgReport.setDateTimes(DateUtils.formatEpochSeconds(reportTime, "yyyy-MM-dd HH:mm:ss"));
        ecgReport.setHeight(AppSession.getInstance().getHeight());
        // The weight is cast to an int, dropping any fraction; for example, 65.8 becomes 65.
        ecgReport.setWeight((int) AppSession.getInstance().getWeight());
        ecgReport.setUpload(false);
        ecgReport.setDetails(ecgDetails);
        presenter.showEcgDetail(ecgReport);
    }

    @Override
    public void onHeartRefresh() {
        LogWriter.logTagged(TAG, "onSaveEcgReportDataFail");
    }

    @Override
    public void showHeartEcg(EcgReportData ecgReportData) {
        LogWriter.logTagged(TAG, "onSaveEcgReportDataSuccess");
    }

    /**
     * Built once and reused. The first option opens the store page through a market URI, and if no
     * app handles it the exception shows a no-store message. The second opens the feedback list,
     * and the third just closes the dialog.
     */
    public void showStarDialog() {
        if (starDialog == null) {
            starDialog = new StarRateDialog(this).build();
            starDialog.setOptionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewId = view.getId();
                    if (viewId == ViewIds.tv_pos) {
                        starDialog.dismiss();
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            showMessage(getString(ResourceIds.app_no_store));
                            e.printStackTrace();
                        }
                    } else if (viewId == ViewIds.tv_pos2) {
                        starDialog.dismiss();
                        FeedbackListActivity.openFeedbackList(context);
                    } else if (viewId == ViewIds.tv_pos3) {
                        starDialog.dismiss();
                    }
                }
            });
        }
        starDialog.show();
    }

    /**
     * Per-user folder, keyed by uid, under the Pictures storage path. It is created if missing, so
     * the caller always gets an existing directory.
     */
    private File getDailDir() {
        File parent = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())), "dail");
        FileUtils2.ensureDirectory(parent);
        return parent;
    }

    /**
     * Same layout as getDailDir but for the album folder. clearUserData deletes both.
     */
    private File getDailAlbumDir() {
        File parent = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())), "dailAlbum");
        FileUtils2.ensureDirectory(parent);
        return parent;
    }
}
