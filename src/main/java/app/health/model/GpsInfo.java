/*
 * Bundles one GPS capture: a timestamp and an ordered list of latitude and longitude points. Both
 * classes are set only through constructors and have no getters, so their data can be read only
 * through toString.
 */
package app.health.model;

import java.util.List;

public class GpsInfo {
    /**
     * GPS采集时间戳
     */
    private long time;
    /**
     * GPS信息列表
     */
    private List<GpsLocation> locationList;

    public GpsInfo(long time, List<GpsLocation> locationList) {
        this.time = time;
        this.locationList = locationList;
    }

    @Override
    public String toString() {
        return "CRPGpsInfo{" +
                "time=" + time +
                ", locationList=" + locationList +
                '}';
    }

    /**
     * Each point holds two doubles, latitude first and longitude second, in the same order as the
     * constructor's arguments.
     */
    public static class GpsLocation {
        /**
         * 纬向坐标
         */
        private double latitude;
        /**
         * 经向坐标
         */
        private double longitude;

        public GpsLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "Location{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }
}
