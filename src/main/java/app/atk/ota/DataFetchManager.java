package app.atk.ota;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Answers the pedometer watch when it says new data is ready: steps, sleep and heart rate are
 * queried on the pedometer channel, the week's steps and the sleep details are synced day by day
 * through HealthSync, and the sport list is today's records.
 */
public class DataFetchManager {

    private static volatile DataFetchManager instance;

    public static DataFetchManager getInstance() {
        if (instance == null) {
            synchronized (DataFetchManager.class) {
                if (instance == null) {
                    instance = new DataFetchManager();
                }
            }
        }
        return instance;
    }

    public void fetchSteps() {
        PedometerCommands.getInstance().requestStepDetails();
    }

    public void fetchSleep() {
        PedometerCommands.getInstance().requestSleepDetails();
    }

    public void fetchHeart() {
        PedometerCommands.getInstance().requestHeartRateDetails();
    }

    public void fetchWeek() {
        HealthSync.getInstance().syncWeekData();
    }

    public void fetchSleepDetails() {
        HealthSync.getInstance().syncSleepData();
    }

    /**
     * The record query takes its date after a comma, as in "GET,18,2024-05-01".
     */
    public void fetchSportList() {
        PedometerCommands.getInstance().queryRecordByDate("," + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
    }
}
