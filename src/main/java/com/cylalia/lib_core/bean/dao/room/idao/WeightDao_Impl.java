/*
 * Implements the weight DAO over one RoomDatabase. The constructor builds three reusable
 * statements: an upsert of all six columns, a delete by id and a delete of every row. Each write
 * method runs one of them, and getAll borrows a pooled query filtered by mid and maps each row
 * into a Weight. Every method first calls assertNotSuspendingTransaction, so a blocking call made
 * during a suspending Room transaction fails fast.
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

import com.cylalia.lib_core.bean.dao.Weight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for weightTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeightDao_Impl implements WeightDao {
  private final RoomDatabase __db;

  // Binds by position, so the column list in createQuery and the six bind calls must stay in the
  // same order.
  private final EntityInsertionAdapter<Weight> __insertionAdapterOfWeight;

  private final EntityDeletionOrUpdateAdapter<Weight> __deletionAdapterOfWeight;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WeightDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeight = new EntityInsertionAdapter<Weight>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row that clashes with a stored key is deleted and this one is written, so
        // insert also serves as update.
        return "INSERT OR REPLACE INTO `weightTable` (`id`,`sId`,`mid`,`timestamp`,`dateTimes`,`weight`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weight value) {
        // id is a boxed Long; binding NULL for it avoids the NullPointerException that unboxing
        // null into bindLong would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getSId());
        stmt.bindLong(3, value.getMid());
        stmt.bindLong(4, value.getTimestamp());
        if (value.getDateTimes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateTimes());
        }
        // The float weight widens to double here and getAll narrows it back with getFloat, so a
        // value such as 70.5f comes back unchanged.
        stmt.bindDouble(6, value.getWeight());
      }
    };
    this.__deletionAdapterOfWeight = new EntityDeletionOrUpdateAdapter<Weight>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `weightTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weight value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such a Weight deletes no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weightTable";
        return _query;
      }
    };
  }

  @Override
  public List<Weight> getAll(final int mid) {
    final String _sql = "SELECT * FROM weightTable WHERE mid = ? ORDER BY timestamp";
    // Taken from Room's shared query pool with one argument slot; release in the finally block
    // returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are found by name rather than assumed from SELECT *; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSId = CursorUtil.getColumnIndexOrThrow(_cursor, "sId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      // Presized to the row count; no matching rows gives an empty list, never null.
      final List<Weight> _result = new ArrayList<Weight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Weight _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpSId;
        _tmpSId = _cursor.getInt(_cursorIndexOfSId);
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final float _tmpWeight;
        _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        _item = new Weight(_tmpId,_tmpSId,_tmpMid,_tmpTimestamp,_tmpDateTimes,_tmpWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final Weight... data) {
    __db.assertNotSuspendingTransaction();
    // All items share one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeight.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Weight... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per item; the summed row count is dropped, and an empty array
      // executes nothing.
      __deletionAdapterOfWeight.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // slot is freed on success and failure alike.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Clears the rows of every mid, not only one user's.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
