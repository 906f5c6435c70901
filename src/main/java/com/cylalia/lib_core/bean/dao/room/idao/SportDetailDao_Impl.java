/*
 * Stores and loads SportDetailData records in the SQLite table sportTable through a RoomDatabase,
 * with one table row per object and 34 columns per row. The constructor builds the write helpers
 * once: an insert-or-replace adapter, a delete-by-id adapter, an update-by-id adapter and a shared
 * statement that clears the table. Each later write call reuses them inside a transaction that
 * commits only if no exception escapes. Each read builds a parameterized SELECT, binds its
 * arguments in placeholder order and turns every cursor row into a new SportDetailData by reading
 * all 34 columns by name. Every read method then closes its cursor and returns its pooled query
 * object in a finally block. All methods are blocking calls.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.SportDetailData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SportDetailDao over one RoomDatabase. Instances hold no row data, only the database
 * and four reusable statement helpers, so the same object can serve every call made through the
 * interface.
 */
public final class SportDetailDao_Impl implements SportDetailDao {
  /**
   * Database that runs every statement here and supplies the begin, mark-successful and end
   * transaction calls that the write methods wrap around their work.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole objects with INSERT OR REPLACE, so a new row that clashes with an existing row on
   * a uniqueness constraint, such as the key, replaces that row and does not raise an error.
   */
  private final EntityInsertionAdapter<SportDetailData> __insertionAdapterOfSportDetailData;

  /**
   * Deletes by id alone. The other 33 fields of the passed object are never bound, so stale values
   * in them do not stop the matching row from being removed.
   */
  private final EntityDeletionOrUpdateAdapter<SportDetailData> __deletionAdapterOfSportDetailData;

  /**
   * Rewrites all 34 columns of the row whose id equals the object's id, and binds 35 values
   * because the id appears in both SET and WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<SportDetailData> __updateAdapterOfSportDetailData;

  /**
   * Shared statement that deletes every row. It is compiled when first acquired and reused by
   * later deleteAll() calls while no other caller holds it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the four helper objects and runs no SQL. Each helper's SQL text is asked for and
   * compiled when a write method first uses it.
   */
  public SportDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery supplies the SQL and whose bind fills that SQL's
    // placeholders from one SportDetailData. The adapter then executes the statement once per
    // object it is given.
    this.__insertionAdapterOfSportDetailData = new EntityInsertionAdapter<SportDetailData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes which placeholder index each field must use in bind below.
        // Adding, removing or reordering a column means changing this list, the bind indexes and
        // the update SQL and bind together, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `sportTable` (`id`,`mac`,`mid`,`distance`,`sportTimes`,`dateTimes`,`sportType`,`deviceType`,`speed`,`calorie`,`pace`,`duration`,`stepNumber`,`cadence`,`stride`,`maxStride`,`minStride`,`altitude`,`heart`,`pauseTime`,`pauseNumber`,`hasDetail`,`altitudeDetails`,`heartDetails`,`stepFrequencyDetails`,`strideDetails`,`paceDetails`,`calorieDetails`,`speedDetails`,`sportTrajectoryDetails`,`stepDetail`,`upload`,`sportIcon`,`sportIconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportDetailData value) {
        // Id is a boxed Long. It is checked for null first because passing a null Long to bindLong
        // would unbox it and throw NullPointerException. A null id is stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac());
        }
        // mid and the other primitive getters cannot be null, so they are bound without a check.
        // Each int is widened to long for bindLong with no change in value.
        stmt.bindLong(3, value.getMid());
        // distance, speed and calorie are doubles bound with bindDouble, so fractional parts such
        // as 3.75 are stored as they are and not rounded to integers.
        stmt.bindDouble(4, value.getDistance());
        // sportTimes is a long bound whole. The read methods match on it exactly or by range, so
        // the value stored here is the value they compare against.
        stmt.bindLong(5, value.getSportTimes());
        // dateTimes is a nullable String: null becomes SQL NULL and any other value, including an
        // empty string, is stored as text.
        if (value.getDateTimes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateTimes());
        }
        // sportType and deviceType are plain ints. Several query overloads filter on sportType by
        // equality or IN, so the number written here is the number those lookups must pass.
        stmt.bindLong(7, value.getSportType());
        stmt.bindLong(8, value.getDeviceType());
        stmt.bindDouble(9, value.getSpeed());
        stmt.bindDouble(10, value.getCalorie());
        // Indexes 11 to 22 run from pace through hasDetail in the same order as the column list.
        // Each is an int widened to long.
        stmt.bindLong(11, value.getPace());
        stmt.bindLong(12, value.getDuration());
        stmt.bindLong(13, value.getStepNumber());
        stmt.bindLong(14, value.getCadence());
        stmt.bindLong(15, value.getStride());
        stmt.bindLong(16, value.getMaxStride());
        stmt.bindLong(17, value.getMinStride());
        stmt.bindLong(18, value.getAltitude());
        stmt.bindLong(19, value.getHeart());
        stmt.bindLong(20, value.getPauseTime());
        stmt.bindLong(21, value.getPauseNumber());
        // hasDetail is bound as the raw int. Unlike upload it is not turned into a 1/0 flag, so a
        // value such as 2 is stored as 2 and read back as 2.
        stmt.bindLong(22, value.getHasDetail());
        // The nine detail columns, indexes 23 to 31, are nullable Strings bound one by one. Each
        // keeps its own null check, so one absent detail does not affect the others.
        if (value.getAltitudeDetails() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAltitudeDetails());
        }
        if (value.getHeartDetails() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getHeartDetails());
        }
        if (value.getStepFrequencyDetails() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getStepFrequencyDetails());
        }
        if (value.getStrideDetails() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getStrideDetails());
        }
        if (value.getPaceDetails() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPaceDetails());
        }
        if (value.getCalorieDetails() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCalorieDetails());
        }
        if (value.getSpeedDetails() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSpeedDetails());
        }
        if (value.getSportTrajectoryDetails() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSportTrajectoryDetails());
        }
        if (value.getStepDetail() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getStepDetail());
        }
        // SQLite has no boolean type, so upload is stored as 1 for true and 0 for false. Every
        // read method turns it back with a non-zero test, and the upload queries bind the same 1/0
        // form.
        final int _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(32, _tmp);
        // sportIcon may be null and is then stored as SQL NULL. queryNoUpload leaves such rows out
        // through its NOT NULL condition.
        if (value.getSportIcon() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSportIcon());
        }
        // sportIconUrl, the last of the 34 values, is nullable too. A row stored with NULL here
        // can never satisfy queryNoUpload's equality test on this column.
        if (value.getSportIconUrl() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSportIconUrl());
        }
      }
    };
    // Deletion adapter: handleMultiple runs its DELETE once for each object passed to the delete
    // methods and adds up the rows removed.
    this.__deletionAdapterOfSportDetailData = new EntityDeletionOrUpdateAdapter<SportDetailData>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes, so at most one row is removed per object when id is
        // the table's key.
        return "DELETE FROM `sportTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportDetailData value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so deleting an object that
        // has no id removes nothing and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Update adapter: handleMultiple runs its UPDATE once per object given to update(). An object
    // whose id matches no row changes nothing and is counted as zero.
    this.__updateAdapterOfSportDetailData = new EntityDeletionOrUpdateAdapter<SportDetailData>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation stop this statement, undo its own changes
        // and throw. Because the exception leaves update() before setTransactionSuccessful, the
        // whole batch then rolls back. There are 34 SET placeholders plus one for WHERE.
        return "UPDATE OR ABORT `sportTable` SET `id` = ?,`mac` = ?,`mid` = ?,`distance` = ?,`sportTimes` = ?,`dateTimes` = ?,`sportType` = ?,`deviceType` = ?,`speed` = ?,`calorie` = ?,`pace` = ?,`duration` = ?,`stepNumber` = ?,`cadence` = ?,`stride` = ?,`maxStride` = ?,`minStride` = ?,`altitude` = ?,`heart` = ?,`pauseTime` = ?,`pauseNumber` = ?,`hasDetail` = ?,`altitudeDetails` = ?,`heartDetails` = ?,`stepFrequencyDetails` = ?,`strideDetails` = ?,`paceDetails` = ?,`calorieDetails` = ?,`speedDetails` = ?,`sportTrajectoryDetails` = ?,`stepDetail` = ?,`upload` = ?,`sportIcon` = ?,`sportIconUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportDetailData value) {
        // Indexes 1 to 34 repeat the insertion adapter's binding exactly, because the SET list
        // uses the same column order as the insert column list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac());
        }
        // mid is rewritten along with every other column, so an update changes every column of the
        // matched row, including ones the caller did not mean to change, to the object's current
        // values.
        stmt.bindLong(3, value.getMid());
        stmt.bindDouble(4, value.getDistance());
        stmt.bindLong(5, value.getSportTimes());
        if (value.getDateTimes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateTimes());
        }
        stmt.bindLong(7, value.getSportType());
        stmt.bindLong(8, value.getDeviceType());
        stmt.bindDouble(9, value.getSpeed());
        stmt.bindDouble(10, value.getCalorie());
        stmt.bindLong(11, value.getPace());
        stmt.bindLong(12, value.getDuration());
        stmt.bindLong(13, value.getStepNumber());
        stmt.bindLong(14, value.getCadence());
        stmt.bindLong(15, value.getStride());
        stmt.bindLong(16, value.getMaxStride());
        stmt.bindLong(17, value.getMinStride());
        stmt.bindLong(18, value.getAltitude());
        stmt.bindLong(19, value.getHeart());
        stmt.bindLong(20, value.getPauseTime());
        stmt.bindLong(21, value.getPauseNumber());
        // hasDetail is again stored as the plain int, matching the insert path so both write paths
        // give the same stored value for the same object.
        stmt.bindLong(22, value.getHasDetail());
        if (value.getAltitudeDetails() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAltitudeDetails());
        }
        if (value.getHeartDetails() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getHeartDetails());
        }
        if (value.getStepFrequencyDetails() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getStepFrequencyDetails());
        }
        if (value.getStrideDetails() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getStrideDetails());
        }
        if (value.getPaceDetails() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getPaceDetails());
        }
        if (value.getCalorieDetails() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCalorieDetails());
        }
        if (value.getSpeedDetails() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSpeedDetails());
        }
        if (value.getSportTrajectoryDetails() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSportTrajectoryDetails());
        }
        if (value.getStepDetail() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getStepDetail());
        }
        // Same 1/0 encoding of upload as on insert. An update that only changes this flag still
        // rewrites every other column.
        final int _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(32, _tmp);
        if (value.getSportIcon() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSportIcon());
        }
        if (value.getSportIconUrl() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSportIconUrl());
        }
        // Index 35 feeds WHERE `id` = ?. The same id is also bound at index 1, so the key is
        // written back to itself and does not change. A null id matches no row, so the update does
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getId());
        }
      }
    };
    // The shared statement has no placeholders, so acquire hands back a ready statement with
    // nothing to bind.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in sportTable is removed. The table name is unquoted here
        // while the adapters use backticks; both name the same table.
        final String _query = "DELETE FROM sportTable";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every field maps directly to a TEXT, INTEGER or REAL value or to
   * the 1/0 upload flag, so no type converter class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Removes the row for each given object in one transaction. Rows are matched by id only, and
   * passing no objects commits an empty transaction.
   */
  @Override
  public void delete(SportDetailData... details) {
    // Fails at once if called from inside a suspending (coroutine) Room transaction, because this
    // blocking transaction would not join it.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch, so if any delete throws, none of the earlier deletes
    // in the same call are kept.
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per array element in order. The total it
      // returns is dropped because this method returns nothing.
      __deletionAdapterOfSportDetailData.handleMultiple(details);
      // Marks the transaction for commit. It is reached only if every delete succeeded; without it
      // endTransaction would roll the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction always ends and the database lock is always freed:
      // endTransaction commits if marked successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * List form of delete, with the same id-only matching and the same all-or-nothing transaction.
   * An empty list runs no DELETE.
   */
  @Override
  public void deleteAll(List<SportDetailData> details) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Iterates the list in order, running one DELETE per element, all inside the transaction
      // opened just above.
      __deletionAdapterOfSportDetailData.handleMultiple(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the whole table with one DELETE and keeps no per-row work, so its cost does not depend
   * on callers passing objects.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts so it can be released in the same
    // finally. If another caller still holds the cached statement, acquire compiles a fresh one
    // instead of waiting.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows went; that count is ignored. An already empty
      // table removes zero rows and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even after a failure, so later deleteAll() calls can
      // reuse the cached statement; if it were never released, each later call would compile a new
      // one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads every row of sportTable into a new list. An empty table gives an empty list, never null.
   */
  @Override
  public List<SportDetailData> getAll() {
    // There is no ORDER BY, so list order is whatever order SQLite returns rows in, and callers
    // must not depend on it.
    final String _sql = "SELECT * FROM sportTable";
    // Takes a query object from Room's shared pool, sized for zero arguments. It has to go back to
    // the pool through release(), which the finally below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same check as in the write methods: this blocking read must not run inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query. false keeps the cursor as the database returns it rather than copying it
    // into memory first, and the null cancellation signal means the read cannot be cancelled
    // midway.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up once by name before the row loop. A missing column throws
      // IllegalArgumentException before any row is read, and looking up by name makes the SELECT *
      // column order irrelevant.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // The list is presized to the cursor's row count so adding rows never has to grow it; the
      // count is known before the first moveToNext.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // The cursor starts before the first row. moveToNext returns false once past the last row,
      // so an empty result skips the loop entirely.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        // id is read into a boxed Long with an isNull check first, so a NULL key comes back as
        // null rather than as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // mac is nullable text, so a NULL cell becomes null and any stored string is returned as
        // it is.
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        // mid is read with getInt and no null check. Android cursors return 0 for a NULL cell, so
        // such a row reports mid 0.
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        // distance comes back as a double with its fraction, mirroring the bindDouble used on
        // write, e.g. 3.75 reads as 3.75.
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        // getLong keeps sportTimes' full 64-bit range; reading it with getInt would cut off any
        // value above 2147483647.
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        // dateTimes keeps null and text apart: NULL becomes null, while an empty string comes back
        // as an empty string.
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        // sportType is read as an int. It is the same value the mid/sportType overloads filter on.
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        // speed and calorie are doubles read without null checks, so a NULL cell reads as 0.0.
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        // pace through pauseNumber are plain ints read in the same order as they are declared in
        // the column list.
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        // hasDetail comes back as the raw stored int and is not narrowed to a flag.
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        // The detail text columns each get an isNull check, so a row missing some details still
        // yields an object with null in just those fields.
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is rebuilt from the stored integer by a non-zero test: 1 gives true, 0 gives
        // false, and NULL reads as 0 and so gives false.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // sportIcon and sportIconUrl close the row and keep null for NULL cells, as the other text
        // columns do.
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Arguments are passed by position. Their order must match SportDetailData's constructor
        // parameters, and swapping two ints here would still compile but put values into the wrong
        // fields.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        // Each row yields a new, separate object, so changing a returned item does not touch the
        // database until it is passed back to update or insert.
        _result.add(_item);
      }
      // The list is returned from inside try, and the finally below still closes the cursor before
      // the caller receives it. The ArrayList can be modified by the caller.
      return _result;
    } finally {
      // Closing the cursor frees its row window; this runs on success and on any exception thrown
      // while reading rows.
      _cursor.close();
      // Returns the query object to the shared pool; after this it may be reused by another call
      // and must not be touched here.
      _statement.release();
    }
  }

  /**
   * Inserts or replaces one row and returns the row id that SQLite's executeInsert reports, which
   * is -1 if the insert did not succeed.
   */
  @Override
  public long insert(SportDetailData detail) {
    // Blocking write, so it must not run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Even a single insert runs in its own transaction so that the commit in finally ends it the
    // same way the batch writes are ended.
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the object through the insertion adapter's bind and runs the
      // INSERT OR REPLACE once.
      long _result = __insertionAdapterOfSportDetailData.insertAndReturnId(detail);
      // Marked successful only after the insert returned without throwing, so a failed insert is
      // rolled back.
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally, so the commit happens before the caller
      // gets the id.
      return _result;
    } finally {
      // Commits or rolls back and frees the database lock whether or not the insert threw.
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces each given object. Row ids are not returned, and an empty array commits an
   * empty transaction.
   */
  @Override
  public void insert(SportDetailData... details) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE once per element in array order. A later element with the same
      // key as an earlier one replaces it, so the last one wins.
      __insertionAdapterOfSportDetailData.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the batch insert, with the same replace-on-conflict rule and a single transaction
   * for the whole list.
   */
  @Override
  public void insertAll(List<SportDetailData> details) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Iterates the list in order inside the open transaction; if any element fails, the elements
      // already written in this call roll back.
      __insertionAdapterOfSportDetailData.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose mid equals the argument, in no guaranteed order, or an empty list when
   * none match.
   */
  @Override
  public List<SportDetailData> query(int mid) {
    // One placeholder carries mid, so the value is bound as data and never pasted into the SQL
    // text.
    final String _sql = "SELECT * FROM sportTable WHERE mid = ?";
    // Pooled query object with room for one argument; the pool may hand back one sized larger than
    // requested.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Argument indexes in SQLite start at 1, not 0.
    int _argIndex = 1;
    // The int is widened to long for binding; mid is compared as an integer, so 7 matches a stored
    // 7.
    _statement.bindLong(_argIndex, mid);
    // Checked after binding and before the cursor is opened, so a call from a suspending
    // transaction fails before any SQL runs.
    __db.assertNotSuspendingTransaction();
    // The cursor opened here is closed only in the finally below, so every exit from the try,
    // normal or by exception, frees it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, as in getAll; if the table lacks any of the 34 names, this call
      // throws before reading rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Presized from the match count, so even many rows for one mid are added without resizing.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // Loops once per matching row; zero matches leave the list empty.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        // A row's id may be NULL in the cell; the boxed Long keeps that as null instead of turning
        // it into 0.
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // mac differs between rows of the same mid, so each row keeps its own value or null.
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        // mid is read back from the row even though it equals the argument, because every item is
        // built from its own row.
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        // deviceType is an int with no null check, so NULL reads as 0.
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        // stride, maxStride and minStride are read as three separate ints; nothing here checks
        // that minStride is no more than maxStride.
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        // heart is an int, so any fraction a writer tried to store would already have been lost on
        // write, because the write side binds it with bindLong.
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        // pauseNumber is a plain int; a NULL cell reads as 0.
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // Same 1/0 decoding of upload as every other reader: any non-zero integer gives true.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Builds the object from this row's 34 values in constructor order.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // The list goes back to the caller only after the finally has closed the cursor.
      return _result;
    } finally {
      // Closing here also covers a failed column lookup, so no cursor is left open on errors.
      _cursor.close();
      // Hands the one-argument query object back to the pool for later calls.
      _statement.release();
    }
  }

  /**
   * Returns rows whose sportIconUrl equals iconUrl and whose sportIcon is present and different
   * from sportIcon. Rows with a NULL icon are never included.
   */
  @Override
  public List<SportDetailData> queryNoUpload(String iconUrl, String sportIcon) {
    // `sportIcon NOT NULL` is SQLite's postfix form of IS NOT NULL. Example with iconUrl "u",
    // sportIcon "a": a row with icon "b" and url "u" matches; icon "a" fails the != test; a NULL
    // icon fails the first test.
    final String _sql = "SELECT * FROM sportTable WHERE sportIcon NOT NULL AND sportIconUrl = ? AND sportIcon != ?";
    // Two placeholders, filled in the order they appear in the WHERE text: URL first, then icon.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Index 1 is the sportIconUrl placeholder.
    int _argIndex = 1;
    // A null iconUrl binds NULL, and `sportIconUrl = NULL` is never true, so passing null returns
    // an empty list rather than rows whose URL is NULL.
    if (iconUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iconUrl);
    }
    // Index 2 is the sportIcon placeholder in the != comparison.
    _argIndex = 2;
    // A null sportIcon makes `sportIcon != NULL` unknown for every row, so that call also returns
    // an empty list.
    if (sportIcon == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sportIcon);
    }
    // Same check as the other reads, made once both arguments are bound.
    __db.assertNotSuspendingTransaction();
    // The cursor holds only rows that passed all three conditions.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Even though only two columns appear in the filter, all 34 are looked up, because each
      // result is a complete object.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Sized to the number of rows that passed the filter.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // One iteration per matching row.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        // sportType is read as is; this query does not filter on it.
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        // speed is decoded from REAL to double.
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        // calorie, a double, keeps its fraction.
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        // altitudeDetails is text that may be null per row, independent of the icon filter.
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        // sportTrajectoryDetails is kept as text; no parsing happens here.
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is not part of this query's filter even though the method name mentions it, so
        // rows come back with either flag value.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // Given the WHERE clause, every row read here has a non-null sportIcon, yet the shared
        // null check still runs.
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        // sportIconUrl equals iconUrl for every returned row, since only exact matches pass.
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Builds each result from its own row in the constructor's parameter order.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // Returned once the finally has run.
      return _result;
    } finally {
      // Closed on success and on failure alike.
      _cursor.close();
      // Returns the two-argument query object to the pool.
      _statement.release();
    }
  }

  /**
   * Updates the row for each given object, matched by id, inside one transaction; objects whose id
   * matches no row change nothing.
   */
  @Override
  public void update(SportDetailData... details) {
    // Must not be called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction for the batch, so an exception on any element undoes the updates made for
    // the earlier elements.
    __db.beginTransaction();
    try {
      // Runs the UPDATE OR ABORT once per element in array order. The number of rows changed is
      // not reported, so an id that was never stored goes unnoticed.
      __updateAdapterOfSportDetailData.handleMultiple(details);
      // Reached only if every update finished, which is what allows the commit.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction: commit if marked, rollback otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Returns rows for mid whose sportTimes lies between startTime and endTime, both ends included.
   */
  @Override
  public List<SportDetailData> query(long startTime, long endTime, int mid) {
    // BETWEEN includes both ends: start 100 and end 200 match 100, 150 and 200 but not 201. If
    // startTime is greater than endTime, no row matches.
    final String _sql = "SELECT * FROM sportTable WHERE mid = ? AND sportTimes BETWEEN ? AND ?";
    // Three arguments: mid, then the two bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // mid is bound first although it is the last Java parameter; binding follows the placeholder
    // order in the SQL, not the parameter order.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    // startTime fills the lower bound of BETWEEN at index 2.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    // endTime fills the upper bound at index 3.
    _statement.bindLong(_argIndex, endTime);
    // Checked before the range query is run.
    __db.assertNotSuspendingTransaction();
    // The cursor holds only rows inside the range for that mid.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The 34 names are looked up for this cursor too; their positions are found again each call,
      // not cached between calls.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Presized to the count of rows in the range.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // One new object per row in the range.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        // sportTimes is read back with getLong, so each item's value lies between the bounds
        // passed in.
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        // duration is read as an int with no null check.
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        // stepNumber is read as an int; a NULL cell reads as 0.
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        // hasDetail is read back as the stored integer.
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is read as non-zero means true.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Positional construction from this row's values.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // Returned after the cursor has been closed.
      return _result;
    } finally {
      // The cursor is freed on every exit path.
      _cursor.close();
      // Returns the three-argument query object to the pool.
      _statement.release();
    }
  }

  /**
   * Like the range query but also limited to one sportType: mid, type and range must all match.
   */
  @Override
  public List<SportDetailData> query(long startTime, long endTime, int mid, int sportType) {
    // Placeholder order is mid, sportType, start, end, which differs from the Java parameter
    // order, so each value below is bound by its position in this SQL.
    final String _sql = "SELECT * FROM sportTable WHERE mid = ? AND sportType = ? AND sportTimes BETWEEN ? AND ?";
    // Four arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // mid goes to index 1.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    // sportType goes to index 2, right after mid as in the SQL.
    _statement.bindLong(_argIndex, sportType);
    _argIndex = 3;
    // startTime is the lower inclusive bound, at index 3.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    // endTime is the upper inclusive bound, at index 4.
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    // The cursor holds rows matching all four conditions.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Sized to the number of rows that matched.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // Iterates the matches; none gives an empty list.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        // sportTimes comes back inside the requested range.
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        // sportType equals the argument for every returned row.
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        // calorie is read as a double with its fraction kept.
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        // heart is a plain int.
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is turned back into a boolean by testing for non-zero.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Builds the result object for this row.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // Returned after cleanup.
      return _result;
    } finally {
      // Closes the cursor whether or not reading threw.
      _cursor.close();
      // Returns the four-argument query object to the pool.
      _statement.release();
    }
  }

  /**
   * Returns all rows with the given mid and sportType, with no time limit.
   */
  @Override
  public List<SportDetailData> query(int mid, int sportType) {
    // Two equality tests joined by AND, so both values must match.
    final String _sql = "SELECT * FROM sportTable WHERE mid = ? AND sportType = ?";
    // Two arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // mid at index 1.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    // sportType at index 2.
    _statement.bindLong(_argIndex, sportType);
    __db.assertNotSuspendingTransaction();
    // The cursor holds rows matching both values.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up the 34 columns by name for this cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Presized from the match count.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // One object per matching row.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        // sportType equals the argument in every returned row.
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        // maxStride is read as an int.
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        // stepFrequencyDetails is nullable text and comes back as stored.
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is decoded as non-zero means true.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Built positionally from the row.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // Returned after the finally has run.
      return _result;
    } finally {
      // Closes the cursor.
      _cursor.close();
      // Returns the two-argument query object to the pool.
      _statement.release();
    }
  }

  /**
   * Returns rows matching mid, sportType and mac exactly.
   */
  @Override
  public List<SportDetailData> query(int mid, int sportType, String mac) {
    // All three conditions must hold; mac is compared as text, so differences in letter case or
    // separators mean no match.
    final String _sql = "SELECT * FROM sportTable WHERE mid = ? AND sportType = ? AND mac = ?";
    // Three arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // mid at index 1, then sportType at index 2.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sportType);
    _argIndex = 3;
    // A null mac binds NULL, and `mac = NULL` is never true, so a null argument returns an empty
    // list; rows stored with a NULL mac cannot be found through this method.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    // Checked once all three arguments are bound.
    __db.assertNotSuspendingTransaction();
    // The cursor holds rows matching all three values.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as the other reads.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Sized to the number of matches.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // Iterates the matching rows.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // Each returned mac equals the argument, since only exact matches pass.
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        // cadence is read as an int with no null check.
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is decoded as non-zero means true.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Builds the result object.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // Returned after the cursor is closed.
      return _result;
    } finally {
      // Closes the cursor; the query object is released on the next line.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows for mid whose sportType is any value in the array. The SQL text is built per call
   * because the number of placeholders depends on the array length.
   */
  @Override
  public List<SportDetailData> query(int mid, int[] sportType) {
    // The SQL is assembled in a fresh builder because its length varies with the array size.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fixed start of the statement; mid's placeholder follows.
    _stringBuilder.append("SELECT * FROM sportTable WHERE mid = ");
    _stringBuilder.append("?");
    // Opens the IN list whose placeholders come next.
    _stringBuilder.append(" AND sportType IN (");
    // A null array throws NullPointerException here, before any SQL runs.
    final int _inputSize = sportType.length;
    // Appends one comma-separated placeholder per element: length 3 gives "?,?,?". Length 0
    // appends nothing, leaving "IN ()", which SQLite accepts and which matches no row, so an empty
    // array returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Closes the IN list.
    _stringBuilder.append(")");
    // Finished SQL text for this call.
    final String _sql = _stringBuilder.toString();
    // One argument for mid plus one per type: an array {1,4,7} gives 4 arguments.
    final int _argCount = 1 + _inputSize;
    // The pool hands out a query object with room for at least that many arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // mid takes index 1.
    _statement.bindLong(_argIndex, mid);
    // Type values start at index 2, straight after mid.
    _argIndex = 2;
    // Binds each element in array order: {1,4,7} puts 1 at index 2, 4 at index 3 and 7 at index 4.
    // Duplicates are harmless, because IN matches a row once however often its type is listed.
    for (int _item : sportType) {
      _statement.bindLong(_argIndex, _item);
      // Moves to the next placeholder after each element, so the last index used is 1 + length.
      _argIndex ++;
    }
    // Checked after every argument is bound.
    __db.assertNotSuspendingTransaction();
    // The cursor holds rows whose type is in the list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Sized to the number of matches.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // Iterates the rows; the order does not follow the order of the types array.
      while(_cursor.moveToNext()) {
        // Named _item_1 because _item already names the loop variable of the binding loop above,
        // and the two must not clash.
        final SportDetailData _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        // Each returned sportType is one of the values passed in.
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is decoded as non-zero means true.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Built positionally like every other reader.
        _item_1 = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        // Appends the object built from this row.
        _result.add(_item_1);
      }
      // Returned after cleanup.
      return _result;
    } finally {
      // Closes the cursor.
      _cursor.close();
      // Returns the query object, whatever its argument count, to the pool.
      _statement.release();
    }
  }

  /**
   * Returns every row whose sportTimes equals the argument exactly, across all mids and types.
   * Several rows may share one value, hence the list.
   */
  @Override
  public List<SportDetailData> query(long sportTimes) {
    // An exact equality test with no range: 1000 matches only rows storing exactly 1000.
    final String _sql = "SELECT * FROM sportTable WHERE sportTimes = ?";
    // One argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // sportTimes is bound as a full long, so no precision is lost in the comparison.
    _statement.bindLong(_argIndex, sportTimes);
    __db.assertNotSuspendingTransaction();
    // The cursor holds rows with that exact value.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Usually small when sportTimes values are distinct, but sized from the real count either
      // way.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // One object per matching row.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        // sportTimes equals the argument for each returned row.
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        // duration is read as an int.
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is decoded as non-zero means true.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Builds the result object for the row.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // Returned once the cursor is closed.
      return _result;
    } finally {
      // Closes the cursor.
      _cursor.close();
      // Returns the one-argument query object to the pool.
      _statement.release();
    }
  }

  /**
   * Finds rows matching sportTimes, sportType, mid and mac all at once, narrowing the exact-time
   * lookup to one device and sport.
   */
  @Override
  public List<SportDetailData> query(long sportTimes, int sportType, int mid, String mac) {
    // Placeholder order is sportTimes, sportType, mid, mac, which here matches the Java parameter
    // order.
    final String _sql = "SELECT * FROM sportTable WHERE sportTimes = ? AND sportType = ? AND mid = ? AND mac = ?";
    // Four arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // sportTimes is bound at index 1 as a long.
    _statement.bindLong(_argIndex, sportTimes);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sportType);
    _argIndex = 3;
    // mid is bound at index 3, after sportType.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 4;
    // A null mac binds NULL and `mac = NULL` is never true, so a null argument yields an empty
    // list however the other three values match.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor holds rows matching all four values.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Sized to the number of matches.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // One iteration per matching row.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // Every returned mac equals the argument, so the isNull branch is never taken for rows
        // from this query.
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        // mid is read back from the row and equals the argument.
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is decoded as non-zero means true.
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Built in constructor order.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // Returned after cleanup.
      return _result;
    } finally {
      // Closes the cursor; the next line returns the query object to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows with the given upload flag whose stepNumber and duration are both strictly
   * greater than the thresholds.
   */
  @Override
  public List<SportDetailData> query(boolean upload, int stepNumber, int duration) {
    // Both comparisons are strict: with stepNumber 0 and duration 60, a row with 0 steps is left
    // out, a row with 1 step and duration 61 is kept, and one with duration exactly 60 is left
    // out.
    final String _sql = "SELECT * FROM sportTable WHERE upload = ? AND stepNumber > ? AND duration > ?";
    // Three arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The flag is turned into the stored form, 1 or 0. Only rows storing exactly that integer
    // match, so a stored 2 would not match true even though the readers decode it as true.
    final int _tmp = upload ? 1 : 0;
    // The encoded flag is bound at index 1.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The stepNumber threshold is bound at index 2.
    _statement.bindLong(_argIndex, stepNumber);
    _argIndex = 3;
    // The duration threshold is bound at index 3.
    _statement.bindLong(_argIndex, duration);
    __db.assertNotSuspendingTransaction();
    // The cursor holds rows that pass all three tests.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Sized to the match count.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // Iterates the rows that passed.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        // duration in every returned row is above the threshold.
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        // stepNumber in every returned row is above the threshold.
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // The boolean decoded below equals the upload argument for every returned row, since only
        // rows storing exactly 1 or 0 match.
        final boolean _tmpUpload;
        // Named _tmp_1 because _tmp already holds the encoded argument bound above.
        final int _tmp_1;
        // Reads the stored flag integer.
        _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        // Non-zero means true.
        _tmpUpload = _tmp_1 != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Builds the object from this row.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // Returned after the cursor is closed.
      return _result;
    } finally {
      // Closes the cursor.
      _cursor.close();
      // Returns the three-argument query object to the pool.
      _statement.release();
    }
  }

  /**
   * Returns rows with the given upload flag whose duration is strictly above the threshold, with
   * no limit on steps.
   */
  @Override
  public List<SportDetailData> query(boolean upload, int duration) {
    // duration must be strictly greater: a threshold of 0 leaves out rows with duration 0 and
    // keeps every positive one.
    final String _sql = "SELECT * FROM sportTable WHERE upload = ? AND duration > ?";
    // Two arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // true becomes 1 and false becomes 0, the same encoding the write paths store.
    final int _tmp = upload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The duration threshold is bound at index 2.
    _statement.bindLong(_argIndex, duration);
    __db.assertNotSuspendingTransaction();
    // The cursor holds rows matching the flag and above the threshold.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
      final int _cursorIndexOfPace = CursorUtil.getColumnIndexOrThrow(_cursor, "pace");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfCadence = CursorUtil.getColumnIndexOrThrow(_cursor, "cadence");
      final int _cursorIndexOfStride = CursorUtil.getColumnIndexOrThrow(_cursor, "stride");
      final int _cursorIndexOfMaxStride = CursorUtil.getColumnIndexOrThrow(_cursor, "maxStride");
      final int _cursorIndexOfMinStride = CursorUtil.getColumnIndexOrThrow(_cursor, "minStride");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      final int _cursorIndexOfPauseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseTime");
      final int _cursorIndexOfPauseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseNumber");
      final int _cursorIndexOfHasDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDetail");
      final int _cursorIndexOfAltitudeDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "altitudeDetails");
      final int _cursorIndexOfHeartDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "heartDetails");
      final int _cursorIndexOfStepFrequencyDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "stepFrequencyDetails");
      final int _cursorIndexOfStrideDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "strideDetails");
      final int _cursorIndexOfPaceDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "paceDetails");
      final int _cursorIndexOfCalorieDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "calorieDetails");
      final int _cursorIndexOfSpeedDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "speedDetails");
      final int _cursorIndexOfSportTrajectoryDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTrajectoryDetails");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfSportIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIcon");
      final int _cursorIndexOfSportIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sportIconUrl");
      // Sized to the match count.
      final List<SportDetailData> _result = new ArrayList<SportDetailData>(_cursor.getCount());
      // One object per row.
      while(_cursor.moveToNext()) {
        final SportDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final double _tmpSpeed;
        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
        final double _tmpCalorie;
        _tmpCalorie = _cursor.getDouble(_cursorIndexOfCalorie);
        final int _tmpPace;
        _tmpPace = _cursor.getInt(_cursorIndexOfPace);
        // duration in each returned row exceeds the threshold passed in.
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpCadence;
        _tmpCadence = _cursor.getInt(_cursorIndexOfCadence);
        final int _tmpStride;
        _tmpStride = _cursor.getInt(_cursorIndexOfStride);
        final int _tmpMaxStride;
        _tmpMaxStride = _cursor.getInt(_cursorIndexOfMaxStride);
        final int _tmpMinStride;
        _tmpMinStride = _cursor.getInt(_cursorIndexOfMinStride);
        final int _tmpAltitude;
        _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        final int _tmpPauseTime;
        _tmpPauseTime = _cursor.getInt(_cursorIndexOfPauseTime);
        final int _tmpPauseNumber;
        _tmpPauseNumber = _cursor.getInt(_cursorIndexOfPauseNumber);
        final int _tmpHasDetail;
        _tmpHasDetail = _cursor.getInt(_cursorIndexOfHasDetail);
        final String _tmpAltitudeDetails;
        if (_cursor.isNull(_cursorIndexOfAltitudeDetails)) {
          _tmpAltitudeDetails = null;
        } else {
          _tmpAltitudeDetails = _cursor.getString(_cursorIndexOfAltitudeDetails);
        }
        final String _tmpHeartDetails;
        if (_cursor.isNull(_cursorIndexOfHeartDetails)) {
          _tmpHeartDetails = null;
        } else {
          _tmpHeartDetails = _cursor.getString(_cursorIndexOfHeartDetails);
        }
        final String _tmpStepFrequencyDetails;
        if (_cursor.isNull(_cursorIndexOfStepFrequencyDetails)) {
          _tmpStepFrequencyDetails = null;
        } else {
          _tmpStepFrequencyDetails = _cursor.getString(_cursorIndexOfStepFrequencyDetails);
        }
        final String _tmpStrideDetails;
        if (_cursor.isNull(_cursorIndexOfStrideDetails)) {
          _tmpStrideDetails = null;
        } else {
          _tmpStrideDetails = _cursor.getString(_cursorIndexOfStrideDetails);
        }
        final String _tmpPaceDetails;
        if (_cursor.isNull(_cursorIndexOfPaceDetails)) {
          _tmpPaceDetails = null;
        } else {
          _tmpPaceDetails = _cursor.getString(_cursorIndexOfPaceDetails);
        }
        final String _tmpCalorieDetails;
        if (_cursor.isNull(_cursorIndexOfCalorieDetails)) {
          _tmpCalorieDetails = null;
        } else {
          _tmpCalorieDetails = _cursor.getString(_cursorIndexOfCalorieDetails);
        }
        final String _tmpSpeedDetails;
        if (_cursor.isNull(_cursorIndexOfSpeedDetails)) {
          _tmpSpeedDetails = null;
        } else {
          _tmpSpeedDetails = _cursor.getString(_cursorIndexOfSpeedDetails);
        }
        final String _tmpSportTrajectoryDetails;
        if (_cursor.isNull(_cursorIndexOfSportTrajectoryDetails)) {
          _tmpSportTrajectoryDetails = null;
        } else {
          _tmpSportTrajectoryDetails = _cursor.getString(_cursorIndexOfSportTrajectoryDetails);
        }
        final String _tmpStepDetail;
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _tmpStepDetail = null;
        } else {
          _tmpStepDetail = _cursor.getString(_cursorIndexOfStepDetail);
        }
        // upload is decoded from the stored integer.
        final boolean _tmpUpload;
        // _tmp_1 keeps this read apart from _tmp, which holds the bound argument.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        // Non-zero means true, so the result matches the argument for rows stored as 1 or 0.
        _tmpUpload = _tmp_1 != 0;
        final String _tmpSportIcon;
        if (_cursor.isNull(_cursorIndexOfSportIcon)) {
          _tmpSportIcon = null;
        } else {
          _tmpSportIcon = _cursor.getString(_cursorIndexOfSportIcon);
        }
        final String _tmpSportIconUrl;
        if (_cursor.isNull(_cursorIndexOfSportIconUrl)) {
          _tmpSportIconUrl = null;
        } else {
          _tmpSportIconUrl = _cursor.getString(_cursorIndexOfSportIconUrl);
        }
        // Built positionally from the row.
        _item = new SportDetailData(_tmpId,_tmpMac,_tmpMid,_tmpDistance,_tmpSportTimes,_tmpDateTimes,_tmpSportType,_tmpDeviceType,_tmpSpeed,_tmpCalorie,_tmpPace,_tmpDuration,_tmpStepNumber,_tmpCadence,_tmpStride,_tmpMaxStride,_tmpMinStride,_tmpAltitude,_tmpHeart,_tmpPauseTime,_tmpPauseNumber,_tmpHasDetail,_tmpAltitudeDetails,_tmpHeartDetails,_tmpStepFrequencyDetails,_tmpStrideDetails,_tmpPaceDetails,_tmpCalorieDetails,_tmpSpeedDetails,_tmpSportTrajectoryDetails,_tmpStepDetail,_tmpUpload,_tmpSportIcon,_tmpSportIconUrl);
        _result.add(_item);
      }
      // Returned after the finally runs.
      return _result;
    } finally {
      // Closes the cursor on every exit path.
      _cursor.close();
      // Returns the two-argument query object to the pool.
      _statement.release();
    }
  }
}
