/*
 * Wraps two raw bytes, copied from the source or zero if it is short.
 */
package app.protocol.settings;

public class BasicStatusPacket extends BitFieldPacket {

    public BasicStatusPacket(byte[] srcData) {
        super(srcData);
    }

    @Override
    int expectedLength() {
        return 2;
    }
}
