/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): a marker icon.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * The bitmap of a marker icon.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
