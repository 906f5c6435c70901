/*
 * Stores and loads DeviceAdapterData records in the DeviceAdapter SQLite table through Room. On
 * write, each of the 73 columns is mapped by fixed position; on read, each is mapped by column
 * name. The constructor builds four reusable statement helpers on one shared RoomDatabase: an
 * insert-or-replace writer, a delete by id, a full-row update keyed by id, and an unconditional
 * table delete. Every public write method wraps its work in a single transaction, so a batch is
 * either committed whole or rolled back. The two readers, getAll and query, run a SELECT, resolve
 * every column index once, then walk the cursor building one object per row, turning 0/1 integers
 * back into booleans and NULL back into null.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences unchecked and deprecation warnings for the whole class; it has no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceAdapterDao_Impl implements DeviceAdapterDao {
  // The single database every helper and method works against. The adapters are bound to it in the
  // constructor, and each public method uses it to begin, mark and end its own transaction and to
  // run its queries.
  private final RoomDatabase __db;

  // Writes a whole entity with INSERT OR REPLACE. One instance serves every insert and insertAll
  // call, reusing one compiled statement across all entities of a batch.
  private final EntityInsertionAdapter<DeviceAdapterData> __insertionAdapterOfDeviceAdapterData;

  // Deletes by primary key only. Its bind fills just the id, so every other field of the object
  // handed to delete or deleteAll(list) is ignored; an object with only its id set deletes the
  // same row as a fully loaded one.
  private final EntityDeletionOrUpdateAdapter<DeviceAdapterData> __deletionAdapterOfDeviceAdapterData;

  // Rewrites all 73 columns of the row whose id equals the entity's id. It never inserts, so an
  // entity with no matching row leaves the table unchanged.
  private final EntityDeletionOrUpdateAdapter<DeviceAdapterData> __updateAdapterOfDeviceAdapterData;

  // Compiled form of the DELETE with no WHERE clause, used only by the no-argument deleteAll().
  // Callers must acquire it before executing and release it afterwards, so the same compiled
  // statement can be reused on the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only wires up the four helpers and keeps the database reference; no SQL runs here. Each helper
  // compiles its statement later, when a write method first acquires it.
  public DeviceAdapterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter's SQL and its bind method must agree on column order: the value bound at
    // index n lands in the nth column of the list. Inserting a column in the middle of one but not
    // the other shifts every later value into the wrong column without any error.
    this.__insertionAdapterOfDeviceAdapterData = new EntityInsertionAdapter<DeviceAdapterData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a clash on the key, or on any unique constraint, deletes the old row
        // before the new one is written. Insert therefore also overwrites a whole existing record,
        // with every column replaced rather than merged.
        return "INSERT OR REPLACE INTO `DeviceAdapter` (`id`,`createTime`,`updateTime`,`number`,`devicePlan`,`planType`,`name`,`fwUpdate`,`findBracelet`,`messagerNotification`,`alarm`,`sedentaryReminder`,`targetReachingReminder`,`music`,`photo`,`wristScreen`,`reset`,`heart`,`bloodpressure`,`bloodoxygen`,`bloodglucose`,`sport`,`sleep`,`weatherForecast`,`notDisturbMode`,`dialCenter`,`drinkingWaterReminder`,`temperature`,`heartCheck`,`wechatSport`,`cameraSwitch`,`ecg`,`dialClassify`,`xFwUpdate`,`xDialCenter`,`goalSetting`,`menstrualAssistant`,`reminderMode`,`maxContact`,`newFwUpdate`,`newDialCenter`,`bluetoothCall`,`heartStart`,`bloodOxygenStart`,`bloodPressureStart`,`bodyFat`,`bodyWeight`,`mett`,`fatigue`,`weatherSetting`,`icon`,`ext`,`nfc`,`rideCode`,`wifi`,`alexa`,`watchMusic`,`application`,`electricity`,`notifyMultiPacket`,`game`,`gestureControl`,`membership`,`appFound`,`appMember`,`appWatchFaceNonFree`,`appWatchFaceMember`,`appHaveFun`,`fullBatteryLevel`,`btAudio`,`twsConnect`,`sn`,`store`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 73 from one entity, using 1-based indexes as SQLite statements
      // require. Text and boxed values get an explicit null branch, while primitive-style values
      // and flags are bound straight away.
      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceAdapterData value) {
        // A null id is written as SQL NULL. When id is an integer primary key, SQLite then picks
        // the next row id itself, so a new record can be inserted with its id left unset.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // createTime and updateTime are kept as text. Null becomes SQL NULL, not an empty string,
        // so a later read gives back null.
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUpdateTime());
        }
        // number, devicePlan and planType have no null branch and are written as integers exactly
        // as the getters return them. query() later filters on devicePlan and number, so these
        // values decide which rows that lookup finds.
        stmt.bindLong(4, value.getNumber());
        stmt.bindLong(5, value.getDevicePlan());
        stmt.bindLong(6, value.getPlanType());
        // name is nullable text; SQL NULL is stored rather than calling bindString with null.
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        // Flags are stored as integers: true is bound as 1 and false as 0, and the read path
        // reverses this with a nonzero test. Each flag gets its own final temporary, and the
        // pattern repeats for every boolean column up to index 72.
        final int _tmp;
        _tmp = value.getFwUpdate() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFindBracelet() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getMessagerNotification() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getAlarm() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getSedentaryReminder() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getTargetReachingReminder() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getMusic() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getPhoto() ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getWristScreen() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getReset() ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getHeart() ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getBloodpressure() ? 1 : 0;
        stmt.bindLong(19, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getBloodoxygen() ? 1 : 0;
        stmt.bindLong(20, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getBloodglucose() ? 1 : 0;
        stmt.bindLong(21, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getSport() ? 1 : 0;
        stmt.bindLong(22, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getSleep() ? 1 : 0;
        stmt.bindLong(23, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getWeatherForecast() ? 1 : 0;
        stmt.bindLong(24, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.getNotDisturbMode() ? 1 : 0;
        stmt.bindLong(25, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getDialCenter() ? 1 : 0;
        stmt.bindLong(26, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.getDrinkingWaterReminder() ? 1 : 0;
        stmt.bindLong(27, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.getTemperature() ? 1 : 0;
        stmt.bindLong(28, _tmp_20);
        final int _tmp_21;
        _tmp_21 = value.getHeartCheck() ? 1 : 0;
        stmt.bindLong(29, _tmp_21);
        final int _tmp_22;
        _tmp_22 = value.getWechatSport() ? 1 : 0;
        stmt.bindLong(30, _tmp_22);
        final int _tmp_23;
        _tmp_23 = value.getCameraSwitch() ? 1 : 0;
        stmt.bindLong(31, _tmp_23);
        final int _tmp_24;
        _tmp_24 = value.getEcg() ? 1 : 0;
        stmt.bindLong(32, _tmp_24);
        final int _tmp_25;
        _tmp_25 = value.getDialClassify() ? 1 : 0;
        stmt.bindLong(33, _tmp_25);
        final int _tmp_26;
        _tmp_26 = value.getXFwUpdate() ? 1 : 0;
        stmt.bindLong(34, _tmp_26);
        final int _tmp_27;
        _tmp_27 = value.getXDialCenter() ? 1 : 0;
        stmt.bindLong(35, _tmp_27);
        final int _tmp_28;
        _tmp_28 = value.getGoalSetting() ? 1 : 0;
        stmt.bindLong(36, _tmp_28);
        final int _tmp_29;
        _tmp_29 = value.getMenstrualAssistant() ? 1 : 0;
        stmt.bindLong(37, _tmp_29);
        final int _tmp_30;
        _tmp_30 = value.getReminderMode() ? 1 : 0;
        stmt.bindLong(38, _tmp_30);
        // Indexes 39 to 41 hold nullable integers. Null is stored as NULL, so a missing
        // maxContact, newFwUpdate or newDialCenter stays apart from a real 0 when read back.
        if (value.getMaxContact() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getMaxContact());
        }
        if (value.getNewFwUpdate() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getNewFwUpdate());
        }
        if (value.getNewDialCenter() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getNewDialCenter());
        }
        // The flag run resumes at index 42 after the three nullable integers and continues to
        // index 50 with the same 1/0 encoding.
        final int _tmp_31;
        _tmp_31 = value.getBluetoothCall() ? 1 : 0;
        stmt.bindLong(42, _tmp_31);
        final int _tmp_32;
        _tmp_32 = value.getHeartStart() ? 1 : 0;
        stmt.bindLong(43, _tmp_32);
        final int _tmp_33;
        _tmp_33 = value.getBloodOxygenStart() ? 1 : 0;
        stmt.bindLong(44, _tmp_33);
        final int _tmp_34;
        _tmp_34 = value.getBloodPressureStart() ? 1 : 0;
        stmt.bindLong(45, _tmp_34);
        final int _tmp_35;
        _tmp_35 = value.getBodyFat() ? 1 : 0;
        stmt.bindLong(46, _tmp_35);
        final int _tmp_36;
        _tmp_36 = value.getBodyWeight() ? 1 : 0;
        stmt.bindLong(47, _tmp_36);
        final int _tmp_37;
        _tmp_37 = value.getMett() ? 1 : 0;
        stmt.bindLong(48, _tmp_37);
        final int _tmp_38;
        _tmp_38 = value.getFatigue() ? 1 : 0;
        stmt.bindLong(49, _tmp_38);
        final int _tmp_39;
        _tmp_39 = value.getWeatherSetting() ? 1 : 0;
        stmt.bindLong(50, _tmp_39);
        // icon and ext at 51 and 52 are nullable text, written as NULL when absent.
        if (value.getIcon() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getIcon());
        }
        if (value.getExt() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getExt());
        }
        // Flags continue from index 53. Getter names switch to an is- prefix at 56, but the 1/0
        // encoding is the same.
        final int _tmp_40;
        _tmp_40 = value.getNfc() ? 1 : 0;
        stmt.bindLong(53, _tmp_40);
        final int _tmp_41;
        _tmp_41 = value.getRideCode() ? 1 : 0;
        stmt.bindLong(54, _tmp_41);
        final int _tmp_42;
        _tmp_42 = value.getWifi() ? 1 : 0;
        stmt.bindLong(55, _tmp_42);
        final int _tmp_43;
        _tmp_43 = value.isAlexa() ? 1 : 0;
        stmt.bindLong(56, _tmp_43);
        // watchMusic is a plain integer, not a flag, and sits between two flag columns at index
        // 57. It is bound unchanged, so values such as 2 or 3 survive a round trip instead of
        // being folded to 1.
        stmt.bindLong(57, value.getWatchMusic());
        final int _tmp_44;
        _tmp_44 = value.isApplication() ? 1 : 0;
        stmt.bindLong(58, _tmp_44);
        final int _tmp_45;
        _tmp_45 = value.isElectricity() ? 1 : 0;
        stmt.bindLong(59, _tmp_45);
        final int _tmp_46;
        _tmp_46 = value.isNotifyMultiPacket() ? 1 : 0;
        stmt.bindLong(60, _tmp_46);
        final int _tmp_47;
        _tmp_47 = value.isGame() ? 1 : 0;
        stmt.bindLong(61, _tmp_47);
        final int _tmp_48;
        _tmp_48 = value.isGestureControl() ? 1 : 0;
        stmt.bindLong(62, _tmp_48);
        final int _tmp_49;
        _tmp_49 = value.isMembership() ? 1 : 0;
        stmt.bindLong(63, _tmp_49);
        final int _tmp_50;
        _tmp_50 = value.isAppFound() ? 1 : 0;
        stmt.bindLong(64, _tmp_50);
        final int _tmp_51;
        _tmp_51 = value.isAppMember() ? 1 : 0;
        stmt.bindLong(65, _tmp_51);
        final int _tmp_52;
        _tmp_52 = value.isAppWatchFaceNonFree() ? 1 : 0;
        stmt.bindLong(66, _tmp_52);
        final int _tmp_53;
        _tmp_53 = value.isAppWatchFaceMember() ? 1 : 0;
        stmt.bindLong(67, _tmp_53);
        final int _tmp_54;
        _tmp_54 = value.isAppHaveFun() ? 1 : 0;
        stmt.bindLong(68, _tmp_54);
        final int _tmp_55;
        _tmp_55 = value.isFullBatteryLevel() ? 1 : 0;
        stmt.bindLong(69, _tmp_55);
        final int _tmp_56;
        _tmp_56 = value.isBtAudio() ? 1 : 0;
        stmt.bindLong(70, _tmp_56);
        final int _tmp_57;
        _tmp_57 = value.isTwsConnect() ? 1 : 0;
        stmt.bindLong(71, _tmp_57);
        // sn at index 72 is read through isSn and stored as a flag like its neighbours.
        final int _tmp_58;
        _tmp_58 = value.isSn() ? 1 : 0;
        stmt.bindLong(72, _tmp_58);
        // store at index 73 is the last column and matches the final placeholder of the INSERT.
        if (value.getStore() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getStore());
        }
      }
    };
    // Delete helper whose SQL and bind only involve id. The library runs it once per entity and
    // adds up the affected-row counts.
    this.__deletionAdapterOfDeviceAdapterData = new EntityDeletionOrUpdateAdapter<DeviceAdapterData>(__db) {
      @Override
      public String createQuery() {
        // Only id is compared. If an entity's id is null, the bound NULL makes `id = NULL` unknown
        // in SQL, so no row matches, nothing is deleted and no error is raised.
        return "DELETE FROM `DeviceAdapter` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceAdapterData value) {
        // The same null branch as in insert; a null id here means that entity's delete does
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Full-row update helper. Its bind must fill 74 placeholders: 73 for the SET list, in the same
    // order as the insert, plus the key for the WHERE clause.
    this.__updateAdapterOfDeviceAdapterData = new EntityDeletionOrUpdateAdapter<DeviceAdapterData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint failure throws from this statement. The surrounding
        // transaction is then never marked successful, so updates made earlier in the same call
        // are rolled back as well. The SET list also writes id back, always to the same value the
        // WHERE clause matched.
        return "UPDATE OR ABORT `DeviceAdapter` SET `id` = ?,`createTime` = ?,`updateTime` = ?,`number` = ?,`devicePlan` = ?,`planType` = ?,`name` = ?,`fwUpdate` = ?,`findBracelet` = ?,`messagerNotification` = ?,`alarm` = ?,`sedentaryReminder` = ?,`targetReachingReminder` = ?,`music` = ?,`photo` = ?,`wristScreen` = ?,`reset` = ?,`heart` = ?,`bloodpressure` = ?,`bloodoxygen` = ?,`bloodglucose` = ?,`sport` = ?,`sleep` = ?,`weatherForecast` = ?,`notDisturbMode` = ?,`dialCenter` = ?,`drinkingWaterReminder` = ?,`temperature` = ?,`heartCheck` = ?,`wechatSport` = ?,`cameraSwitch` = ?,`ecg` = ?,`dialClassify` = ?,`xFwUpdate` = ?,`xDialCenter` = ?,`goalSetting` = ?,`menstrualAssistant` = ?,`reminderMode` = ?,`maxContact` = ?,`newFwUpdate` = ?,`newDialCenter` = ?,`bluetoothCall` = ?,`heartStart` = ?,`bloodOxygenStart` = ?,`bloodPressureStart` = ?,`bodyFat` = ?,`bodyWeight` = ?,`mett` = ?,`fatigue` = ?,`weatherSetting` = ?,`icon` = ?,`ext` = ?,`nfc` = ?,`rideCode` = ?,`wifi` = ?,`alexa` = ?,`watchMusic` = ?,`application` = ?,`electricity` = ?,`notifyMultiPacket` = ?,`game` = ?,`gestureControl` = ?,`membership` = ?,`appFound` = ?,`appMember` = ?,`appWatchFaceNonFree` = ?,`appWatchFaceMember` = ?,`appHaveFun` = ?,`fullBatteryLevel` = ?,`btAudio` = ?,`twsConnect` = ?,`sn` = ?,`store` = ? WHERE `id` = ?";
      }

      // Indexes 1 to 73 repeat the insert binding exactly. A column added to or moved in one
      // binding has to change in the other, or updated rows will shift values between columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceAdapterData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUpdateTime());
        }
        stmt.bindLong(4, value.getNumber());
        stmt.bindLong(5, value.getDevicePlan());
        stmt.bindLong(6, value.getPlanType());
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        // Flags are written as 1 or 0 here just as in the insert, so an update and an insert of
        // the same object store identical integers.
        final int _tmp;
        _tmp = value.getFwUpdate() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFindBracelet() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getMessagerNotification() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getAlarm() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getSedentaryReminder() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getTargetReachingReminder() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getMusic() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getPhoto() ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getWristScreen() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getReset() ? 1 : 0;
        stmt.bindLong(17, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getHeart() ? 1 : 0;
        stmt.bindLong(18, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getBloodpressure() ? 1 : 0;
        stmt.bindLong(19, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getBloodoxygen() ? 1 : 0;
        stmt.bindLong(20, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getBloodglucose() ? 1 : 0;
        stmt.bindLong(21, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getSport() ? 1 : 0;
        stmt.bindLong(22, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getSleep() ? 1 : 0;
        stmt.bindLong(23, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getWeatherForecast() ? 1 : 0;
        stmt.bindLong(24, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.getNotDisturbMode() ? 1 : 0;
        stmt.bindLong(25, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getDialCenter() ? 1 : 0;
        stmt.bindLong(26, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.getDrinkingWaterReminder() ? 1 : 0;
        stmt.bindLong(27, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.getTemperature() ? 1 : 0;
        stmt.bindLong(28, _tmp_20);
        final int _tmp_21;
        _tmp_21 = value.getHeartCheck() ? 1 : 0;
        stmt.bindLong(29, _tmp_21);
        final int _tmp_22;
        _tmp_22 = value.getWechatSport() ? 1 : 0;
        stmt.bindLong(30, _tmp_22);
        final int _tmp_23;
        _tmp_23 = value.getCameraSwitch() ? 1 : 0;
        stmt.bindLong(31, _tmp_23);
        final int _tmp_24;
        _tmp_24 = value.getEcg() ? 1 : 0;
        stmt.bindLong(32, _tmp_24);
        final int _tmp_25;
        _tmp_25 = value.getDialClassify() ? 1 : 0;
        stmt.bindLong(33, _tmp_25);
        final int _tmp_26;
        _tmp_26 = value.getXFwUpdate() ? 1 : 0;
        stmt.bindLong(34, _tmp_26);
        final int _tmp_27;
        _tmp_27 = value.getXDialCenter() ? 1 : 0;
        stmt.bindLong(35, _tmp_27);
        final int _tmp_28;
        _tmp_28 = value.getGoalSetting() ? 1 : 0;
        stmt.bindLong(36, _tmp_28);
        final int _tmp_29;
        _tmp_29 = value.getMenstrualAssistant() ? 1 : 0;
        stmt.bindLong(37, _tmp_29);
        final int _tmp_30;
        _tmp_30 = value.getReminderMode() ? 1 : 0;
        stmt.bindLong(38, _tmp_30);
        // The three nullable integers keep the insert's NULL handling, so updating a record can
        // clear these values back to NULL.
        if (value.getMaxContact() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getMaxContact());
        }
        if (value.getNewFwUpdate() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getNewFwUpdate());
        }
        if (value.getNewDialCenter() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getNewDialCenter());
        }
        final int _tmp_31;
        _tmp_31 = value.getBluetoothCall() ? 1 : 0;
        stmt.bindLong(42, _tmp_31);
        final int _tmp_32;
        _tmp_32 = value.getHeartStart() ? 1 : 0;
        stmt.bindLong(43, _tmp_32);
        final int _tmp_33;
        _tmp_33 = value.getBloodOxygenStart() ? 1 : 0;
        stmt.bindLong(44, _tmp_33);
        final int _tmp_34;
        _tmp_34 = value.getBloodPressureStart() ? 1 : 0;
        stmt.bindLong(45, _tmp_34);
        final int _tmp_35;
        _tmp_35 = value.getBodyFat() ? 1 : 0;
        stmt.bindLong(46, _tmp_35);
        final int _tmp_36;
        _tmp_36 = value.getBodyWeight() ? 1 : 0;
        stmt.bindLong(47, _tmp_36);
        final int _tmp_37;
        _tmp_37 = value.getMett() ? 1 : 0;
        stmt.bindLong(48, _tmp_37);
        final int _tmp_38;
        _tmp_38 = value.getFatigue() ? 1 : 0;
        stmt.bindLong(49, _tmp_38);
        final int _tmp_39;
        _tmp_39 = value.getWeatherSetting() ? 1 : 0;
        stmt.bindLong(50, _tmp_39);
        if (value.getIcon() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getIcon());
        }
        if (value.getExt() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getExt());
        }
        final int _tmp_40;
        _tmp_40 = value.getNfc() ? 1 : 0;
        stmt.bindLong(53, _tmp_40);
        final int _tmp_41;
        _tmp_41 = value.getRideCode() ? 1 : 0;
        stmt.bindLong(54, _tmp_41);
        final int _tmp_42;
        _tmp_42 = value.getWifi() ? 1 : 0;
        stmt.bindLong(55, _tmp_42);
        final int _tmp_43;
        _tmp_43 = value.isAlexa() ? 1 : 0;
        stmt.bindLong(56, _tmp_43);
        // watchMusic is bound as its integer value, matching index 57 of the insert.
        stmt.bindLong(57, value.getWatchMusic());
        final int _tmp_44;
        _tmp_44 = value.isApplication() ? 1 : 0;
        stmt.bindLong(58, _tmp_44);
        final int _tmp_45;
        _tmp_45 = value.isElectricity() ? 1 : 0;
        stmt.bindLong(59, _tmp_45);
        final int _tmp_46;
        _tmp_46 = value.isNotifyMultiPacket() ? 1 : 0;
        stmt.bindLong(60, _tmp_46);
        final int _tmp_47;
        _tmp_47 = value.isGame() ? 1 : 0;
        stmt.bindLong(61, _tmp_47);
        final int _tmp_48;
        _tmp_48 = value.isGestureControl() ? 1 : 0;
        stmt.bindLong(62, _tmp_48);
        final int _tmp_49;
        _tmp_49 = value.isMembership() ? 1 : 0;
        stmt.bindLong(63, _tmp_49);
        final int _tmp_50;
        _tmp_50 = value.isAppFound() ? 1 : 0;
        stmt.bindLong(64, _tmp_50);
        final int _tmp_51;
        _tmp_51 = value.isAppMember() ? 1 : 0;
        stmt.bindLong(65, _tmp_51);
        final int _tmp_52;
        _tmp_52 = value.isAppWatchFaceNonFree() ? 1 : 0;
        stmt.bindLong(66, _tmp_52);
        final int _tmp_53;
        _tmp_53 = value.isAppWatchFaceMember() ? 1 : 0;
        stmt.bindLong(67, _tmp_53);
        final int _tmp_54;
        _tmp_54 = value.isAppHaveFun() ? 1 : 0;
        stmt.bindLong(68, _tmp_54);
        final int _tmp_55;
        _tmp_55 = value.isFullBatteryLevel() ? 1 : 0;
        stmt.bindLong(69, _tmp_55);
        final int _tmp_56;
        _tmp_56 = value.isBtAudio() ? 1 : 0;
        stmt.bindLong(70, _tmp_56);
        final int _tmp_57;
        _tmp_57 = value.isTwsConnect() ? 1 : 0;
        stmt.bindLong(71, _tmp_57);
        final int _tmp_58;
        _tmp_58 = value.isSn() ? 1 : 0;
        stmt.bindLong(72, _tmp_58);
        if (value.getStore() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getStore());
        }
        // Index 74 supplies the WHERE key with the same id written at index 1. A null id matches
        // no row, so the update quietly changes nothing; for example, updating an object whose id
        // was never set leaves the table as it was.
        if (value.getId() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindLong(74, value.getId());
        }
      }
    };
    // Holds a constant statement with no placeholders, so nothing has to be bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row is removed, whatever its id.
        final String _query = "DELETE FROM DeviceAdapter";
        return _query;
      }
    };
  }

  // Writes each given entity through the insert adapter inside one transaction. With no arguments
  // nothing is written and an empty transaction commits; if one entity fails, every row written
  // earlier in this call rolls back.
  @Override
  public void insert(final DeviceAdapterData... datas) {
    // Room throws here if the calling thread is inside a suspending transaction, which keeps this
    // blocking call from mixing with coroutine-based transactions.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceAdapterData.insert(datas);
      // Reached only when every insert succeeded. endTransaction then commits; if an exception
      // skipped this line, it rolls the batch back instead.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same as insert, but takes a list. Entries are written in list order, so when two share an id
  // the later one wins: for [A with id 5, B with id 5], OR REPLACE leaves only B's values in row
  // 5.
  @Override
  public void insertAll(final List<DeviceAdapterData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert adapter accepts any iterable and runs the same per-entity binding and execution
      // as the varargs form.
      __insertionAdapterOfDeviceAdapterData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given entity by id within one transaction. The per-row counts returned by
  // handleMultiple are discarded, so a caller cannot tell whether any row matched.
  @Override
  public void delete(final DeviceAdapterData... datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeviceAdapterData.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike the no-argument deleteAll, this overload removes only the rows whose ids appear in the
  // list; other rows stay. An empty list commits an empty transaction and deletes nothing.
  @Override
  public void deleteAll(final List<DeviceAdapterData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeviceAdapterData.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entity by id in one transaction. An entity whose id has no stored row changes
  // nothing and raises no error, so update never creates rows the way insert does.
  @Override
  public void update(final DeviceAdapterData... datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDeviceAdapterData.handleMultiple(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the whole table with the shared DELETE statement inside a transaction.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and is handed back only after
    // the transaction ends, in the finally block, so it is released on success and on failure
    // alike.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is ignored; an already empty table just deletes zero rows and
      // still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release has to follow endTransaction. Without it, this compiled statement would stay
      // marked in use, and later calls would each compile a fresh statement instead of reusing it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Loads every row into a new list. An empty table gives an empty list, never null, and row order
  // is whatever SQLite returns, since the query has no ORDER BY.
  @Override
  public List<DeviceAdapterData> getAll() {
    final String _sql = "SELECT * FROM DeviceAdapter";
    // The 0 means the pooled query object needs no argument slots. It is borrowed here and given
    // back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // maybeCopy false makes the cursor read straight from the database rather than from a copied
    // snapshot. The null cancellation signal means the read cannot be cancelled and runs to
    // completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every index is resolved by name once, before the loop, so the physical column order of the
      // table does not matter. A missing column throws immediately instead of letting values be
      // read from the wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDevicePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePlan");
      final int _cursorIndexOfPlanType = CursorUtil.getColumnIndexOrThrow(_cursor, "planType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFwUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "fwUpdate");
      final int _cursorIndexOfFindBracelet = CursorUtil.getColumnIndexOrThrow(_cursor, "findBracelet");
      final int _cursorIndexOfMessagerNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "messagerNotification");
      final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
      final int _cursorIndexOfSedentaryReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "sedentaryReminder");
      final int _cursorIndexOfTargetReachingReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "targetReachingReminder");
      final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfWristScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "wristScreen");
      final int _cursorIndexOfReset = CursorUtil.getColumnIndexOrThrow(_cursor, "reset");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfBloodpressure = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodpressure");
      final int _cursorIndexOfBloodoxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodoxygen");
      final int _cursorIndexOfBloodglucose = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodglucose");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep");
      final int _cursorIndexOfWeatherForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherForecast");
      final int _cursorIndexOfNotDisturbMode = CursorUtil.getColumnIndexOrThrow(_cursor, "notDisturbMode");
      final int _cursorIndexOfDialCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "dialCenter");
      final int _cursorIndexOfDrinkingWaterReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWaterReminder");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfHeartCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "heartCheck");
      final int _cursorIndexOfWechatSport = CursorUtil.getColumnIndexOrThrow(_cursor, "wechatSport");
      final int _cursorIndexOfCameraSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraSwitch");
      final int _cursorIndexOfEcg = CursorUtil.getColumnIndexOrThrow(_cursor, "ecg");
      final int _cursorIndexOfDialClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "dialClassify");
      final int _cursorIndexOfXFwUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "xFwUpdate");
      final int _cursorIndexOfXDialCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "xDialCenter");
      final int _cursorIndexOfGoalSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "goalSetting");
      final int _cursorIndexOfMenstrualAssistant = CursorUtil.getColumnIndexOrThrow(_cursor, "menstrualAssistant");
      final int _cursorIndexOfReminderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderMode");
      final int _cursorIndexOfMaxContact = CursorUtil.getColumnIndexOrThrow(_cursor, "maxContact");
      final int _cursorIndexOfNewFwUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "newFwUpdate");
      final int _cursorIndexOfNewDialCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "newDialCenter");
      final int _cursorIndexOfBluetoothCall = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothCall");
      final int _cursorIndexOfHeartStart = CursorUtil.getColumnIndexOrThrow(_cursor, "heartStart");
      final int _cursorIndexOfBloodOxygenStart = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygenStart");
      final int _cursorIndexOfBloodPressureStart = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureStart");
      final int _cursorIndexOfBodyFat = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFat");
      final int _cursorIndexOfBodyWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyWeight");
      final int _cursorIndexOfMett = CursorUtil.getColumnIndexOrThrow(_cursor, "mett");
      final int _cursorIndexOfFatigue = CursorUtil.getColumnIndexOrThrow(_cursor, "fatigue");
      final int _cursorIndexOfWeatherSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherSetting");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "nfc");
      final int _cursorIndexOfRideCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rideCode");
      final int _cursorIndexOfWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
      final int _cursorIndexOfAlexa = CursorUtil.getColumnIndexOrThrow(_cursor, "alexa");
      final int _cursorIndexOfWatchMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "watchMusic");
      final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
      final int _cursorIndexOfElectricity = CursorUtil.getColumnIndexOrThrow(_cursor, "electricity");
      final int _cursorIndexOfNotifyMultiPacket = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMultiPacket");
      final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
      final int _cursorIndexOfGestureControl = CursorUtil.getColumnIndexOrThrow(_cursor, "gestureControl");
      final int _cursorIndexOfMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "membership");
      final int _cursorIndexOfAppFound = CursorUtil.getColumnIndexOrThrow(_cursor, "appFound");
      final int _cursorIndexOfAppMember = CursorUtil.getColumnIndexOrThrow(_cursor, "appMember");
      final int _cursorIndexOfAppWatchFaceNonFree = CursorUtil.getColumnIndexOrThrow(_cursor, "appWatchFaceNonFree");
      final int _cursorIndexOfAppWatchFaceMember = CursorUtil.getColumnIndexOrThrow(_cursor, "appWatchFaceMember");
      final int _cursorIndexOfAppHaveFun = CursorUtil.getColumnIndexOrThrow(_cursor, "appHaveFun");
      final int _cursorIndexOfFullBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fullBatteryLevel");
      final int _cursorIndexOfBtAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "btAudio");
      final int _cursorIndexOfTwsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "twsConnect");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfStore = CursorUtil.getColumnIndexOrThrow(_cursor, "store");
      // The list is presized to the cursor's row count, so adding each row does not make the array
      // grow.
      final List<DeviceAdapterData> _result = new ArrayList<DeviceAdapterData>(_cursor.getCount());
      // The cursor starts before the first row; moveToNext visits each row once and returns false
      // after the last, ending the loop.
      while(_cursor.moveToNext()) {
        final DeviceAdapterData _item;
        final Long _tmpId;
        // A NULL id is kept as a null Long instead of being read as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // The object is created empty and then filled through setters, one column at a time, in
        // the same order the columns were resolved.
        _item = new DeviceAdapterData();
        _item.setId(_tmpId);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        // number, devicePlan and planType are read with getInt and no null check, the mirror of
        // how they were written.
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final int _tmpDevicePlan;
        _tmpDevicePlan = _cursor.getInt(_cursorIndexOfDevicePlan);
        _item.setDevicePlan(_tmpDevicePlan);
        final int _tmpPlanType;
        _tmpPlanType = _cursor.getInt(_cursorIndexOfPlanType);
        _item.setPlanType(_tmpPlanType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final boolean _tmpFwUpdate;
        final int _tmp;
        // A nonzero value reads as true and 0 as false. For example, a stored 2 gives true, and
        // saving the object again writes 1, so only the truth value survives a round trip.
        _tmp = _cursor.getInt(_cursorIndexOfFwUpdate);
        _tmpFwUpdate = _tmp != 0;
        _item.setFwUpdate(_tmpFwUpdate);
        final boolean _tmpFindBracelet;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFindBracelet);
        _tmpFindBracelet = _tmp_1 != 0;
        _item.setFindBracelet(_tmpFindBracelet);
        final boolean _tmpMessagerNotification;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMessagerNotification);
        _tmpMessagerNotification = _tmp_2 != 0;
        _item.setMessagerNotification(_tmpMessagerNotification);
        final boolean _tmpAlarm;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAlarm);
        _tmpAlarm = _tmp_3 != 0;
        _item.setAlarm(_tmpAlarm);
        final boolean _tmpSedentaryReminder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSedentaryReminder);
        _tmpSedentaryReminder = _tmp_4 != 0;
        _item.setSedentaryReminder(_tmpSedentaryReminder);
        final boolean _tmpTargetReachingReminder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfTargetReachingReminder);
        _tmpTargetReachingReminder = _tmp_5 != 0;
        _item.setTargetReachingReminder(_tmpTargetReachingReminder);
        final boolean _tmpMusic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMusic);
        _tmpMusic = _tmp_6 != 0;
        _item.setMusic(_tmpMusic);
        final boolean _tmpPhoto;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfPhoto);
        _tmpPhoto = _tmp_7 != 0;
        _item.setPhoto(_tmpPhoto);
        final boolean _tmpWristScreen;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfWristScreen);
        _tmpWristScreen = _tmp_8 != 0;
        _item.setWristScreen(_tmpWristScreen);
        final boolean _tmpReset;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfReset);
        _tmpReset = _tmp_9 != 0;
        _item.setReset(_tmpReset);
        final boolean _tmpHeart;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHeart);
        _tmpHeart = _tmp_10 != 0;
        _item.setHeart(_tmpHeart);
        final boolean _tmpBloodpressure;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfBloodpressure);
        _tmpBloodpressure = _tmp_11 != 0;
        _item.setBloodpressure(_tmpBloodpressure);
        final boolean _tmpBloodoxygen;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfBloodoxygen);
        _tmpBloodoxygen = _tmp_12 != 0;
        _item.setBloodoxygen(_tmpBloodoxygen);
        final boolean _tmpBloodglucose;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfBloodglucose);
        _tmpBloodglucose = _tmp_13 != 0;
        _item.setBloodglucose(_tmpBloodglucose);
        final boolean _tmpSport;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfSport);
        _tmpSport = _tmp_14 != 0;
        _item.setSport(_tmpSport);
        final boolean _tmpSleep;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfSleep);
        _tmpSleep = _tmp_15 != 0;
        _item.setSleep(_tmpSleep);
        final boolean _tmpWeatherForecast;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfWeatherForecast);
        _tmpWeatherForecast = _tmp_16 != 0;
        _item.setWeatherForecast(_tmpWeatherForecast);
        final boolean _tmpNotDisturbMode;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfNotDisturbMode);
        _tmpNotDisturbMode = _tmp_17 != 0;
        _item.setNotDisturbMode(_tmpNotDisturbMode);
        final boolean _tmpDialCenter;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfDialCenter);
        _tmpDialCenter = _tmp_18 != 0;
        _item.setDialCenter(_tmpDialCenter);
        final boolean _tmpDrinkingWaterReminder;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfDrinkingWaterReminder);
        _tmpDrinkingWaterReminder = _tmp_19 != 0;
        _item.setDrinkingWaterReminder(_tmpDrinkingWaterReminder);
        final boolean _tmpTemperature;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfTemperature);
        _tmpTemperature = _tmp_20 != 0;
        _item.setTemperature(_tmpTemperature);
        final boolean _tmpHeartCheck;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfHeartCheck);
        _tmpHeartCheck = _tmp_21 != 0;
        _item.setHeartCheck(_tmpHeartCheck);
        final boolean _tmpWechatSport;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfWechatSport);
        _tmpWechatSport = _tmp_22 != 0;
        _item.setWechatSport(_tmpWechatSport);
        final boolean _tmpCameraSwitch;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfCameraSwitch);
        _tmpCameraSwitch = _tmp_23 != 0;
        _item.setCameraSwitch(_tmpCameraSwitch);
        final boolean _tmpEcg;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfEcg);
        _tmpEcg = _tmp_24 != 0;
        _item.setEcg(_tmpEcg);
        final boolean _tmpDialClassify;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfDialClassify);
        _tmpDialClassify = _tmp_25 != 0;
        _item.setDialClassify(_tmpDialClassify);
        final boolean _tmpXFwUpdate;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfXFwUpdate);
        _tmpXFwUpdate = _tmp_26 != 0;
        _item.setXFwUpdate(_tmpXFwUpdate);
        final boolean _tmpXDialCenter;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfXDialCenter);
        _tmpXDialCenter = _tmp_27 != 0;
        _item.setXDialCenter(_tmpXDialCenter);
        final boolean _tmpGoalSetting;
        final int _tmp_28;
        _tmp_28 = _cursor.getInt(_cursorIndexOfGoalSetting);
        _tmpGoalSetting = _tmp_28 != 0;
        _item.setGoalSetting(_tmpGoalSetting);
        final boolean _tmpMenstrualAssistant;
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfMenstrualAssistant);
        _tmpMenstrualAssistant = _tmp_29 != 0;
        _item.setMenstrualAssistant(_tmpMenstrualAssistant);
        final boolean _tmpReminderMode;
        final int _tmp_30;
        _tmp_30 = _cursor.getInt(_cursorIndexOfReminderMode);
        _tmpReminderMode = _tmp_30 != 0;
        _item.setReminderMode(_tmpReminderMode);
        // The three nullable integer columns are turned back into null Integers when NULL, so an
        // absent value stays apart from 0.
        final Integer _tmpMaxContact;
        if (_cursor.isNull(_cursorIndexOfMaxContact)) {
          _tmpMaxContact = null;
        } else {
          _tmpMaxContact = _cursor.getInt(_cursorIndexOfMaxContact);
        }
        _item.setMaxContact(_tmpMaxContact);
        final Integer _tmpNewFwUpdate;
        if (_cursor.isNull(_cursorIndexOfNewFwUpdate)) {
          _tmpNewFwUpdate = null;
        } else {
          _tmpNewFwUpdate = _cursor.getInt(_cursorIndexOfNewFwUpdate);
        }
        _item.setNewFwUpdate(_tmpNewFwUpdate);
        final Integer _tmpNewDialCenter;
        if (_cursor.isNull(_cursorIndexOfNewDialCenter)) {
          _tmpNewDialCenter = null;
        } else {
          _tmpNewDialCenter = _cursor.getInt(_cursorIndexOfNewDialCenter);
        }
        _item.setNewDialCenter(_tmpNewDialCenter);
        final boolean _tmpBluetoothCall;
        final int _tmp_31;
        _tmp_31 = _cursor.getInt(_cursorIndexOfBluetoothCall);
        _tmpBluetoothCall = _tmp_31 != 0;
        _item.setBluetoothCall(_tmpBluetoothCall);
        final boolean _tmpHeartStart;
        final int _tmp_32;
        _tmp_32 = _cursor.getInt(_cursorIndexOfHeartStart);
        _tmpHeartStart = _tmp_32 != 0;
        _item.setHeartStart(_tmpHeartStart);
        final boolean _tmpBloodOxygenStart;
        final int _tmp_33;
        _tmp_33 = _cursor.getInt(_cursorIndexOfBloodOxygenStart);
        _tmpBloodOxygenStart = _tmp_33 != 0;
        _item.setBloodOxygenStart(_tmpBloodOxygenStart);
        final boolean _tmpBloodPressureStart;
        final int _tmp_34;
        _tmp_34 = _cursor.getInt(_cursorIndexOfBloodPressureStart);
        _tmpBloodPressureStart = _tmp_34 != 0;
        _item.setBloodPressureStart(_tmpBloodPressureStart);
        final boolean _tmpBodyFat;
        final int _tmp_35;
        _tmp_35 = _cursor.getInt(_cursorIndexOfBodyFat);
        _tmpBodyFat = _tmp_35 != 0;
        _item.setBodyFat(_tmpBodyFat);
        final boolean _tmpBodyWeight;
        final int _tmp_36;
        _tmp_36 = _cursor.getInt(_cursorIndexOfBodyWeight);
        _tmpBodyWeight = _tmp_36 != 0;
        _item.setBodyWeight(_tmpBodyWeight);
        final boolean _tmpMett;
        final int _tmp_37;
        _tmp_37 = _cursor.getInt(_cursorIndexOfMett);
        _tmpMett = _tmp_37 != 0;
        _item.setMett(_tmpMett);
        final boolean _tmpFatigue;
        final int _tmp_38;
        _tmp_38 = _cursor.getInt(_cursorIndexOfFatigue);
        _tmpFatigue = _tmp_38 != 0;
        _item.setFatigue(_tmpFatigue);
        final boolean _tmpWeatherSetting;
        final int _tmp_39;
        _tmp_39 = _cursor.getInt(_cursorIndexOfWeatherSetting);
        _tmpWeatherSetting = _tmp_39 != 0;
        _item.setWeatherSetting(_tmpWeatherSetting);
        // icon and ext come back as null when NULL is stored, matching how the write path stores
        // them.
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        _item.setExt(_tmpExt);
        final boolean _tmpNfc;
        final int _tmp_40;
        _tmp_40 = _cursor.getInt(_cursorIndexOfNfc);
        _tmpNfc = _tmp_40 != 0;
        _item.setNfc(_tmpNfc);
        final boolean _tmpRideCode;
        final int _tmp_41;
        _tmp_41 = _cursor.getInt(_cursorIndexOfRideCode);
        _tmpRideCode = _tmp_41 != 0;
        _item.setRideCode(_tmpRideCode);
        final boolean _tmpWifi;
        final int _tmp_42;
        _tmp_42 = _cursor.getInt(_cursorIndexOfWifi);
        _tmpWifi = _tmp_42 != 0;
        _item.setWifi(_tmpWifi);
        final boolean _tmpAlexa;
        final int _tmp_43;
        _tmp_43 = _cursor.getInt(_cursorIndexOfAlexa);
        _tmpAlexa = _tmp_43 != 0;
        _item.setAlexa(_tmpAlexa);
        // watchMusic is read as a full integer rather than decoded to a flag, so its exact stored
        // value comes back.
        final int _tmpWatchMusic;
        _tmpWatchMusic = _cursor.getInt(_cursorIndexOfWatchMusic);
        _item.setWatchMusic(_tmpWatchMusic);
        final boolean _tmpApplication;
        final int _tmp_44;
        _tmp_44 = _cursor.getInt(_cursorIndexOfApplication);
        _tmpApplication = _tmp_44 != 0;
        _item.setApplication(_tmpApplication);
        final boolean _tmpElectricity;
        final int _tmp_45;
        _tmp_45 = _cursor.getInt(_cursorIndexOfElectricity);
        _tmpElectricity = _tmp_45 != 0;
        _item.setElectricity(_tmpElectricity);
        final boolean _tmpNotifyMultiPacket;
        final int _tmp_46;
        _tmp_46 = _cursor.getInt(_cursorIndexOfNotifyMultiPacket);
        _tmpNotifyMultiPacket = _tmp_46 != 0;
        _item.setNotifyMultiPacket(_tmpNotifyMultiPacket);
        final boolean _tmpGame;
        final int _tmp_47;
        _tmp_47 = _cursor.getInt(_cursorIndexOfGame);
        _tmpGame = _tmp_47 != 0;
        _item.setGame(_tmpGame);
        final boolean _tmpGestureControl;
        final int _tmp_48;
        _tmp_48 = _cursor.getInt(_cursorIndexOfGestureControl);
        _tmpGestureControl = _tmp_48 != 0;
        _item.setGestureControl(_tmpGestureControl);
        final boolean _tmpMembership;
        final int _tmp_49;
        _tmp_49 = _cursor.getInt(_cursorIndexOfMembership);
        _tmpMembership = _tmp_49 != 0;
        _item.setMembership(_tmpMembership);
        final boolean _tmpAppFound;
        final int _tmp_50;
        _tmp_50 = _cursor.getInt(_cursorIndexOfAppFound);
        _tmpAppFound = _tmp_50 != 0;
        _item.setAppFound(_tmpAppFound);
        final boolean _tmpAppMember;
        final int _tmp_51;
        _tmp_51 = _cursor.getInt(_cursorIndexOfAppMember);
        _tmpAppMember = _tmp_51 != 0;
        _item.setAppMember(_tmpAppMember);
        final boolean _tmpAppWatchFaceNonFree;
        final int _tmp_52;
        _tmp_52 = _cursor.getInt(_cursorIndexOfAppWatchFaceNonFree);
        _tmpAppWatchFaceNonFree = _tmp_52 != 0;
        _item.setAppWatchFaceNonFree(_tmpAppWatchFaceNonFree);
        final boolean _tmpAppWatchFaceMember;
        final int _tmp_53;
        _tmp_53 = _cursor.getInt(_cursorIndexOfAppWatchFaceMember);
        _tmpAppWatchFaceMember = _tmp_53 != 0;
        _item.setAppWatchFaceMember(_tmpAppWatchFaceMember);
        final boolean _tmpAppHaveFun;
        final int _tmp_54;
        _tmp_54 = _cursor.getInt(_cursorIndexOfAppHaveFun);
        _tmpAppHaveFun = _tmp_54 != 0;
        _item.setAppHaveFun(_tmpAppHaveFun);
        final boolean _tmpFullBatteryLevel;
        final int _tmp_55;
        _tmp_55 = _cursor.getInt(_cursorIndexOfFullBatteryLevel);
        _tmpFullBatteryLevel = _tmp_55 != 0;
        _item.setFullBatteryLevel(_tmpFullBatteryLevel);
        final boolean _tmpBtAudio;
        final int _tmp_56;
        _tmp_56 = _cursor.getInt(_cursorIndexOfBtAudio);
        _tmpBtAudio = _tmp_56 != 0;
        _item.setBtAudio(_tmpBtAudio);
        final boolean _tmpTwsConnect;
        final int _tmp_57;
        _tmp_57 = _cursor.getInt(_cursorIndexOfTwsConnect);
        _tmpTwsConnect = _tmp_57 != 0;
        _item.setTwsConnect(_tmpTwsConnect);
        final boolean _tmpSn;
        final int _tmp_58;
        _tmp_58 = _cursor.getInt(_cursorIndexOfSn);
        _tmpSn = _tmp_58 != 0;
        _item.setSn(_tmpSn);
        // store is the last column read; NULL becomes null.
        final String _tmpStore;
        if (_cursor.isNull(_cursorIndexOfStore)) {
          _tmpStore = null;
        } else {
          _tmpStore = _cursor.getString(_cursorIndexOfStore);
        }
        _item.setStore(_tmpStore);
        // Each row is added only after all 73 columns are set, so the list never holds a partly
        // filled object.
        _result.add(_item);
      }
      // Returning from inside try still runs the finally block, so the cursor is closed and the
      // query object released on success as well as when a column lookup or read throws.
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after the cursor is closed; it must not be used again
      // after this.
      _statement.release();
    }
  }

  // Returns every row whose devicePlan and number both equal the arguments. Neither column is the
  // key, so the result may hold several rows, or none, giving an empty list.
  @Override
  public List<DeviceAdapterData> query(int devicePlan, int number) {
    final String _sql = "SELECT * FROM DeviceAdapter WHERE devicePlan = ? AND number = ?";
    // The 2 reserves two argument slots in the pooled query object, one for each question mark.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound by 1-based position: devicePlan fills the first placeholder and number
    // the second. For example, query(3, 7) runs with devicePlan = 3 AND number = 7; swapping the
    // binds would quietly search for devicePlan = 7 AND number = 3.
    _statement.bindLong(_argIndex, devicePlan);
    _argIndex = 2;
    _statement.bindLong(_argIndex, number);
    // Checked after binding but before any database access, so a call from inside a suspending
    // transaction fails before the query runs.
    __db.assertNotSuspendingTransaction();
    // Same cursor setup as getAll: no snapshot copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name, as in getAll; a table change that drops any column
      // makes this lookup throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDevicePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePlan");
      final int _cursorIndexOfPlanType = CursorUtil.getColumnIndexOrThrow(_cursor, "planType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFwUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "fwUpdate");
      final int _cursorIndexOfFindBracelet = CursorUtil.getColumnIndexOrThrow(_cursor, "findBracelet");
      final int _cursorIndexOfMessagerNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "messagerNotification");
      final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
      final int _cursorIndexOfSedentaryReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "sedentaryReminder");
      final int _cursorIndexOfTargetReachingReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "targetReachingReminder");
      final int _cursorIndexOfMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "music");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfWristScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "wristScreen");
      final int _cursorIndexOfReset = CursorUtil.getColumnIndexOrThrow(_cursor, "reset");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfBloodpressure = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodpressure");
      final int _cursorIndexOfBloodoxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodoxygen");
      final int _cursorIndexOfBloodglucose = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodglucose");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfSleep = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep");
      final int _cursorIndexOfWeatherForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherForecast");
      final int _cursorIndexOfNotDisturbMode = CursorUtil.getColumnIndexOrThrow(_cursor, "notDisturbMode");
      final int _cursorIndexOfDialCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "dialCenter");
      final int _cursorIndexOfDrinkingWaterReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "drinkingWaterReminder");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfHeartCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "heartCheck");
      final int _cursorIndexOfWechatSport = CursorUtil.getColumnIndexOrThrow(_cursor, "wechatSport");
      final int _cursorIndexOfCameraSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraSwitch");
      final int _cursorIndexOfEcg = CursorUtil.getColumnIndexOrThrow(_cursor, "ecg");
      final int _cursorIndexOfDialClassify = CursorUtil.getColumnIndexOrThrow(_cursor, "dialClassify");
      final int _cursorIndexOfXFwUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "xFwUpdate");
      final int _cursorIndexOfXDialCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "xDialCenter");
      final int _cursorIndexOfGoalSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "goalSetting");
      final int _cursorIndexOfMenstrualAssistant = CursorUtil.getColumnIndexOrThrow(_cursor, "menstrualAssistant");
      final int _cursorIndexOfReminderMode = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderMode");
      final int _cursorIndexOfMaxContact = CursorUtil.getColumnIndexOrThrow(_cursor, "maxContact");
      final int _cursorIndexOfNewFwUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "newFwUpdate");
      final int _cursorIndexOfNewDialCenter = CursorUtil.getColumnIndexOrThrow(_cursor, "newDialCenter");
      final int _cursorIndexOfBluetoothCall = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetoothCall");
      final int _cursorIndexOfHeartStart = CursorUtil.getColumnIndexOrThrow(_cursor, "heartStart");
      final int _cursorIndexOfBloodOxygenStart = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodOxygenStart");
      final int _cursorIndexOfBloodPressureStart = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureStart");
      final int _cursorIndexOfBodyFat = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyFat");
      final int _cursorIndexOfBodyWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyWeight");
      final int _cursorIndexOfMett = CursorUtil.getColumnIndexOrThrow(_cursor, "mett");
      final int _cursorIndexOfFatigue = CursorUtil.getColumnIndexOrThrow(_cursor, "fatigue");
      final int _cursorIndexOfWeatherSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "weatherSetting");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfNfc = CursorUtil.getColumnIndexOrThrow(_cursor, "nfc");
      final int _cursorIndexOfRideCode = CursorUtil.getColumnIndexOrThrow(_cursor, "rideCode");
      final int _cursorIndexOfWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
      final int _cursorIndexOfAlexa = CursorUtil.getColumnIndexOrThrow(_cursor, "alexa");
      final int _cursorIndexOfWatchMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "watchMusic");
      final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
      final int _cursorIndexOfElectricity = CursorUtil.getColumnIndexOrThrow(_cursor, "electricity");
      final int _cursorIndexOfNotifyMultiPacket = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyMultiPacket");
      final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
      final int _cursorIndexOfGestureControl = CursorUtil.getColumnIndexOrThrow(_cursor, "gestureControl");
      final int _cursorIndexOfMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "membership");
      final int _cursorIndexOfAppFound = CursorUtil.getColumnIndexOrThrow(_cursor, "appFound");
      final int _cursorIndexOfAppMember = CursorUtil.getColumnIndexOrThrow(_cursor, "appMember");
      final int _cursorIndexOfAppWatchFaceNonFree = CursorUtil.getColumnIndexOrThrow(_cursor, "appWatchFaceNonFree");
      final int _cursorIndexOfAppWatchFaceMember = CursorUtil.getColumnIndexOrThrow(_cursor, "appWatchFaceMember");
      final int _cursorIndexOfAppHaveFun = CursorUtil.getColumnIndexOrThrow(_cursor, "appHaveFun");
      final int _cursorIndexOfFullBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fullBatteryLevel");
      final int _cursorIndexOfBtAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "btAudio");
      final int _cursorIndexOfTwsConnect = CursorUtil.getColumnIndexOrThrow(_cursor, "twsConnect");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfStore = CursorUtil.getColumnIndexOrThrow(_cursor, "store");
      final List<DeviceAdapterData> _result = new ArrayList<DeviceAdapterData>(_cursor.getCount());
      // Row mapping matches getAll column for column. A change to one mapping, such as a new
      // column or a different flag encoding, has to be made in both readers and in both write
      // bindings.
      while(_cursor.moveToNext()) {
        final DeviceAdapterData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item = new DeviceAdapterData();
        _item.setId(_tmpId);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        _item.setNumber(_tmpNumber);
        final int _tmpDevicePlan;
        _tmpDevicePlan = _cursor.getInt(_cursorIndexOfDevicePlan);
        _item.setDevicePlan(_tmpDevicePlan);
        final int _tmpPlanType;
        _tmpPlanType = _cursor.getInt(_cursorIndexOfPlanType);
        _item.setPlanType(_tmpPlanType);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final boolean _tmpFwUpdate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFwUpdate);
        // Flags again decode by a nonzero test, so any stored value other than 0 gives true.
        _tmpFwUpdate = _tmp != 0;
        _item.setFwUpdate(_tmpFwUpdate);
        final boolean _tmpFindBracelet;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFindBracelet);
        _tmpFindBracelet = _tmp_1 != 0;
        _item.setFindBracelet(_tmpFindBracelet);
        final boolean _tmpMessagerNotification;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMessagerNotification);
        _tmpMessagerNotification = _tmp_2 != 0;
        _item.setMessagerNotification(_tmpMessagerNotification);
        final boolean _tmpAlarm;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAlarm);
        _tmpAlarm = _tmp_3 != 0;
        _item.setAlarm(_tmpAlarm);
        final boolean _tmpSedentaryReminder;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSedentaryReminder);
        _tmpSedentaryReminder = _tmp_4 != 0;
        _item.setSedentaryReminder(_tmpSedentaryReminder);
        final boolean _tmpTargetReachingReminder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfTargetReachingReminder);
        _tmpTargetReachingReminder = _tmp_5 != 0;
        _item.setTargetReachingReminder(_tmpTargetReachingReminder);
        final boolean _tmpMusic;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMusic);
        _tmpMusic = _tmp_6 != 0;
        _item.setMusic(_tmpMusic);
        final boolean _tmpPhoto;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfPhoto);
        _tmpPhoto = _tmp_7 != 0;
        _item.setPhoto(_tmpPhoto);
        final boolean _tmpWristScreen;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfWristScreen);
        _tmpWristScreen = _tmp_8 != 0;
        _item.setWristScreen(_tmpWristScreen);
        final boolean _tmpReset;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfReset);
        _tmpReset = _tmp_9 != 0;
        _item.setReset(_tmpReset);
        final boolean _tmpHeart;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfHeart);
        _tmpHeart = _tmp_10 != 0;
        _item.setHeart(_tmpHeart);
        final boolean _tmpBloodpressure;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfBloodpressure);
        _tmpBloodpressure = _tmp_11 != 0;
        _item.setBloodpressure(_tmpBloodpressure);
        final boolean _tmpBloodoxygen;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfBloodoxygen);
        _tmpBloodoxygen = _tmp_12 != 0;
        _item.setBloodoxygen(_tmpBloodoxygen);
        final boolean _tmpBloodglucose;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfBloodglucose);
        _tmpBloodglucose = _tmp_13 != 0;
        _item.setBloodglucose(_tmpBloodglucose);
        final boolean _tmpSport;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfSport);
        _tmpSport = _tmp_14 != 0;
        _item.setSport(_tmpSport);
        final boolean _tmpSleep;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfSleep);
        _tmpSleep = _tmp_15 != 0;
        _item.setSleep(_tmpSleep);
        final boolean _tmpWeatherForecast;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfWeatherForecast);
        _tmpWeatherForecast = _tmp_16 != 0;
        _item.setWeatherForecast(_tmpWeatherForecast);
        final boolean _tmpNotDisturbMode;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfNotDisturbMode);
        _tmpNotDisturbMode = _tmp_17 != 0;
        _item.setNotDisturbMode(_tmpNotDisturbMode);
        final boolean _tmpDialCenter;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfDialCenter);
        _tmpDialCenter = _tmp_18 != 0;
        _item.setDialCenter(_tmpDialCenter);
        final boolean _tmpDrinkingWaterReminder;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfDrinkingWaterReminder);
        _tmpDrinkingWaterReminder = _tmp_19 != 0;
        _item.setDrinkingWaterReminder(_tmpDrinkingWaterReminder);
        final boolean _tmpTemperature;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfTemperature);
        _tmpTemperature = _tmp_20 != 0;
        _item.setTemperature(_tmpTemperature);
        final boolean _tmpHeartCheck;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfHeartCheck);
        _tmpHeartCheck = _tmp_21 != 0;
        _item.setHeartCheck(_tmpHeartCheck);
        final boolean _tmpWechatSport;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfWechatSport);
        _tmpWechatSport = _tmp_22 != 0;
        _item.setWechatSport(_tmpWechatSport);
        final boolean _tmpCameraSwitch;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfCameraSwitch);
        _tmpCameraSwitch = _tmp_23 != 0;
        _item.setCameraSwitch(_tmpCameraSwitch);
        final boolean _tmpEcg;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_cursorIndexOfEcg);
        _tmpEcg = _tmp_24 != 0;
        _item.setEcg(_tmpEcg);
        final boolean _tmpDialClassify;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfDialClassify);
        _tmpDialClassify = _tmp_25 != 0;
        _item.setDialClassify(_tmpDialClassify);
        final boolean _tmpXFwUpdate;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfXFwUpdate);
        _tmpXFwUpdate = _tmp_26 != 0;
        _item.setXFwUpdate(_tmpXFwUpdate);
        final boolean _tmpXDialCenter;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfXDialCenter);
        _tmpXDialCenter = _tmp_27 != 0;
        _item.setXDialCenter(_tmpXDialCenter);
        final boolean _tmpGoalSetting;
        final int _tmp_28;
        _tmp_28 = _cursor.getInt(_cursorIndexOfGoalSetting);
        _tmpGoalSetting = _tmp_28 != 0;
        _item.setGoalSetting(_tmpGoalSetting);
        final boolean _tmpMenstrualAssistant;
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfMenstrualAssistant);
        _tmpMenstrualAssistant = _tmp_29 != 0;
        _item.setMenstrualAssistant(_tmpMenstrualAssistant);
        final boolean _tmpReminderMode;
        final int _tmp_30;
        _tmp_30 = _cursor.getInt(_cursorIndexOfReminderMode);
        _tmpReminderMode = _tmp_30 != 0;
        _item.setReminderMode(_tmpReminderMode);
        final Integer _tmpMaxContact;
        // A NULL here gives a null Integer in the returned object, as in getAll.
        if (_cursor.isNull(_cursorIndexOfMaxContact)) {
          _tmpMaxContact = null;
        } else {
          _tmpMaxContact = _cursor.getInt(_cursorIndexOfMaxContact);
        }
        _item.setMaxContact(_tmpMaxContact);
        final Integer _tmpNewFwUpdate;
        if (_cursor.isNull(_cursorIndexOfNewFwUpdate)) {
          _tmpNewFwUpdate = null;
        } else {
          _tmpNewFwUpdate = _cursor.getInt(_cursorIndexOfNewFwUpdate);
        }
        _item.setNewFwUpdate(_tmpNewFwUpdate);
        final Integer _tmpNewDialCenter;
        if (_cursor.isNull(_cursorIndexOfNewDialCenter)) {
          _tmpNewDialCenter = null;
        } else {
          _tmpNewDialCenter = _cursor.getInt(_cursorIndexOfNewDialCenter);
        }
        _item.setNewDialCenter(_tmpNewDialCenter);
        final boolean _tmpBluetoothCall;
        final int _tmp_31;
        _tmp_31 = _cursor.getInt(_cursorIndexOfBluetoothCall);
        _tmpBluetoothCall = _tmp_31 != 0;
        _item.setBluetoothCall(_tmpBluetoothCall);
        final boolean _tmpHeartStart;
        final int _tmp_32;
        _tmp_32 = _cursor.getInt(_cursorIndexOfHeartStart);
        _tmpHeartStart = _tmp_32 != 0;
        _item.setHeartStart(_tmpHeartStart);
        final boolean _tmpBloodOxygenStart;
        final int _tmp_33;
        _tmp_33 = _cursor.getInt(_cursorIndexOfBloodOxygenStart);
        _tmpBloodOxygenStart = _tmp_33 != 0;
        _item.setBloodOxygenStart(_tmpBloodOxygenStart);
        final boolean _tmpBloodPressureStart;
        final int _tmp_34;
        _tmp_34 = _cursor.getInt(_cursorIndexOfBloodPressureStart);
        _tmpBloodPressureStart = _tmp_34 != 0;
        _item.setBloodPressureStart(_tmpBloodPressureStart);
        final boolean _tmpBodyFat;
        final int _tmp_35;
        _tmp_35 = _cursor.getInt(_cursorIndexOfBodyFat);
        _tmpBodyFat = _tmp_35 != 0;
        _item.setBodyFat(_tmpBodyFat);
        final boolean _tmpBodyWeight;
        final int _tmp_36;
        _tmp_36 = _cursor.getInt(_cursorIndexOfBodyWeight);
        _tmpBodyWeight = _tmp_36 != 0;
        _item.setBodyWeight(_tmpBodyWeight);
        final boolean _tmpMett;
        final int _tmp_37;
        _tmp_37 = _cursor.getInt(_cursorIndexOfMett);
        _tmpMett = _tmp_37 != 0;
        _item.setMett(_tmpMett);
        final boolean _tmpFatigue;
        final int _tmp_38;
        _tmp_38 = _cursor.getInt(_cursorIndexOfFatigue);
        _tmpFatigue = _tmp_38 != 0;
        _item.setFatigue(_tmpFatigue);
        final boolean _tmpWeatherSetting;
        final int _tmp_39;
        _tmp_39 = _cursor.getInt(_cursorIndexOfWeatherSetting);
        _tmpWeatherSetting = _tmp_39 != 0;
        _item.setWeatherSetting(_tmpWeatherSetting);
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        _item.setIcon(_tmpIcon);
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        _item.setExt(_tmpExt);
        final boolean _tmpNfc;
        final int _tmp_40;
        _tmp_40 = _cursor.getInt(_cursorIndexOfNfc);
        _tmpNfc = _tmp_40 != 0;
        _item.setNfc(_tmpNfc);
        final boolean _tmpRideCode;
        final int _tmp_41;
        _tmp_41 = _cursor.getInt(_cursorIndexOfRideCode);
        _tmpRideCode = _tmp_41 != 0;
        _item.setRideCode(_tmpRideCode);
        final boolean _tmpWifi;
        final int _tmp_42;
        _tmp_42 = _cursor.getInt(_cursorIndexOfWifi);
        _tmpWifi = _tmp_42 != 0;
        _item.setWifi(_tmpWifi);
        final boolean _tmpAlexa;
        final int _tmp_43;
        _tmp_43 = _cursor.getInt(_cursorIndexOfAlexa);
        _tmpAlexa = _tmp_43 != 0;
        _item.setAlexa(_tmpAlexa);
        // watchMusic stays a full integer here too, unlike the flag columns on either side of it.
        final int _tmpWatchMusic;
        _tmpWatchMusic = _cursor.getInt(_cursorIndexOfWatchMusic);
        _item.setWatchMusic(_tmpWatchMusic);
        final boolean _tmpApplication;
        final int _tmp_44;
        _tmp_44 = _cursor.getInt(_cursorIndexOfApplication);
        _tmpApplication = _tmp_44 != 0;
        _item.setApplication(_tmpApplication);
        final boolean _tmpElectricity;
        final int _tmp_45;
        _tmp_45 = _cursor.getInt(_cursorIndexOfElectricity);
        _tmpElectricity = _tmp_45 != 0;
        _item.setElectricity(_tmpElectricity);
        final boolean _tmpNotifyMultiPacket;
        final int _tmp_46;
        _tmp_46 = _cursor.getInt(_cursorIndexOfNotifyMultiPacket);
        _tmpNotifyMultiPacket = _tmp_46 != 0;
        _item.setNotifyMultiPacket(_tmpNotifyMultiPacket);
        final boolean _tmpGame;
        final int _tmp_47;
        _tmp_47 = _cursor.getInt(_cursorIndexOfGame);
        _tmpGame = _tmp_47 != 0;
        _item.setGame(_tmpGame);
        final boolean _tmpGestureControl;
        final int _tmp_48;
        _tmp_48 = _cursor.getInt(_cursorIndexOfGestureControl);
        _tmpGestureControl = _tmp_48 != 0;
        _item.setGestureControl(_tmpGestureControl);
        final boolean _tmpMembership;
        final int _tmp_49;
        _tmp_49 = _cursor.getInt(_cursorIndexOfMembership);
        _tmpMembership = _tmp_49 != 0;
        _item.setMembership(_tmpMembership);
        final boolean _tmpAppFound;
        final int _tmp_50;
        _tmp_50 = _cursor.getInt(_cursorIndexOfAppFound);
        _tmpAppFound = _tmp_50 != 0;
        _item.setAppFound(_tmpAppFound);
        final boolean _tmpAppMember;
        final int _tmp_51;
        _tmp_51 = _cursor.getInt(_cursorIndexOfAppMember);
        _tmpAppMember = _tmp_51 != 0;
        _item.setAppMember(_tmpAppMember);
        final boolean _tmpAppWatchFaceNonFree;
        final int _tmp_52;
        _tmp_52 = _cursor.getInt(_cursorIndexOfAppWatchFaceNonFree);
        _tmpAppWatchFaceNonFree = _tmp_52 != 0;
        _item.setAppWatchFaceNonFree(_tmpAppWatchFaceNonFree);
        final boolean _tmpAppWatchFaceMember;
        final int _tmp_53;
        _tmp_53 = _cursor.getInt(_cursorIndexOfAppWatchFaceMember);
        _tmpAppWatchFaceMember = _tmp_53 != 0;
        _item.setAppWatchFaceMember(_tmpAppWatchFaceMember);
        final boolean _tmpAppHaveFun;
        final int _tmp_54;
        _tmp_54 = _cursor.getInt(_cursorIndexOfAppHaveFun);
        _tmpAppHaveFun = _tmp_54 != 0;
        _item.setAppHaveFun(_tmpAppHaveFun);
        final boolean _tmpFullBatteryLevel;
        final int _tmp_55;
        _tmp_55 = _cursor.getInt(_cursorIndexOfFullBatteryLevel);
        _tmpFullBatteryLevel = _tmp_55 != 0;
        _item.setFullBatteryLevel(_tmpFullBatteryLevel);
        final boolean _tmpBtAudio;
        final int _tmp_56;
        _tmp_56 = _cursor.getInt(_cursorIndexOfBtAudio);
        _tmpBtAudio = _tmp_56 != 0;
        _item.setBtAudio(_tmpBtAudio);
        final boolean _tmpTwsConnect;
        final int _tmp_57;
        _tmp_57 = _cursor.getInt(_cursorIndexOfTwsConnect);
        _tmpTwsConnect = _tmp_57 != 0;
        _item.setTwsConnect(_tmpTwsConnect);
        final boolean _tmpSn;
        final int _tmp_58;
        _tmp_58 = _cursor.getInt(_cursorIndexOfSn);
        _tmpSn = _tmp_58 != 0;
        _item.setSn(_tmpSn);
        final String _tmpStore;
        if (_cursor.isNull(_cursorIndexOfStore)) {
          _tmpStore = null;
        } else {
          _tmpStore = _cursor.getString(_cursorIndexOfStore);
        }
        _item.setStore(_tmpStore);
        _result.add(_item);
      }
      // The returned list belongs to the caller; the finally block below closes the cursor and
      // releases the query whether or not the loop finished.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to an integer or text value, so no
  // type converters are needed to read or write these rows.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
