/*
 * Handler bound to the constructing thread's Looper, carrying settings-observer callbacks for the
 * manager.
 */
package app.bluetooth.time;

import android.os.Handler;

class TimeHandler
        extends Handler
{
    final TimeFormatManager owner;

    TimeHandler(TimeFormatManager phonebookManager)
    {
        super();
        owner = phonebookManager;
    }
}
