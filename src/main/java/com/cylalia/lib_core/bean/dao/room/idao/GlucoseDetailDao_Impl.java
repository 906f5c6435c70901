/*
 * Turns GlucoseDetailData objects into rows of glucoseDetailTable and back. The constructor builds
 * one reusable insertion adapter whose SQL column list and bind positions must agree. insertAll
 * hands the whole list to that adapter inside a single transaction. query binds the key, walks the
 * cursor and rebuilds each object from the same seven columns, mapping SQL NULL to Java null and
 * 0/1 to the upload flag. Both methods share only the RoomDatabase passed in, and both run
 * synchronously on the calling thread.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.GlucoseDetailData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for glucoseDetailTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GlucoseDetailDao_Impl implements GlucoseDetailDao {
  // Every statement runs against this database; the adapter below is bound to the same instance.
  private final RoomDatabase __db;

  // Built once and reused by every insertAll call; it calls bind once per element before executing
  // the INSERT.
  private final EntityInsertionAdapter<GlucoseDetailData> __insertionAdapterOfGlucoseDetailData;

  public GlucoseDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlucoseDetailData = new EntityInsertionAdapter<GlucoseDetailData>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders are filled by position in bind below, so adding or reordering a
        // column here means changing bind to match.
        return "INSERT OR REPLACE INTO `glucoseDetailTable` (`id`,`glucoseDetailTimestamp`,`timestamp`,`dateTimes`,`macAddress`,`glucose`,`upload`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GlucoseDetailData value) {
        // getId returns a boxed Long, so a null id is bound as SQL NULL rather than unboxed into
        // bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getGlucoseDetailTimestamp());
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
        stmt.bindLong(6, value.getGlucose());
        final int _tmp;
        // The flag is stored as an integer: true becomes 1 and false becomes 0.
        _tmp = value.isUpload() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
  }

  @Override
  public List<GlucoseDetailData> query(final long glucoseDetailTimestamp) {
    final String _sql = "SELECT * FROM glucoseDetailTable WHERE glucoseDetailTimestamp = ?";
    // Takes a pooled statement with one argument slot, and the key is bound as a parameter rather
    // than concatenated into the SQL; the statement must be released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, glucoseDetailTimestamp);
    // Room's check that this blocking read is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGlucoseDetailTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "glucoseDetailTimestamp");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDateTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTimes");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfGlucose = CursorUtil.getColumnIndexOrThrow(_cursor, "glucose");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      // Sized to the row count; when nothing matches, the caller gets an empty list, never null.
      final List<GlucoseDetailData> _result = new ArrayList<GlucoseDetailData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GlucoseDetailData _item;
        final Long _tmpId;
        // isNull is checked first because getLong and getString cannot signal a missing value.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpGlucoseDetailTimestamp;
        _tmpGlucoseDetailTimestamp = _cursor.getLong(_cursorIndexOfGlucoseDetailTimestamp);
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
        final int _tmpGlucose;
        _tmpGlucose = _cursor.getInt(_cursorIndexOfGlucose);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any nonzero value reads as true, so a stored 2 comes back as uploaded.
        _tmpUpload = _tmp != 0;
        _item = new GlucoseDetailData(_tmpId,_tmpGlucoseDetailTimestamp,_tmpTimestamp,_tmpDateTimes,_tmpMacAddress,_tmpGlucose,_tmpUpload);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on return and on exception alike, so neither the cursor nor the pooled statement is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<GlucoseDetailData> list) {
    __db.assertNotSuspendingTransaction();
    // All rows of one call commit together: if row 30 of 50 fails, none of the 50 stay stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGlucoseDetailData.insert(list);
      // Skipped when insert throws, which is what makes endTransaction roll back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if it was marked successful.
      __db.endTransaction();
    }
  }

  // Empty because every column maps to a long, int, String or boolean without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
