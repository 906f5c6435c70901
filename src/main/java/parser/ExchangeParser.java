/*
 * Both methods read index 2 as a value from 0 to 255, so -1 never clashes with a status; the reply
 * {group, 0, 3} gives 3.
 */
package parser;

/**
 * Start (step 0) and end (step 5) replies of a key exchange: the status after the group and step
 * bytes, or -1 when it is missing.
 */
public class ExchangeParser {
    public static int parseStart(byte[] data) {
        return data.length > 2 ? Bytes.u8(data, 2) : -1;
    }

    public static int parseEnd(byte[] data) {
        return data.length > 2 ? Bytes.u8(data, 2) : -1;
    }
}
