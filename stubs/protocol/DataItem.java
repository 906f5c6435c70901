package protocol;

import java.util.Date;

/**
 * Stand-in for the unserved wristband SDK of watch mode 4: one block of synced data, its type
 * code, its raw bytes and the day it belongs to.
 */
public class DataItem {
    private final int type;
    private final byte[] data;
    private final Date date;

    public DataItem(int type, byte[] data, Date date) {
        this.type = type;
        this.data = data;
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public Date getDate() {
        return date;
    }
}
