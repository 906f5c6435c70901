package com.cylalia.lib_core.bean.alexa;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The byte forms that the Alexa beans use in their unPack: a text as one length byte and its
 * UTF-8 bytes (null counts as empty, longer texts are cut at 255 bytes), and numbers
 * little-endian.
 */
final class AlexaPacker {
    private AlexaPacker() {
    }

    static void putText(ByteArrayOutputStream out, String text) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        int length = Math.min(bytes.length, 255);
        out.write(length);
        out.write(bytes, 0, length);
    }

    static void putShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    static void putInt(ByteArrayOutputStream out, long value) {
        putShort(out, (int) (value & 0xFFFF));
        putShort(out, (int) ((value >> 16) & 0xFFFF));
    }
}
