/*
 * Runs the main tabbed screen shown after sign-in. On creation it starts the two background
 * services and reads the stored user JSON to choose between the login screen, unit setup, or the
 * startup checks. It then builds four or five tab fragments, depending on whether the device
 * adapter enables the discover tab. Startup checks chain into location settings, a one-shot
 * location fix through AMap or the fused provider, and a weather request through the presenter.
 * EventBus messages drive ECG sessions: start events reset counters, data events add heart values
 * and comma-separated wave samples, and end events hand one report to the presenter. Presenter
 * callbacks handle login results, app and help configuration, VIP totals, and logout cleanup of
 * preferences, files and sign-in.
 */
package com.talneno.smart.mvp.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.state.Side;
import app.ui.state.TabAnimation;

import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.HealthSync;
import app.atk.ota.PermissionJumper;
import app.atk.ota.RingAlertPlayer;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.talneno.smart.R;
import com.talneno.smart.mvp.view.fragment.HealthFragment;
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
import com.cylalia.lib_core.mvp.view.activity.FeedbackListActivity;
import com.cylalia.lib_core.mvp.view.activity.FindPhoneActivity;
import com.cylalia.lib_core.mvp.view.activity.FirmwareUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.FirmwareXkyUpgradeActivity;
import com.cylalia.lib_core.mvp.view.activity.LittleVideoActivity;
import com.cylalia.lib_core.mvp.view.activity.PermissionManageActivity;
import com.cylalia.lib_core.mvp.view.activity.PermissionSettingActivity;
import com.cylalia.lib_core.mvp.view.activity.SportActivity;
import com.cylalia.lib_core.mvp.view.activity.UnitSettingActivity2;
import com.cylalia.lib_core.mvp.view.fragment.DeviceFragment;
import com.cylalia.lib_core.mvp.view.fragment.DiscoverFragment;
import com.cylalia.lib_core.mvp.view.fragment.MineFragment;
import com.cylalia.lib_core.mvp.view.fragment.SportFragment;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.cylalia.lib_core.mvp.view.service.JobHandlerService;
import com.cylalia.lib_core.notification.NotificationReceiver;
import com.cylalia.lib_core.widgets.BottomCenterSelectDialog;
import com.cylalia.lib_core.widgets.StarRateDialog;
import com.cylalia.lib_core.widgets.PermissionDialog;
import com.cylalia.lib_core.widgets.bottomnavigationbar.BottomNavigationBar;

import app.contract.EcgView;
import app.contract.HeartView;

import app.presenter.HomePresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import app.util.OverlayPermissionUtils;
import util.AppConfig2;
import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.ServiceUtils;
import app.util.FileUtils2;
import app.util.MathUtils;
import app.util.WatchFaceDbUtils;
import app.util.LogWriter;
import app.util.MapProviderUtils;
import app.util.UiUtils;

import app.base.ActivityStack;

import app.device.WatchBleManager;

import app.popup.PopupConfig;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The generic argument is the presenter contract; createPresenter2 supplies a HomePresenter, and
 * the HeartView callbacks below are where it reports back. Clicks on the top tab layout arrive
 * through OnTabSelectListener.
 */
public class MainActivity extends BaseBluetoothDataActivity<EcgView> implements HeartView, OnTabSelectListener {
    private static final String TAG = "MainActivity";
    /**
     * The five fragments are created once in init and reused each time setupTabs rebuilds the tab
     * lists.
     */
    private HealthFragment healthFragment;
    private SportFragment sportFragment;
    private DiscoverFragment discoverFragment;
    private DeviceFragment deviceFragment;
    private MineFragment mineFragment;
    /**
     * fragments, fragmentTags, selectedIcons, unselectedIcons and tabTitles are parallel lists:
     * index i in each describes the same tab. They must be rebuilt together and in the same order:
     * health, sport, optional discover, device, mine.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>(4);
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>(4);
    /**
     * Must be non-null before showFragment runs, because it is hidden in the same transaction;
     * setupTabs sets it.
     */
    private Fragment currentFragment;//当前显示的fragment
    private CommonTabLayout tabLayout2;

    /**
     * Starts at 0, so the first back press is treated as a first press and only shows the quit
     * toast.
     */
    private long lastBackPressTime;//返回键按下的时间
    /**
     * Static, so the chosen tab survives this activity instance; onResume restores it, and
     * setDefaultTab writes 1 here ahead of that.
     */
    private static int selectedTabIndex;
    private AlertDialog tipDialog;
    private AlertDialog firmwareDialog;
    private AlertDialog gpsDialog;
    private List<Integer> selectedIcons = new ArrayList<>(4);
    private List<Integer> unselectedIcons = new ArrayList<>(4);
    private List<String> fragmentTags = new ArrayList<>(4);
    private List<String> tabTitles = new ArrayList<>(4);
    /**
     * Static flag for the discover tab. With it there are five tabs, without it four, and every
     * index after sport shifts by one.
     */
    private static boolean appFound;
    private BottomCenterSelectDialog bottomSelectDialog;
    /**
     * Last non-null app configuration from the presenter, read when the discover entry of the
     * bottom bar's select dialog is tapped. It stays null until showAppConfig delivers one.
     */
    private AppConfigData discoverConfig;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private StarRateDialog ratingDialog;
    /**
     * Running total and count of heart values in the current ECG session; uploadEcgReport divides
     * them to get the average.
     */
    private int ecgSum, ecgCount;
    /**
     * Set by the first uploadEcgReport of a session so that later end events don't send a second
     * report; resetEcgState clears it.
     */
    private boolean ecgSubmitted;
    private EcgReportData ecgReport;
    private PermissionDialog overlayDialog;
    /**
     * Becomes true at the end of setupViews; MSG_LOCAL_UPGRADE rebuilds the tabs only after that
     * point.
     */
    private boolean initialized = false;

    /**
     * Starts a single high-accuracy fix through the AMap client, creating the client and its
     * options lazily so repeat calls reuse them. The result is delivered to onAmapLocation.
     * Constructing the client can throw, which startLocalUpgrade catches and prints.
     */
    private void startAmapLocation() throws Exception {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
        }

        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
            //设置是否只定位一次
            locationOption.setLocationCacheEnable(false);
            // With the cache off and the once options on, each start waits for a fresh fix and
            // delivers one result rather than a stream.
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);
            //设置定位精度
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }

        if (locationClient != null) {
            //设置定位监听
            locationClient.setLocationListener(this::onAmapLocation);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // Stopping first cancels a request still running from an earlier call, so the listener
            // and options apply to a clean start.
            locationClient.stopLocation();
            // 启动定位
            locationClient.startLocation();
        }
    }

    /**
     * Requests one high-accuracy fix from the fused location provider and handles it in the
     * callback below. It returns without doing anything only when both fine and coarse location
     * are missing; either one alone is enough to continue.
     */
    private void startGoogleLocation() {
        FusedLocationProviderClient mLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.this);
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // 定位请求参数配置
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1)
                .setInterval(3000);

        // 获取定位到Location信息监听器
        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                List<Location> locations = locationResult.getLocations();
                // removeLocationUpdates and the weather request only run when the result holds at
                // least one location.
                if (locations.size() > 0) {
                    double latitude = locations.get(0).getLatitude();
                    double longitude = locations.get(0).getLongitude();
                    // 根据经纬度反查地址信息
                    Geocoder geocoder = new Geocoder(context);
                    try {
                        // Up to ten addresses are requested but only the first is examined. An
                        // IOException, for example with no network, is printed and skipped, and
                        // the presenter and weather steps below still run.
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 10);
                        if (addresses != null) {
                            if (addresses.size() > 0) {
                                Address address = addresses.get(0);
                                LogWriter.logTaggedSource(TAG, "address = " + address.toString());
                                String countryCode = address.getCountryCode();
                                String countryName = address.getCountryName();
                                boolean isInChina = false;
                                // Example: code "CN" with any name, or name "China" with a null
                                // code, both give true; code "US" with name "United States" gives
                                // false.
                                if (countryCode != null && countryCode.equals("CN")) {
                                    isInChina = true;
                                }
                                if (countryName != null && countryName.equals("China")) {
                                    isInChina = true;
                                }
                                // true when either the country code is "CN" or the country name is
                                // "China", otherwise false. It is left unchanged when the geocoder
                                // returns no address or throws.
                                AppConfig2.isChina = isInChina;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (presenter != null) {
                        // The raw coordinates go to the presenter whether or not geocoding
                        // succeeded.
                        presenter.showEcgPoint(latitude, longitude);
                    }
                    // 移除定位请求
                    mLocationClient.removeLocationUpdates(this);
                    // Asks the presenter for weather now that a position is known.
                    refreshPresenter();
                }
            }
        };

        // 请求定位
        mLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper());
    }

    /**
     * Switches the container to the tab at selectedIndex by hiding currentFragment and showing the
     * target in one transaction. The fragment manager is searched by tag first, so an instance it
     * already holds is reused; otherwise the list entry is added under its tag. An index beyond
     * either list leaves the transaction uncommitted and changes nothing. currentFragment must
     * already be set by setupTabs.
     */
    private void showFragment(int selectedIndex) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (selectedIndex < fragmentTags.size() && selectedIndex < fragments.size()) {
            Fragment toFragment = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(selectedIndex));
            if (toFragment == null) {
                toFragment = fragments.get(selectedIndex);
                transaction.add(R.id.container, toFragment, fragmentTags.get(selectedIndex));
            }
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, instead of throwing.
            transaction.hide(currentFragment).show(toFragment).commitAllowingStateLoss();
            currentFragment = toFragment;
        }
    }

    /**
     * Builds the permission dialog once and shows it on each call. The granted value is read when
     * the dialog is first built; onActivityResult updates the dialog later after a return from
     * overlay settings.
     */
    private void showOverlayDialog() {
        OverlayPermissionUtils.canDrawOverlays(this);
        boolean granted = OverlayPermissionUtils.canDrawOverlays(this);
        if (overlayDialog == null) {
            overlayDialog = new PermissionDialog(this).build();
            overlayDialog.setPermissionGranted(granted);
            overlayDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int vId = v.getId();
                    if (vId == R.id.rl_view || vId == R.id.cl_item4) {
                        PermissionManageActivity.start(context);
                    } else if (vId == R.id.cl_item1) {
                        PermissionSettingActivity.start(context);
                    } else if (vId == R.id.cl_item2) {
                        PermissionSettingActivity.start(context);
                    } else if (vId == R.id.cl_item3) {
                        // granted is captured when the dialog is built, so this entry opens
                        // overlay settings only if the permission was missing at that moment.
                        if (!granted) {
                            requestOverlayPermission();
                        }
                    } else if (vId == R.id.tv_nav) {
                        // Both closing buttons store "Overlays_Permission" as true, which stops
                        // checkStartupDialogs from scheduling this dialog again. tv_pos also opens
                        // the permission management screen.
                        PrefsUtil.putPref(MainActivity.this, "Overlays_Permission", true);
                        overlayDialog.dismiss();
                    } else if (vId == R.id.tv_pos) {
                        PrefsUtil.putPref(MainActivity.this, "Overlays_Permission", true);
                        PermissionManageActivity.start(context);
                        overlayDialog.dismiss();
                    }
                }
            });
        }
        overlayDialog.show();
    }

    /**
     * Selects the sport tab (index 1) for the next onResume. Only the static index is written, so
     * the switch appears when onResume finds tabLayout2 set.
     */
    public static void setDefaultTab(Context mContext) {
        selectedTabIndex = 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initImmersionBar() {
        // Dark status bar text and dark navigation icons over the white navigation bar colour.
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_write)
                .navigationBarDarkIcon(true);
        immersionBar.init();
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // BleConnector runs this when it lacks permissions. Below Android 12 nothing is requested,
        // since BLUETOOTH_SCAN and BLUETOOTH_CONNECT are Android 12 runtime permissions. Once the
        // user grants all four, the connection is retried.
        BleConnector.getInstance().permissionFallback = new Runnable() {
            private void connectDevice() {
                BleConnector.getInstance().connect();
            }
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    String[] permissions = new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                    };
                    PermissionJumper.getInstance().requestPermissionsWithRationale(MainActivity.this, () -> connectDevice(), permissions);
                }
            }
        };
        if (!ServiceUtils.isServiceRunning(MyApp.getInstance(), DataService.class.getName())) {
            // From Android 8, a service started this way must be started as a foreground service.
            // The service then has to call startForeground promptly, or the system raises an
            // error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, DataService.class));
            } else {
                startService(new Intent(this, DataService.class));
            }
        }
        if (!ServiceUtils.isServiceRunning(MyApp.getInstance(), JobHandlerService.class.getName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, JobHandlerService.class));
            } else {
                startService(new Intent(this, JobHandlerService.class));
            }
        }

        loadLoginState();
    }

    /**
     * Decides where the app goes next from the user JSON saved under USER_INFO_KEY. Three flags
     * collect the outcome. toLogin opens the login screen and finishes this activity. Otherwise
     * user data is requested, and then either unit setup opens (toUnit) or, when toStartup is set,
     * the startup checks run. When a presenter login call is made instead, neither toLogin nor
     * toStartup is set, and the startup checks wait for onLoginSuccess or onLoginFail.
     */
    private void loadLoginState() {
        String userInfo = (String) PrefsUtil.getPref(context, PrefsUtil.USER_INFO_KEY, "");
        String password;
        boolean toLogin = false;
        boolean toUnit = false;
        boolean toStartup = false;
        // An empty string, the stored default, means no one is signed in.
        if (TextUtils.isEmpty(userInfo)) {
            toLogin = true;
            toStartup = false;
        } else {
            ServerUserInfo serverUserInfo = new Gson().fromJson(userInfo, ServerUserInfo.class);
            if (serverUserInfo != null) {
                String name = serverUserInfo.getName();
                int id = serverUserInfo.getUid();
                String head = serverUserInfo.getHeadImage();
                // A null name or head image is passed as an empty string, and the uid is sent as
                // its decimal text.
                SMGameClient.getInstance().setUserInfo(String.valueOf(id), name == null ? "" : name, head == null ? "" : head);
                LogWriter.logTaggedSimple(TAG, "uid = " + serverUserInfo.getUid());
                ServerUserInfo.ServerUserDevice device = serverUserInfo.getDevice();
                // On Android 12 and later, a saved device MAC without BLUETOOTH_CONNECT granted
                // triggers a permission request, and connectSavedDevice runs only after the grant.
                // Below 12, or when the permission is already granted, nothing happens here.
                if (device != null && !TextUtils.isEmpty(device.getMac()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(MyApp.getInstance(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                    };
                    PermissionJumper.getInstance().requestPermissionsWithRationale(this, () -> connectSavedDevice(device), permissions);
                }
                // Each login type checks that its own identifier is present, and a missing one
                // sends the user to login. Types 1, 2, 7, 8, 9, 10 and 11 restore the session
                // straight from the stored info. Types 0, 3, 4 and 6 reuse an existing session or
                // log in again through the presenter. Any other type, for example 5, goes to
                // login.
                int type = serverUserInfo.getLoginType();
                if (type == 0) {
                    if (TextUtils.isEmpty(serverUserInfo.getEmail())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        // Example: email set, no session, stored password non-empty → loginByEmail
                        // runs and all flags stay false. With an empty password only toStartup is
                        // set, and no session user is stored.
                        if (AppSession.getInstance().getUserInfo() == null) {
                            password = serverUserInfo.getPassword();
                            if (TextUtils.isEmpty(password)) {
                                toStartup = true;
                                toUnit = false;
                            } else {
                                presenter.loginByEmail(serverUserInfo.getEmail(), password);
                            }
                        } else {
                            if (!AppSession.getInstance().getUserInfo().isFinishBaseSetting()) {
                                toUnit = true;
                            }
                            toStartup = true;
                        }
                    }
                } else if (type == 2) {
                    if (TextUtils.isEmpty(serverUserInfo.getQqOpenid())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        AppSession.getInstance().setUserInfo(serverUserInfo);
                        if (!serverUserInfo.isFinishBaseSetting()) {
                            toUnit = true;
                        }
                        toStartup = true;
                    }
                } else if (type == 1) {
                    if (TextUtils.isEmpty(serverUserInfo.getWxOpenid())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        AppSession.getInstance().setUserInfo(serverUserInfo);
                        if (!serverUserInfo.isFinishBaseSetting()) {
                            toUnit = true;
                        }
                        toStartup = true;
                    }
                } else if (type == 3) {
                    if (TextUtils.isEmpty(serverUserInfo.getFacebookId())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        if (AppSession.getInstance().getUserInfo() == null) {
                            presenter.loginByFacebook(serverUserInfo.getFacebookId());
                        } else {
                            if (!AppSession.getInstance().getUserInfo().isFinishBaseSetting()) {
                                toUnit = true;
                            }
                            toStartup = true;
                        }
                    }
                } else if (type == 4) {
                    if (TextUtils.isEmpty(serverUserInfo.getTwitterId())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        if (AppSession.getInstance().getUserInfo() == null) {
                            presenter.loginByTwitter(serverUserInfo.getTwitterId());
                        } else {
                            if (!AppSession.getInstance().getUserInfo().isFinishBaseSetting()) {
                                toUnit = true;
                            }
                            toStartup = true;
                        }
                    }
                } else if (type == 6) {
                    if (TextUtils.isEmpty(serverUserInfo.getDeviceUniqueId())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        if (AppSession.getInstance().getUserInfo() == null) {
                            presenter.loginByDeviceId(serverUserInfo.getDeviceUniqueId());
                        } else {
                            if (!AppSession.getInstance().getUserInfo().isFinishBaseSetting()) {
                                toUnit = true;
                            }
                            toStartup = true;
                        }
                    }
                } else if (type == 7) {
                    if (TextUtils.isEmpty(serverUserInfo.getGoogleId())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        AppSession.getInstance().setUserInfo(serverUserInfo);
                        if (!serverUserInfo.isFinishBaseSetting()) {
                            toUnit = true;
                        }
                        toStartup = true;
                    }
                } else if (type == 8) {
                    // Types 8, 9 and 10 all require the phone number.
                    if (TextUtils.isEmpty(serverUserInfo.getPhone())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        AppSession.getInstance().setUserInfo(serverUserInfo);
                        if (!serverUserInfo.isFinishBaseSetting()) {
                            toUnit = true;
                        }
                        toStartup = true;
                    }
                } else if (type == 9) {
                    if (TextUtils.isEmpty(serverUserInfo.getPhone())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        AppSession.getInstance().setUserInfo(serverUserInfo);
                        if (!serverUserInfo.isFinishBaseSetting()) {
                            toUnit = true;
                        }
                        toStartup = true;
                    }
                } else if (type == 10) {
                    if (TextUtils.isEmpty(serverUserInfo.getPhone())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        AppSession.getInstance().setUserInfo(serverUserInfo);
                        if (!serverUserInfo.isFinishBaseSetting()) {
                            toUnit = true;
                        }
                        toStartup = true;
                    }
                } else if (type == 11) {
                    if (TextUtils.isEmpty(serverUserInfo.getEmail())) {
                        toLogin = true;
                        toStartup = false;
                    } else {
                        AppSession.getInstance().setUserInfo(serverUserInfo);
                        if (!serverUserInfo.isFinishBaseSetting()) {
                            toUnit = true;
                        }
                        toStartup = true;
                    }
                } else {
                    toLogin = true;
                    toStartup = false;
                }
            } else {
                // A parse that yields null, for example the stored text "null", is treated like
                // having no stored user.
                toLogin = true;
                toStartup = false;
            }
        }
        if (toLogin) {
            com.cylalia.lib_core.mvp.view.activity.LoginActivity.start(context);
            finish();
        } else {
            // requestUserData runs for every outcome except login, including while a presenter
            // login is still pending.
            presenter.requestUserData();
            if (toUnit) {
                UnitSettingActivity2.start(context);
            } else {
                if (toStartup) {
                    checkStartupDialogs();
                }
                // When "sport_save_temporarily" is true, SportActivity is reopened with the stored
                // type, goal type and goal value. The defaults 2, 1000 and "" apply only to
                // missing keys.
                if ((boolean) PrefsUtil.getPref(this.context, "sport_save_temporarily", false)) {
                    final int type = (int) PrefsUtil.getPref(this.context, "sport_save_type", 2);
                    final int goalType = (int) PrefsUtil.getPref(this.context, "sport_save_goal_type", 1000);
                    final String goalValue = (String) PrefsUtil.getPref(this.context, "sport_save_goal_value", "");
                    SportActivity.startActivity(this.context, type, goalType, goalValue);
                }
            }
        }
    }

    /**
     * Looks up the saved MAC through the default adapter. When the system reports a non-empty
     * name, it stores that name under "deviceName" and then asks BleConnector to connect. A name
     * of exactly "Smart WatchT" is stored as "Smart Watch"; any other name is stored unchanged.
     * getRemoteDevice throws IllegalArgumentException for a malformed address.
     */
    private void connectSavedDevice(ServerUserInfo.ServerUserDevice device) {
        BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac());
        if (remoteDevice != null && remoteDevice.getName() != null && !TextUtils.isEmpty(remoteDevice.getName())) {
            String name = remoteDevice.getName();
            String deviceName = "Smart WatchT".equals(name) ? name.replace("T", "") : name;
            PrefsUtil.putPref(context, "deviceName", deviceName);
            BleConnector.getInstance().connect();
        }
    }

    /**
     * Runs the checks that follow a settled login: location and GPS, the notification listener, a
     * pending firmware update, the delayed overlay tip, and the app configuration request. It is
     * called from loadLoginState, onLoginSuccess and onLoginFail.
     */
    private void checkStartupDialogs() {
        checkLocationEnabled();
        disableNotificationReceiver();
        // Connect state 2 together with the "dfu_mode" flag shows the firmware dialog;
        // showFirmwareDialog itself prevents a second copy.
        if (WatchBleManager.getInstance().getConnectState() == 2 && (boolean) PrefsUtil.getPref(context, "dfu_mode", false)) {
            showFirmwareDialog();
        }
        if (!(boolean) PrefsUtil.getPref(this, "Overlays_Permission", false)) {
            // MSG_SHOW_PERMISSION_TIP: after one second, the overlay dialog is shown
            // only if the app is in the foreground, and only until the user has pressed either of
            // its closing buttons once.
            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_PERMISSION_TIP, 1000);
        }
        // The reply arrives in showAppConfig, which keeps it for the bottom bar's discover entry.
        presenter.requestAppConfig();
    }

    @Override
    protected void setupViews() {
        HelpConfig help = AppConfig2.helpConfig;
        if (help == null) {
            // showHelpConfig caches the result and makes the same dialog decision once it arrives.
            presenter.requestHelpConfig();
        } else {
            final String flag = help.getQuickHelpSwitch();
            // The dialog needs the switch to be exactly "Y" and the "fast_help" preference,
            // default true, not turned off.
            if (flag != null && "Y".equals(flag) && (Boolean) PrefsUtil.getPref(context, "fast_help", true)) {
                showHelpDialog();
            }
        }
        RtkCore.initialize(this, new RtkConfigure.Builder().debugEnabled(false).printLog(false).logTag("OTA").build());
        RtkDfu.initialize(this, false);
        CrashReport.initCrashReport(getApplicationContext(), AppConfig2.BUGLY_APP_ID, false);
        SMGameClient.init(this, "aFdZWHBzVkZadGRIZGxWbEpYVm0wNVZrMXJWalZaVlZwdlYyMU", "ExampleWear");
        // init must run before setupTabs, which puts these fragment instances into the lists.
        init();
        setupTabs();
        // Set last, so MSG_LOCAL_UPGRADE never rebuilds tabs before the fragments and views exist.
        initialized = true;
    }

    private void init() {
        healthFragment = new HealthFragment();
        sportFragment = new SportFragment();
        discoverFragment = new DiscoverFragment();
        deviceFragment = new DeviceFragment();
        mineFragment = new MineFragment();
    }

    /**
     * Fills fragments and fragmentTags in the same order. Each tag is the fragment's class name,
     * so the fragment manager can find an earlier instance of the same tab. With appFound the
     * order is health, sport, discover, device, mine; without it, discover is left out.
     */
    private void buildFragments() {
        fragments.clear();
        fragments.add(healthFragment);
        fragments.add(sportFragment);
        if (appFound) {
            fragments.add(discoverFragment);
        }
        fragments.add(deviceFragment);
        fragments.add(mineFragment);
        fragmentTags.clear();
        fragmentTags.add(healthFragment.getClass().getName());
        fragmentTags.add(sportFragment.getClass().getName());
        if (appFound) {
            fragmentTags.add(discoverFragment.getClass().getName());
        }
        fragmentTags.add(deviceFragment.getClass().getName());
        fragmentTags.add(mineFragment.getClass().getName());
    }

    /**
     * Icons follow the same order as buildFragments, so index i in both icon lists belongs to the
     * same tab.
     */
    private void buildTabIcons() {
        selectedIcons.clear();
        selectedIcons.add(R.mipmap.icon_health_selected);
        selectedIcons.add(R.mipmap.icon_sport_selected);
        if (appFound) {
            selectedIcons.add(R.mipmap.discover_icon);
        }
        selectedIcons.add(R.mipmap.icon_shebei_selected);
        selectedIcons.add(R.mipmap.icon_my_selected);
        unselectedIcons.clear();
        unselectedIcons.add(R.mipmap.icon_health_normal);
        unselectedIcons.add(R.mipmap.icon_sport_normal);
        if (appFound) {
            unselectedIcons.add(R.mipmap.discover_1_icon);
        }
        unselectedIcons.add(R.mipmap.icon_shebei_normal);
        unselectedIcons.add(R.mipmap.icon_my_normal);
    }

    /**
     * Titles follow the same order, and setupTabs pairs each title with the icons at the same
     * index.
     */
    private void buildTabTitles() {
        tabTitles.clear();
        tabTitles.add(getString(R.string.string_health));
        tabTitles.add(getString(R.string.string_sport));
        if (appFound) {
            tabTitles.add(getString(R.string.app_discover));
        }
        tabTitles.add(getString(R.string.string_device));
        tabTitles.add(getString(R.string.string_mine));
    }

    /**
     * Rebuilds the whole tab setup from the device adapter. It decides appFound, refills the
     * parallel lists, and chooses between the bottom navigation bar and the tab layout using
     * AppConfig2.mainScreenBottomBar. Every tagged fragment is replaced in one transaction, and
     * the first tab is shown. It is called from setupViews, the debounced adapter-change event and
     * MSG_LOCAL_UPGRADE.
     */
    private void setupTabs() {
        // The session's adapter is preferred, and the presenter's copy is used only when the
        // session has none. If both are null, appFound becomes false.
        DeviceAdapterData data = AppSession.getInstance().getDeviceAdapter();
        if (data == null) {
            data = presenter.loadDeviceAdapter();
        }
        if (data != null && data.isAppFound()) {
            if (!appFound) {
                if (selectedTabIndex >= 2) {
                    selectedTabIndex += 1;
                }
            }
            appFound = true;
        } else {
            if (appFound) {
                if (selectedTabIndex >= 3) {
                    selectedTabIndex -= 1;
                }
            }
            appFound = false;
        }
        buildFragments();
        buildTabIcons();
        buildTabTitles();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        selectedTabIndex = 0;
        tabLayout2 = findViewById(R.id.tabLayout);
        BottomNavigationBar barView = findViewById(R.id.bottom_navigation_bar);
        // Exactly one of the two navigation views is visible, chosen by mainScreenBottomBar.
        barView.setVisibility(AppConfig2.mainScreenBottomBar ? View.VISIBLE : View.GONE);
        tabLayout2.setVisibility(AppConfig2.mainScreenBottomBar ? View.GONE : View.VISIBLE);
        if (AppConfig2.mainScreenBottomBar) {
            barView.setOnNavigationItemSelectedListener(new BottomNavigationBar.OnNavigationItemSelectedListener() {
                @Override
                public void onNavigationItemSelected(MenuItem item) {
                    // Menu items map to list positions. Device and mine move one place right when
                    // the discover tab exists: mine is 4 with discover and 3 without. An unmatched
                    // item id falls back to position 0.
                    int itemId = item.getItemId();
                    int position = 0;
                    if (itemId == R.id.health) {
                        position = 0;
                    } else if (itemId == R.id.sport) {
                        position = 1;
                    } else if (itemId == R.id.device) {
                        position = appFound ? 3 : 2;
                    } else if (itemId == R.id.mine) {
                        position = appFound ? 4 : 3;
                    }
                    MainActivity.this.onTabSelect(position);
                }
            });
            ImageView moreView = barView.getActionView().findViewById(R.id.imageview_more);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The select dialog and its listener are created on the first tap and reused
                    // afterwards.
                    if (bottomSelectDialog == null) {
                        bottomSelectDialog = new BottomCenterSelectDialog(MainActivity.this);
                        bottomSelectDialog.setOnSelectListener(new BottomCenterSelectDialog.OnSelectListener() {
                            @Override
                            public void onDiscoverySelected() {
                                if (discoverConfig != null) {
                                    String discoverVideo = discoverConfig.getDiscoverVideo();
                                    // The discover entry opens the short-video screen only when
                                    // the configured discover video value equals the constant
                                    // checked here. A missing config or any other value shows the
                                    // beta-version toast and leaves the dialog open.
                                    if (discoverVideo != null && !"".equals(discoverVideo) && "JIGUANG_VAAS".equals(discoverVideo)) {
                                        if (bottomSelectDialog != null) {
                                            bottomSelectDialog.dismiss();
                                        }
                                        // 进入短视频
                                        LittleVideoActivity.start(context);
                                    } else {
                                        showToast(getString(R.string.string_beta_version_tips));
                                    }
                                } else {
                                    showToast(getString(R.string.string_beta_version_tips));
                                }
                            }

                            @Override
                            public void onMusicSelected() {
                                if (bottomSelectDialog != null) {
                                    bottomSelectDialog.dismiss();
                                }
                                showToast(getString(R.string.string_beta_version_tips));
                            }
                        });
                    }
                    // Each tap attaches the same dialog to a fresh popup configuration anchored on
                    // the tapped more button.
                    new PopupConfig.Builder(getApplicationContext())
                            .withFocusable(true)
                            .withTargetView(v)
                            .withListener(TabAnimation.ScrollAlphaFromBottom)
                            .withPositionListener(Side.Top)
                            .withCancelable(true)
                            .withDestroyOnDismiss(true)
                            .withAutoDismiss(Boolean.TRUE)
                            .applyTo(bottomSelectDialog)
                            .show();
                }
            });
            // Every fragment is added up front and hidden, so switching tabs later only toggles
            // visibility. Any fragment already registered under one of these tags is removed in
            // the same transaction first, keeping one fragment per tag.
            for (int i = 0; i < fragmentTags.size(); i++) {
                Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(i));
                if (f != null) {
                    transaction.remove(f);
                }
            }
            for (int i = 0; i < fragments.size(); i++) {
                transaction.add(R.id.container, fragments.get(i), fragmentTags.get(i));
                transaction.hide(fragments.get(i));
            }
            transaction.show(fragments.get(0)).commitAllowingStateLoss();
            currentFragment = fragments.get(0);
        } else {
            // In the tab layout path, tab entities are rebuilt from the titles and icons, and
            // fragments are added as in the bottom bar path. The fragment shown comes from
            // selectedTabIndex, which is 0 here after the reset above.
            tabLayout2.setOnTabSelectListener(this);
            tabEntities.clear();
            for (int i = 0; i < tabTitles.size(); i++) {
                TabEntity entity = new TabEntity(tabTitles.get(i), selectedIcons.get(i), unselectedIcons.get(i));
                tabEntities.add(entity);
            }
            tabLayout2.setTabData(tabEntities);
            tabLayout2.setCurrentTab(0);
            for (int i = 0; i < fragmentTags.size(); i++) {
                Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(i));
                if (f != null) {
                    transaction.remove(f);
                }
            }
            for (int i = 0; i < fragmentTags.size(); i++) {
                Fragment fragment = fragments.get(i);
                transaction.add(R.id.container, fragment, fragmentTags.get(i));
                transaction.hide(fragment);
            }
            transaction.show(fragments.get(selectedTabIndex)).commitAllowingStateLoss();
            currentFragment = fragments.get(selectedTabIndex);
        }
    }

    /**
     * Switches to the sport tab and opens its plan page. Sport is index 1 whether or not the
     * discover tab exists.
     */
    public void showSportTab() {
        selectTab(1);
        sportFragment.showPlanPage();
    }

    /**
     * Same tab switch as showSportTab, but it opens the sport fragment's discover page instead.
     */
    public void showCourseTab() {
        selectTab(1);
        sportFragment.showDiscoverPage();
    }

    /**
     * Builds the rating dialog once and reuses it. The positive button opens this package's store
     * page through a market: URI; if no app handles it, startActivity throws, and the catch shows
     * a toast. The second button opens the feedback list, and the third only closes the dialog.
     */
    public void showRatingDialog() {
        if (ratingDialog == null) {
            ratingDialog = new StarRateDialog(this).build();
            ratingDialog.setOptionClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int vId = v.getId();
                    if (vId == R.id.tv_pos) {
                        ratingDialog.dismiss();
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            showToast(getString(R.string.app_no_store));
                            e.printStackTrace();
                        }
                    } else if (vId == R.id.tv_pos2) {
                        ratingDialog.dismiss();
                        FeedbackListActivity.openFeedbackList(context);
                    } else if (vId == R.id.tv_pos3) {
                        ratingDialog.dismiss();
                    }
                }
            });
        }
        ratingDialog.show();
    }


    /**
     * Shows the fragment at selectedIndex through showFragment. The tab layout highlight is set to
     * index 1, the sport tab, which matches both callers above.
     */
    public void selectTab(int selectedIndex) {
        if (tabLayout2 != null) {
            tabLayout2.setCurrentTab(1);
        }
        showFragment(selectedIndex);
    }


    @Override
    public void onTabSelect(int pos) {
        // Remembering the index lets onResume return to the same tab.
        selectedTabIndex = pos;
        showFragment(pos);
    }

    @Override
    public void onTabReselect(int pos) {
    }

    @Override
    public void onLoginTokenFail() {
        super.onLoginTokenFail();
        logout();
        com.cylalia.lib_core.mvp.view.activity.LoginActivity.start(context);
        finish();
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        showToast(context.getString(R.string.string_login_success));
        if (!AppSession.getInstance().getUserInfo().isFinishBaseSetting()) {
            UnitSettingActivity2.start(context);
        }
        checkStartupDialogs();
    }

    @Override
    public void onAdapterNotFound() {
        super.onAdapterNotFound();
        showToast(getString(R.string.string_bind_fail) + ", 17");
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

    @Override
    public void onDeviceAdapterChanged() {
        // refreshWeather checks the weather flag of the new adapter data.
        super.onDeviceAdapterChanged();
        refreshWeather();
    }

    @Override
    public void onConnectFail() {
        super.onConnectFail();
    }

    @Override
    public void showAppConfig(AppConfigData data) {
        LogWriter.logTaggedSimple(TAG, "onResponseDiscoverSuccess");
        if (data != null) {
            discoverConfig = data;
        }
    }

    /**
     * Clears the signed-in state. The user JSON, device binding, weather, token, shop and
     * per-metric sync timestamp preferences are reset in one apply, followed by several flag
     * preferences. File cleanup is queued on UiUtils.executor. Google sign-out runs only for login
     * type 7.
     */
    private void logout() {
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
                .putLong("step_updateTimes2", 0)
                .putString("sleep_updateTimes", "")
                .putLong("sleep_updateTimes2", 0)
                .putString("temperature_updateTimes", "")
                .putLong("temperature_updateTimes2", 0)
                .putString("heart_updateTimes", "")
                .putLong("heart_updateTimes2", 0)
                .putString("blood_updateTimes", "")
                .putLong("blood_updateTimes2", 0)
                .putString("oxygen_updateTimes", "")
                .putLong("oxygen_updateTimes2", 0)
                .putString("sport_updateTimes", "")
                .putLong("sport_updateTimes2", 0)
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
        // The folders are resolved when the task runs, so they use the uid in the session at that
        // moment. getDailDir and getDailAlbumDir create the folders just before they are deleted.
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                WatchFaceDbUtils.deleteAllWatchFaces(context);
                // delete dail and album folders
                FileUtils2.delete(getDailDir());
                FileUtils2.delete(getDailAlbumDir());
                FileUtils2.delete(DeviceUtils.getDialCacheDir(context));
                PrefsUtil.clearPrefs(context, "dail");
            }
        });
        // AppSession is not cleared here, so the login type is still readable after the preference
        // reset.
        ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
        if (serverUserInfo != null) {
            if (serverUserInfo.getLoginType() == 7) {
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId().build();
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this.context, signInOptions);
                googleSignInClient.signOut().addOnCompleteListener(MainActivity::logSignOutSuccess);
            }
        }
    }

    @NonNull
    private File getDailDir() {
        String directoryPath = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid()));
        File targetDir = new File(directoryPath, "dail");
        FileUtils2.ensureDirectory(targetDir);
        return targetDir;
    }

    @NonNull
    private File getDailAlbumDir() {
        String directoryPath = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid()));
        File targetDir = new File(directoryPath, "dailAlbum");
        FileUtils2.ensureDirectory(targetDir);
        return targetDir;
    }

    /**
     * Runs on completion of the sign-out task whether it succeeded or failed, since only
     * completion is listened for.
     */
    private static void logSignOutSuccess(Task<Void> task) {
        LogWriter.logInfo("google sign out success");
    }

    @Override
    public void onHeartRefresh() {
        LogWriter.logTaggedSimple(TAG, "onSaveEcgReportDataFail");
    }

    @Override
    public void showHeartEcg(EcgReportData ecgReportData) {
        LogWriter.logTaggedSimple(TAG, "onSaveEcgReportDataSuccess");
    }

    /**
     * Starts one location fix with the provider chosen by MapProviderUtils: the fused provider
     * when AMap isn't in use, AMap otherwise. AMap setup errors are printed and dropped. It runs
     * after the location permissions are granted in locateUser.
     */
    private void startLocalUpgrade() {
        if (!MapProviderUtils.useAMap(context)) {
            startGoogleLocation();
        } else {
            try {
                startAmapLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the AMap fix. Error code 0 is success; any other code is logged with its text.
     * Without a presenter nothing happens, including stopping the client.
     */
    private void onAmapLocation(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                if (presenter != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // Set only when the reported country is exactly "中国".
                    AppConfig2.isChina = "中国".equals(location.getCountry());
                    if (locationClient != null) {
                        locationClient.stopLocation();
                    }
                    presenter.showEcgPoint(latitude, longitude);
                    ServerUserInfo serverUserInfo = AppSession.getInstance().getUserInfo();
                    // The province is written to the user's country field and the city to the city
                    // field. Objects.equals lets null values compare without error. Only a change
                    // is saved to the stored JSON and followed by a weather request. Example:
                    // stored city "A" and a fix in city "B" cause a save and a refresh; the same
                    // province and city cause neither.
                    if (serverUserInfo != null && (!Objects.equals(serverUserInfo.getCountry(), location.getProvince())
                            || !Objects.equals(serverUserInfo.getCity(), location.getCity()))) {
                        serverUserInfo.setCountry(location.getProvince());
                        serverUserInfo.setCity(location.getCity());
                        PrefsUtil.putPref(context, PrefsUtil.USER_INFO_KEY, new Gson().toJson(serverUserInfo));
                        refreshPresenter();
                    }
                }
            } else {
                LogWriter.logTaggedSource(TAG, "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            }
        }
    }

    @Override
    public void showVipTotal(VipTotal vipTotal) {
        AppSession.getInstance().setVipTotal(vipTotal);
        PrefsUtil.putPref(context, "vip_total", new Gson().toJson(vipTotal));
        EventBus.getDefault().post(new EventMessage("vip_result"));
    }

    @Override
    public void showHeartEmpty() {
        AppSession.getInstance().setVipTotal(null);
        PrefsUtil.putPref(this.context, "vip_total", "");
    }

    @Override
    public void showHelpConfig(HelpConfig helpConfig) {
        if (helpConfig != null) {
            PrefsUtil.putPref(context, "help_config", new Gson().toJson(helpConfig));
            AppConfig2.helpConfig = helpConfig;
            final String flag = helpConfig.getQuickHelpSwitch();
            if (flag != null && "Y".equals(flag) && (Boolean) PrefsUtil.getPref(context, "fast_help", true)) {
                showHelpDialog();
            }
        }
    }

    /**
     * The overlay settings action exists from API 23. The result returns to onActivityResult with
     * code 1012, which updates the dialog while it is showing.
     */
    @TargetApi(23)
    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1012);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWriter.logTaggedSimple(getClass().getSimpleName(), "onResume");
        // The alert is stopped when the find-phone screen is not in the activity stack, and also
        // whenever it is playing.
        if (ActivityStack.getInstance().getActivityByClass(FindPhoneActivity.class) == null || RingAlertPlayer.getInstance().isPlaying()) {
            // stop alert if find phone page not shown
            RingAlertPlayer.getInstance().stopAlert();
        }
        if (MathUtils.isLocationEnabled(this)) {
            long currentTime = System.currentTimeMillis();
            // 21600000 ms is six hours. A missing timestamp defaults to exactly six hours ago, so
            // the first check refreshes. Example: last refresh 5 hours ago is skipped; 7 hours ago
            // calls refreshWeather. The check only runs with location services on.
            long lastTime = (long) PrefsUtil.getPref(this.context, "weather_timestamp", currentTime - 21600000L);
            if ((currentTime - lastTime) >= 21600000L) {
                refreshWeather();
            }
        }
        // Restores the remembered tab, including one set by setDefaultTab or onTabSelect.
        if (tabLayout2 != null) {
            tabLayout2.setCurrentTab(selectedTabIndex);
            showFragment(selectedTabIndex);
        }
        // The rating prompt appears once per app version: when versionCode exceeds the stored
        // number and "star_flag" is true, after which the version is stored. Example: stored 0,
        // version 25, flag true → dialog shown, 25 stored; the next resume compares 25 > 25 and
        // skips. If the package lookup fails, the version stays 0 and no dialog shows.
        int localVersion = PrefsUtil.getIntPref(this.context, "star_version_number", 0);
        boolean starFlag = (boolean) PrefsUtil.getPref(this.context, "star_flag", false);
        int version = 0;
        try {
            PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (version > localVersion && starFlag) {
            showRatingDialog();
            PrefsUtil.putPref(this.context, "star_version_number", version);
        }
    }

    @Override
    public void showHeartLoading() {
        LogWriter.logTagged(TAG, "onResponseWeatherInfoFail");
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    /**
     * With location services on, the location permission flow starts unless "location_Permission"
     * is already true. With them off, a dialog that can't be cancelled asks the user to turn GPS
     * on, and confirming opens location settings with request code 1010.
     */
    private void checkLocationEnabled() {
        if (MathUtils.isLocationEnabled(this)) {
            boolean permissionAgree = (boolean) PrefsUtil.getPref(this, "location_Permission", false);
            if (!permissionAgree) {
                locateUser();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.string_tip);
            builder.setMessage(R.string.please_open_Gps);
            builder.setPositiveButton(R.string.sure, this::onGpsDialogConfirm);
            gpsDialog = builder.create();
            // Clearing the field on dismiss lets onDestroy skip a dialog that is already gone.
            gpsDialog.setOnDismissListener(this::onGpsDialogDismissed);
            gpsDialog.setCancelable(false);
            gpsDialog.setCanceledOnTouchOutside(false);
            gpsDialog.show();
        }
    }

    private void onGpsDialogConfirm(DialogInterface dialog, int which) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1010);
    }

    private void onGpsDialogDismissed(DialogInterface dialog) {
        gpsDialog = null;
    }

    /**
     * The null check plus clearing on dismiss keep at most one firmware dialog open. Back and
     * outside touches don't close it, so the confirm button is the only way out.
     */
    private void showFirmwareDialog() {
        if (firmwareDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.string_tip);
            builder.setMessage(R.string.string_firmware_device_no_upgrade_again);
            builder.setPositiveButton(R.string.sure, this::onFirmwareDialogConfirm);
            builder.setCancelable(false);
            firmwareDialog = builder.create();
            firmwareDialog.setOnDismissListener(this::onFirmwareDialogDismissed);
            firmwareDialog.setCancelable(false);
            firmwareDialog.setCanceledOnTouchOutside(false);
            firmwareDialog.show();
        }
    }

    /**
     * Chooses the upgrade screen from the adapter's XFwUpdate flag; without an adapter, the
     * standard firmware screen opens with true.
     */
    private void onFirmwareDialogConfirm(DialogInterface dialog, int which) {
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        if (adapterData != null) {
            if (adapterData.getXFwUpdate()) {
                FirmwareXkyUpgradeActivity.start(context, false);
            } else {
                FirmwareUpgradeActivity.start(context, true);
            }
        } else {
            FirmwareUpgradeActivity.start(context, true);
        }
    }

    private void onFirmwareDialogDismissed(DialogInterface dialog) {
        firmwareDialog = null;
    }

    /**
     * Reads the stored user again and asks for coarse and fine location only when a device MAC is
     * saved; startLocalUpgrade runs once they are granted. Without a stored user, device or MAC,
     * nothing happens.
     */
    private void locateUser() {
        String mac = null;
        String userInfoJson = (String) PrefsUtil.getPref(context, PrefsUtil.USER_INFO_KEY, "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            ServerUserInfo serverUserInfo = new Gson().fromJson(userInfoJson, ServerUserInfo.class);
            if (serverUserInfo != null) {
                ServerUserInfo.ServerUserDevice device = serverUserInfo.getDevice();
                if (device != null && !TextUtils.isEmpty(device.getMac())) {
                    mac = device.getMac();
                }
                if (!TextUtils.isEmpty(mac)) {
                    String[] permissions = new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    };
                    PermissionJumper.getInstance().requestPermissionsWithRationale(this, this::startLocalUpgrade, permissions);
                }
            }
        }
    }

    private void disableNotificationReceiver() {
        // Runs only while notification listener access is enabled. The component is disabled and
        // then enabled again, so it ends enabled. DONT_KILL_APP keeps the app process running
        // through both changes.
        if (MathUtils.isNotificationListenerEnabled(context)) {
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(this, NotificationReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(new ComponentName(this, NotificationReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    protected EcgView createPresenter2() {
        return new HomePresenter(this);
    }

    @Override
    public void onBackPressed() {
        Intent yesIntent = new Intent(Intent.ACTION_MAIN);
        yesIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(yesIntent);
    }

    @Override
    public void onLoginFail(String message) {
        super.onLoginFail(message);
        if (AppSession.getInstance().getUserInfo() != null) {
            checkStartupDialogs();
        } else {
            com.cylalia.lib_core.mvp.view.activity.LoginActivity.start(context);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000) {
                Toast.makeText(this, R.string.quit_app, Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
                return true;
            } else {
                ActivityStack.getInstance().finishAllActivities();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onMessageEvent(EventMessage info) {
        super.onMessageEvent(info);
        switch (info.getName()) {
            case "receive_ecg_start":
            case "receive_mtk_new_ecg_start":
            case "receive_frk_new_ecg_start":
                resetEcgState();
                break;
            case "receive_tjd_new_ecg_start":

                resetEcgState();
                // This start event also schedules one generated wave after one second; a later end
                // or data event of the same kind cancels it if it hasn't run yet.
                uiHandler.postDelayed(ecgRandomTask, 1000);
                break;
            case "receive_ecg_data":
            case "receive_mtk_new_ecg_data":
            case "receive_frk_new_ecg_data":
                // The payload must be an Integer heart value, or the cast throws.
                int avgHeart = (int) info.getPayload();
                ecgSum += avgHeart;
                ecgCount++;
                final Random data = new Random();
                // Each data event appends 36 values: one per template entry, each within 10 of the
                // entry's magnitude and carrying its sign, then a trailing 0. Example: entry 34
                // gives offset2 44 and offset 24, and nextInt(44) % 21 + 24 falls in 24..44. Entry
                // -168 gives a value in -178..-158, and entry 0 counts as negative and ends up in
                // 1..10.
                for (int i = 0; i < ecgWaveOffsets.length; i++) {
                    int offset2 = ecgWaveOffsets[i];
                    if (offset2 <= 0) {
                        offset2 = Math.abs(offset2);
                    }
                    offset2 += 10;
                    int wave;
                    int offset = offset2 - 20;
                    if (ecgWaveOffsets[i] > 0) {
                        wave = data.nextInt(offset2) % (offset2 - offset + 1) + offset;
                    } else {
                        wave = -(data.nextInt(offset2) % (offset2 - offset + 1) + offset);
                    }
                    // The first value of a session is appended without a leading comma, giving
                    // text like "-170,30,...".
                    if (TextUtils.isEmpty(ecgData)) {
                        ecgData += wave;
                    } else {
                        ecgData = ecgData + "," + wave;
                    }
                    if (i == (ecgWaveOffsets.length - 1)) {
                        ecgData = ecgData + "," + 0;
                    }
                }
                break;
            case "receive_mtk_ecg_start_or_end":
                final String type = (String) info.getPayload();
                // Payload "0" ends the session with a report and "1" starts a new one; any other
                // value is ignored.
                if ("0".equals(type)) {
                    uploadEcgReport();
                } else if ("1".equals(type)) {
                    resetEcgState();
                }
                break;
            case "receive_mtk_ecg_data":
                String ecg = (String) info.getPayload();
                if (!TextUtils.isEmpty(ecg)) {
                    // Fields are split on "|": the first is a heart value for the average, and the
                    // rest are wave samples. Example: "72|10|-5" adds 72 to ecgSum, 1 to ecgCount
                    // and "10,-5" to ecgData. A non-numeric first field makes parseInt throw.
                    String[] arr = ecg.split("\\|");
                    for (int i = 0; i < arr.length; i++) {
                        String val = arr[i];
                        if (i == 0) {
                            ecgSum += Integer.parseInt(val);
                            ecgCount++;
                        } else {
                            if (TextUtils.isEmpty(ecgData)) {
                                ecgData += val;
                            } else {
                                ecgData = ecgData + "," + val;
                            }
                        }
                    }
                }
                break;
            case "receive_ecg_end":
            case "receive_mtk_new_ecg_end":
            case "receive_frk_new_ecg_end":
                uploadEcgReport();
                break;
            case "receive_tjd_new_ecg_end":
                // The pending generated wave is cancelled; the main screen stays open.
                uiHandler.removeCallbacks(ecgRandomTask);
                break;
            case "receive_tjd_new_ecg_data":
                // Cancels the pending generated wave and replaces the totals with this single
                // value, so the report's average equals the payload: for example, 80 gives sum 80,
                // count 1 and average 80. The details are whatever ecgData already holds.
                uiHandler.removeCallbacks(ecgRandomTask);
                avgHeart = (int) info.getPayload();
                ecgSum = avgHeart;
                ecgCount = 1;
                uploadEcgReport();
                break;
            case "change_device_adapter_info":
                // Debounce: each event cancels the pending rebuild and schedules a new one 500 ms
                // later, so a burst of events produces one setupTabs call.
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler.postDelayed(() -> onAdapterInfoChanged(), 500);
                break;
        }
    }

    /**
     * Rebuilds the tabs, since the adapter decides whether the discover tab appears.
     */
    private void onAdapterInfoChanged() {
        LogWriter.logTaggedSimple(getClass().getSimpleName(), "CHANGE_DEVICE_ADPATER_INFO");
        setupTabs();
    }

    /**
     * Starts a fresh session; clearing ecgSubmitted lets the next end event upload again.
     */
    private void resetEcgState() {
        ecgSubmitted = false;
        ecgReport = null;
        ecgData = "";
        ecgSum = 0;
        ecgCount = 0;
    }

    /**
     * Posted once with a one-second delay by the tjd start event; removing this same instance
     * cancels it.
     */
    private Runnable ecgRandomTask = this::generateEcgWave;

    /**
     * Appends one generated batch of 36 values, as in the data case. Here offset is |entry|+10 and
     * offset2 is |entry|-10, so each value lands in |entry|-10..|entry|+10 with the entry's sign.
     * Example: entry 67 gives nextInt(77) % 21 + 57, which falls in 57..77.
     */
    private void generateEcgWave() {
        int offset;
        int offset2;
        final Random data = new Random();
        for (int i = 0; i < ecgWaveOffsets.length; i++) {
            offset = ecgWaveOffsets[i];
            if (offset <= 0) {
                offset = Math.abs(offset);
            }
            offset2 = offset - 10;
            offset += 10;
            int wave;
            if (ecgWaveOffsets[i] > 0) {
                wave = data.nextInt(offset) % (offset - offset2 + 1) + offset2;
            } else {
                wave = -(data.nextInt(offset) % (offset - offset2 + 1) + offset2);
            }
            if (TextUtils.isEmpty(ecgData)) {
                ecgData += wave;
            } else {
                ecgData = ecgData + "," + wave;
            }
            if (i == (ecgWaveOffsets.length - 1)) {
                ecgData = ecgData + "," + 0;
            }
        }
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * A 35-entry template shared by both wave generators; each entry is used only for its
     * magnitude and sign.
     */
    private int[] ecgWaveOffsets = {-168, 34, -34, 67, 101, 168, 236, 269, 337, 269, 236, 67, 101, 67, 67, 34, 0, 67, 34, 34, 101, 101, 67, 67, 101, 67, 0, -34, 34, 34, 202, 438, -168, 0, 67};
    /**
     * Carries only the debounced adapter-change rebuild, so clearing all of its callbacks affects
     * nothing else.
     */
    private Handler delayHandler = new Handler();
    /**
     * Comma-separated wave samples of the current session; they become the report details.
     */
    private String ecgData = "";

    /**
     * Builds one report per session and hands it to the presenter. The flag is set before the
     * empty check, so a session that ends without samples sends nothing, and later end events in
     * it are ignored too. The average uses integer division: sum 217 and count 3 give 72, and
     * count 0 gives 0. The timestamp is in epoch seconds, also formatted as yyyy-MM-dd HH:mm:ss,
     * and the weight is truncated to an int.
     */
    private void uploadEcgReport() {
        if (ecgSubmitted) {
            return;
        }
        ecgSubmitted = true;
        if (!TextUtils.isEmpty(ecgData)) {
            long timestamp = System.currentTimeMillis() / 1000;
            ecgReport = new EcgReportData();
            int avg = 0;
            if (ecgCount != 0) {
                avg = ecgSum / ecgCount;
            }
            ecgReport.setAvgHeart(avg);
            ecgReport.setMid(AppSession.getInstance().getUid());
            ecgReport.setMacAddress(AppSession.getInstance().getStoredMac());
            ecgReport.setTimestamp(timestamp);
            ecgReport.setDateTimes(DateUtils.formatEpochSeconds(timestamp, "yyyy-MM-dd HH:mm:ss"));
            ecgReport.setHeight(AppSession.getInstance().getHeight());
            ecgReport.setWeight((int) AppSession.getInstance().getWeight());
            ecgReport.setUpload(false);
            ecgReport.setDetails(ecgData);
            presenter.showEcgDetail(ecgReport);
        }
    }


    /**
     * What codes handled by uiHandler: 1 rebuilds the tabs once setupViews has finished, and 2
     * shows the overlay dialog while the app is in the foreground.
     */
    private static final int MSG_LOCAL_UPGRADE = 1;
    private static final int MSG_SHOW_PERMISSION_TIP = 2;
    // 主线程处理ui或者消息传递
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOCAL_UPGRADE) {
                if (initialized) {
                    setupTabs();
                }
            } else if (msg.what == MSG_SHOW_PERMISSION_TIP) {
                // A tip skipped because the app is in the background is not rescheduled.
                MyApp myApp = (MyApp) getApplication();
                if (myApp.isForeground()) {
                    showOverlayDialog();
                }
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1010) {
            if (MathUtils.isLocationEnabled(this)) {
                refreshWeather();
            }
        } else if (requestCode == 1011) {

        } else if (requestCode == 1012) {
            if (overlayDialog != null) {
                if (overlayDialog.getDialog().isShowing()) {
                    overlayDialog.setPermissionGranted(OverlayPermissionUtils.canDrawOverlays(this));
                }
            }
        }
    }

    /**
     * Weather is refreshed only with a connected watch whose adapter enables the forecast. The
     * path then runs through checkLocationEnabled, locateUser and a location fix, whose handlers
     * can call refreshPresenter.
     */
    private void refreshWeather() {
        if (!WatchBleManager.getInstance().isConnected()) {
            LogWriter.logTagged(TAG, "not connected");
            return;
        }
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        if (adapterData != null && adapterData.getWeatherForecast()) {
            checkLocationEnabled();
        }
    }

    /**
     * Requests weather info from the presenter; before the presenter exists it does nothing.
     */
    public void refreshPresenter() {
        if (presenter != null) {
            presenter.requestWeatherInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // reload user info on every new intent
        loadLoginState();
    }
}
