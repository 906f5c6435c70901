/*
 * A lazily created singleton that holds one bold sans-serif Typeface, so every caller shares the
 * same object.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The bold typeface of the medal values, created once and shared.
 */
public class TypefaceProvider {
    private static TypefaceProvider instance;
    private final Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    /**
     * synchronized stops two threads from each creating an instance. The context is not used.
     */
    public static synchronized TypefaceProvider getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceProvider();
        }
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
