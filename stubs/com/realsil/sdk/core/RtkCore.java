// Stand-in for the unserved Realtek (com.realsil) SDK: the core library, which keeps the app
// context and the settings and prints the library's log when asked to.
package com.realsil.sdk.core;

import android.content.Context;
import android.util.Log;

/**
 * The Realtek core: initialised once with the app context and settings.
 */
public final class RtkCore {
    private static Context context;
    private static RtkConfigure configure = new RtkConfigure.Builder().build();

    private RtkCore() {
    }

    public static void initialize(Context appContext, RtkConfigure settings) {
        context = appContext.getApplicationContext();
        configure = settings;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Prints one line of the library's log, if the settings ask for it.
     */
    public static void log(String message) {
        if (configure.isPrintLog() || configure.isDebugEnabled()) {
            Log.d(configure.getLogTag(), message);
        }
    }
}
