/*
 * Carries current weather readings and a list of daily forecasts. The outer class keeps every
 * reading as a String, temperature included. The inner HeWeatherDetail keeps the date and most
 * readings as Strings, but its temperatures and icon are ints. HeWeatherDetail also turns its int
 * icon into a short code and an English description through two parallel switches, so those two
 * methods have to be changed together.
 */
package com.cylalia.lib_core.http.bean;

import java.util.List;

public class HeWeatherBean {

    /**
     * temp : 11.3         当前温度
     * tempMin : 12.5
     * tempMax : 13.6
     * icon : 400
     * iconCode : 400
     * pressure : 1010
     * uvIndex : 1.00     紫外线指数
     * altitude : 27
     * sunrise : 07:30
     * sunset : 17:40
     * humidity : 75
     * daily : [{"date":"05-20","tempMin":"11","tempMax":"12","icon":"1","iconCode":"400","pressure":"101","uvIndex":"2","sunrise":"08:50","sunset":"18:30","humidity":100},{"date":"05-20","tempMin":"11.3","tempMax":"13.6","icon":"100","iconCode":"400","pressure":"1010","uvIndex":"1","sunrise":"07:30","sunset":"17:40","humidity":75},{"date":"05-20","tempMin":"11.3","tempMax":"13.6","icon":"100","iconCode":"400","pressure":"1010","uvIndex":"1","sunrise":"07:30","sunset":"17:40","humidity":75}]
     */

    private String temp;
    /**
     * tempMin and tempMax are Strings here, whereas the same names in HeWeatherDetail are ints, so
     * values cannot be copied across without parsing.
     */
    private String tempMin;
    private String tempMax;
    private String icon;
    private String iconCode;
    private String pressure;
    private String uvIndex;
    private String altitude;
    private String sunrise;
    private String sunset;
    private String humidity;
    /**
     * Holds one HeWeatherDetail per forecast entry in whatever order the caller supplied, and
     * stays null until setDaily runs.
     */
    private List<HeWeatherDetail> daily;

    public String getAltitude() {
        return altitude;
    }

    /**
     * Returns the list itself, so changes a caller makes to it alter this bean.
     */
    public List<HeWeatherDetail> getDaily() {
        return daily;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconCode() {
        return iconCode;
    }

    public String getPressure() {
        return pressure;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getTemp() {
        return temp;
    }

    public String getTempMax() {
        return tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setDaily(List<HeWeatherDetail> daily) {
        this.daily = daily;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconCode(String iconCode) {
        this.iconCode = iconCode;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTempMax(String tempMax) {
        this.tempMax = tempMax;
    }

    public void setTempMin(String tempMin) {
        this.tempMin = tempMin;
    }

    public void setUvIndex(String uvIndex) {
        this.uvIndex = uvIndex;
    }

    @Override
    public String toString() {
        // Daily entries print through HeWeatherDetail.toString, because List.toString calls
        // toString on each element.
        return "HeWeatherBean{" +
                "temp='" + temp + '\'' +
                ", tempMin='" + tempMin + '\'' +
                ", tempMax='" + tempMax + '\'' +
                ", icon='" + icon + '\'' +
                ", iconCode='" + iconCode + '\'' +
                ", pressure='" + pressure + '\'' +
                ", uvIndex='" + uvIndex + '\'' +
                ", altitude='" + altitude + '\'' +
                ", sunrise='" + sunrise + '\'' +
                ", sunset='" + sunset + '\'' +
                ", humidity='" + humidity + '\'' +
                ", daily=" + daily +
                '}';
    }

    /**
     * This is a non-static inner class, so every instance is tied to an enclosing HeWeatherBean,
     * and creating one directly needs an outer instance, as in bean.new HeWeatherDetail().
     */
    public class HeWeatherDetail{

        private String date;
        private int tempMin;
        private int tempMax;
        /**
         * Only the values 1, 2 and 3 have their own case in the two switches below; 0, which an
         * unset icon holds, and every other value fall to the default.
         */
        private int icon;
        /**
         * iconCode is kept only as data; neither icon switch reads it.
         */
        private String iconCode;
        private String pressure;
        private String uvIndex;
        private String sunrise;
        private String sunset;
        private String humidity;

        public String getDate() {
            return date;
        }

        public String getHumidity() {
            return humidity;
        }

        public int getIcon() {
            return icon;
        }

        public String getIconCode() {
            return iconCode;
        }

        public String getPressure() {
            return pressure;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public int getTempMax() {
            return tempMax;
        }

        public int getTempMin() {
            return tempMin;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        /**
         * Maps icon to a short code: 1 gives "03d", 2 gives "09d" and 3 gives "13d", while any
         * other value, for example 0 or 100, gives "01d".
         */
        public String getWeartherCode(){// 图标
            switch (icon){
                case 1:
                    return "03d";
                case 2:
                    return "09d";
                case 3:
                    return "13d";// 这个显示就是雪
                default:
                    return "01d";
            }
        }

        /**
         * Uses the same cases as getWeartherCode, so for icon 2 the pair is "09d" and "shower
         * rain". A case added to one switch but not the other leaves the two out of step.
         */
        public String getWeatherStr(){
            switch (icon){
                case 1:
                    return "scattered clouds";
                case 2:
                    return "shower rain";
                case 3:
                    return "snow";// 这个显示就是雪
                default:
                    return "clear sky";
            }
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setIconCode(String iconCode) {
            this.iconCode = iconCode;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }

        public void setTempMax(int tempMax) {
            this.tempMax = tempMax;
        }

        public void setTempMin(int tempMin) {
            this.tempMin = tempMin;
        }

        public void setUvIndex(String uvIndex) {
            this.uvIndex = uvIndex;
        }

        /**
         * Temperatures and icon print without quotes because they are ints, while the String
         * fields are quoted.
         */
        @Override
        public String toString() {
            return "HeWeatherDetail{" +
                    "date='" + date + '\'' +
                    ", tempMin=" + tempMin +
                    ", tempMax=" + tempMax +
                    ", icon=" + icon +
                    ", iconCode='" + iconCode + '\'' +
                    ", pressure='" + pressure + '\'' +
                    ", uvIndex='" + uvIndex + '\'' +
                    ", sunrise='" + sunrise + '\'' +
                    ", sunset='" + sunset + '\'' +
                    ", humidity='" + humidity + '\'' +
                    '}';
        }
    }
}
