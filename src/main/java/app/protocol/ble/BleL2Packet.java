/*
 * Builds a second-level packet: a 5-byte header of command, version, key and length, followed by
 * the payload. It remembers the values it used for toString.
 */
package app.protocol.ble;

import java.util.Arrays;

public class BleL2Packet {

    private int version;             // byte 1, shifted left by 2
    private int command;             // byte 0
    private int key;
    private int length;          // 3~4 bytes
    private byte[] keyValue;
    private int l2length;


    /*
     *  build l2 packet
     *  cmdId cmd code
     *  keyId Key Code
     *  payload 内容
     */
    public byte[] buildPacket(byte cmdId, byte keyId, byte[] payload) {

        this.command = cmdId;
        this.key = keyId;
        this.version = 0x00;
        int dataLen = payload == null ? 0 : payload.length;
        this.length=dataLen;
        byte[] buf  = new byte[dataLen + 5] ;
        buf[0] = cmdId;
        // Version occupies bits 2 and up of byte 1 and is always 0 here.
        buf[1] = (byte) (this.version << 2 | 0 );
        buf[2] = keyId ;
        // The length takes 9 bits: the high byte keeps only bit 0, so lengths up to 511
        // round-trip. 300 encodes as 0x01 0x2C.
        buf[3] = (byte) (dataLen >> 8 & 1);
        buf[4] = (byte) (dataLen & 0xff);
        if (payload != null)
            System.arraycopy(payload, 0, buf, 5, dataLen);
        return buf;
    }

    @Override
    public String toString() {
        return "BLE_L2Bean{" +
                "version=" + version +
                ", command=" + command +
                ", key=" + key +
                ", length=" + length +
                ", keyValue=" + Arrays.toString(keyValue) +
                ", l2length=" + l2length +
                '}';
    }
}
