package app.listener;

import health.ActivityInfo;
import health.ActivityRecord;
import app.health.model.DrinkWaterPeriodInfo;

import java.util.List;

/**
 * Installed through sendHandshake as the metrics listener; that call writes no command bytes
 * itself.
 */
public interface PacketListener {

    void onStart();

    void onItem(ActivityInfo.Item item, int index);

    void onList(List<ActivityInfo> items);

    void onRecord(ActivityRecord record);

    void onCount(int count);

    void onSingle(ActivityInfo info);

    void onIndex(int index);

    void onHeader(DrinkWaterPeriodInfo info);
}
