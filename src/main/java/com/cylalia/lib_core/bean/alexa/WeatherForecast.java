package com.cylalia.lib_core.bean.alexa;

/**
 * One day of an Alexa weather card: its icon code, high and low temperature (text such as
 * "72°"), date, weekday and image.
 */
public class WeatherForecast {
    private int iconCode;
    private String highTemperature;
    private String lowTemperature;
    private String date;
    private String day;
    private Image image;

    public int getIconCode() {
        return iconCode;
    }

    public String getHighTemperature() {
        return highTemperature;
    }

    public String getLowTemperature() {
        return lowTemperature;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public Image getImage() {
        return image;
    }

    /**
     * The picture of a forecast day; its description names the weather.
     */
    public static class Image {
        private String contentDescription;

        public String getContentDescription() {
            return contentDescription;
        }
    }
}
