/*
 * Mutable holder with plain getters and setters and no checks; its fields start at zero and null
 * until they are set, and the payload array is stored and returned as given, not copied.
 */
package packet;

/**
 * One block of a command frame of the framed protocol link: the frame's command id (category),
 * the block key (value) and the block's payload.
 */
public class DataPacket {
    private byte category;
    private byte value;
    private byte[] payload;

    public byte getCategory() {
        return category;
    }

    public void setCategory(byte category) {
        this.category = category;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
