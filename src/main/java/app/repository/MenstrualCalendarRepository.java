/*
 * Builds the month's calendar markings for a menstrual tracker and uploads the cycle history. Both
 * fetch methods read three preferences: the last period start, the period length (default 5) and
 * the cycle length (default 28). They then walk the days between the two dates, ask MathUtils
 * which kind of day each one is, and map kinds 0 to 3 to a colored Calendar entry.
 * fetchMenstrualCalendar also passes the stored history list and uses a different color set.
 * parseDateParts and createCalendarDay turn yyyy-MM-dd strings into Calendar objects.
 */
package app.repository;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.MensturalHistory2;

import app.contract.MenstrualApi;

import app.resources2.ColorRes;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.RxSchedulers;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MenstrualCalendarRepository extends HealthRepository implements MenstrualApi {
    public MenstrualCalendarRepository(Context context) {
        super(context);
    }

    @Override
    public Map<String, Calendar> fetchMenstrualSchedule(String startDate, String endDate) {
        Map<String, Calendar> map = new HashMap<>();
        // Without a stored last period start, today's date is used, formatted by
        // DateUtils.formatAsDate.
        String recentDay = (String) PrefsUtil.getPref(context, "menstrual_recent_day", DateUtils.formatAsDate(new Date()));
        int MenstruationDays = (int) PrefsUtil.getPref(context, "menstrual_period_duration", 5);
        int MenstruationCycle = (int) PrefsUtil.getPref(context, "menstrual_interval_duration", 28);
        // 解析开始和结束日期
        int[] startParts = parseDateParts(startDate);
        int[] endParts = parseDateParts(endDate);
        // Only the day numbers of the two dates bound the loop, and the year and month always come
        // from startDate, so both dates must lie in the same month. Start day 3 and end day 7 give
        // five dates; an end day before the start day gives an empty map.
        for (int day = startParts[2]; day <= endParts[2]; day++) {
            // Month and day are zero-padded with Locale.ENGLISH so the string keeps ASCII digits
            // whatever the device locale; day 4 of month 9 ends in -09-04.
            String currentDate = startParts[0] + "-" + String.format(Locale.ENGLISH,"%02d", startParts[1]) + "-" + String.format(Locale.ENGLISH,"%02d", day);
            int i = MathUtils.getMenstrualDayType(recentDay, currentDate, MenstruationCycle, MenstruationDays);
            // Kinds 0 and 1 share the menstruation color here and differ only in the scheme text;
            // any other kind leaves the day unmarked and out of the map.
            if (i == 0) {
                Calendar calendarDay = createCalendarDay(currentDate, ColorRes.color_menstruation, "menstruation");
                // Entries are keyed by the Calendar's own toString, one per marked day.
                map.put(calendarDay.toString(), calendarDay);
            } else if (i == 1) {
                Calendar calendarDay = createCalendarDay(currentDate, ColorRes.color_menstruation, "prediction");
                map.put(calendarDay.toString(), calendarDay);
            }else if (i == 2) {
                Calendar calendarDay = createCalendarDay(currentDate, ColorRes.color_safety, "safety");
                map.put(calendarDay.toString(), calendarDay);
            }else if (i == 3) {
                Calendar calendarDay = createCalendarDay(currentDate, ColorRes.color_ovulation, "ovulation");
                map.put(calendarDay.toString(), calendarDay);
            }
        }

        return map;
    }

    @Override
    public Map<String, Calendar> fetchMenstrualCalendar(String startDate, String endDate) {
        Map<String, Calendar> map = new HashMap<>();
        String recentDay = (String) PrefsUtil.getPref(context, "menstrual_recent_day", DateUtils.formatAsDate(new Date()));
        int MenstruationDays = (int) PrefsUtil.getPref(context, "menstrual_period_duration", 5);
        int MenstruationCycle = (int) PrefsUtil.getPref(context, "menstrual_interval_duration", 28);
        List<String> historyList = PrefsUtil.getStringList(context, "menstrual_history", new ArrayList<>());
        int[] startParts = parseDateParts(startDate);
        int[] endParts = parseDateParts(endDate);
        for (int day = startParts[2]; day <= endParts[2]; day++) {
            // 构造当前日期字符串
            String currentDate = startParts[0] + "-" + String.format(Locale.ENGLISH,"%02d", startParts[1]) + "-" + String.format(Locale.ENGLISH,"%02d", day);
            LogWriter.logTaggedSimple("hq","date = "+currentDate);
            // Unlike fetchMenstrualSchedule, the day kind is computed with the stored
            // menstrual_history list as well as the recent day and the two lengths.
            int i = MathUtils.getMenstrualDayTypeWithHistory(historyList, recentDay, currentDate, MenstruationCycle, MenstruationDays);
            if (i == 0) {
                // This method uses the cl_ color set, so a forecast day gets its own color instead
                // of sharing the menstruation one.
                Calendar calendarDay = createCalendarDay(currentDate, ColorRes.cl_menstruation, "menstruation");
                map.put(calendarDay.toString(), calendarDay);
            } else if (i == 1) {
                Calendar calendarDay = createCalendarDay(currentDate, ColorRes.cl_forecast_menstruation, "prediction");
                map.put(calendarDay.toString(), calendarDay);
            }else if (i == 2) {
                Calendar calendarDay = createCalendarDay(currentDate, ColorRes.cl_safe, "safety");
                map.put(calendarDay.toString(), calendarDay);
            }else if (i == 3) {
                Calendar calendarDay = createCalendarDay(currentDate, ColorRes.cl_ovulation, "ovulation");
                map.put(calendarDay.toString(), calendarDay);
            }
        }
        return map;
    }

    @Override
    public Flowable<BaseEntity> saveMenstrualHistory(String token, MensturalHistory2 data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return getApi2().uploadMensturalHistory(token, body)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Expects yyyy-MM-dd with three numeric parts; fewer parts throw
     * ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    private int[] parseDateParts(String dateStr) {
        String[] parts = dateStr.split("-");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    private Calendar createCalendarDay(String dateStr, int colorRes, String scheme) {
        int[] dateParts = parseDateParts(dateStr);
        Calendar calendarDay = new Calendar();
        calendarDay.setYear(dateParts[0]);
        calendarDay.setMonth(dateParts[1]);
        calendarDay.setDay(dateParts[2]);
        // The color resource is resolved against the repository's context when the entry is built.
        calendarDay.setSchemeColor(ContextCompat.getColor(context, colorRes));
        calendarDay.setScheme(scheme);
        return calendarDay;
    }


}
