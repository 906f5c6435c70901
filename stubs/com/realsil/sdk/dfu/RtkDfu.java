// Stand-in for the unserved Realtek (com.realsil) SDK: the DFU library's initialisation.
package com.realsil.sdk.dfu;

import android.content.Context;

import com.realsil.sdk.core.RtkCore;

/**
 * Initialises the DFU library: it needs the core (initialised here with its default settings when
 * the app has not done so) and remembers whether it runs in debug mode.
 */
public final class RtkDfu {
    private static boolean debug;

    private RtkDfu() {
    }

    public static void initialize(Context context, boolean debugEnabled) {
        if (RtkCore.getContext() == null) {
            RtkCore.initialize(context, new com.realsil.sdk.core.RtkConfigure.Builder().build());
        }
        debug = debugEnabled;
        RtkCore.log("DFU initialised, debug " + debug);
    }
}
