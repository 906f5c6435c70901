/*
 * Turns AlarmClockTable rows into AlarmClockData objects and back. Writes go through two adapters
 * built once in the constructor: an INSERT OR REPLACE statement bound from all nine fields, and a
 * DELETE keyed on id. Each read acquires a pooled RoomSQLiteQuery, binds its arguments, looks up
 * column indexes by name, builds one AlarmClockData per row, then closes the cursor and releases
 * the statement in a finally block. Every method first checks that it is not running inside a
 * suspending transaction, so all calls block the calling thread until the database work is done.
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

import com.cylalia.lib_core.bean.dao.AlarmClockData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for AlarmClockTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmClockDao_Impl implements AlarmClockDao {
  // Shared by both adapters and every method; all transactions and queries run against this one
  // handle.
  private final RoomDatabase __db;

  // Built once and reused for every insert; it holds the INSERT OR REPLACE text and how each field
  // binds to it.
  private final EntityInsertionAdapter<AlarmClockData> __insertionAdapterOfAlarmClockData;

  // Built once and reused for every delete; only the id of each passed object matters to it.
  private final EntityDeletionOrUpdateAdapter<AlarmClockData> __deletionAdapterOfAlarmClockData;

  public AlarmClockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmClockData = new EntityInsertionAdapter<AlarmClockData>(__db) {
      @Override
      public String createQuery() {
        // Columns are listed in the same order as the bind indexes below, 1 for id through 9 for
        // remind; reordering one without the other would shift values into the wrong columns.
        return "INSERT OR REPLACE INTO `AlarmClockTable` (`id`,`mac`,`mid`,`upload`,`time`,`type`,`cycle`,`alarm_time`,`remind`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Example: an alarm with id null, mac null and mid 3 binds NULL, NULL and 3 at indexes 1 to
      // 3.
      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmClockData value) {
        // Nullable fields are bound as SQL NULL when unset rather than skipped, so each of the
        // nine placeholders always gets a value.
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
        // mid is a primitive int, so it needs no null check and is always bound as a number.
        stmt.bindLong(3, value.getMid());
        if (value.getUpload() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpload());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getCycle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCycle());
        }
        if (value.getAlarm_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAlarm_time());
        }
        if (value.getRemind() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemind());
        }
      }
    };
    this.__deletionAdapterOfAlarmClockData = new EntityDeletionOrUpdateAdapter<AlarmClockData>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so two objects with the same id delete the same row and
        // their other fields are ignored.
        return "DELETE FROM `AlarmClockTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmClockData value) {
        // A null id binds NULL, and id = NULL matches nothing, so deleting an alarm with no id
        // removes no row and raises no error.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  // Rows come back in whatever order SQLite scans them; use queryToMid when order matters.
  @Override
  public List<AlarmClockData> query(final int mid) {
    final String _sql = "SELECT * FROM AlarmClockTable WHERE mid = ?";
    // The 1 is the number of placeholders; the statement comes from Room's shared pool and must be
    // released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // Throws if the caller is inside a suspending transaction, since this method runs a blocking
    // query.
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once, before the loop, so the column order of SELECT *
      // does not matter; a missing column throws here instead of misreading data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfAlarm_time = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
      // Sized to the row count so the list never grows; an empty result gives an empty list, never
      // null.
      final List<AlarmClockData> _result = new ArrayList<AlarmClockData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmClockData _item;
        final Long _tmpId;
        // Nullable columns are checked first so a NULL stays null instead of being read as a
        // number or string.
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
        // mid maps to a primitive int, so it is read without a null check.
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final String _tmpUpload;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmpUpload = null;
        } else {
          _tmpUpload = _cursor.getString(_cursorIndexOfUpload);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpCycle;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmpCycle = null;
        } else {
          _tmpCycle = _cursor.getString(_cursorIndexOfCycle);
        }
        final String _tmpAlarm_time;
        if (_cursor.isNull(_cursorIndexOfAlarm_time)) {
          _tmpAlarm_time = null;
        } else {
          _tmpAlarm_time = _cursor.getString(_cursorIndexOfAlarm_time);
        }
        final String _tmpRemind;
        if (_cursor.isNull(_cursorIndexOfRemind)) {
          _tmpRemind = null;
        } else {
          _tmpRemind = _cursor.getString(_cursorIndexOfRemind);
        }
        // Arguments are positional and must follow AlarmClockData's constructor order; swapping
        // two String columns would still compile but put, for example, cycle into type.
        _item = new AlarmClockData(_tmpId,_tmpMac,_tmpMid,_tmpUpload,_tmpTime,_tmpType,_tmpCycle,_tmpAlarm_time,_tmpRemind);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled statement returned
      // on every path; the statement is released only after nothing reads from the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as query(int); the only difference is ORDER BY id, so rows with ids 5, 2 and
  // 9 come back as 2, 5, 9.
  @Override
  public List<AlarmClockData> queryToMid(final int mid) {
    final String _sql = "SELECT * FROM AlarmClockTable WHERE mid = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookups and the loop below repeat query(int) exactly; a change to the column set must be
      // made in all three read methods.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfAlarm_time = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
      final List<AlarmClockData> _result = new ArrayList<AlarmClockData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmClockData _item;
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
        final String _tmpUpload;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmpUpload = null;
        } else {
          _tmpUpload = _cursor.getString(_cursorIndexOfUpload);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpCycle;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmpCycle = null;
        } else {
          _tmpCycle = _cursor.getString(_cursorIndexOfCycle);
        }
        final String _tmpAlarm_time;
        if (_cursor.isNull(_cursorIndexOfAlarm_time)) {
          _tmpAlarm_time = null;
        } else {
          _tmpAlarm_time = _cursor.getString(_cursorIndexOfAlarm_time);
        }
        final String _tmpRemind;
        if (_cursor.isNull(_cursorIndexOfRemind)) {
          _tmpRemind = null;
        } else {
          _tmpRemind = _cursor.getString(_cursorIndexOfRemind);
        }
        _item = new AlarmClockData(_tmpId,_tmpMac,_tmpMid,_tmpUpload,_tmpTime,_tmpType,_tmpCycle,_tmpAlarm_time,_tmpRemind);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlarmClockData> query(final int mid, final String mac) {
    final String _sql = "SELECT * FROM AlarmClockTable WHERE mid = ? AND mac = ?";
    // Two placeholders: mid is bound at 1 and mac at 2, matching their order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    // A null mac binds NULL, and mac = NULL is never true in SQL, so query(3, null) returns an
    // empty list, not the rows that have no mac.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle");
      final int _cursorIndexOfAlarm_time = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "remind");
      final List<AlarmClockData> _result = new ArrayList<AlarmClockData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmClockData _item;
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
        final String _tmpUpload;
        if (_cursor.isNull(_cursorIndexOfUpload)) {
          _tmpUpload = null;
        } else {
          _tmpUpload = _cursor.getString(_cursorIndexOfUpload);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpCycle;
        if (_cursor.isNull(_cursorIndexOfCycle)) {
          _tmpCycle = null;
        } else {
          _tmpCycle = _cursor.getString(_cursorIndexOfCycle);
        }
        final String _tmpAlarm_time;
        if (_cursor.isNull(_cursorIndexOfAlarm_time)) {
          _tmpAlarm_time = null;
        } else {
          _tmpAlarm_time = _cursor.getString(_cursorIndexOfAlarm_time);
        }
        final String _tmpRemind;
        if (_cursor.isNull(_cursorIndexOfRemind)) {
          _tmpRemind = null;
        } else {
          _tmpRemind = _cursor.getString(_cursorIndexOfRemind);
        }
        _item = new AlarmClockData(_tmpId,_tmpMac,_tmpMid,_tmpUpload,_tmpTime,_tmpType,_tmpCycle,_tmpAlarm_time,_tmpRemind);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row id reported by insertAndReturnId; with REPLACE, a conflicting row is removed
  // and the new one written in its place instead of the call failing.
  @Override
  public long insert(final AlarmClockData data) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful must run before endTransaction; if the insert throws, it is skipped
    // and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAlarmClockData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows share one transaction, so if any insert throws, none of the list is kept.
  @Override
  public void insertAll(final List<AlarmClockData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the insert statement once per element; an empty list inserts nothing and
      // still commits.
      __insertionAdapterOfAlarmClockData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each alarm is matched by id; passing no arguments runs no delete but still commits the empty
  // transaction.
  @Override
  public void delete(final AlarmClockData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns how many rows were removed, but that count is dropped here.
      __deletionAdapterOfAlarmClockData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same as delete but for a list; every matched row is removed in one transaction or, if one
  // delete throws, none are.
  @Override
  public void deleteAll(final List<AlarmClockData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAlarmClockData.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because every column maps to String, Long or int, none of which needs a TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
