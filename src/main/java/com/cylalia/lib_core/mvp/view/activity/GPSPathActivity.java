/*
 * Replays a fixed list of coordinates as a simulated trip on one of two map providers: AMap when
 * MapProviderUtils.useAMap reports true, Google Maps otherwise. It draws the growing path, start
 * and current markers, the running distance and the street address of the latest point. setupViews
 * picks the provider and binds views; initData2 then creates only that provider's map and, once
 * the map object exists, posts trackRunnable, which moves the replay onto UiUtils.executor. Each
 * replay step appends to the active point list and total distance on the worker thread and posts
 * updateDisplay to the UI thread, which redraws the path and starts a reverse-geocode. The
 * navigation icon lists installed map apps and hands the latest point to the chosen one as a route
 * destination.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.GPSMapSelectAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.Pair;
import com.cylalia.lib_core.widgets.LayoutDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import app.base.Presenter;
import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.util.CoordinateConverter;
import app.util.MapProviderUtils;
import app.util.MathUtils;
import app.util.UiUtils;

public class GPSPathActivity extends BaseActivity {

    // 谷歌地图
    private MapView googleMapView;
    // 高德地图
    private com.amap.api.maps.MapView amapView;

    /**
     * First address line: the whole address, or the part before the township when the AMap result
     * contains one.
     */
    private TextView addressLine;

    /**
     * Second address line: the address from the township onward, otherwise cleared.
     */
    private TextView addressDetail;

    /**
     * Shows totalDistance (km) formatted to at most one decimal; written only by updateDisplay.
     */
    private TextView avgSpeedText;

    /**
     * Null until getMapAsync delivers the map to initGoogleMap; replay on the Google path is
     * started only after that assignment.
     */
    private GoogleMap googleMap;

    /**
     * Created on the first Google draw and moved on later ones, so one current-position marker
     * exists.
     */
    private com.google.android.gms.maps.model.Marker googleLocationMarker;

    /**
     * Start-point marker on the Google path, created the first time two or more points exist.
     */
    private com.google.android.gms.maps.model.Marker googleStartMarker;

    // 高德地图对象
    private AMap amapMap;

    // 当前位置标记
    private Marker amapLocationMarker;
    // 起点标记
    private Marker amapStartMarker;

    /**
     * Created only on the AMap path in initAmapMap; its listener writes the result into the two
     * address lines.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * True when MapProviderUtils.useAMap returns false; set in setupViews and checked throughout
     * to choose between the two parallel sets of fields.
     */
    private boolean isOverseas;

    /**
     * Navigation destination. navigateByMapType overwrites both fields with the latest track point
     * before any navigateWith method runs, and returns early when there is no point, so these
     * initial values never reach a navigation URI.
     */
    private double destLatitude = 22.571138;
    private double destLongitude = 113.951343;

    /**
     * Replayed points for the AMap path, in replay order; appended on the executor thread and read
     * on the UI thread. Only the list matching isOverseas is ever filled.
     */
    private final ArrayList<LatLng> amapPoints = new ArrayList<>();
    /**
     * Google-path counterpart of amapPoints, filled only when isOverseas is true.
     */
    private final ArrayList<com.google.android.gms.maps.model.LatLng> googlePoints = new ArrayList<>();

    /**
     * Created while the activity is constructed, so it posts to the main looper; used only to
     * delay trackRunnable by 500 ms after a map is ready.
     */
    private Handler handler10 = new Handler();

    /**
     * Fixed (latitude, longitude) pairs replayed one every two seconds; getFirst is used as
     * latitude, getSecond as longitude. The last two entries are equal, so the final step adds 0
     * km and a zero-length segment.
     */
    private List<Pair<Double, Double>> trackPoints =
            new ArrayList<Pair<Double, Double>>() {
                {
                    add(new Pair<>(22.619457, 114.055781));
                    add(new Pair<>(22.618025, 114.055981));
                    add(new Pair<>(22.61657, 114.055981));
                    add(new Pair<>(22.614699, 114.056081));
                    add(new Pair<>(22.612735, 114.056156));
                    add(new Pair<>(22.611465, 114.056131));
                    add(new Pair<>(22.61001, 114.056031));
                    add(new Pair<>(22.610333, 114.057807));
                    add(new Pair<>(22.610449, 114.059984));
                    add(new Pair<>(22.610472, 114.060535));
                    add(new Pair<>(22.609455, 114.06026));
                    add(new Pair<>(22.608092, 114.059959));
                    add(new Pair<>(22.607376, 114.059834));
                    add(new Pair<>(22.606568, 114.059609));
                    add(new Pair<>(22.605944, 114.059459));
                    add(new Pair<>(22.605505, 114.059384));
                    add(new Pair<>(22.605505, 114.060135));
                    add(new Pair<>(22.605482, 114.06106));
                    add(new Pair<>(22.605505, 114.062637));
                    add(new Pair<>(22.605505, 114.064238));
                    add(new Pair<>(22.606337, 114.065264));
                    add(new Pair<>(22.607515, 114.065339));
                    add(new Pair<>(22.608647, 114.065289));
                    add(new Pair<>(22.610056, 114.065289));
                    add(new Pair<>(22.610818, 114.065239));
                    add(new Pair<>(22.610703, 114.063988));
                    add(new Pair<>(22.610564, 114.062161));
                    add(new Pair<>(22.610472, 114.061711));
                    add(new Pair<>(22.609963, 114.061736));
                    add(new Pair<>(22.609363, 114.061811));
                    add(new Pair<>(22.609363, 114.061811));
                }
            };

    /**
     * Running sum of haversine distances between consecutive replayed points, in km; written on
     * the executor thread and read by updateDisplay.
     */
    private double totalDistance = 0; //km

    /**
     * getPackageInfo throws NameNotFoundException when the package is not found, which is turned
     * into false; flags 0 request no extra details.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 模拟轨迹
    Runnable trackRunnable = new Runnable() {

        // Runs on the UI thread via runOnUiThread. DecimalFormat "#.#" keeps at most one fraction
        // digit and drops a trailing zero, e.g. 3.46 gives "3.5" and 2.0 gives "2". Geocode and
        // redraw both read the last point of the active list.
        private void updateDisplay() {
            NumberFormat decimalFormat = new DecimalFormat("#.#");
            avgSpeedText.setText(decimalFormat.format(totalDistance) + "");
            reverseGeocode();
            drawPath();
        }

        // Runs on the executor, one step per track point: add the distance from the previous
        // point, append the point, post a redraw, then sleep 2 s. The first point has no
        // predecessor, so it adds nothing to totalDistance. An interrupt ends the loop by
        // rethrowing as RuntimeException.
        private void addTrackPoints() {
            for (Pair<Double, Double> point : trackPoints) {
                if (!isOverseas) {
                    if (amapPoints.size() > 0) {
                        LatLng lastLatLng = amapPoints.get(amapPoints.size() - 1);
                        totalDistance += distanceKm(lastLatLng.latitude, lastLatLng.longitude, point.getFirst(), point.getSecond());
                    }
                    amapPoints.add(new LatLng(point.getFirst(), point.getSecond()));
                } else {
                    if (googlePoints.size() > 0) {
                        com.google.android.gms.maps.model.LatLng lastLatLng = googlePoints.get(googlePoints.size() - 1);
                        totalDistance += distanceKm(lastLatLng.latitude, lastLatLng.longitude, point.getFirst(), point.getSecond());
                    }
                    googlePoints.add(new com.google.android.gms.maps.model.LatLng(point.getFirst(), point.getSecond()));
                }
                // Posting rather than calling keeps all map and TextView work on the UI thread;
                // the post comes after the append, so the redraw sees at least this point.
                runOnUiThread(this::updateDisplay);
                try {
                    // Sleeping here blocks only the executor thread, which is why run() hands the
                    // loop off instead of running it on the handler's thread.
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void run() {
            // Called on the main looper by handler10; the loop itself runs on UiUtils.executor so
            // its sleeps don't stall the UI.
            UiUtils.executor.execute(this::addTrackPoints);
        }
    };

    /**
     * This screen works without a presenter.
     */
    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_gps_path;
    }

    @Override
    protected void initImmersionBar() {
        // Makes status and navigation bars transparent with dark icons so the content shows behind
        // them.
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(ColorRes.transparent).statusBarDarkFont(true).navigationBarColor(ColorRes.transparent).navigationBarDarkIcon(true).init();
    }

    /**
     * Reads isOverseas and the map views assigned in setupViews. Only the chosen MapView is shown
     * and receives onCreate with the saved state, matching the lifecycle forwarding below.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        if (!isOverseas) { // 非海外地图-> 高德
            amapView.setVisibility(View.VISIBLE);
            googleMapView.setVisibility(View.GONE);
            amapView.onCreate(savedInstanceState);
            initAmapMap();
        } else { // 海外地图-> 谷歌
            amapView.setVisibility(View.GONE);
            googleMapView.setVisibility(View.VISIBLE);
            googleMapView.onCreate(savedInstanceState);
            initGoogleMapView();
        }
    }

    /**
     * The null check makes map setup run once per activity; language, geocoder and the replay post
     * happen on every call. Replay can be posted directly here because getMap returns the AMap
     * object synchronously.
     */
    private void initAmapMap() {
        if (amapMap == null) {
            amapMap = amapView.getMap();
            // The location layer is enabled below, but its blue dot and accuracy circle are hidden
            // (transparent colors, showMyLocation false); position is shown by the custom markers
            // instead.
            amapMap.setMapType(AMap.MAP_TYPE_NORMAL); // 设置普通地图模式
            // 自定义定位蓝点图标（隐藏默认定位蓝点）
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // 精度圈边框颜色
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 完全透明
            // 精度圈填充颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 完全透明
            //是否显示定位蓝点
            myLocationStyle.showMyLocation(false);

            myLocationStyle.describeContents();
            // 设置自定义定位蓝点
            amapMap.setMyLocationStyle(myLocationStyle);
            // 启用定位图层
            amapMap.setMyLocationEnabled(true);

            // Zoom buttons and the my-location button are hidden; the iv_location icon recenters
            // instead through onLocationClick.
            com.amap.api.maps.UiSettings uiSettings = amapMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
        }
        // Map labels follow MathUtils.getLanguage: "zh" gives "zh_cn", any other value gives "en".
        if ("zh".equals(MathUtils.getLanguage())) {
            amapMap.setMapLanguage("zh_cn");
        } else {
            amapMap.setMapLanguage("en");
        }
        try {
            // 初始化逆地理编码搜索
            geocodeSearch = new GeocodeSearch(GPSPathActivity.this);
            // Only the reverse-geocode callback does work; the forward-geocode callback is empty.
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // On a non-success code the labels keep their previous text.
                    if (rCode == com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS) {
                        if (result != null && result.getRegeocodeAddress() != null) {
                            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                            String address = regeocodeAddress.getFormatAddress();
                            // 街道信息
                            String township = regeocodeAddress.getTownship();
                            // Splits the formatted address at the first occurrence of the township
                            // name. Example: address "ProvinceCityDistrictTownshipRoad 8" with
                            // township "Township" gives addressLine "ProvinceCityDistrict" and
                            // addressDetail "TownshipRoad 8". An empty township, or one not in the
                            // address, puts the whole address on the first line and clears the
                            // second.
                            if (!TextUtils.isEmpty(township) && address.indexOf(township) >= 0) {
                                int townshipIndex = address.indexOf(township);
                                String remainingWithAdmin = address.substring(townshipIndex);
                                String administrativeArea = address.substring(0, townshipIndex); // 街道之前的部分

                                addressLine.setText(administrativeArea);
                                addressDetail.setText(remainingWithAdmin);

                            } else {
                                addressLine.setText(address);
                                addressDetail.setText("");
                            }
                        }
                    } else {
                        new StringBuilder().append("Geocode search failed: ").append(rCode);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
        } catch (com.amap.api.services.core.AMapException e) {
            // GeocodeSearch construction failure aborts initialization as an unchecked exception.
            throw new RuntimeException(e);
        }

        // Posted after the map and geocoder exist, since updateDisplay uses both.
        handler10.postDelayed(trackRunnable, 500);
    }

    private void initGoogleMapView() {
        // The map arrives asynchronously; initGoogleMap stores it and only then starts the replay.
        googleMapView.getMapAsync(this::initGoogleMap);
    }

    private void initGoogleMap(GoogleMap map) {
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Google's own location layer and buttons are off; position is shown by custom markers.
        googleMap.setMyLocationEnabled(false);
        UiSettings webUiSettings = googleMap.getUiSettings();
        webUiSettings.setZoomControlsEnabled(false);
        webUiSettings.setMyLocationButtonEnabled(false);
        // Points are only added after this post, so googleMap is already set whenever googlePoints
        // is non-empty, which drawPath and onLocationClick rely on.
        handler10.postDelayed(trackRunnable, 500);
    }

    /**
     * Draws from the full point list on each call. With one point it moves the camera there at
     * zoom 18 and places the current marker. With two or more it adds one polyline per consecutive
     * pair, colored on a gradient from startColor (first segment) to endColor (last segment),
     * updates both markers and moves the camera to the latest point.
     */
    private void drawPath() {
        int startColor = Color.parseColor("#6C8DA6");
        int endColor = Color.parseColor("#88F0C1");
        if (!isOverseas) {
            // 国内地图（高德地图实现）
            if (amapPoints.size() == 1) {
                LatLng currentLocation = amapPoints.get(amapPoints.size() - 1);
                amapMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 18));
                updateAmapLocationMarker(currentLocation);
            } else if (amapPoints.size() > 1) {
                // 绘制线段
                for (int i = 0; i < amapPoints.size() - 1; i++) {
                    // The ratio i/(n-2) over segments 0..n-2 runs from 0 to 1; e.g. with 5 points
                    // the four segments get ratios 0, 1/3, 2/3 and 1.
                    com.amap.api.maps.model.PolylineOptions options = new com.amap.api.maps.model.PolylineOptions();
                    options.add(amapPoints.get(i), amapPoints.get(i + 1))
                            .width(15)
                            .color(blendColor(startColor, endColor, ((float) i / (amapPoints.size() - 2))))
                            .geodesic(true); // 测地线（曲线）
                    amapMap.addPolyline(options);
                }
                // 更新位置标记
                LatLng currentLocation = amapPoints.get(amapPoints.size() - 1);
                // In this branch the start marker's own first-time camera move comes before the
                // final move to the current point.
                LatLng startLocation = amapPoints.get(0);
                updateAmapStartMarker(startLocation);
                updateAmapLocationMarker(currentLocation);
                // 移动地图视角
                amapMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 18));
            }
        } else {
            // 海外地图（谷歌地图实现）
            if (googlePoints.size() == 1) {
                com.google.android.gms.maps.model.LatLng currentLocation = googlePoints.get(googlePoints.size() - 1);
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(currentLocation, 18));
                updateGoogleLocationMarker(currentLocation);
            } else if (googlePoints.size() > 1) {
                // Here the start marker is placed before the segments, unlike the AMap branch, but
                // the final camera target is the same latest point.
                com.google.android.gms.maps.model.LatLng startLocation = googlePoints.get(0);
                updateGoogleStartMarker(startLocation);
                for (int i = 0; i < googlePoints.size() - 1; i++) {
                    com.google.android.gms.maps.model.PolylineOptions options = new com.google.android.gms.maps.model.PolylineOptions();
                    options.add(googlePoints.get(i), googlePoints.get(i + 1))
                            .width(15)
                            .color(blendColor(startColor, endColor, ((float) i / (googlePoints.size() - 2))));
                    googleMap.addPolyline(options);
                }
                com.google.android.gms.maps.model.LatLng currentLocation = googlePoints.get(googlePoints.size() - 1);
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(currentLocation, 18));
                updateGoogleLocationMarker(currentLocation);
            }
        }
    }

    /**
     * google
     */
    private void updateGoogleStartMarker(com.google.android.gms.maps.model.LatLng position) {
        // The first call creates the marker centered on the point and zooms to it; later calls
        // only move it. drawPath always passes the first point, so the position stays put after
        // creation.
        if (googleStartMarker == null) {
            googleStartMarker = googleMap.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(DrawableIds.gps_startingpoint))
                    .anchor(0.5f, 0.5f));
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position, 18));
        } else {
            googleStartMarker.setPosition(position);
        }
    }

    /**
     * google
     */
    private void updateGoogleLocationMarker(com.google.android.gms.maps.model.LatLng position) {
        // Lazy create-then-move keeps a single current-position marker; anchor 0.5,0.5 centers the
        // icon on the coordinate.
        if (googleLocationMarker == null) {
            googleLocationMarker = googleMap.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(DrawableIds.gps_phonelocator_x_icon))
                    .anchor(0.5f, 0.5f));
        } else {
            googleLocationMarker.setPosition(position);
        }
    }

    /**
     * 高德地图
     */
    private void updateAmapStartMarker(LatLng position) {
        // Same create-once pattern as the Google version, but the icon bitmap is first enlarged by
        // 1.1 with integer truncation and no filtering, e.g. 45×45 px becomes 49×49.
        if (amapStartMarker == null) {
            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.gps_startingpoint);
            float scale = 1.1f;
            int newWidth = (int)(originalBitmap.getWidth() * scale);
            int newHeight = (int)(originalBitmap.getHeight() * scale);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false);
            com.amap.api.maps.model.BitmapDescriptor descriptor = com.amap.api.maps.model.BitmapDescriptorFactory
                    .fromBitmap(resizedBitmap);
            amapStartMarker = amapMap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                    .position(position)
                    .icon(descriptor)
                    .anchor(0.5f, 0.5f));
            amapMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 18));
        } else {
            amapStartMarker.setPosition(position);
        }
    }

    /**
     * 高德地图
     */
    private void updateAmapLocationMarker(LatLng position) {
        // Current-position marker for AMap, built with the same 1.1-scaled icon; created once,
        // then moved on each redraw.
        if (amapLocationMarker == null) {
            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.gps_phonelocator_x_icon);
            float scale = 1.1f;
            int newWidth = (int)(originalBitmap.getWidth() * scale);
            int newHeight = (int)(originalBitmap.getHeight() * scale);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false);
            com.amap.api.maps.model.BitmapDescriptor descriptor = com.amap.api.maps.model.BitmapDescriptorFactory
                    .fromBitmap(resizedBitmap);
            amapLocationMarker = amapMap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                    .position(position)
                    .icon(descriptor)
                    .anchor(0.5f, 0.5f));
        } else {
            amapLocationMarker.setPosition(position);
        }
    }

    // 渐变计算工具方法
    private int blendColor(int color1, int color2, float ratio) {
        // Per-channel linear interpolation; alpha is dropped and the result is opaque. Example
        // with this file's colors at ratio 0.5: red (108+136)/2 = 122, green (141+240)/2 = 190.5 →
        // 190, blue (166+193)/2 = 179.5 → 179.
        float inverseRatio = 1f - ratio;
        int r = (int) (Color.red(color1) * inverseRatio + Color.red(color2) * ratio);
        int g = (int) (Color.green(color1) * inverseRatio + Color.green(color2) * ratio);
        int b = (int) (Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio);
        return Color.rgb(r, g, b);
    }

    /**
     * Looks up the address of the latest point of the active list; nothing happens before the
     * first point.
     */
    private void reverseGeocode() {
        // 执行地理逆编码搜索（经纬度 -> 地址）
        if (!isOverseas) {
            if (amapPoints.size() > 0) {
                LatLng currentLatLng = amapPoints.get(amapPoints.size() - 1);
                LatLonPoint latLonPoint = new LatLonPoint(currentLatLng.latitude, currentLatLng.longitude);
                // AMap reverse geocode within 200 m, with coordinates given in AMap's own system;
                // the answer arrives asynchronously in the listener set in initAmapMap.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint,
                        200, // 搜索半径（米）
                        GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            }
        } else {
            if (googlePoints.size() == 0) {
                return;
            }
            com.google.android.gms.maps.model.LatLng latLng = googlePoints.get(googlePoints.size() - 1);
            // The Google lookup does a blocking HTTP request, so it goes to the executor; latLng
            // is captured now, so later appends don't change the queried point.
            UiUtils.executor.execute(() -> reverseGeocodeGoogle(latLng));
        }
    }

    /**
     * Blocking HTTP GET; must not run on the main thread. Only the first result's
     * formatted_address is shown, and it is posted back to the UI thread. A non-OK status shows
     * nothing. An I/O failure, such as no network, shows nothing either.
     */
    private void reverseGeocodeGoogle(com.google.android.gms.maps.model.LatLng latLng) {
        // Query string: latlng as "latitude,longitude", then the key and the language code from
        // MathUtils.getLanguage.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
                + latLng.latitude + "," + latLng.longitude + "&key="
                + "YOUR_GOOGLE_MAPS_API_KEY" + "&language=" + MathUtils.getLanguage();
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
            conn.setRequestMethod("GET");
            // Lines are joined without separators; JSON parsing does not need them.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            StringBuilder response = new StringBuilder();
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            // Parse the response
            JsonObject json = JsonParser.parseString(response.toString()).getAsJsonObject();
            // results is read only when status is "OK"; index 0 is the first result.
            if (json.get("status").getAsString().equals("OK")) {
                // Get the first result
                String addr = json.getAsJsonArray("results").get(0).getAsJsonObject().get("formatted_address").getAsString();
                // TextViews may only be touched on the UI thread, so the address is posted there.
                runOnUiThread(() -> showAddress(addr));
            } else {
                new StringBuilder().append("json：").append(json.toString());
            }
        } catch (MalformedURLException e) {
            // Malformed URL and protocol errors are rethrown unchecked on the executor thread.
            throw new RuntimeException(e);
        } catch (ProtocolException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            // No address is shown
        }
    }

    /**
     * Offers only the map apps found installed. Labels are added in a fixed order and must match
     * the switch cases in navigateByMapType exactly, since the tapped label string is passed
     * there.
     */
    private void showNavigationDialog(View v) {
        GPSMapSelectAdapter gpsMapSelectAdapter = new GPSMapSelectAdapter();
        // 定义要检测的地图 APP 包名
        String AMAP_PACKAGE = "com.autonavi.minimap"; // 高德地图
        String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"; // 谷歌地图
        String TENCENT_MAP_PACKAGE = "com.tencent.map"; // 腾讯地图
        String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap"; // 百度地图

        boolean isAMapInstalled = isPackageInstalled(AMAP_PACKAGE);
        boolean isGoogleMapInstalled = isPackageInstalled(GOOGLE_MAPS_PACKAGE);
        boolean isTencentMapInstalled = isPackageInstalled(TENCENT_MAP_PACKAGE);
        boolean isBaiduMapInstalled = isPackageInstalled(BAIDU_MAP_PACKAGE);

        List<String> datas = new ArrayList<>();
        if (isAMapInstalled) {
            datas.add("高德地图");
        }
        if (isGoogleMapInstalled) {
            datas.add("谷歌地图");
        }
        if (isTencentMapInstalled) {
            datas.add("腾讯地图");
        }
        if (isBaiduMapInstalled) {
            datas.add("百度地图");
        }
        // With none of the four apps installed, a toast is shown and no dialog opens.
        if (datas.size() == 0) {
            UiUtils.showToast("请先安装地图app");
            return;
        }
        gpsMapSelectAdapter.setDatas(datas);
        // The adapter reports the tapped label.
        gpsMapSelectAdapter.setListener(string -> navigateByMapType(string));
        LayoutDialog layoutDialog = new LayoutDialog(context);
        layoutDialog.setLayout(LayoutIds.view_select_map_dialog, new LayoutDialog.OnViewInflatedListener() {

            @Override
            public void onViewInflated(View view) {
                // Tapping tv_pos or the rl_bg background dismisses the dialog.
                RelativeLayout rl_bg = view.findViewById(ViewIds.rl_bg);
                RecyclerView rvList = view.findViewById(ViewIds.rv_list);
                TextView tvPos = view.findViewById(ViewIds.tv_pos);
                rvList.setLayoutManager(new LinearLayoutManager(context));
                rvList.setAdapter(gpsMapSelectAdapter);
                tvPos.setOnClickListener(v -> {
                    layoutDialog.dismiss();
                });
                rl_bg.setOnClickListener(v -> {
                    layoutDialog.dismiss();
                });
            }
        }).show();
    }

    /**
     * The destination is the latest replayed point of the active list; before the first point the
     * choice is ignored. A label matching no case does nothing.
     */
    private void navigateByMapType(String string) {
        if (!isOverseas) {
            if (amapPoints.size() > 0) {
                LatLng currentLatLng = amapPoints.get(amapPoints.size() - 1);
                destLatitude = currentLatLng.latitude;
                destLongitude = currentLatLng.longitude;
            } else {
                return;
            }
        } else {
            if (googlePoints.size() > 0) {
                com.google.android.gms.maps.model.LatLng currentLatLng = googlePoints.get(googlePoints.size() - 1);
                destLatitude = currentLatLng.latitude;
                destLongitude = currentLatLng.longitude;
            } else {
                return;
            }
        }
        switch (string) {
            case "百度地图" -> navigateWithBaidu();
            case "高德地图" -> navigateWithAmap();
            case "腾讯地图" -> navigateWithTencent();
            case "谷歌地图" -> navigateWithGoogle();
        }
    }

    private void navigateWithAmap() {
        try {
            // 生成导航 Intent
            String uri = "androidamap://route?sourceApplication=appname" +
                    "&dlat=" + destLatitude +
                    "&dlon=" + destLongitude +
                    "&dev=0";
            // setPackage limits the intent to that app; if nothing resolves, startActivity throws
            // ActivityNotFoundException and the toast is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请先安装高德地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Destination goes into the dir URL as "latitude,longitude", and the intent is directed at the
     * Google Maps app.
     */
    private void navigateWithGoogle() {
        try {
            CoordinateConverter.wgs84ToGcj02(destLatitude, destLongitude);
            // 谷歌地图导航
            String uri = "https://www.google.com/maps/dir/?api=1" +
                    "&destination=" + destLatitude + "," + destLongitude;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请先安装谷歌地图", Toast.LENGTH_SHORT).show();
        }
    }

    private void navigateWithTencent() {
        try {
            // 腾讯地图导航
            String uri = "qqmap://map/routeplan?type=drive" +
                    "&fromcoord=CurrentLocation" +
                    "&to=目的地" +
                    "&tocoord=" + destLatitude + "," + destLongitude +
                    "&referer=myapp";
            // No package is set, so any app handling the qqmap scheme may open it; with none, the
            // catch shows the toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请先安装腾讯地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The destination is converted with CoordinateConverter.toBaiduCoordinates; element 0 is used
     * as latitude and element 1 as longitude in the latlng value.
     */
    private void navigateWithBaidu() {
        try {
            // 转换坐标系 -> 百度（BD-09）
            double[] baiduCoords = CoordinateConverter.toBaiduCoordinates(destLatitude, destLongitude);

            // 百度地图导航 Intent
            String uri = "baidumap://map/direction?" +
                    "coord_type=" + " bd09ll" +
                    "&destination=latlng:" +
                    baiduCoords[0] + "," + baiduCoords[1] + "|name:目的地" +
                    "&mode=driving";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage("com.baidu.BaiduMap");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请先安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The Google path shows the whole formatted address on one line and clears the detail line,
     * like the AMap case without a township.
     */
    private void showAddress(String addr) {
        addressLine.setText(addr);
        addressDetail.setText("");
    }

    @Override
    protected void setupViews() {
        // initData2 and the lifecycle forwarders read isOverseas and the map views assigned here.
        isOverseas = !MapProviderUtils.useAMap(context);
        googleMapView = findViewById(ViewIds.mv_google);
        amapView = findViewById(ViewIds.mv_amap);
        addressLine = findViewById(ViewIds.tv_path);
        addressDetail = findViewById(ViewIds.tv_path2);
        avgSpeedText = findViewById(ViewIds.tv_avg_value);

        ImageView locationImage = findViewById(ViewIds.iv_location);
        ImageView navigationImage = findViewById(ViewIds.iv_navigation);

        // The location icon recenters on the latest point; the navigation icon opens the map-app
        // chooser.
        locationImage.setOnClickListener(this::onLocationClick);

        navigationImage.setOnClickListener(this::showNavigationDialog);
    }

    /**
     * Zooms to 18 on the latest point; does nothing before the first point.
     */
    private void onLocationClick(View view) {
        if (!isOverseas) {
            if (amapPoints.size() > 0) {
                LatLng latLng = amapPoints.get(amapPoints.size() - 1);
                amapMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            }
        } else {
            if (googlePoints.size() > 0) {
                com.google.android.gms.maps.model.LatLng currentLatLng = googlePoints.get(googlePoints.size() - 1);
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));
            }
        }
    }

    // 两点间球面距离（Haversine，单位：km）
    public double distanceKm(double lat1, double lon1,
                             double lat2, double lon2) {
        // Haversine with mean Earth radius 6371 km. Example: 0.001° of latitude at equal longitude
        // gives dLat ≈ 1.745e-5 rad, a ≈ 7.6e-11, c ≈ 1.745e-5, d ≈ 0.111 km.
        final double R = 6371.0; // 地球平均半径（单位：km）
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // The atan2 form keeps c well defined for a near 0 or near 1.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c; // in km
        return d;
    }

    /**
     * Hides the BaseActivity toolbar.
     */
    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Lifecycle calls go only to the MapView that received onCreate in initData2; the null
        // checks cover a view that was never bound.
        super.onDestroy();
        if (!isOverseas) {
            if (amapView != null) {
                amapView.onDestroy();
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onDestroy();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isOverseas) {
            if (amapView != null) {
                amapView.onPause();
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isOverseas) {
            if (amapView != null) {
                amapView.onResume();
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onResume();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!isOverseas) {
            if (amapView != null) {
                // Map view state goes into the same bundle that initData2 later passes to
                // onCreate.
                amapView.onSaveInstanceState(outState);
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onSaveInstanceState(outState);
            }
        }
    }
}
