package bluetooth.currenttime;

import android.os.Message;

//=============================================================================
// Listens for system time changes and posts them to the time service's
// message handler while a client is subscribed to notifications.
//=============================================================================
class TimeChangeNotifier implements TimeChangeListener {

    /**
     * The service's notifiable flag decides whether changes are forwarded, and its messageHandler
     * receives them.
     */
    final CurrentTimeService service;

    TimeChangeNotifier(final CurrentTimeService service) {
        this.service = service;
    }

    //-------------------------------------------------------------------------
    @Override
    public void onTimeChanged(final long timestamp, final int reason) {
        new StringBuilder("onTimeChanged: time = ").append(timestamp).append(", adjustReason = ").append(reason);

        // Only forward the change while a client has notifications enabled.

        if (service.notifiable) {
            // Callers run on a broadcast or Timer thread, and the message moves the work to the
            // handler's thread. The what value 4 must match TimeMessageHandler, and obj is a boxed
            // Long that the handler unboxes.
            final Message message = new Message();
            message.what = 4;
            message.arg1 = reason;
            message.obj = timestamp;
            service.messageHandler.sendMessage(message);
        }
        else
            new StringBuilder("onTimeChanged, mNotifiable = ").append(service.notifiable);
    }
}
