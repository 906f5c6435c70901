/*
 * Receives a status, readiness, blood-oxygen history lists, a single blood-oxygen reading and
 * RSSI; CommandSender installs it as the packet handler's pulse listener.
 */
package app.listener;

import app.health.model.BloodOxygenInfo;
import app.health.model.HistoryBloodOxygenInfo;

import java.util.List;

public interface DeviceListener {

    void onStatus(int status);

    void onReady(boolean ready);

    void onServicesDiscovered(List<HistoryBloodOxygenInfo> infos);

    void onReadResult(BloodOxygenInfo info);

    void onRssi(int rssi);
}
