/*
 * Converts between epoch timestamps, Date objects and date text for display, and computes calendar
 * boundaries such as the start or end of a week, month or year. String inputs holding epoch
 * seconds share one guard (null, empty or the literal text null returns an empty string) and are
 * multiplied by 1000 before formatting. Parsing methods signal failure in different ways, by
 * method: -1, an empty string, null or a thrown exception. Every method builds its own
 * SimpleDateFormat or Calendar per call, so no formatter is shared between callers, and the only
 * static state is a constant array. Except where a zone is set explicitly (UTC or Asia/Shanghai),
 * results follow the device default time zone. The locale argument changes only text fields such
 * as month names, not numeric ones.
 */
package app.util;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * Twelve zodiac animal names in cycle order, beginning with the monkey; the array holds no
     * year base of its own, so any index into it has to be computed outside it.
     */
    private static final String[] zodiacAnimals = {
            "猴", "鸡", "狗",
            "猪", "鼠", "牛",
            "虎", "兔", "龙",
            "蛇", "马", "羊"
    };

    /**
     * Formats a numeric string of epoch seconds with the given pattern in the default time zone;
     * text that is not a plain integer, for instance with spaces or a decimal point, makes
     * Long.valueOf throw NumberFormatException instead of returning empty.
     */
    public static String formatSecondsWithPattern(String seconds, String pattern) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);

        Long timestamp = Long.valueOf(seconds); // 秒级时间戳
        // A millisecond value passed here by mistake is multiplied again and lands tens of
        // thousands of years later.
        return sdf.format(new Date(timestamp * 1000)); // 转为毫秒
    }

    /**
     * Same guard and conversion, fixed to 24-hour hours and minutes: 3600 seconds formats as 01:00
     * in a UTC zone and as 09:00 in a UTC+8 zone.
     */
    public static String formatSecondsAsHourMinute(String seconds) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);

        Long timestamp = Long.valueOf(seconds); // 秒级时间戳
        return sdf.format(new Date(timestamp * 1000)); // 转为毫秒
    }

    /**
     * The year is taken in the default zone, so for an instant near New Year's midnight the result
     * depends on the device zone.
     */
    public static String formatSecondsAsYear(String seconds) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.CHINA);

        Long timestamp = Long.valueOf(seconds); // 秒级时间戳
        return sdf.format(new Date(timestamp * 1000)); // 转为毫秒
    }

    /**
     * Date-only form; 0 seconds gives 1970-01-01 in UTC and zones east of it, but 1969-12-31 in
     * zones west of UTC.
     */
    public static String formatSecondsAsDate(String seconds) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        Long timestamp = Long.valueOf(seconds); // 秒级时间戳
        return sdf.format(new Date(timestamp * 1000)); // 转为毫秒
    }

    public static String formatSecondsAsDateMinute(String seconds) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        Long timestamp = Long.valueOf(seconds); // 秒级时间戳
        return sdf.format(new Date(timestamp * 1000)); // 转为毫秒
    }

    /**
     * Returns midnight on the first day of the month containing the instant, as epoch seconds in
     * the default zone. The millisecond field is never set, but it is already zero because the
     * input was whole seconds times 1000, so the result is an exact second.
     */
    public static long getMonthStartSeconds(long seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        return cal.getTime().getTime() / 1000;
    }


    /**
     * Moves the date to day 1 of its month while keeping its time of day, so 15:30 on the 20th
     * becomes 15:30 on the 1st; getMonthStartSeconds, by contrast, also clears the time.
     */
    public static Date getMonthStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTime();
    }

    /**
     * getActualMaximum supplies the month's real length, giving the 29th in a leap-year February
     * and the 30th in April; the time of day is kept.
     */
    public static Date getMonthEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        return calendar.getTime();
    }

    /**
     * With the week forced to start on Sunday, first day plus 6 is Saturday (1 + 6 = 7); setting
     * DAY_OF_WEEK moves within the current Sunday-to-Saturday week and keeps the time of day.
     */
    public static Date getWeekEnd(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Setting the first day explicitly keeps the week boundary from depending on the locale's
        // week rules.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 6);

        return calendar.getTime();
    }

    /**
     * Returns the Sunday that opens the week containing the date, keeping its time of day; a
     * Wednesday moves back three days.
     */
    public static Date getWeekStart(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        return calendar.getTime();
    }

    /**
     * Sets December 31 of the date's own year, keeping the time of day; both fields are set before
     * getTime resolves them, so the starting day never causes a month rollover.
     */
    public static Date getYearEnd(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);

        return calendar.getTime();
    }

    /**
     * January 1 of the date's own year, with the time of day kept.
     */
    public static Date getYearStart(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(date);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return calendar.getTime();
    }


    /**
     * Formats a duration as HH:mm:ss by splitting it into hours, minutes and remaining seconds and
     * zero-padding each part below 10. For 3725: h = 1, left = 125, m = 2, s = 5, giving 01:02:05.
     * Hours are never wrapped, so 360000 seconds gives 100:00:00.
     */
    public static String formatDurationSeconds(int seconds) {
        if (seconds < 10) {
            return "00:00:0" + seconds;
        } else if (seconds < 60) {
            return "00:00:" + seconds;
        } else if (seconds < 3600) {
            // m is at most 59 here because seconds is below 3600, so hours stay 00.
            int m = seconds / 60;
            int s = seconds - m * 60;
            if (m < 10) {
                if (s < 10) {
                    return "00:0" + m + ":0" + s;
                } else {
                    return "00:0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    return "00:" + m + ":0" + s;
                } else {
                    return "00:" + m + ":" + s;
                }
            }
        } else {
            int h = seconds / 3600;
            int left = seconds - h * 3600;
            int m = left / 60;
            int s = left - m * 60;
            if (h < 10) {
                if (m < 10) {
                    if (s < 10) {
                        return "0" + h + ":0" + m + ":0" + s;
                    } else {
                        return "0" + h + ":0" + m + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        return "0" + h + ":" + m + ":0" + s;
                    } else {
                        return "0" + h + ":" + m + ":" + s;
                    }
                }
            } else {
                if (m < 10) {
                    if (s < 10) {
                        return h + ":0" + m + ":0" + s;
                    } else {
                        return h + ":0" + m + ":" + s;
                    }
                } else {
                    if (s < 10) {
                        return h + ":" + m + ":0" + s;
                    } else {
                        return h + ":" + m + ":" + s;
                    }
                }
            }
        }
    }

    /**
     * Turns a minute count into HH:mm; 125 gives h = 2 and l = 5, so 02:05. Hours are padded but
     * not wrapped at 24, so 1500 minutes gives 25:00.
     */
    public static String formatMinutesAsTime(int minutes) {
        int h = minutes / 60;
        int l = minutes % 60;
        StringBuffer sb = new StringBuffer();
        if (h > 9) {
            sb.append(h + ":");
        } else {
            sb.append("0" + h + ":");
        }
        if (l > 9) {
            sb.append(l + "");
        } else {
            sb.append("0" + l);
        }
        return sb.toString();
    }

    /**
     * Epoch seconds of the current moment as text; the integer division drops the milliseconds
     * rather than rounding them.
     */
    public static String currentSecondsString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Maps the numbering of getWeekdayNumber, where Sunday is 7, onto a Sunday-first index: Sunday
     * becomes 0 and Monday through Saturday stay 1 to 6.
     */
    public static int getWeekIndex(long seconds) {
        int res = getWeekdayNumber(DateUtils.toDate(seconds));
        if (res == 7) {
            res = 0;
        }
        return res;
    }

    /**
     * When the calendar's week starts on Sunday (value 1), DAY_OF_WEEK is shifted down by one and
     * Sunday, which drops to 0, is turned into 7, so Monday (DAY_OF_WEEK 2) gives 1. With any
     * other first day the raw Calendar value, where Sunday is 1, is returned.
     */
    public static int getWeekdayNumber(Date d) {
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTime(d);

        boolean is1stDay = c.getFirstDayOfWeek() == 1 ? true : false;
        int dayofweek = c.get(Calendar.DAY_OF_WEEK);
        if (is1stDay) {
            dayofweek--;
            if (dayofweek == 0)
                dayofweek = 7;
        }

        return dayofweek;
    }

    /**
     * Formats only the year of the instant in the default zone and parses that text back as an
     * int.
     */
    public static int getYear(long seconds) {
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        return Integer.parseInt(yearFormat.format(new Date(seconds * 1000)));
    }

    /**
     * Parses a yyyy-MM-dd text and returns December 31 of the same year in the same form, so any
     * day in May gives 12-31 of that year. On a parse failure the stack trace is printed and an
     * empty string comes back.
     */
    public static String getYearEndString(String dateText) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateFormat.parse(dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTime(date);
            cal.set(Calendar.MONTH, Calendar.DECEMBER);
            cal.set(Calendar.DAY_OF_MONTH, 31);
            return dateFormat.format(cal.getTime());
        } else {
            return "";
        }
    }

    /**
     * Passes the value straight to Date, which reads it as milliseconds since the epoch;
     * formatEpochSeconds multiplies by 1000 before calling it.
     */
    public static Date toDate(long seconds) {
        return new Date(seconds);
    }

    /**
     * Formats epoch seconds with any pattern; Locale.ENGLISH makes text fields such as MMM come
     * out in English.
     */
    public static String formatEpochSeconds(long seconds, String formatter) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat(formatter, Locale.ENGLISH);
        return simpledateformat.format(DateUtils.toDate(seconds * 1000));
    }

    /**
     * Builds on parseToSeconds, so any sub-second part is lost, and a parse failure (-1 seconds)
     * becomes a Date one second before the epoch rather than null.
     */
    public static Date parseDate(String date, String formatter) {
        return new Date(parseToSeconds(date, formatter) * 1000);
    }

    /**
     * Parses a yyyy-MM-dd text as local midnight and returns its epoch seconds, or -1 after
     * printing the stack trace. The parser is lenient by default, so an out-of-range month such as
     * 13 rolls into the next year instead of failing.
     */
    public static long parseDateToSeconds(String format) {
        long result = -1;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date d = dateFormat.parse(format);
            result = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as parseDateToSeconds with a caller-supplied pattern; a null pattern makes the
     * SimpleDateFormat constructor throw NullPointerException, which is not caught here.
     */
    public static long parseToSeconds(String format, String formatter) {
        long result = -1;
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatter, Locale.ENGLISH);
        try {
            Date d = dateFormat.parse(format);
            result = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Full date and time at second precision, read in the default time zone; -1 on failure.
     */
    public static long parseDateTimeToSeconds(String format) {
        long result = -1;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date d = dateFormat.parse(format);
            result = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the text as a UTC wall-clock time, then adds the default zone's raw offset: with +8
     * hours, the text 00:00:00 yields the UTC epoch seconds of that moment plus 28800.
     * getRawOffset leaves out any daylight-saving shift, and a parse failure returns -1 with no
     * offset added.
     */
    public static long parseDateTimeWithLocalOffset(String format) {
        long result = -1;
        try {
            DateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            String timezone = TimeZone.getDefault().getID();
            result = simpleFormat.parse(format).getTime() / 1000;
            int offsetSeconds = TimeZone.getTimeZone(timezone).getRawOffset() / 1000;

            return result + offsetSeconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses yyyy-MM-dd and re-emits the same date by switching the one formatter to newformat;
     * with dd/MM/yyyy the year-first text becomes day-first. A failure in either step, including
     * an invalid new pattern, prints the trace and returns an empty string.
     */
    public static String reformatDate(String dateText, String newformat) {
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date d = dateFormat.parse(dateText);

            dateFormat.applyPattern(newformat);
            return dateFormat.format(d);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Reads the text as Asia/Shanghai wall-clock time regardless of the device zone and returns
     * epoch milliseconds, not seconds; -1 on a parse failure.
     */
    public static long parseShanghaiMillis(String format) {
        DateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        long now = 0;
        try {
            now = simpleFormat.parse(format).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            now = -1;
        }

        return now;
    }

    public static String formatAsDate(Date date) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return simpleFormat.format(date);
    }

    /**
     * Formats now as Asia/Shanghai wall-clock time to the second and parses it back in the same
     * zone, so the result is the current instant with its milliseconds dropped: a time ending in
     * 123 ms ends in 000. If the parse throws, now still holds the untouched current Date and is
     * returned at full precision.
     */
    public static long currentMillisShanghai() {
        DateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date now = new Date();
        try {
            now = simpleFormat.parse(simpleFormat.format(now));
        } catch (ParseException e) {
            LogWriter.logDefault("parse error");
        }

        if (now == null) {
            return System.currentTimeMillis();
        } else {
            return now.getTime();
        }
    }

    public static String formatAsYearMonth(Date date) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        return simpleFormat.format(date);
    }

    /**
     * The default pattern applies when none is given; the time goes through currentSecondsString,
     * so milliseconds are dropped before formatting.
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public static String formatNow(String formatter) {
        if (formatter == null || formatter.isEmpty()) {
            formatter = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.CHINA);

        Long timestamp = Long.valueOf(currentSecondsString()); // 秒级时间戳
        return sdf.format(new Date(timestamp * 1000)); // 转为毫秒
    }

    public static String formatAsDateTime(Date date) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return simpleFormat.format(date);
    }

    /**
     * The ZZ pattern renders the default zone's current offset as a sign and four digits, such as
     * +0800, and only the sign and hour digits are returned, so +0530 becomes +05. Because the
     * offset is taken for the current moment, it follows daylight saving where the zone has it.
     */
    public static String getTimeZoneOffset() {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("ZZ", Locale.ENGLISH);
        String time = simpleFormat.format(new Date());
        double timeDouble = Double.parseDouble(time.substring(3, 5));
        return time.substring(0, 3);
    }

    /**
     * Day of month, 1 to 31, by formatting the instant in the default zone and parsing the text
     * back.
     */
    public static int getDayFromSeconds(long seconds) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        return Integer.parseInt(simpleFormat.format(new Date(seconds * 1000)));
    }

    /**
     * The same day-of-month value, read from a Calendar instead of formatted text.
     */
    public static int getDayOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parses yyyy-MM-dd and returns the length of that month, for example 30 for any April date,
     * or 0 when parsing fails; the week setting has no effect on month length.
     */
    public static int getDaysInMonth(String dateText) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date d = dateFormat.parse(dateText);
            long time = d.getTime();

            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTimeInMillis(time);
            cal.setFirstDayOfWeek(Calendar.SUNDAY);
            return cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Hour of day, 0 to 23, in the default zone.
     */
    public static int getHour(long seconds) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
        return Integer.parseInt(simpleFormat.format(new Date(seconds * 1000)));
    }

    public static int getMinute(long seconds) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("mm", Locale.ENGLISH);
        return Integer.parseInt(simpleFormat.format(new Date(seconds * 1000)));
    }

    /**
     * Clears the seconds of an epoch-second value: 125 becomes 120 in zones offset by whole
     * minutes. Milliseconds are already zero because the input was whole seconds.
     */
    public static long truncateToMinute(long seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Month number 1 to 12, unlike Calendar.MONTH, which counts from 0.
     */
    public static int getMonth(long seconds) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
        return Integer.parseInt(simpleFormat.format(new Date(seconds * 1000)));
    }

    /**
     * Zero-based day of the month: the first day gives 0 and the 31st gives 30.
     */
    public static int getDayIndex(long seconds) {
        return DateUtils.getDayOfMonth(toDate(seconds)) - 1;
    }

    /**
     * Calendar.add carries across month and year ends, so one day after the last day of a month
     * lands on the first of the next; the calendar's millisecond time is divided by 1000 for the
     * result.
     */
    public static long addDaysToSeconds(int days, long startSeconds) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTimeInMillis(startSeconds);
        cal.add(Calendar.DATE, days);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Shifts today by writing an out-of-range DAY_OF_MONTH and letting the lenient Calendar roll
     * over: on the 30th of a 30-day month, +5 gives day 35, resolved as the 5th of the next month.
     * Formatting and re-parsing with the pattern drops fields the pattern does not show before the
     * final format.
     */
    public static String formatDayOffsetFromNow(int days, String formatter) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat(formatter, Locale.ENGLISH);

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);

        Date shiftedDate = null;
        try {
            shiftedDate = simpleFormat.parse(simpleFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return simpleFormat.format(shiftedDate);
    }

    /**
     * The same day shift applied to a date given as text in the formatter pattern, read through
     * parseDate.
     */
    public static String addDaysToFormatted(int days, String dateText, String formatter) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat(formatter, Locale.ENGLISH);

        Date now = DateUtils.parseDate(dateText, formatter);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);

        Date shiftedDate = null;
        try {
            shiftedDate = simpleFormat.parse(simpleFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return simpleFormat.format(shiftedDate);
    }

    /**
     * Adds days with Calendar.add on a yyyy-MM-dd text; negative counts move backwards, and
     * unparseable text yields an empty string.
     */
    public static String addDaysToDate(int days, String dateText) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date d = null;

        try {
            d = dateFormat.parse(dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (d != null) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTime(d);
            cal.add(Calendar.DAY_OF_MONTH, days);
            return dateFormat.format(cal.getTime());
        } else {
            return "";
        }
    }

    /**
     * Calendar.add clamps the day to the target month's length, so January 31 plus one month gives
     * the last day of February.
     */
    public static String addMonthsToDate(int months, String dateText) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date d = null;

        try {
            d = dateFormat.parse(dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (d != null) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTime(d);
            cal.add(Calendar.MONTH, months);
            return dateFormat.format(cal.getTime());
        } else {
            return "";
        }
    }

    /**
     * Adding years clamps February 29 to February 28 when the target year is not a leap year.
     */
    public static String addYearsToDate(int years, String dateText) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date d = null;

        try {
            d = dateFormat.parse(dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (d != null) {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTime(d);
            cal.add(Calendar.YEAR, years);
            return dateFormat.format(cal.getTime());
        } else {
            return "";
        }
    }


    /**
     * 将毫秒级时间字符串格式化为指定格式的字符串，若格式为空则使用默认格式
     *
     * @param seconds   毫秒级时间字符串（如 "1665756495000"）
     * @param formatter 日期格式模板（如 "yyyy-MM-dd HH:mm:ss"）
     * @return 格式化后的时间字符串
     */
    public static String formatSecondsWithOptionalPattern(String seconds, String formatter) {
        // 空值校验
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }

        // 处理格式模板为空的情况
        if (formatter == null || formatter.isEmpty()) {
            formatter = "yyyy-MM-dd HH:mm:ss";
        }

        // 创建日期格式化工具
        SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.ENGLISH);


        // Text that is not a plain integer makes Long.valueOf throw NumberFormatException.
        long timestamp = Long.valueOf(seconds); // 毫秒级时间戳
        return sdf.format(new Date(timestamp));
    }

    /**
     * 字符串时间转Date（根据指定格式模板）
     * @param text 时间字符串（如 "2023-01-01 12:00:00"）
     * @param format 格式模板（如 "yyyy-MM-dd HH:mm:ss"）
     * @return 解析后的Date对象，若参数为空则返回null
     */
    public static Date parseDateWithPattern(String text, String format) {
        // 空值校验
        if (text == null || text.isEmpty() || text.equals("null")) {
            return null;
        }

        // 创建日期解析工具
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);

        try {
            // DateFormat.parse reads from the start and ignores trailing text, so a longer input
            // still parses. A text that does not match throws, wrapped in an unchecked
            // RuntimeException, unlike the -1 or empty results used elsewhere in this class.
            return sdf.parse(text);
        } catch (java.text.ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将秒级时间戳转换为「月/日」格式（如 "01/01"）
     * @param timestamp 秒级时间戳字符串（如 "1682000000"）
     * @return 转换后的「月/日」字符串，若参数无效则返回空字符串
     */
    public static String formatSecondsAsMonthDay(String timestamp) {
        // 空值校验
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }

        // 创建中文区域的日期格式化工具
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.CHINA);

        // 转换为毫秒级时间戳并格式化
        Long timeMillis = Long.valueOf(timestamp);
        // The default time zone decides the month and day, so an instant near midnight UTC can
        // show different days on devices in different zones.
        return sdf.format(new Date(timeMillis * 1000));
    }


    /**
     * Behaves the same as formatSecondsWithPattern; a null pattern makes the SimpleDateFormat
     * constructor throw NullPointerException.
     */
    public static String formatSecondsWithCustomPattern(String seconds, String pattern) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);

        Long timestamp = Long.valueOf(seconds); // 秒级时间戳
        return sdf.format(new Date(timestamp * 1000)); // 转为毫秒
    }

    /**
     * Full date and time at second precision from epoch seconds, in the default zone, with the
     * same guard for missing values.
     */
    public static String formatSecondsAsDateTime(String seconds) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        Long timestamp = Long.valueOf(seconds); // 秒级时间戳
        return sdf.format(new Date(timestamp * 1000)); // 转为毫秒
    }



}
