/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): which controls and gestures the map offers.
 */
package com.amap.api.maps;

/**
 * Map controls. This map has no zoom or my-location buttons; of the gestures, drag (scroll)
 * and double-tap zoom work.
 */
public final class UiSettings {

    private boolean zoomControls = true;
    private boolean myLocationButton;
    boolean scrollGestures = true;
    boolean zoomGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    /** Switches all gestures (drag and zoom). */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
    }
}
