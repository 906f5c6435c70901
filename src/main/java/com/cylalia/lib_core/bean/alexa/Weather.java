/*
 * Builds the top-level weather message: unPack writes the two titles, temperature unit and day,
 * then appends the DayWeather record and every DailyWeather record in list order. Layout is a
 * one-byte count and bytes for mainTitle, the same for subTitle, one byte each for tempUnit and
 * weatherDay, then the nested records, which carry their own length prefixes.
 */
package com.cylalia.lib_core.bean.alexa;

import java.util.List;

import app.util.LogWriter;

public class Weather {

    /**
     * Log tag for the length traces written during unPack.
     */
    private String TAG = "Weather";

    private String mainTitle;
    private String subTitle;
    private int tempUnit;
    private int weatherDay;
    private DayWeather dayWeather;
    private List<DailyWeather> dailyWeathers;

    public List<DailyWeather> getDailyWeathers() {
        return dailyWeathers;
    }

    public DayWeather getDayWeather() {
        return dayWeather;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public int getWeatherDay() {
        return weatherDay;
    }

    public void setDailyWeathers(List<DailyWeather> dailyWeathers) {
        this.dailyWeathers = dailyWeathers;
    }

    public void setDayWeather(DayWeather dayWeather) {
        this.dayWeather = dayWeather;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setWeatherDay(int weatherDay) {
        this.weatherDay = weatherDay;
    }

    @Override
    public String toString() {
        return "Weather{" +
                "mainTitle='" + mainTitle + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", tempUnit=" + tempUnit +
                ", weatherDay=" + weatherDay +
                ", dayWeather=" + dayWeather +
                ", dailyWeathers=" + dailyWeathers +
                '}';
    }

    /**
     * mainTitle and subTitle must be non-null; dayWeather and dailyWeathers may be null, and then
     * they add no bytes.
     */
    public byte[] unPack(){
        byte[] data;
        int len1;
        int len2;
        int len3;
        int len4;

        byte[] mainTitleData = mainTitle.getBytes();
        byte[] subTitleData = subTitle.getBytes();

        len1 = mainTitleData.length;
        len2 = subTitleData.length;
        len3 = 0;
        len4 = 0;

        byte[] dayWeatherData = null;
        if(dayWeather != null) {
            dayWeatherData = dayWeather.unPack();
            len3 = dayWeatherData.length;
        }

        // This pass only measures; each item is packed again in the copy loop below, so the sizes
        // match only while its fields stay unchanged between the two passes.
        if(dailyWeathers != null) {
            for (DailyWeather item : dailyWeathers) {
                len4 += item.unPack().length;
            }
        }

        // Four fixed bytes are the two title counts, tempUnit and weatherDay, each kept to its low
        // 8 bits.
        data =  new byte[len1 + len2 + len3 + len4 + 4];

        data[0] = (byte)(len1 & 0xFF);
        System.arraycopy(mainTitleData,0,data,1,len1);
        data[len1 + 1] = (byte)(len2 & 0xFF);
        System.arraycopy(subTitleData,0,data,len1 + 2,len2);

        // With mainTitle "Home" (4 bytes) and subTitle "Today" (5), tempUnit sits at 11,
        // weatherDay at 12, and the day record starts at 13.
        data[len1 + len2 + 2] = (byte)(tempUnit & 0xFF);
        data[len1 + len2 + 3] = (byte)(weatherDay & 0xFF);

        if(len3 > 0) {
            System.arraycopy(dayWeatherData,0,data,len1 + len2 + 4,len3);
        }

        LogWriter.logTaggedSimple(TAG,"len1 = " + len1 + "len2 = " + len2 + "len3 = " + len3);

        if(len4 > 0) {
            // Daily records follow the day record directly, or start at its slot when dayWeather
            // is null and len3 is zero.
            int startPoint = len1 + len2 + len3 + 4;
            for (DailyWeather item : dailyWeathers)
            {
                byte[] dailyData = item.unPack();
                System.arraycopy(dailyData,0,data,startPoint,dailyData.length);
                startPoint += dailyData.length;
                LogWriter.logTaggedSimple(TAG,"len4 = " + dailyData.length);
            }
        }

        return data;
    }
}
