/*
 * Deletes all watch face rows through the watchFaceDao of the database that
 * AppDatabase.getInstance returns for the given context.
 */
package app.util;

import android.content.Context;

import com.cylalia.lib_core.bean.dao.room.AppDatabase;

public class WatchFaceDbUtils {

    public static void deleteAllWatchFaces(Context context) {
        AppDatabase appDatabase = getDatabase(context);
        appDatabase.watchFaceDao().deleteAll();
    }

    protected static AppDatabase getDatabase(Context context) {
        return AppDatabase.getInstance(context);
    }


}
