/*
 * Reads the leading status byte unsigned (0..255), so -1 can only mean a null or empty reply.
 */
package parser;

/**
 * The status byte that the watch's replies to settings and transfer steps start with: 0 means
 * accepted. -1 when the reply is empty.
 */
final class ReplyStatus {
    private ReplyStatus() {
    }

    static int of(byte[] data) {
        return data == null || data.length == 0 ? -1 : Bytes.u8(data, 0);
    }
}
