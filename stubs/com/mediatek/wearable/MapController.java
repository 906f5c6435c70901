// Stand-in for the unserved MediaTek wearable SDK: the message-access (SMS) controller, which keeps
// the phone addresses whose messages are forwarded to the watch.
package com.mediatek.wearable;

import java.util.ArrayList;
import java.util.List;

/**
 * The SMS controller and its address list.
 */
public class MapController extends d_2 {
    private static final MapController INSTANCE = new MapController();

    private final List<String> addresses = new ArrayList<>();

    private MapController() {
        super("MAPController", 5);
    }

    public static MapController getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getAddressList() {
        return new ArrayList<>(addresses);
    }

    public synchronized void addAddress(String address) {
        if (address != null && !addresses.contains(address)) {
            addresses.add(address);
        }
    }
}
