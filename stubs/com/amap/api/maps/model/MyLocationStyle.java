/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): the look of the my-location dot and its accuracy circle.
 */
package com.amap.api.maps.model;

/**
 * Style of the my-location layer. This map has no location source of its own, so the layer
 * shows nothing; the style is kept for it.
 */
public class MyLocationStyle {

    private int strokeColor;
    private int radiusFillColor;
    private boolean showMyLocation = true;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    /** Parcelable contents flags: none. */
    public int describeContents() {
        return 0;
    }
}
