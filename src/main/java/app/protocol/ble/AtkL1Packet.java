/*
 * Models one packet of a framed protocol: a 12-byte header followed by optional payload data,
 * converted to and from raw bytes. parse and parseExtended decode received buffers, which must
 * begin with 0xaa. They unpack byte 1 into version, ack, status and channel and read the 16-bit
 * fields through MathUtils. encodeHeader and toBytes go the other way, writing 0x55 as the marker
 * and each 16-bit field low byte first. sentMillis and crc are not carried in the header; they are
 * only stored and returned through accessors.
 */
package app.protocol.ble;

import app.util.LogWriter;
import app.util.MathUtils;

public class AtkL1Packet {

    /**
     * Public and mutable, and used by both parsers and by encodeHeader, so changing it changes the
     * layout for every instance.
     */
    public static int headerLength = 12;     // L1 Low level header length
    /**
     * Channel given to packets built with the no-argument constructor; the other constructors take
     * the channel explicitly.
     */
    public static int defaultChannel;
    private int crc;
    private int sequenceId;          // sequence Id: 16bit, bytes 2~3
    private int version = 0x00;      // byte 1 bit 0~3
    private int flag;                // header marker, byte 0
    private int ack = 0x00;          // byte 1 bit 4
    private int status = 0x00;       // byte 1 bit 5
    private int channel;             // byte 1 bit 6~7
    private int cmd;                 // bytes 4~5
    private int key;                 // bytes 6~7
    private int checksum;            // bytes 8~9
    private int dataLength;          // bytes 10~11
    private byte[] payload;          // data
    private long sentMillis;         // ms
    private int retryCount = 0;

    public AtkL1Packet() {
        channel = defaultChannel;
    }

    /**
     * Leaves dataLength at 0 and ack, status and version at their defaults; the longer
     * constructors build on this one.
     */
    public AtkL1Packet(byte flag, int channel, int cmd, int key, int sequenceId) {
        this.flag=flag;
        this.channel=channel;
        this.cmd=cmd;
        this.key=key;
        this.sequenceId=sequenceId;
    }


    public AtkL1Packet(byte flag, int channel, int cmd, int key, int sequenceId, byte[] payload) {
        this(flag, channel, cmd, key, sequenceId);
        this.payload = payload;
    }

    public AtkL1Packet(byte flag, int channel, int cmd, int key, int sequenceId, int ack, int status, int version, byte[] payload) {
        this(flag, channel, cmd, key, sequenceId);
        this.ack = ack;
        this.status = status;
        this.version = version;
        this.payload = payload;
        // dataLength follows the actual payload size here, and is 0 when there is no payload.
        this.dataLength = payload == null ? 0:payload.length;
    }

    public AtkL1Packet(byte flag, int channel, int cmd, int key, int sequenceId, int ack, int status, int version, byte[] payload,int dataLength) {
        this(flag, channel, cmd, key, sequenceId);
        this.ack = ack;
        this.status = status;
        this.version = version;
        this.payload = payload;
        // Keeps the length as given, which may differ from payload.length.
        this.dataLength=dataLength;
    }

    /*
     *  parse mL1 packet
     */
    public static AtkL1Packet parse(byte[] payload) {

        // A null buffer, a buffer under 12 bytes and a wrong first byte each yield null after
        // logging.
        if (payload!=null && payload.length >= headerLength) {
            byte flag = payload[0];
            if (flag != (byte) 0xaa) {
                LogWriter.logTagged("[BluetoothData]", "the buffer is error : " + payload[0]);
                return null;
            }

            // 1st Byte decode

            int version = payload[1] & 0x0f;
            // Byte 1 packs version in bits 0-3, ack in bit 4, status in bit 5 and channel in bits
            // 6-7. For 0x91 this gives version 1, ack 1, status 0 and channel 2.
            int ack = (payload[1] & 0x10) >> 4;
            int status = (payload[1] & 0x20) >> 5;
            int channel = (payload[1] & 0xc0) >> 6;

            int sequenceId = MathUtils.readShort(payload, 2);
            int cmd = MathUtils.readShort(payload, 4);
            int key = MathUtils.readShort(payload, 6);
            int checksum = MathUtils.readShort(payload, 8);
            byte[] data = null;
            // The checksum is verified only when data follows the header; a header-only packet is
            // accepted whatever bytes 8-9 hold. Bytes 10-11 are not read, so dataLength comes from
            // the bytes actually present.
            if (payload.length > headerLength) {
                //parse data
                data = new byte[payload.length - headerLength];
                System.arraycopy(payload, headerLength, data, 0, data.length);
                int newCheckSum = MathUtils.checksum(data, 0);
                if (checksum != newCheckSum) {
                    return null;
                }
            }
            return new AtkL1Packet(flag, channel, cmd, key, sequenceId, ack, status, version, data);
        } else {
            LogWriter.logTagged("[BluetoothData]", "buffer is too short");
            return null;
        }

    }

    /*
     *  parse mL1 packet
     */
    public static AtkL1Packet parseExtended(byte[] payload) {

        if (payload!=null && payload.length >= headerLength) {
            byte flag = payload[0];
            if (flag != (byte) 0xaa) {
                LogWriter.logTagged("[BluetoothData]", "the buffer is error : " + payload[0]);
                return null;
            }

            // 1st Byte decode

            int version = payload[1] & 0x0f;
            int ack = (payload[1] & 0x10) >> 4;
            int status = (payload[1] & 0x20) >> 5;
            int channel = (payload[1] & 0xc0) >> 6;

            int sequenceId = MathUtils.readShort(payload, 2);
            int cmd = MathUtils.readShort(payload, 4);
            int key = MathUtils.readShort(payload, 6);
            MathUtils.readShort(payload, 8);
            // Unlike parse, dataLength is taken from bytes 10-11 as sent, and a checksum mismatch
            // does not reject the packet.
            int dataLength=MathUtils.readShort(payload,10);
            byte[] data = null;
            if (payload.length > headerLength) {
                //parse data
                data = new byte[payload.length - headerLength];
                System.arraycopy(payload, headerLength, data, 0, data.length);
                MathUtils.checksum(data, 0);
            }
            return new AtkL1Packet(flag, channel, cmd, key, sequenceId, ack, status, version, data,dataLength);
        } else {
            LogWriter.logTagged("[BluetoothData]", "buffer is too short");
            return null;
        }

    }

    /**
     * Only cmd, key, sequenceId and payload come from the arguments; version, ack, status and
     * channel come from this instance's fields. The checksum is computed over the payload, made
     * non-negative and truncated to 16 bits; dataLength is likewise cut to 16 bits.
     */
    public byte[] encodeHeader(int cmd, int key, int sequenceId, byte[] payload) {
        byte[] packet = new byte[headerLength];
        int dataLength = payload == null ? 0 : payload.length;
        int checkSum = payload == null ? 0 : MathUtils.checksum(payload, 0);
        if (checkSum < 0) {
            checkSum = -checkSum;
        }
        packet[0] = (byte) 0x55;
        // Reverses the unpacking in parse: version 1, ack 1, status 0 and channel 2 give 0x01 +
        // 0x10 + 0x00 + 0x80 = 0x91.
        packet[1] = (byte) ((this.version & 0x0f) + ((this.ack & 0x01) << 4) + ((this.status & 0x01) << 5) + ((this.channel & 0x03) << 6));

        // command
        packet[2] = (byte) (sequenceId & 0xff);
        // Each 16-bit field is written low byte first, so sequenceId 300 becomes 0x2C then 0x01.
        packet[3] = (byte) (sequenceId >> 8 & 0xff);
        packet[4] = (byte) (cmd & 0xff);
        packet[5] = (byte) (cmd >> 8 & 0xff);
        packet[6] = (byte) (key & 0xff);
        packet[7] = (byte) (key >> 8 & 0xff);
        packet[8] = (byte) (checkSum & 0xff);
        packet[9] = (byte) (checkSum >> 8 & 0xff);
        packet[10] = (byte) (dataLength & 0xff);
        packet[11] = (byte) (dataLength >> 8 & 0xff);
        return packet;
    }

    /**
     * The header is rebuilt from the current fields on every call, so a payload replaced through
     * setPayload is reflected in both the checksum and the length bytes.
     */
    public byte[] toBytes() {
        byte[] header = encodeHeader(this.cmd, this.key, this.sequenceId, this.payload);
        if (this.payload != null) {
            return MathUtils.concat(header, this.payload);
        } else
            return header;
    }

    public int getAck() {
        return ack;
    }

    public int getCmd() {
        return cmd;
    }

    public int getDataLength() {
        return dataLength;
    }

    public int getKey() {
        return key;
    }

    public byte[] getPayload() {
        return payload;
    }

    public long getSentMillis() {
        return sentMillis;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public int getCrc() {
        return crc;
    }

    public int getStatus() {
        return status;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setSentMillis(long sentMillis) {
        this.sentMillis = sentMillis;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    @Override
    public String toString() {
        return "ATK_L1Bean{" +
                "flag=" + flag +
                ", version=" + version +
                ", ack=" + ack +
                ", status=" + status +
                ", channel=" + channel +
                ", sequenceId=" + sequenceId +
                ", cmd=" + cmd +
                ", key=" + key +
                ", crc=" + checksum +
                ", dataLength=" + dataLength +
                ", retry=" + retryCount +
                ", sentMills=" + sentMillis +
                '}';
    }
}
