/*
 * Loads native-lib when the class is initialised and exposes its two native entry points as static
 * methods, next to two static fields.
 */
package com.cylalia.lib_core.tool;

import android.content.Context;

import app.util.DecoderHolder;

public class SbcDecoder {

    static {
        System.loadLibrary("native-lib");
    }
    public static DecoderHolder decoderHandle;

    public static native int msbc_init();

    public static  native int   msbc_decode(byte[]data);

    static Context appContext = null;

}
