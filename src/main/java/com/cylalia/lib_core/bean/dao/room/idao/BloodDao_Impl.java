/*
 * Maps bloodTable rows to BloodData objects and back, with one reusable INSERT OR REPLACE adapter
 * for writes and five read methods that share the same row-mapping loop. The reads differ only in
 * their WHERE clause and argument binding: by mid, by exact timestamp, by timestamp range, by
 * upload flag with a strict avgSBP floor, and from a start time onward. The upload flag is the
 * only converted field: it is stored as 1 or 0 and read back as true for any nonzero value. Each
 * method asserts that it is not inside a suspending transaction before touching the database, so
 * every call blocks until its work is done.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.BloodData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for bloodTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BloodDao_Impl implements BloodDao {
  // Shared by the adapter and every method; all queries and the insert transaction run on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter<BloodData> __insertionAdapterOfBloodData;

  public BloodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBloodData = new EntityInsertionAdapter<BloodData>(__db) {
      @Override
      public String createQuery() {
        // Thirteen columns in the order id to upload; the bind indexes 1 to 13 below must follow
        // this order exactly.
        return "INSERT OR REPLACE INTO `bloodTable` (`id`,`mid`,`bloodDetailTimestamp`,`dateTimes`,`macAddress`,`timestamp`,`maxSBP`,`minSBP`,`avgSBP`,`maxDBP`,`minDBP`,`avgDBP`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Only id, dateTimes and macAddress can be null; every other field is a primitive and is
      // bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, BloodData value) {
        // An unset id binds SQL NULL rather than being left out of the column list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getMid());
        // bloodDetailTimestamp and, at index 6, timestamp are longs and are bound with no null
        // check.
        stmt.bindLong(3, value.getBloodDetailTimestamp());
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
        stmt.bindLong(6, value.getTimestamp());
        // The six pressure values bind at 7 to 12 in max, min, avg order, systolic first then
        // diastolic; swapping two would store the wrong readings with no error.
        stmt.bindLong(7, value.getMaxSBP());
        stmt.bindLong(8, value.getMinSBP());
        stmt.bindLong(9, value.getAvgSBP());
        stmt.bindLong(10, value.getMaxDBP());
        stmt.bindLong(11, value.getMinDBP());
        stmt.bindLong(12, value.getAvgDBP());
        final int _tmp;
        // SQLite has no boolean type, so upload is stored as 1 for true and 0 for false.
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
  }

  // Returns every row for mid whatever its timestamp, in no set order; an unknown mid gives an
  // empty list.
  @Override
  public List<BloodData> getAll(final int mid) {
    final String _sql = "SELECT * FROM bloodTable WHERE mid = ?";
    // One placeholder; the pooled statement is returned in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    // Throws if the caller is inside a suspending transaction, since this read blocks.
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null gives the query no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before the loop, so column order does not matter; a
      // missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfBloodDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodDetailTimestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMaxSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSBP");
      final int _cursorIndexOfMinSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minSBP");
      final int _cursorIndexOfAvgSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBP");
      final int _cursorIndexOfMaxDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDBP");
      final int _cursorIndexOfMinDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minDBP");
      final int _cursorIndexOfAvgDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBP");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Presized to the row count; zero rows give an empty list, never null.
      final List<BloodData> _result = new ArrayList<BloodData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodData _item;
        final Long _tmpId;
        // id is nullable, so a NULL stays null instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        // The remaining numeric columns map to primitives and are read with no null check.
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpBloodDetailTimestamp;
        _tmpBloodDetailTimestamp = _cursor.getLong(_cursorIndexOfBloodDetailTimestamp);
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
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpMaxSBP;
        _tmpMaxSBP = _cursor.getInt(_cursorIndexOfMaxSBP);
        final int _tmpMinSBP;
        _tmpMinSBP = _cursor.getInt(_cursorIndexOfMinSBP);
        final int _tmpAvgSBP;
        _tmpAvgSBP = _cursor.getInt(_cursorIndexOfAvgSBP);
        final int _tmpMaxDBP;
        _tmpMaxDBP = _cursor.getInt(_cursorIndexOfMaxDBP);
        final int _tmpMinDBP;
        _tmpMinDBP = _cursor.getInt(_cursorIndexOfMinDBP);
        final int _tmpAvgDBP;
        _tmpAvgDBP = _cursor.getInt(_cursorIndexOfAvgDBP);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        _tmpUpload = _tmp != 0;
        // Arguments are positional and must follow BloodData's constructor order; the six pressure
        // ints would still compile if swapped but would hold the wrong readings.
        _item = new BloodData(_tmpId,_tmpMid,_tmpBloodDetailTimestamp,_tmpDateTimes,_tmpMacAddress,_tmpTimestamp,_tmpMaxSBP,_tmpMinSBP,_tmpAvgSBP,_tmpMaxDBP,_tmpMinDBP,_tmpAvgDBP,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every path, including a throw while mapping, so the cursor closes and the
      // statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Matches one exact timestamp for one mid; a timestamp off by even 1 finds nothing.
  @Override
  public List<BloodData> query(final long timestamp, final int mid) {
    final String _sql = "SELECT * FROM bloodTable WHERE timestamp = ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // timestamp is bound at 1 and mid at 2, following the placeholder order in the SQL.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfBloodDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodDetailTimestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMaxSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSBP");
      final int _cursorIndexOfMinSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minSBP");
      final int _cursorIndexOfAvgSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBP");
      final int _cursorIndexOfMaxDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDBP");
      final int _cursorIndexOfMinDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minDBP");
      final int _cursorIndexOfAvgDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBP");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<BloodData> _result = new ArrayList<BloodData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpBloodDetailTimestamp;
        _tmpBloodDetailTimestamp = _cursor.getLong(_cursorIndexOfBloodDetailTimestamp);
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
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpMaxSBP;
        _tmpMaxSBP = _cursor.getInt(_cursorIndexOfMaxSBP);
        final int _tmpMinSBP;
        _tmpMinSBP = _cursor.getInt(_cursorIndexOfMinSBP);
        final int _tmpAvgSBP;
        _tmpAvgSBP = _cursor.getInt(_cursorIndexOfAvgSBP);
        final int _tmpMaxDBP;
        _tmpMaxDBP = _cursor.getInt(_cursorIndexOfMaxDBP);
        final int _tmpMinDBP;
        _tmpMinDBP = _cursor.getInt(_cursorIndexOfMinDBP);
        final int _tmpAvgDBP;
        _tmpAvgDBP = _cursor.getInt(_cursorIndexOfAvgDBP);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new BloodData(_tmpId,_tmpMid,_tmpBloodDetailTimestamp,_tmpDateTimes,_tmpMacAddress,_tmpTimestamp,_tmpMaxSBP,_tmpMinSBP,_tmpAvgSBP,_tmpMaxDBP,_tmpMinDBP,_tmpAvgDBP,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BloodData> query(final long startime, final long endtime, final int mid) {
    // If startime is greater than endtime, BETWEEN matches no rows and the result is empty.
    final String _sql = "SELECT * FROM bloodTable WHERE mid = ? AND timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Values are bound in SQL placeholder order, which differs from the parameter order:
    // query(100, 200, 4) binds 4, then 100, then 200.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endtime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same lookups and row mapping as getAll; only the WHERE clause and the bindings differ.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfBloodDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodDetailTimestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMaxSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSBP");
      final int _cursorIndexOfMinSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minSBP");
      final int _cursorIndexOfAvgSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBP");
      final int _cursorIndexOfMaxDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDBP");
      final int _cursorIndexOfMinDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minDBP");
      final int _cursorIndexOfAvgDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBP");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<BloodData> _result = new ArrayList<BloodData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpBloodDetailTimestamp;
        _tmpBloodDetailTimestamp = _cursor.getLong(_cursorIndexOfBloodDetailTimestamp);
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
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpMaxSBP;
        _tmpMaxSBP = _cursor.getInt(_cursorIndexOfMaxSBP);
        final int _tmpMinSBP;
        _tmpMinSBP = _cursor.getInt(_cursorIndexOfMinSBP);
        final int _tmpAvgSBP;
        _tmpAvgSBP = _cursor.getInt(_cursorIndexOfAvgSBP);
        final int _tmpMaxDBP;
        _tmpMaxDBP = _cursor.getInt(_cursorIndexOfMaxDBP);
        final int _tmpMinDBP;
        _tmpMinDBP = _cursor.getInt(_cursorIndexOfMinDBP);
        final int _tmpAvgDBP;
        _tmpAvgDBP = _cursor.getInt(_cursorIndexOfAvgDBP);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new BloodData(_tmpId,_tmpMid,_tmpBloodDetailTimestamp,_tmpDateTimes,_tmpMacAddress,_tmpTimestamp,_tmpMaxSBP,_tmpMinSBP,_tmpAvgSBP,_tmpMaxDBP,_tmpMinDBP,_tmpAvgDBP,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters on upload and avgSBP only, so rows for every mid come back.
  @Override
  public List<BloodData> query(final boolean upload, final int minSBP) {
    final String _sql = "SELECT * FROM bloodTable WHERE upload = ? AND avgSBP > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is turned into 1 or 0 to match how upload is stored; upload true therefore
    // matches rows stored as 1 only, not other nonzero values.
    _tmp = upload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // With minSBP 120, a row with avgSBP 120 is left out and one with 121 is kept.
    _statement.bindLong(_argIndex, minSBP);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfBloodDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodDetailTimestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMaxSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSBP");
      final int _cursorIndexOfMinSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minSBP");
      final int _cursorIndexOfAvgSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBP");
      final int _cursorIndexOfMaxDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDBP");
      final int _cursorIndexOfMinDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minDBP");
      final int _cursorIndexOfAvgDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBP");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<BloodData> _result = new ArrayList<BloodData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpBloodDetailTimestamp;
        _tmpBloodDetailTimestamp = _cursor.getLong(_cursorIndexOfBloodDetailTimestamp);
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
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpMaxSBP;
        _tmpMaxSBP = _cursor.getInt(_cursorIndexOfMaxSBP);
        final int _tmpMinSBP;
        _tmpMinSBP = _cursor.getInt(_cursorIndexOfMinSBP);
        final int _tmpAvgSBP;
        _tmpAvgSBP = _cursor.getInt(_cursorIndexOfAvgSBP);
        final int _tmpMaxDBP;
        _tmpMaxDBP = _cursor.getInt(_cursorIndexOfMaxDBP);
        final int _tmpMinDBP;
        _tmpMinDBP = _cursor.getInt(_cursorIndexOfMinDBP);
        final int _tmpAvgDBP;
        _tmpAvgDBP = _cursor.getInt(_cursorIndexOfAvgDBP);
        final boolean _tmpUpload;
        // Named _tmp_1 because _tmp already holds the bound upload argument in this method's
        // scope.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp_1 != 0;
        _item = new BloodData(_tmpId,_tmpMid,_tmpBloodDetailTimestamp,_tmpDateTimes,_tmpMacAddress,_tmpTimestamp,_tmpMaxSBP,_tmpMinSBP,_tmpAvgSBP,_tmpMaxDBP,_tmpMinDBP,_tmpAvgDBP,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows for mid from startTime onward with no upper limit, in no set order.
  @Override
  public List<BloodData> queryStartTime(final long startTime, final int mid) {
    // timestamp >= ? keeps a row stamped exactly at startTime, unlike a strict greater-than.
    final String _sql = "SELECT * FROM bloodTable WHERE timestamp >= ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same lookups and row mapping as the other reads; a column added to bloodTable must be
      // added in all five.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfBloodDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodDetailTimestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfMaxSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSBP");
      final int _cursorIndexOfMinSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minSBP");
      final int _cursorIndexOfAvgSBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBP");
      final int _cursorIndexOfMaxDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDBP");
      final int _cursorIndexOfMinDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "minDBP");
      final int _cursorIndexOfAvgDBP = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBP");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<BloodData> _result = new ArrayList<BloodData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BloodData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpBloodDetailTimestamp;
        _tmpBloodDetailTimestamp = _cursor.getLong(_cursorIndexOfBloodDetailTimestamp);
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
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpMaxSBP;
        _tmpMaxSBP = _cursor.getInt(_cursorIndexOfMaxSBP);
        final int _tmpMinSBP;
        _tmpMinSBP = _cursor.getInt(_cursorIndexOfMinSBP);
        final int _tmpAvgSBP;
        _tmpAvgSBP = _cursor.getInt(_cursorIndexOfAvgSBP);
        final int _tmpMaxDBP;
        _tmpMaxDBP = _cursor.getInt(_cursorIndexOfMaxDBP);
        final int _tmpMinDBP;
        _tmpMinDBP = _cursor.getInt(_cursorIndexOfMinDBP);
        final int _tmpAvgDBP;
        _tmpAvgDBP = _cursor.getInt(_cursorIndexOfAvgDBP);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new BloodData(_tmpId,_tmpMid,_tmpBloodDetailTimestamp,_tmpDateTimes,_tmpMacAddress,_tmpTimestamp,_tmpMaxSBP,_tmpMinSBP,_tmpAvgSBP,_tmpMaxDBP,_tmpMinDBP,_tmpAvgDBP,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All passed rows are written in one transaction: if any insert throws, none are kept, and an
  // empty call commits nothing.
  @Override
  public void insert(final BloodData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs INSERT OR REPLACE once per element, so a row whose key clashes with a stored row
      // replaces it instead of failing.
      __insertionAdapterOfBloodData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because upload is converted inline and no other field needs a TypeConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
