/*
 * Decodes the contact-settings reply into a ContactConfigInfo by reading fixed offsets after the
 * leading zero byte.
 */
package parser;

import app.health.model.ContactConfigInfo;

/**
 * The contact settings the watch reports for NameCommands.clearName's request (sub-command 0):
 * 0, supported (1), how many contacts it keeps, picture width and height (u16 each) and the name
 * length that NameCommands.setName pads names to. Null for a shorter reply.
 */
public class NoticeParser {
    public static ContactConfigInfo parse(byte[] data) {
        // Eight bytes is the last offset read (7) plus one, so a shorter reply gives null rather
        // than partial settings.
        if (data == null || data.length < 8) {
            return null;
        }
        ContactConfigInfo info = new ContactConfigInfo();
        // Only exactly 1 counts as supported; any other value reads as unsupported.
        info.setSupported(data[1] == 1);
        info.setCount(Bytes.u8(data, 2));
        info.setWidth(Bytes.u16(data, 3));
        info.setHeight(Bytes.u16(data, 5));
        info.setNameLength(Bytes.u8(data, 7));
        return info;
    }
}
