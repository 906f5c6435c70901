package app.listener;

import app.health.model.HeartRateInfo;
import health.TagEntry;
import health.ValueEntry;

import java.util.List;

/**
 * Installed through setResultListener as the packet handler's sync listener; onPair also receives
 * a DayRange.
 */
public interface ResultListener {

    void onResult(int result);

    void onTags(List<TagEntry> entries);

    void onValues(List<ValueEntry> entries);

    void onTotal(int total);

    void onPair(day.DayRange range, HeartRateInfo info);

    void onSingleEntry(HeartRateInfo info);
}
