/*
 * Stand-in for the unserved QQ sign-in SDK (com.tencent.tauth, used here under the names qq.*):
 * there is no QQ app or QQ service to sign in with, so nobody is ever signed in and a login
 * request is answered with a cancel.
 */
package qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * QQ sign-in entry point: one helper per app id, asked for a login from an activity.
 */
public class TencentHelper {

    private static boolean permissionGranted;

    private final String appId;

    private TencentHelper(String appId) {
        this.appId = appId;
    }

    public static TencentHelper createInstance(String appId, Context context) {
        return new TencentHelper(appId);
    }

    /**
     * The user's consent to the privacy terms, which must be given before a login.
     */
    public static void setPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /**
     * No session is ever held here.
     */
    public boolean isSessionValid() {
        return false;
    }

    /**
     * Without consent the login fails; with it the user is taken as having backed out, since no
     * QQ app is there to sign in with.
     */
    public void login(Activity activity, String scope, QqLoginCallback callback) {
        if (!permissionGranted) {
            callback.onError(new QqUiError(-1, "privacy consent not given for " + appId));
            return;
        }
        callback.onCancel();
    }

    /**
     * Login answers come back synchronously here, so no activity result ever belongs to a
     * login; returns false.
     */
    public static boolean handleResultData(int requestCode, int resultCode, Intent data, QqLoginCallback callback) {
        return false;
    }
}
