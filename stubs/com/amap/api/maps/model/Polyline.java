/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): a line on the map.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line drawn through its points.
 */
public final class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final float zIndex;
    private final Runnable redraw;

    /** Made by the map from the options (their points are copied); {@code redraw} repaints it. */
    public Polyline(PolylineOptions options, Runnable redraw) {
        points = new ArrayList<>(options.getPoints());
        width = options.width;
        color = options.color;
        zIndex = options.zIndex;
        this.redraw = redraw;
    }

    public void setPoints(List<LatLng> newPoints) {
        points.clear();
        points.addAll(newPoints);
        redraw.run();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public float getZIndex() {
        return zIndex;
    }
}
