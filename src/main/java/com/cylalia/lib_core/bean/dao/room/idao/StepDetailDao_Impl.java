/*
 * Implements StepDetailDao over a RoomDatabase. The constructor builds three reusable writers: an
 * insert adapter, an id-based delete adapter and a shared statement that deletes a whole day. The
 * two reads differ only in their WHERE clause, and both copy each cursor row, in hour order, into
 * a new StepDetailData. Each write runs in a single transaction that rolls back entirely on
 * failure. Every method blocks the caller and throws inside a suspending Room transaction.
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

import com.cylalia.lib_core.bean.dao.StepDetailData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for stepDetailTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StepDetailDao_Impl implements StepDetailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StepDetailData> __insertionAdapterOfStepDetailData;

  private final EntityDeletionOrUpdateAdapter<StepDetailData> __deletionAdapterOfStepDetailData;

  // A single compiled day-delete that is reused across calls; delete() acquires it and must
  // release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public StepDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepDetailData = new EntityInsertionAdapter<StepDetailData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique key deletes the old row first, so
        // writing a row again overwrites it instead of failing. bind must fill the placeholders in
        // this column order.
        return "INSERT OR REPLACE INTO `stepDetailTable` (`id`,`stepDetailTimestamp`,`timestamp`,`dateTimes`,`macAddress`,`hour`,`realStep`,`realCalorie`,`realDistance`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepDetailData value) {
        // A null id goes in as SQL NULL; if id is an INTEGER PRIMARY KEY, SQLite assigns a fresh
        // key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getStepDetailTimestamp());
        stmt.bindLong(3, value.getTimestamp());
        if (value.getDateTimes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateTimes());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMacAddress());
        }
        stmt.bindLong(6, value.getHour());
        stmt.bindLong(7, value.getRealStep());
        // Calorie and distance are stored through bindDouble and read back with getDouble.
        stmt.bindDouble(8, value.getRealCalorie());
        stmt.bindDouble(9, value.getRealDistance());
        final int _tmp;
        // upload is stored as 1 or 0 and is read back as true for any nonzero value.
        _tmp = value.isUpload() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deletionAdapterOfStepDetailData = new EntityDeletionOrUpdateAdapter<StepDetailData>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound. A null id binds NULL, which equals nothing in SQL, so that object
        // deletes no row.
        return "DELETE FROM `stepDetailTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepDetailData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike deleteAll, this matches on the day key alone, so it clears the rows whatever
        // their ids.
        final String _query = "DELETE FROM stepDetailTable WHERE stepDetailTimestamp = ?";
        return _query;
      }
    };
  }

  @Override
  public List<StepDetailData> query(final long stepDetailTimestamp) {
    // ORDER BY hour gives ascending hours; rows that share an hour come in no fixed order.
    final String _sql = "SELECT * FROM stepDetailTable WHERE stepDetailTimestamp = ? ORDER BY hour";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stepDetailTimestamp);
    // Throws when this thread is inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place rather than copied into memory, and no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking columns up by name keeps the mapping right whatever the table's column order; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetailTimestamp");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfRealStep = CursorUtil.getColumnIndexOrThrow(_cursor, "realStep");
      final int _cursorIndexOfRealCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "realCalorie");
      final int _cursorIndexOfRealDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "realDistance");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Presized from the row count; a day with no rows yields an empty list, never null.
      final List<StepDetailData> _result = new ArrayList<StepDetailData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpStepDetailTimestamp;
        _tmpStepDetailTimestamp = _cursor.getLong(_cursorIndexOfStepDetailTimestamp);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpRealStep;
        _tmpRealStep = _cursor.getInt(_cursorIndexOfRealStep);
        final double _tmpRealCalorie;
        _tmpRealCalorie = _cursor.getDouble(_cursorIndexOfRealCalorie);
        final double _tmpRealDistance;
        _tmpRealDistance = _cursor.getDouble(_cursorIndexOfRealDistance);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new StepDetailData(_tmpId,_tmpStepDetailTimestamp,_tmpTimestamp,_tmpDateTimes,_tmpMacAddress,_tmpHour,_tmpRealStep,_tmpRealCalorie,_tmpRealDistance,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exceptions; the query object goes back to Room's pool and must not
      // be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StepDetailData> queryDateTimeIsNotNull(final long stepDetailTimestamp) {
    // dateTimes IS NOT NULL drops rows that have no dateTimes, so this can return fewer rows than
    // query for the same day: of 24 hourly rows with 3 NULL dateTimes, 21 come back.
    final String _sql = "SELECT * FROM stepDetailTable WHERE stepDetailTimestamp = ? AND dateTimes IS NOT NULL ORDER BY hour";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stepDetailTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetailTimestamp");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfRealStep = CursorUtil.getColumnIndexOrThrow(_cursor, "realStep");
      final int _cursorIndexOfRealCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "realCalorie");
      final int _cursorIndexOfRealDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "realDistance");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<StepDetailData> _result = new ArrayList<StepDetailData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpStepDetailTimestamp;
        _tmpStepDetailTimestamp = _cursor.getLong(_cursorIndexOfStepDetailTimestamp);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpRealStep;
        _tmpRealStep = _cursor.getInt(_cursorIndexOfRealStep);
        final double _tmpRealCalorie;
        _tmpRealCalorie = _cursor.getDouble(_cursorIndexOfRealCalorie);
        final double _tmpRealDistance;
        _tmpRealDistance = _cursor.getDouble(_cursorIndexOfRealDistance);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new StepDetailData(_tmpId,_tmpStepDetailTimestamp,_tmpTimestamp,_tmpDateTimes,_tmpMacAddress,_tmpHour,_tmpRealStep,_tmpRealCalorie,_tmpRealDistance,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<StepDetailData> list) {
    __db.assertNotSuspendingTransaction();
    // If any element fails, endTransaction rolls back every earlier insert, because
    // setTransactionSuccessful was never reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepDetailData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<StepDetailData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-based delete once per element inside one transaction; elements whose id
      // matches no row change nothing.
      __deletionAdapterOfStepDetailData.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long stepDetailTimestamp) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends; until then, other
    // callers get a separate statement instead of this bound one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, stepDetailTimestamp);
    __db.beginTransaction();
    try {
      // Deletes every row with that day key; a day with no rows deletes nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Without this release the shared statement would stay marked as in use, and later calls
      // would each compile a new one.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // All columns are primitives, Strings or a boolean, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
