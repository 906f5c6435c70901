package app.bluetooth.gatt;

import java.util.UUID;

/**
 * GATT descriptors used on both sides of the link.
 */
public class DescriptorUuids {
    /**
     * Client Characteristic Configuration (0x2902), which turns notifications on and off.
     */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
