/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): how a new marker looks and where it sits.
 */
package com.amap.api.maps.model;

/**
 * Marker settings: position, icon, anchor (fractions of the icon) and rotation.
 */
public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float rotateAngle;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The point of the icon (as fractions of its width and height) that sits on the position. */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** Turns the icon by {@code angle} degrees (anticlockwise). */
    public MarkerOptions rotateAngle(float angle) {
        rotateAngle = angle;
        return this;
    }
}
