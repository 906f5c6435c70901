/*
 * HealthDataView callbacks that receive calendar marks and show or hide loading.
 */
package app.contract;

import com.haibin.calendarview.Calendar;

import java.util.Map;

public interface CalendarView2 extends HealthDataView {
    /**
     * The map type matches what MenstrualApi's calendar lookups return.
     */
    void showCalendarMarks(Map<String, Calendar> date);
    void showCalendarLoading();
    void hideCalendarLoading();
}
