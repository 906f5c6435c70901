/*
 * Builds an identifier for this device by putting a shared prefix before the first identifier it
 * can find. buildDeviceId tries, in order, the passed Bluetooth address, the Wi-Fi MAC address,
 * the Android ID or telephony device ID from getDeviceId, and then the Bluetooth adapter's own
 * address. It returns null when all of them are empty.
 */
package app.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.atk.ota.PermissionJumper;

public class DeviceIdUtils {
    //默认的前缀
    public static String prefix = "001";

    public static String getDeviceId(FragmentActivity activity, Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String androidId = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q on, the ANDROID_ID setting is read, and no phone-state permission
                // is involved.
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                    // The permission request does not wait for an answer, so getDeviceId below may
                    // run before it is granted; any exception it throws is logged in the catch and
                    // null is returned.
                    PermissionJumper.getInstance().requestPermissionsWithRationale(activity, null, permissions);
                }
                androidId = tm.getDeviceId();
            }
            return androidId;
        } catch (Exception ex) {
            ex.printStackTrace();

            LogWriter.logTaggedSource(DeviceIdUtils.class.getSimpleName(), "getAndroidId error:" + ex.getMessage());
        }
        return null;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBluetoothAddress() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        return btAdapter.getAddress();
    }

    public static String buildDeviceId(FragmentActivity activity, Context context, String btAddress) {
        if (!TextUtils.isEmpty(btAddress)) {
            // A non-empty passed address wins at once: "AA:BB:CC:DD:EE:FF" gives
            // "001AA:BB:CC:DD:EE:FF" with the default prefix.
            return prefix + btAddress;
        }
        //获取WiFi的MAC地址
        String wifiMacAddress = getWifiMacAddress(context);
        if (!TextUtils.isEmpty(wifiMacAddress)) {
            return prefix + wifiMacAddress;
        }

        String androidId = getDeviceId(activity, context);
        if (!TextUtils.isEmpty(androidId)) {
            return prefix + androidId;
        }
        // The last source is the local adapter's own address, which replaces the empty argument.
        btAddress = getBluetoothAddress();
        if (!TextUtils.isEmpty(btAddress)) {
            return prefix + btAddress;
        }
        return null;
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();

        String addr = wifiInfo.getMacAddress();
        // A reading of 02:00:00:00:00:00 counts as no address, so buildDeviceId moves on to the
        // next source.
        if ("02:00:00:00:00:00".equals(addr)) {
            return null;
        }
        return addr;
    }
}
