package bluetooth.currenttime;

import android.content.Context;

import app.bluetooth.gatt.BleServiceProvider;

//
// Container class for TimeService - creates the Service to be
// passed to Bluetooth GATT Server.
//

public class TimeServiceProvider {

    //=========================================================================
    // Create the TimeService to be registered with
    // Bluetooth GATT Server.
    //=========================================================================
    static public final BleServiceProvider provideTimeService(final Context context) {
        // Each call builds a new service through CurrentTimeService.createService, and the caller
        // registers it with the GATT server.
        return CurrentTimeService.createService(context);
    }
}
