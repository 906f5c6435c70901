/*
 * Chooses between AMap and Google Maps. useAMap returns false outright when AMap is disabled in
 * config, when no watch is connected and the language is vi or en, or when the connected device's
 * number is one of the four listed. Otherwise it reads the stored useAMap preference, whose
 * default is true for a Chinese or unknown language or when Google Play services is unavailable.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

import app.atk.ota.AppSession;
import app.device.WatchBleManager;
import util.AppConfig2;

public class MapProviderUtils {
    private static boolean isChineseLocale() {
        String lang = MathUtils.getLanguage();
        // A null language counts as Chinese, so the default then favours AMap.
        if (lang == null || lang.equals("zh")) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether AMap should be used instead of Google Maps.
     */
    public static boolean useAMap(Context context){
        if(!AppConfig2.amapEnabled) {
            return false;
        } else {
            if(!WatchBleManager.getInstance().isConnected()){
                String lng = MathUtils.getLanguage();
                if(lng!=null &&(lng.equals("vi")|| lng.equals("en"))){
                    return false;
                }
            }else {
                DeviceAdapterData adapter = AppSession.getInstance().getDeviceAdapter();
                if(adapter!=null){
                    int number = adapter.getNumber();
                    if(number==21051||number==21052||number==21121||number==21111){
                        return false;
                    }
                }
            }

        }
        // For example, language fr, no watch connected and Play services available give a default
        // of false.
        return (boolean) PrefsUtil.getPref(context, "useAMap", isChineseLocale() || !isGooglePlayAvailable(context));

    }

    public static boolean isGooglePlayAvailable(Context context){
        int isAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context);
        return isAvailable == ConnectionResult.SUCCESS;
    }
}
