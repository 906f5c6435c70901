package bluetooth.currenttime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTimeZone;

//=============================================================================
// Detects changes to system date or timezone:
//=============================================================================

class TimeChangeObserver {

    private Context context = null;                 // Context registered with at construction.
    TimeChangeListener listener = null;             // Client-supplied handler for time/date changes.

    private final Timer timer = new Timer("DefaultTimeChangeObserver Timer");
    private final BroadcastReceiver receiver;
    private TimerTask pendingTask;


    //=========================================================================
    // Constructor
    //=========================================================================
    TimeChangeObserver(final Context context, final TimeChangeListener listener) {
        // The receiver, context and listener are all assigned before registerReceiver.
        // Registration uses the context, and a broadcast can reach the listener right after it.
        this.receiver = new TimeChangeReceiver(this);
        this.context = context;
        this.listener = listener;
        registerReceiver();
    }

    //=========================================================================
    // Cancels the last pending observer task, which in this case
    // is an upcoming daylight savings transition, if there is one.
    //=========================================================================

    final boolean cancelPendingTask() {
        // Returns true whenever a task has been scheduled, even one that already ran or was
        // cancelled, because pendingTask is never cleared.
        final TimerTask task = pendingTask;
        if (task != null) {
            task.cancel();
            return true;
        }
        return false;
    }

    //=========================================================================
    // Enables notification of daylight savings transitions.
    //=========================================================================

    final void scheduleNextTransition() {

        final TimeZone timezone = TimeZone.getDefault();

        // Nothing to schedule if the time zone has no daylight saving time.

        if (timezone.useDaylightTime() == false)
            return;

        // Schedule a timed notification for the next DST transition:

        final long now = System.currentTimeMillis();
        final DateTimeZone zone = DateTimeZone.forTimeZone(timezone);
        // The result of B(now) is used as the fire time of the next task.
        final long nextDSTTransition = zone.nextTransition(now);
        final Date date = new Date(nextDSTTransition);

        // Error condition: aborts task scheduling.
        if (date.getTime() < 0) {
            // Returning here leaves the previous pendingTask in place.
            return;
        }

        // Schedule the task, and cache it in case we need
        // to stop notifications later on.

        pendingTask = new TimeChangeTask(this);
        // java.util.Timer runs a task whose date has already passed right away, on this Timer's
        // single thread. A cancelled TimerTask cannot be scheduled again, so each scheduling
        // builds a new TimeChangeTask.
        timer.schedule(pendingTask, date);
    }

    //=========================================================================
    // Register this as a receiver for time/date changes. Called from
    // the constructor.
    //=========================================================================

    private final void registerReceiver() {

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(receiver, filter);

        // In addition to receiving time/date changes, schedule a time change
        // notification for the next DST transition.

        scheduleNextTransition();
    }

}
