/*
 * Stand-in for the unserved QQ sign-in SDK (com.tencent.tauth, used here under the names qq.*):
 * there is no QQ app or QQ service to sign in with, so nobody is signed in unless a session is set
 * (as a login on an earlier visit would have left it) and a login request is answered with a cancel.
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

    /** The session the SDK keeps for the app, none until one is set. */
    private static String openId;
    private static String accessToken;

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
     * True once both the openid and the access token of a session are set.
     */
    public boolean isSessionValid() {
        return openId != null && accessToken != null;
    }

    public void setOpenId(String openId) {
        TencentHelper.openId = openId;
    }

    /**
     * Keeps the token; the expiry, in seconds, is not checked here.
     */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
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
