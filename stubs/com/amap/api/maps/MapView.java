/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): a plain view that draws the map's lines and markers (no tiles) over a plain ground, pans
 * on drag and zooms in on a double tap.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/**
 * The map view. It draws only after the privacy consent (see MapsInitializer).
 */
public class MapView extends View {

    /**
     * Draws from the AMap's state on each invalidate instead of through a native renderer, so
     * satellite mode only darkens the plain ground, drag and double tap are the only gestures, and
     * pause and destroy release nothing beyond the marker and line lists.
     */
    private static final String KEY = "amap_camera";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MapsInitializer.remember(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (map != null && map.scrollGestures()) {
                    map.panBy(-dx, -dy);
                }
                return true;
            }

            // Double tap is the only zoom gesture here; unlike the SDK's map, a two-finger pinch
            // does not zoom.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map != null && map.zoomGestures()) {
                    map.zoomIn();
                }
                return true;
            }
        });
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** Restores the camera saved by {@link #onSaveInstanceState}. */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY);
        if (camera != null) {
            getMap().target = new LatLng(camera[0], camera[1]);
            getMap().zoom = (float) camera[2];
        }
    }

    public void onResume() {
        invalidate();
    }

    /** Nothing runs in the background to stop. */
    public void onPause() {
    }

    /** Drops the markers and lines. */
    public void onDestroy() {
        if (map != null) {
            map.markers.clear();
            map.lines.clear();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putDoubleArray(KEY, new double[]{map.target.latitude, map.target.longitude, map.zoom});
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (map != null && map.pendingFit != null && w > 0 && h > 0) {
            map.fit(map.pendingFit);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean satellite = map != null && map.mapType == AMap.MAP_TYPE_SATELLITE;
        canvas.drawColor(satellite ? Color.rgb(60, 80, 60) : Color.rgb(238, 236, 230));
        if (map == null || !MapsInitializer.privacyAccepted()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.lines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                float[] p = map.toScreen(line.getPoints().get(i));
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers) {
            drawMarker(canvas, marker);
        }
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        if (marker.getPosition() == null) {
            return;
        }
        float[] p = map.toScreen(marker.getPosition());
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        if (icon != null) {
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), p[0], p[1]);
            canvas.drawBitmap(icon, p[0] - icon.getWidth() * marker.getAnchorU(),
                    p[1] - icon.getHeight() * marker.getAnchorV(), null);
            canvas.restore();
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], 8 * getResources().getDisplayMetrics().density, paint);
        }
        if (marker.isInfoWindowShown() && map.infoWindowAdapter != null) {
            View window = map.infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = map.infoWindowAdapter.getInfoContents(marker);
            }
            if (window != null) {
                window.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
                float top = p[1] - (icon == null ? 0 : icon.getHeight() * marker.getAnchorV());
                canvas.save();
                canvas.translate(p[0] - window.getMeasuredWidth() / 2f, top - window.getMeasuredHeight());
                window.draw(canvas);
                canvas.restore();
            }
        }
    }
}
