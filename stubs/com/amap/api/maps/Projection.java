/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): turns positions into points on the map view.
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * The map view's projection for the current camera.
 */
public final class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /** The point of the map view (px) where {@code position} is drawn. */
    public Point toScreenLocation(LatLng position) {
        float[] xy = map.toScreen(position);
        return new Point(Math.round(xy[0]), Math.round(xy[1]));
    }
}
