/*
 * Computes the initial compass bearing in degrees, from 0 to 360, from one latitude/longitude
 * point to another; for example (0,0) to (0,1) gives 90, due east, and a raw result of -90 becomes
 * 270.
 */
package app.util;

public class GeoUtils {

    public static double calculateBearing(double lat1, double lon1, double lat2, double lon2) {
        lat1 = lat1 * Math.PI / 180;
        lon1 = lon1 * Math.PI / 180;
        lat2 = lat2 * Math.PI / 180;
        lon2 = lon2 * Math.PI / 180;

        double y = Math.sin(lon2 - lon1);
        double x = Math.cos(lat1) * Math.tan(lat2) - Math.sin(lat1)
                * Math.cos(lon2 - lon1);
        double bearing = Math.atan2(y, x);

        // radians to degrees
        bearing = bearing * 57.29577951308232;
        if (bearing < 0) {
            bearing = 360 + bearing;
        }
        return bearing;
    }
}
