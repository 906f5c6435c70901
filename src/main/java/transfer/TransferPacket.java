/*
 * The data and the response flag are fixed at construction, and the one-argument constructor means
 * the packet is not a response. The final flag starts false and is set afterwards with setFinal.
 */
package transfer;

/**
 * One packet of a file transfer on the mode-8 link, as the watch sent it: its data, whether it
 * answers a packet of ours, and whether it is the last one.
 */
public class TransferPacket {
    private final byte[] data;
    private final boolean response;
    private boolean last;

    public TransferPacket(byte[] data) {
        this(data, false);
    }

    public TransferPacket(byte[] data, boolean response) {
        // The array is kept as given, not copied, so later changes to it show through getData.
        this.data = data;
        this.response = response;
    }

    public void setFinal(boolean last) {
        this.last = last;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isResponse() {
        return response;
    }

    public boolean isFinal() {
        return last;
    }
}
