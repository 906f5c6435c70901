/*
 * Receives realtime training info, batched training info and lists of timeout items;
 * CommandSender.sync installs it as the handler's calorie listener.
 */
package app.listener;

import model.TimeoutItem;
import app.health.model.TrainingInfo;
import app.health.model.TrainingRealtimeInfo;

import java.util.List;

public interface SyncListener {

    void onSync(TrainingRealtimeInfo info);

    void onSyncBatch(TrainingInfo info);

    void onSyncList(List<TimeoutItem> items);
}
