/*
 * Implements TemperatureDetailDao with the same shape as the summary DAO. query binds
 * detailTimestamp into a pooled statement and maps each eight-column cursor row into a
 * TemperatureDetailData. It then closes the cursor and returns the statement in finally. insertAll
 * passes the whole list to one insertion adapter, created in the constructor, inside a single
 * transaction.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.TemperatureDetailData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for tempDetailTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemperatureDetailDao_Impl implements TemperatureDetailDao {
  private final RoomDatabase __db;

  // Holds the eight-column INSERT OR REPLACE and its bind order; it is created once with the
  // database and reused by every insertAll.
  private final EntityInsertionAdapter<TemperatureDetailData> __insertionAdapterOfTemperatureDetailData;

  public TemperatureDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemperatureDetailData = new EntityInsertionAdapter<TemperatureDetailData>(__db) {
      @Override
      public String createQuery() {
        // This table puts macAddress after dateTimes, unlike the summary table, so bind must
        // follow this list and not the other table's.
        return "INSERT OR REPLACE INTO `tempDetailTable` (`id`,`detailTimestamp`,`timestamp`,`dateTimes`,`macAddress`,`bodyTemp`,`shellTemp`,`upload`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemperatureDetailData value) {
        // A null id is bound as SQL NULL; bindLong would unbox it and throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDetailTimestamp());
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
        stmt.bindDouble(6, value.getBodyTemp());
        stmt.bindDouble(7, value.getShellTemp());
        final int _tmp;
        // The getter here is isUpload; the flag is stored as 1 or 0, just as in the summary table.
        _tmp = value.isUpload() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
  }

  // Exact match on detailTimestamp with no mid or address filter, so readings from any device that
  // share the value come back together; no match gives an empty list.
  @Override
  public List<TemperatureDetailData> query(final long detailTimestamp) {
    final String _sql = "SELECT * FROM tempDetailTable WHERE detailTimestamp = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, detailTimestamp);
    __db.assertNotSuspendingTransaction();
    // A live cursor with no copy and no cancellation signal; it is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfBodyTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyTemp");
      final int _cursorIndexOfShellTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "shellTemp");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<TemperatureDetailData> _result = new ArrayList<TemperatureDetailData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TemperatureDetailData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final double _tmpBodyTemp;
        _tmpBodyTemp = _cursor.getDouble(_cursorIndexOfBodyTemp);
        final double _tmpShellTemp;
        _tmpShellTemp = _cursor.getDouble(_cursorIndexOfShellTemp);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any non-zero stored value reads as true.
        _tmpUpload = _tmp != 0;
        // The constructor order is id, detailTimestamp, timestamp, dateTimes, macAddress,
        // bodyTemp, shellTemp, upload. The two doubles sit side by side, so swapping them would
        // compile unnoticed.
        _item = new TemperatureDetailData(_tmpId,_tmpDetailTimestamp,_tmpTimestamp,_tmpDateTimes,_tmpMacAddress,_tmpBodyTemp,_tmpShellTemp,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All or nothing: if any element throws, setTransactionSuccessful is skipped and endTransaction
  // rolls back the rows already written. An empty list commits no change.
  @Override
  public void insertAll(final List<TemperatureDetailData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemperatureDetailData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, because every field maps directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
