// Stand-in for the unserved Tuya Alexa (AVS) device library: an audio message from the device.
package com.tuya.model;

/**
 * An audio message: its type (for example "speak") and its PCM data.
 */
public class AbiDevMsgAudio {
    private final String type;
    private final byte[] data;

    public AbiDevMsgAudio(String type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }
}
