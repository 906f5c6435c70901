/*
 * Reads byte 2 of a sub-command 22 reply as unsigned: the value for a query, the status for a set.
 */
package parser;

/**
 * Replies to sub-command 22: a query reply carries the current value after the group and step
 * bytes, a set reply carries the status.
 */
public class SubCommandParser {
    public static int parseQuery(byte[] data) {
        return Bytes.u8(data, 2);
    }

    public static int parseSet(byte[] data) {
        return Bytes.u8(data, 2);
    }
}
