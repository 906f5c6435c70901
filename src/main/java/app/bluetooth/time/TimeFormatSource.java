/*
 * Exposes the package-private manager singleton to other packages through the BleServiceProvider
 * interface.
 */
package app.bluetooth.time;

import android.content.Context;
import app.bluetooth.gatt.BleServiceProvider;

public class TimeFormatSource {

    public final static BleServiceProvider getTimeFormatManager(Context context) {
        return TimeFormatManager.getInstance(context);
    }

}
