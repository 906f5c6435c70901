/*
 * Shows one fixed position on a map and offers navigation to it, using one of two map engines
 * chosen once in setupViews: AMap when MapProviderUtils.useAMap returns true, otherwise a Google
 * MapView (isOverseas is true). initData2 reads isOverseas and both map views, so it relies on
 * setupViews having run first. Each path draws one marker at latitude/longitude, zooms to level 18
 * and turns the point into an address for addressView. AMap does this with its own asynchronous
 * GeocodeSearch; Google does it with an HTTP call to the Geocoding web service on
 * UiUtils.executor. The lifecycle overrides pass onPause, onResume, onSaveInstanceState and
 * onDestroy only to the map view of the chosen engine. The navigation button lists the installed
 * map apps and hands the same coordinates to the one the user picks.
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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.GPSMapSelectAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.widgets.LayoutDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import app.base.Presenter;

import app.util.CoordinateConverter;
import app.util.MapProviderUtils;
import app.util.MathUtils;
import app.util.UiUtils;

public class GPSMainActivity extends BaseActivity {

    private MapView googleMapView;
    private AMap amap;
    private GoogleMap googleMap;
    private TextView addressView;
    /**
     * Set once in setupViews; true selects the Google map. The lifecycle forwarders and
     * onLocateClick all branch on it, so each call reaches only the map view that initData2
     * created.
     */
    private boolean isOverseas;
    /**
     * Both markers are created on first placement; null means no marker has been added to that map
     * yet.
     */
    private Marker amapMarker;
    private com.google.android.gms.maps.model.Marker googleMarker;
    private com.amap.api.maps.MapView amapMapView;

    /**
     * The first call adds a marker centred on the point (anchor 0.5, 0.5) and animates the camera
     * to zoom 18. Later calls only move the marker and leave the camera alone. googleMap must
     * already be set, so this can only run from onGoogleMapReady or later.
     */
    private void placeGoogleMarker(LatLng latLng) {

        if (googleMarker == null) {
            googleMarker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(DrawableIds.ic_watch_gps))
                    .anchor(0.5f, 0.5f));

            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));

        } else {
            googleMarker.setPosition(latLng);
        }
    }

    private void placeAmapMarker(com.amap.api.maps.model.LatLng latLng) {
        if (amapMarker == null) {
            // The drawable is decoded and enlarged by 1.1 in each direction, with sizes truncated
            // to int and no filtering. For example, a 40x40 bitmap becomes 44x44, and a 45-pixel
            // side gives 49.5, which becomes 49.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_watch_gps);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() * 1.1f),
                    (int) (bitmap.getHeight() * 1.1f),
                    false);
            BitmapDescriptor icon = com.amap.api.maps.model.BitmapDescriptorFactory
                    .fromBitmap(scaledBitmap);

            com.amap.api.maps.model.MarkerOptions markerOptions = new com.amap.api.maps.model.MarkerOptions()
                    .position(latLng)
                    .icon(icon)
                    .anchor(0.5f, 0.5f);
            amapMarker = amap.addMarker(markerOptions);

            amap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, 18));
        } else {
            amapMarker.setPosition(latLng);
        }
    }

    private void initGoogleMap() {
        // The map arrives later through the callback. Until onGoogleMapReady runs, googleMap stays
        // null.
        googleMapView.getMapAsync(map -> onGoogleMapReady(map));
    }

    private void initAmapMap() {
        // The null check makes the setup run only once, even if this is called again.
        if (amap == null) {
            amap = amapMapView.getMap();
            amap.setMapType(AMap.MAP_TYPE_NORMAL);

            // 创建一个内部的LocationStyle实例，并配置其属性
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            //系统定位蓝点 　透明
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            //不显示定位蓝点
            myLocationStyle.showMyLocation(false);
            myLocationStyle.describeContents();

            // 应用LocationStyle到AMap对象
            amap.setMyLocationStyle(myLocationStyle);
            amap.setMyLocationEnabled(true);

            // 禁用缩放控件
            UiSettings uiSettings = amap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);

            //地图 中英文
            if ("zh".equals(MathUtils.getLanguage())) {
                amap.setMapLanguage("zh_cn");
            } else {
                amap.setMapLanguage("en");
            }

            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
            placeAmapMarker(latLng);

            amap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, 18));
            try {
                // The GeocodeSearch constructor can throw AMapException; it is rethrown unchecked,
                // so initData2 fails instead of continuing without an address.
                GeocodeSearch geocodeSearch = new GeocodeSearch(this);
                GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                        // Only a success code with a non-null address changes the text. Any other
                        // code leaves addressView as the layout set it.
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (result != null && result.getRegeocodeAddress() != null) {
                                RegeocodeAddress address = result.getRegeocodeAddress();
                                String detailAddress = address.getFormatAddress();
                                String township = address.getTownship();
                                // When the township name occurs in the formatted address, the text
                                // starts at its first occurrence and drops everything before it.
                                // For example, "ProvinceX CityY TownW Road 1" with township
                                // "TownW" shows "TownW Road 1". An empty township, or one not
                                // found, shows the full address.
                                if (!TextUtils.isEmpty(township) && detailAddress.indexOf(township) >= 0){
                                    int townshipIndex = detailAddress.indexOf(township);
                                    String truncatedAddress = detailAddress.substring(townshipIndex);
                                    addressView.setText(truncatedAddress);
                                }else {
                                addressView.setText(detailAddress);
                                }
                            }
                        } else {
                            // Search failed; the title stays unchanged
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                };
                geocodeSearch.setOnGeocodeSearchListener(listener);
                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                // The query uses a 200 search radius around the point and tells the service that
                // the point is in AMap's coordinate type. The answer comes back through the
                // listener above.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            } catch (AMapException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not present, which maps to
     * false. On Android 11 and later, the result also depends on package visibility for this app.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setAddressText(String address) {
        addressView.setText(address);
    }

    /**
     * This makes a blocking network call, so it must run off the main thread; onGoogleMapReady
     * calls it on UiUtils.executor. The text is posted back with runOnUiThread because views may
     * only be touched on the UI thread. Only status "OK" changes the text. An I/O failure, such as
     * no network, leaves the text as it is, as a failed AMap search does.
     */
    private void fetchGoogleAddress() {
        // The coordinates are joined with Java's default double text, so 22.571138 becomes
        // "22.571138". The language is the same code that MathUtils.getLanguage gives the AMap
        // path.
        String urlString = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&key=" + "YOUR_GOOGLE_MAPS_API_KEY" + "&language=" + MathUtils.getLanguage();
        try {
            URL url = null;
            url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            // The response is read line by line and joined without separators, which keeps the
            // JSON valid for the parser below.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();

            JsonObject jsonObject = JsonParser.parseString(result.toString()).getAsJsonObject();
            String status = jsonObject.get("status").getAsString();
            // Any status other than "OK", such as a no-results reply, leaves the address text
            // unchanged. On "OK", the first result's formatted_address is used.
            if (status.equals("OK")) {
                JsonArray results = jsonObject.getAsJsonArray("results");
                JsonObject firstResult = results.get(0).getAsJsonObject();
                String address = firstResult.get("formatted_address").getAsString();
                runOnUiThread(() -> setAddressText(address));
            }
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        } catch (ProtocolException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            // No address; the line keeps its text
        }
    }

    /**
     * Runs on the map callback. It stores the map for later use by placeGoogleMarker and
     * onLocateClick, turns off the location layer and its controls, places the marker, and then
     * starts the blocking address lookup away from the UI thread.
     */
    private void onGoogleMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        googleMap.setMyLocationEnabled(false);
        com.google.android.gms.maps.UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        LatLng latLng = new LatLng(latitude, longitude);
        placeGoogleMarker(latLng);

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));

        UiUtils.executor.execute(() -> fetchGoogleAddress());
    }

    private void onHelpClick(View view) {
        startActivity(new Intent(context, GPSHelpActivity.class));
    }

    private void onFootprintClick(View view) {
        startActivity(new Intent(context, GPSPathActivity.class));
    }

    /**
     * Re-centres the active map on the stored coordinates at zoom 18 without moving the marker. On
     * the Google path this uses googleMap, which is only set once onGoogleMapReady has run.
     */
    private void onLocateClick(View view) {
        if (isOverseas) {
            LatLng latLng = new LatLng(latitude, longitude);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        } else {
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
            amap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }
    }

    /**
     * Dispatches on the label text, so the labels added in onNavigationClick must match these
     * cases exactly. A label that matches no case does nothing.
     */
    private void onMapTypeSelected(String mapType) {
        switch (mapType) {
            case "高德地图":
                startAmapNavigation();
                break;
            case "谷歌地图":
                startGoogleNavigation();
                break;
            case "腾讯地图":
                startTencentNavigation();
                break;
            case "百度地图":
                startBaiduNavigation();
                break;
        }
    }

    /**
     * Checks four fixed package names and adds a label for each installed app, always in the same
     * order. With none installed, it shows a toast and opens no dialog.
     */
    private void onNavigationClick(View view) {
        GPSMapSelectAdapter adapter = new GPSMapSelectAdapter();
        boolean isAmapInstalled = isAppInstalled("com.autonavi.minimap"); // 高德地图包名
        boolean isGoogleMapInstalled = isAppInstalled("com.google.android.apps.maps"); // 谷歌地图包名
        boolean isTencentMapInstalled = isAppInstalled("com.tencent.map"); // 腾讯地图包名
        boolean isBaiduMapInstalled = isAppInstalled("com.baidu.BaiduMap"); // 百度地图包名
        List<String> mapList = new ArrayList<>();
        if (isAmapInstalled) {
            mapList.add("高德地图");
        }
        if (isGoogleMapInstalled) {
            mapList.add("谷歌地图");
        }
        if (isTencentMapInstalled) {
            mapList.add("腾讯地图");
        }
        if (isBaiduMapInstalled) {
            mapList.add("百度地图");
        }
        if (mapList.size() == 0) {
            UiUtils.showToast("请先安装地图app");
            return;
        }
        adapter.setDatas(mapList);
        // A tap in the list goes through onMapTypeSelected. The dialog's tv_pos view and its rl_bg
        // background both dismiss the dialog.
        adapter.setListener(mapType -> onMapTypeSelected(mapType));

        LayoutDialog layoutDialog = new LayoutDialog(context);
        layoutDialog.setLayout(LayoutIds.view_select_map_dialog, dialogView -> {
            RelativeLayout rl_bg = dialogView.findViewById(ViewIds.rl_bg);
            RecyclerView rvList = dialogView.findViewById(ViewIds.rv_list);
            TextView tv_pos = dialogView.findViewById(ViewIds.tv_pos);
            rvList.setLayoutManager(new LinearLayoutManager(context));
            rvList.setAdapter(adapter);
            tv_pos.setOnClickListener(v -> {
                layoutDialog.dismiss();
            });

            rl_bg.setOnClickListener(v -> {
                layoutDialog.dismiss();
            });
        }).show();
    }

    private void startAmapNavigation() {
        try {
            // Passes the raw stored coordinates as the route destination. setPackage limits the
            // intent to that one app; if it is missing, startActivity throws
            // ActivityNotFoundException and a toast is shown instead.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("androidamap://route?sourceApplication=appname&dlat=" + latitude + "&dlon=" + longitude + "&dev=0"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请先安装高德地图", Toast.LENGTH_SHORT).show();
        }
    }

    private void startBaiduNavigation() {
        try {
            // The point is converted with toBaiduCoordinates before the URI is built, and the URI
            // declares its coordinate type as bd09ll. Index 0 is used as latitude and index 1 as
            // longitude.
            double[] bdPoint = CoordinateConverter.toBaiduCoordinates(latitude, longitude);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("baidumap://map/direction?coord_type= bd09ll&destination=latlng:" + bdPoint[0] + "," + bdPoint[1] + "|name:" + "目的地" + "&mode=driving"));
            intent.setPackage("com.baidu.BaiduMap");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请先安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    private void startGoogleNavigation() {
        try {
            // The converted point is not used; the raw coordinates go into the URL
            CoordinateConverter.wgs84ToGcj02(latitude, longitude);
            // Uses the public Maps directions URL (api=1) and pins it to the Google Maps package,
            // so only that app can open it.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude));
            intent.setPackage("com.google.android.apps.maps");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请先安装谷歌地图", Toast.LENGTH_SHORT).show();
        }
    }

    private void startTencentNavigation() {
        try {
            // No package is set here, so any app registered for the qqmap scheme may handle the
            // intent. If none is registered, the toast is shown.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("qqmap://map/routeplan?type=drive&fromcoord=CurrentLocation&to=" + "目的地" + "&tocoord=" + latitude + "," + longitude + "&referer=myapp"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "请先安装腾讯地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These fixed coordinates feed every marker, camera move, address lookup and navigation
     * intent. Nothing in this class assigns them again.
     */
    private double latitude = 22.571138;
    private double longitude = 113.951343;

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_gps_main;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Only the chosen map view is shown and given onCreate(savedInstanceState) before its
        // setup runs. The map views need onCreate before they can be used, and the other view is
        // hidden and never created.
        if (!isOverseas) {
            amapMapView.setVisibility(View.VISIBLE);
            googleMapView.setVisibility(View.GONE);
            amapMapView.onCreate(savedInstanceState);
            initAmapMap();
        } else {
            amapMapView.setVisibility(View.GONE);
            googleMapView.setVisibility(View.VISIBLE);
            googleMapView.onCreate(savedInstanceState);
            initGoogleMap();
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarColor(ColorRes.transparent)
                .statusBarDarkFont(true)
                .navigationBarColor(ColorRes.transparent)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void setupViews() {
        // Decided before anything else here, because initData2 and every lifecycle forwarder read
        // it.
        isOverseas = !MapProviderUtils.useAMap(context);
        googleMapView = findViewById(ViewIds.mv_google);
        amapMapView = findViewById(ViewIds.mv_amap);
        ImageView hiHelp = findViewById(ViewIds.iv_help);
        ImageView ivFootprint = findViewById(ViewIds.iv_footprint);
        ImageView ivNavigation = findViewById(ViewIds.iv_navigation);
        ImageView ivLocation = findViewById(ViewIds.iv_location);
        addressView = findViewById(ViewIds.tv_title);
        hiHelp.setOnClickListener(view -> onHelpClick(view));
        ivFootprint.setOnClickListener(view -> onFootprintClick(view));
        ivLocation.setOnClickListener(view -> onLocateClick(view));
        ivNavigation.setOnClickListener(view -> onNavigationClick(view));
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where the map views were never looked up.
        if (!isOverseas) {
            if (amapMapView != null) {
                amapMapView.onDestroy();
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
            if (amapMapView != null) {
                amapMapView.onPause();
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
            if (amapMapView != null) {
                amapMapView.onResume();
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
        // Passing the outState on lets the map view restore its own state from the bundle it
        // receives in onCreate inside initData2.
        if (!isOverseas) {
            if (amapMapView != null) {
                amapMapView.onSaveInstanceState(outState);
            }
        } else {
            if (googleMapView != null) {
                googleMapView.onSaveInstanceState(outState);
            }
        }
    }
}
