/*
 * Implements TemperatureDao over one RoomDatabase. Each of the three reads binds its arguments
 * into a pooled query and runs it. It then maps every cursor row into a TemperatureData by the
 * same fifteen-column pattern, and releases the cursor and statement in finally. The single write
 * passes its varargs array to an insertion adapter built in the constructor. That adapter's INSERT
 * OR REPLACE column list and its bind order must stay aligned position by position. Only the
 * database and the adapter live between calls, so each method call stands alone.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.TemperatureData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for temperatureTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemperatureDao_Impl implements TemperatureDao {
  // Shared by every method and handed to the adapter, so insert statements are compiled against
  // this same database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert; it holds the SQL and the column binding
  // for TemperatureData.
  private final EntityInsertionAdapter<TemperatureData> __insertionAdapterOfTemperatureData;

  public TemperatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemperatureData = new EntityInsertionAdapter<TemperatureData>(__db) {
      @Override
      public String createQuery() {
        // The positions 1 to 15 in this list are the indexes bind uses, so adding, removing or
        // reordering a column means changing both together. OR REPLACE makes SQLite delete any row
        // that clashes on a primary or unique key before writing the new one, so a record sent
        // again overwrites instead of failing.
        return "INSERT OR REPLACE INTO `temperatureTable` (`id`,`mid`,`macAddress`,`detailTimestamp`,`timestamp`,`dateTimes`,`bodyTemp`,`shellTemp`,`avgTemp`,`maxTemp`,`minTemp`,`avgShellTemp`,`maxShellTemp`,`minShellTemp`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemperatureData value) {
        // The id is a nullable Long, so null is bound as SQL NULL; passing it straight to bindLong
        // would unbox it and throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // mid and the two timestamps are bound with no null check, unlike the id and the strings.
        stmt.bindLong(2, value.getMid());
        // Null strings are written as SQL NULL, and the readers turn them back into null.
        if (value.getMacAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMacAddress());
        }
        stmt.bindLong(4, value.getDetailTimestamp());
        stmt.bindLong(5, value.getTimestamp());
        if (value.getDateTimes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateTimes());
        }
        // The eight temperature values take columns 7 to 14 in the order of the column list above;
        // since all are doubles, a swapped pair would compile and silently store wrong data.
        stmt.bindDouble(7, value.getBodyTemp());
        stmt.bindDouble(8, value.getShellTemp());
        stmt.bindDouble(9, value.getAvgTemp());
        stmt.bindDouble(10, value.getMaxTemp());
        stmt.bindDouble(11, value.getMinTemp());
        stmt.bindDouble(12, value.getAvgShellTemp());
        stmt.bindDouble(13, value.getMaxShellTemp());
        stmt.bindDouble(14, value.getMinShellTemp());
        // SQLite has no boolean type, so upload is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
  }

  // Returns every row for one mid in whatever order SQLite yields, since the SQL has no ORDER BY;
  // an unknown mid gives an empty list, never null.
  @Override
  public List<TemperatureData> getAll(final int mid) {
    final String _sql = "SELECT * FROM temperatureTable WHERE mid = ?";
    // Takes a statement from Room's shared pool, sized for one argument; the finally block
    // releases it exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // This is Room's check against running this blocking call on a thread outside an active
    // suspending transaction; it throws IllegalStateException before the query runs in that case.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The cursor stays live until it is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, so the column order of SELECT *
      // does not matter. A missing column throws IllegalArgumentException instead of reading the
      // wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfBodyTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyTemp");
      final int _cursorIndexOfShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "shellTemp");
      final int _cursorIndexOfAvgTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "avgTemp");
      final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTemp");
      final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minTemp");
      final int _cursorIndexOfAvgShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "avgShellTemp");
      final int _cursorIndexOfMaxShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxShellTemp");
      final int _cursorIndexOfMinShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minShellTemp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Presized to the row count; with no matching rows the loop never runs and the empty list is
      // returned.
      final List<TemperatureData> _result = new ArrayList<TemperatureData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemperatureData _item;
        final Long _tmpId;
        // A primitive getter cannot express NULL, so the check keeps a missing id as null instead
        // of a number.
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
        final long _tmpDetailTimestamp;
        _tmpDetailTimestamp = _cursor.getLong(_cursorIndexOfDetailTimestamp);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final double _tmpBodyTemp;
        _tmpBodyTemp = _cursor.getDouble(_cursorIndexOfBodyTemp);
        final double _tmpShellTemp;
        _tmpShellTemp = _cursor.getDouble(_cursorIndexOfShellTemp);
        final double _tmpAvgTemp;
        _tmpAvgTemp = _cursor.getDouble(_cursorIndexOfAvgTemp);
        final double _tmpMaxTemp;
        _tmpMaxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
        final double _tmpMinTemp;
        _tmpMinTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
        final double _tmpAvgShellTemp;
        _tmpAvgShellTemp = _cursor.getDouble(_cursorIndexOfAvgShellTemp);
        final double _tmpMaxShellTemp;
        _tmpMaxShellTemp = _cursor.getDouble(_cursorIndexOfMaxShellTemp);
        final double _tmpMinShellTemp;
        _tmpMinShellTemp = _cursor.getDouble(_cursorIndexOfMinShellTemp);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any non-zero stored value reads as true, so only 0 means false.
        _tmpUpload = _tmp != 0;
        // The arguments must follow the TemperatureData constructor order exactly; many neighbours
        // share the double type, so a swap would still compile.
        _item = new TemperatureData(_tmpId,_tmpMid,_tmpMacAddress,_tmpDetailTimestamp,_tmpTimestamp,_tmpDateTimes,_tmpBodyTemp,_tmpShellTemp,_tmpAvgTemp,_tmpMaxTemp,_tmpMinTemp,_tmpAvgShellTemp,_tmpMaxShellTemp,_tmpMinShellTemp,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on both return and exception: the cursor is closed and the pooled statement is
      // handed back, so a failure while mapping leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  // Matches rows for one mid at one exact long timestamp; a value off by even 1 matches nothing.
  // The row mapping is the same as in getAll.
  @Override
  public List<TemperatureData> query(final long timestamp, final int mid) {
    final String _sql = "SELECT * FROM temperatureTable WHERE timestamp = ? AND mid = ?";
    // Two placeholders, bound by their order in the SQL: timestamp at 1, then mid at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfBodyTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyTemp");
      final int _cursorIndexOfShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "shellTemp");
      final int _cursorIndexOfAvgTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "avgTemp");
      final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTemp");
      final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minTemp");
      final int _cursorIndexOfAvgShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "avgShellTemp");
      final int _cursorIndexOfMaxShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxShellTemp");
      final int _cursorIndexOfMinShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minShellTemp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<TemperatureData> _result = new ArrayList<TemperatureData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemperatureData _item;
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
        final long _tmpDetailTimestamp;
        _tmpDetailTimestamp = _cursor.getLong(_cursorIndexOfDetailTimestamp);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final double _tmpBodyTemp;
        _tmpBodyTemp = _cursor.getDouble(_cursorIndexOfBodyTemp);
        final double _tmpShellTemp;
        _tmpShellTemp = _cursor.getDouble(_cursorIndexOfShellTemp);
        final double _tmpAvgTemp;
        _tmpAvgTemp = _cursor.getDouble(_cursorIndexOfAvgTemp);
        final double _tmpMaxTemp;
        _tmpMaxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
        final double _tmpMinTemp;
        _tmpMinTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
        final double _tmpAvgShellTemp;
        _tmpAvgShellTemp = _cursor.getDouble(_cursorIndexOfAvgShellTemp);
        final double _tmpMaxShellTemp;
        _tmpMaxShellTemp = _cursor.getDouble(_cursorIndexOfMaxShellTemp);
        final double _tmpMinShellTemp;
        _tmpMinShellTemp = _cursor.getDouble(_cursorIndexOfMinShellTemp);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new TemperatureData(_tmpId,_tmpMid,_tmpMacAddress,_tmpDetailTimestamp,_tmpTimestamp,_tmpDateTimes,_tmpBodyTemp,_tmpShellTemp,_tmpAvgTemp,_tmpMaxTemp,_tmpMinTemp,_tmpAvgShellTemp,_tmpMaxShellTemp,_tmpMinShellTemp,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches rows with the given upload flag and a body temperature above minTemp, across all mid
  // values, since the SQL has no mid filter.
  @Override
  public List<TemperatureData> query(final boolean upload, final int minTemp) {
    final String _sql = "SELECT * FROM temperatureTable WHERE upload = ? AND bodyTemp > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is turned into the same 1/0 form that insert stores, so upload = ? matches the
    // stored flags.
    _tmp = upload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The int minTemp is compared against the double bodyTemp column, and SQLite compares them
    // numerically: with minTemp 36, a row at 36.4 is returned.
    _statement.bindLong(_argIndex, minTemp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfBodyTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyTemp");
      final int _cursorIndexOfShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "shellTemp");
      final int _cursorIndexOfAvgTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "avgTemp");
      final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTemp");
      final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minTemp");
      final int _cursorIndexOfAvgShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "avgShellTemp");
      final int _cursorIndexOfMaxShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxShellTemp");
      final int _cursorIndexOfMinShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minShellTemp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<TemperatureData> _result = new ArrayList<TemperatureData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemperatureData _item;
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
        final long _tmpDetailTimestamp;
        _tmpDetailTimestamp = _cursor.getLong(_cursorIndexOfDetailTimestamp);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final double _tmpBodyTemp;
        _tmpBodyTemp = _cursor.getDouble(_cursorIndexOfBodyTemp);
        final double _tmpShellTemp;
        _tmpShellTemp = _cursor.getDouble(_cursorIndexOfShellTemp);
        final double _tmpAvgTemp;
        _tmpAvgTemp = _cursor.getDouble(_cursorIndexOfAvgTemp);
        final double _tmpMaxTemp;
        _tmpMaxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
        final double _tmpMinTemp;
        _tmpMinTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
        final double _tmpAvgShellTemp;
        _tmpAvgShellTemp = _cursor.getDouble(_cursorIndexOfAvgShellTemp);
        final double _tmpMaxShellTemp;
        _tmpMaxShellTemp = _cursor.getDouble(_cursorIndexOfMaxShellTemp);
        final double _tmpMinShellTemp;
        _tmpMinShellTemp = _cursor.getDouble(_cursorIndexOfMinShellTemp);
        final boolean _tmpUpload;
        // _tmp already holds the bound flag in this method, so the row's flag needs its own local.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp_1 != 0;
        _item = new TemperatureData(_tmpId,_tmpMid,_tmpMacAddress,_tmpDetailTimestamp,_tmpTimestamp,_tmpDateTimes,_tmpBodyTemp,_tmpShellTemp,_tmpAvgTemp,_tmpMaxTemp,_tmpMinTemp,_tmpAvgShellTemp,_tmpMaxShellTemp,_tmpMinShellTemp,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes all the given rows as one unit. If binding or any single insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back every row already written.
  // An empty array opens and commits a transaction that changes nothing.
  @Override
  public void insert(final TemperatureData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemperatureData.insert(data);
      // This must stay last in the try: without it, endTransaction rolls back even when every
      // insert succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, and commits only if it was marked successful above.
      __db.endTransaction();
    }
  }

  // Reports that this DAO needs no type converters, because every field maps directly as a number,
  // boolean or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
