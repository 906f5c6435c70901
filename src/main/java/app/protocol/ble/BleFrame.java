/*
 * Builds and decodes an 8-byte frame header that carries flag bits, payload length, an 8-bit CRC
 * of the payload and a sequence number, with all multi-byte values big-endian. buildHeader and
 * buildDefault produce only the header, and the caller appends the payload. parse fills this
 * object's fields from a received buffer through the read helpers. Each helper picks one field out
 * of the header by position, and any bytes after the header are kept as the payload.
 */
package app.protocol.ble;

import app.ble.command.BleUuids;
import java.util.Arrays;

public class BleFrame {

    public static int HEADER_SIZE = 8;
    private int HEADER_VERSION = 0x00;
    private int mark;
    private int version;          // byte 2 bit 0
    private int errFlag;          // byte 2 bit 5
    private int ackFlag;          // byte 2 bit 4
    private int reserve;
    private int length;          // 3~4 bytes
    private int crc;             // 5~6 bytes
    private int sequenceId;          // 7~8 bytes
    private byte[] payload;       //

    /**
     * To compute Cyclic Redundancy Check
     */
    private int computeCrc(byte[] data) {
        // Bitwise, least-significant-bit-first CRC: start at 255 and XOR each byte in. Then, eight
        // times, shift right and XOR with 184 whenever the bit shifted out was 1. The result stays
        // within 0..255, so only the low CRC byte of the header can be non-zero. An empty array
        // returns 255.
        int crc = 255;
        int crc1 = 184;
        for (int i = 0; i < data.length; i++) {
            crc ^= (data[i] & 255);
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    crc = ((crc >> 1) ^ crc1);
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return crc;
    }

    /**
     * Read Ack Flag from BLE header
     */
    private void readAckFlag(byte[] value) {
        this.ackFlag = (readBigEndian(value, 1, 1) & 16) >> 4;
    }

    /**
     * Read CRC check
     */
    private void readCrc(byte[] value) {
        this.crc = readBigEndian(value, 4, 2);
    }

    /**
     * Read Error Flag
     */
    private void readErrFlag(byte[] value) {
        // Within byte 1, version is bit 0, ackFlag bit 4, errFlag bit 5 and reserve bit 6.
        // buildHeader's reserved argument lands in bit 5, which parse reads back as errFlag.
        this.errFlag = (readBigEndian(value, 1, 1) & 32) >> 5;
    }

    /**
     * Read length (data frame length)
     */
    private void readLength(byte[] value) {
        this.length = readBigEndian(value, 2, 2);
    }

    /**
     * Read reserve
     */
    private void readReserve(byte[] value) {
        this.reserve = (readBigEndian(value, 1, 1) & 64) >> 6; // 01000000
    }

    /**
     * Read sequence id
     */
    private void readSequenceId(byte[] value) {
        this.sequenceId = readBigEndian(value, 6, 2);
    }

    /**
     * Read Ble version
     */
    private void readVersion(byte[] value) {
        this.version = readBigEndian(value, 1, 1) & 1;    // 00000001
    }

    /**
     * Read a big-endian value from Ble packet
     */
    private int readBigEndian(byte[] data, int fromIndex, int length) {
        // Combines length bytes starting at fromIndex, most significant first, so 0x01 0x02 gives
        // 258. The caller must keep fromIndex + length within data.
        int shift = length;
        int result = 0;
        for (int i = 0; i < length; i++) {
            shift--;
            result |= ((data[i + fromIndex] & 255) << (shift * 8));
        }
        return result;
    }

    /*
     *  build header
     */
    public byte[] buildHeader(int reserved, int ackFlag, int sequenceId, byte[] payload) {
        byte[] packet = new byte[HEADER_SIZE];
        int dataLength = payload == null ? 0 : payload.length;
        int checkSum = payload == null ? 0 : computeCrc(payload);
        if (checkSum < 0) {
            checkSum = -checkSum;
        }
        int i = this.HEADER_VERSION;
        packet[0] = BleUuids.MAGIC_BYTE;
        // ackFlag and reserved are shifted without masking, so each must be 0 or 1 to stay in its
        // own bit.
        packet[1] = (byte) (i | 0 | (ackFlag << 4) | (reserved << 5));
        packet[2] = (byte) (dataLength >> 8 & 0xff);
        packet[3] = (byte) (dataLength & 0xff);
        packet[4] = (byte) (checkSum >> 8 & 0xff);
        packet[5] = (byte) (checkSum & 0xff);
        packet[6] = (byte) (sequenceId >> 8 & 0xff);
        packet[7] = (byte) (sequenceId & 0xff);
        return packet;
    }


    /*
     *  parse mL1 packet and fill bean
     */
    public void parse(byte[] payload) {
        // A null buffer or one shorter than 8 bytes leaves every field untouched. Byte 0 is not
        // checked against the magic byte, and the length field is not compared with the bytes
        // received.
        if (payload!=null && payload.length >= 8) {
            // A header-only buffer does not reset payload, so a value from an earlier parse on
            // this object is kept.
            if (payload.length == 8) {
                readVersion(payload);
                readAckFlag(payload);
                readErrFlag(payload);
                readLength(payload);
                readCrc(payload);
                readSequenceId(payload);
                readReserve(payload);
            } else {
                readVersion(payload);
                readAckFlag(payload);
                readErrFlag(payload);
                readLength(payload);
                readCrc(payload);
                readSequenceId(payload);
                readReserve(payload);
                byte[] data = new byte[payload.length - 8];
                System.arraycopy(payload, 8, data, 0, payload.length - 8);
                setPayload(data);
            }
        }
    }


    /**
     * Sets reserved to 1 and ackFlag to 0, so byte 1 is 0x20. With a 3-byte payload and sequence
     * 258, the header continues 0x00 0x03, then two CRC bytes, then 0x01 0x02.
     */
    public byte[] buildDefault(int sequenceId, byte[] payload) {
        return buildHeader(1, 0, sequenceId, payload);
    }


    public int getAckFlag() {
        return ackFlag;
    }

    public int getCrc() {
        return crc;
    }

    public int getErrFlag() {
        return errFlag;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getLength() {
        return length;
    }

    public int getReserve() {
        return reserve;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "BLE_Bean{" +
                "HEADER_SIZE=" + HEADER_SIZE +
                ", HEADER_VERSION=" + HEADER_VERSION +
                ", mark=" + mark +
                ", version=" + version +
                ", errFlag=" + errFlag +
                ", ackFlag=" + ackFlag +
                ", length=" + length +
                ", crc=" + crc +
                ", sequenceId=" + sequenceId +
                ", payl2load=" + Arrays.toString(payload) +
                ", reserve=" + reserve +
                '}';
    }
}
