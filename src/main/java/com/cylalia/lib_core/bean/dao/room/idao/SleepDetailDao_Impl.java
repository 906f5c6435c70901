/*
 * Implements SleepDetailDao over a RoomDatabase. The constructor builds one insert adapter and one
 * delete adapter, and each write method lends them the list inside a transaction. query binds the
 * night key and maps each cursor row, by column name, into a new SleepDetailData. A write that
 * fails part way rolls back the whole list. Every method blocks the calling thread and throws when
 * the thread is inside a suspending Room transaction.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.SleepDetailData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for sleepDetailTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepDetailDao_Impl implements SleepDetailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SleepDetailData> __insertionAdapterOfSleepDetailData;

  private final EntityDeletionOrUpdateAdapter<SleepDetailData> __deletionAdapterOfSleepDetailData;

  public SleepDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepDetailData = new EntityInsertionAdapter<SleepDetailData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique key delete the old row and take its
        // place, so writing the same segment twice keeps one copy. bind must fill the placeholders
        // in this column order.
        return "INSERT OR REPLACE INTO `sleepDetailTable` (`id`,`sleepDetailTimestamp`,`beginTime`,`beginDateTimes`,`macAddress`,`sleepBeginMode`,`endTime`,`endDateTimes`,`sleepDuration`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepDetailData value) {
        // A null id goes in as SQL NULL; if id is an INTEGER PRIMARY KEY, SQLite then assigns a
        // new key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getSleepDetailTimestamp());
        stmt.bindLong(3, value.getBeginTime());
        if (value.getBeginDateTimes() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBeginDateTimes());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMacAddress());
        }
        stmt.bindLong(6, value.getSleepBeginMode());
        stmt.bindLong(7, value.getEndTime());
        if (value.getEndDateTimes() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndDateTimes());
        }
        stmt.bindLong(9, value.getSleepDuration());
        final int _tmp;
        // SQLite has no boolean type, so upload is stored as 1 or 0.
        _tmp = value.isUpload() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deletionAdapterOfSleepDetailData = new EntityDeletionOrUpdateAdapter<SleepDetailData>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone and ignores the other fields. An object whose id is null
        // binds NULL, and id = NULL is never true in SQL, so it deletes nothing.
        return "DELETE FROM `sleepDetailTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepDetailData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public List<SleepDetailData> query(final long sleepDetailTimestamp) {
    final String _sql = "SELECT * FROM sleepDetailTable WHERE sleepDetailTimestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sleepDetailTimestamp);
    // Throws when this thread is inside a suspending Room transaction, because blocking calls must
    // not be mixed into one.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read in place rather than copied first; null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up once by name, so the mapping does not depend on the table's column
      // order; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSleepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDetailTimestamp");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "beginTime");
      final int _cursorIndexOfBeginDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfSleepBeginMode = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepBeginMode");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfEndDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTimes");
      final int _cursorIndexOfSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDuration");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Presized from the row count; a night with no rows yields an empty list, never null.
      final List<SleepDetailData> _result = new ArrayList<SleepDetailData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpSleepDetailTimestamp;
        _tmpSleepDetailTimestamp = _cursor.getLong(_cursorIndexOfSleepDetailTimestamp);
        final long _tmpBeginTime;
        _tmpBeginTime = _cursor.getLong(_cursorIndexOfBeginTime);
        final String _tmpBeginDateTimes;
        if (_cursor.isNull(_cursorIndexOfBeginDateTimes)) {
          _tmpBeginDateTimes = null;
        } else {
          _tmpBeginDateTimes = _cursor.getString(_cursorIndexOfBeginDateTimes);
        }
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpSleepBeginMode;
        _tmpSleepBeginMode = _cursor.getInt(_cursorIndexOfSleepBeginMode);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final String _tmpEndDateTimes;
        if (_cursor.isNull(_cursorIndexOfEndDateTimes)) {
          _tmpEndDateTimes = null;
        } else {
          _tmpEndDateTimes = _cursor.getString(_cursorIndexOfEndDateTimes);
        }
        final int _tmpSleepDuration;
        _tmpSleepDuration = _cursor.getInt(_cursorIndexOfSleepDuration);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any nonzero value reads as true, so a stored 2 comes back true and is rewritten as 1.
        _tmpUpload = _tmp != 0;
        _item = new SleepDetailData(_tmpId,_tmpSleepDetailTimestamp,_tmpBeginTime,_tmpBeginDateTimes,_tmpMacAddress,_tmpSleepBeginMode,_tmpEndTime,_tmpEndDateTimes,_tmpSleepDuration,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws; release returns the query object to Room's pool, so it must
      // not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<SleepDetailData> list) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list: if the second of three rows fails, endTransaction
    // also rolls back the first, because setTransactionSuccessful was never reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleepDetailData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<SleepDetailData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-based delete once per element; elements whose id matches no row change
      // nothing.
      __deletionAdapterOfSleepDetailData.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every column maps to a primitive, String or boolean, so no type converters are needed and the
  // list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
