/*
 * Reports whether the device has a working network connection, whether it is on Wi-Fi, whether
 * Wi-Fi is switched on and whether the GPS location provider is enabled. Each check asks the
 * matching system service at call time, and no state is kept.
 */
package app.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.cylalia.lib_core.MyApp;

public class ConnectivityUtils {
    /**
     * 判断网络是否已经连接
     */
    public static boolean isNetworkConnected(Context context) {
        // Any exception while reading the service is printed and treated as not connected.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager
                        .getActiveNetworkInfo();
                // Requires an active network that reports both isConnected and the CONNECTED
                // state; having no active network means false.
                return networkInfo != null
                        && networkInfo.isConnected()
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断GPS是否已经打开
     */
    public static boolean isGpsEnabled() {
        // Uses the application singleton rather than a passed Context, so it needs no caller
        // context.
        MyApp app = MyApp.getInstance();
        LocationManager locationManager = ((LocationManager) app
                .getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE));
        // "gps" is the name of the satellite location provider, the same string as
        // LocationManager.GPS_PROVIDER.
        String provider = "gps";
        return locationManager.isProviderEnabled(provider);
    }
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Only the Wi-Fi network info is read, so a connected mobile network on its own gives
            // false.
            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                return wifiNetworkInfo.isConnected();
            }
        }
        return false;
    }
    public static boolean isWifiEnabled(Context context)
    {
        // Reports whether Wi-Fi is switched on, even when no network has been joined.
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }
}
