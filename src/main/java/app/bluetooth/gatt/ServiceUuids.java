package app.bluetooth.gatt;

import java.util.UUID;

/**
 * GATT services that the phone offers to the watch through its GATT server.
 */
public class ServiceUuids {
    /**
     * The Bluetooth SIG Current Time Service (0x1805).
     */
    public static final UUID CURRENT_TIME = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
    /**
     * The app's own service that tells the watch whether the phone shows 12- or 24-hour time.
     */
    public static final UUID TIME_FORMAT = UUID.fromString("4f1f5e50-7a4e-4c3d-9b61-2f6d0a1c7e01");
}
