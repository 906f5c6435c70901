/*
 * Holds ten raw bytes from the source, or zeros when it is short.
 */
package app.protocol.settings;

public class ProfilePacket extends BitFieldPacket {

    public ProfilePacket(byte[] srcData) {
        super(srcData);
    }

    @Override
    int expectedLength() {
        return 10;
    }
}
