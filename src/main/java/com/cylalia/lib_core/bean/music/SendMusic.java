/*
 * Holds five 32-bit values and converts them to and from a fixed 20-byte record. Each value takes
 * four bytes, lowest byte first, in field order: fileFlag, startAddress, endAddress, otaType,
 * functionID. pack decodes that layout and unPack produces it, so a record from unPack fed back to
 * pack restores the same fields.
 */
package com.cylalia.lib_core.bean.music;

public class SendMusic {
    private int fileFlag;

    private int startAddress;

    private int endAddress;

    private int otaType;

    private int functionID;

    public int getEndAddress() {
        return endAddress;
    }

    public int getFileFlag() {
        return fileFlag;
    }

    public int getFunctionID() {
        return functionID;
    }

    public int getOtaType() {
        return otaType;
    }

    public int getStartAddress() {
        return startAddress;
    }

    /**
     * Reads only the first 20 bytes and ignores anything after them. A shorter array returns with
     * every field left as it was.
     */
    public void pack(byte[] data) {
        if (data.length < 20) {
            return;
        }
        // Each byte is masked after shifting because Java bytes are signed, so bytes FF 00 00 00
        // give 255, not -1. At offset 4, bytes 00 10 00 00 give a startAddress of 4096.
        fileFlag = (data[0] & 0xFF) | ((data[1] << 8) & 0xFF00)
                | ((data[2] << 16) & 0xFF0000) | ((data[3] << 24) & 0xFF000000);
        startAddress = (data[4] & 0xFF) | ((data[5] << 8) & 0xFF00)
                | ((data[6] << 16) & 0xFF0000) | ((data[7] << 24) & 0xFF000000);
        endAddress = (data[8] & 0xFF) | ((data[9] << 8) & 0xFF00)
                | ((data[10]) << 16 & 0xFF0000) | ((data[11]) << 24 & 0xFF000000);
        otaType = (data[12] & 0xFF) | ((data[13] << 8) & 0xFF00)
                | ((data[14]) << 16 & 0xFF0000) | ((data[15]) << 24 & 0xFF000000);
        functionID = (data[16] & 0xFF) | ((data[17] << 8) & 0xFF00)
                | ((data[18]) << 16 & 0xFF0000) | ((data[19]) << 24 & 0xFF000000);
    }

    public void setEndAddress(int endAddress) {
        this.endAddress = endAddress;
    }

    public void setFileFlag(int fileFlag) {
        this.fileFlag = fileFlag;
    }

    public void setFunctionID(int functionID) {
        this.functionID = functionID;
    }

    public void setOtaType(int otaType) {
        this.otaType = otaType;
    }

    public void setStartAddress(int startAddress) {
        this.startAddress = startAddress;
    }

    @Override
    public String toString() {
        return "SendMusic{" +
                "fileFlag=" + fileFlag +
                ", startAddress=" + startAddress +
                ", endAddress=" + endAddress +
                ", otaType=" + otaType +
                ", functionID=" + functionID +
                '}';
    }

    /**
     * Splits each value low byte first by shifting right 8, 16 and 24 bits and keeping 8 bits each
     * time, so a startAddress of 4096 becomes 00 10 00 00 at bytes 4 to 7.
     */
    public byte[] unPack() {
        // The size is fixed at 20, the same count pack requires.
        byte[] data = new byte[20];
        int pos = 0;
        data[pos++] = (byte) (fileFlag & 0xFF);
        data[pos++] = (byte) ((fileFlag >> 8) & 0xFF);
        data[pos++] = (byte) ((fileFlag >> 16) & 0xFF);
        data[pos++] = (byte) ((fileFlag >> 24) & 0xFF);
        data[pos++] = (byte) (startAddress & 0xFF);
        data[pos++] = (byte) ((startAddress >> 8) & 0xFF);
        data[pos++] = (byte) ((startAddress >> 16) & 0xFF);
        data[pos++] = (byte) ((startAddress >> 24) & 0xFF);
        data[pos++] = (byte) (endAddress & 0xFF);
        data[pos++] = (byte) ((endAddress >> 8) & 0xFF);
        data[pos++] = (byte) ((endAddress >> 16) & 0xFF);
        data[pos++] = (byte) ((endAddress >> 24) & 0xFF);
        data[pos++] = (byte) (otaType & 0xFF);
        data[pos++] = (byte) ((otaType >> 8) & 0xFF);
        data[pos++] = (byte) ((otaType >> 16) & 0xFF);
        data[pos++] = (byte) ((otaType >> 24) & 0xFF);
        data[pos++] = (byte) (functionID & 0xFF);
        data[pos++] = (byte) ((functionID >> 8) & 0xFF);
        data[pos++] = (byte) ((functionID >> 16) & 0xFF);
        data[pos++] = (byte) ((functionID >> 24) & 0xFF);
        return data;
    }
}
