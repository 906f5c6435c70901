/*
 * Extends HealthDataApi with one network save and two calendar lookups that return a Map of
 * Calendar marks directly, not as a stream.
 */
package app.contract;

import com.haibin.calendarview.Calendar;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.MensturalHistory2;

import io.reactivex.Flowable;

import java.util.Map;

public interface MenstrualApi extends HealthDataApi {
    /**
     * Returns an untyped BaseEntity, so no payload comes back beyond the wrapper.
     */
    Flowable<BaseEntity> saveMenstrualHistory(String month, MensturalHistory2 record);
    /**
     * The map type equals CalendarView2.showCalendarMarks's parameter.
     */
    Map<String, Calendar> fetchMenstrualCalendar(String month, String weekGroup);
    Map<String, Calendar> fetchMenstrualSchedule(String weekGroup, String sleepFlag);
}
