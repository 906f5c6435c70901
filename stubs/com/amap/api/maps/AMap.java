/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): the map's state (camera, markers, lines, settings) behind a MapView, in Web Mercator
 * coordinates.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: camera, markers, lines and settings. Language and map text are kept; the plain map
 * draws no labels. The my-location layer has no location source here and shows nothing.
 */
public final class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** Receives the picture of the map. */
    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** The picture and its state: 1 when the whole map was drawn. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    /** Makes the info window view of a marker. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> lines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    LatLng target = new LatLng(39.909, 116.397);
    float zoom = 10f;
    private float maxZoom = 20f;
    int mapType = MAP_TYPE_NORMAL;
    CameraUpdate pendingFit;
    InfoWindowAdapter infoWindowAdapter;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private int myLocationType;
    private String language;
    private boolean mapText = true;

    AMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /** The closest zoom the camera may take. */
    public void setMaxZoomLevel(float max) {
        maxZoom = max;
        moveTo(target, zoom);
    }

    public void setMapLanguage(String language) {
        this.language = language;
    }

    public void showMapText(boolean show) {
        mapText = show;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::invalidate);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, view::invalidate);
        lines.add(line);
        lines.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        view.invalidate();
        return line;
    }

    /** Removes every marker and line from the map. */
    public void clear() {
        markers.clear();
        lines.clear();
        view.invalidate();
    }

    /** Moves the camera (this plain map moves at once). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            moveTo(update.target, update.zoom);
        } else if (view.getWidth() == 0 || view.getHeight() == 0) {
            // A box can only be fitted once the view has its size.
            pendingFit = update;
        } else {
            fit(update);
        }
    }

    void fit(CameraUpdate update) {
        pendingFit = null;
        double[] sw = world(update.bounds.southwest, 0);
        double[] ne = world(update.bounds.northeast, 0);
        double dx = Math.max(1e-9, Math.abs(ne[0] - sw[0]));
        double dy = Math.max(1e-9, Math.abs(ne[1] - sw[1]));
        double w = Math.max(1, view.getWidth() - 2 * update.padding);
        double h = Math.max(1, view.getHeight() - 2 * update.padding);
        float z = (float) (Math.log(Math.min(w / dx, h / dy)) / Math.log(2));
        LatLng centre = fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 0);
        moveTo(centre, z);
    }

    private void moveTo(LatLng centre, float z) {
        target = centre;
        zoom = Math.max(3f, Math.min(maxZoom, z));
        view.invalidate();
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** Draws the map into a bitmap and hands it to the listener (both callbacks). */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }

    /** World pixel coordinates of a position at a zoom (Web Mercator, 256 dp tiles). */
    double[] world(LatLng p, float z) {
        double size = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, z);
        double lat = Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude)));
        double x = (p.longitude + 180) / 360 * size;
        double y = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size;
        return new double[]{x, y};
    }

    LatLng fromWorld(double x, double y, float z) {
        double size = 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, z);
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }

    /** The view point (px) of a position for the current camera. */
    float[] toScreen(LatLng p) {
        double[] c = world(target, zoom);
        double[] w = world(p, zoom);
        return new float[]{(float) (w[0] - c[0] + view.getWidth() / 2.0), (float) (w[1] - c[1] + view.getHeight() / 2.0)};
    }

    /** Moves the camera by a drag of (dx, dy) px. */
    void panBy(float dx, float dy) {
        double[] c = world(target, zoom);
        target = fromWorld(c[0] - dx, c[1] - dy, zoom);
        view.invalidate();
    }

    void zoomIn() {
        moveTo(target, zoom + 1);
    }

    boolean scrollGestures() {
        return uiSettings.scrollGestures;
    }

    boolean zoomGestures() {
        return uiSettings.zoomGestures;
    }
}
