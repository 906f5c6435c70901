/*
 * Ten-byte packet with no defaults: bytes are copied from the source, or stay zero if it is short.
 */
package app.protocol.settings;

public class EmptyConfigPacket extends BitFieldPacket {

    public EmptyConfigPacket(byte[] srcData) {
        super(srcData);
        initDefaults();
    }

    private void initDefaults() {
    }

    @Override
    int expectedLength() {
        return 10;
    }
}
