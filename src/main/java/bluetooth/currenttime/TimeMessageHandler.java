/*
 * A handler that unpacks message code 4 into a timestamp and a reason and passes them to the
 * service's handleTimeChanged; it ignores all other codes.
 */
package bluetooth.currenttime;

import android.os.Handler;
import android.os.Message;

class TimeMessageHandler extends Handler {

    final CurrentTimeService service;

    TimeMessageHandler(final CurrentTimeService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {

        // Message 4: system time changed.
        if (message.what == 4) {

            // obj must hold a boxed Long, or this cast throws.
            final long timestamp = (Long) message.obj;
            final int reason = message.arg1;

            service.handleTimeChanged(timestamp, reason);
        }
    }
}
