/*
 * Four raw bytes whose bits are set by position, from 0 in the last byte up to 31 in the first.
 */
package app.protocol.settings;

public class ToggleFlagsPacket extends BitFieldPacket {

    public ToggleFlagsPacket(byte[] srcData) {
        super(srcData);
    }

    @Override
    int expectedLength() {
        return 4;
    }

    public void setFlag(int flag, boolean value) {
        setBit(flag, value);
    }
}
