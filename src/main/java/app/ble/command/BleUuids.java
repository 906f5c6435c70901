/*
 * UUID constants for finding GATT services and their characteristics, mostly grouped as a service
 * with write and notify characteristics. Each is parsed once when the class loads, so a malformed
 * string would make UUID.fromString throw and the class fail to initialize. The short forms
 * further down sit on the Bluetooth base UUID suffix 0000-1000-8000-00805f9b34fb.
 */
package app.ble.command;

import java.util.UUID;

public class BleUuids {
    /**
     * MAIN and DATA groups differ only in the first segment; within each, service, write and
     * notify end in A0, A1 and A2.
     */
    public static final UUID MAIN_SERVICE_UUID = UUID.fromString(
            "C3E6FEA0-E966-1000-8000-BE99C223DF6A");
    public static final UUID MAIN_WRITE_CHAR_UUID = UUID.fromString(
            "C3E6FEA1-E966-1000-8000-BE99C223DF6A");
    public static final UUID MAIN_NOTIFY_CHAR_UUID = UUID.fromString(
            "C3E6FEA2-E966-1000-8000-BE99C223DF6A");

    // 第二个service
    public static final UUID DATA_SERVICE_UUID = UUID.fromString(
            "C3E6C1A0-E966-1000-8000-BE99C223DF6A");
    public static final UUID DATA_WRITE_CHAR_UUID = UUID.fromString(
            "C3E6C1A1-E966-1000-8000-BE99C223DF6A");
    public static final UUID DATA_NOTIFY_CHAR_UUID = UUID.fromString(
            "C3E6C1A2-E966-1000-8000-BE99C223DF6A");

    // ota service
    public static final UUID OTA_SERVICE_UUID = UUID.fromString("75728ae0-dfe6-4657-9427-178458b911a1");
    /**
     * Write and notify use the same string, so both constants are equal UUIDs and select the same
     * characteristic.
     */
    public static final UUID OTA_WRITE_CHAR_UUID = UUID.fromString("75728ae1-dfe6-4657-9427-178458b911a1");
    public static final UUID OTA_NOTIFY_CHAR_UUID = UUID.fromString("75728ae1-dfe6-4657-9427-178458b911a1");

    public static final UUID ALT_SERVICE_UUID = UUID.fromString("26078ae0-dfe6-4657-9427-178458b911a1");
    /**
     * As with OTA, write and notify here are one UUID.
     */
    public static final UUID ALT_WRITE_CHAR_UUID = UUID.fromString("26078ae1-dfe6-4657-9427-178458b911a1");
    public static final UUID ALT_NOTIFY_CHAR_UUID = UUID.fromString("26078ae1-dfe6-4657-9427-178458b911a1");

    // 额外特征
    public static final UUID EXTRA_CHAR_A_UUID = UUID.fromString("00000000-0000-0000-0000-00280002fd50");
    public static final UUID EXTRA_CHAR_B_UUID = UUID.fromString("00000000-0000-0000-0000-28000200fd50");

    // 自定义BLE 服务UUID
    public static final UUID CUSTOM_SERVICE_UUID = UUID.fromString(
            "2beea05b-1879-4bb4-8a2f-72641f82420b");
    public static final UUID CUSTOM_CHAR_UUID = UUID.fromString(
            "f04eb177-3005-43a7-ac61-a390ddf83076");

    // 配对服务 uuid
    public static final UUID PAIRING_SERVICE_UUID = UUID.fromString(
            "506EF92C-BECB-4D82-9E0F-6097A2AD2C33");
    public static final UUID PAIRING_WRITE_UUID = UUID.fromString(
            "506EF922-BECB-4D82-9E0F-6097A2AD2C33");
    public static final UUID PAIRING_NOTIFY_UUID = UUID.fromString(
            "506EF924-BECB-4D82-9E0F-6097A2AD2C33");
    public static final UUID PAIRING_READ_UUID = UUID.fromString(
            "506EF921-BECB-4D82-9E0F-6097A2AD2C33");
    public static final UUID PAIRING_INDICATE_UUID = UUID.fromString(
            "506EF923-BECB-4D82-9E0F-6097A2AD2C33");

    /**
     * On the base UUID, these differ from one another only in the 16-bit part of the first
     * segment.
     */
    public static final UUID SERVICE_0FB0_UUID = UUID.fromString("00000fb0-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_FEA0_UUID = UUID.fromString("0000fea0-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_C1A0_UUID = UUID.fromString("0000c1a0-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_8AE0_UUID = UUID.fromString("00008AE0-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_F92C_UUID = UUID.fromString("0000f92c-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_FEE7_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_2502_UUID = UUID.fromString("00002502-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_2503_UUID = UUID.fromString("00002503-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_3802_UUID = UUID.fromString("00003802-0000-1000-8000-00805f9b34fb");
    /**
     * fromString ignores hex case, and UUIDs compare by value, so upper- and lowercase spellings
     * behave alike.
     */
    public static final UUID SERVICE_18A0_UUID = UUID.fromString("000018A0-0000-1000-8000-00805F9B34FB");
    public static final UUID SERVICE_30B0_UUID = UUID.fromString("000030B0-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_3B01_UUID = UUID.fromString("00003B01-0000-1000-8000-00805f9b34fb");

    /**
     * Same string as SERVICE_3B01_UUID, so the two are equal by UUID.equals; SERVICE_3A01_ALT_UUID
     * likewise equals SERVICE_3A01_UUID.
     */
    public static final UUID SERVICE_3B01_ALT_UUID = UUID.fromString("00003B01-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_30A0_UUID = UUID.fromString("000030A0-0000-1000-8000-00805F9B34FB");
    public static final UUID SERVICE_3A01_UUID = UUID.fromString("00003A01-0000-1000-8000-00805F9B34FB");
    public static final UUID SERVICE_3A01_ALT_UUID = UUID.fromString("00003A01-0000-1000-8000-00805F9B34FB");
    /**
     * Not final, so any code can reassign it and every reader sees the change.
     */
    public static byte MAGIC_BYTE = -70;

    /**
     * Holds no state; every member is static.
     */
    public BleUuids() {
    }
}
