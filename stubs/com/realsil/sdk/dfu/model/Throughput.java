// Stand-in for the unserved Realtek (com.realsil) SDK: the speed of a transfer.
package com.realsil.sdk.dfu.model;

/**
 * Bytes sent and the time taken, in milliseconds.
 */
public class Throughput {
    private final long bytes;
    private final long millis;

    public Throughput(long bytes, long millis) {
        this.bytes = bytes;
        this.millis = millis;
    }
}
