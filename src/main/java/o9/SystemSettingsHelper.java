/*
 * One static call that opens this app's details screen in system settings.
 */
package o9;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of this app, where the user lets it keep running in the
 * background; the title names the setting for the chooser.
 */
public class SystemSettingsHelper {
    public static void openSettings(Activity activity, String title) {
        // The package: URI built from getPackageName points the screen at this app, and the
        // chooser wraps the intent under the given title.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
