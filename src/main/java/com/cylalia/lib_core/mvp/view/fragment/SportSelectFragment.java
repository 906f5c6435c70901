/*
 * Runs the sport-select screen. For an outdoor sport type it shows one map, either AMap or Google
 * Maps as chosen in initWidgets. A marker follows the current location and turns with the device
 * heading, and its info window shows GPS signal strength from counted satellites. For type 1 it
 * hides both maps and shows the indoor layout. Calls must come in order: initWidgets picks the
 * provider and forwards onCreate, then initData sets up the map, location and permissions.
 * onResume and onPause forward to the active map and start or stop heading updates, and
 * onDestroyView stops every source that was started.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.atk.ota.PermissionJumper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.mvp.view.activity.SetSportGoalActivity;
import com.cylalia.lib_core.mvp.view.activity.SportCountdownActivity;
import com.cylalia.lib_core.widgets.CustomAlertDialog;

import app.contract.SettingsView;
import app.contract.SportDetailView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import keepalive.KeepAliveHelper;

import app.util.ConnectivityUtils;
import app.util.MathUtils;
import app.util.AppStateManager;
import app.util.LogWriter;
import app.util.MapProviderUtils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

/**
 * Serves as the info-window adapter for both map providers, so one inflated GPS view is reused
 * whichever map is active.
 */
@SuppressLint("NonConstantResourceId")
public class SportSelectFragment extends BaseBluetoothDataFragment<SettingsView>
    implements SportDetailView, AMap.InfoWindowAdapter, GoogleMap.InfoWindowAdapter {
  private MapView aMapView;
  private com.google.android.gms.maps.MapView googleMapView;
  private ConstraintLayout indoorRunLayout;
  private AMapLocationClient aMapLocationClient = null; //定位对象

  private AMapLocationClientOption aMapLocationOption =
      null; //定位对象设定一些属性
  private View infoWindowView = null;

  /**
   * Read from the "type" argument in initData; 2 is kept when no arguments are set, and 1 selects
   * the indoor layout.
   */
  private int sportType = 2;

  private AMap aMap;
  private GoogleMap googleMap;
  private Marker aMapMarker;
  private com.google.android.gms.maps.model.Marker googleMarker;
  /**
   * Set once in initWidgets; every later branch between the two providers reads this flag, so it
   * must not change after onCreate has gone to one map view.
   */
  private boolean useGoogleMap;
  private FusedLocationProviderClient fusedLocationClient;
  /**
   * Created only for outdoor types, so onPause and onResume null-check it.
   */
  private AppStateManager orientationHelper;

  /**
   * Shown by showSportStartDialog and dismissed by both button handlers or by onDestroyView.
   */
  private CustomAlertDialog backgroundLocationDialog;
  private ImageView gpsSignalIcon1;
  private ImageView gpsSignalIcon2;
  private ImageView gpsSignalIcon3;
  private TextView gpsDescView;
  /**
   * Written by whichever satellite callback is registered and read by updateGpsSignalIcons; it
   * stays 0 until the first status event.
   */
  private int satelliteCount;
  /**
   * Heading-derived marker angle, kept so an AMap marker created later starts with the latest
   * angle.
   */
  private float rotation;

  /**
   * Maps satelliteCount onto three icons and a label: 0 leaves all icons at signal_0; 1 to 4 gives
   * one signal_3 icon and the weak text; 5 or 6 gives two signal_2 icons and the medium text;
   * anything above 6 gives three signal_1 icons and the strong text. For example, 5 satellites
   * light the first two icons with the medium text.
   */
  private void updateGpsSignalIcons() {
    // The views exist only after getInfoWindow has inflated the info window, so a satellite update
    // that comes earlier is dropped.
    if (gpsSignalIcon1 != null
        && gpsSignalIcon2 != null
        && gpsSignalIcon3 != null
        && gpsDescView != null) {
      // getString needs an attached fragment, so updates arriving after detach change nothing.
      if (getActivity() != null) {
        if (satelliteCount == 0) {
          gpsSignalIcon1.setImageResource(DrawableIds.run_gps_icon_signal_0);
          gpsSignalIcon2.setImageResource(DrawableIds.run_gps_icon_signal_0);
          gpsSignalIcon3.setImageResource(DrawableIds.run_gps_icon_signal_0);
          gpsDescView.setText(getString(ResourceIds.weak_gps_signal));
        } else if (satelliteCount <= 4 && satelliteCount > 0) {
          gpsSignalIcon1.setImageResource(DrawableIds.run_gps_icon_signal_3);
          gpsSignalIcon2.setImageResource(DrawableIds.run_gps_icon_signal_0);
          gpsSignalIcon3.setImageResource(DrawableIds.run_gps_icon_signal_0);
          gpsDescView.setText(getString(ResourceIds.weak_gps_signal));
        } else if (satelliteCount > 4 && satelliteCount <= 6) {
          gpsSignalIcon1.setImageResource(DrawableIds.run_gps_icon_signal_2);
          gpsSignalIcon2.setImageResource(DrawableIds.run_gps_icon_signal_2);
          gpsSignalIcon3.setImageResource(DrawableIds.run_gps_icon_signal_0);
          gpsDescView.setText(getString(ResourceIds.medium_gps_signal));
        } else {
          gpsSignalIcon1.setImageResource(DrawableIds.run_gps_icon_signal_1);
          gpsSignalIcon2.setImageResource(DrawableIds.run_gps_icon_signal_1);
          gpsSignalIcon3.setImageResource(DrawableIds.run_gps_icon_signal_1);
          gpsDescView.setText(getString(ResourceIds.strong_gps_signal));
        }
      }
    }
  }

  /**
   * Needs aMap to be set, which is why initAMap runs before the AMap client can deliver a fix. The
   * centered anchor keeps the icon turning about the location point.
   */
  private Marker addAMapMarker(com.amap.api.maps.model.LatLng latLng) {
    final com.amap.api.maps.model.BitmapDescriptor icon =
        com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_location);
    return aMap.addMarker(
        new com.amap.api.maps.model.MarkerOptions()
            .position(latLng).icon(icon).rotateAngle(rotation).anchor(0.5f, 0.5f));
  }

  /**
   * The set asked for depends on the SDK level. From Q on it also includes background location and
   * activity recognition; below Q only coarse and fine location are requested.
   */
  private void requestLocationPermissions() {
    String[] permissions;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      permissions =
          new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION,
          };
    } else {
      permissions =
          new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
          };
    }

    RxPermissions rxPermissions = new RxPermissions(this.requireActivity());

    // requestEach emits one Permission per name, so onNext runs once per requested permission.
    // Only the coarse and background cases act; fine location and activity recognition are only
    // logged.
    rxPermissions.requestEach(permissions)
        .subscribe(
            new Observer<Permission>() {
              @Override
              public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {}

              @SuppressLint("NonConstantResourceId")
              @Override
              public void onNext(
                  @io.reactivex.annotations.NonNull Permission permission) {
                LogWriter.logTaggedSource(getClass().getSimpleName(), "permission.name = " + permission.name);
                switch (permission.name) {
                  // Coarse location is the trigger to start location for the active provider. On
                  // the Google path this repeats the request made in initData, this time after the
                  // grant.
                  case Manifest.permission.ACCESS_COARSE_LOCATION:
                    if (permission.granted) {
                      if (useGoogleMap) startGoogleLocationUpdates();
                      else if (aMapLocationClient != null) aMapLocationClient.startLocation();
                      // Satellite status is registered only when GPS is on; otherwise the user
                      // gets a message. registerGpsStatus itself returns early without fine
                      // location.
                      if (ConnectivityUtils.isGpsEnabled()) {
                        registerGpsStatus();
                      } else {
                        showMessage(getString(ResourceIds.please_open_Gps));
                      }
                    }
                    break;
                  case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    // Denied with rationale allowed: the dialog offers to retry the whole request
                    // or to open the app settings page.
                    if (!permission.granted && permission.shouldShowRequestPermissionRationale) {
                      new MaterialAlertDialogBuilder(
                          context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                          .setTitle(getString(ResourceIds.string_tip))
                          .setMessage(ResourceIds.string_permission_background_location_tips)
                          .setPositiveButton(
                              ResourceIds.sure,
                              (dialog, which) ->
                                  retryPermissionRequest(dialog, which))
                          .setNegativeButton(
                              ResourceIds.string_go_to_set,
                              (dialog, which) ->
                                  openAppDetailsFromBackground(dialog, which))
                          .create()
                          .show();
                    } else if (!permission.granted) {
                      // Denied without rationale: asking again would not show a prompt, so the
                      // dialog only offers the settings page.
                      new MaterialAlertDialogBuilder(
                          context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                          .setTitle(getString(ResourceIds.string_tip))
                          .setMessage(ResourceIds.string_permission_background_location_denied_tips)
                          .setPositiveButton(ResourceIds.sure, null)
                          .setNegativeButton(ResourceIds.string_go_to_set, (dialog, which) -> openAppDetailsFromDenied(dialog, which))
                          .create()
                          .show();
                    }
                    break;
                }
              }

              /** 重新请求权限 */
              private void retryPermissionRequest(DialogInterface dialog, int which) {
                // Requests the full permission array again, not only background location.
                requestLocationPermissions();
              }

              /** 从后台定位提示跳转到应用详情 */
              private void openAppDetailsFromBackground(DialogInterface dialog, int which) {
                // requireNonNull throws if the fragment is detached when the button is tapped.
                PermissionJumper.getInstance().openAppDetailsSettings(Objects.requireNonNull(getActivity()));
              }

              /** 从拒绝提示跳转到应用详情 */
              private void openAppDetailsFromDenied(DialogInterface dialog, int which) {
                PermissionJumper.getInstance().openAppDetailsSettings(Objects.requireNonNull(getActivity()));
              }

              @Override
              public void onError(@io.reactivex.annotations.NonNull Throwable e) {}

              @Override
              public void onComplete() {}
            });
  }

  /** 显示运动开始对话框 */
  private void showSportStartDialog() {
    // Asks about background location before a sport starts; the positive button leads to the
    // keep-alive path and the negative one to the countdown.
    backgroundLocationDialog = new CustomAlertDialog(context).build();
    backgroundLocationDialog.setTitle(getString(ResourceIds.string_tip));
    backgroundLocationDialog.setMessage(getString(ResourceIds.string_go_to_background_location_tip));
    backgroundLocationDialog.setPositiveButton(
        getString(ResourceIds.string_go_to_set), this::onStartSportWithKeepAlive);
    backgroundLocationDialog.setNegativeButton(
        getString(ResourceIds.string_start_sport), this::onStartSportClick);
    // Not cancelable, so the dialog closes only through one of its two buttons or onDestroyView.
    backgroundLocationDialog.setCancelable(false); // 防止对话框在未处理的情况下取消
    backgroundLocationDialog.show();
  }

  /**
   * Handles AMap fixes. A nonzero error code is ignored, the first good fix creates the marker and
   * later fixes move it, and the camera is centered at zoom 16 each time.
   */
  private final AMapLocationListener locationListener =
      aMapLocation -> {
        if (null != aMapLocation) {
          if (aMapLocation.getErrorCode() == 0) {
            com.amap.api.maps.model.LatLng latLng =
                new com.amap.api.maps.model.LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (aMapMarker == null) aMapMarker = addAMapMarker(latLng);
            else aMapMarker.setPosition(latLng);
            // Showing the info window makes the map call getInfoWindow, which refreshes the GPS
            // indicator.
            aMapMarker.showInfoWindow();
            aMap.moveCamera(
                com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16));
          }
        }
      };

  private AMapLocationClientOption createAMapLocationOption() {
    AMapLocationClientOption option = new AMapLocationClientOption();
    // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    // 设置是否优先返回GPS定位结果
    option.setGpsFirst(false);
    // 设置网络请求超时时间
    option.setHttpTimeOut(30000);
    // 设置定位间隔,单位毫秒
    option.setInterval(2000);
    // 设置是否返回地址信息
    option.setNeedAddress(true);
    // 设置是否只定位一次
    option.setOnceLocation(true);
    // With one-shot mode on, the client returns the most recent fix it obtains for that single
    // request.
    option.setOnceLocationLatest(true);
    option.setSensorEnable(false);
    //设置是否强制刷新WIFI
    option.setWifiScan(true);
    // 开启缓存机制
    option.setLocationCacheEnable(true);

    // setLocationProtocol is a static call, so it applies to the AMap location client globally and
    // not only to this option object.
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
    return option;
  }

  @SuppressLint("MissingPermission")
  private void startGoogleLocationUpdates() {
    // Each call creates a new client and a new request, and the field keeps only the latest client
    // for removeLocationUpdates in onDestroyView.
    fusedLocationClient =
        LocationServices.getFusedLocationProviderClient(requireActivity());
    final LocationRequest request =
        LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(3000);
    // Updates arrive on the main thread, so googleLocationCallback can change the map and marker
    // directly.
    fusedLocationClient.requestLocationUpdates(request, googleLocationCallback, Looper.getMainLooper());
  }

  private void initGoogleMap() {
    // The map arrives asynchronously; until onGoogleMapReady has run, the location callback skips
    // fixes because googleMap is null.
    googleMapView.getMapAsync(this::onGoogleMapReady);
  }

  /**
   * Runs its body only while no client exists, so repeated calls neither make a second client nor
   * restart location. The option is built and stored with the client so onDestroyView can clear
   * both.
   */
  private void startAMapLocation() throws Exception {
    //初始化定位
    if (aMapLocationClient == null) {
      aMapLocationClient = new AMapLocationClient(context.getApplicationContext());
      //设置定位参数和定位回调监听
      aMapLocationOption = createAMapLocationOption();
      aMapLocationClient.setLocationOption(aMapLocationOption);
      aMapLocationClient.setLocationListener(locationListener);
      //启动定位
      aMapLocationClient.startLocation();
    }
  }

  private LocationManager locationManager;

  @SuppressLint("NewApi")
  private final GnssStatus.Callback gnssStatusCallback =
      new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(
            @io.reactivex.annotations.NonNull GnssStatus status) {
          super.onSatelliteStatusChanged(status);
          int count = status.getSatelliteCount();
          int usedCount = 0;
          for (int index = 0; index < count; index++) {
            if (status.getCn0DbHz(index) != 0) usedCount++;
          }
          satelliteCount = usedCount;
          updateGpsSignalIcons();
        }
      };

  /**
   * Fallback for SDK levels below N. It rechecks fine-location permission and locationManager on
   * each event, because it reads status through that manager.
   */
  private final GpsStatus.Listener gpsStatusListener =
      new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
          if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                  != PackageManager.PERMISSION_GRANTED
              || locationManager == null) return; // 没有定位权限无法获取卫星信息
          GpsStatus status = locationManager.getGpsStatus(null); // 获取当前状态
          // Only satellite-status events change the count; other GPS events are ignored.
          if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) { // 卫星状态改变
            if (status == null) return;
            int maxSatellites = status.getMaxSatellites();
            @SuppressLint("MissingPermission")
            Iterable<GpsSatellite> it = status.getSatellites();
            int count = 0;
            // Counts satellites with a nonzero SNR. The loop ends when the iterator is exhausted
            // or the count exceeds getMaxSatellites.
            for (Iterator<GpsSatellite> iterator = it.iterator();
                iterator.hasNext() && count <= maxSatellites; ) {
              GpsSatellite s = iterator.next();
              if (s.getSnr() != 0) count++;
            }
            satelliteCount = count;
            updateGpsSignalIcons();
          }
        }
      };

  /**
   * Stores the LocationManager in a field so the legacy listener can query it and onDestroyView
   * can unregister from it. Nothing is registered without fine-location permission.
   */
  private void registerGpsStatus() {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) return; // 没有定位权限无法获取卫星信息
    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (locationManager == null) return;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locationManager.registerGnssStatusCallback(gnssStatusCallback);
    } else {
      locationManager.addGpsStatusListener(gpsStatusListener); // 注册
    }
  }

  private void initAMap() {
    // Map style, gestures and adapter are set only on the first call. The language below is set
    // again on every call.
    if (aMap == null) {
      aMap = aMapView.getMap();
      aMap.setMapType(AMap.MAP_TYPE_NORMAL);
      // 自定义定位蓝点
      MyLocationStyle myLocationStyle = new MyLocationStyle();
      // Fully transparent stroke and fill, together with showMyLocation(false), hide the built-in
      // location dot; the custom marker stands in for it.
      myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
      myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
      myLocationStyle.showMyLocation(false);
      myLocationStyle.describeContents();
      aMap.setMyLocationStyle(myLocationStyle);
      final UiSettings uiSettings = aMap.getUiSettings();
      uiSettings.setZoomControlsEnabled(false);
      uiSettings.setMyLocationButtonEnabled(false); // 隐藏默认的定位按钮
      // All gestures are disabled, so the view follows the camera moves made by the location
      // listener.
      uiSettings.setAllGesturesEnabled(false);
      // 显示我的位置
      aMap.setMyLocationEnabled(true);
      aMap.setInfoWindowAdapter(this);
      aMap.showMapText(true);
    }
    final String translateLanguage = MathUtils.getLanguage();
    // Only the language code "zh" picks the Chinese map labels; every other language gets English.
    if ("zh".equals(translateLanguage)) aMap.setMapLanguage("zh_cn");
    else aMap.setMapLanguage("en");
  }

  /**
   * Handler for the dialog's settings button. With an attached activity it starts keep-alive and
   * closes the dialog; only when getActivity is null does it launch the countdown with the current
   * sportType.
   */
  private void onStartSportWithKeepAlive(View view) {
    // 后台保活
    if (this.getActivity() != null) {
      KeepAliveHelper.startKeepAlive(getActivity(), getString(ResourceIds.app_keepAlive));
      backgroundLocationDialog.dismiss();
    } else {
      SportCountdownActivity.start(context, sportType, 1000, "");
      backgroundLocationDialog.dismiss();
    }
  }

  /**
   * Handler for the dialog's start button: opens the countdown for sportType and closes the
   * dialog.
   */
  private void onStartSportClick(View view) {
    SportCountdownActivity.start(context, sportType, 1000, "");
    backgroundLocationDialog.dismiss();
  }

  private void onOrientationChanged(float angle) {
    // Turns the reported angle into the marker angle. For example, 90 gives 270, and 0 gives 360,
    // the same as no rotation. Only the marker of the active provider is updated, and only once it
    // exists.
    this.rotation = 360.0f - angle;
    if (useGoogleMap) {
      if (googleMarker != null) googleMarker.setRotation(this.rotation);
    } else {
      if (aMapMarker != null) aMapMarker.setRotateAngle(this.rotation);
    }
  }

  @SuppressLint("MissingPermission")
  private void onGoogleMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    // The built-in location layer is off, since googleLocationCallback draws its own marker.
    this.googleMap.setMyLocationEnabled(false);
    final com.google.android.gms.maps.UiSettings uiSettings = this.googleMap.getUiSettings();
    uiSettings.setZoomControlsEnabled(false);
    uiSettings.setMyLocationButtonEnabled(false); // 隐藏默认的定位按钮
    this.googleMap.setInfoWindowAdapter(this);
  }

  /**
   * The type put into the "type" argument is read back in initData to choose indoor or outdoor
   * mode.
   */
  public static SportSelectFragment newInstance(int type) {
    final SportSelectFragment fragment = new SportSelectFragment();
    final Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Rebinds the indicator views each time the info window is requested, then redraws them from the
   * current satelliteCount.
   */
  private void initInfoWindowView() {
    gpsSignalIcon1 = infoWindowView.findViewById(ViewIds.sport_select_gps_imageView_1);
    gpsSignalIcon2 = infoWindowView.findViewById(ViewIds.sport_select_gps_imageView_2);
    gpsSignalIcon3 = infoWindowView.findViewById(ViewIds.sport_select_gps_imageView_3);
    gpsDescView = infoWindowView.findViewById(ViewIds.sport_select_gps_desc);
    updateGpsSignalIcons();
  }

  @Override
  public void onSportLoaded() {}

  @Override
  protected void initViews() {}

  @Override
  protected void initWidgets(@Nullable Bundle savedInstanceState) {
    // All three layouts are looked up whatever the sport type is, because initData switches their
    // visibility.
    aMapView = rootView.findViewById(ViewIds.sport_mapView);
    googleMapView = rootView.findViewById(ViewIds.sport_google_mapView);
    indoorRunLayout = rootView.findViewById(ViewIds.sport_indoor_run_layout);

    // 地图对象初始化
    boolean loadGoMap = MapProviderUtils.useAMap(context);
    // MapProviderUtils.useAMap returning true selects AMap; only the chosen map view gets
    // onCreate, which it needs before its map or later lifecycle calls are used.
    useGoogleMap = !loadGoMap;
    if (useGoogleMap) {
      googleMapView.onCreate(savedInstanceState);
    } else {
      aMapView.onCreate(savedInstanceState);
    }

    // 开始运动
    rootView.findViewById(ViewIds.sport_go).setOnClickListener(this);
    // 目标设定
    rootView.findViewById(ViewIds.sport_goal_setting).setOnClickListener(this);
  }

  @Override
  public void showSportList(List<SportDetailData> sportDetailData) {}

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onViewClicked(View v) {
    super.onViewClicked(v);
    // Handles the two views registered with this listener in initWidgets: start opens the
    // background-location dialog, and goal setting opens the goal screen for the current
    // sportType.
    if (v.getId() == ViewIds.sport_go) {
      showSportStartDialog();
    } else if (v.getId() == ViewIds.sport_goal_setting) {
      SetSportGoalActivity.start(context, sportType);
    }
  }

  @Override
  public View getInfoWindow(Marker marker) {
    if (infoWindowView == null)
      infoWindowView = LayoutInflater.from(context).inflate(LayoutIds.layout_sport_gps, null);
    initInfoWindowView();
    return infoWindowView;
  }

  @Override
  protected void initData() {
    // 依据运动的方式隐藏或显示地图
    final Bundle args = getArguments();
    // The default of 2 is also the field's initial value, so missing arguments and a missing key
    // behave the same.
    if (args != null) sportType = args.getInt("type", 2);

    // Indoor mode skips the map, location, permission and orientation setup, so those fields stay
    // null and the cleanup paths null-check them.
    if (sportType == 1) {
      // 室内跑步
      aMapView.setVisibility(View.GONE);
      googleMapView.setVisibility(View.GONE);
      indoorRunLayout.setVisibility(View.VISIBLE);
    } else {
      if (useGoogleMap) {
        googleMapView.setVisibility(View.VISIBLE);
        aMapView.setVisibility(View.GONE);
        initGoogleMap();
        startGoogleLocationUpdates();
      } else {
        googleMapView.setVisibility(View.GONE);
        aMapView.setVisibility(View.VISIBLE);
        // initAMap has to run before startAMapLocation, because the location listener uses aMap as
        // soon as a fix arrives.
        initAMap();
        try {
          startAMapLocation();
        } catch (Exception e) {
          // If the AMap client fails to start, the failure is only printed; the screen stays up
          // without AMap location.
          e.printStackTrace();
        }
      }
      indoorRunLayout.setVisibility(View.GONE);
      // Asked after location has already been started; the coarse-location grant handler starts
      // location again for the active provider.
      requestLocationPermissions();

      orientationHelper = new AppStateManager(context);
      // Heading changes feed onOrientationChanged. The helper is started and stopped from onResume
      // and onPause.
      orientationHelper.setOnOrientationListener(this::onOrientationChanged);
    }
  }

  @Override
  protected int getLayoutId() {
    return LayoutIds.fragment_sport_select;
  }

  @Override
  public void showAppConfig(AppConfigData data) {}

  @Override
  protected SettingsView createPresenter() {
    // No presenter is supplied for this view.
    return null;
  }

  @Override
  protected void onUserInvisible() {}

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    LogWriter.logTaggedSource(getClass().getSimpleName(), "onDestroyView");
    // Only the provider chosen in initWidgets is torn down, and its map and marker references are
    // cleared so callbacks that arrive later find null.
    if (useGoogleMap) {
      googleMapView.onDestroy();
      googleMap = null;
      googleMarker = null;
    } else {
      Thread aMapHanlderThread =
          new Thread(
              new Runnable() {
                @Override
                public void run() {
                  // Runs on a new thread, so the AMap view is destroyed apart from the main-thread
                  // teardown that follows.
                  aMapView.onDestroy();
                }
              });
      aMapHanlderThread.start();
      aMap = null;
      aMapMarker = null;
    }
    // Location sources are stopped whichever provider is active, since each field is non-null only
    // if its path was started.
    if (aMapLocationClient != null) {
      aMapLocationClient.stopLocation(); // 结束定位
      aMapLocationClient = null;
    }
    if (null != aMapLocationOption) aMapLocationOption = null;
    if (null != fusedLocationClient)
      fusedLocationClient.removeLocationUpdates(googleLocationCallback);

    // Unregisters the satellite callback for the same SDK branch that registerGpsStatus used, then
    // drops the manager so the legacy listener returns early.
    if (locationManager != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
      } else {
        locationManager.removeGpsStatusListener(gpsStatusListener);
      }
      locationManager = null;
    }
    if (backgroundLocationDialog != null) {
      backgroundLocationDialog.dismiss();
      backgroundLocationDialog = null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Forwards pause to the active map view, matching the onCreate forwarded in initWidgets.
    if (!useGoogleMap) {
      if (aMapView != null) aMapView.onPause();
    } else {
      if (googleMapView != null) googleMapView.onPause();
    }
    if (orientationHelper != null) orientationHelper.stop();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!useGoogleMap) {
      if (aMapView != null) aMapView.onResume();
    } else {
      if (googleMapView != null) googleMapView.onResume();
    }
    // Restarts heading updates stopped in onPause; the helper is null in indoor mode.
    if (orientationHelper != null) orientationHelper.start();
  }

  LocationCallback googleLocationCallback =
      new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
          List<Location> locations = locationResult.getLocations();
          // Skips fixes until onGoogleMapReady has set googleMap; an empty batch is also ignored.
          // Only the first location of a batch is used.
          if (locations.size() > 0 && googleMap != null) {
            Location location = locations.get(0);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (googleMarker == null) {
              final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(DrawableIds.ic_sport_location);
              // A Google marker is created without the stored rotation, so it turns only after the
              // next heading change.
              googleMarker =
                  googleMap.addMarker(
                      new MarkerOptions()
                          .position(latLng)
                          .icon(markerIcon)
                          .anchor(0.5f, 0.5f));
            } else {
              googleMarker.setPosition(latLng);
            }
            // Showing the info window calls getInfoWindow, which redraws the GPS indicator, and
            // the camera then centers on the fix at zoom 16.
            googleMarker.showInfoWindow();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
          }
        }
      };

  @Override
  public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
    if (infoWindowView == null)
      infoWindowView = LayoutInflater.from(context).inflate(LayoutIds.layout_sport_gps, null);
    initInfoWindowView();
    return infoWindowView;
  }

  @Override
  public View getInfoContents(Marker marker) {
    return null;
  }

  @Override
  public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
    return null;
  }
}
