package app.listener;

import health.WriteResult;

/**
 * setWriter hands one instance to both the packet handler and the characteristic command.
 */
public interface WriteListener {

    void onWrite(WriteResult result);

    void onWriteWith(day.DayOffset offset, WriteResult result);
}
