/*
 * Two-byte flag set addressed by bit position: flags 0-7 live in data[1], flags 8-15 in data[0].
 */
package app.protocol.settings;

public class StatusFlagsPacket extends BitFieldPacket {

    public StatusFlagsPacket(byte[] srcData) {
        super(srcData);
    }

    @Override
    int expectedLength() {
        return 2;
    }

    public boolean hasFlag(int flag) {
        return isBitSet(flag);
    }

    public void setFlag(int flag, boolean value) {
        setBit(flag, value);
    }

    /**
     * Starts with all flags clear through the base null-source path.
     */
    public StatusFlagsPacket() {
    }
}
