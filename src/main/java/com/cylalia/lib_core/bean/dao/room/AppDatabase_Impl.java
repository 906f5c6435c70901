/*
 * Implements the Room database declared by AppDatabase: it creates, checks, upgrades and clears 29
 * SQLite tables, and hands out one lazily built DAO object per DAO type. When Room opens the file,
 * the RoomOpenHelper built in createOpenHelper runs createAllTables on a fresh file, or chains the
 * 26 auto-migrations from getAutoMigrations to lift a stored version from 30 to 56. When
 * destructive migration is allowed, it can instead call dropAllTables and then createAllTables.
 * After a migration, onValidateSchema compares each table with its expected shape. onOpen then
 * stores the connection and starts the invalidation tracker, whose table list must name the same
 * tables. clearAllTables empties every table in one transaction, then checkpoints the WAL and
 * vacuums.
 */
package com.cylalia.lib_core.bean.dao.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cylalia.lib_core.bean.dao.room.idao.AlarmClockDao;
import com.cylalia.lib_core.bean.dao.room.idao.AlarmClockDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.AppConfigDao;
import com.cylalia.lib_core.bean.dao.room.idao.AppConfigDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.AppNotifyRecordDao;
import com.cylalia.lib_core.bean.dao.room.idao.AppNotifyRecordDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.BloodDao;
import com.cylalia.lib_core.bean.dao.room.idao.BloodDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.BloodDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.BloodDetailDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.ClockDialDao;
import com.cylalia.lib_core.bean.dao.room.idao.ClockDialDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.ContactDao;
import com.cylalia.lib_core.bean.dao.room.idao.ContactDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.DeviceAdapterDao;
import com.cylalia.lib_core.bean.dao.room.idao.DeviceAdapterDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.EcgReportDao;
import com.cylalia.lib_core.bean.dao.room.idao.EcgReportDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.GlucoseDao;
import com.cylalia.lib_core.bean.dao.room.idao.GlucoseDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.GlucoseDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.GlucoseDetailDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.HeartDao;
import com.cylalia.lib_core.bean.dao.room.idao.HeartDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.HeartDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.HeartDetailDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.MedalDao;
import com.cylalia.lib_core.bean.dao.room.idao.MedalDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.MusicDao;
import com.cylalia.lib_core.bean.dao.room.idao.MusicDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.OxygenDao;
import com.cylalia.lib_core.bean.dao.room.idao.OxygenDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.OxygenDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.OxygenDetailDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.QRCodeDao;
import com.cylalia.lib_core.bean.dao.room.idao.QRCodeDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.SleepDao;
import com.cylalia.lib_core.bean.dao.room.idao.SleepDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.SleepDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.SleepDetailDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.SportDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.SportDetailDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.SportExtraDao;
import com.cylalia.lib_core.bean.dao.room.idao.SportExtraDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.StepDao;
import com.cylalia.lib_core.bean.dao.room.idao.StepDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.StepDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.StepDetailDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.TemperatureDao;
import com.cylalia.lib_core.bean.dao.room.idao.TemperatureDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.TemperatureDetailDao;
import com.cylalia.lib_core.bean.dao.room.idao.TemperatureDetailDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.WatchFaceDao;
import com.cylalia.lib_core.bean.dao.room.idao.WatchFaceDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.WeightDao;
import com.cylalia.lib_core.bean.dao.room.idao.WeightDao_Impl;
import com.cylalia.lib_core.bean.dao.room.idao.WeightPlanDao;
import com.cylalia.lib_core.bean.dao.room.idao.WeightPlanDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass that Room instantiates for AppDatabase. Every DAO accessor below passes this
 * object to its DAO implementation, so all DAOs share one connection pool, one transaction state
 * and one invalidation tracker. The 29 table names appear in five places: createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables. Renaming or
 * adding a table means changing all five in step and raising the version number.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached StepDao_Impl, null until stepDao() first runs. The field is volatile so that a thread
   * passing the unlocked null check in stepDao() sees a fully constructed object. Each DAO field
   * below follows this rule and is written only inside its own accessor's synchronized block.
   */
  private volatile StepDao _stepDao;

  /**
   * Filled once by stepDetailDao(); the same StepDetailDao_Impl then serves every later caller of
   * this database object.
   */
  private volatile StepDetailDao _stepDetailDao;

  /**
   * Filled once by sleepDao() under the lock on this instance and never cleared afterwards.
   */
  private volatile SleepDao _sleepDao;

  /**
   * Filled once by sleepDetailDao(); it stays null while no caller has asked for that DAO.
   */
  private volatile SleepDetailDao _sleepDetailDao;

  /**
   * Filled once by heartDao(); holds the single HeartDao_Impl bound to this database.
   */
  private volatile HeartDao _heartDao;

  /**
   * Filled once by heartDetailDao(); it is read without locking after the first creation.
   */
  private volatile HeartDetailDao _heartDetailDao;

  /**
   * Filled once by bloodDao(); holds the single BloodDao_Impl bound to this database.
   */
  private volatile BloodDao _bloodDao;

  /**
   * Filled once by bloodDetailDao(); it shares the lock on this instance with every other DAO
   * field.
   */
  private volatile BloodDetailDao _bloodDetailDao;

  /**
   * Filled once by temperatureDao(); holds the single TemperatureDao_Impl for this database.
   */
  private volatile TemperatureDao _temperatureDao;

  /**
   * Filled once by temperatureDetailDao(); it stays null until that accessor first runs.
   */
  private volatile TemperatureDetailDao _temperatureDetailDao;

  /**
   * Filled once by sportDetailDao(); holds the single SportDetailDao_Impl for this database.
   */
  private volatile SportDetailDao _sportDetailDao;

  /**
   * Filled once by sportExtraDao(); it is never reassigned once set.
   */
  private volatile SportExtraDao _sportExtraDao;

  /**
   * Filled once by oxygenDao(); holds the single OxygenDao_Impl for this database.
   */
  private volatile OxygenDao _oxygenDao;

  /**
   * Filled once by oxygenDetailDao(); it is read without locking once it is non-null.
   */
  private volatile OxygenDetailDao _oxygenDetailDao;

  /**
   * Filled once by watchFaceDao(); holds the single WatchFaceDao_Impl for this database.
   */
  private volatile WatchFaceDao _watchFaceDao;

  /**
   * Filled once by deviceAdapterDao(); it stays null until that accessor first runs.
   */
  private volatile DeviceAdapterDao _deviceAdapterDao;

  /**
   * Filled once by appConfigDao(); holds the single AppConfigDao_Impl for this database.
   */
  private volatile AppConfigDao _appConfigDao;

  /**
   * Filled once by clockDialDao(); it is never reassigned once set.
   */
  private volatile ClockDialDao _clockDialDao;

  /**
   * Filled once by weightDao(); holds the single WeightDao_Impl for this database.
   */
  private volatile WeightDao _weightDao;

  /**
   * Filled once by weightPlanDao(); it stays null until that accessor first runs.
   */
  private volatile WeightPlanDao _weightPlanDao;

  /**
   * Filled once by ecgReportDao(); holds the single EcgReportDao_Impl for this database.
   */
  private volatile EcgReportDao _ecgReportDao;

  /**
   * Filled once by musicDao(); it is read without locking once it is non-null.
   */
  private volatile MusicDao _musicDao;

  /**
   * Filled once by contactDao(); holds the single ContactDao_Impl for this database.
   */
  private volatile ContactDao _contactDao;

  /**
   * Filled once by alarmClockDao(); it stays null until that accessor first runs.
   */
  private volatile AlarmClockDao _alarmClockDao;

  /**
   * Filled once by qRCodeDao(), whose name carries the same capital R; holds the single
   * QRCodeDao_Impl.
   */
  private volatile QRCodeDao _qRCodeDao;

  /**
   * Filled once by medalDao(); holds the single MedalDao_Impl for this database.
   */
  private volatile MedalDao _medalDao;

  /**
   * Filled once by glucoseDao(); it is never reassigned once set.
   */
  private volatile GlucoseDao _glucoseDao;

  /**
   * Filled once by glucoseDetailDao(); holds the single GlucoseDetailDao_Impl for this database.
   */
  private volatile GlucoseDetailDao _glucoseDetailDao;

  /**
   * Filled once by appNotifyRecordDao(); it is the last of the 29 cached DAO fields.
   */
  private volatile AppNotifyRecordDao _appNotifyRecordDao;

  /**
   * Builds the SQLite open helper that Room uses for every connection. It wraps the schema logic
   * in a RoomOpenHelper callback, then asks the configured factory for the helper. The helper's
   * create, upgrade and open events flow through the delegate methods defined inline here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 56 passed to the Delegate is the schema version this code describes. The two hash
    // strings closing this call are the identity hashes RoomOpenHelper accepts from
    // room_master_table. If the stored hash matches neither, the open fails instead of reading
    // tables of an unknown shape. Raising the version without matching migrations, or changing a
    // table without raising it, breaks that check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(56) {
      // Runs on a brand-new database file, and after dropAllTables during destructive migration.
      // It creates every table and both unique indices, then records the identity hash so later
      // opens can confirm the file matches this schema.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so running it over tables that already exist does
        // not fail. Each column list must match, column by column, the TableInfo built for the
        // same table in onValidateSchema. Here `upload` is nullable TEXT, while most other tables
        // declare it INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmClockTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT, `mid` INTEGER NOT NULL, `upload` TEXT, `time` TEXT, `type` TEXT, `cycle` TEXT, `alarm_time` TEXT, `remind` TEXT)");
        // The seven columns declared with DEFAULT '' take an empty string when an INSERT leaves
        // them out. The validation map repeats each default as the SQL text "''", quotes included.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppConfigDataTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `contactUrl` TEXT, `latestNewsUrl` TEXT, `timestamp` INTEGER NOT NULL, `discoverMusic` TEXT, `discoverVideo` TEXT, `exerciseCourse` TEXT DEFAULT '', `dialMarket` TEXT DEFAULT '', `sport` TEXT DEFAULT '', `userManual` TEXT DEFAULT '', `healthScience` TEXT DEFAULT '', `found` TEXT DEFAULT '', `member` TEXT DEFAULT '')");
        // Only id, dateTimes and macAddress accept NULL in this table. Inserting a row that leaves
        // out, for example, maxSBP fails because that column has no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bloodTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `bloodDetailTimestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `maxSBP` INTEGER NOT NULL, `minSBP` INTEGER NOT NULL, `avgSBP` INTEGER NOT NULL, `maxDBP` INTEGER NOT NULL, `minDBP` INTEGER NOT NULL, `avgDBP` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bloodDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bloodDetailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `SBP` INTEGER NOT NULL, `DBP` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        // originId is the one INTEGER column here without NOT NULL, so it can hold NULL while
        // number and devicePlan cannot.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `clockDialTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `originId` INTEGER, `number` INTEGER NOT NULL, `devicePlan` INTEGER NOT NULL, `name` TEXT, `appDisplayImage` TEXT, `upgradeFile` TEXT, `backgroundWidth` INTEGER NOT NULL, `backgroundHeight` INTEGER NOT NULL, `thumbnailWidth` INTEGER NOT NULL, `thumbnailHeight` INTEGER NOT NULL, `editable` INTEGER NOT NULL)");
        // `order` is an SQL keyword, so the backtick quoting around it is required. Without it
        // this statement, and any query naming the column, would be a syntax error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contactTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `phoneNumber` TEXT, `contactName` TEXT, `contactID` INTEGER NOT NULL)");
        // Unique across the three columns together. SQLite treats NULLs as distinct in a unique
        // index: two rows with mid 5, contactName 'A' and a NULL phoneNumber are both accepted,
        // while two rows with the same non-null phoneNumber conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contactTable_mid_phoneNumber_contactName` ON `contactTable` (`mid`, `phoneNumber`, `contactName`)");
        // 73 columns. Some have no default and some default to false, 0 or ''. Any INSERT must
        // supply each NOT NULL column that lacks a default; for example, fwUpdate has none, while
        // wifi falls back to its declared default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceAdapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `createTime` TEXT, `updateTime` TEXT, `number` INTEGER NOT NULL, `devicePlan` INTEGER NOT NULL, `planType` INTEGER NOT NULL, `name` TEXT, `fwUpdate` INTEGER NOT NULL, `findBracelet` INTEGER NOT NULL, `messagerNotification` INTEGER NOT NULL, `alarm` INTEGER NOT NULL, `sedentaryReminder` INTEGER NOT NULL, `targetReachingReminder` INTEGER NOT NULL, `music` INTEGER NOT NULL, `photo` INTEGER NOT NULL, `wristScreen` INTEGER NOT NULL, `reset` INTEGER NOT NULL, `heart` INTEGER NOT NULL, `bloodpressure` INTEGER NOT NULL, `bloodoxygen` INTEGER NOT NULL, `bloodglucose` INTEGER NOT NULL DEFAULT false, `sport` INTEGER NOT NULL, `sleep` INTEGER NOT NULL, `weatherForecast` INTEGER NOT NULL, `notDisturbMode` INTEGER NOT NULL, `dialCenter` INTEGER NOT NULL, `drinkingWaterReminder` INTEGER NOT NULL, `temperature` INTEGER NOT NULL, `heartCheck` INTEGER NOT NULL, `wechatSport` INTEGER NOT NULL, `cameraSwitch` INTEGER NOT NULL, `ecg` INTEGER NOT NULL, `dialClassify` INTEGER NOT NULL, `xFwUpdate` INTEGER NOT NULL, `xDialCenter` INTEGER NOT NULL, `goalSetting` INTEGER NOT NULL, `menstrualAssistant` INTEGER NOT NULL, `reminderMode` INTEGER NOT NULL, `maxContact` INTEGER, `newFwUpdate` INTEGER, `newDialCenter` INTEGER, `bluetoothCall` INTEGER NOT NULL, `heartStart` INTEGER NOT NULL, `bloodOxygenStart` INTEGER NOT NULL, `bloodPressureStart` INTEGER NOT NULL, `bodyFat` INTEGER NOT NULL, `bodyWeight` INTEGER NOT NULL, `mett` INTEGER NOT NULL, `fatigue` INTEGER NOT NULL, `weatherSetting` INTEGER NOT NULL, `icon` TEXT, `ext` TEXT, `nfc` INTEGER NOT NULL, `rideCode` INTEGER NOT NULL, `wifi` INTEGER NOT NULL DEFAULT false, `alexa` INTEGER NOT NULL DEFAULT false, `watchMusic` INTEGER NOT NULL DEFAULT 0, `application` INTEGER NOT NULL DEFAULT false, `electricity` INTEGER NOT NULL DEFAULT false, `notifyMultiPacket` INTEGER NOT NULL DEFAULT false, `game` INTEGER NOT NULL DEFAULT false, `gestureControl` INTEGER NOT NULL DEFAULT false, `membership` INTEGER NOT NULL DEFAULT false, `appFound` INTEGER NOT NULL DEFAULT false, `appMember` INTEGER NOT NULL DEFAULT false, `appWatchFaceNonFree` INTEGER NOT NULL DEFAULT false, `appWatchFaceMember` INTEGER NOT NULL DEFAULT false, `appHaveFun` INTEGER NOT NULL DEFAULT false, `fullBatteryLevel` INTEGER NOT NULL DEFAULT false, `btAudio` INTEGER NOT NULL DEFAULT false, `twsConnect` INTEGER NOT NULL DEFAULT false, `sn` INTEGER NOT NULL DEFAULT false, `store` TEXT DEFAULT '')");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ecgReportTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `avgHeart` INTEGER NOT NULL, `height` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `details` TEXT, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `heartTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `detailTimestamp` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `avgHeart` INTEGER NOT NULL, `maxHeart` INTEGER NOT NULL, `minHeart` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        // status carries DEFAULT 0, so a row inserted without it gets 0. The other NOT NULL
        // columns here have no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `heartDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `detailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `heart` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `oxygenTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `oxygenDetailTimestamp` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `maxOxygen` INTEGER NOT NULL, `minOxygen` INTEGER NOT NULL, `avgOxygen` INTEGER NOT NULL, `oxygen` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `oxygenDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `oxygenDetailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `oxygen` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        // `index` is an SQL keyword and, like `order` in contactTable, must stay quoted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `qrCodeTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `index` INTEGER NOT NULL, `qrCodeText` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `data` TEXT, `remark` TEXT, `checksum` INTEGER NOT NULL)");
        // mid and type are both NOT NULL, so this unique index allows at most one row per (mid,
        // type) pair. A second insert of the same pair conflicts, and the DAO's conflict strategy
        // decides the outcome.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_qrCodeTable_mid_type` ON `qrCodeTable` (`mid`, `type`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sleepTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `fallSleepTime` TEXT, `deepSleepDuration` INTEGER NOT NULL, `lightSleepDuration` INTEGER NOT NULL, `awakeDuration` INTEGER NOT NULL, `awakeTime` TEXT, `awakeCount` INTEGER NOT NULL, `totalSleepDuration` INTEGER NOT NULL, `sleepDetailTimestamp` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sleepDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sleepDetailTimestamp` INTEGER NOT NULL, `beginTime` INTEGER NOT NULL, `beginDateTimes` TEXT, `macAddress` TEXT, `sleepBeginMode` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `endDateTimes` TEXT, `sleepDuration` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        // The widest table after DeviceAdapter, with 34 columns. distance, speed and calorie are
        // REAL, and each per-sample series such as heartDetails is a nullable TEXT column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sportTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT, `mid` INTEGER NOT NULL, `distance` REAL NOT NULL, `sportTimes` INTEGER NOT NULL, `dateTimes` TEXT, `sportType` INTEGER NOT NULL, `deviceType` INTEGER NOT NULL, `speed` REAL NOT NULL, `calorie` REAL NOT NULL, `pace` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `stepNumber` INTEGER NOT NULL, `cadence` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `maxStride` INTEGER NOT NULL, `minStride` INTEGER NOT NULL, `altitude` INTEGER NOT NULL, `heart` INTEGER NOT NULL, `pauseTime` INTEGER NOT NULL, `pauseNumber` INTEGER NOT NULL, `hasDetail` INTEGER NOT NULL, `altitudeDetails` TEXT, `heartDetails` TEXT, `stepFrequencyDetails` TEXT, `strideDetails` TEXT, `paceDetails` TEXT, `calorieDetails` TEXT, `speedDetails` TEXT, `sportTrajectoryDetails` TEXT, `stepDetail` TEXT, `upload` INTEGER NOT NULL, `sportIcon` TEXT, `sportIconUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sportExtraTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT, `mid` INTEGER NOT NULL, `sportTimes` INTEGER NOT NULL, `dateTimes` TEXT, `stepNumber` INTEGER NOT NULL, `heart` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stepTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `mid` INTEGER NOT NULL, `macAddress` TEXT, `totalStep` INTEGER NOT NULL, `totalCalorie` REAL NOT NULL, `totalDistance` REAL NOT NULL, `stepDetailTimestamp` INTEGER NOT NULL, `deviceType` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stepDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `stepDetailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `hour` INTEGER NOT NULL, `realStep` INTEGER NOT NULL, `realCalorie` REAL NOT NULL, `realDistance` REAL NOT NULL, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `temperatureTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `macAddress` TEXT, `detailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `bodyTemp` REAL NOT NULL, `shellTemp` REAL NOT NULL, `avgTemp` REAL NOT NULL, `maxTemp` REAL NOT NULL, `minTemp` REAL NOT NULL, `avgShellTemp` REAL NOT NULL, `maxShellTemp` REAL NOT NULL, `minShellTemp` REAL NOT NULL, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tempDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `detailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `bodyTemp` REAL NOT NULL, `shellTemp` REAL NOT NULL, `upload` INTEGER NOT NULL)");
        // The only table whose id is declared NOT NULL. Its validation entry therefore marks id
        // notNull true, unlike every other table's id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `watchFaceTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `no` TEXT, `name` TEXT, `dynamic` INTEGER NOT NULL DEFAULT false, `preview` TEXT, `type` TEXT, `file` TEXT, `fileSize` INTEGER NOT NULL, `md5` TEXT, `free` INTEGER NOT NULL DEFAULT false, `amount` INTEGER NOT NULL DEFAULT 0, `usdAmount` INTEGER NOT NULL DEFAULT 0, `buyed` INTEGER NOT NULL DEFAULT false, `installs` INTEGER NOT NULL, `pos_index` INTEGER NOT NULL, `updateTime` TEXT, `mid` INTEGER NOT NULL DEFAULT 0, `devicePlan` INTEGER NOT NULL DEFAULT 0, `number` INTEGER NOT NULL DEFAULT 0, `flag` INTEGER NOT NULL DEFAULT 0, `couponType` INTEGER NOT NULL DEFAULT 0, `currency` TEXT DEFAULT '¥')");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `musicTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `singer` TEXT, `path` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `downFlag` INTEGER NOT NULL, `syncFlag` INTEGER NOT NULL)");
        // sId defaults to 0, so rows inserted without it still satisfy NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weightTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sId` INTEGER NOT NULL DEFAULT 0, `mid` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `weight` REAL NOT NULL)");
        // actualEndTime, finalWeight and status default to 0; every other NOT NULL column must be
        // supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weightPlanTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sId` INTEGER NOT NULL DEFAULT 0, `mid` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `actualEndTime` INTEGER NOT NULL DEFAULT 0, `weight` REAL NOT NULL, `targetWeight` REAL NOT NULL, `finalWeight` REAL NOT NULL DEFAULT 0, `planTime` INTEGER NOT NULL, `consumeCal` INTEGER NOT NULL, `intakeCal` INTEGER NOT NULL, `recommendedExercise` TEXT, `status` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `medalTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `iconId` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `unitType` INTEGER NOT NULL, `dateTime` TEXT, `recordTime` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `glucoseTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `glucoseDetailTimestamp` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `maxGlucose` INTEGER NOT NULL, `minGlucose` INTEGER NOT NULL, `avgGlucose` INTEGER NOT NULL, `glucose` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `glucoseDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `glucoseDetailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `glucose` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppNotifyRecordTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `releaseTime` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Room's bookkeeping table. It is not listed in dropAllTables, clearAllTables or the
        // invalidation tracker, so it survives destructive migration and clearing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps a single row. Each rerun overwrites the
        // stored hash instead of adding a second row. The hash must equal the first hash passed to
        // RoomOpenHelper, or the next open is rejected.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '857ab4ffe1b5c1a9b867f125f5aa7487')");
      }

      // Used for destructive migration. It removes each of the 29 tables, and with them their
      // indices, before the helper calls createAllTables again. All stored rows are lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // DROP TABLE IF EXISTS tolerates tables that an older file never had, so the same list
        // works whatever version is being discarded.
        _db.execSQL("DROP TABLE IF EXISTS `AlarmClockTable`");
        _db.execSQL("DROP TABLE IF EXISTS `AppConfigDataTable`");
        _db.execSQL("DROP TABLE IF EXISTS `bloodTable`");
        _db.execSQL("DROP TABLE IF EXISTS `bloodDetailTable`");
        _db.execSQL("DROP TABLE IF EXISTS `clockDialTable`");
        _db.execSQL("DROP TABLE IF EXISTS `contactTable`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceAdapter`");
        _db.execSQL("DROP TABLE IF EXISTS `ecgReportTable`");
        _db.execSQL("DROP TABLE IF EXISTS `heartTable`");
        _db.execSQL("DROP TABLE IF EXISTS `heartDetailTable`");
        _db.execSQL("DROP TABLE IF EXISTS `oxygenTable`");
        _db.execSQL("DROP TABLE IF EXISTS `oxygenDetailTable`");
        _db.execSQL("DROP TABLE IF EXISTS `qrCodeTable`");
        _db.execSQL("DROP TABLE IF EXISTS `sleepTable`");
        _db.execSQL("DROP TABLE IF EXISTS `sleepDetailTable`");
        _db.execSQL("DROP TABLE IF EXISTS `sportTable`");
        _db.execSQL("DROP TABLE IF EXISTS `sportExtraTable`");
        _db.execSQL("DROP TABLE IF EXISTS `stepTable`");
        _db.execSQL("DROP TABLE IF EXISTS `stepDetailTable`");
        _db.execSQL("DROP TABLE IF EXISTS `temperatureTable`");
        _db.execSQL("DROP TABLE IF EXISTS `tempDetailTable`");
        _db.execSQL("DROP TABLE IF EXISTS `watchFaceTable`");
        _db.execSQL("DROP TABLE IF EXISTS `musicTable`");
        _db.execSQL("DROP TABLE IF EXISTS `weightTable`");
        _db.execSQL("DROP TABLE IF EXISTS `weightPlanTable`");
        _db.execSQL("DROP TABLE IF EXISTS `medalTable`");
        _db.execSQL("DROP TABLE IF EXISTS `glucoseTable`");
        _db.execSQL("DROP TABLE IF EXISTS `glucoseDetailTable`");
        _db.execSQL("DROP TABLE IF EXISTS `AppNotifyRecordTable`");
        // Callbacks run after every table is gone, so a registered callback sees an empty schema.
        // mCallbacks is null when no callback was added on the builder, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once, after createAllTables on a new file. It forwards the event to each registered
      // callback in registration order; with none registered it does nothing.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class so RoomDatabase can use it before any DAO
        // runs a query.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection. It must run before the callbacks so
        // that observers registered from a callback's onOpen already have tracking in place.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations are applied. dropFtsSyncTriggers removes Room's full-text sync
      // triggers so that a migration can alter tables without stale triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Intentionally empty: nothing extra has to be rebuilt after a migration for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity, 9, equals this table's column count. Each key must equal the column's
        // name in the CREATE statement, because TableInfo compares columns by name.
        final HashMap<String, TableInfo.Column> _columnsAlarmClockTable = new HashMap<String, TableInfo.Column>(9);
        // The arguments are the column name, declared type, notNull flag, position in the primary
        // key (1 for the only key column, 0 for none), default value as SQL text, and creation
        // source. For example, `id INTEGER PRIMARY KEY AUTOINCREMENT` without NOT NULL gives
        // notNull false and position 1.
        _columnsAlarmClockTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockTable.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockTable.put("upload", new TableInfo.Column("upload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockTable.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockTable.put("cycle", new TableInfo.Column("cycle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockTable.put("alarm_time", new TableInfo.Column("alarm_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockTable.put("remind", new TableInfo.Column("remind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected. A stored table that gained an extra index
        // would read back a non-empty set and fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmClockTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmClockTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmClockTable = new TableInfo("AlarmClockTable", _columnsAlarmClockTable, _foreignKeysAlarmClockTable, _indicesAlarmClockTable);
        // If the table does not exist at all, read returns a TableInfo with no columns, so the
        // equals check below fails and names the table.
        final TableInfo _existingAlarmClockTable = TableInfo.read(_db, "AlarmClockTable");
        // equals compares the table name, columns, foreign keys and indices. A column that differs
        // only in nullability or in its default text, for example DEFAULT 1 where DEFAULT 0 is
        // expected, is enough to fail.
        if (!_infoAlarmClockTable.equals(_existingAlarmClockTable)) {
          // The message gives the table, the entity class, then the expected and found
          // descriptions. That text is what a developer sees when a migration left the table in
          // the wrong shape.
          return new RoomOpenHelper.ValidationResult(false, "AlarmClockTable(com.cylalia.lib_core.bean.dao.AlarmClockData).\n"
                  + " Expected:\n" + _infoAlarmClockTable + "\n"
                  + " Found:\n" + _existingAlarmClockTable);
        }
        // 13 expected columns. The seven with DEFAULT '' carry the default as the literal text
        // "''". A migrated column with no default, or with a different empty-string spelling,
        // would not match.
        final HashMap<String, TableInfo.Column> _columnsAppConfigDataTable = new HashMap<String, TableInfo.Column>(13);
        _columnsAppConfigDataTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("contactUrl", new TableInfo.Column("contactUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("latestNewsUrl", new TableInfo.Column("latestNewsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("discoverMusic", new TableInfo.Column("discoverMusic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("discoverVideo", new TableInfo.Column("discoverVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("exerciseCourse", new TableInfo.Column("exerciseCourse", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("dialMarket", new TableInfo.Column("dialMarket", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("sport", new TableInfo.Column("sport", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("userManual", new TableInfo.Column("userManual", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("healthScience", new TableInfo.Column("healthScience", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("found", new TableInfo.Column("found", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsAppConfigDataTable.put("member", new TableInfo.Column("member", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppConfigDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppConfigDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppConfigDataTable = new TableInfo("AppConfigDataTable", _columnsAppConfigDataTable, _foreignKeysAppConfigDataTable, _indicesAppConfigDataTable);
        final TableInfo _existingAppConfigDataTable = TableInfo.read(_db, "AppConfigDataTable");
        if (!_infoAppConfigDataTable.equals(_existingAppConfigDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "AppConfigDataTable(com.cylalia.lib_core.bean.dao.AppConfigData).\n"
                  + " Expected:\n" + _infoAppConfigDataTable + "\n"
                  + " Found:\n" + _existingAppConfigDataTable);
        }
        // 13 columns matching bloodTable. Every measurement column is notNull true; only dateTimes
        // and macAddress are nullable.
        final HashMap<String, TableInfo.Column> _columnsBloodTable = new HashMap<String, TableInfo.Column>(13);
        _columnsBloodTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("bloodDetailTimestamp", new TableInfo.Column("bloodDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("maxSBP", new TableInfo.Column("maxSBP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("minSBP", new TableInfo.Column("minSBP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("avgSBP", new TableInfo.Column("avgSBP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("maxDBP", new TableInfo.Column("maxDBP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("minDBP", new TableInfo.Column("minDBP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("avgDBP", new TableInfo.Column("avgDBP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodTable = new TableInfo("bloodTable", _columnsBloodTable, _foreignKeysBloodTable, _indicesBloodTable);
        final TableInfo _existingBloodTable = TableInfo.read(_db, "bloodTable");
        if (!_infoBloodTable.equals(_existingBloodTable)) {
          return new RoomOpenHelper.ValidationResult(false, "bloodTable(com.cylalia.lib_core.bean.dao.BloodData).\n"
                  + " Expected:\n" + _infoBloodTable + "\n"
                  + " Found:\n" + _existingBloodTable);
        }
        // 8 columns. The map keys SBP and DBP keep the uppercase spelling of the CREATE statement,
        // and both places must change together.
        final HashMap<String, TableInfo.Column> _columnsBloodDetailTable = new HashMap<String, TableInfo.Column>(8);
        _columnsBloodDetailTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodDetailTable.put("bloodDetailTimestamp", new TableInfo.Column("bloodDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodDetailTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodDetailTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodDetailTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodDetailTable.put("SBP", new TableInfo.Column("SBP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodDetailTable.put("DBP", new TableInfo.Column("DBP", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBloodDetailTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBloodDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBloodDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBloodDetailTable = new TableInfo("bloodDetailTable", _columnsBloodDetailTable, _foreignKeysBloodDetailTable, _indicesBloodDetailTable);
        final TableInfo _existingBloodDetailTable = TableInfo.read(_db, "bloodDetailTable");
        if (!_infoBloodDetailTable.equals(_existingBloodDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "bloodDetailTable(com.cylalia.lib_core.bean.dao.BloodDetailData).\n"
                  + " Expected:\n" + _infoBloodDetailTable + "\n"
                  + " Found:\n" + _existingBloodDetailTable);
        }
        // 12 columns. originId is the one INTEGER entry with notNull false, mirroring its missing
        // NOT NULL in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsClockDialTable = new HashMap<String, TableInfo.Column>(12);
        _columnsClockDialTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("originId", new TableInfo.Column("originId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("devicePlan", new TableInfo.Column("devicePlan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("appDisplayImage", new TableInfo.Column("appDisplayImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("upgradeFile", new TableInfo.Column("upgradeFile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("backgroundWidth", new TableInfo.Column("backgroundWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("backgroundHeight", new TableInfo.Column("backgroundHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("thumbnailWidth", new TableInfo.Column("thumbnailWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("thumbnailHeight", new TableInfo.Column("thumbnailHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockDialTable.put("editable", new TableInfo.Column("editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClockDialTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClockDialTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClockDialTable = new TableInfo("clockDialTable", _columnsClockDialTable, _foreignKeysClockDialTable, _indicesClockDialTable);
        final TableInfo _existingClockDialTable = TableInfo.read(_db, "clockDialTable");
        if (!_infoClockDialTable.equals(_existingClockDialTable)) {
          return new RoomOpenHelper.ValidationResult(false, "clockDialTable(com.cylalia.lib_core.bean.dao.ClockDialData).\n"
                  + " Expected:\n" + _infoClockDialTable + "\n"
                  + " Found:\n" + _existingClockDialTable);
        }
        // 6 columns, plus one expected index below. A stored contactTable lacking that index fails
        // even if every column matches.
        final HashMap<String, TableInfo.Column> _columnsContactTable = new HashMap<String, TableInfo.Column>(6);
        _columnsContactTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTable.put("contactID", new TableInfo.Column("contactID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactTable = new HashSet<TableInfo.Index>(1);
        // The expected index is unique, over mid, phoneNumber and contactName in that order, each
        // ascending. Its name must equal the one created in createAllTables, because indices are
        // compared by name and definition.
        _indicesContactTable.add(new TableInfo.Index("index_contactTable_mid_phoneNumber_contactName", true, Arrays.asList("mid", "phoneNumber", "contactName"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoContactTable = new TableInfo("contactTable", _columnsContactTable, _foreignKeysContactTable, _indicesContactTable);
        final TableInfo _existingContactTable = TableInfo.read(_db, "contactTable");
        if (!_infoContactTable.equals(_existingContactTable)) {
          return new RoomOpenHelper.ValidationResult(false, "contactTable(com.cylalia.lib_core.bean.dao.ContactData).\n"
                  + " Expected:\n" + _infoContactTable + "\n"
                  + " Found:\n" + _existingContactTable);
        }
        // Capacity 73 matches the DeviceAdapter column count. Three INTEGER columns, maxContact,
        // newFwUpdate and newDialCenter, are nullable. The remaining INTEGER columns are notNull
        // true.
        final HashMap<String, TableInfo.Column> _columnsDeviceAdapter = new HashMap<String, TableInfo.Column>(73);
        _columnsDeviceAdapter.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("devicePlan", new TableInfo.Column("devicePlan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("planType", new TableInfo.Column("planType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("fwUpdate", new TableInfo.Column("fwUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("findBracelet", new TableInfo.Column("findBracelet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("messagerNotification", new TableInfo.Column("messagerNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("alarm", new TableInfo.Column("alarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("sedentaryReminder", new TableInfo.Column("sedentaryReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("targetReachingReminder", new TableInfo.Column("targetReachingReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("music", new TableInfo.Column("music", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("photo", new TableInfo.Column("photo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("wristScreen", new TableInfo.Column("wristScreen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("reset", new TableInfo.Column("reset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("heart", new TableInfo.Column("heart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("bloodpressure", new TableInfo.Column("bloodpressure", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("bloodoxygen", new TableInfo.Column("bloodoxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the text "false", exactly as written in the CREATE statement. A
        // stored DEFAULT 0 would compare as different text and fail validation, even though SQLite
        // stores both as 0.
        _columnsDeviceAdapter.put("bloodglucose", new TableInfo.Column("bloodglucose", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("sport", new TableInfo.Column("sport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("sleep", new TableInfo.Column("sleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("weatherForecast", new TableInfo.Column("weatherForecast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("notDisturbMode", new TableInfo.Column("notDisturbMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("dialCenter", new TableInfo.Column("dialCenter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("drinkingWaterReminder", new TableInfo.Column("drinkingWaterReminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("temperature", new TableInfo.Column("temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("heartCheck", new TableInfo.Column("heartCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("wechatSport", new TableInfo.Column("wechatSport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("cameraSwitch", new TableInfo.Column("cameraSwitch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("ecg", new TableInfo.Column("ecg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("dialClassify", new TableInfo.Column("dialClassify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("xFwUpdate", new TableInfo.Column("xFwUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("xDialCenter", new TableInfo.Column("xDialCenter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("goalSetting", new TableInfo.Column("goalSetting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("menstrualAssistant", new TableInfo.Column("menstrualAssistant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("reminderMode", new TableInfo.Column("reminderMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("maxContact", new TableInfo.Column("maxContact", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("newFwUpdate", new TableInfo.Column("newFwUpdate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("newDialCenter", new TableInfo.Column("newDialCenter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("bluetoothCall", new TableInfo.Column("bluetoothCall", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("heartStart", new TableInfo.Column("heartStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("bloodOxygenStart", new TableInfo.Column("bloodOxygenStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("bloodPressureStart", new TableInfo.Column("bloodPressureStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("bodyFat", new TableInfo.Column("bodyFat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("bodyWeight", new TableInfo.Column("bodyWeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("mett", new TableInfo.Column("mett", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("fatigue", new TableInfo.Column("fatigue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("weatherSetting", new TableInfo.Column("weatherSetting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("nfc", new TableInfo.Column("nfc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("rideCode", new TableInfo.Column("rideCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here most flags expect the default text "false"; watchMusic alone expects "0".
        // Those two spellings are not interchangeable in this comparison.
        _columnsDeviceAdapter.put("wifi", new TableInfo.Column("wifi", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("alexa", new TableInfo.Column("alexa", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("watchMusic", new TableInfo.Column("watchMusic", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("application", new TableInfo.Column("application", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("electricity", new TableInfo.Column("electricity", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("notifyMultiPacket", new TableInfo.Column("notifyMultiPacket", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("game", new TableInfo.Column("game", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("gestureControl", new TableInfo.Column("gestureControl", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("membership", new TableInfo.Column("membership", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("appFound", new TableInfo.Column("appFound", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("appMember", new TableInfo.Column("appMember", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("appWatchFaceNonFree", new TableInfo.Column("appWatchFaceNonFree", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("appWatchFaceMember", new TableInfo.Column("appWatchFaceMember", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("appHaveFun", new TableInfo.Column("appHaveFun", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("fullBatteryLevel", new TableInfo.Column("fullBatteryLevel", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("btAudio", new TableInfo.Column("btAudio", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("twsConnect", new TableInfo.Column("twsConnect", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceAdapter.put("sn", new TableInfo.Column("sn", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        // store is the only TEXT column here with a default, the empty string written as "''".
        _columnsDeviceAdapter.put("store", new TableInfo.Column("store", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceAdapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceAdapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceAdapter = new TableInfo("DeviceAdapter", _columnsDeviceAdapter, _foreignKeysDeviceAdapter, _indicesDeviceAdapter);
        final TableInfo _existingDeviceAdapter = TableInfo.read(_db, "DeviceAdapter");
        if (!_infoDeviceAdapter.equals(_existingDeviceAdapter)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceAdapter(com.cylalia.lib_core.bean.dao.DeviceAdapterData).\n"
                  + " Expected:\n" + _infoDeviceAdapter + "\n"
                  + " Found:\n" + _existingDeviceAdapter);
        }
        // 10 columns; details is nullable TEXT, and the numeric columns are all notNull true.
        final HashMap<String, TableInfo.Column> _columnsEcgReportTable = new HashMap<String, TableInfo.Column>(10);
        _columnsEcgReportTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcgReportTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcgReportTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcgReportTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcgReportTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcgReportTable.put("avgHeart", new TableInfo.Column("avgHeart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcgReportTable.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcgReportTable.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcgReportTable.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEcgReportTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEcgReportTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEcgReportTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEcgReportTable = new TableInfo("ecgReportTable", _columnsEcgReportTable, _foreignKeysEcgReportTable, _indicesEcgReportTable);
        final TableInfo _existingEcgReportTable = TableInfo.read(_db, "ecgReportTable");
        if (!_infoEcgReportTable.equals(_existingEcgReportTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ecgReportTable(com.cylalia.lib_core.bean.dao.EcgReportData).\n"
                  + " Expected:\n" + _infoEcgReportTable + "\n"
                  + " Found:\n" + _existingEcgReportTable);
        }
        // 11 columns. detailTimestamp and heartRate are NOT NULL integers with no default.
        final HashMap<String, TableInfo.Column> _columnsHeartTable = new HashMap<String, TableInfo.Column>(11);
        _columnsHeartTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("detailTimestamp", new TableInfo.Column("detailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("avgHeart", new TableInfo.Column("avgHeart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("maxHeart", new TableInfo.Column("maxHeart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("minHeart", new TableInfo.Column("minHeart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartTable = new TableInfo("heartTable", _columnsHeartTable, _foreignKeysHeartTable, _indicesHeartTable);
        final TableInfo _existingHeartTable = TableInfo.read(_db, "heartTable");
        if (!_infoHeartTable.equals(_existingHeartTable)) {
          return new RoomOpenHelper.ValidationResult(false, "heartTable(com.cylalia.lib_core.bean.dao.HeartData).\n"
                  + " Expected:\n" + _infoHeartTable + "\n"
                  + " Found:\n" + _existingHeartTable);
        }
        // 8 columns; status expects the default text "0", matching DEFAULT 0 in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsHeartDetailTable = new HashMap<String, TableInfo.Column>(8);
        _columnsHeartDetailTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartDetailTable.put("detailTimestamp", new TableInfo.Column("detailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartDetailTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartDetailTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartDetailTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartDetailTable.put("heart", new TableInfo.Column("heart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartDetailTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartDetailTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartDetailTable = new TableInfo("heartDetailTable", _columnsHeartDetailTable, _foreignKeysHeartDetailTable, _indicesHeartDetailTable);
        final TableInfo _existingHeartDetailTable = TableInfo.read(_db, "heartDetailTable");
        if (!_infoHeartDetailTable.equals(_existingHeartDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "heartDetailTable(com.cylalia.lib_core.bean.dao.HeartDetailData).\n"
                  + " Expected:\n" + _infoHeartDetailTable + "\n"
                  + " Found:\n" + _existingHeartDetailTable);
        }
        // 11 columns; all oxygen values are notNull INTEGER with no default.
        final HashMap<String, TableInfo.Column> _columnsOxygenTable = new HashMap<String, TableInfo.Column>(11);
        _columnsOxygenTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("oxygenDetailTimestamp", new TableInfo.Column("oxygenDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("maxOxygen", new TableInfo.Column("maxOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("minOxygen", new TableInfo.Column("minOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("avgOxygen", new TableInfo.Column("avgOxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("oxygen", new TableInfo.Column("oxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOxygenTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOxygenTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOxygenTable = new TableInfo("oxygenTable", _columnsOxygenTable, _foreignKeysOxygenTable, _indicesOxygenTable);
        final TableInfo _existingOxygenTable = TableInfo.read(_db, "oxygenTable");
        if (!_infoOxygenTable.equals(_existingOxygenTable)) {
          return new RoomOpenHelper.ValidationResult(false, "oxygenTable(com.cylalia.lib_core.bean.dao.OxygenData).\n"
                  + " Expected:\n" + _infoOxygenTable + "\n"
                  + " Found:\n" + _existingOxygenTable);
        }
        // 7 columns; the same shape as the other per-sample detail tables, with a single oxygen
        // value per row.
        final HashMap<String, TableInfo.Column> _columnsOxygenDetailTable = new HashMap<String, TableInfo.Column>(7);
        _columnsOxygenDetailTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenDetailTable.put("oxygenDetailTimestamp", new TableInfo.Column("oxygenDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenDetailTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenDetailTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenDetailTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenDetailTable.put("oxygen", new TableInfo.Column("oxygen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenDetailTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOxygenDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOxygenDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOxygenDetailTable = new TableInfo("oxygenDetailTable", _columnsOxygenDetailTable, _foreignKeysOxygenDetailTable, _indicesOxygenDetailTable);
        final TableInfo _existingOxygenDetailTable = TableInfo.read(_db, "oxygenDetailTable");
        if (!_infoOxygenDetailTable.equals(_existingOxygenDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "oxygenDetailTable(com.cylalia.lib_core.bean.dao.OxygenDetailData).\n"
                  + " Expected:\n" + _infoOxygenDetailTable + "\n"
                  + " Found:\n" + _existingOxygenDetailTable);
        }
        // 10 columns, plus the unique (mid, type) index added below. The map key is the plain word
        // index even though SQL needs it quoted.
        final HashMap<String, TableInfo.Column> _columnsQrCodeTable = new HashMap<String, TableInfo.Column>(10);
        _columnsQrCodeTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCodeTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCodeTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCodeTable.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCodeTable.put("qrCodeText", new TableInfo.Column("qrCodeText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCodeTable.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCodeTable.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCodeTable.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCodeTable.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQrCodeTable.put("checksum", new TableInfo.Column("checksum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQrCodeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQrCodeTable = new HashSet<TableInfo.Index>(1);
        // Expected index: unique over mid then type, both ascending. A stored index over the same
        // columns in another order would not match.
        _indicesQrCodeTable.add(new TableInfo.Index("index_qrCodeTable_mid_type", true, Arrays.asList("mid", "type"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoQrCodeTable = new TableInfo("qrCodeTable", _columnsQrCodeTable, _foreignKeysQrCodeTable, _indicesQrCodeTable);
        final TableInfo _existingQrCodeTable = TableInfo.read(_db, "qrCodeTable");
        if (!_infoQrCodeTable.equals(_existingQrCodeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "qrCodeTable(com.cylalia.lib_core.bean.dao.QRCodeData).\n"
                  + " Expected:\n" + _infoQrCodeTable + "\n"
                  + " Found:\n" + _existingQrCodeTable);
        }
        // 14 columns. fallSleepTime and awakeTime are nullable TEXT; the durations and awakeCount
        // are notNull INTEGER.
        final HashMap<String, TableInfo.Column> _columnsSleepTable = new HashMap<String, TableInfo.Column>(14);
        _columnsSleepTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("fallSleepTime", new TableInfo.Column("fallSleepTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("deepSleepDuration", new TableInfo.Column("deepSleepDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("lightSleepDuration", new TableInfo.Column("lightSleepDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("awakeDuration", new TableInfo.Column("awakeDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("awakeTime", new TableInfo.Column("awakeTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("awakeCount", new TableInfo.Column("awakeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("totalSleepDuration", new TableInfo.Column("totalSleepDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("sleepDetailTimestamp", new TableInfo.Column("sleepDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepTable = new TableInfo("sleepTable", _columnsSleepTable, _foreignKeysSleepTable, _indicesSleepTable);
        final TableInfo _existingSleepTable = TableInfo.read(_db, "sleepTable");
        if (!_infoSleepTable.equals(_existingSleepTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sleepTable(com.cylalia.lib_core.bean.dao.SleepData).\n"
                  + " Expected:\n" + _infoSleepTable + "\n"
                  + " Found:\n" + _existingSleepTable);
        }
        // 10 columns. beginTime and endTime are INTEGER NOT NULL, while their readable forms
        // beginDateTimes and endDateTimes are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsSleepDetailTable = new HashMap<String, TableInfo.Column>(10);
        _columnsSleepDetailTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDetailTable.put("sleepDetailTimestamp", new TableInfo.Column("sleepDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDetailTable.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDetailTable.put("beginDateTimes", new TableInfo.Column("beginDateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDetailTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDetailTable.put("sleepBeginMode", new TableInfo.Column("sleepBeginMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDetailTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDetailTable.put("endDateTimes", new TableInfo.Column("endDateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDetailTable.put("sleepDuration", new TableInfo.Column("sleepDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepDetailTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepDetailTable = new TableInfo("sleepDetailTable", _columnsSleepDetailTable, _foreignKeysSleepDetailTable, _indicesSleepDetailTable);
        final TableInfo _existingSleepDetailTable = TableInfo.read(_db, "sleepDetailTable");
        if (!_infoSleepDetailTable.equals(_existingSleepDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sleepDetailTable(com.cylalia.lib_core.bean.dao.SleepDetailData).\n"
                  + " Expected:\n" + _infoSleepDetailTable + "\n"
                  + " Found:\n" + _existingSleepDetailTable);
        }
        // Capacity 34 matches sportTable. The message names SportDetailData as the entity class
        // for this table; distance, speed and calorie must stay REAL to match.
        final HashMap<String, TableInfo.Column> _columnsSportTable = new HashMap<String, TableInfo.Column>(34);
        _columnsSportTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("sportTimes", new TableInfo.Column("sportTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("sportType", new TableInfo.Column("sportType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("calorie", new TableInfo.Column("calorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("pace", new TableInfo.Column("pace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("stepNumber", new TableInfo.Column("stepNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("cadence", new TableInfo.Column("cadence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("stride", new TableInfo.Column("stride", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("maxStride", new TableInfo.Column("maxStride", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("minStride", new TableInfo.Column("minStride", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("altitude", new TableInfo.Column("altitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("heart", new TableInfo.Column("heart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("pauseTime", new TableInfo.Column("pauseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("pauseNumber", new TableInfo.Column("pauseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("hasDetail", new TableInfo.Column("hasDetail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("altitudeDetails", new TableInfo.Column("altitudeDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("heartDetails", new TableInfo.Column("heartDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("stepFrequencyDetails", new TableInfo.Column("stepFrequencyDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("strideDetails", new TableInfo.Column("strideDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("paceDetails", new TableInfo.Column("paceDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("calorieDetails", new TableInfo.Column("calorieDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("speedDetails", new TableInfo.Column("speedDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("sportTrajectoryDetails", new TableInfo.Column("sportTrajectoryDetails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("stepDetail", new TableInfo.Column("stepDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("sportIcon", new TableInfo.Column("sportIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportTable.put("sportIconUrl", new TableInfo.Column("sportIconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportTable = new TableInfo("sportTable", _columnsSportTable, _foreignKeysSportTable, _indicesSportTable);
        final TableInfo _existingSportTable = TableInfo.read(_db, "sportTable");
        if (!_infoSportTable.equals(_existingSportTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sportTable(com.cylalia.lib_core.bean.dao.SportDetailData).\n"
                  + " Expected:\n" + _infoSportTable + "\n"
                  + " Found:\n" + _existingSportTable);
        }
        // 7 columns; mac and dateTimes are the only nullable ones besides id.
        final HashMap<String, TableInfo.Column> _columnsSportExtraTable = new HashMap<String, TableInfo.Column>(7);
        _columnsSportExtraTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportExtraTable.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportExtraTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportExtraTable.put("sportTimes", new TableInfo.Column("sportTimes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportExtraTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportExtraTable.put("stepNumber", new TableInfo.Column("stepNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportExtraTable.put("heart", new TableInfo.Column("heart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportExtraTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportExtraTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportExtraTable = new TableInfo("sportExtraTable", _columnsSportExtraTable, _foreignKeysSportExtraTable, _indicesSportExtraTable);
        final TableInfo _existingSportExtraTable = TableInfo.read(_db, "sportExtraTable");
        if (!_infoSportExtraTable.equals(_existingSportExtraTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sportExtraTable(com.cylalia.lib_core.bean.dao.SportExtraData).\n"
                  + " Expected:\n" + _infoSportExtraTable + "\n"
                  + " Found:\n" + _existingSportExtraTable);
        }
        // 11 columns. totalCalorie and totalDistance are REAL, and the rest of the numeric columns
        // are INTEGER.
        final HashMap<String, TableInfo.Column> _columnsStepTable = new HashMap<String, TableInfo.Column>(11);
        _columnsStepTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("totalStep", new TableInfo.Column("totalStep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("totalCalorie", new TableInfo.Column("totalCalorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("totalDistance", new TableInfo.Column("totalDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("stepDetailTimestamp", new TableInfo.Column("stepDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepTable = new TableInfo("stepTable", _columnsStepTable, _foreignKeysStepTable, _indicesStepTable);
        final TableInfo _existingStepTable = TableInfo.read(_db, "stepTable");
        if (!_infoStepTable.equals(_existingStepTable)) {
          return new RoomOpenHelper.ValidationResult(false, "stepTable(com.cylalia.lib_core.bean.dao.StepData).\n"
                  + " Expected:\n" + _infoStepTable + "\n"
                  + " Found:\n" + _existingStepTable);
        }
        // 10 columns. realCalorie and realDistance are REAL; hour and realStep are INTEGER.
        final HashMap<String, TableInfo.Column> _columnsStepDetailTable = new HashMap<String, TableInfo.Column>(10);
        _columnsStepDetailTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDetailTable.put("stepDetailTimestamp", new TableInfo.Column("stepDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDetailTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDetailTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDetailTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDetailTable.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDetailTable.put("realStep", new TableInfo.Column("realStep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDetailTable.put("realCalorie", new TableInfo.Column("realCalorie", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDetailTable.put("realDistance", new TableInfo.Column("realDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDetailTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepDetailTable = new TableInfo("stepDetailTable", _columnsStepDetailTable, _foreignKeysStepDetailTable, _indicesStepDetailTable);
        final TableInfo _existingStepDetailTable = TableInfo.read(_db, "stepDetailTable");
        if (!_infoStepDetailTable.equals(_existingStepDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "stepDetailTable(com.cylalia.lib_core.bean.dao.StepDetailData).\n"
                  + " Expected:\n" + _infoStepDetailTable + "\n"
                  + " Found:\n" + _existingStepDetailTable);
        }
        // 15 columns. All eight temperature values are REAL NOT NULL; a migration that declared
        // them INTEGER would fail here.
        final HashMap<String, TableInfo.Column> _columnsTemperatureTable = new HashMap<String, TableInfo.Column>(15);
        _columnsTemperatureTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("detailTimestamp", new TableInfo.Column("detailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("bodyTemp", new TableInfo.Column("bodyTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("shellTemp", new TableInfo.Column("shellTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("avgTemp", new TableInfo.Column("avgTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("maxTemp", new TableInfo.Column("maxTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("minTemp", new TableInfo.Column("minTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("avgShellTemp", new TableInfo.Column("avgShellTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("maxShellTemp", new TableInfo.Column("maxShellTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("minShellTemp", new TableInfo.Column("minShellTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemperatureTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemperatureTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemperatureTable = new TableInfo("temperatureTable", _columnsTemperatureTable, _foreignKeysTemperatureTable, _indicesTemperatureTable);
        final TableInfo _existingTemperatureTable = TableInfo.read(_db, "temperatureTable");
        if (!_infoTemperatureTable.equals(_existingTemperatureTable)) {
          return new RoomOpenHelper.ValidationResult(false, "temperatureTable(com.cylalia.lib_core.bean.dao.TemperatureData).\n"
                  + " Expected:\n" + _infoTemperatureTable + "\n"
                  + " Found:\n" + _existingTemperatureTable);
        }
        // The table is named tempDetailTable, while the message names TemperatureDetailData as the
        // entity class. Both the table name and the map here must match createAllTables.
        final HashMap<String, TableInfo.Column> _columnsTempDetailTable = new HashMap<String, TableInfo.Column>(8);
        _columnsTempDetailTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDetailTable.put("detailTimestamp", new TableInfo.Column("detailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDetailTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDetailTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDetailTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDetailTable.put("bodyTemp", new TableInfo.Column("bodyTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDetailTable.put("shellTemp", new TableInfo.Column("shellTemp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTempDetailTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempDetailTable = new TableInfo("tempDetailTable", _columnsTempDetailTable, _foreignKeysTempDetailTable, _indicesTempDetailTable);
        final TableInfo _existingTempDetailTable = TableInfo.read(_db, "tempDetailTable");
        if (!_infoTempDetailTable.equals(_existingTempDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "tempDetailTable(com.cylalia.lib_core.bean.dao.TemperatureDetailData).\n"
                  + " Expected:\n" + _infoTempDetailTable + "\n"
                  + " Found:\n" + _existingTempDetailTable);
        }
        // 22 columns. id is notNull true here, the only table where that holds, because its CREATE
        // statement adds NOT NULL to the primary key.
        final HashMap<String, TableInfo.Column> _columnsWatchFaceTable = new HashMap<String, TableInfo.Column>(22);
        _columnsWatchFaceTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("no", new TableInfo.Column("no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("dynamic", new TableInfo.Column("dynamic", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("free", new TableInfo.Column("free", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("usdAmount", new TableInfo.Column("usdAmount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("buyed", new TableInfo.Column("buyed", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("installs", new TableInfo.Column("installs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("pos_index", new TableInfo.Column("pos_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("devicePlan", new TableInfo.Column("devicePlan", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("number", new TableInfo.Column("number", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchFaceTable.put("couponType", new TableInfo.Column("couponType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the quoted text "'¥'", quotes included, mirroring DEFAULT '¥' in
        // the CREATE statement.
        _columnsWatchFaceTable.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, "'¥'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchFaceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchFaceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchFaceTable = new TableInfo("watchFaceTable", _columnsWatchFaceTable, _foreignKeysWatchFaceTable, _indicesWatchFaceTable);
        final TableInfo _existingWatchFaceTable = TableInfo.read(_db, "watchFaceTable");
        if (!_infoWatchFaceTable.equals(_existingWatchFaceTable)) {
          return new RoomOpenHelper.ValidationResult(false, "watchFaceTable(com.cylalia.lib_core.bean.dao.WatchFaceData).\n"
                  + " Expected:\n" + _infoWatchFaceTable + "\n"
                  + " Found:\n" + _existingWatchFaceTable);
        }
        // 8 columns; name, singer and path are nullable TEXT, and the size and flag columns are
        // notNull INTEGER.
        final HashMap<String, TableInfo.Column> _columnsMusicTable = new HashMap<String, TableInfo.Column>(8);
        _columnsMusicTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicTable.put("singer", new TableInfo.Column("singer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicTable.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicTable.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicTable.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicTable.put("downFlag", new TableInfo.Column("downFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusicTable.put("syncFlag", new TableInfo.Column("syncFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusicTable = new TableInfo("musicTable", _columnsMusicTable, _foreignKeysMusicTable, _indicesMusicTable);
        final TableInfo _existingMusicTable = TableInfo.read(_db, "musicTable");
        if (!_infoMusicTable.equals(_existingMusicTable)) {
          return new RoomOpenHelper.ValidationResult(false, "musicTable(com.cylalia.lib_core.bean.dao.MusicData).\n"
                  + " Expected:\n" + _infoMusicTable + "\n"
                  + " Found:\n" + _existingMusicTable);
        }
        // 6 columns; sId expects default "0". The message names the entity class Weight.
        final HashMap<String, TableInfo.Column> _columnsWeightTable = new HashMap<String, TableInfo.Column>(6);
        _columnsWeightTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightTable.put("sId", new TableInfo.Column("sId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightTable.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeightTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeightTable = new TableInfo("weightTable", _columnsWeightTable, _foreignKeysWeightTable, _indicesWeightTable);
        final TableInfo _existingWeightTable = TableInfo.read(_db, "weightTable");
        if (!_infoWeightTable.equals(_existingWeightTable)) {
          return new RoomOpenHelper.ValidationResult(false, "weightTable(com.cylalia.lib_core.bean.dao.Weight).\n"
                  + " Expected:\n" + _infoWeightTable + "\n"
                  + " Found:\n" + _existingWeightTable);
        }
        // 14 columns. actualEndTime, finalWeight and status expect default "0"; for finalWeight
        // that text is a REAL column's default.
        final HashMap<String, TableInfo.Column> _columnsWeightPlanTable = new HashMap<String, TableInfo.Column>(14);
        _columnsWeightPlanTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("sId", new TableInfo.Column("sId", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("actualEndTime", new TableInfo.Column("actualEndTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("targetWeight", new TableInfo.Column("targetWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("finalWeight", new TableInfo.Column("finalWeight", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("planTime", new TableInfo.Column("planTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("consumeCal", new TableInfo.Column("consumeCal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("intakeCal", new TableInfo.Column("intakeCal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("recommendedExercise", new TableInfo.Column("recommendedExercise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightPlanTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightPlanTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeightPlanTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeightPlanTable = new TableInfo("weightPlanTable", _columnsWeightPlanTable, _foreignKeysWeightPlanTable, _indicesWeightPlanTable);
        final TableInfo _existingWeightPlanTable = TableInfo.read(_db, "weightPlanTable");
        if (!_infoWeightPlanTable.equals(_existingWeightPlanTable)) {
          return new RoomOpenHelper.ValidationResult(false, "weightPlanTable(com.cylalia.lib_core.bean.dao.WeightPlan).\n"
                  + " Expected:\n" + _infoWeightPlanTable + "\n"
                  + " Found:\n" + _existingWeightPlanTable);
        }
        // 9 columns; dateTime here is singular, unlike the dateTimes column used in most other
        // tables.
        final HashMap<String, TableInfo.Column> _columnsMedalTable = new HashMap<String, TableInfo.Column>(9);
        _columnsMedalTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedalTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedalTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedalTable.put("iconId", new TableInfo.Column("iconId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedalTable.put("sportType", new TableInfo.Column("sportType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedalTable.put("unitType", new TableInfo.Column("unitType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedalTable.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedalTable.put("recordTime", new TableInfo.Column("recordTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedalTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedalTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedalTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedalTable = new TableInfo("medalTable", _columnsMedalTable, _foreignKeysMedalTable, _indicesMedalTable);
        final TableInfo _existingMedalTable = TableInfo.read(_db, "medalTable");
        if (!_infoMedalTable.equals(_existingMedalTable)) {
          return new RoomOpenHelper.ValidationResult(false, "medalTable(com.cylalia.lib_core.bean.dao.MedalData).\n"
                  + " Expected:\n" + _infoMedalTable + "\n"
                  + " Found:\n" + _existingMedalTable);
        }
        // 11 columns; the same layout as oxygenTable, with glucose values in place of oxygen
        // values.
        final HashMap<String, TableInfo.Column> _columnsGlucoseTable = new HashMap<String, TableInfo.Column>(11);
        _columnsGlucoseTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("glucoseDetailTimestamp", new TableInfo.Column("glucoseDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("maxGlucose", new TableInfo.Column("maxGlucose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("minGlucose", new TableInfo.Column("minGlucose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("avgGlucose", new TableInfo.Column("avgGlucose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("glucose", new TableInfo.Column("glucose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlucoseTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlucoseTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlucoseTable = new TableInfo("glucoseTable", _columnsGlucoseTable, _foreignKeysGlucoseTable, _indicesGlucoseTable);
        final TableInfo _existingGlucoseTable = TableInfo.read(_db, "glucoseTable");
        if (!_infoGlucoseTable.equals(_existingGlucoseTable)) {
          return new RoomOpenHelper.ValidationResult(false, "glucoseTable(com.cylalia.lib_core.bean.dao.GlucoseData).\n"
                  + " Expected:\n" + _infoGlucoseTable + "\n"
                  + " Found:\n" + _existingGlucoseTable);
        }
        // 7 columns; one glucose reading per row, tied to its summary by glucoseDetailTimestamp.
        final HashMap<String, TableInfo.Column> _columnsGlucoseDetailTable = new HashMap<String, TableInfo.Column>(7);
        _columnsGlucoseDetailTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseDetailTable.put("glucoseDetailTimestamp", new TableInfo.Column("glucoseDetailTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseDetailTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseDetailTable.put("dateTimes", new TableInfo.Column("dateTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseDetailTable.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseDetailTable.put("glucose", new TableInfo.Column("glucose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGlucoseDetailTable.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlucoseDetailTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlucoseDetailTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlucoseDetailTable = new TableInfo("glucoseDetailTable", _columnsGlucoseDetailTable, _foreignKeysGlucoseDetailTable, _indicesGlucoseDetailTable);
        final TableInfo _existingGlucoseDetailTable = TableInfo.read(_db, "glucoseDetailTable");
        if (!_infoGlucoseDetailTable.equals(_existingGlucoseDetailTable)) {
          return new RoomOpenHelper.ValidationResult(false, "glucoseDetailTable(com.cylalia.lib_core.bean.dao.GlucoseDetailData).\n"
                  + " Expected:\n" + _infoGlucoseDetailTable + "\n"
                  + " Found:\n" + _existingGlucoseDetailTable);
        }
        // 4 columns, all INTEGER; only id is nullable.
        final HashMap<String, TableInfo.Column> _columnsAppNotifyRecordTable = new HashMap<String, TableInfo.Column>(4);
        _columnsAppNotifyRecordTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppNotifyRecordTable.put("mid", new TableInfo.Column("mid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppNotifyRecordTable.put("releaseTime", new TableInfo.Column("releaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppNotifyRecordTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppNotifyRecordTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppNotifyRecordTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppNotifyRecordTable = new TableInfo("AppNotifyRecordTable", _columnsAppNotifyRecordTable, _foreignKeysAppNotifyRecordTable, _indicesAppNotifyRecordTable);
        final TableInfo _existingAppNotifyRecordTable = TableInfo.read(_db, "AppNotifyRecordTable");
        if (!_infoAppNotifyRecordTable.equals(_existingAppNotifyRecordTable)) {
          return new RoomOpenHelper.ValidationResult(false, "AppNotifyRecordTable(com.cylalia.lib_core.bean.dao.AppNotifyRecord).\n"
                  + " Expected:\n" + _infoAppNotifyRecordTable + "\n"
                  + " Found:\n" + _existingAppNotifyRecordTable);
        }
        // Reached only when all 29 tables matched, so Room lets the open proceed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "857ab4ffe1b5c1a9b867f125f5aa7487", "33fa9b7458621d58b452e82dfceacdd9");
    // A null configuration.name gives an in-memory database with SupportSQLiteOpenHelper;
    // otherwise it is the database file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so another SQLite driver can be plugged in
    // without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Creates the tracker that tells observers which tables changed. No FTS shadow tables and no
   * views are declared, so both maps are empty.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the 29 observable tables. A query that observes a table missing from this list is
    // rejected by the tracker, so any new table must be added here too.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AlarmClockTable","AppConfigDataTable","bloodTable","bloodDetailTable","clockDialTable","contactTable","DeviceAdapter","ecgReportTable","heartTable","heartDetailTable","oxygenTable","oxygenDetailTable","qrCodeTable","sleepTable","sleepDetailTable","sportTable","sportExtraTable","stepTable","stepDetailTable","temperatureTable","tempDetailTable","watchFaceTable","musicTable","weightTable","weightPlanTable","medalTable","glucoseTable","glucoseDetailTable","AppNotifyRecordTable");
  }

  /**
   * Deletes every row of every table while keeping the schema and room_master_table. It must run
   * off the main thread; assertNotMainThread throws there unless the builder allowed main-thread
   * queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Uses the writable connection directly, because DELETE and VACUUM need write access.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All 29 deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, leaving every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AlarmClockTable`");
      _db.execSQL("DELETE FROM `AppConfigDataTable`");
      _db.execSQL("DELETE FROM `bloodTable`");
      _db.execSQL("DELETE FROM `bloodDetailTable`");
      _db.execSQL("DELETE FROM `clockDialTable`");
      _db.execSQL("DELETE FROM `contactTable`");
      _db.execSQL("DELETE FROM `DeviceAdapter`");
      _db.execSQL("DELETE FROM `ecgReportTable`");
      _db.execSQL("DELETE FROM `heartTable`");
      _db.execSQL("DELETE FROM `heartDetailTable`");
      _db.execSQL("DELETE FROM `oxygenTable`");
      _db.execSQL("DELETE FROM `oxygenDetailTable`");
      _db.execSQL("DELETE FROM `qrCodeTable`");
      _db.execSQL("DELETE FROM `sleepTable`");
      _db.execSQL("DELETE FROM `sleepDetailTable`");
      _db.execSQL("DELETE FROM `sportTable`");
      _db.execSQL("DELETE FROM `sportExtraTable`");
      _db.execSQL("DELETE FROM `stepTable`");
      _db.execSQL("DELETE FROM `stepDetailTable`");
      _db.execSQL("DELETE FROM `temperatureTable`");
      _db.execSQL("DELETE FROM `tempDetailTable`");
      _db.execSQL("DELETE FROM `watchFaceTable`");
      _db.execSQL("DELETE FROM `musicTable`");
      _db.execSQL("DELETE FROM `weightTable`");
      _db.execSQL("DELETE FROM `weightPlanTable`");
      _db.execSQL("DELETE FROM `medalTable`");
      _db.execSQL("DELETE FROM `glucoseTable`");
      _db.execSQL("DELETE FROM `glucoseDetailTable`");
      _db.execSQL("DELETE FROM `AppNotifyRecordTable`");
      // Marks the transaction as committed; without this call endTransaction would undo all the
      // deletes.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed even when
      // an exception is propagating.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file, so VACUUM can then
      // shrink the file. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables was called within an outer
      // transaction, inTransaction is still true after endTransaction, and the vacuum is skipped
      // rather than raising an error.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the one StepDao_Impl for this database, created on first use. The unlocked read serves
   * the common case; the check is repeated under the lock so that two threads arriving together
   * still create only one object. The volatile field makes the published object fully visible.
   */
  @Override
  public StepDao stepDao() {
    if (_stepDao != null) {
      return _stepDao;
    } else {
      synchronized(this) {
        if(_stepDao == null) {
          _stepDao = new StepDao_Impl(this);
        }
        return _stepDao;
      }
    }
  }

  /**
   * Same double-checked creation as stepDao(), for StepDetailDao_Impl and its own field.
   */
  @Override
  public StepDetailDao stepDetailDao() {
    if (_stepDetailDao != null) {
      return _stepDetailDao;
    } else {
      synchronized(this) {
        if(_stepDetailDao == null) {
          _stepDetailDao = new StepDetailDao_Impl(this);
        }
        return _stepDetailDao;
      }
    }
  }

  /**
   * Lazily creates SleepDao_Impl once; later calls return it without taking the lock.
   */
  @Override
  public SleepDao sleepDao() {
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
        return _sleepDao;
      }
    }
  }

  /**
   * Lazily creates SleepDetailDao_Impl once, guarded by the lock on this instance.
   */
  @Override
  public SleepDetailDao sleepDetailDao() {
    if (_sleepDetailDao != null) {
      return _sleepDetailDao;
    } else {
      synchronized(this) {
        if(_sleepDetailDao == null) {
          _sleepDetailDao = new SleepDetailDao_Impl(this);
        }
        return _sleepDetailDao;
      }
    }
  }

  /**
   * Lazily creates HeartDao_Impl once; concurrent first calls both return the same object.
   */
  @Override
  public HeartDao heartDao() {
    if (_heartDao != null) {
      return _heartDao;
    } else {
      synchronized(this) {
        if(_heartDao == null) {
          _heartDao = new HeartDao_Impl(this);
        }
        return _heartDao;
      }
    }
  }

  /**
   * Lazily creates HeartDetailDao_Impl once and caches it in _heartDetailDao.
   */
  @Override
  public HeartDetailDao heartDetailDao() {
    if (_heartDetailDao != null) {
      return _heartDetailDao;
    } else {
      synchronized(this) {
        if(_heartDetailDao == null) {
          _heartDetailDao = new HeartDetailDao_Impl(this);
        }
        return _heartDetailDao;
      }
    }
  }

  /**
   * Lazily creates BloodDao_Impl once; the lock is held only while the field is still null.
   */
  @Override
  public BloodDao bloodDao() {
    if (_bloodDao != null) {
      return _bloodDao;
    } else {
      synchronized(this) {
        if(_bloodDao == null) {
          _bloodDao = new BloodDao_Impl(this);
        }
        return _bloodDao;
      }
    }
  }

  /**
   * Lazily creates BloodDetailDao_Impl once and caches it in _bloodDetailDao.
   */
  @Override
  public BloodDetailDao bloodDetailDao() {
    if (_bloodDetailDao != null) {
      return _bloodDetailDao;
    } else {
      synchronized(this) {
        if(_bloodDetailDao == null) {
          _bloodDetailDao = new BloodDetailDao_Impl(this);
        }
        return _bloodDetailDao;
      }
    }
  }

  /**
   * Lazily creates TemperatureDao_Impl once; later calls skip the lock.
   */
  @Override
  public TemperatureDao temperatureDao() {
    if (_temperatureDao != null) {
      return _temperatureDao;
    } else {
      synchronized(this) {
        if(_temperatureDao == null) {
          _temperatureDao = new TemperatureDao_Impl(this);
        }
        return _temperatureDao;
      }
    }
  }

  /**
   * Lazily creates TemperatureDetailDao_Impl once and caches it in _temperatureDetailDao.
   */
  @Override
  public TemperatureDetailDao temperatureDetailDao() {
    if (_temperatureDetailDao != null) {
      return _temperatureDetailDao;
    } else {
      synchronized(this) {
        if(_temperatureDetailDao == null) {
          _temperatureDetailDao = new TemperatureDetailDao_Impl(this);
        }
        return _temperatureDetailDao;
      }
    }
  }

  /**
   * Lazily creates SportDetailDao_Impl once; concurrent first calls share one object.
   */
  @Override
  public SportDetailDao sportDetailDao() {
    if (_sportDetailDao != null) {
      return _sportDetailDao;
    } else {
      synchronized(this) {
        if(_sportDetailDao == null) {
          _sportDetailDao = new SportDetailDao_Impl(this);
        }
        return _sportDetailDao;
      }
    }
  }

  /**
   * Lazily creates SportExtraDao_Impl once and caches it in _sportExtraDao.
   */
  @Override
  public SportExtraDao sportExtraDao() {
    if (_sportExtraDao != null) {
      return _sportExtraDao;
    } else {
      synchronized(this) {
        if(_sportExtraDao == null) {
          _sportExtraDao = new SportExtraDao_Impl(this);
        }
        return _sportExtraDao;
      }
    }
  }

  /**
   * Lazily creates OxygenDao_Impl once; later calls skip the lock.
   */
  @Override
  public OxygenDao oxygenDao() {
    if (_oxygenDao != null) {
      return _oxygenDao;
    } else {
      synchronized(this) {
        if(_oxygenDao == null) {
          _oxygenDao = new OxygenDao_Impl(this);
        }
        return _oxygenDao;
      }
    }
  }

  /**
   * Lazily creates OxygenDetailDao_Impl once and caches it in _oxygenDetailDao.
   */
  @Override
  public OxygenDetailDao oxygenDetailDao() {
    if (_oxygenDetailDao != null) {
      return _oxygenDetailDao;
    } else {
      synchronized(this) {
        if(_oxygenDetailDao == null) {
          _oxygenDetailDao = new OxygenDetailDao_Impl(this);
        }
        return _oxygenDetailDao;
      }
    }
  }

  /**
   * Lazily creates WatchFaceDao_Impl once; concurrent first calls share one object.
   */
  @Override
  public WatchFaceDao watchFaceDao() {
    if (_watchFaceDao != null) {
      return _watchFaceDao;
    } else {
      synchronized(this) {
        if(_watchFaceDao == null) {
          _watchFaceDao = new WatchFaceDao_Impl(this);
        }
        return _watchFaceDao;
      }
    }
  }

  /**
   * Lazily creates DeviceAdapterDao_Impl once and caches it in _deviceAdapterDao.
   */
  @Override
  public DeviceAdapterDao deviceAdapterDao() {
    if (_deviceAdapterDao != null) {
      return _deviceAdapterDao;
    } else {
      synchronized(this) {
        if(_deviceAdapterDao == null) {
          _deviceAdapterDao = new DeviceAdapterDao_Impl(this);
        }
        return _deviceAdapterDao;
      }
    }
  }

  /**
   * Lazily creates AppConfigDao_Impl once; later calls skip the lock.
   */
  @Override
  public AppConfigDao appConfigDao() {
    if (_appConfigDao != null) {
      return _appConfigDao;
    } else {
      synchronized(this) {
        if(_appConfigDao == null) {
          _appConfigDao = new AppConfigDao_Impl(this);
        }
        return _appConfigDao;
      }
    }
  }

  /**
   * Lazily creates ClockDialDao_Impl once and caches it in _clockDialDao.
   */
  @Override
  public ClockDialDao clockDialDao() {
    if (_clockDialDao != null) {
      return _clockDialDao;
    } else {
      synchronized(this) {
        if(_clockDialDao == null) {
          _clockDialDao = new ClockDialDao_Impl(this);
        }
        return _clockDialDao;
      }
    }
  }

  /**
   * Lazily creates WeightDao_Impl once; concurrent first calls share one object.
   */
  @Override
  public WeightDao weightDao() {
    if (_weightDao != null) {
      return _weightDao;
    } else {
      synchronized(this) {
        if(_weightDao == null) {
          _weightDao = new WeightDao_Impl(this);
        }
        return _weightDao;
      }
    }
  }

  /**
   * Lazily creates WeightPlanDao_Impl once and caches it in _weightPlanDao.
   */
  @Override
  public WeightPlanDao weightPlanDao() {
    if (_weightPlanDao != null) {
      return _weightPlanDao;
    } else {
      synchronized(this) {
        if(_weightPlanDao == null) {
          _weightPlanDao = new WeightPlanDao_Impl(this);
        }
        return _weightPlanDao;
      }
    }
  }

  /**
   * Lazily creates EcgReportDao_Impl once; later calls skip the lock.
   */
  @Override
  public EcgReportDao ecgReportDao() {
    if (_ecgReportDao != null) {
      return _ecgReportDao;
    } else {
      synchronized(this) {
        if(_ecgReportDao == null) {
          _ecgReportDao = new EcgReportDao_Impl(this);
        }
        return _ecgReportDao;
      }
    }
  }

  /**
   * Lazily creates MusicDao_Impl once and caches it in _musicDao.
   */
  @Override
  public MusicDao musicDao() {
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        if(_musicDao == null) {
          _musicDao = new MusicDao_Impl(this);
        }
        return _musicDao;
      }
    }
  }

  /**
   * Lazily creates ContactDao_Impl once; concurrent first calls share one object.
   */
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  /**
   * Lazily creates AlarmClockDao_Impl once and caches it in _alarmClockDao.
   */
  @Override
  public AlarmClockDao alarmClockDao() {
    if (_alarmClockDao != null) {
      return _alarmClockDao;
    } else {
      synchronized(this) {
        if(_alarmClockDao == null) {
          _alarmClockDao = new AlarmClockDao_Impl(this);
        }
        return _alarmClockDao;
      }
    }
  }

  /**
   * Lazily creates QRCodeDao_Impl once; the accessor name keeps the capital R as declared in
   * AppDatabase.
   */
  @Override
  public QRCodeDao qRCodeDao() {
    if (_qRCodeDao != null) {
      return _qRCodeDao;
    } else {
      synchronized(this) {
        if(_qRCodeDao == null) {
          _qRCodeDao = new QRCodeDao_Impl(this);
        }
        return _qRCodeDao;
      }
    }
  }

  /**
   * Lazily creates MedalDao_Impl once and caches it in _medalDao.
   */
  @Override
  public MedalDao medalDao() {
    if (_medalDao != null) {
      return _medalDao;
    } else {
      synchronized(this) {
        if(_medalDao == null) {
          _medalDao = new MedalDao_Impl(this);
        }
        return _medalDao;
      }
    }
  }

  /**
   * Lazily creates GlucoseDao_Impl once; later calls skip the lock.
   */
  @Override
  public GlucoseDao glucoseDao() {
    if (_glucoseDao != null) {
      return _glucoseDao;
    } else {
      synchronized(this) {
        if(_glucoseDao == null) {
          _glucoseDao = new GlucoseDao_Impl(this);
        }
        return _glucoseDao;
      }
    }
  }

  /**
   * Lazily creates GlucoseDetailDao_Impl once and caches it in _glucoseDetailDao.
   */
  @Override
  public GlucoseDetailDao glucoseDetailDao() {
    if (_glucoseDetailDao != null) {
      return _glucoseDetailDao;
    } else {
      synchronized(this) {
        if(_glucoseDetailDao == null) {
          _glucoseDetailDao = new GlucoseDetailDao_Impl(this);
        }
        return _glucoseDetailDao;
      }
    }
  }

  /**
   * Lazily creates AppNotifyRecordDao_Impl once; this is the last of the 29 accessors.
   */
  @Override
  public AppNotifyRecordDao appNotifyRecordDao() {
    if (_appNotifyRecordDao != null) {
      return _appNotifyRecordDao;
    } else {
      synchronized(this) {
        if(_appNotifyRecordDao == null) {
          _appNotifyRecordDao = new AppNotifyRecordDao_Impl(this);
        }
        return _appNotifyRecordDao;
      }
    }
  }

  /**
   * Supplies the auto-migrations Room chains when the stored version is older than 56. The spec
   * map is not consulted, because none of these migrations needs a spec.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // One migration per step, from 30→31 through 55→56, 26 in all. Room chains them by their start
    // and end versions. A file at version 45, for instance, runs the eleven steps from 45→46 to
    // 55→56. This list alone supplies no step for a stored version below 30.
    return Arrays.asList(new AppDatabase_AutoMigration_30_31_Impl(), 
        new AppDatabase_AutoMigration_31_32_Impl(), 
        new AppDatabase_AutoMigration_32_33_Impl(), 
        new AppDatabase_AutoMigration_33_34_Impl(), 
        new AppDatabase_AutoMigration_34_35_Impl(), 
        new AppDatabase_AutoMigration_35_36_Impl(), 
        new AppDatabase_AutoMigration_36_37_Impl(), 
        new AppDatabase_AutoMigration_37_38_Impl(), 
        new AppDatabase_AutoMigration_38_39_Impl(), 
        new AppDatabase_AutoMigration_39_40_Impl(), 
        new AppDatabase_AutoMigration_40_41_Impl(), 
        new AppDatabase_AutoMigration_41_42_Impl(), 
        new AppDatabase_AutoMigration_42_43_Impl(), 
        new AppDatabase_AutoMigration_43_44_Impl(), 
        new AppDatabase_AutoMigration_44_45_Impl(), 
        new AppDatabase_AutoMigration_45_46_Impl(), 
        new AppDatabase_AutoMigration_46_47_Impl(), 
        new AppDatabase_AutoMigration_47_48_Impl(), 
        new AppDatabase_AutoMigration_48_49_Impl(), 
        new AppDatabase_AutoMigration_49_50_Impl(), 
        new AppDatabase_AutoMigration_50_51_Impl(), 
        new AppDatabase_AutoMigration_51_52_Impl(), 
        new AppDatabase_AutoMigration_52_53_Impl(), 
        new AppDatabase_AutoMigration_53_54_Impl(), 
        new AppDatabase_AutoMigration_54_55_Impl(), 
        new AppDatabase_AutoMigration_55_56_Impl());
  }

  /**
   * Returns an empty set: no auto-migration here requires an AutoMigrationSpec instance from the
   * builder.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation requires. Room checks at
   * build time that the builder has an instance of every listed converter class.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // 29 entries, one per DAO, in their own order. A DAO left out here would skip the builder's
    // converter check.
    _typeConvertersMap.put(AlarmClockDao.class, AlarmClockDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppConfigDao.class, AppConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BloodDao.class, BloodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BloodDetailDao.class, BloodDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClockDialDao.class, ClockDialDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceAdapterDao.class, DeviceAdapterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EcgReportDao.class, EcgReportDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HeartDao.class, HeartDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HeartDetailDao.class, HeartDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OxygenDao.class, OxygenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OxygenDetailDao.class, OxygenDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GlucoseDao.class, GlucoseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GlucoseDetailDao.class, GlucoseDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QRCodeDao.class, QRCodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepDao.class, SleepDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SleepDetailDao.class, SleepDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SportDetailDao.class, SportDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SportExtraDao.class, SportExtraDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StepDao.class, StepDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StepDetailDao.class, StepDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemperatureDao.class, TemperatureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemperatureDetailDao.class, TemperatureDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WatchFaceDao.class, WatchFaceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MusicDao.class, MusicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeightDao.class, WeightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeightPlanDao.class, WeightPlanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MedalDao.class, MedalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppNotifyRecordDao.class, AppNotifyRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
