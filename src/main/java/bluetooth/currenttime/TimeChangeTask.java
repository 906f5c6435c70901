/*
 * A timer task that, when it fires, reports a time change to the observer's listener with the
 * current clock time and reason code 9.
 */
package bluetooth.currenttime;

import java.util.TimerTask;

class TimeChangeTask extends TimerTask {

    final TimeChangeObserver observer;

    TimeChangeTask(final TimeChangeObserver observer) {
        super();
        this.observer = observer;
    }

    //-------------------------------------------------------------------------

    @Override
    public void run() {
        final long timestamp = System.currentTimeMillis();
        observer.listener.onTimeChanged(timestamp, 9);
    }

}
