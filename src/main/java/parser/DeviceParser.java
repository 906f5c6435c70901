/*
 * An instance method, unlike its static peers; it forwards to ReplyStatus.of.
 */
package parser;

/**
 * The device state reply: its status byte (see ReplyStatus).
 */
public class DeviceParser {
    public int parse(byte[] data) {
        return ReplyStatus.of(data);
    }
}
