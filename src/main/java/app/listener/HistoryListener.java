package app.listener;

import app.health.model.BloodPressureInfo;
import health.HistoryEntry;

import java.util.List;

/**
 * Installed through CommandSender.setMetadata as the packet handler's motion listener.
 */
public interface HistoryListener {

    void onEntries(List<HistoryEntry> entries);

    void onEnabled(boolean enabled);

    void onDetail(BloodPressureInfo info);

    void onRange(int start, int end);
}
