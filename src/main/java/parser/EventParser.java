/*
 * Returns byte 2 as a value from 0 to 255, so -1 can never be mistaken for a real code.
 */
package parser;

/**
 * An event reply: option 16, state 0, then the event code. -1 when the code is missing.
 */
public class EventParser {
    public static int parse(byte[] data) {
        return data.length < 3 ? -1 : Bytes.u8(data, 2);
    }
}
