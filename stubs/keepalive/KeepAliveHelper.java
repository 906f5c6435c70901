// Stand-in for the unserved keep-alive library: asks the system to leave the app out of battery
// optimisation, so a running sport keeps its location and sensor updates in the background.
package keepalive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Opens the system request to ignore battery optimisations for this app, unless the app is already
 * exempt.
 */
public final class KeepAliveHelper {

    private KeepAliveHelper() {
    }

    /**
     * The request is shown in a chooser titled {@code title}; nothing opens when the app is already
     * exempt.
     */
    @SuppressLint("BatteryLife")
    public static void startKeepAlive(Context context, String title) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
