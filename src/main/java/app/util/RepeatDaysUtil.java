/*
 * Converts repeat flags between the stored comma text and a list, and builds the display text from
 * localized short day names. parse always returns at least seven entries, so callers can index
 * days 0 to 6.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources2.ResourceIds;

/**
 * The repeat days of alarms and reminders: seven "0"/"1" flags, Monday first, stored joined by
 * commas ("1,1,1,1,1,0,0" is Monday to Friday).
 */
public class RepeatDaysUtil {
    /**
     * Index i of the flag list maps to SHORT_NAMES[i], so this order must stay Monday first, like
     * the flags.
     */
    private static final int[] SHORT_NAMES = {
            ResourceIds.monday_short, ResourceIds.tuesday_short, ResourceIds.wednesday_short,
            ResourceIds.thursday_short, ResourceIds.friday_short, ResourceIds.saturday_short,
            ResourceIds.sunday_short
    };

    /** The seven flags of a stored value; an empty or short value gives "0" for the missing days. */
    public static ArrayList<String> parse(String value) {
        ArrayList<String> flags = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            // Entries past the seventh are kept as given; only short values are padded. Example:
            // "1,0" becomes [1,0,0,0,0,0,0].
            flags.addAll(Arrays.asList(value.split(",")));
        }
        while (flags.size() < 7) {
            flags.add("0");
        }
        return flags;
    }

    public static String join(List<String> flags) {
        return TextUtils.join(",", flags);
    }

    /** The short names of the set days ("Mon Wed"), or "only once" when none is set. */
    public static String getDisplayText(Context context, List<String> flags) {
        StringBuilder sb = new StringBuilder();
        // The i < 7 bound keeps SHORT_NAMES in range when a list has more than seven entries.
        for (int i = 0; i < flags.size() && i < 7; i++) {
            // Only the exact text "1" counts as set; any other entry is treated as unset.
            if ("1".equals(flags.get(i))) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(context.getString(SHORT_NAMES[i]));
            }
        }
        return sb.length() > 0 ? sb.toString() : context.getString(ResourceIds.only_once);
    }
}
