/*
 * Lazily creates one process-wide wrapper over the private "crp" SharedPreferences file and writes
 * single values through one editor that is shared and reused. Each put commits at once, so the
 * value has been written when the call returns.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.UiUtils;

public class PreferenceStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private static PreferenceStore instance;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("crp", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking: the second null test stops two threads that both saw null from each
     * building a store.
     */
    private static void initInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
    }

    public static PreferenceStore getInstance() {
        // The first call takes its context from UiUtils.app, so that must be set before the
        // store is used.
        if (instance == null) initInstance(UiUtils.app);
        return instance;
    }

    public void putInt(String key, int v) {
        editor.putInt(key, v);
        editor.commit();
    }

    public void putString(String key, String v) {
        editor.putString(key, v);
        editor.commit();
    }
}
