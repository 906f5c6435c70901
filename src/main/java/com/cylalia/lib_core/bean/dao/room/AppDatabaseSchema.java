package com.cylalia.lib_core.bean.dao.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The schema of version 56 (the same statements that AppDatabase_Impl.createAllTables runs) and
 * the upgrade that the declared auto-migration steps run. The per-version schema files that the
 * steps were made from are not part of the project, so each step brings an older file to this
 * shape: a missing table is created; a table that only lacks columns which can be added (nullable
 * or with a DEFAULT) gets them by ALTER TABLE; any other difference rebuilds the table and copies
 * the columns the old and new shape share, giving a missing NOT NULL column without a DEFAULT the
 * empty value of its type. Once a step has run, the later ones find nothing left to do. Rows are
 * kept throughout.
 */
final class AppDatabaseSchema {

    /**
     * Each unique index comes after its table. A rebuild drops the old table and its indexes, so
     * the index statement that follows recreates them on the renamed table. The first backquoted
     * token of each table statement is taken as the table name, and no column text may contain a
     * comma and space followed by a backquote, or the split in columns breaks it apart.
     */
    static final String[] STATEMENTS = {
            "CREATE TABLE IF NOT EXISTS `AlarmClockTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT, `mid` INTEGER NOT NULL, `upload` TEXT, `time` TEXT, `type` TEXT, `cycle` TEXT, `alarm_time` TEXT, `remind` TEXT)",
            "CREATE TABLE IF NOT EXISTS `AppConfigDataTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `contactUrl` TEXT, `latestNewsUrl` TEXT, `timestamp` INTEGER NOT NULL, `discoverMusic` TEXT, `discoverVideo` TEXT, `exerciseCourse` TEXT DEFAULT '', `dialMarket` TEXT DEFAULT '', `sport` TEXT DEFAULT '', `userManual` TEXT DEFAULT '', `healthScience` TEXT DEFAULT '', `found` TEXT DEFAULT '', `member` TEXT DEFAULT '')",
            "CREATE TABLE IF NOT EXISTS `bloodTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `bloodDetailTimestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `maxSBP` INTEGER NOT NULL, `minSBP` INTEGER NOT NULL, `avgSBP` INTEGER NOT NULL, `maxDBP` INTEGER NOT NULL, `minDBP` INTEGER NOT NULL, `avgDBP` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `bloodDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bloodDetailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `SBP` INTEGER NOT NULL, `DBP` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `clockDialTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `originId` INTEGER, `number` INTEGER NOT NULL, `devicePlan` INTEGER NOT NULL, `name` TEXT, `appDisplayImage` TEXT, `upgradeFile` TEXT, `backgroundWidth` INTEGER NOT NULL, `backgroundHeight` INTEGER NOT NULL, `thumbnailWidth` INTEGER NOT NULL, `thumbnailHeight` INTEGER NOT NULL, `editable` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `contactTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `order` INTEGER NOT NULL, `phoneNumber` TEXT, `contactName` TEXT, `contactID` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_contactTable_mid_phoneNumber_contactName` ON `contactTable` (`mid`, `phoneNumber`, `contactName`)",
            "CREATE TABLE IF NOT EXISTS `DeviceAdapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `createTime` TEXT, `updateTime` TEXT, `number` INTEGER NOT NULL, `devicePlan` INTEGER NOT NULL, `planType` INTEGER NOT NULL, `name` TEXT, `fwUpdate` INTEGER NOT NULL, `findBracelet` INTEGER NOT NULL, `messagerNotification` INTEGER NOT NULL, `alarm` INTEGER NOT NULL, `sedentaryReminder` INTEGER NOT NULL, `targetReachingReminder` INTEGER NOT NULL, `music` INTEGER NOT NULL, `photo` INTEGER NOT NULL, `wristScreen` INTEGER NOT NULL, `reset` INTEGER NOT NULL, `heart` INTEGER NOT NULL, `bloodpressure` INTEGER NOT NULL, `bloodoxygen` INTEGER NOT NULL, `bloodglucose` INTEGER NOT NULL DEFAULT false, `sport` INTEGER NOT NULL, `sleep` INTEGER NOT NULL, `weatherForecast` INTEGER NOT NULL, `notDisturbMode` INTEGER NOT NULL, `dialCenter` INTEGER NOT NULL, `drinkingWaterReminder` INTEGER NOT NULL, `temperature` INTEGER NOT NULL, `heartCheck` INTEGER NOT NULL, `wechatSport` INTEGER NOT NULL, `cameraSwitch` INTEGER NOT NULL, `ecg` INTEGER NOT NULL, `dialClassify` INTEGER NOT NULL, `xFwUpdate` INTEGER NOT NULL, `xDialCenter` INTEGER NOT NULL, `goalSetting` INTEGER NOT NULL, `menstrualAssistant` INTEGER NOT NULL, `reminderMode` INTEGER NOT NULL, `maxContact` INTEGER, `newFwUpdate` INTEGER, `newDialCenter` INTEGER, `bluetoothCall` INTEGER NOT NULL, `heartStart` INTEGER NOT NULL, `bloodOxygenStart` INTEGER NOT NULL, `bloodPressureStart` INTEGER NOT NULL, `bodyFat` INTEGER NOT NULL, `bodyWeight` INTEGER NOT NULL, `mett` INTEGER NOT NULL, `fatigue` INTEGER NOT NULL, `weatherSetting` INTEGER NOT NULL, `icon` TEXT, `ext` TEXT, `nfc` INTEGER NOT NULL, `rideCode` INTEGER NOT NULL, `wifi` INTEGER NOT NULL DEFAULT false, `alexa` INTEGER NOT NULL DEFAULT false, `watchMusic` INTEGER NOT NULL DEFAULT 0, `application` INTEGER NOT NULL DEFAULT false, `electricity` INTEGER NOT NULL DEFAULT false, `notifyMultiPacket` INTEGER NOT NULL DEFAULT false, `game` INTEGER NOT NULL DEFAULT false, `gestureControl` INTEGER NOT NULL DEFAULT false, `membership` INTEGER NOT NULL DEFAULT false, `appFound` INTEGER NOT NULL DEFAULT false, `appMember` INTEGER NOT NULL DEFAULT false, `appWatchFaceNonFree` INTEGER NOT NULL DEFAULT false, `appWatchFaceMember` INTEGER NOT NULL DEFAULT false, `appHaveFun` INTEGER NOT NULL DEFAULT false, `fullBatteryLevel` INTEGER NOT NULL DEFAULT false, `btAudio` INTEGER NOT NULL DEFAULT false, `twsConnect` INTEGER NOT NULL DEFAULT false, `sn` INTEGER NOT NULL DEFAULT false, `store` TEXT DEFAULT '')",
            "CREATE TABLE IF NOT EXISTS `ecgReportTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `avgHeart` INTEGER NOT NULL, `height` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `details` TEXT, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `heartTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `detailTimestamp` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `avgHeart` INTEGER NOT NULL, `maxHeart` INTEGER NOT NULL, `minHeart` INTEGER NOT NULL, `heartRate` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `heartDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `detailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `heart` INTEGER NOT NULL, `status` INTEGER NOT NULL DEFAULT 0, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `oxygenTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `oxygenDetailTimestamp` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `maxOxygen` INTEGER NOT NULL, `minOxygen` INTEGER NOT NULL, `avgOxygen` INTEGER NOT NULL, `oxygen` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `oxygenDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `oxygenDetailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `oxygen` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `qrCodeTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `index` INTEGER NOT NULL, `qrCodeText` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `data` TEXT, `remark` TEXT, `checksum` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_qrCodeTable_mid_type` ON `qrCodeTable` (`mid`, `type`)",
            "CREATE TABLE IF NOT EXISTS `sleepTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `fallSleepTime` TEXT, `deepSleepDuration` INTEGER NOT NULL, `lightSleepDuration` INTEGER NOT NULL, `awakeDuration` INTEGER NOT NULL, `awakeTime` TEXT, `awakeCount` INTEGER NOT NULL, `totalSleepDuration` INTEGER NOT NULL, `sleepDetailTimestamp` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `sleepDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sleepDetailTimestamp` INTEGER NOT NULL, `beginTime` INTEGER NOT NULL, `beginDateTimes` TEXT, `macAddress` TEXT, `sleepBeginMode` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `endDateTimes` TEXT, `sleepDuration` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `sportTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT, `mid` INTEGER NOT NULL, `distance` REAL NOT NULL, `sportTimes` INTEGER NOT NULL, `dateTimes` TEXT, `sportType` INTEGER NOT NULL, `deviceType` INTEGER NOT NULL, `speed` REAL NOT NULL, `calorie` REAL NOT NULL, `pace` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `stepNumber` INTEGER NOT NULL, `cadence` INTEGER NOT NULL, `stride` INTEGER NOT NULL, `maxStride` INTEGER NOT NULL, `minStride` INTEGER NOT NULL, `altitude` INTEGER NOT NULL, `heart` INTEGER NOT NULL, `pauseTime` INTEGER NOT NULL, `pauseNumber` INTEGER NOT NULL, `hasDetail` INTEGER NOT NULL, `altitudeDetails` TEXT, `heartDetails` TEXT, `stepFrequencyDetails` TEXT, `strideDetails` TEXT, `paceDetails` TEXT, `calorieDetails` TEXT, `speedDetails` TEXT, `sportTrajectoryDetails` TEXT, `stepDetail` TEXT, `upload` INTEGER NOT NULL, `sportIcon` TEXT, `sportIconUrl` TEXT)",
            "CREATE TABLE IF NOT EXISTS `sportExtraTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mac` TEXT, `mid` INTEGER NOT NULL, `sportTimes` INTEGER NOT NULL, `dateTimes` TEXT, `stepNumber` INTEGER NOT NULL, `heart` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `stepTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `mid` INTEGER NOT NULL, `macAddress` TEXT, `totalStep` INTEGER NOT NULL, `totalCalorie` REAL NOT NULL, `totalDistance` REAL NOT NULL, `stepDetailTimestamp` INTEGER NOT NULL, `deviceType` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `stepDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `stepDetailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `hour` INTEGER NOT NULL, `realStep` INTEGER NOT NULL, `realCalorie` REAL NOT NULL, `realDistance` REAL NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `temperatureTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `macAddress` TEXT, `detailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `bodyTemp` REAL NOT NULL, `shellTemp` REAL NOT NULL, `avgTemp` REAL NOT NULL, `maxTemp` REAL NOT NULL, `minTemp` REAL NOT NULL, `avgShellTemp` REAL NOT NULL, `maxShellTemp` REAL NOT NULL, `minShellTemp` REAL NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `tempDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `detailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `bodyTemp` REAL NOT NULL, `shellTemp` REAL NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `watchFaceTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `no` TEXT, `name` TEXT, `dynamic` INTEGER NOT NULL DEFAULT false, `preview` TEXT, `type` TEXT, `file` TEXT, `fileSize` INTEGER NOT NULL, `md5` TEXT, `free` INTEGER NOT NULL DEFAULT false, `amount` INTEGER NOT NULL DEFAULT 0, `usdAmount` INTEGER NOT NULL DEFAULT 0, `buyed` INTEGER NOT NULL DEFAULT false, `installs` INTEGER NOT NULL, `pos_index` INTEGER NOT NULL, `updateTime` TEXT, `mid` INTEGER NOT NULL DEFAULT 0, `devicePlan` INTEGER NOT NULL DEFAULT 0, `number` INTEGER NOT NULL DEFAULT 0, `flag` INTEGER NOT NULL DEFAULT 0, `couponType` INTEGER NOT NULL DEFAULT 0, `currency` TEXT DEFAULT '¥')",
            "CREATE TABLE IF NOT EXISTS `musicTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `singer` TEXT, `path` TEXT, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, `downFlag` INTEGER NOT NULL, `syncFlag` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `weightTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sId` INTEGER NOT NULL DEFAULT 0, `mid` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `weight` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `weightPlanTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sId` INTEGER NOT NULL DEFAULT 0, `mid` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `actualEndTime` INTEGER NOT NULL DEFAULT 0, `weight` REAL NOT NULL, `targetWeight` REAL NOT NULL, `finalWeight` REAL NOT NULL DEFAULT 0, `planTime` INTEGER NOT NULL, `consumeCal` INTEGER NOT NULL, `intakeCal` INTEGER NOT NULL, `recommendedExercise` TEXT, `status` INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS `medalTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `type` INTEGER NOT NULL, `iconId` INTEGER NOT NULL, `sportType` INTEGER NOT NULL, `unitType` INTEGER NOT NULL, `dateTime` TEXT, `recordTime` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `glucoseTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `glucoseDetailTimestamp` INTEGER NOT NULL, `macAddress` TEXT, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `maxGlucose` INTEGER NOT NULL, `minGlucose` INTEGER NOT NULL, `avgGlucose` INTEGER NOT NULL, `glucose` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `glucoseDetailTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `glucoseDetailTimestamp` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `dateTimes` TEXT, `macAddress` TEXT, `glucose` INTEGER NOT NULL, `upload` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `AppNotifyRecordTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mid` INTEGER NOT NULL, `releaseTime` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)"
    };

    /**
     * Only static members are used, so instances are never made.
     */
    private AppDatabaseSchema() {
    }

    /**
     * One declared auto-migration step (the AppDatabase_AutoMigration_N_M_Impl classes): it runs
     * the upgrade.
     */
    static class Step extends Migration {
        /**
         * Room uses the two versions to choose which steps to chain; the upgrade itself ignores
         * them.
         */
        Step(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            upgrade(database);
        }
    }

    /**
     * Example: an old heartDetailTable without `status` has 7 live columns against 8 wanted. The
     * only missing one, "`status` INTEGER NOT NULL DEFAULT 0", has a DEFAULT, and the other 7
     * match their stored text, so a single ALTER TABLE ADD COLUMN is run. Running upgrade again
     * finds all 8 and runs nothing.
     */
    static void upgrade(SupportSQLiteDatabase db) {
        for (String sql : STATEMENTS) {
            // These statements carry IF NOT EXISTS, so running them again on an up-to-date file
            // does nothing.
            if (sql.startsWith("CREATE UNIQUE INDEX")) {
                db.execSQL(sql);
                continue;
            }
            // The name lies between the first two backquotes, for example "AlarmClockTable".
            String table = sql.substring(sql.indexOf('`') + 1, sql.indexOf('`', sql.indexOf('`') + 1));
            Map<String, String> wanted = columns(sql);
            List<String> found = existingColumns(db, table);
            // Both lookups come before the existence check. For an absent table both come back
            // empty, and the table is created before the stored map is used.
            Map<String, String> stored = storedColumns(db, table);
            if (found.isEmpty()) {
                db.execSQL(sql);
                continue;
            }
            List<String> missing = new ArrayList<>();
            // With more live columns than wanted, at least one old column is not in the new shape,
            // and ADD COLUMN cannot remove it.
            boolean addable = found.size() <= wanted.size();
            for (Map.Entry<String, String> column : wanted.entrySet()) {
                if (found.contains(column.getKey())) {
                    continue;
                }
                missing.add(column.getValue());
                String definition = column.getValue();
                // SQLite refuses ADD COLUMN for a NOT NULL column with no default value, so such a
                // column forces a rebuild.
                addable &= !definition.contains("NOT NULL") || definition.contains("DEFAULT");
            }
            for (String name : found) {
                // Any difference in a kept column's text, such as a stored "`status` INTEGER NOT
                // NULL" against the wanted "... DEFAULT 0", forces a rebuild. A column whose
                // stored definition could not be read counts as different.
                addable &= wanted.containsKey(name) && wanted.get(name).equals(stored.get(name));
            }
            if (addable) {
                // The missing columns keep the order of the CREATE statement, so the table ends
                // with them in that order.
                for (String definition : missing) {
                    db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN " + definition);
                }
            } else {
                rebuild(db, table, sql, wanted, found);
            }
        }
    }

    /**
     * Builds the wanted shape under the name `_new_<table>`, copies the rows across, drops the old
     * table and renames the new one into its place.
     */
    private static void rebuild(SupportSQLiteDatabase db, String table, String sql,
                                Map<String, String> wanted, List<String> found) {
        StringBuilder shared = new StringBuilder();
        for (String name : found) {
            if (wanted.containsKey(name)) {
                // This gives the columns both shapes share, in the old table's order, such as
                // "`id`,`mac`,`mid`".
                shared.append(shared.length() == 0 ? "" : ",").append('`').append(name).append('`');
            }
        }
        // Only the backquoted table name is replaced, so "`heartTable`" does not touch
        // "`heartDetailTable`".
        db.execSQL(sql.replace("`" + table + "`", "`_new_" + table + "`"));
        // With no shared column there is nothing to copy and the new table starts empty.
        if (shared.length() > 0) {
            StringBuilder values = new StringBuilder(shared);
            for (Map.Entry<String, String> column : wanted.entrySet()) {
                String definition = column.getValue();
                // A new NOT NULL column without a DEFAULT would make the INSERT fail, so it gets a
                // constant. A primary key is left out and SQLite fills it itself.
                if (!found.contains(column.getKey()) && definition.contains("NOT NULL") && !definition.contains("DEFAULT")
                        && !definition.contains("PRIMARY KEY")) {
                    shared.append(",`").append(column.getKey()).append('`');
                    // shared and values grow together, so the i-th name always pairs with the i-th
                    // value: '' for TEXT, X'' for BLOB, and 0 for anything else, REAL included.
                    values.append(definition.contains(" TEXT ") ? ",''" : definition.contains(" BLOB ") ? ",X''" : ",0");
                }
            }
            // For example: INSERT INTO `_new_sportExtraTable` (`id`,`mac`,`heart`) SELECT
            // `id`,`mac`,0 FROM `sportExtraTable`. The SELECT list starts as the same names, so
            // each value is read from its old column.
            db.execSQL("INSERT INTO `_new_" + table + "` (" + shared + ") SELECT " + values + " FROM `" + table + "`");
        }
        // The old table is dropped before the rename because the name must be free.
        db.execSQL("DROP TABLE `" + table + "`");
        db.execSQL("ALTER TABLE `_new_" + table + "` RENAME TO `" + table + "`");
    }

    /** Column name to its full definition, in the order of the CREATE TABLE statement. */
    private static Map<String, String> columns(String sql) {
        Map<String, String> result = new LinkedHashMap<>();
        // The list runs from the first '(' to the last ')', so a parenthesis inside a definition
        // stays in the text.
        String list = sql.substring(sql.indexOf('(') + 1, sql.lastIndexOf(')'));
        // Splitting only where a comma and space come before a backquote leaves other commas
        // inside a definition in place.
        for (String definition : list.split(", (?=`)")) {
            // The key is the text between the leading backquote and the next one.
            result.put(definition.substring(1, definition.indexOf('`', 1)), definition);
        }
        return result;
    }

    /** Column name to its definition as stored in the CREATE TABLE text of the existing table. */
    private static Map<String, String> storedColumns(SupportSQLiteDatabase db, String table) {
        // The table name is passed as a bound argument.
        try (Cursor cursor = db.query("SELECT sql FROM sqlite_master WHERE type = 'table' AND name = ?",
                new Object[]{table})) {
            // The stored text is parsed the same way as STATEMENTS, so the comparison in upgrade
            // is between definitions as written, not between meanings.
            return cursor.moveToFirst() ? columns(cursor.getString(0)) : new LinkedHashMap<>();
        }
    }

    private static List<String> existingColumns(SupportSQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)")) {
            int index = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(index));
            }
        }
        return names;
    }
}
