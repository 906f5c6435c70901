/*
 * Static-only utility; encode copies the text one char at a time and skips every surrogate unit.
 */
package notify;

/**
 * Prepares notification text for the watch, which takes it as UTF-16 units and draws only the
 * Basic Multilingual Plane: characters beyond it (emoji and the like) and surrogates left
 * unpaired by an earlier cut are dropped.
 */
public final class PayloadEncoder {
    private PayloadEncoder() {
    }

    public static String encode(String text) {
        // Null gives an empty string rather than an exception.
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // isSurrogate matches both halves of a pair, so an emoji's two units drop out together
            // and leave no stray half.
            if (!Character.isSurrogate(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }
}
