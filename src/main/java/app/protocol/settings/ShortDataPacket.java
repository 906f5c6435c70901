/*
 * Holds five raw bytes from the source, or zeros when it is short.
 */
package app.protocol.settings;

public class ShortDataPacket extends BitFieldPacket {

    public ShortDataPacket(byte[] srcData) {
        super(srcData);
    }

    @Override
    int expectedLength() {
        return 5;
    }
}
