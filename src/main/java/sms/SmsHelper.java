/*
 * Reads the stored "mac" preference, cast to String; when nothing is stored, the empty-string
 * default comes back.
 */
package sms;

import android.content.Context;

import app.util.PrefsUtil;

/**
 * The address that message forwarding to the watch is registered under: the Bluetooth address of
 * the bound watch, which the app keeps under "mac".
 */
public class SmsHelper {
    public static String getAddress(Context context) {
        return (String) PrefsUtil.getPref(context, "mac", "");
    }
}
