/*
 * Holds one static Context for code with no Context of its own; get returns null until init runs.
 */
package provider;

import android.content.Context;

/**
 * Keeps the application context that the mode-8 connectors open their GATT connections with.
 */
public class ConnectorProvider {
    private static Context context;

    public static void init(Context appContext) {
        // Storing the application context instead of the given one avoids holding on to an
        // Activity.
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
