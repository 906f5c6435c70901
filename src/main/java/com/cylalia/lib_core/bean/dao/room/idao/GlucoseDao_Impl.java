/*
 * Runs the GlucoseDao operations on glucoseTable through one RoomDatabase. Every read binds its
 * arguments to a pooled statement in placeholder order. It maps each cursor row to a GlucoseData
 * built from eleven columns, then releases the cursor and statement in a finally block. Inserts
 * pass through one insertion adapter created in the constructor, whose INSERT OR REPLACE statement
 * writes the same eleven columns. A whole batch shares one transaction. Apart from the database
 * and that adapter, no method keeps any state between calls.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.GlucoseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for glucoseTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GlucoseDao_Impl implements GlucoseDao {
  // The database every read and insert goes through; the adapter below is bound to it as well.
  private final RoomDatabase __db;

  // Reused by every insert call; it holds the statement text and the bind logic for one
  // GlucoseData.
  private final EntityInsertionAdapter<GlucoseData> __insertionAdapterOfGlucoseData;

  // Only prepares the insertion adapter; the database is not touched until a method runs.
  public GlucoseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlucoseData = new EntityInsertionAdapter<GlucoseData>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the slots: id 1, mid 2, glucoseDetailTimestamp 3, macAddress 4,
        // timestamp 5, dateTimes 6, the three glucose summaries 7 to 9, glucose 10 and upload 11.
        // OR REPLACE deletes a clashing row instead of failing.
        return "INSERT OR REPLACE INTO `glucoseTable` (`id`,`mid`,`glucoseDetailTimestamp`,`macAddress`,`timestamp`,`dateTimes`,`maxGlucose`,`minGlucose`,`avgGlucose`,`glucose`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlucoseData value) {
        // A null id binds SQL NULL; with an INTEGER PRIMARY KEY column SQLite then assigns a fresh
        // row id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getMid());
        // glucoseDetailTimestamp and timestamp are separate long columns and both are always
        // written; neither is derived from the other here.
        stmt.bindLong(3, value.getGlucoseDetailTimestamp());
        // A null macAddress becomes SQL NULL, not an empty string.
        if (value.getMacAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddress());
        }
        stmt.bindLong(5, value.getTimestamp());
        if (value.getDateTimes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateTimes());
        }
        // The max, min and average summaries and glucose are bound as they are, with no check that
        // min is at most avg and avg at most max.
        stmt.bindLong(7, value.getMaxGlucose());
        stmt.bindLong(8, value.getMinGlucose());
        stmt.bindLong(9, value.getAvgGlucose());
        stmt.bindLong(10, value.getGlucose());
        final int _tmp;
        // upload is stored as 1 or 0 because SQLite has no boolean type; query(boolean, int) binds
        // its flag the same way so the two agree.
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
  }

  @Override
  public List<GlucoseData> getAll(final int mid) {
    // Reads every summary of one user, in no fixed order since the SQL has no ORDER BY.
    final String _sql = "SELECT * FROM glucoseTable WHERE mid = ?";
    // One argument slot; the statement must be released afterwards, which the finally block
    // guarantees.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // Fails fast when this blocking read is made while a suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    // false uses the live cursor rather than a copy, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved by name once, so a schema change that drops a column throws
      // before any row is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfGlucoseDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGlucose");
      final int _cursorIndexOfMinGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "minGlucose");
      final int _cursorIndexOfAvgGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "avgGlucose");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Presized to the row count; no rows gives an empty list, never null.
      final List<GlucoseData> _result = new ArrayList<GlucoseData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlucoseData _item;
        final Long _tmpId;
        // id is kept as a nullable Long so a NULL column is not mistaken for id 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpGlucoseDetailTimestamp;
        // Read with getLong to keep the full 64-bit value written by bindLong.
        _tmpGlucoseDetailTimestamp = _cursor.getLong(_cursorIndexOfGlucoseDetailTimestamp);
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
        final int _tmpMaxGlucose;
        _tmpMaxGlucose = _cursor.getInt(_cursorIndexOfMaxGlucose);
        final int _tmpMinGlucose;
        _tmpMinGlucose = _cursor.getInt(_cursorIndexOfMinGlucose);
        final int _tmpAvgGlucose;
        _tmpAvgGlucose = _cursor.getInt(_cursorIndexOfAvgGlucose);
        final int _tmpGlucose;
        _tmpGlucose = _cursor.getInt(_cursorIndexOfGlucose);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any nonzero value reads as true, so 1 gives true and 0 gives false.
        _tmpUpload = _tmp != 0;
        // Arguments follow the GlucoseData constructor order. The four int glucose values sit side
        // by side, so a swap would compile but misplace data.
        _item = new GlucoseData(_tmpId,_tmpMid,_tmpGlucoseDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxGlucose,_tmpMinGlucose,_tmpAvgGlucose,_tmpGlucose,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always closes the cursor and returns the statement to the pool, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GlucoseData> query(final long timestamp, final int mid) {
    // This is an exact timestamp match within one user, so several rows come back only if more
    // than one was stored with that same timestamp and mid.
    final String _sql = "SELECT * FROM glucoseTable WHERE timestamp = ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    // Same guard and the same live, uncancellable cursor as in getAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfGlucoseDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGlucose");
      final int _cursorIndexOfMinGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "minGlucose");
      final int _cursorIndexOfAvgGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "avgGlucose");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // The mapping is the same as getAll, and the result is empty when no summary has that exact
      // timestamp.
      final List<GlucoseData> _result = new ArrayList<GlucoseData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlucoseData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpGlucoseDetailTimestamp;
        _tmpGlucoseDetailTimestamp = _cursor.getLong(_cursorIndexOfGlucoseDetailTimestamp);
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
        final int _tmpMaxGlucose;
        _tmpMaxGlucose = _cursor.getInt(_cursorIndexOfMaxGlucose);
        final int _tmpMinGlucose;
        _tmpMinGlucose = _cursor.getInt(_cursorIndexOfMinGlucose);
        final int _tmpAvgGlucose;
        _tmpAvgGlucose = _cursor.getInt(_cursorIndexOfAvgGlucose);
        final int _tmpGlucose;
        _tmpGlucose = _cursor.getInt(_cursorIndexOfGlucose);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new GlucoseData(_tmpId,_tmpMid,_tmpGlucoseDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxGlucose,_tmpMinGlucose,_tmpAvgGlucose,_tmpGlucose,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GlucoseData> query(final long startime, final long endtime, final int mid) {
    // Placeholders follow the SQL: query(1000, 2000, 7) binds 7, then 1000, then 2000, and returns
    // user 7's rows with a timestamp of 1000 through 2000.
    final String _sql = "SELECT * FROM glucoseTable WHERE mid = ? AND timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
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
      final int _cursorIndexOfGlucoseDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGlucose");
      final int _cursorIndexOfMinGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "minGlucose");
      final int _cursorIndexOfAvgGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "avgGlucose");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // The same mapping as the other reads. With startime greater than endtime, BETWEEN matches
      // nothing and the list is empty.
      final List<GlucoseData> _result = new ArrayList<GlucoseData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlucoseData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpGlucoseDetailTimestamp;
        _tmpGlucoseDetailTimestamp = _cursor.getLong(_cursorIndexOfGlucoseDetailTimestamp);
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
        final int _tmpMaxGlucose;
        _tmpMaxGlucose = _cursor.getInt(_cursorIndexOfMaxGlucose);
        final int _tmpMinGlucose;
        _tmpMinGlucose = _cursor.getInt(_cursorIndexOfMinGlucose);
        final int _tmpAvgGlucose;
        _tmpAvgGlucose = _cursor.getInt(_cursorIndexOfAvgGlucose);
        final int _tmpGlucose;
        _tmpGlucose = _cursor.getInt(_cursorIndexOfGlucose);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new GlucoseData(_tmpId,_tmpMid,_tmpGlucoseDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxGlucose,_tmpMinGlucose,_tmpAvgGlucose,_tmpGlucose,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are released here on every path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GlucoseData> query(final boolean upload, final int minGlucose) {
    // Unlike the other reads this has no mid condition, so it returns matching rows of every user.
    final String _sql = "SELECT * FROM glucoseTable WHERE upload = ? AND glucose > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The flag is bound as 1 or 0, as bind stores upload. For example, query(false, 0) returns
    // every row not yet uploaded whose glucose is 1 or more, from all users.
    _tmp = upload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The comparison is strict: with minGlucose 5, a row with glucose 5 is skipped and a row with
    // glucose 6 is returned.
    _statement.bindLong(_argIndex, minGlucose);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfGlucoseDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGlucose");
      final int _cursorIndexOfMinGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "minGlucose");
      final int _cursorIndexOfAvgGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "avgGlucose");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<GlucoseData> _result = new ArrayList<GlucoseData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlucoseData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpGlucoseDetailTimestamp;
        _tmpGlucoseDetailTimestamp = _cursor.getLong(_cursorIndexOfGlucoseDetailTimestamp);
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
        final int _tmpMaxGlucose;
        _tmpMaxGlucose = _cursor.getInt(_cursorIndexOfMaxGlucose);
        final int _tmpMinGlucose;
        _tmpMinGlucose = _cursor.getInt(_cursorIndexOfMinGlucose);
        final int _tmpAvgGlucose;
        _tmpAvgGlucose = _cursor.getInt(_cursorIndexOfAvgGlucose);
        final int _tmpGlucose;
        _tmpGlucose = _cursor.getInt(_cursorIndexOfGlucose);
        final boolean _tmpUpload;
        // Named _tmp_1 because _tmp already holds the bound flag in this method.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp_1 != 0;
        _item = new GlucoseData(_tmpId,_tmpMid,_tmpGlucoseDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxGlucose,_tmpMinGlucose,_tmpAvgGlucose,_tmpGlucose,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are always released, whatever the loop did.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GlucoseData> queryStartTime(final long startTime, final int mid) {
    // startTime is slot 1 and mid slot 2, as in the SQL; rows stamped exactly at startTime are
    // included.
    final String _sql = "SELECT * FROM glucoseTable WHERE timestamp >= ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfGlucoseDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseDetailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMaxGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "maxGlucose");
      final int _cursorIndexOfMinGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "minGlucose");
      final int _cursorIndexOfAvgGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "avgGlucose");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // The same mapping as the other reads, returning an empty list when the user has nothing
      // from startTime on.
      final List<GlucoseData> _result = new ArrayList<GlucoseData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlucoseData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpGlucoseDetailTimestamp;
        _tmpGlucoseDetailTimestamp = _cursor.getLong(_cursorIndexOfGlucoseDetailTimestamp);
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
        final int _tmpMaxGlucose;
        _tmpMaxGlucose = _cursor.getInt(_cursorIndexOfMaxGlucose);
        final int _tmpMinGlucose;
        _tmpMinGlucose = _cursor.getInt(_cursorIndexOfMinGlucose);
        final int _tmpAvgGlucose;
        _tmpAvgGlucose = _cursor.getInt(_cursorIndexOfAvgGlucose);
        final int _tmpGlucose;
        _tmpGlucose = _cursor.getInt(_cursorIndexOfGlucose);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new GlucoseData(_tmpId,_tmpMid,_tmpGlucoseDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpMaxGlucose,_tmpMinGlucose,_tmpAvgGlucose,_tmpGlucose,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final GlucoseData... data) {
    // Checked before the transaction begins, so misuse throws without opening one.
    __db.assertNotSuspendingTransaction();
    // All rows of one call share this transaction. If the third of five rows fails, endTransaction
    // runs without the success mark and the first two are rolled back as well.
    __db.beginTransaction();
    try {
      // Writes each element through the same compiled statement. An empty array writes nothing and
      // the transaction commits with no change. No row ids are returned.
      __insertionAdapterOfGlucoseData.insert(data);
      // Reached only when every row was written; without it, endTransaction discards the whole
      // batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The list is empty because every column is a long, int, String, or a boolean stored as an
  // integer, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
