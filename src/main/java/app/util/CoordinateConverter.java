/*
 * Converts between the WGS-84, GCJ-02 and BD-09 coordinate systems and measures great-circle
 * distance. wgs84ToGcj02 and gcj02ToWgs84 both apply the offset from delta, adding it in one
 * direction and subtracting it in the other, and only inside the isInChina box. delta evaluates
 * two polynomial-and-sine series around a reference point and scales the results into degrees.
 * toBaiduCoordinates works on a GCJ-02 point alone, and distance is independent of the others.
 */
package app.util;

import com.amap.api.maps.model.LatLng;

/**
 * Map coordinates: GPS fixes are WGS-84, while maps of China (AMap, Google inside China) draw in
 * GCJ-02 and Baidu in BD-09. Points outside China are never shifted.
 */
public class CoordinateConverter {
    /**
     * Radius constants of the scaling in delta.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    /**
     * π·3000/180, the frequency of the small perturbations in toBaiduCoordinates.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** Rough bounding box of China. */
    public static boolean isInChina(double lat, double lon) {
        // Example: a point at lat 51.5, lon -0.1 fails the longitude test and is returned
        // unchanged by both WGS/GCJ conversions.
        return lon >= 72.004 && lon <= 137.8347 && lat >= 0.8293 && lat <= 55.8271;
    }

    /** A WGS-84 point on the GCJ-02 map. */
    public static LatLng transform(LatLng wgs) {
        double[] p = wgs84ToGcj02(wgs.latitude, wgs.longitude);
        // LatLng takes latitude first, matching the order of the returned array.
        return new LatLng(p[0], p[1]);
    }

    /** {latitude, longitude} in GCJ-02 of a WGS-84 point. */
    public static double[] wgs84ToGcj02(double lat, double lon) {
        if (!isInChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double[] d = delta(lat, lon);
        return new double[]{lat + d[0], lon + d[1]};
    }

    /** {latitude, longitude} in WGS-84 of a GCJ-02 point (inverse to within a few metres). */
    public static double[] gcj02ToWgs84(double lat, double lon) {
        if (!isInChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        // The offset is evaluated at the GCJ-02 point instead of the unknown WGS-84 one, so
        // subtracting it only approximately undoes wgs84ToGcj02.
        double[] d = delta(lat, lon);
        return new double[]{lat - d[0], lon - d[1]};
    }

    /** {latitude, longitude} in BD-09 of a GCJ-02 point. */
    public static double[] toBaiduCoordinates(double lat, double lon) {
        // There is no China check here, so every point is shifted. The point is treated as
        // Cartesian (x = lon, y = lat) and turned into a radius and an angle, each with a small
        // perturbation.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        // The perturbed polar form is turned back to x/y, and fixed offsets are added to latitude
        // and longitude.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** Great-circle distance in metres between two Google Maps points. */
    public static double distance(com.google.android.gms.maps.model.LatLng a,
                                  com.google.android.gms.maps.model.LatLng b) {
        double r = 6371000.0;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        // Haversine term. Example: two points one degree of latitude apart give dLat ≈ 0.017453
        // rad and h ≈ 7.615e-5, so the result is 2·6371000·asin(0.0087265) ≈ 111195 m.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Capping at 1 keeps rounding on nearly opposite points from passing asin a value above 1,
        // which would give NaN.
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double[] delta(double lat, double lon) {
        // Both series take the offsets from the reference point longitude 105, latitude 35.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The latitude offset is divided by a radius term that depends on latitude through magic,
        // times π/180, to turn it into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // The longitude offset's radius term also shrinks with cos(latitude), so the same offset
        // gives more degrees of longitude farther north.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
