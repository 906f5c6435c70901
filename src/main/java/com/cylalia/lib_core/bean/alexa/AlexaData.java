package com.cylalia.lib_core.bean.alexa;

/**
 * The data of an Alexa event: the login page of a binding, the refreshed token, the changed
 * time zone, speech language or network state, and the directive's payload.
 */
public class AlexaData {
    private String lwaFallbackUrl;
    private String refreshToken;
    private String timeZone;
    private String localeSpeechLanguage;
    private String network;
    private AlexaPayload payload;

    public String getLwaFallbackUrl() {
        return lwaFallbackUrl;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getLocaleSpeechLanguage() {
        return localeSpeechLanguage;
    }

    public String getNetwork() {
        return network;
    }

    public AlexaPayload getPayload() {
        return payload;
    }
}
