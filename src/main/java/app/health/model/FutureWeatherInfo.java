/*
 * Wraps a forecast as a list of FutureWeatherItem entries, each holding a weather code and a low
 * and a high temperature. The outer object only keeps the list handed to its constructor and
 * returns that same list from getFuture.
 */
package app.health.model;

import java.util.List;

public class FutureWeatherInfo {
    private List<FutureWeatherItem> future;

    public FutureWeatherInfo(List<FutureWeatherItem> future) {
        this.future = future;
    }

    public List<FutureWeatherItem> getFuture() {
        return future;
    }

    @Override
    public String toString() {
        return "CRPFutureWeatherInfo{" +
                "future=" + future +
                '}';
    }

    /**
     * Static nested, so items can be built on their own before being gathered into the list. The
     * no-argument constructor leaves the code and both temperatures at 0.
     */
    public static class FutureWeatherItem {
        /**
         * 天气代码
         */
        private int weatherCode;
        /**
         * 最低温度
         */
        private int minTemperature;
        /**
         * 最高温度
         */
        private int maxTemperature;

        /**
         * The argument order is code, low, high; passing the last two the other way round swaps
         * what the two temperature getters return.
         */
        public FutureWeatherItem(int weatherCode, int minTemperature, int maxTemperature) {
            this.weatherCode = weatherCode;
            this.minTemperature = minTemperature;
            this.maxTemperature = maxTemperature;
        }

        public int getMaxTemperature() {
            return maxTemperature;
        }

        public int getMinTemperature() {
            return minTemperature;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public FutureWeatherItem() {
        }

    }
}
