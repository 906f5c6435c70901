/*
 * Wraps SharedPreferences for the app. putPref and getPref work on the main file, and the InFile
 * variants work on any named file. Both pick the editor method or the getter from the runtime type
 * of the value or the default, so a value must be read back with a default of the type it was
 * stored as. Every write ends with apply, which returns at once and writes to disk in the
 * background. String lists are stored as JSON text through Gson.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's settings in SharedPreferences: the main file "app_prefs" and named files (firmware
 * info, watch faces, app store, Wi-Fi). A value is stored with the type of the value given and
 * read back with the type of the default.
 */
public class PrefsUtil {
    /**
     * The file that getEditor, putPref, getPref, the int helpers and the string-list helpers all
     * use.
     */
    private static final String PREFS_NAME = "app_prefs";

    /** The signed-in user's info (JSON of the server's user bean); empty when signed out. */
    public static final String USER_INFO_KEY = "user_info";
    /** The bound watch's chip platform (PlatformType value). */
    public static final String MCU_PLATFORM_KEY = "mcu_platform";
    public static final String WIFI_PREFS_NAME = "wifi_prefs";
    public static final String WIFI_LIST_KEY = "wifi_list";
    /** The health cards in their default order. */
    public static final List<String> DATA_TYPES = Collections.unmodifiableList(Arrays.asList(
            "sleep", "heart", "blood", "oxygen", "glucose", "temperature", "female", "weight", "ecg"));

    /**
     * Every accessor goes through here; MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return prefs(context, PREFS_NAME).edit();
    }

    public static SharedPreferences.Editor getEditorFor(Context context, String name) {
        return prefs(context, name).edit();
    }

    public static void putPref(Context context, String key, Object value) {
        putPrefInFile(context, PREFS_NAME, key, value);
    }

    /**
     * Example: getPref(ctx, "audio_mode", 0) returns an Integer, and 0 when the key was never
     * written.
     */
    public static Object getPref(Context context, String key, Object defaultValue) {
        return getPrefInFile(context, PREFS_NAME, key, defaultValue);
    }

    /**
     * Typed shortcut on the main file; it stores the same thing as putPref with an Integer.
     */
    public static void putIntPref(Context context, String key, int value) {
        getEditor(context).putInt(key, value).apply();
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return prefs(context, PREFS_NAME).getInt(key, defaultValue);
    }

    /** Stores the value under its own type (String, Integer, Boolean, Float, Long, else its text). */
    public static void putPrefInFile(Context context, String name, String key, Object value) {
        // Each call opens its own editor, so this single write is applied on its own.
        SharedPreferences.Editor editor = getEditorFor(context, name);
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as a Double 1.5, is stored as its text "1.5" and must be read
            // with a String default. A null value goes to putString as null, which
            // SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once, so a read right after this sees the new value
        // even before it reaches disk.
        editor.apply();
    }

    /** Reads the value with the type of the default; a missing key gives the default. */
    public static Object getPrefInFile(Context context, String name, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context, name);
        // The typed getters throw ClassCastException when the key holds another type, for example
        // an Integer read with a String default.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        }
        // A default of another type, or null, falls back to the raw map. The stored value then
        // comes back in the type it was saved as: a stored Long 5 read with a null default returns
        // Long 5.
        Object value = sp.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    public static void clearPrefs(Context context, String name) {
        // Removes every key of the named file, not just one.
        getEditorFor(context, name).clear().apply();
    }

    /** Stores a list of strings as a JSON array. */
    public static void putStringList(Context context, String key, List<String> list) {
        // Example: ["a","b"] is stored as the text ["a","b"]. A null list is stored as the text
        // "null", which getStringList parses back to null and replaces with the default.
        getEditor(context).putString(key, new Gson().toJson(list)).apply();
    }

    /** The stored list as a new modifiable list, or a copy of the default when none is stored. */
    public static List<String> getStringList(Context context, String key, List<String> defaultValue) {
        String json = prefs(context, PREFS_NAME).getString(key, null);
        // A missing key and an empty string both give the default. It is copied, so callers may
        // change the result even when the default is the unmodifiable DATA_TYPES.
        if (json == null || json.isEmpty()) {
            return new ArrayList<>(defaultValue);
        }
        // The anonymous TypeToken subclass carries the generic List<String> type to Gson.
        // Malformed text makes Gson throw instead of falling back to the default.
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
        return list != null ? new ArrayList<>(list) : new ArrayList<>(defaultValue);
    }
}
