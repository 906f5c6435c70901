// Stand-in for the unserved Tuya Alexa (AVS) device library: an event from the device, as JSON.
package com.tuya.model;

/**
 * An event message; its data is a JSON object with source, type, event and data fields.
 */
public class AbiDevMsgEvent {
    private final String data;

    public AbiDevMsgEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
