/*
 * Synchronises step, sleep and heart-rate data for a list of days, sending one date request per
 * day and counting replies. Each sync method rebuilds the list, sets its counter to the list size
 * and sends the requests; the matching on...Data method counts down and, at zero, calls the
 * listener and raises synDataProgress to 1, 2 or 3. Each stage accepts replies only while progress
 * is below its own value, so the stages run in the order steps, sleep, heart. After heart data
 * completes, weekSyncing shortens later lists from 7 days to 3 until clearSyncing. A separate
 * pendingAck counter posts "receive_data_success" when it drains.
 */
package app.atk.ota;

import android.content.Context;

import com.cylalia.lib_core.MyApp;

import app.device.WatchBleManager;
import app.util.DateUtils;
import app.util.LogWriter;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthSync {
    private static volatile HealthSync instance;

    private Context context;
    private List<String> dates;
    private int stepNumber;
    private int sleepNumber;
    private int heartNumber;
    private int pendingAck;
    private int synDataProgress;
    private boolean weekSyncing;
    private boolean syncing;
    private HealthSyncListener listener;

    private HealthSync() {
        context = MyApp.getInstance().getApplicationContext();
        dates = new ArrayList<>();
    }

    public static HealthSync getInstance() {
        if (instance == null) {
            synchronized (HealthSync.class) {
                if (instance == null) {
                    instance = new HealthSync();
                }
            }
        }
        return instance;
    }

    // Today plus the previous 6 days, or only 2 once the week has been synced
    private void buildDateList() {
        LogWriter.logTaggedSource(this.getClass().getSimpleName(), "isSynWeekData = " + weekSyncing);
        dates.clear();
        dates.add(DateUtils.formatAsDate(new Date()));
        // 1 + 6 = 7 entries normally, or 1 + 2 = 3 once weekSyncing is set.
        int days = weekSyncing ? 2 : 6;
        for (int i = 1; i <= days; i++) {
            String date = DateUtils.formatDayOffsetFromNow(-i, "yyyy-MM-dd");
            dates.add(date);
        }
    }

    /**
     * Modes 9 and 10 send requests through the ack manager; every other mode uses the watch
     * helper.
     */
    private boolean isNewDevice() {
        int mode = WatchBleManager.getInstance().getWatchMode();
        int targetMode = 9;
        int altMode = 10;
        return mode == targetMode || mode == altMode;
    }

    public void resetCounters() {
        stepNumber = 0;
        sleepNumber = 0;
        heartNumber = 0;
        pendingAck = 0;
        synDataProgress = 0;
    }

    public int getSynDataProgress() {
        return synDataProgress;
    }

    public boolean isSyncing() {
        return syncing;
    }

    /**
     * Completing heart data ends the whole cycle: progress becomes 3, onWeekSynced fires, and the
     * step and sleep counters are zeroed so that late replies for those stages are ignored.
     */
    public void onHeartData() {
        new StringBuilder().append("接收：60% mRequestHeartNumber:").append(heartNumber).append("; synDataProgress:").append(synDataProgress);
        LogWriter.logClassTagged(this.getClass(), "进度60%:receiveHeartData = " + heartNumber);
        if (heartNumber > 0 && listener != null && synDataProgress < 3) {
            heartNumber--;
            if (heartNumber == 0) {
                listener.onHeartSynced();
                setSynDataProgress(3);
                heartNumber = 0;
                listener.onWeekSynced();
                stepNumber = 0;
                sleepNumber = 0;
                if (!weekSyncing) {
                    weekSyncing = true;
                }
            }
        }
    }

    /**
     * Posts the event whenever the counter ends at zero, including on calls where nothing was
     * pending.
     */
    public void onHeartAck() {
        if (pendingAck > 0) {
            pendingAck--;
        }
        if (pendingAck <= 0) {
            EventBus.getDefault().post(new EventMessage("receive_data_success"));
            pendingAck = 0;
        }
    }

    public void onSleepData() {
        new StringBuilder().append("接收：40% mRequestSleepNumber:").append(sleepNumber).append("; synDataProgress:").append(synDataProgress);
        LogWriter.logClassTagged(this.getClass(), "进度40%:receiveSleepData = " + sleepNumber);
        // Sleep replies are accepted while progress is 0 or 1; finishing sets 2, after which step
        // replies are no longer counted either.
        if (sleepNumber > 0 && listener != null && synDataProgress < 2) {
            sleepNumber--;
            if (sleepNumber == 0) {
                listener.onSleepSynced2();
                setSynDataProgress(2);
                sleepNumber = 0;
            }
        }
    }

    public void onStepData() {
        new StringBuilder().append("接收：20% mRequestStepNumber = ").append(stepNumber).append(" ; synDataProgress = ").append(synDataProgress);
        LogWriter.logClassTagged(this.getClass(), "receiveStepData = " + stepNumber + " ; synDataProgress = " + synDataProgress);
        if (stepNumber > 0 && listener != null && synDataProgress < 1) {
            stepNumber--;
            if (stepNumber == 0) {
                listener.onStepSynced();
                setSynDataProgress(1);
                stepNumber = 0;
            }
        }
    }

    public void incrementPendingAck() {
        pendingAck++;
    }

    /**
     * Resets progress but not the per-stage counters; resetCounters clears those.
     */
    public void startSync(boolean syncing) {
        this.syncing = syncing;
        synDataProgress = 0;
    }

    public void setSynDataProgress(int synDataProgress) {
        this.synDataProgress = synDataProgress;
    }

    public void syncHeartData() {
        buildDateList();
        heartNumber = dates.size();
        for (String date : dates) {
            if (isNewDevice()) {
                WatchBleManager.getInstance().getAckManager().sendDateOne(DateUtils.parseDateToSeconds(date));
            } else {
                WatchBleManager.getInstance().getWatchHelper().sendHeartDate(DateUtils.parseDateToSeconds(date));
            }
        }
    }

    /**
     * Each request uses the day before the listed date, so the entry for today asks for
     * yesterday's timestamp.
     */
    public void syncSleepData() {
        buildDateList();
        sleepNumber = dates.size();
        for (String date : dates) {
            int offset = -1;
            String adjustedDate = DateUtils.addDaysToFormatted(offset, date, "yyyy-MM-dd");
            long timestamp = DateUtils.parseDateToSeconds(adjustedDate);
            if (isNewDevice()) {
                WatchBleManager.getInstance().getAckManager().sendDateZero(timestamp);
            } else {
                WatchBleManager.getInstance().getWatchHelper().sendSleepDate(timestamp);
            }
        }
    }

    /**
     * Fills the step counter that onStepData counts down.
     */
    public void syncWeekData() {
        buildDateList();
        LogWriter.logTaggedSource(this.getClass().getSimpleName(), "mWeekDate =" + dates.toString());
        stepNumber = dates.size();
        for (String date : dates) {
            if (isNewDevice()) {
                WatchBleManager.getInstance().getAckManager().sendDateTime(DateUtils.parseDateToSeconds(date));
            } else {
                WatchBleManager.getInstance().getWatchHelper().sendStepDate(DateUtils.parseDateToSeconds(date));
            }
        }
    }

    /**
     * Restores the 7-day list for the next sync; the syncing flag is left unchanged.
     */
    public void clearSyncing() {
        weekSyncing = false;
    }

    public void setOnSynDataListener(HealthSyncListener listener) {
        this.listener = listener;
    }

    public interface HealthSyncListener {
        void onStepSynced();

        void onSleepSynced2();

        void onHeartSynced();

        void onWeekSynced();
    }
}
