/*
 * Vibrates the phone once, choosing the vibration API by Android version.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short vibrations of the phone.
 */
public class VibratorUtils {

    /** Vibrates once for the given milliseconds. */
    public static void vibrate2(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no vibrator service or no vibrator hardware, the call does nothing.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26. On that path createOneShot rejects a duration of
        // zero or less, so millis must be positive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
