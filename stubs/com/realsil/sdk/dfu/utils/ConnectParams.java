// Stand-in for the unserved Realtek (com.realsil) SDK: how to connect to the target.
package com.realsil.sdk.dfu.utils;

/**
 * The target's address and how many times a failed connection is retried.
 */
public final class ConnectParams {
    private final String address;
    private final int reconnectTimes;

    private ConnectParams(Builder builder) {
        this.address = builder.address;
        this.reconnectTimes = builder.reconnectTimes;
    }

    public String getAddress() {
        return address;
    }

    public int getReconnectTimes() {
        return reconnectTimes;
    }

    /**
     * Builds the parameters; no retries by default.
     */
    public static final class Builder {
        private String address;
        private int reconnectTimes;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder reconnectTimes(int reconnectTimes) {
            this.reconnectTimes = reconnectTimes;
            return this;
        }

        public ConnectParams build() {
            return new ConnectParams(this);
        }
    }
}
