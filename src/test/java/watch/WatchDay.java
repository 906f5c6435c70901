package watch;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the watch: one day of health history as the stand-in watch holds it, in plain
 * numbers (steps per hour, heart readings at minutes of the day, sleep stages), from which it
 * builds its answers to the app's history requests.
 */
public final class WatchDay {
    /** Sleep stages as the watch reports them. */
    public static final int DEEP = 1, LIGHT = 2, AWAKE = 3;

    final LocalDate date;
    final int[] steps = new int[24];
    /** Beats per minute by minute of the day; 0 where the watch took no reading. */
    final int[] heart = new int[24 * 60];
    /** Sleep phases: {start minute of the day, length in minutes, stage}, in the order they happen. */
    final List<int[]> sleep = new ArrayList<>();

    public WatchDay(LocalDate date) {
        this.date = date;
    }

    public WatchDay steps(int hour, int count) {
        steps[hour] = count;
        return this;
    }

    public WatchDay heart(int hour, int minute, int bpm) {
        heart[hour * 60 + minute] = bpm;
        return this;
    }

    public WatchDay sleep(int hour, int minute, int minutes, int stage) {
        sleep.add(new int[]{hour * 60 + minute, minutes, stage});
        return this;
    }

    public int totalSteps() {
        int total = 0;
        for (int count : steps) {
            total += count;
        }
        return total;
    }
}
