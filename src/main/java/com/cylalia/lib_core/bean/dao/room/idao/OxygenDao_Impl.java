/*
 * Carries out the blood oxygen queries against one RoomDatabase. The constructor builds a single
 * upsert adapter that maps an OxygenData onto eleven parameters, and insert passes its varargs to
 * that adapter inside a transaction. Each of the five reads binds its own arguments into a pooled
 * statement and runs it without a cancellation signal. It then walks the cursor through the same
 * eleven-column mapping and rebuilds each row with the eleven-argument OxygenData constructor.
 * That mapping is repeated in every read, so a change to the table or the entity must be made in
 * all five loops and in the insert binding alike.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.OxygenData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for oxygenTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OxygenDao_Impl implements OxygenDao {
  // Shared by the adapter and every query, so all reads and writes here go to this one database.
  private final RoomDatabase __db;

  // The only write path for this table; no delete or update statement is defined here.
  private final EntityInsertionAdapter<OxygenData> __insertionAdapterOfOxygenData;

  public OxygenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO instance and reused for every insert call.
    this.__insertionAdapterOfOxygenData = new EntityInsertionAdapter<OxygenData>(__db) {
      @Override
      public String createQuery() {
        // Parameter positions 1 to 11 follow this column order, and bind below must number its
        // values the same way. A row with an existing primary key is replaced rather than
        // rejected.
        return "INSERT OR REPLACE INTO `oxygenTable` (`id`,`mid`,`oxygenDetailTimestamp`,`macAddress`,`timestamp`,`dateTimes`,`maxOxygen`,`minOxygen`,`avgOxygen`,`oxygen`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OxygenData value) {
        // Only id, macAddress and dateTimes are reference types that can be null, so they get
        // bindNull. Unboxing a null id into bindLong would throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // mid and the two timestamps are primitives, so they are always bound as integers and
        // never as NULL.
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getOxygenDetailTimestamp());
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
        // timestamp is the column every time-based query below filters on, and it is always bound
        // with a value.
        stmt.bindLong(5, value.getTimestamp());
        if (value.getDateTimes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateTimes());
        }
        // The four readings fill positions 7 to 10 in the order maxOxygen, minOxygen, avgOxygen,
        // oxygen.
        stmt.bindLong(7, value.getMaxOxygen());
        stmt.bindLong(8, value.getMinOxygen());
        stmt.bindLong(9, value.getAvgOxygen());
        stmt.bindLong(10, value.getOxygen());
        final int _tmp;
        // upload becomes 1 or 0. The query(boolean, int) filter binds its own flag the same way,
        // so the two compare as equal integers.
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
  }

  @Override
  public List<OxygenData> getAll(final int mid) {
    // The single placeholder takes mid. There is no ORDER BY, so row order is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM oxygenTable WHERE mid = ?";
    // Acquired from Room's statement pool with room for one argument, and handed back by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int mid is widened to long for bindLong.
    _statement.bindLong(_argIndex, mid);
    // Throws if this thread is inside a suspending transaction, where a blocking read like this
    // one is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column's position is found once, before the loop. If the table lacks one of these
      // eleven names, this throws before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfOxygenDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOxygen");
      final int _cursorIndexOfMinOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "minOxygen");
      final int _cursorIndexOfAvgOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygen");
      final int _cursorIndexOfOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygen");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // The list is presized from the row count; a mid with no rows gives an empty list, never
      // null.
      final List<OxygenData> _result = new ArrayList<OxygenData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxygenData _item;
        final Long _tmpId;
        // id is the only integer column checked for NULL, since it alone maps to a boxed Long.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        // mid is read with getInt and the timestamps with getLong, matching the int and long
        // values the constructor takes.
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpOxygenDetailTimestamp;
        _tmpOxygenDetailTimestamp = _cursor.getLong(_cursorIndexOfOxygenDetailTimestamp);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMaxOxygen;
        _tmpMaxOxygen = _cursor.getInt(_cursorIndexOfMaxOxygen);
        final int _tmpMinOxygen;
        _tmpMinOxygen = _cursor.getInt(_cursorIndexOfMinOxygen);
        final int _tmpAvgOxygen;
        _tmpAvgOxygen = _cursor.getInt(_cursorIndexOfAvgOxygen);
        final int _tmpOxygen;
        _tmpOxygen = _cursor.getInt(_cursorIndexOfOxygen);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any nonzero stored value reads as true.
        _tmpUpload = _tmp != 0;
        // The arguments follow the constructor's order. The four oxygen ints sit side by side, so
        // swapping two of them would compile and silently misplace values.
        _item = new OxygenData(_tmpId,_tmpMid,_tmpOxygenDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxOxygen,_tmpMinOxygen,_tmpAvgOxygen,_tmpOxygen,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement runs even when mapping a row throws. A
      // failed read therefore neither leaks the cursor nor holds on to the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenData> query(final long timestamp, final int mid) {
    // Finds rows for one exact timestamp within one mid.
    final String _sql = "SELECT * FROM oxygenTable WHERE timestamp = ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Positions follow the SQL text: timestamp is ?1 and mid is ?2, the same order as the method's
    // parameters.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Cursor and statement are released in finally, the same way as in getAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfOxygenDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOxygen");
      final int _cursorIndexOfMinOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "minOxygen");
      final int _cursorIndexOfAvgOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygen");
      final int _cursorIndexOfOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygen");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // An unmatched timestamp or mid gives an empty list.
      final List<OxygenData> _result = new ArrayList<OxygenData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxygenData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpOxygenDetailTimestamp;
        _tmpOxygenDetailTimestamp = _cursor.getLong(_cursorIndexOfOxygenDetailTimestamp);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMaxOxygen;
        _tmpMaxOxygen = _cursor.getInt(_cursorIndexOfMaxOxygen);
        final int _tmpMinOxygen;
        _tmpMinOxygen = _cursor.getInt(_cursorIndexOfMinOxygen);
        final int _tmpAvgOxygen;
        _tmpAvgOxygen = _cursor.getInt(_cursorIndexOfAvgOxygen);
        final int _tmpOxygen;
        _tmpOxygen = _cursor.getInt(_cursorIndexOfOxygen);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // Uses the same mapping as getAll; this loop must change whenever that one does.
        _item = new OxygenData(_tmpId,_tmpMid,_tmpOxygenDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxOxygen,_tmpMinOxygen,_tmpAvgOxygen,_tmpOxygen,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenData> query(final long startime, final long endtime, final int mid) {
    // With startime 100 and endtime 200, rows at 100 and at 200 both match. With startime 200 and
    // endtime 100, no row can satisfy the test, so the bounds must be passed in order.
    final String _sql = "SELECT * FROM oxygenTable WHERE mid = ? AND timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bind positions follow the SQL, not the method signature. mid comes last among the parameters
    // but is ?1 here, then startime, then endtime; for mid 3 and the range 100 to 200 the
    // statement gets 3, 100, 200.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endtime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfOxygenDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOxygen");
      final int _cursorIndexOfMinOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "minOxygen");
      final int _cursorIndexOfAvgOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygen");
      final int _cursorIndexOfOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygen");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Empty when no row of that mid falls inside the range.
      final List<OxygenData> _result = new ArrayList<OxygenData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxygenData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpOxygenDetailTimestamp;
        _tmpOxygenDetailTimestamp = _cursor.getLong(_cursorIndexOfOxygenDetailTimestamp);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMaxOxygen;
        _tmpMaxOxygen = _cursor.getInt(_cursorIndexOfMaxOxygen);
        final int _tmpMinOxygen;
        _tmpMinOxygen = _cursor.getInt(_cursorIndexOfMinOxygen);
        final int _tmpAvgOxygen;
        _tmpAvgOxygen = _cursor.getInt(_cursorIndexOfAvgOxygen);
        final int _tmpOxygen;
        _tmpOxygen = _cursor.getInt(_cursorIndexOfOxygen);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // Rows are not sorted by timestamp, even though the filter is a time range.
        _item = new OxygenData(_tmpId,_tmpMid,_tmpOxygenDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxOxygen,_tmpMinOxygen,_tmpAvgOxygen,_tmpOxygen,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenData> query(final boolean upload, final int minOxygen) {
    // There is no mid in this filter, so the result spans every mid stored in the table.
    final String _sql = "SELECT * FROM oxygenTable WHERE upload = ? AND oxygen > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound as 1 or 0 to match what insert writes. For upload false and minOxygen 90,
    // the statement gets 0 and 90, so a non-uploaded row with oxygen 91 matches.
    _tmp = upload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, minOxygen);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfOxygenDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOxygen");
      final int _cursorIndexOfMinOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "minOxygen");
      final int _cursorIndexOfAvgOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygen");
      final int _cursorIndexOfOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygen");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Presized as in the other reads; if no row passes both tests, the list is empty.
      final List<OxygenData> _result = new ArrayList<OxygenData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxygenData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpOxygenDetailTimestamp;
        _tmpOxygenDetailTimestamp = _cursor.getLong(_cursorIndexOfOxygenDetailTimestamp);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMaxOxygen;
        _tmpMaxOxygen = _cursor.getInt(_cursorIndexOfMaxOxygen);
        final int _tmpMinOxygen;
        _tmpMinOxygen = _cursor.getInt(_cursorIndexOfMinOxygen);
        final int _tmpAvgOxygen;
        _tmpAvgOxygen = _cursor.getInt(_cursorIndexOfAvgOxygen);
        final int _tmpOxygen;
        _tmpOxygen = _cursor.getInt(_cursorIndexOfOxygen);
        final boolean _tmpUpload;
        // Named _tmp_1 because _tmp in this method already holds the bound upload flag.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp_1 != 0;
        _item = new OxygenData(_tmpId,_tmpMid,_tmpOxygenDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxOxygen,_tmpMinOxygen,_tmpAvgOxygen,_tmpOxygen,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenData> queryStartTime(final long startTime, final int mid) {
    // Returns every row of mid at or after startTime, with nothing capping the end.
    final String _sql = "SELECT * FROM oxygenTable WHERE timestamp >= ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // startTime fills ?1 and mid fills ?2. For startTime 500, a row at 500 or any later timestamp
    // matches, and one at 499 does not.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfOxygenDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "maxOxygen");
      final int _cursorIndexOfMinOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "minOxygen");
      final int _cursorIndexOfAvgOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygen");
      final int _cursorIndexOfOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygen");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Empty when no row of that mid reaches startTime.
      final List<OxygenData> _result = new ArrayList<OxygenData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OxygenData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpOxygenDetailTimestamp;
        _tmpOxygenDetailTimestamp = _cursor.getLong(_cursorIndexOfOxygenDetailTimestamp);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMaxOxygen;
        _tmpMaxOxygen = _cursor.getInt(_cursorIndexOfMaxOxygen);
        final int _tmpMinOxygen;
        _tmpMinOxygen = _cursor.getInt(_cursorIndexOfMinOxygen);
        final int _tmpAvgOxygen;
        _tmpAvgOxygen = _cursor.getInt(_cursorIndexOfAvgOxygen);
        final int _tmpOxygen;
        _tmpOxygen = _cursor.getInt(_cursorIndexOfOxygen);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // Uses the same eleven-argument mapping as the other four reads.
        _item = new OxygenData(_tmpId,_tmpMid,_tmpOxygenDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxOxygen,_tmpMinOxygen,_tmpAvgOxygen,_tmpOxygen,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final OxygenData... data) {
    // Throws if called from within a suspending transaction, like the reads do.
    __db.assertNotSuspendingTransaction();
    // The whole varargs array is one transaction. If any element throws while being bound or
    // executed, setTransactionSuccessful is skipped and endTransaction rolls back the rows already
    // written.
    __db.beginTransaction();
    try {
      // Runs the upsert once per element with the eleven-value binding. Passing no elements opens
      // and ends an empty transaction.
      __insertionAdapterOfOxygenData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, and commits only if the success mark above was set.
      __db.endTransaction();
    }
  }

  // Lists no type converters, because every field maps to a column through the built-in integer
  // and string bindings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
