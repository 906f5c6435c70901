package app.util2;

import android.content.res.Resources;

public class DebugUtils {

    private static boolean debugEnabled;

    public static int dpToPx(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // The +0.5 rounds to nearest for non-negative dp: 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28.
        return (int)(dp * scale + 0.5f);
    }

    // Largest multiple of base that does not exceed 500.
    public static int largestMultipleUpTo500(int base) {
        // A zero base throws ArithmeticException; base 7 gives 500 - 3 = 497.
        return 500 - (500 % base);
    }

    // Wraps value into [0, base) for values not below -base; 0 when base is 0.
    public static int wrapModulo(int value, int base) {
        if (base == 0) return 0;
        return (value + base) % base;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logDebug(String message) {
        if (isDebugEnabled()) {
            logWithTag("BVP", message);
        }
    }

    // Output is disabled; only the debug flag is read.
    public static void logWithTag(String tag, String message) {
        isDebugEnabled();
    }

}
