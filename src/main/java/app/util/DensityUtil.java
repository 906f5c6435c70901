/*
 * Wraps the context resources' DisplayMetrics: dp and sp values go through
 * TypedValue.applyDimension and are rounded to whole pixels, and the screen size is read straight
 * from the metrics.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels and reads the screen size, from the context's display metrics.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        // Math.round rounds halves up. Example: at density 2.75, 16 dp gives exactly 44 px and 10
        // dp gives 27.5, which rounds to 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int spToPx(Context context, float sp) {
        // sp values are also scaled by the user's font-size setting, unlike dp.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static int getScreenWidth(Context context) {
        // The metrics follow the context's current configuration, so width and height swap when
        // the orientation changes.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Height of the status bar in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        // The framework's own dimen resource is looked up by name; getIdentifier returns 0 when no
        // such resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
