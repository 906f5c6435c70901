package bluetooth.currenttime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeChangeReceiver extends BroadcastReceiver {

    final TimeChangeObserver observer;

    TimeChangeReceiver(final TimeChangeObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Map the broadcast action to an adjust reason code and
        // forward it to the listener.

        final String action = intent.getAction();

        final int reason;
        // Any other action maps to 0.
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(action))
            reason = 5;
        else if (Intent.ACTION_TIME_CHANGED.equals(action))
            reason = 1;
        else
            reason = 0;

        // Cancel previous observer schedule, and
        // re-schedule notifications for FUTURE daylight savings times
        // based on the new time zone or date.

        observer.cancelPendingTask();
        // Cancelling and then rescheduling keeps a single transition task pending, based on the
        // new zone or clock.
        observer.scheduleNextTransition();

        // The timestamp is taken after rescheduling, when the broadcast is handled.
        final long timestamp = System.currentTimeMillis();
        observer.listener.onTimeChanged(timestamp, reason);
    }
}
