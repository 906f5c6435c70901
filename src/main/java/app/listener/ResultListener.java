package app.listener;

import app.health.model.HeartRateInfo;
import model.HeartRateItem;
import model.HeartRateRecord;

import java.util.List;

/**
 * Installed through setResultListener as the packet handler's sync listener; onPair also receives
 * the day of the summary.
 */
public interface ResultListener {

    void onResult(int result);

    void onTags(List<HeartRateItem> entries);

    void onValues(List<HeartRateRecord> entries);

    void onTotal(int total);

    void onPair(day.DayOffset day, HeartRateInfo info);

    void onSingleEntry(HeartRateInfo info);
}
