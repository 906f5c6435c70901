/*
 * Decodes watch text as UTF-8, either the whole payload or the part after a sequence byte.
 */
package parser;

import java.nio.charset.StandardCharsets;

/**
 * Text the watch sends, UTF-8 encoded.
 */
public class TextParser {
    public static String parseText(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * A text block: a sequence byte, then the text.
     */
    public static String parseBlock(byte[] data) {
        // One byte or less gives an empty string; otherwise decoding skips the sequence byte.
        return data.length <= 1 ? "" : new String(data, 1, data.length - 1, StandardCharsets.UTF_8);
    }
}
