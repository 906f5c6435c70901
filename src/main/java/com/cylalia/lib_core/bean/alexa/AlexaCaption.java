package com.cylalia.lib_core.bean.alexa;

/**
 * The caption of an Alexa answer: its text and its format (for example "WEBVTT").
 */
public class AlexaCaption {
    private String content;
    private String type;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
