/*
 * Stores and reads StepData rows in the SQLite table stepTable through Room's RoomDatabase. The
 * constructor builds five reusable SQL helpers once: insert, delete-by-id and update adapters for
 * whole objects, and two shared DELETE statements. Each write method wraps its work in a
 * transaction that begins, is marked successful only after the statement runs, and always ends in
 * a finally block, so a failure rolls back the whole call. Each read method binds its arguments to
 * a pooled RoomSQLiteQuery, runs it through DBUtil.query, and turns every cursor row into a new
 * StepData by looking up columns by name. The eleven columns appear in the same fixed order in the
 * INSERT text, the UPDATE text, the bind indices and the StepData constructor call, so all four
 * must change together.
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

import com.cylalia.lib_core.bean.dao.StepData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements StepDao against one database handle; every statement object below is created in the
 * constructor and reused by every later call, so the class holds no per-call state of its own.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StepDao_Impl implements StepDao {
  // Database that compiles every statement and owns the transactions that wrap each write.
  private final RoomDatabase __db;

  // Writes whole StepData objects with INSERT OR REPLACE, so a row that clashes with an existing
  // one on a unique constraint replaces it instead of failing the insert.
  private final EntityInsertionAdapter<StepData> __insertionAdapterOfStepData;

  // Deletes whole StepData objects, matching on id alone; the other fields of the passed object
  // play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<StepData> __deletionAdapterOfStepData;

  // Rewrites every column of the row whose id matches the passed object, using UPDATE OR ABORT.
  private final EntityDeletionOrUpdateAdapter<StepData> __updateAdapterOfStepData;

  // Compiled once and handed out through acquire and release; used only by delete(timestamp, mid,
  // macAddress).
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Same acquire and release pattern, used only by the no-argument deleteAll().
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Needs the open database up front because each adapter and shared statement is tied to it for
  // its whole life.
  public StepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepData = new EntityInsertionAdapter<StepData>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 11 follow the column list in order, and bind() below must fill them in
        // that same order; adding a column means changing both the text and the indices.
        return "INSERT OR REPLACE INTO `stepTable` (`id`,`timestamp`,`dateTimes`,`mid`,`macAddress`,`totalStep`,`totalCalorie`,`totalDistance`,`stepDetailTimestamp`,`deviceType`,`upload`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepData value) {
        // id, dateTimes and macAddress are nullable objects, so each is checked and bound as SQL
        // NULL when missing; the primitive fields below are bound directly and can never be NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getTimestamp());
        if (value.getDateTimes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateTimes());
        }
        stmt.bindLong(4, value.getMid());
        if (value.getMacAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMacAddress());
        }
        stmt.bindLong(6, value.getTotalStep());
        // Calorie and distance are bound as floating-point REAL values, while steps, timestamps,
        // mid and device type are bound as integers.
        stmt.bindDouble(7, value.getTotalCalorie());
        stmt.bindDouble(8, value.getTotalDistance());
        stmt.bindLong(9, value.getStepDetailTimestamp());
        stmt.bindLong(10, value.getDeviceType());
        // SQLite has no boolean type, so upload is stored as the integer 1 for true and 0 for
        // false; the read methods turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__deletionAdapterOfStepData = new EntityDeletionOrUpdateAdapter<StepData>(__db) {
      @Override
      public String createQuery() {
        // With a null id the parameter is bound as NULL, and in SQL "id = NULL" is never true, so
        // such an object deletes no row and raises no error.
        return "DELETE FROM `stepTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfStepData = new EntityDeletionOrUpdateAdapter<StepData>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: the first eleven set every column, and the twelfth is the id in the
        // WHERE clause. ABORT means a constraint violation throws, and because update() runs
        // inside a transaction that then never gets marked successful, every row already updated
        // in that call is rolled back.
        return "UPDATE OR ABORT `stepTable` SET `id` = ?,`timestamp` = ?,`dateTimes` = ?,`mid` = ?,`macAddress` = ?,`totalStep` = ?,`totalCalorie` = ?,`totalDistance` = ?,`stepDetailTimestamp` = ?,`deviceType` = ?,`upload` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Parameters 2 to 11 use exactly the same conversions as the insert adapter, including 1
        // or 0 for upload, so a row written by either path reads back the same.
        stmt.bindLong(2, value.getTimestamp());
        if (value.getDateTimes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDateTimes());
        }
        stmt.bindLong(4, value.getMid());
        if (value.getMacAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMacAddress());
        }
        stmt.bindLong(6, value.getTotalStep());
        stmt.bindDouble(7, value.getTotalCalorie());
        stmt.bindDouble(8, value.getTotalDistance());
        stmt.bindLong(9, value.getStepDetailTimestamp());
        stmt.bindLong(10, value.getDeviceType());
        final int _tmp;
        _tmp = value.getUpload() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        // Parameter 12 takes the same id as parameter 1, so an update never moves a row to a
        // different id; a null id matches no row and the update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
    // A shared statement is compiled once and lent out by acquire(); each caller must hand it back
    // with release() so the next call can reuse it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders for timestamp, mid and macAddress, compared with "=", so a row is
        // removed only when all three match exactly.
        final String _query = "DELETE FROM stepTable WHERE timestamp = ?  AND mid = ? AND macAddress = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes every row in stepTable.
        final String _query = "DELETE FROM stepTable";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps straight to a Java primitive, Long or String,
  // so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final StepData... p) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs the INSERT once for each element; an empty array runs nothing
      // and commits an empty transaction.
      __insertionAdapterOfStepData.insert(p);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<StepData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StepData... p) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStepData.handleMultiple(p);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StepData... p) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStepData.handleMultiple(p);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<StepData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStepData.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long timestamp, final int mid, final String macAddress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Parameters are bound by position in the SQL text, so the order here must follow the WHERE
    // clause: timestamp first, then mid, then macAddress.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, mid);
    _argIndex = 3;
    // A null macAddress is bound as NULL, and "macAddress = NULL" is never true in SQL, so that
    // call deletes no rows at all.
    if (macAddress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, macAddress);
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but ignored, so the caller
      // cannot tell zero matches from many.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in the finally block so that the shared statement is returned to its pool
      // even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<StepData> getAll() {
    final String _sql = "SELECT * FROM stepTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order that
      // SELECT * returns does not matter; a column missing from the table makes
      // getColumnIndexOrThrow throw instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStep");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalorie");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfStepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetailTimestamp");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // The list is sized to the cursor's row count up front; an empty table yields an empty list,
      // never null.
      final List<StepData> _result = new ArrayList<StepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepData _item;
        final Long _tmpId;
        // Nullable columns are checked with isNull before reading, so a NULL in the database
        // becomes a Java null in StepData rather than a default number or string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpTotalStep;
        _tmpTotalStep = _cursor.getInt(_cursorIndexOfTotalStep);
        final double _tmpTotalCalorie;
        _tmpTotalCalorie = _cursor.getDouble(_cursorIndexOfTotalCalorie);
        final double _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
        final long _tmpStepDetailTimestamp;
        _tmpStepDetailTimestamp = _cursor.getLong(_cursorIndexOfStepDetailTimestamp);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final boolean _tmpUpload;
        final int _tmp;
        // upload is read as an int and any nonzero value counts as true: a stored 1 gives true, a
        // stored 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        // Arguments go in the StepData constructor's parameter order, which matches the column
        // order used for binding; reordering that constructor would silently swap fields of the
        // same type.
        _item = new StepData(_tmpId,_tmpTimestamp,_tmpDateTimes,_tmpMid,_tmpMacAddress,_tmpTotalStep,_tmpTotalCalorie,_tmpTotalDistance,_tmpStepDetailTimestamp,_tmpDeviceType,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so an exception while
      // mapping a row still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StepData> query(final long timestamp, final int mid) {
    final String _sql = "SELECT * FROM stepTable WHERE timestamp = ? AND mid = ?";
    // The 2 passed to acquire is the number of placeholders, and the pool uses it to hand back a
    // query object with enough binding slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    // Arguments are already bound at this point; the check only guards against being called inside
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStep");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalorie");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfStepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetailTimestamp");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Row mapping from here on is the same as in getAll(): names to positions once, then one
      // StepData per row.
      final List<StepData> _result = new ArrayList<StepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpTotalStep;
        _tmpTotalStep = _cursor.getInt(_cursorIndexOfTotalStep);
        final double _tmpTotalCalorie;
        _tmpTotalCalorie = _cursor.getDouble(_cursorIndexOfTotalCalorie);
        final double _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
        final long _tmpStepDetailTimestamp;
        _tmpStepDetailTimestamp = _cursor.getLong(_cursorIndexOfStepDetailTimestamp);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new StepData(_tmpId,_tmpTimestamp,_tmpDateTimes,_tmpMid,_tmpMacAddress,_tmpTotalStep,_tmpTotalCalorie,_tmpTotalDistance,_tmpStepDetailTimestamp,_tmpDeviceType,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StepData> query(final long timestamp, final int mid, final String macAddress) {
    final String _sql = "SELECT * FROM stepTable WHERE timestamp = ? AND mid = ? AND macAddress = ?";
    // Three placeholders for timestamp, mid and macAddress, bound below in that same order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    // A null macAddress is bound as NULL, which "macAddress = ?" never matches, so that call
    // always returns an empty list.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStep");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalorie");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfStepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetailTimestamp");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Every row that comes back carries the exact timestamp, mid and macAddress that were asked
      // for; only the other columns differ.
      final List<StepData> _result = new ArrayList<StepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpTotalStep;
        _tmpTotalStep = _cursor.getInt(_cursorIndexOfTotalStep);
        final double _tmpTotalCalorie;
        _tmpTotalCalorie = _cursor.getDouble(_cursorIndexOfTotalCalorie);
        final double _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
        final long _tmpStepDetailTimestamp;
        _tmpStepDetailTimestamp = _cursor.getLong(_cursorIndexOfStepDetailTimestamp);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new StepData(_tmpId,_tmpTimestamp,_tmpDateTimes,_tmpMid,_tmpMacAddress,_tmpTotalStep,_tmpTotalCalorie,_tmpTotalDistance,_tmpStepDetailTimestamp,_tmpDeviceType,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds one mid and macAddress's rows whose timestamp lies in a range. BETWEEN includes both
  // ends: with start 100 and end 200, rows at 100, 150 and 200 match. If start is greater than
  // end, no row matches.
  @Override
  public List<StepData> query(final long startTimestamp, final long endTimestamp, final int mid,
      final String macAddress) {
    final String _sql = "SELECT * FROM stepTable WHERE mid = ? AND timestamp BETWEEN ? AND ? AND macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // mid is bound to parameter 1 even though it is the third method argument, because binding
    // follows the order of the placeholders in the SQL, not the order of the Java parameters.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimestamp);
    _argIndex = 4;
    // As in the other macAddress filters, null binds NULL and no row can match it.
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStep");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalorie");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfStepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetailTimestamp");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Rows come back in whatever order SQLite returns them, because the query has no ORDER BY
      // clause.
      final List<StepData> _result = new ArrayList<StepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpTotalStep;
        _tmpTotalStep = _cursor.getInt(_cursorIndexOfTotalStep);
        final double _tmpTotalCalorie;
        _tmpTotalCalorie = _cursor.getDouble(_cursorIndexOfTotalCalorie);
        final double _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
        final long _tmpStepDetailTimestamp;
        _tmpStepDetailTimestamp = _cursor.getLong(_cursorIndexOfStepDetailTimestamp);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new StepData(_tmpId,_tmpTimestamp,_tmpDateTimes,_tmpMid,_tmpMacAddress,_tmpTotalStep,_tmpTotalCalorie,_tmpTotalDistance,_tmpStepDetailTimestamp,_tmpDeviceType,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StepData> query(final long startTimestamp, final long endTimestamp, final int mid) {
    final String _sql = "SELECT * FROM stepTable WHERE mid = ? AND timestamp BETWEEN ? AND ? ";
    // Three placeholders: mid, then the start and end of the range.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTimestamp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStep");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalorie");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfStepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetailTimestamp");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // An empty range or an unknown mid simply produces an empty list.
      final List<StepData> _result = new ArrayList<StepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpTotalStep;
        _tmpTotalStep = _cursor.getInt(_cursorIndexOfTotalStep);
        final double _tmpTotalCalorie;
        _tmpTotalCalorie = _cursor.getDouble(_cursorIndexOfTotalCalorie);
        final double _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
        final long _tmpStepDetailTimestamp;
        _tmpStepDetailTimestamp = _cursor.getLong(_cursorIndexOfStepDetailTimestamp);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _item = new StepData(_tmpId,_tmpTimestamp,_tmpDateTimes,_tmpMid,_tmpMacAddress,_tmpTotalStep,_tmpTotalCalorie,_tmpTotalDistance,_tmpStepDetailTimestamp,_tmpDeviceType,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StepData> query(final boolean upload, final int totalStep) {
    final String _sql = "SELECT * FROM stepTable WHERE upload = ? AND totalStep > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The flag is turned into 1 or 0 so it compares equal to the integer that the insert and
    // update adapters store.
    _tmp = upload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, totalStep);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfTotalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStep");
      final int _cursorIndexOfTotalCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCalorie");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfStepDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetailTimestamp");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Row mapping matches getAll(); only the WHERE clause and its two parameters differ.
      final List<StepData> _result = new ArrayList<StepData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final int _tmpTotalStep;
        _tmpTotalStep = _cursor.getInt(_cursorIndexOfTotalStep);
        final double _tmpTotalCalorie;
        _tmpTotalCalorie = _cursor.getDouble(_cursorIndexOfTotalCalorie);
        final double _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
        final long _tmpStepDetailTimestamp;
        _tmpStepDetailTimestamp = _cursor.getLong(_cursorIndexOfStepDetailTimestamp);
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final boolean _tmpUpload;
        // This local is called _tmp_1 because _tmp is already taken in this method by the bound
        // upload argument.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp_1 != 0;
        _item = new StepData(_tmpId,_tmpTimestamp,_tmpDateTimes,_tmpMid,_tmpMacAddress,_tmpTotalStep,_tmpTotalCalorie,_tmpTotalDistance,_tmpStepDetailTimestamp,_tmpDeviceType,_tmpUpload);
        _result.add(_item);
      }
      // The caller gets a new list on every call; changing it does not touch the database.
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned only after the cursor is closed, so it is not reused while
      // its results are still being read.
      _statement.release();
    }
  }
}
