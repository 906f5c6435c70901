/*
 * Implements SportExtraDao over a RoomDatabase, with one insert adapter built in the constructor.
 * query binds its four arguments in the order they appear in the SQL, not in the order of the
 * method parameters. It then copies each cursor row into a new SportExtraData. insert writes every
 * given object in one transaction that rolls back completely if any row fails. Both methods block
 * the caller and throw inside a suspending Room transaction.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.SportExtraData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for sportExtraTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SportExtraDao_Impl implements SportExtraDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SportExtraData> __insertionAdapterOfSportExtraData;

  public SportExtraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportExtraData = new EntityInsertionAdapter<SportExtraData>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders follow this column list, and bind must match it index for index;
        // a clash on a unique key replaces the old row.
        return "INSERT OR REPLACE INTO `sportExtraTable` (`id`,`mac`,`mid`,`sportTimes`,`dateTimes`,`stepNumber`,`heart`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportExtraData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac());
        }
        stmt.bindLong(3, value.getMid());
        stmt.bindLong(4, value.getSportTimes());
        if (value.getDateTimes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDateTimes());
        }
        stmt.bindLong(6, value.getStepNumber());
        stmt.bindLong(7, value.getHeart());
      }
    };
  }

  @Override
  public List<SportExtraData> query(final long start, final long end, final int mid, final String mac) {
    final String _sql = "SELECT * FROM sportExtraTable WHERE mid = ? AND mac = ? AND sportTimes BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // mid fills placeholder 1 even though it is the third parameter, so moving a clause in the SQL
    // means renumbering these indexes.
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    // A null mac binds NULL, and mac = NULL is never true, so the query then returns an empty
    // list.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    _argIndex = 3;
    // Both ends are inclusive: start 100 and end 200 match sportTimes of exactly 100 and 200.
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfSportTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimes");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfStepNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumber");
      final int _cursorIndexOfHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "heart");
      // No matching rows gives an empty list, never null.
      final List<SportExtraData> _result = new ArrayList<SportExtraData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SportExtraData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final long _tmpSportTimes;
        _tmpSportTimes = _cursor.getLong(_cursorIndexOfSportTimes);
        final String _tmpDateTimes;
        if (_cursor.isNull(_cursorIndexOfDateTimes)) {
          _tmpDateTimes = null;
        } else {
          _tmpDateTimes = _cursor.getString(_cursorIndexOfDateTimes);
        }
        final int _tmpStepNumber;
        _tmpStepNumber = _cursor.getInt(_cursorIndexOfStepNumber);
        final int _tmpHeart;
        _tmpHeart = _cursor.getInt(_cursorIndexOfHeart);
        _item = new SportExtraData(_tmpId,_tmpMac,_tmpMid,_tmpSportTimes,_tmpDateTimes,_tmpStepNumber,_tmpHeart);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and returns the statement to Room's pool even when a column lookup or row
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final SportExtraData... data) {
    __db.assertNotSuspendingTransaction();
    // Calling insert() with no arguments still opens and commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSportExtraData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No column needs a type converter, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
