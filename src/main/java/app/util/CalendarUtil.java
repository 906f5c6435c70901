/*
 * Writes reminders to, and reads events from, the calendar provider. addEvent gets a writable
 * calendar from findCalendar, inserts the event row, then inserts a separate reminder row that
 * points at the new event's id. queryEvents returns the titles of events whose start lies in a
 * range. Both need the calendar permissions that requestCalendarPermission asks for at most once
 * until permissionRequested is cleared. A missing permission surfaces in the queries as a
 * SecurityException, which is logged and treated as "no calendar" or "no events".
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Course and plan reminders in the phone's calendar: adds an event with an alarm to the first
 * calendar the user can write to, and lists the events in a time range.
 */
public class CalendarUtil {
    /**
     * The request code the activity receives with the permission result.
     */
    private static final int REQUEST_CALENDAR = 1013;

    /** Set once the calendar permissions were asked for; a screen clears it to ask again. */
    public static boolean permissionRequested;

    public static void requestCalendarPermission(Activity activity) {
        // The flag is static, so it holds for the life of the process; after a restart the request
        // is made again.
        if (permissionRequested) {
            return;
        }
        permissionRequested = true;
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, REQUEST_CALENDAR);
    }

    /**
     * Adds an event from startMillis to endMillis with an alarm {@code reminderMinutes} before it;
     * returns the event id, or -1 when there is no writable calendar.
     */
    public static long addEvent(Context context, String title, String description, long startMillis,
                                long endMillis, long reminderMinutes) {
        long calendarId = findCalendar(context);
        // findCalendar returns -1 both when no calendar is writable and when reading calendars is
        // not permitted.
        if (calendarId < 0) {
            return -1;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone for events that are not all-day; the phone's current
        // default zone is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            return -1;
        }
        // parseId takes the last path segment of the returned URI, which is the new event's row
        // id.
        long eventId = ContentUris.parseId(uri);
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // Example: an event starting at 9:00 with reminderMinutes 15 alerts at 8:45.
        reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The result of the reminder insert is not checked; the event id is returned either way.
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        return eventId;
    }

    /** The titles of the events that start within the range. */
    public static List<String> queryEvents(Context context, long startMillis, long endMillis) {
        List<String> titles = new ArrayList<>();
        // Both bounds are inclusive, and only the start time is tested, so an event that began
        // before startMillis is not listed. Recurring events are matched only by the DTSTART
        // stored on their event row.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE},
                CalendarContract.Events.DTSTART + " >= ? AND " + CalendarContract.Events.DTSTART + " <= ?",
                new String[]{String.valueOf(startMillis), String.valueOf(endMillis)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // A title may be null, and it is added as null.
                titles.add(cursor.getString(0));
            }
        } catch (SecurityException e) {
            LogWriter.logTagged("CalendarUtil", "no calendar permission");
        }
        return titles;
    }

    private static long findCalendar(Context context) {
        // Access level contributor or higher (contributor, editor, owner, root) keeps only
        // calendars that accept new events; read-only calendars are excluded.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
            // No sort order is given, so which writable calendar wins when there are several is up
            // to the provider.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (SecurityException e) {
            LogWriter.logTagged("CalendarUtil", "no calendar permission");
        }
        return -1;
    }
}
