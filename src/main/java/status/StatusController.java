/*
 * One instance per process is created lazily from the application context. Its override of e()
 * acts only on the connected state. It then reads the phone's battery from the sticky battery
 * broadcast and passes the status line to h(), logging any runtime failure instead of throwing it.
 */
package status;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mediatek.wearable.d_2;
import com.mediatek.wearable.r_2;

import app.util.LogWriter;

/**
 * The phone-status channel of the MediaTek watch link (watch modes 2 and 6): once the link is up
 * the watch gets the phone's battery as "STATUS &lt;level&gt; &lt;charging 0|1&gt; ".
 */
public class StatusController extends d_2 {
    private static StatusController instance;

    private final Context context;

    private StatusController(Context context) {
        super("StatusController", 6);
        // Keeping the application context means the singleton never holds on to the activity that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized StatusController getInstance(Context context) {
        if (instance == null) {
            instance = new StatusController(context);
        }
        return instance;
    }

    @Override
    public void e(int state) {
        if (state != r_2.STATE_CONNECTED) {
            return;
        }
        // A null receiver registers nothing and returns the last sticky battery broadcast, or null
        // when there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // The level is scaled to a percentage, so level 45 of scale 50 gives 90; a scale of 0 is
        // raised to 1 so the division cannot fail. Any plug type counts as charging (1).
        int scale = Math.max(battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100), 1);
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        try {
            h("STATUS " + (level * 100 / scale) + " " + (plugged != 0 ? 1 : 0) + " ", null, false, false, 0);
        } catch (RuntimeException e) {
            LogWriter.logInfo("status not sent: " + e.getMessage());
        }
    }
}
