/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): makes marker icons from resources and bitmaps.
 */
package com.amap.api.maps.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Makes marker icons. Resources are read through the application, as the SDK does.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** The icon from a drawable resource (null when it is no bitmap). */
    public static BitmapDescriptor fromResource(int resId) {
        Application app = com.amap.api.maps.MapsInitializer.application();
        Bitmap bitmap = app == null ? null : BitmapFactory.decodeResource(app.getResources(), resId);
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
