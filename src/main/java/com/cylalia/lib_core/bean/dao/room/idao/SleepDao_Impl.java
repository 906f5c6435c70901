/*
 * Maps SleepData objects to and from rows of sleepTable on top of a RoomDatabase. Writes go
 * through one insertion adapter, built in the constructor, whose bind method places the fourteen
 * fields onto the placeholders of a replacing insert; insert runs any number of entities through
 * it in one transaction. The six reads differ only in their SQL and bound arguments: each acquires
 * a pooled statement, binds values in placeholder order, looks up all fourteen column indexes by
 * name and turns every cursor row back into a SleepData with the fourteen-argument constructor.
 * Each method first checks that its thread is not inside a suspending transaction.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.SleepData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for sleepTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SleepDao_Impl implements SleepDao {
  // The one database handle behind every read, the insert and its transaction calls.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call, so the insert SQL and the
  // field-to-column mapping live in one place.
  private final EntityInsertionAdapter<SleepData> __insertionAdapterOfSleepData;

  // Only stores the database and builds the adapter; nothing touches the database until a method
  // is called.
  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter takes its SQL from createQuery and calls bind once for each entity handed to
    // insert.
    this.__insertionAdapterOfSleepData = new EntityInsertionAdapter<SleepData>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders, numbered 1 to 14 in the listed column order; every bindX call
        // below must use the same numbering, and the read methods must pass the same fields to the
        // constructor.
        return "INSERT OR REPLACE INTO `sleepTable` (`id`,`mid`,`macAddress`,`timestamp`,`dateTimes`,`fallSleepTime`,`deepSleepDuration`,`lightSleepDuration`,`awakeDuration`,`awakeTime`,`awakeCount`,`totalSleepDuration`,`sleepDetailTimestamp`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepData value) {
        // A null id is bound as SQL NULL; passing it to bindLong would unbox null and throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // No null branch: the value is widened to long and written as it is.
        stmt.bindLong(2, value.getMid());
        // bindString is never given null, so each text column binds NULL explicitly in its own
        // branch; the reads turn NULL back into null.
        if (value.getMacAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMacAddress());
        }
        // timestamp, the column every filtered read except the upload query tests, sits at
        // position 4.
        stmt.bindLong(4, value.getTimestamp());
        if (value.getDateTimes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateTimes());
        }
        // fallSleepTime and awakeTime, at positions 6 and 10, are stored as text, not as numbers.
        if (value.getFallSleepTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFallSleepTime());
        }
        // The three durations fill positions 7 to 9; swapping two getters here would silently swap
        // the stored values without any error.
        stmt.bindLong(7, value.getDeepSleepDuration());
        stmt.bindLong(8, value.getLightSleepDuration());
        stmt.bindLong(9, value.getAwakeDuration());
        if (value.getAwakeTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAwakeTime());
        }
        // awakeCount and totalSleepDuration go to 11 and 12; position 12 is what query(boolean,
        // int) compares against minDuration.
        stmt.bindLong(11, value.getAwakeCount());
        stmt.bindLong(12, value.getTotalSleepDuration());
        // sleepDetailTimestamp is stored as a long at position 13.
        stmt.bindLong(13, value.getSleepDetailTimestamp());
        final int _tmp;
        // SQLite has no boolean type, so upload is written as 1 for true and 0 for false; the
        // reads map any non-zero back to true.
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };
  }

  // Reads the whole table; with no placeholders the statement is acquired with zero argument
  // slots.
  @Override
  public List<SleepData> getAll() {
    final String _sql = "SELECT * FROM sleepTable";
    // acquire takes a statement from Room's shared pool; the finally block must release it or the
    // slot is never reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if this thread is inside a suspending transaction, because this blocking read must
    // not run there.
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop, so SELECT * column order is
      // irrelevant and a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfFallSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fallSleepTime");
      final int _cursorIndexOfDeepSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepDuration");
      final int _cursorIndexOfLightSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepDuration");
      final int _cursorIndexOfAwakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeDuration");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfAwakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeCount");
      final int _cursorIndexOfTotalSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleepDuration");
      final int _cursorIndexOfSleepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDetailTimestamp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // getCount sizes the list up front; an empty table yields an empty list, never null.
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends when it returns false.
      while(_cursor.moveToNext()) {
        final SleepData _item;
        final Long _tmpId;
        // id is read as a nullable Long; isNull is checked first because getLong returns a
        // primitive and cannot report NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        // Numeric columns are read straight with no NULL branch, matching how bind writes them
        // without one.
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final String _tmpMacAddress;
        // Each text column mirrors its bind branch: SQL NULL becomes a Java null.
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
        final String _tmpFallSleepTime;
        if (_cursor.isNull(_cursorIndexOfFallSleepTime)) {
          _tmpFallSleepTime = null;
        } else {
          _tmpFallSleepTime = _cursor.getString(_cursorIndexOfFallSleepTime);
        }
        final int _tmpDeepSleepDuration;
        // getInt narrows the stored integer to int, matching the int fields bind widened to long.
        _tmpDeepSleepDuration = _cursor.getInt(_cursorIndexOfDeepSleepDuration);
        final int _tmpLightSleepDuration;
        _tmpLightSleepDuration = _cursor.getInt(_cursorIndexOfLightSleepDuration);
        final int _tmpAwakeDuration;
        _tmpAwakeDuration = _cursor.getInt(_cursorIndexOfAwakeDuration);
        final String _tmpAwakeTime;
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _tmpAwakeTime = null;
        } else {
          _tmpAwakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        final int _tmpAwakeCount;
        _tmpAwakeCount = _cursor.getInt(_cursorIndexOfAwakeCount);
        final int _tmpTotalSleepDuration;
        _tmpTotalSleepDuration = _cursor.getInt(_cursorIndexOfTotalSleepDuration);
        final long _tmpSleepDetailTimestamp;
        // sleepDetailTimestamp is read with getLong, keeping its full width.
        _tmpSleepDetailTimestamp = _cursor.getLong(_cursorIndexOfSleepDetailTimestamp);
        final boolean _tmpUpload;
        final int _tmp;
        // Decoding upload: 0 gives false and any other stored integer, such as 1, gives true.
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // Arguments follow the fourteen-column insert order; a change to SleepData's constructor
        // order must be matched here and in every read below.
        _item = new SleepData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpFallSleepTime,_tmpDeepSleepDuration,_tmpLightSleepDuration,_tmpAwakeDuration,_tmpAwakeTime,_tmpAwakeCount,_tmpTotalSleepDuration,_tmpSleepDetailTimestamp,_tmpUpload);
        _result.add(_item);
      }
      // The list holds new objects that no longer depend on the cursor once it closes.
      return _result;
    } finally {
      // Runs even if a column lookup or the mapping throws, so neither the cursor nor the pooled
      // statement is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as getAll, limited to one mid.
  @Override
  public List<SleepData> query(final int mid) {
    final String _sql = "SELECT * FROM sleepTable WHERE mid = ?";
    // One argument slot for the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int mid is widened to long for binding; SQLite compares it as an integer.
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Same call as getAll: no cursor copy and no cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfFallSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fallSleepTime");
      final int _cursorIndexOfDeepSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepDuration");
      final int _cursorIndexOfLightSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepDuration");
      final int _cursorIndexOfAwakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeDuration");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfAwakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeCount");
      final int _cursorIndexOfTotalSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleepDuration");
      final int _cursorIndexOfSleepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDetailTimestamp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Example: three stored rows with mid 5 and a call with 5 give a list of three SleepData in
      // cursor order.
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepData _item;
        final Long _tmpId;
        // Identical NULL handling for id as in getAll.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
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
        final String _tmpFallSleepTime;
        if (_cursor.isNull(_cursorIndexOfFallSleepTime)) {
          _tmpFallSleepTime = null;
        } else {
          _tmpFallSleepTime = _cursor.getString(_cursorIndexOfFallSleepTime);
        }
        final int _tmpDeepSleepDuration;
        _tmpDeepSleepDuration = _cursor.getInt(_cursorIndexOfDeepSleepDuration);
        final int _tmpLightSleepDuration;
        _tmpLightSleepDuration = _cursor.getInt(_cursorIndexOfLightSleepDuration);
        final int _tmpAwakeDuration;
        _tmpAwakeDuration = _cursor.getInt(_cursorIndexOfAwakeDuration);
        final String _tmpAwakeTime;
        // awakeTime keeps its NULL as Java null, like the other text columns.
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _tmpAwakeTime = null;
        } else {
          _tmpAwakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        final int _tmpAwakeCount;
        _tmpAwakeCount = _cursor.getInt(_cursorIndexOfAwakeCount);
        final int _tmpTotalSleepDuration;
        _tmpTotalSleepDuration = _cursor.getInt(_cursorIndexOfTotalSleepDuration);
        final long _tmpSleepDetailTimestamp;
        _tmpSleepDetailTimestamp = _cursor.getLong(_cursorIndexOfSleepDetailTimestamp);
        final boolean _tmpUpload;
        final int _tmp;
        // Same 0 or non-zero decoding of upload as in bind's inverse.
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // One fresh object per row, built in the same argument order the insert uses.
        _item = new SleepData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpFallSleepTime,_tmpDeepSleepDuration,_tmpLightSleepDuration,_tmpAwakeDuration,_tmpAwakeTime,_tmpAwakeCount,_tmpTotalSleepDuration,_tmpSleepDetailTimestamp,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes and releases in finally so an exception in the loop still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  // Both filters must hold: a row at the right timestamp but another mid is skipped.
  @Override
  public List<SleepData> query(final long timestamp, final int mid) {
    final String _sql = "SELECT * FROM sleepTable WHERE timestamp = ? AND mid = ?";
    // Two argument slots, one for each placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments bind in placeholder order: timestamp at 1, then mid at 2.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Runs the bound statement and returns a cursor over the matching rows only.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup repeats for every call because each query opens its own cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfFallSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fallSleepTime");
      final int _cursorIndexOfDeepSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepDuration");
      final int _cursorIndexOfLightSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepDuration");
      final int _cursorIndexOfAwakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeDuration");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfAwakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeCount");
      final int _cursorIndexOfTotalSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleepDuration");
      final int _cursorIndexOfSleepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDetailTimestamp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // No row at that exact timestamp for that mid gives an empty list.
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepData _item;
        final Long _tmpId;
        // id handling is the same as in the other reads.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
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
        final String _tmpFallSleepTime;
        if (_cursor.isNull(_cursorIndexOfFallSleepTime)) {
          _tmpFallSleepTime = null;
        } else {
          _tmpFallSleepTime = _cursor.getString(_cursorIndexOfFallSleepTime);
        }
        final int _tmpDeepSleepDuration;
        _tmpDeepSleepDuration = _cursor.getInt(_cursorIndexOfDeepSleepDuration);
        final int _tmpLightSleepDuration;
        _tmpLightSleepDuration = _cursor.getInt(_cursorIndexOfLightSleepDuration);
        final int _tmpAwakeDuration;
        _tmpAwakeDuration = _cursor.getInt(_cursorIndexOfAwakeDuration);
        final String _tmpAwakeTime;
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _tmpAwakeTime = null;
        } else {
          _tmpAwakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        final int _tmpAwakeCount;
        _tmpAwakeCount = _cursor.getInt(_cursorIndexOfAwakeCount);
        final int _tmpTotalSleepDuration;
        _tmpTotalSleepDuration = _cursor.getInt(_cursorIndexOfTotalSleepDuration);
        final long _tmpSleepDetailTimestamp;
        _tmpSleepDetailTimestamp = _cursor.getLong(_cursorIndexOfSleepDetailTimestamp);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // Row-to-object mapping is the same as in the other reads.
        _item = new SleepData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpFallSleepTime,_tmpDeepSleepDuration,_tmpLightSleepDuration,_tmpAwakeDuration,_tmpAwakeTime,_tmpAwakeCount,_tmpTotalSleepDuration,_tmpSleepDetailTimestamp,_tmpUpload);
        _result.add(_item);
      }
      // Returned only after every row has been mapped; the finally block then closes the cursor.
      return _result;
    } finally {
      // Cursor and statement are freed whether or not the mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  // Placeholder order differs from parameter order: mid comes first in the SQL, so it binds at
  // index 1, then startime and endtime at 2 and 3.
  @Override
  public List<SleepData> query(final long startime, final long endtime, final int mid) {
    // BETWEEN with a start greater than the end matches nothing. Example: start 100 and end 200
    // keep timestamps 100 through 200, while start 200 and end 100 return an empty list.
    final String _sql = "SELECT * FROM sleepTable WHERE mid = ? AND timestamp BETWEEN ? AND ?";
    // Three argument slots, one per placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Swapping these bindings would compare mid against a timestamp and silently return the wrong
    // rows.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endtime);
    __db.assertNotSuspendingTransaction();
    // Same cursor options as the other reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfFallSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fallSleepTime");
      final int _cursorIndexOfDeepSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepDuration");
      final int _cursorIndexOfLightSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepDuration");
      final int _cursorIndexOfAwakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeDuration");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfAwakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeCount");
      final int _cursorIndexOfTotalSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleepDuration");
      final int _cursorIndexOfSleepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDetailTimestamp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Pre-sized to the number of rows in range.
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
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
        final String _tmpFallSleepTime;
        if (_cursor.isNull(_cursorIndexOfFallSleepTime)) {
          _tmpFallSleepTime = null;
        } else {
          _tmpFallSleepTime = _cursor.getString(_cursorIndexOfFallSleepTime);
        }
        final int _tmpDeepSleepDuration;
        _tmpDeepSleepDuration = _cursor.getInt(_cursorIndexOfDeepSleepDuration);
        final int _tmpLightSleepDuration;
        _tmpLightSleepDuration = _cursor.getInt(_cursorIndexOfLightSleepDuration);
        final int _tmpAwakeDuration;
        _tmpAwakeDuration = _cursor.getInt(_cursorIndexOfAwakeDuration);
        final String _tmpAwakeTime;
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _tmpAwakeTime = null;
        } else {
          _tmpAwakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        final int _tmpAwakeCount;
        _tmpAwakeCount = _cursor.getInt(_cursorIndexOfAwakeCount);
        final int _tmpTotalSleepDuration;
        // totalSleepDuration is read back as an int, the same width bind wrote.
        _tmpTotalSleepDuration = _cursor.getInt(_cursorIndexOfTotalSleepDuration);
        final long _tmpSleepDetailTimestamp;
        _tmpSleepDetailTimestamp = _cursor.getLong(_cursorIndexOfSleepDetailTimestamp);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // Same constructor order as the insert column list.
        _item = new SleepData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpFallSleepTime,_tmpDeepSleepDuration,_tmpLightSleepDuration,_tmpAwakeDuration,_tmpAwakeTime,_tmpAwakeCount,_tmpTotalSleepDuration,_tmpSleepDetailTimestamp,_tmpUpload);
        _result.add(_item);
      }
      // Rows come back in cursor order; no ORDER BY is applied.
      return _result;
    } finally {
      // Freed in finally, as in every read.
      _cursor.close();
      _statement.release();
    }
  }

  // Filters on the upload flag and a strict floor on totalSleepDuration, without any mid or
  // timestamp condition.
  @Override
  public List<SleepData> query(final boolean upload, final int minDuration) {
    final String _sql = "SELECT * FROM sleepTable WHERE upload = ? AND totalSleepDuration > ?";
    // Two argument slots: the encoded flag and the floor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The flag is encoded the same 1 or 0 way bind writes it, so true matches only rows stored as
    // 1 and false only rows stored as 0.
    _tmp = upload ? 1 : 0;
    // The encoded flag takes placeholder 1, as it comes first in the WHERE clause.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // Example: minDuration 0 keeps rows whose total is 1 or more and drops a total of exactly 0.
    _statement.bindLong(_argIndex, minDuration);
    __db.assertNotSuspendingTransaction();
    // Runs with both arguments bound, the same way as the other reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfFallSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fallSleepTime");
      final int _cursorIndexOfDeepSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepDuration");
      final int _cursorIndexOfLightSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepDuration");
      final int _cursorIndexOfAwakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeDuration");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfAwakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeCount");
      final int _cursorIndexOfTotalSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleepDuration");
      final int _cursorIndexOfSleepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDetailTimestamp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Empty when no row has that flag and a large enough total.
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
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
        final String _tmpFallSleepTime;
        if (_cursor.isNull(_cursorIndexOfFallSleepTime)) {
          _tmpFallSleepTime = null;
        } else {
          _tmpFallSleepTime = _cursor.getString(_cursorIndexOfFallSleepTime);
        }
        final int _tmpDeepSleepDuration;
        _tmpDeepSleepDuration = _cursor.getInt(_cursorIndexOfDeepSleepDuration);
        final int _tmpLightSleepDuration;
        _tmpLightSleepDuration = _cursor.getInt(_cursorIndexOfLightSleepDuration);
        final int _tmpAwakeDuration;
        _tmpAwakeDuration = _cursor.getInt(_cursorIndexOfAwakeDuration);
        final String _tmpAwakeTime;
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _tmpAwakeTime = null;
        } else {
          _tmpAwakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        final int _tmpAwakeCount;
        _tmpAwakeCount = _cursor.getInt(_cursorIndexOfAwakeCount);
        final int _tmpTotalSleepDuration;
        // This column is the one the WHERE clause compared with minDuration.
        _tmpTotalSleepDuration = _cursor.getInt(_cursorIndexOfTotalSleepDuration);
        final long _tmpSleepDetailTimestamp;
        _tmpSleepDetailTimestamp = _cursor.getLong(_cursorIndexOfSleepDetailTimestamp);
        final boolean _tmpUpload;
        // Named _tmp_1 because _tmp already holds the encoded flag in this method's outer scope.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        // Non-zero reads back as true, mirroring the encoding bound at index 1.
        _tmpUpload = _tmp_1 != 0;
        // Built with the same argument order as every other read.
        _item = new SleepData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpFallSleepTime,_tmpDeepSleepDuration,_tmpLightSleepDuration,_tmpAwakeDuration,_tmpAwakeTime,_tmpAwakeCount,_tmpTotalSleepDuration,_tmpSleepDetailTimestamp,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally, so the pooled statement returns even after an exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Lower bound only: every row at or after startTime for that mid.
  @Override
  public List<SleepData> queryStartTime(final long startTime, final int mid) {
    // No upper limit, so later rows, however far ahead, are included.
    final String _sql = "SELECT * FROM sleepTable WHERE timestamp >= ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // startTime binds at index 1 because its placeholder comes first in the SQL; mid follows at 2.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Same cursor options as the other reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfFallSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fallSleepTime");
      final int _cursorIndexOfDeepSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepDuration");
      final int _cursorIndexOfLightSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepDuration");
      final int _cursorIndexOfAwakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeDuration");
      final int _cursorIndexOfAwakeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeTime");
      final int _cursorIndexOfAwakeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "awakeCount");
      final int _cursorIndexOfTotalSleepDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSleepDuration");
      final int _cursorIndexOfSleepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDetailTimestamp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Example: startTime 100 keeps rows at 100 and 150 and drops one at 99.
      final List<SleepData> _result = new ArrayList<SleepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final long _tmpTimestamp;
        // timestamp is read with getLong and was compared against startTime with the same type.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final String _tmpFallSleepTime;
        if (_cursor.isNull(_cursorIndexOfFallSleepTime)) {
          _tmpFallSleepTime = null;
        } else {
          _tmpFallSleepTime = _cursor.getString(_cursorIndexOfFallSleepTime);
        }
        final int _tmpDeepSleepDuration;
        _tmpDeepSleepDuration = _cursor.getInt(_cursorIndexOfDeepSleepDuration);
        final int _tmpLightSleepDuration;
        _tmpLightSleepDuration = _cursor.getInt(_cursorIndexOfLightSleepDuration);
        final int _tmpAwakeDuration;
        _tmpAwakeDuration = _cursor.getInt(_cursorIndexOfAwakeDuration);
        final String _tmpAwakeTime;
        if (_cursor.isNull(_cursorIndexOfAwakeTime)) {
          _tmpAwakeTime = null;
        } else {
          _tmpAwakeTime = _cursor.getString(_cursorIndexOfAwakeTime);
        }
        final int _tmpAwakeCount;
        _tmpAwakeCount = _cursor.getInt(_cursorIndexOfAwakeCount);
        final int _tmpTotalSleepDuration;
        _tmpTotalSleepDuration = _cursor.getInt(_cursorIndexOfTotalSleepDuration);
        final long _tmpSleepDetailTimestamp;
        _tmpSleepDetailTimestamp = _cursor.getLong(_cursorIndexOfSleepDetailTimestamp);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // Mapping identical to the other reads; keep all six in step when the columns change.
        _item = new SleepData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpFallSleepTime,_tmpDeepSleepDuration,_tmpLightSleepDuration,_tmpAwakeDuration,_tmpAwakeTime,_tmpAwakeCount,_tmpTotalSleepDuration,_tmpSleepDetailTimestamp,_tmpUpload);
        _result.add(_item);
      }
      // Returned before the finally block runs, so the caller never sees an open cursor.
      return _result;
    } finally {
      // Closes the cursor and releases the statement on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Writes every given entity in one transaction; an empty array opens and ends a transaction that
  // writes nothing.
  @Override
  public void insert(final SleepData... data) {
    // Throws before opening a transaction if this thread is inside a suspending one.
    __db.assertNotSuspendingTransaction();
    // The transaction opens before any write and ends in finally, so an exception cannot leave it
    // open on this connection.
    __db.beginTransaction();
    try {
      // Each element is bound and run with the replacing insert; on a clash SQLite deletes the
      // stored row and inserts the new one.
      __insertionAdapterOfSleepData.insert(data);
      // Reached only after every element is written; if any write throws, this is skipped and the
      // whole batch rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if setTransactionSuccessful ran, otherwise rolls back.
      __db.endTransaction();
    }
  }

  // Empty because every column is a long, int, boolean or String converted inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
