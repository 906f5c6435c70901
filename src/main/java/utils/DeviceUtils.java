/*
 * Resolves the working folders of a custom watch face and lists the phone's videos. The output and
 * frame folders both sit under the single dial cache folder, and their getters create them on each
 * call, so callers always receive an existing path. queryVideos reads MediaStore on the io
 * scheduler and delivers the list on the main thread. getLoadPath and formatDuration shape those
 * results for loading and display.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.model.VideoDetails;
import app.util.FileUtils2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The working folders of the custom watch faces (one cache folder, removed when the watch is
 * unbound, with the output and frame folders inside it) and the phone's videos for the video
 * watch face.
 */
public class DeviceUtils {
    private static final String DIAL_CACHE = "dialCache";

    public static File getDialCacheDir(Context context) {
        // This only builds the File object; unlike the two child getters, there is no
        // ensureDirectory call here.
        return new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, DIAL_CACHE));
    }

    /** Folder of the composed pictures and thumbnails of a custom watch face. */
    public static String getOutputDir(Context context) {
        File dir = new File(getDialCacheDir(context), "output");
        FileUtils2.ensureDirectory(dir);
        return dir.getAbsolutePath();
    }

    /** Folder of the frames cut from a video for a video watch face. */
    public static File getFrameDir(Context context) {
        File dir = new File(getDialCacheDir(context), "frames");
        FileUtils2.ensureDirectory(dir);
        return dir;
    }

    /** The phone's videos (path, name, description, duration in ms), read on the io thread. */
    public static Observable<ArrayList<VideoDetails>> queryVideos(Context context) {
        // Taken before the callable so that the deferred query holds the application context, not
        // the caller's, which may be gone by the time the io thread runs.
        Context app = context.getApplicationContext();
        // fromCallable defers the query until subscription, and anything the resolver throws
        // reaches the subscriber as onError.
        return Observable.fromCallable(() -> {
            ArrayList<VideoDetails> list = new ArrayList<>();
            // The order of these columns fixes the indexes 0 to 3 read in the loop below.
            String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DESCRIPTION, MediaStore.Video.Media.DURATION};
            try (Cursor cursor = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                // A null cursor yields an empty list rather than an error, because the loop
                // condition checks for null before the first moveToNext.
                while (cursor != null && cursor.moveToNext()) {
                    VideoDetails details = new VideoDetails();
                    details.setPath(cursor.getString(0));
                    // A missing display name becomes an empty string, while path and description
                    // are passed through as they are, nulls included.
                    details.setName(cursor.getString(1) == null ? "" : cursor.getString(1));
                    details.setDescription(cursor.getString(2));
                    // This is the MediaStore duration in milliseconds, so divide it by 1000 before
                    // passing it to formatDuration.
                    details.setDuration(cursor.getLong(3));
                    list.add(details);
                }
            }
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** What Glide loads for a video file path. */
    public static Uri getLoadPath(String path) {
        return Uri.fromFile(new File(path));
    }

    /** Seconds as m:ss. */
    public static String formatDuration(long seconds) {
        // Minutes are not wrapped into hours: 3725 s gives 62:05. Locale.ENGLISH keeps the digits
        // ASCII whatever the device locale is.
        return String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60);
    }
}
