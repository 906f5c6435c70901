/*
 * Implements WeightPlanDao against a RoomDatabase. The constructor prepares an upsert, an update
 * keyed by id and a delete-all statement, and the write methods each run one of them inside a
 * transaction. getAll borrows a pooled query and converts each row of one mid into a WeightPlan.
 * The insert and update binders fill the same fourteen columns in the same order. A column added
 * to the table must therefore be added to both binders, both createQuery strings and the getAll
 * mapping together.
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

import com.cylalia.lib_core.bean.dao.WeightPlan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for weightPlanTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WeightPlanDao_Impl implements WeightPlanDao {
  private final RoomDatabase __db;

  // Binds by position: the fourteen columns of createQuery and the bind calls below must stay in
  // one order.
  private final EntityInsertionAdapter<WeightPlan> __insertionAdapterOfWeightPlan;

  private final EntityDeletionOrUpdateAdapter<WeightPlan> __updateAdapterOfWeightPlan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WeightPlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeightPlan = new EntityInsertionAdapter<WeightPlan>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a plan whose key clashes with a stored row replaces that row, so insert also
        // overwrites.
        return "INSERT OR REPLACE INTO `weightPlanTable` (`id`,`sId`,`mid`,`startTime`,`endTime`,`actualEndTime`,`weight`,`targetWeight`,`finalWeight`,`planTime`,`consumeCal`,`intakeCal`,`recommendedExercise`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeightPlan value) {
        // A null Long id is bound as NULL rather than unboxed, which would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getSId());
        stmt.bindLong(3, value.getMid());
        stmt.bindLong(4, value.getStartTime());
        stmt.bindLong(5, value.getEndTime());
        stmt.bindLong(6, value.getActualEndTime());
        // The three weights are floats widened to double; getAll narrows them back with getFloat.
        stmt.bindDouble(7, value.getWeight());
        stmt.bindDouble(8, value.getTargetWeight());
        stmt.bindDouble(9, value.getFinalWeight());
        // planTime, consumeCal, intakeCal and status are ints bound as longs and read back with
        // getInt, so they always fit.
        stmt.bindLong(10, value.getPlanTime());
        stmt.bindLong(11, value.getConsumeCal());
        stmt.bindLong(12, value.getIntakeCal());
        // Besides id, recommendedExercise is the only column that may hold NULL on write.
        if (value.getRecommendedExercise() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRecommendedExercise());
        }
        stmt.bindLong(14, value.getStatus());
      }
    };
    // Runs an UPDATE once per plan through handleMultiple, matching rows by id.
    this.__updateAdapterOfWeightPlan = new EntityDeletionOrUpdateAdapter<WeightPlan>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint clash throws and aborts this statement, so update() skips
        // setTransactionSuccessful and its whole call rolls back. id is set to the same value it
        // is matched by.
        return "UPDATE OR ABORT `weightPlanTable` SET `id` = ?,`sId` = ?,`mid` = ?,`startTime` = ?,`endTime` = ?,`actualEndTime` = ?,`weight` = ?,`targetWeight` = ?,`finalWeight` = ?,`planTime` = ?,`consumeCal` = ?,`intakeCal` = ?,`recommendedExercise` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WeightPlan value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getSId());
        stmt.bindLong(3, value.getMid());
        stmt.bindLong(4, value.getStartTime());
        stmt.bindLong(5, value.getEndTime());
        stmt.bindLong(6, value.getActualEndTime());
        stmt.bindDouble(7, value.getWeight());
        stmt.bindDouble(8, value.getTargetWeight());
        stmt.bindDouble(9, value.getFinalWeight());
        stmt.bindLong(10, value.getPlanTime());
        stmt.bindLong(11, value.getConsumeCal());
        stmt.bindLong(12, value.getIntakeCal());
        if (value.getRecommendedExercise() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRecommendedExercise());
        }
        stmt.bindLong(14, value.getStatus());
        // Slot 15 is the id of the WHERE clause. Example: a plan with id 7 binds 7 into slots 1
        // and 15 and rewrites row 7 in place. A plan with a null id binds NULL, matches no row and
        // changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM weightPlanTable";
        return _query;
      }
    };
  }

  @Override
  public List<WeightPlan> getAll(final int mid) {
    // One mid's plans, earliest startTime first; ties come back in no set order.
    final String _sql = "SELECT * FROM weightPlanTable WHERE mid = ? ORDER BY startTime";
    // Borrowed from Room's query pool with one argument slot and returned in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not by position in SELECT *; a missing one throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSId = CursorUtil.getColumnIndexOrThrow(_cursor, "sId");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfActualEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "actualEndTime");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfTargetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetWeight");
      final int _cursorIndexOfFinalWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "finalWeight");
      final int _cursorIndexOfPlanTime = CursorUtil.getColumnIndexOrThrow(_cursor, "planTime");
      final int _cursorIndexOfConsumeCal = CursorUtil.getColumnIndexOrThrow(_cursor, "consumeCal");
      final int _cursorIndexOfIntakeCal = CursorUtil.getColumnIndexOrThrow(_cursor, "intakeCal");
      final int _cursorIndexOfRecommendedExercise = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendedExercise");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Presized to the row count; no matching rows gives an empty list, never null.
      final List<WeightPlan> _result = new ArrayList<WeightPlan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeightPlan _item;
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
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final long _tmpActualEndTime;
        _tmpActualEndTime = _cursor.getLong(_cursorIndexOfActualEndTime);
        final float _tmpWeight;
        _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        final float _tmpTargetWeight;
        _tmpTargetWeight = _cursor.getFloat(_cursorIndexOfTargetWeight);
        final float _tmpFinalWeight;
        _tmpFinalWeight = _cursor.getFloat(_cursorIndexOfFinalWeight);
        final int _tmpPlanTime;
        _tmpPlanTime = _cursor.getInt(_cursorIndexOfPlanTime);
        final int _tmpConsumeCal;
        _tmpConsumeCal = _cursor.getInt(_cursorIndexOfConsumeCal);
        final int _tmpIntakeCal;
        _tmpIntakeCal = _cursor.getInt(_cursorIndexOfIntakeCal);
        final String _tmpRecommendedExercise;
        if (_cursor.isNull(_cursorIndexOfRecommendedExercise)) {
          _tmpRecommendedExercise = null;
        } else {
          _tmpRecommendedExercise = _cursor.getString(_cursorIndexOfRecommendedExercise);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // Arguments follow the column order of the INSERT list; swapping two of the same type
        // still compiles but puts values in the wrong fields.
        _item = new WeightPlan(_tmpId,_tmpSId,_tmpMid,_tmpStartTime,_tmpEndTime,_tmpActualEndTime,_tmpWeight,_tmpTargetWeight,_tmpFinalWeight,_tmpPlanTime,_tmpConsumeCal,_tmpIntakeCal,_tmpRecommendedExercise,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final WeightPlan... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for all plans: a throw on any item leaves the transaction unmarked, and
      // endTransaction rolls back every row of this call.
      __insertionAdapterOfWeightPlan.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final WeightPlan... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Adds up the rows changed per plan and drops the total; a plan with no matching row is
      // skipped silently, not reported.
      __updateAdapterOfWeightPlan.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is freed even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes the plans of every mid.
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
