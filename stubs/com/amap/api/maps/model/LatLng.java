/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): a geographic position.
 */
package com.amap.api.maps.model;

/**
 * A latitude and longitude in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Both values are stored as given, unlike AMap, which clamps latitude to ±90 and wraps
     * longitude into [-180, 180).
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
