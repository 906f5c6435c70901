// Stand-in for the unserved Tuya Alexa (AVS) device library: its log channel.
package com.tuya.api;

/**
 * Hands the library's log lines to the listener set by the app, once init has run.
 */
public final class LogJniApi {
    public static final LogJniApi INSTANCE = new LogJniApi();

    private LogListener listener;
    private boolean initialized;

    private LogJniApi() {
    }

    public void setLogListener(LogListener listener) {
        this.listener = listener;
    }

    public void init() {
        initialized = true;
        log("log init");
    }

    void log(String line) {
        LogListener current = listener;
        if (initialized && current != null) {
            current.logCallBack(line);
        }
    }

    /**
     * Receives one log line.
     */
    public interface LogListener {
        void logCallBack(String line);
    }
}
