/*
 * Stores MedalData objects in medalTable and reads them back by mid alone, or by mid combined with
 * icon id, unit type or date string. The constructor builds one insertion adapter whose column
 * list and bind positions must stay in step. insert passes every given medal to that adapter
 * inside one transaction. Each query binds its arguments by position, opens a cursor, rebuilds
 * objects from the nine columns, and always closes the cursor and releases the pooled statement.
 * The four reads differ only in SQL and bound arguments, so a column change must be repeated in
 * all four loops and in bind.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.MedalData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for medalTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MedalDao_Impl implements MedalDao {
  // Shared by the adapter and every query; nothing here opens or closes the database itself.
  private final RoomDatabase __db;

  // Reused by every insert call, filling its statement through bind once per medal.
  private final EntityInsertionAdapter<MedalData> __insertionAdapterOfMedalData;

  public MedalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedalData = new EntityInsertionAdapter<MedalData>(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders, filled by position 1 to 9 in bind; keep this list and bind in the
        // same order.
        return "INSERT OR REPLACE INTO `medalTable` (`id`,`mid`,`type`,`iconId`,`sportType`,`unitType`,`dateTime`,`recordTime`,`upload`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedalData value) {
        // id is a boxed Long, so null goes through bindNull rather than being unboxed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The int fields widen to long for binding, so a mid of -1 is stored as -1 without loss.
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getIconId());
        stmt.bindLong(5, value.getSportType());
        stmt.bindLong(6, value.getUnitType());
        // dateTime is stored exactly as given; the date query compares it by string equality, so
        // two spellings of the same day do not match.
        if (value.getDateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDateTime());
        }
        stmt.bindLong(8, value.getRecordTime());
        final int _tmp;
        // The upload flag becomes 1 or 0.
        _tmp = value.isUpload() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
  }

  @Override
  public List<MedalData> getAll(final int mid) {
    // Only mid filters here, so every medal of that mid comes back, with no ordering set by the
    // SQL.
    final String _sql = "SELECT * FROM medalTable WHERE mid = ?";
    // Pooled statement with one slot; it must go back through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // Room's check that this blocking read is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws here,
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Sized to the row count; an empty result is an empty list, never null.
      final List<MedalData> _result = new ArrayList<MedalData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedalData _item;
        final Long _tmpId;
        // isNull is checked first because getLong cannot signal a missing id.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpUnitType;
        _tmpUnitType = _cursor.getInt(_cursorIndexOfUnitType);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        final long _tmpRecordTime;
        // recordTime is read as a long, unlike the int columns around it.
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any nonzero value reads as true; only 0 reads as false.
        _tmpUpload = _tmp != 0;
        // Arguments follow the same column order as the INSERT above.
        _item = new MedalData(_tmpId,_tmpMid,_tmpType,_tmpIconId,_tmpSportType,_tmpUnitType,_tmpDateTime,_tmpRecordTime,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on return and on exception, so neither the cursor nor the pooled statement leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MedalData> query(final int mid, final int iconId) {
    // Both conditions must hold: for mid 3 and iconId 12, only rows with exactly those two values
    // come back.
    final String _sql = "SELECT * FROM medalTable WHERE mid = ? AND iconId = ?";
    // Two slots, filled as 1 = mid and 2 = iconId in the order of the ? marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, iconId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Same row mapping as getAll; a column change must be made here too.
      final List<MedalData> _result = new ArrayList<MedalData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedalData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpUnitType;
        _tmpUnitType = _cursor.getInt(_cursorIndexOfUnitType);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new MedalData(_tmpId,_tmpMid,_tmpType,_tmpIconId,_tmpSportType,_tmpUnitType,_tmpDateTime,_tmpRecordTime,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches getAll and runs whether or not the loop throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MedalData> query(final int mid, final int unitType, final int iconId) {
    // Three equality conditions: query(5, 2, 11) returns rows with mid 5, unitType 2 and iconId 11
    // only.
    final String _sql = "SELECT * FROM medalTable WHERE mid = ? AND unitType = ? AND iconId = ?";
    // Three slots bound in the order of the ? marks: mid, unitType, then iconId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, unitType);
    _argIndex = 3;
    _statement.bindLong(_argIndex, iconId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Same nine-column mapping as the other reads.
      final List<MedalData> _result = new ArrayList<MedalData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedalData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpUnitType;
        _tmpUnitType = _cursor.getInt(_cursorIndexOfUnitType);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new MedalData(_tmpId,_tmpMid,_tmpType,_tmpIconId,_tmpSportType,_tmpUnitType,_tmpDateTime,_tmpRecordTime,_tmpUpload);
        _result.add(_item);
      }
      // Empty when no row matches all three values.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MedalData> query(final int mid, final String dateTime, final int iconId) {
    // dateTime is compared as text, so only an identical string matches.
    final String _sql = "SELECT * FROM medalTable WHERE mid = ? AND dateTime = ? AND iconId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    // A null argument binds SQL NULL, and dateTime = NULL is never true, so a null dateTime yields
    // an empty list even for rows whose dateTime is NULL.
    if (dateTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateTime);
    }
    // Slot 3 is iconId whichever branch filled slot 2.
    _argIndex = 3;
    _statement.bindLong(_argIndex, iconId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Presized and mapped exactly as in the other three reads.
      final List<MedalData> _result = new ArrayList<MedalData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MedalData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final int _tmpSportType;
        _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        final int _tmpUnitType;
        _tmpUnitType = _cursor.getInt(_cursorIndexOfUnitType);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new MedalData(_tmpId,_tmpMid,_tmpType,_tmpIconId,_tmpSportType,_tmpUnitType,_tmpDateTime,_tmpRecordTime,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and the pooled statement on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final MedalData... data) {
    // Same check as in the reads; insert also blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole array: with three medals, a failure on the third rolls back
    // the first two.
    __db.beginTransaction();
    try {
      // The OR REPLACE in the SQL means a medal whose key clashes with a stored row overwrites
      // that row instead of failing.
      __insertionAdapterOfMedalData.insert(data);
      // Skipped if insert throws, which is what makes endTransaction roll back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, committing only when the transaction was marked successful.
      __db.endTransaction();
    }
  }

  // Empty because every column maps to an int, long, String or boolean without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
