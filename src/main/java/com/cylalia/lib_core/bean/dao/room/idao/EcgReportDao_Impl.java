/*
 * Runs the EcgReportDao operations against ecgReportTable through one shared RoomDatabase. Each
 * read borrows a pooled statement and binds its arguments in the order of the SQL placeholders. It
 * then walks the cursor, builds one EcgReportData per row from ten columns, and hands the
 * statement back to the pool. The single write goes through an insertion adapter built once in the
 * constructor. That adapter's INSERT OR REPLACE statement binds the same ten columns in the same
 * order the readers expect them back, so any column change must be mirrored on both sides.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.EcgReportData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for ecgReportTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EcgReportDao_Impl implements EcgReportDao {
  // Every read and the write run against this database; the insertion adapter is bound to it too.
  private final RoomDatabase __db;

  // Reused for every insert: it supplies the INSERT OR REPLACE text once and fills its ten slots
  // from an EcgReportData through bind.
  private final EntityInsertionAdapter<EcgReportData> __insertionAdapterOfEcgReportData;

  // Nothing is queried here; the constructor only prepares how inserts will be written.
  public EcgReportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcgReportData = new EntityInsertionAdapter<EcgReportData>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the slot numbers bind uses: id is slot 1, mid 2, macAddress 3 and
        // so on up to upload at 10. OR REPLACE makes a row that clashes with an existing key or
        // unique constraint delete the old row instead of failing.
        return "INSERT OR REPLACE INTO `ecgReportTable` (`id`,`mid`,`macAddress`,`timestamp`,`dateTimes`,`avgHeart`,`height`,`weight`,`details`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcgReportData value) {
        // A null id is bound as SQL NULL; when id is an INTEGER PRIMARY KEY, SQLite then assigns
        // the next free row id, which insert hands back.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Primitive fields are bound with no null check, so mid, timestamp, avgHeart, height and
        // weight are always written as integers, 0 included.
        stmt.bindLong(2, value.getMid());
        // A null string becomes SQL NULL rather than an empty string, so the later equality lookup
        // on macAddress can never match such a row.
        if (value.getMacAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMacAddress());
        }
        stmt.bindLong(4, value.getTimestamp());
        if (value.getDateTimes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateTimes());
        }
        stmt.bindLong(6, value.getAvgHeart());
        stmt.bindLong(7, value.getHeight());
        stmt.bindLong(8, value.getWeight());
        // details can be any length of text; it is stored as one string and read back unchanged as
        // one string.
        if (value.getDetails() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDetails());
        }
        final int _tmp;
        // SQLite has no boolean type, so upload is stored as 1 or 0; the readers turn any nonzero
        // value back into true.
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
  }

  @Override
  public List<EcgReportData> getAll(final int mid) {
    // Reads every report of one user. The SQL has no ORDER BY, so callers must not rely on the
    // order of rows.
    final String _sql = "SELECT * FROM ecgReportTable WHERE mid = ?";
    // Borrows a pooled statement with one argument slot; it must be returned through release,
    // which the finally block does on every path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // Fails fast when this blocking read is made while a suspending transaction is in progress.
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor instead of a copied one, and null passes no cancellation
    // signal, so the query always runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once before the loop, so the column order of SELECT * does
      // not matter. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Presized to the row count. With no matching rows the loop never runs, and an empty list,
      // never null, is returned.
      final List<EcgReportData> _result = new ArrayList<EcgReportData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EcgReportData _item;
        final Long _tmpId;
        // id goes into a nullable Long so a NULL column stays null instead of turning into 0.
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
        // timestamp is read as a long, keeping the full 64-bit value that bind wrote with
        // bindLong.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpAvgHeart;
        _tmpAvgHeart = _cursor.getInt(_cursorIndexOfAvgHeart);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        }
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any nonzero stored value maps to true, so 1 gives true and 0 gives false.
        _tmpUpload = _tmp != 0;
        // Arguments must follow the EcgReportData constructor order exactly. Swapping two int
        // columns such as height and weight would still compile but store each value in the wrong
        // field.
        _item = new EcgReportData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpHeight,_tmpWeight,_tmpDetails,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception. The cursor is closed and the statement goes back to
      // the pool, so neither may be touched after this.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EcgReportData> query(final long startTime, final long endTime, final int mid) {
    // Placeholders follow the SQL, not the parameter list. For example, query(1000, 2000, 7) binds
    // 7, then 1000, then 2000, and returns user 7's reports with a timestamp from 1000 to 2000
    // inclusive.
    final String _sql = "SELECT * FROM ecgReportTable WHERE mid = ? AND timestamp BETWEEN ? AND ?";
    // One slot per placeholder; the count must match the question marks in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    // The same guard as in getAll: no blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // The row mapping is identical to getAll. An inverted range, with startTime greater than
      // endTime, matches nothing and yields an empty list.
      final List<EcgReportData> _result = new ArrayList<EcgReportData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EcgReportData _item;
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
        final int _tmpAvgHeart;
        _tmpAvgHeart = _cursor.getInt(_cursorIndexOfAvgHeart);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        }
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new EcgReportData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpHeight,_tmpWeight,_tmpDetails,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are released here whether the mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EcgReportData> query(final long id, final int mid, final String dateTimes) {
    // All three conditions must hold, so a report is found only when the stored dateTimes string
    // equals the argument character for character.
    final String _sql = "SELECT * FROM ecgReportTable WHERE id = ? AND mid = ? AND dateTimes = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // id is bound as a long to match the nullable Long column; a row whose id is NULL can never be
    // selected here.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    // A null dateTimes binds NULL, and dateTimes = NULL is never true in SQL, so with a null
    // argument the result is always empty.
    if (dateTimes == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateTimes);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // When id is unique this list holds at most one report; it is empty, not null, when the id,
      // mid and date-time do not line up.
      final List<EcgReportData> _result = new ArrayList<EcgReportData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EcgReportData _item;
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
        final int _tmpAvgHeart;
        _tmpAvgHeart = _cursor.getInt(_cursorIndexOfAvgHeart);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        }
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new EcgReportData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpHeight,_tmpWeight,_tmpDetails,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are always released, even if building a report throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EcgReportData> query_(final long timestamp, final int mid, final String macAddress) {
    // This is an exact timestamp match, so the caller must pass the very value that was stored, in
    // the same unit.
    final String _sql = "SELECT * FROM ecgReportTable WHERE timestamp = ? AND mid = ? AND macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    // As with dateTimes above, a null macAddress never matches, because any comparison with NULL
    // is never true.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Empty when that watch has no report at that instant. It holds several rows if more than
      // one was stored with the same timestamp, mid and macAddress.
      final List<EcgReportData> _result = new ArrayList<EcgReportData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EcgReportData _item;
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
        final int _tmpAvgHeart;
        _tmpAvgHeart = _cursor.getInt(_cursorIndexOfAvgHeart);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        }
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new EcgReportData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpHeight,_tmpWeight,_tmpDetails,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EcgReportData> queryStartTime(final long startTime, final int mid) {
    // startTime is slot 1 and mid slot 2, matching the SQL. With startTime 0, every report of the
    // user with a non-negative timestamp comes back.
    final String _sql = "SELECT * FROM ecgReportTable WHERE timestamp >= ? AND mid = ?";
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
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // The row mapping is the same as the other reads; no upper bound is applied, so newly added
      // reports appear on the next call.
      final List<EcgReportData> _result = new ArrayList<EcgReportData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EcgReportData _item;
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
        final int _tmpAvgHeart;
        _tmpAvgHeart = _cursor.getInt(_cursorIndexOfAvgHeart);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpDetails;
        if (_cursor.isNull(_cursorIndexOfDetails)) {
          _tmpDetails = null;
        } else {
          _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        }
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new EcgReportData(_tmpId,_tmpMid,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpHeight,_tmpWeight,_tmpDetails,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final EcgReportData data) {
    // Checked before the transaction opens, so misuse fails without starting one.
    __db.assertNotSuspendingTransaction();
    // The insert gets its own transaction. If bind or the statement throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      // Returns the row id of the stored row. When OR REPLACE removed an older row with the same
      // key, the id is that of the row just written.
      long _result = __insertionAdapterOfEcgReportData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      // Returning inside try still runs endTransaction first, which commits because the
      // transaction was already marked successful.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The list is empty because every column maps to a long, int or String, or to a boolean stored
  // as an integer, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
