/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): the points and style of a line.
 */
package com.amap.api.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Line settings: points, width (px), colour and drawing order.
 */
public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = Color.BLACK;
    float zIndex;

    public PolylineOptions add(LatLng... more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    /** The points (the list itself; changing it changes these options). */
    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** The stand-in draws straight segments: over a sport's distances a geodesic line is the same. */
    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }
}
