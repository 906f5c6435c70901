package app.bluetooth.gatt;

import java.util.UUID;

/**
 * Characteristics of the services in ServiceUuids.
 */
public class CharacteristicUuids {
    /**
     * Current Time (0x2A2B).
     */
    public static final UUID CURRENT_TIME = UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb");
    /**
     * Local Time Information (0x2A0F).
     */
    public static final UUID LOCAL_TIME_INFO = UUID.fromString("00002a0f-0000-1000-8000-00805f9b34fb");
    /**
     * Reference Time Information (0x2A14).
     */
    public static final UUID REFERENCE_TIME_INFO = UUID.fromString("00002a14-0000-1000-8000-00805f9b34fb");
    /**
     * One byte: 0 for 12-hour time, 1 for 24-hour time.
     */
    public static final UUID TIME_FORMAT = UUID.fromString("4f1f5e51-7a4e-4c3d-9b61-2f6d0a1c7e01");
}
