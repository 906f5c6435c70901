/*
 * Checks whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as "not installed".
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the payment apps (Alipay, WeChat) are installed, before paying through them.
 */
public class AppInstallChecker {

    public static boolean isAlipayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra details. On Android 11 and later the lookup only sees
            // packages that the app's manifest makes visible.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
