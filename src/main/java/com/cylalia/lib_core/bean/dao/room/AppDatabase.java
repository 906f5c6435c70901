/*
 * Declares a Room database over 29 entity classes at schema version 56 and hands out one
 * process-wide instance of it. Callers first obtain the shared instance through getInstance and
 * then request a DAO from one of the abstract accessors. Room generates the concrete subclass and
 * every DAO body at build time. All DAOs share the instance's single underlying SQLite file, so
 * they see each other's writes.
 */
package com.cylalia.lib_core.bean.dao.room;

import android.content.Context;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cylalia.lib_core.bean.dao.AlarmClockData;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.bean.dao.AppNotifyRecord;
import com.cylalia.lib_core.bean.dao.BloodData;
import com.cylalia.lib_core.bean.dao.BloodDetailData;
import com.cylalia.lib_core.bean.dao.ClockDialData;
import com.cylalia.lib_core.bean.dao.ContactData;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.EcgReportData;
import com.cylalia.lib_core.bean.dao.GlucoseData;
import com.cylalia.lib_core.bean.dao.GlucoseDetailData;
import com.cylalia.lib_core.bean.dao.HeartData;
import com.cylalia.lib_core.bean.dao.HeartDetailData;
import com.cylalia.lib_core.bean.dao.MedalData;
import com.cylalia.lib_core.bean.dao.MusicData;
import com.cylalia.lib_core.bean.dao.OxygenData;
import com.cylalia.lib_core.bean.dao.OxygenDetailData;
import com.cylalia.lib_core.bean.dao.QRCodeData;
import com.cylalia.lib_core.bean.dao.SleepData;
import com.cylalia.lib_core.bean.dao.SleepDetailData;
import com.cylalia.lib_core.bean.dao.SportDetailData;
import com.cylalia.lib_core.bean.dao.SportExtraData;
import com.cylalia.lib_core.bean.dao.StepData;
import com.cylalia.lib_core.bean.dao.StepDetailData;
import com.cylalia.lib_core.bean.dao.TemperatureData;
import com.cylalia.lib_core.bean.dao.TemperatureDetailData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.bean.dao.WeightPlan;
import com.cylalia.lib_core.bean.dao.room.idao.AlarmClockDao;
import com.cylalia.lib_core.bean.dao.room.idao.AppConfigDao;
import com.cylalia.lib_core.bean.dao.room.idao.AppNotifyRecordDao;
import com.cylalia.lib_core.bean.dao.room.idao.BloodDao;
import com.cylalia.lib_core.bean.dao.room.idao.BloodDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.ClockDialDao;
import com.cylalia.lib_core.bean.dao.room.idao.ContactDao;
import com.cylalia.lib_core.bean.dao.room.idao.DeviceAdapterDao;
import com.cylalia.lib_core.bean.dao.room.idao.EcgReportDao;
import com.cylalia.lib_core.bean.dao.room.idao.GlucoseDao;
import com.cylalia.lib_core.bean.dao.room.idao.GlucoseDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.HeartDao;
import com.cylalia.lib_core.bean.dao.room.idao.HeartDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.MedalDao;
import com.cylalia.lib_core.bean.dao.room.idao.MusicDao;
import com.cylalia.lib_core.bean.dao.room.idao.OxygenDao;
import com.cylalia.lib_core.bean.dao.room.idao.OxygenDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.QRCodeDao;
import com.cylalia.lib_core.bean.dao.room.idao.SleepDao;
import com.cylalia.lib_core.bean.dao.room.idao.SleepDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.SportDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.SportExtraDao;
import com.cylalia.lib_core.bean.dao.room.idao.StepDao;
import com.cylalia.lib_core.bean.dao.room.idao.StepDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.TemperatureDao;
import com.cylalia.lib_core.bean.dao.room.idao.TemperatureDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.WatchFaceDao;
import com.cylalia.lib_core.bean.dao.room.idao.WeightDao;
import com.cylalia.lib_core.bean.dao.room.idao.WeightPlanDao;

/**
 * The entity list fixes the tables, and the version must rise whenever any entity's columns
 * change. Each AutoMigration covers one step from 30 up to 56, and Room chains them, so a database
 * at 41 passes through 15 steps to reach 56. Room builds auto migrations from exported schema
 * files, one per version in the chain. A new schema change therefore needs version 57 plus an
 * AutoMigration from 56 to 57, or the destructive fallback below takes over.
 */
@Database(entities = {AlarmClockData.class, AppConfigData.class
        , BloodData.class, BloodDetailData.class, ClockDialData.class
        , ContactData.class, DeviceAdapterData.class
        , EcgReportData.class, HeartData.class, HeartDetailData.class
        , OxygenData.class, OxygenDetailData.class, QRCodeData.class
        , SleepData.class, SleepDetailData.class, SportDetailData.class
        , SportExtraData.class, StepData.class
        , StepDetailData.class, TemperatureData.class
        , TemperatureDetailData.class, WatchFaceData.class, MusicData.class
        , Weight.class, WeightPlan.class, MedalData.class
        , GlucoseData.class, GlucoseDetailData.class, AppNotifyRecord.class}, version = 56
        , autoMigrations = {@AutoMigration(from = 30, to = 31), @AutoMigration(from = 31, to = 32), @AutoMigration(from = 32, to = 33)
                , @AutoMigration(from = 33, to = 34), @AutoMigration(from = 34, to = 35), @AutoMigration(from = 35, to = 36), @AutoMigration(from = 36, to = 37)
                , @AutoMigration(from = 37, to = 38), @AutoMigration(from = 38, to = 39), @AutoMigration(from = 39, to = 40), @AutoMigration(from = 40, to = 41)
                , @AutoMigration(from = 41, to = 42), @AutoMigration(from = 42, to = 43), @AutoMigration(from = 43, to = 44), @AutoMigration(from = 44, to = 45)
                , @AutoMigration(from = 45, to = 46), @AutoMigration(from = 46, to = 47), @AutoMigration(from = 47, to = 48), @AutoMigration(from = 48, to = 49)
                , @AutoMigration(from = 49, to = 50), @AutoMigration(from = 50, to = 51), @AutoMigration(from = 51, to = 52), @AutoMigration(from = 52, to = 53)
                , @AutoMigration(from = 53, to = 54), @AutoMigration(from = 54, to = 55), @AutoMigration(from = 55, to = 56)}
        )
public abstract class AppDatabase extends RoomDatabase {

    // This field holds the lazily built singleton. It is written only inside the synchronized
    // getInstance, which keeps two threads from building separate databases over the same file.
    private static AppDatabase databaseInstance;
    // The builder reads this name only when the instance is first created. Reassigning it
    // afterwards leaves the existing instance on the old file.
    public static String DATABASE_NAME = "WearPro.db";

    // Synchronizing on the class serializes every call, including ones after the instance exists.
    // Each caller pays that lock cost but receives the same object.
    public static synchronized AppDatabase getInstance(Context context) {
        if (databaseInstance == null) {
            // The application context is passed so the singleton does not hold on to whichever
            // Activity or Service called first. With fallbackToDestructiveMigration, any version
            // with no migration path, for example a file at version 20 below the first
            // AutoMigration, has its tables dropped and recreated empty instead of failing to
            // open. With allowMainThreadQueries, Room skips its check that would otherwise throw
            // when a DAO query runs on the UI thread.
            databaseInstance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        // After the first call this returns the cached instance, and later context arguments are
        // ignored.
        return databaseInstance;
    }

    // Each accessor like this one returns a Room-generated DAO for its table, and every DAO runs
    // against this database instance.
    public abstract AlarmClockDao alarmClockDao();

    public abstract AppConfigDao appConfigDao();

    public abstract BloodDao bloodDao();

    public abstract BloodDetailDao bloodDetailDao();

    public abstract ClockDialDao clockDialDao();

    public abstract ContactDao contactDao();

    public abstract DeviceAdapterDao deviceAdapterDao();

    public abstract EcgReportDao ecgReportDao();

    public abstract HeartDao heartDao();

    public abstract HeartDetailDao heartDetailDao();

    // A DAO for sleep records, taken from the same instance as the other accessors, so it shares
    // their connection and file.
    public abstract SleepDao sleepDao();

    public abstract SleepDetailDao sleepDetailDao();

    public abstract SportDetailDao sportDetailDao();

    public abstract SportExtraDao sportExtraDao();

    public abstract StepDao stepDao();

    public abstract StepDetailDao stepDetailDao();

    public abstract WatchFaceDao watchFaceDao();

    public abstract MusicDao musicDao();

    public abstract WeightDao weightDao();

    public abstract WeightPlanDao weightPlanDao();

    public abstract MedalDao medalDao();

    // The glucose accessors are listed in a different order here than in the entity list, and that
    // order has no effect: Room matches each DAO to its tables through the DAO's own queries.
    public abstract GlucoseDao glucoseDao();

    public abstract GlucoseDetailDao glucoseDetailDao();

    public abstract TemperatureDao temperatureDao();

    public abstract TemperatureDetailDao temperatureDetailDao();

    public abstract OxygenDao oxygenDao();

    public abstract OxygenDetailDao oxygenDetailDao();

    // The accessor name keeps its lowercase q followed by RCode. Callers must use this exact
    // spelling.
    public abstract QRCodeDao qRCodeDao();

    // This DAO reads and writes the AppNotifyRecord table, which is the last entry in the entity
    // list.
    public abstract AppNotifyRecordDao appNotifyRecordDao();
}
