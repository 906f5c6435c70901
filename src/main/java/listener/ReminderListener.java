/*
 * Callbacks for reminder replies: the full item list, one item, a count or index, a change to one
 * typed slot, the drink reminder state and period, and clearing.
 */
package listener;

import model.ItemInfo;
import model.ReminderInfo;
import app.health.model.DrinkWaterPeriodInfo;

import java.util.List;

/**
 * Installed through setPacketListener as the metrics listener; that call writes no command bytes
 * itself.
 */
public interface ReminderListener {

    void onCleared();

    void onItemChanged(ItemInfo.Type type, int index);

    void onItems(List<ItemInfo> items);

    void onDrinkReminder(ReminderInfo reminder);

    void onCount(int count);

    void onItem(ItemInfo info);

    void onIndex(int index);

    void onDrinkPeriod(DrinkWaterPeriodInfo info);
}
