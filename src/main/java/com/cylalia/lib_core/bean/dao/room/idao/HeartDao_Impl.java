/*
 * Maps HeartData objects to and from rows of the SQLite table heartTable through Room. The
 * constructor builds three entity adapters (insert-or-replace, delete by id, update by id) and one
 * shared statement that empties the table, all bound to the one RoomDatabase held in __db. Write
 * methods run these adapters inside a database transaction, committing only if every row succeeds.
 * Read methods bind their arguments into a pooled RoomSQLiteQuery, run it through DBUtil, and
 * rebuild one HeartData per cursor row, locating columns by name. Each DAO method first calls
 * assertNotSuspendingTransaction before it touches the database.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.HeartData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class HeartDao_Impl implements HeartDao {
  /**
   * Database that every statement here runs against; its beginTransaction/endTransaction pair
   * brackets all writes.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for inserts; because its SQL is INSERT OR REPLACE, a row whose key conflicts with an
   * existing row replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<HeartData> __insertionAdapterOfHeartData;

  /**
   * Adapter that deletes one row per HeartData, matched only by the id column.
   */
  private final EntityDeletionOrUpdateAdapter<HeartData> __deletionAdapterOfHeartData;

  /**
   * Adapter that rewrites all eleven columns of the row matched by id; OR ABORT makes a constraint
   * violation abort that statement.
   */
  private final EntityDeletionOrUpdateAdapter<HeartData> __updateAdapterOfHeartData;

  /**
   * Shared compiled DELETE statement; acquire/release let deleteAll() reuse it instead of
   * recompiling on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter once from the supplied database, so the adapters must not be used with
   * any other database instance.
   */
  public HeartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeartData = new EntityInsertionAdapter<HeartData>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 11 follow the column list here, and bind below must fill them
        // in exactly this order.
        return "INSERT OR REPLACE INTO `heartTable` (`id`,`mid`,`detailTimestamp`,`macAddress`,`timestamp`,`dateTimes`,`avgHeart`,`maxHeart`,`minHeart`,`heartRate`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartData value) {
        // The id is a nullable Long, so null is bound as SQL NULL rather than unboxed, which would
        // throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Primitive int/long fields cannot be null and are bound straight as integers.
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getDetailTimestamp());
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
        stmt.bindLong(7, value.getAvgHeart());
        stmt.bindLong(8, value.getMaxHeart());
        stmt.bindLong(9, value.getMinHeart());
        stmt.bindLong(10, value.getHeartRate());
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0, matching the
        // nonzero test used when rows are read back.
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__deletionAdapterOfHeartData = new EntityDeletionOrUpdateAdapter<HeartData>(__db) {
      @Override
      public String createQuery() {
        // In SQL, `id = NULL` is never true, so deleting a HeartData whose id is null removes no
        // row.
        return "DELETE FROM `heartTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfHeartData = new EntityDeletionOrUpdateAdapter<HeartData>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: positions 1 to 11 are the new column values and position 12 is the
        // id in the WHERE clause.
        return "UPDATE OR ABORT `heartTable` SET `id` = ?,`mid` = ?,`detailTimestamp` = ?,`macAddress` = ?,`timestamp` = ?,`dateTimes` = ?,`avgHeart` = ?,`maxHeart` = ?,`minHeart` = ?,`heartRate` = ?,`upload` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getDetailTimestamp());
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
        stmt.bindLong(7, value.getAvgHeart());
        stmt.bindLong(8, value.getMaxHeart());
        stmt.bindLong(9, value.getMinHeart());
        stmt.bindLong(10, value.getHeartRate());
        final int _tmp;
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Slot 12 repeats the object's own id as the row key, so a row is updated only if its id
        // already exists; a null id matches nothing and nothing is inserted.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so running this removes every row in heartTable.
        final String _query = "DELETE FROM heartTable";
        return _query;
      }
    };
  }

  @Override
  public void delete(final HeartData... month) {
    // Deletes each given object inside one transaction; if any delete throws, endTransaction runs
    // without setTransactionSuccessful and the whole batch is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds each array element to the DELETE statement and executes it once per
      // element; an empty array executes nothing and commits an empty transaction.
      __deletionAdapterOfHeartData.handleMultiple(month);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<HeartData> month) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHeartData.handleMultiple(month);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HeartData> getAll() {
    // No WHERE or ORDER BY, so every row is returned in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM heartTable";
    // Borrows a pooled query object declaring zero arguments; it must be returned with release(),
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory and null passes no cancellation signal,
    // so the live cursor is read directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent from the result, so a table missing any of the
      // eleven columns fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
      final int _cursorIndexOfMinHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // getCount gives the number of rows up front, used as the list's starting capacity so it
      // need not grow while filling.
      final List<HeartData> _result = new ArrayList<HeartData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartData _item;
        final Long _tmpId;
        // A NULL id column becomes a null Long; otherwise its integer value is boxed.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpDetailTimestamp;
        _tmpDetailTimestamp = _cursor.getLong(_cursorIndexOfDetailTimestamp);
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
        final int _tmpMaxHeart;
        _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
        final int _tmpMinHeart;
        _tmpMinHeart = _cursor.getInt(_cursorIndexOfMinHeart);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any nonzero stored value reads as true, e.g. 1 gives true and 0 gives false.
        _tmpUpload = _tmp != 0;
        // Arguments are passed positionally, so their order must match HeartData's eleven-argument
        // constructor exactly.
        _item = new HeartData(_tmpId,_tmpMid,_tmpDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpMaxHeart,_tmpMinHeart,_tmpHeartRate,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final HeartData... month) {
    // Inserts every given object in a single transaction, so either all rows are written or, on an
    // exception, none are.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter executes its INSERT OR REPLACE once per element; for example, inserting two
      // objects that both carry id 5 leaves one row holding the second object's values.
      __insertionAdapterOfHeartData.insert(month);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<HeartData> month) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHeartData.insert(month);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HeartData> query(final long timestamp, final int mid) {
    // Matches rows whose timestamp equals the argument exactly and whose mid equals the given
    // value; both conditions must hold.
    final String _sql = "SELECT * FROM heartTable WHERE timestamp = ? AND mid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments bind in placeholder order: query(1000L, 3) binds 1000 to the timestamp slot and 3
    // to the mid slot.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
      final int _cursorIndexOfMinHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<HeartData> _result = new ArrayList<HeartData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpDetailTimestamp;
        _tmpDetailTimestamp = _cursor.getLong(_cursorIndexOfDetailTimestamp);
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
        final int _tmpMaxHeart;
        _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
        final int _tmpMinHeart;
        _tmpMinHeart = _cursor.getInt(_cursorIndexOfMinHeart);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new HeartData(_tmpId,_tmpMid,_tmpDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpMaxHeart,_tmpMinHeart,_tmpHeartRate,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HeartData> queryStartTime(final long timestamp, final int mid) {
    // Unlike query(long, int), the timestamp test is >=, so this returns every row for the mid
    // from that timestamp onward with no upper bound.
    final String _sql = "SELECT * FROM heartTable WHERE timestamp >= ? AND mid = ?";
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
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
      final int _cursorIndexOfMinHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<HeartData> _result = new ArrayList<HeartData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpDetailTimestamp;
        _tmpDetailTimestamp = _cursor.getLong(_cursorIndexOfDetailTimestamp);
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
        final int _tmpMaxHeart;
        _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
        final int _tmpMinHeart;
        _tmpMinHeart = _cursor.getInt(_cursorIndexOfMinHeart);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new HeartData(_tmpId,_tmpMid,_tmpDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpMaxHeart,_tmpMinHeart,_tmpHeartRate,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final HeartData... month) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfHeartData.handleMultiple(month);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after
    // endTransaction, so it is not reused while still executing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, but the count is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HeartData> getAll(final int mid) {
    // Returns every row whose mid equals the argument, in no guaranteed order.
    final String _sql = "SELECT * FROM heartTable WHERE mid = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
      final int _cursorIndexOfMinHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<HeartData> _result = new ArrayList<HeartData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpDetailTimestamp;
        _tmpDetailTimestamp = _cursor.getLong(_cursorIndexOfDetailTimestamp);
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
        final int _tmpMaxHeart;
        _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
        final int _tmpMinHeart;
        _tmpMinHeart = _cursor.getInt(_cursorIndexOfMinHeart);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new HeartData(_tmpId,_tmpMid,_tmpDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpMaxHeart,_tmpMinHeart,_tmpHeartRate,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HeartData> query(final long start, final long end, final int mid) {
    // BETWEEN includes both ends: query(100, 200, 7) returns rows with mid 7 and timestamp from
    // 100 to 200 inclusive, while start greater than end matches no rows.
    final String _sql = "SELECT * FROM heartTable WHERE mid = ? AND timestamp BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bind order follows the placeholders in the SQL, so mid goes into slot 1 even though it is
    // the method's last parameter.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
      final int _cursorIndexOfMinHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<HeartData> _result = new ArrayList<HeartData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpDetailTimestamp;
        _tmpDetailTimestamp = _cursor.getLong(_cursorIndexOfDetailTimestamp);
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
        final int _tmpMaxHeart;
        _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
        final int _tmpMinHeart;
        _tmpMinHeart = _cursor.getInt(_cursorIndexOfMinHeart);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new HeartData(_tmpId,_tmpMid,_tmpDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpMaxHeart,_tmpMinHeart,_tmpHeartRate,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HeartData> query(final boolean upload, final int max) {
    // heartRate must be strictly greater than max: query(false, 100) returns rows with upload
    // stored as 0 and heartRate of 101 or more.
    final String _sql = "SELECT * FROM heartTable WHERE upload = ? AND heartRate > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The boolean argument is turned into 1 or 0 so it compares equal to how upload is stored by
    // the adapters.
    _tmp = upload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "detailTimestamp");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfAvgHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeart");
      final int _cursorIndexOfMaxHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeart");
      final int _cursorIndexOfMinHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "minHeart");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heartRate");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final List<HeartData> _result = new ArrayList<HeartData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpDetailTimestamp;
        _tmpDetailTimestamp = _cursor.getLong(_cursorIndexOfDetailTimestamp);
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
        final int _tmpMaxHeart;
        _tmpMaxHeart = _cursor.getInt(_cursorIndexOfMaxHeart);
        final int _tmpMinHeart;
        _tmpMinHeart = _cursor.getInt(_cursorIndexOfMinHeart);
        final int _tmpHeartRate;
        _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        final boolean _tmpUpload;
        // Named _tmp_1 because _tmp is already declared in this method for the bound upload
        // argument.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp_1 != 0;
        _item = new HeartData(_tmpId,_tmpMid,_tmpDetailTimestamp,_tmpMacAddress,_tmpTimestamp,_tmpDateTimes,_tmpAvgHeart,_tmpMaxHeart,_tmpMinHeart,_tmpHeartRate,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a long, int, string or 1/0
   * integer, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
