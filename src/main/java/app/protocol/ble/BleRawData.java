/*
 * Holds a decoded packet's type code, sequence number and payload as public mutable fields.
 */
package app.protocol.ble;

/**
 * BLE原始的數據包解析出來的格式
 */
public class BleRawData {
    public int typeCode;
    public int sequence;
    public byte[] payload;
}
