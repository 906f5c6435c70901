/*
 * Static in-memory logger that, while enabled is true, appends lines of the form "timestamp | tag
 * | message" to a shared StringBuilder. Once the buffer holds at least 512 characters, a task on
 * UiUtils.executor writes it to a per-day file under the downloads log directory and empties it.
 * The log methods and the flush hold the lock on LogWriter.class, so no line is appended between
 * the write and the clear. Text below the threshold stays in memory only.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class LogWriter {
    public static boolean enabled = false;
    public static StringBuilder buffer = new StringBuilder();
    private static void flushIfFull() {
        String str = buffer.toString();
        // The check runs inside the caller's lock but the flush runs later on another thread, so
        // several lines past the threshold may each schedule a flush; a later one writes whatever
        // has gathered since an earlier one cleared the buffer.
        if(str.length()>=512){
            UiUtils.executor.execute(()->{
                flushToFile();
            });
        }
    }
    public static synchronized void logInfo(String message) {
        if (!enabled) {
            return;
        }

        // Milliseconds are divided by 1000 because the formatter takes epoch seconds.
        String now = DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd HH:mm:ss");
        // The fixed tag LogUtils is written here in place of a caller-supplied tag.
        buffer.append(now).append(" | ").append("LogUtils");
        buffer.append(" | ").append(message).append("\n");
        flushIfFull();

    }
    public static synchronized void logTagged(String tag, String message) {
        if (!enabled) {
            return;
        }

        String now = DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd HH:mm:ss");
        buffer.append(now).append(" | ").append(tag+" | ").append(message).append("\n");
        flushIfFull();
    }
    public static synchronized void logClassMessage(Class clz, String message) {
        if (!enabled) {
            return;
        }

        String now = DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd HH:mm:ss");
        buffer.append(now).append(" | ").append("LogUtils");
        buffer.append(" | ").append(message).append("\n");
        flushIfFull();
    }

    public static synchronized void logDefault(String message) {
        if (!enabled) {
            return;
        }

        String now = DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd HH:mm:ss");
        buffer.append(now).append(" | ").append("LogUtils");
        buffer.append(" | ").append(message).append("\n");
        flushIfFull();
    }

    public static synchronized void logTaggedSource(String tag, String message) {
        if (!enabled) {
            return;
        }

        String now = DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd HH:mm:ss");
        buffer.append(now).append(" | ").append(tag+" | ").append(message).append("\n");
        flushIfFull();
    }

    /**
     * Builds the path of today's log file, named yyyy-MM-dd.log, creating the directory and the
     * file first, so all flushes on the same day target the same file.
     */
    private static String createLogFilePath() {
        Context app = UiUtils.app;
        File dir = new File(FileUtils2.getStorageDirPath(app, Environment.DIRECTORY_DOWNLOADS, "log"));
        FileUtils2.ensureDirectory(dir);
        File file = new File(dir, DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd") +".log");
        FileUtils2.ensureFile(file);
        return file.getPath();
    }

    public static synchronized void logClassTagged(Class clz, String message) {
        if (!enabled) {
            return;
        }

        String now = DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd HH:mm:ss");
        // getSimpleName gives the class name without its package, so app.util.ZipUtils is tagged
        // ZipUtils.
        buffer.append(now).append(" | ").append(clz.getSimpleName()+" | ").append(message).append("\n");
        flushIfFull();
    }

    public static synchronized void logTaggedSimple(String tag, String message) {
        if (!enabled) {
            return;
        }

        String now = DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd HH:mm:ss");
        buffer.append(now).append(" | ").append(tag+" | ").append(message).append("\n");
        flushIfFull();
    }

    private static void flushToFile() {
        // Flushes and the log methods all synchronize on LogWriter.class, so appends wait
        // until the buffer has been written and cleared.
        synchronized (LogWriter.class) {
            String line = buffer.toString();
            String path = createLogFilePath();
            FileUtils2.writeText(path, line);
            // Cleared only after writeText returns, so an exception inside writeText leaves the
            // text in the buffer.
            buffer.setLength(0);
        }
    }

    public static synchronized void logPair(String tag, String message) {
        if (!enabled) {
            return;
        }

        String now = DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd HH:mm:ss");
        buffer.append(now).append(" | ").append(tag+" | ").append(message).append("\n");
        flushIfFull();
    }

    public static synchronized void logSimple(String message) {
        if (!enabled) {
            return;
        }

        String now = DateUtils.formatEpochSeconds(System.currentTimeMillis()/1000, "yyyy-MM-dd HH:mm:ss");
        buffer.append(now).append(" | ").append("LogUtils");
        buffer.append(" | ").append(message).append("\n");
        flushIfFull();
    }




}
