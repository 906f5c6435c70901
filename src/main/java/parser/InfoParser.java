/*
 * Turns a device-information payload into a string, either by decoding it as UTF-8 or by writing
 * each byte as two upper-case hex digits.
 */
package parser;

import java.nio.charset.StandardCharsets;

/**
 * Device information the watch reports: as UTF-8 text, or as raw bytes shown in hex.
 */
public class InfoParser {
    public static String parseText(byte[] payload) {
        return new String(payload, StandardCharsets.UTF_8);
    }

    public static String parseBinary(byte[] payload) {
        StringBuilder text = new StringBuilder(payload.length * 2);
        for (byte b : payload) {
            // Masking gives the byte's unsigned value 0..255, so every byte takes exactly two hex
            // digits; for example, -1 becomes FF.
            text.append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }
}
