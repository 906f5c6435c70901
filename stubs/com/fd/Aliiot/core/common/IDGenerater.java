// Stand-in for the unserved Aliyun IoT (com.fd.Aliiot) SDK: ids for messages sent to the cloud.
package com.fd.Aliiot.core.common;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out message ids, counting up from 1 within the process.
 */
public final class IDGenerater {
    private static final AtomicLong NEXT = new AtomicLong(1);

    private IDGenerater() {
    }

    public static String generateId() {
        return String.valueOf(NEXT.getAndIncrement());
    }
}
