/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): a marker on the map.
 */
package com.amap.api.maps.model;

/**
 * A marker; changes show on the map at once.
 */
public final class Marker {

    private final MarkerOptions options;
    private final Runnable redraw;
    private boolean infoWindowShown;

    /** Made by the map for the options it was given; {@code redraw} repaints the map. */
    public Marker(MarkerOptions options, Runnable redraw) {
        this.options = options;
        this.redraw = redraw;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        redraw.run();
    }

    public void setRotateAngle(float angle) {
        options.rotateAngle = angle;
        redraw.run();
    }

    public float getRotateAngle() {
        return options.rotateAngle;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    /** Shows the map's info window (from its InfoWindowAdapter) above this marker. */
    public void showInfoWindow() {
        infoWindowShown = true;
        redraw.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
