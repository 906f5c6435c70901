/*
 * Builds one-line debug strings of the form [name] key:value,key:value, with a null name shown as
 * - and null keys or values shown as empty text.
 */
package app.log;

public class DebugLog {

    public static boolean enabled = false;

    public static String formatPair(Object key, Object value) {
        Object left = key != null ? key : "";
        Object right = value != null ? value : "";
        return String.format("%s:%s", left, right);
    }

    public static String format(String name, Object... pairs) {
        // Only an explicit null array reaches this check; format(null) with no pairs gets an empty
        // array and yields "[-] ".
        if (name == null && pairs == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String tag = name != null ? name : "-";
        sb.append(String.format("[%s] ", tag));

        if (pairs != null) {
            int left = 0;
            int right = pairs.length;

            // Joins key:value pairs; a trailing unpaired element is appended on its own.
            for (; left + 1 < pairs.length; left += 2) {
                sb.append(formatPair(pairs[left], pairs[left + 1]));
                // A comma goes only between pairs: for ("a",1,"b") the output is a:1,b, and for
                // ("a",1,"b",2) it is a:1,b:2.
                if (left + 1 < right - 1) {
                    sb.append(",");
                }
            }

            if (left == pairs.length - 1) {
                sb.append(pairs[left]);
            }
        }

        return sb.toString();
    }

    public static void debug(String name, Object... pairs) {
        if (!enabled) {
            return;
        }

        format(name, pairs);
    }
}
