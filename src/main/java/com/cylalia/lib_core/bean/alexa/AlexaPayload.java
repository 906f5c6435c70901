package com.cylalia.lib_core.bean.alexa;

import java.util.List;

/**
 * The payload of an Alexa directive. Alerts carry type, token, scheduled time, loop pause and
 * label (deleteAlerts the tokens); speech carries its caption; cards carry their title and, by
 * kind, the weather, the text field or the list items; the speaker and indicator directives
 * carry their flags.
 */
public class AlexaPayload {
    private boolean immediately;
    private String type;
    private String token;
    private String[] tokens;
    private String scheduledTime;
    private int loopPauseInMilliSeconds;
    private String label;
    private AlexaCaption caption;
    private Title title;
    private int currentWeatherIconCode;
    private String currentWeather;
    private Temperature highTemperature;
    private Temperature lowTemperature;
    private String description;
    private List<WeatherForecast> weatherForecast;
    private String textField;
    private List<ListInfo> listItems;
    private boolean persistVisualIndicator;

    public boolean isImmediately() {
        return immediately;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String[] getTokens() {
        return tokens;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public int getLoopPauseInMilliSeconds() {
        return loopPauseInMilliSeconds;
    }

    public String getLabel() {
        return label;
    }

    public AlexaCaption getCaption() {
        return caption;
    }

    public Title getTitle() {
        return title;
    }

    public int getCurrentWeatherIconCode() {
        return currentWeatherIconCode;
    }

    public String getCurrentWeather() {
        return currentWeather;
    }

    public Temperature getHighTemperature() {
        return highTemperature;
    }

    public Temperature getLowTemperature() {
        return lowTemperature;
    }

    public String getDescription() {
        return description;
    }

    public List<WeatherForecast> getWeatherForecast() {
        return weatherForecast;
    }

    public String getTextField() {
        return textField;
    }

    public List<ListInfo> getListItems() {
        return listItems;
    }

    public boolean isPersistVisualIndicator() {
        return persistVisualIndicator;
    }

    /**
     * The two title lines of a card.
     */
    public static class Title {
        private String mainTitle;
        private String subTitle;

        public String getMainTitle() {
            return mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }

    /**
     * A temperature of a weather card as text (for example "72°").
     */
    public static class Temperature {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
