// Stand-in for the unserved Realtek (com.realsil) SDK: the core library's settings.
package com.realsil.sdk.core;

/**
 * Whether the library runs in debug mode, whether it prints its log, and the log tag.
 */
public final class RtkConfigure {
    private final boolean debugEnabled;
    private final boolean printLog;
    private final String logTag;

    private RtkConfigure(Builder builder) {
        this.debugEnabled = builder.debugEnabled;
        this.printLog = builder.printLog;
        this.logTag = builder.logTag;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public String getLogTag() {
        return logTag;
    }

    /**
     * Builds the settings; by default nothing is printed and the tag is "Realtek".
     */
    public static final class Builder {
        private boolean debugEnabled;
        private boolean printLog;
        private String logTag = "Realtek";

        public Builder debugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder printLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        public Builder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public RtkConfigure build() {
            return new RtkConfigure(this);
        }
    }
}
