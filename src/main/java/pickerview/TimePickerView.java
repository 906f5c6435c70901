/*
 * Keeps one Calendar, chosen, as the single current value, and derives each wheel's rows from it
 * and the start and end bounds. The constructor sets the bounds, clamps chosen into them, hooks
 * every wheel to onTurned, and fills all wheels. Turning a wheel writes the new field into chosen,
 * clamps it again, and refills only the wheels below, because a lower range depends on every field
 * above it. The first array maps wheel rows back to field values.
 */
package pickerview;

import com.cylalia.lib_core.widgets.pickerview.contrarywind.view.WheelView;

import adapter.NumberWheelAdapter;
import app.resources2.ViewIds;
import pickerconfig.PickerConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A date and time picker: year, month, day, hour, minute and second wheels, each shown when its
 * type flag is set. The choice stays within the range (start and end date): the years run from
 * the start year to the end year, and at the first or last year (month, day...) the lower wheels
 * only offer what lies inside the range. Days follow the length of the chosen month. On confirm
 * the listener gets the chosen moment.
 */
public class TimePickerView extends BasePickerView {

    /**
     * Index i here, in wheels and in first is the same level, 0 (year) down to 5 (second); refill
     * depends on this top-down order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[6];
    /**
     * Field value shown on row 0 of each wheel, so row index plus first[level] gives the field
     * value.
     */
    private final int[] first = new int[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar chosen = Calendar.getInstance();

    public TimePickerView(PickerConfig config) {
        super(config);
        int[] ids = {ViewIds.year, ViewIds.month, ViewIds.day, ViewIds.hour, ViewIds.min, ViewIds.second};
        String[] labels = {config.labelYear, config.labelMonth, config.labelDay, config.labelHour,
                config.labelMinute, config.labelSecond};
        start = Calendar.getInstance();
        end = Calendar.getInstance();
        // Both dates are needed for a custom range; otherwise the range runs from 1 January of
        // startYear to the last second of 2100.
        if (config.startDate != null && config.endDate != null) {
            start.setTimeInMillis(config.startDate.getTimeInMillis());
            end.setTimeInMillis(config.endDate.getTimeInMillis());
        } else {
            start.clear();
            start.set(config.startYear, Calendar.JANUARY, 1);
            end.clear();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        // Zeroing milliseconds keeps comparisons at whole seconds, so a range start with leftover
        // milliseconds does not push chosen past it.
        start.set(Calendar.MILLISECOND, 0);
        chosen.setTimeInMillis(config.date != null ? config.date.getTimeInMillis() : System.currentTimeMillis());
        chosen.set(Calendar.MILLISECOND, 0);
        // Clamping before the first fill ensures every wheel's range contains the chosen value.
        clampChosen();
        for (int i = 0; i < 6; i++) {
            final int level = i;
            wheels[i] = wheel(ids[i], labels[i]);
            // A null types array shows all six wheels.
            wheels[i].setVisibility(config.types == null || config.types[i] ? android.view.View.VISIBLE : android.view.View.GONE);
            wheels[i].setOnItemSelectedListener(index -> onTurned(level, index));
        }
        refill(0);
    }

    private void clampChosen() {
        if (chosen.before(start)) {
            chosen.setTimeInMillis(start.getTimeInMillis());
        } else if (chosen.after(end)) {
            chosen.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void onTurned(int level, int index) {
        // Example: if the month wheel starts at March (first = 2), row 3 gives 5, which is June,
        // since Calendar months count from 0.
        int value = first[level] + index;
        if (level == 1 || level == 0) {
            // keep the day within the new month (31 March -> 30 April)
            Calendar probe = (Calendar) chosen.clone();
            // Day 1 stops the probe from rolling into the next month, for instance 31 January set
            // to February.
            probe.set(Calendar.DAY_OF_MONTH, 1);
            probe.set(FIELDS[level], value);
            int max = probe.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The day is trimmed before the month or year is written into chosen, so chosen itself
            // never rolls over.
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(chosen.get(Calendar.DAY_OF_MONTH), max));
        }
        chosen.set(FIELDS[level], value);
        clampChosen();
        // Only the wheels below can have changed range; the turned wheel keeps its rows.
        refill(level + 1);
    }

    /**
     * Fills the wheels from this level down with the values allowed by the range and the values
     * chosen above them.
     */
    private void refill(int from) {
        for (int level = from; level < 6; level++) {
            // Years come from the range; other fields use the calendar's own limits given the
            // fields above, such as 29 days for February 2024.
            int low = level == 0 ? start.get(Calendar.YEAR) : chosen.getActualMinimum(FIELDS[level]);
            int high = level == 0 ? end.get(Calendar.YEAR) : chosen.getActualMaximum(FIELDS[level]);
            // Example: with start 2020-03-15 and 2020 chosen, months begin at March; choosing
            // March too makes days begin at 15.
            if (level > 0 && sameAbove(start, level)) {
                low = start.get(FIELDS[level]);
            }
            if (level > 0 && sameAbove(end, level)) {
                high = end.get(FIELDS[level]);
            }
            List<String> values = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                // Months are stored from 0 and shown from 1; hour, minute and second are
                // zero-padded, e.g. 7 becomes "07".
                values.add(level == 1 ? String.valueOf(v + 1) : (level < 3 ? String.valueOf(v) : String.format(java.util.Locale.ENGLISH, "%02d", v)));
            }
            first[level] = low;
            // A value that fell outside the narrowed range is pulled to its nearest end, and
            // chosen is updated before the next level reads its limits.
            int current = Math.max(low, Math.min(high, chosen.get(FIELDS[level])));
            chosen.set(FIELDS[level], current);
            wheels[level].setAdapter(new NumberWheelAdapter<>(values));
            wheels[level].setCurrentItem(current - low);
        }
    }

    /** Whether the chosen moment agrees with the bound on every field above this level. */
    private boolean sameAbove(Calendar bound, int level) {
        for (int i = 0; i < level; i++) {
            if (chosen.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void returnData() {
        if (config.timeSelectListener != null) {
            config.timeSelectListener.onTimeSelect(chosen.getTime(), getDialogContainerLayout());
        }
    }
}
