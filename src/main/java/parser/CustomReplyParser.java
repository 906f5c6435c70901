/*
 * Static wrapper that forwards the whole reply to ReplyStatus.of unchanged.
 */
package parser;

/**
 * The watch's reply to one of its requests: the status byte it starts with (see ReplyStatus).
 */
public class CustomReplyParser {
    public static int parse(byte[] data) {
        return ReplyStatus.of(data);
    }
}
