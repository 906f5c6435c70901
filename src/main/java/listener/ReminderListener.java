package listener;

import java.util.List;

import app.health.model.DrinkWaterPeriodInfo;
import model.ItemInfo;
import model.ReminderInfo;

/**
 * Reminders stored on the mode-8 watch: the list and its items, their count and index, changes,
 * the drink-water reminder and its period.
 */
public interface ReminderListener {
    void onCleared();

    void onItemChanged(ItemInfo.Type type, int index);

    void onItems(List<ItemInfo> list);

    void onDrinkReminder(ReminderInfo reminderInfo);

    void onCount(int count);

    void onItem(ItemInfo itemInfo);

    void onIndex(int index);

    void onDrinkPeriod(DrinkWaterPeriodInfo periodInfo);
}
