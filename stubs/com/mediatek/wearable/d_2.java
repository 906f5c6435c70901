// Stand-in for a type of the unserved MediaTek wearable SDK, under the shortened name its callers
// use: a controller. Each controller owns one command type; the wearable manager (r_2) hands it the
// link state and the frames of its type, and sends what it writes.
package com.mediatek.wearable;

import java.util.HashSet;

/**
 * A command channel of the watch link: a tag, a command type (b), the receiver tags it claims (d),
 * link state changes (e), received data (g) and sending (h).
 */
public class d_2 {
    private final String tag;
    private final int cmdType;
    private final HashSet<String> receiverTags = new HashSet<>();

    public d_2(String tag, int cmdType) {
        this.tag = tag;
        this.cmdType = cmdType;
    }

    /**
     * The command type of this controller.
     */
    public int b() {
        return cmdType;
    }

    /**
     * The command names this controller claims; other controllers of its type skip them.
     */
    public HashSet<String> d() {
        return receiverTags;
    }

    /**
     * The link state changed (see r_2.r()).
     */
    public void e(int state) {
    }

    /**
     * A frame of this controller's type arrived.
     */
    public void g(byte[] data) {
    }

    /**
     * Sends header and data as one frame of this controller's type. Fails while the link is down.
     */
    public void h(String header, byte[] data, boolean needResponse, boolean showProgress, int priority) {
        r_2.t().send(tag, cmdType, header, data);
    }
}
