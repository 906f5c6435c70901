// Stand-in for the unserved Aliyun IoT (com.fd.Aliiot) SDK: the params of a wearable event upload.
package com.fd.Aliiot.core.entity;

/**
 * A wearable event: its identifier, its content and a track id. It is sent as JSON, so its fields
 * are read through the getters.
 */
public class WearCommonEvent {
    private String eventIdentifier;
    private String eventContent;
    private String trackId;

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public void setEventIdentifier(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
