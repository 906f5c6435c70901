/*
 * Holds four raw bytes from the source, or zeros when it is short.
 */
package app.protocol.settings;

public class SimplePacket extends BitFieldPacket {

    public SimplePacket(byte[] srcData) {
        super(srcData);
    }

    @Override
    int expectedLength() {
        return 4;
    }
}
