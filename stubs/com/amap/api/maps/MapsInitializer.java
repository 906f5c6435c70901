/*
 * Stand-in for the AMap 3D map SDK (served, but its map is a native renderer that cannot run here): the privacy consent the SDK needs before it shows a map.
 */
package com.amap.api.maps;

import android.app.Application;
import android.content.Context;

/**
 * Records whether the privacy notice was shown and agreed to; a map draws only after both.
 */
public final class MapsInitializer {

    private static boolean privacyShown;
    private static boolean privacyAgreed;
    private static Application application;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contains) {
        remember(context);
        privacyShown = shown && contains;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        remember(context);
        privacyAgreed = agreed;
    }

    static boolean privacyAccepted() {
        return privacyShown && privacyAgreed;
    }

    static void remember(Context context) {
        if (application == null && context != null) {
            application = (Application) context.getApplicationContext();
        }
    }

    /** The application the SDK was started with (icons are read from its resources). */
    public static Application application() {
        return application;
    }
}
