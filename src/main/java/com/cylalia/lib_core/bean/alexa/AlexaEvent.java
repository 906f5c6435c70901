package com.cylalia.lib_core.bean.alexa;

/**
 * An event of the Alexa device library as its JSON carries it: where it comes from ("avs" or
 * "tyLink"), its type, the event name and its data.
 */
public class AlexaEvent {
    private String source;
    private String type;
    private String event;
    private AlexaData data;

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getEvent() {
        return event;
    }

    public AlexaData getData() {
        return data;
    }
}
