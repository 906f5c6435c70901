/*
 * Carries out the song queries against one RoomDatabase. The constructor builds two statement
 * adapters on that database. One turns a MusicData into the eight bound parameters of an upsert,
 * and the other binds only the id for a delete. The write methods hand their varargs to an adapter
 * inside a transaction. getAll runs its SQL through a pooled statement, walks the cursor column by
 * column and rebuilds each MusicData through its eight-argument constructor, reading booleans back
 * from integer columns.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.MusicData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for musicTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicDao_Impl implements MusicDao {
  // The database that every statement and transaction here runs against; both adapters are built
  // on this same instance.
  private final RoomDatabase __db;

  // Holds the upsert statement and the mapping from a MusicData to its parameters; insert reuses
  // it for every entity it is given.
  private final EntityInsertionAdapter<MusicData> __insertionAdapterOfMusicData;

  // Binds only the id, so two MusicData objects with the same id delete the same row, whatever
  // their other fields hold.
  private final EntityDeletionOrUpdateAdapter<MusicData> __deletionAdapterOfMusicData;

  public MusicDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMusicData = new EntityInsertionAdapter<MusicData>(__db) {
      @Override
      public String createQuery() {
        // Parameter positions 1 to 8 follow this column order. bind below must number its values
        // the same way, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `musicTable` (`id`,`name`,`singer`,`path`,`duration`,`size`,`downFlag`,`syncFlag`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicData value) {
        // Unboxing a null id into bindLong would throw NullPointerException, so a null id is bound
        // as SQL NULL instead; the same check covers the three nullable strings.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSinger() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSinger());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        // Duration and size are primitives, so they are always bound as integers and never as
        // NULL.
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getSize());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false.
        _tmp = value.isDownFlag() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSyncFlag() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__deletionAdapterOfMusicData = new EntityDeletionOrUpdateAdapter<MusicData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `musicTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MusicData value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public List<MusicData> getAll() {
    final String _sql = "SELECT * FROM musicTable";
    // Takes a statement with zero arguments from Room's shared pool; it must go back through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws when this thread is inside a suspending transaction, where a blocking read like this
    // one is not allowed.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the read runs to completion once it starts.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. If a column is missing, this throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDownFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "downFlag");
      final int _cursorIndexOfSyncFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "syncFlag");
      // The list is sized from the row count; an empty table gives an empty list, never null.
      final List<MusicData> _result = new ArrayList<MusicData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MusicData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpSinger;
        if (_cursor.isNull(_cursorIndexOfSinger)) {
          _tmpSinger = null;
        } else {
          _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final boolean _tmpDownFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownFlag);
        // Any nonzero value reads as true, so a stored 2 comes back as true.
        _tmpDownFlag = _tmp != 0;
        final boolean _tmpSyncFlag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSyncFlag);
        _tmpSyncFlag = _tmp_1 != 0;
        // The arguments must follow the MusicData constructor's order exactly. Swapping two
        // strings, such as name and singer, would still compile but would silently mix them up.
        _item = new MusicData(_tmpId,_tmpName,_tmpSinger,_tmpPath,_tmpDuration,_tmpSize,_tmpDownFlag,_tmpSyncFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes and then the statement goes back to the pool, on both the normal path
      // and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final MusicData... data) {
    __db.assertNotSuspendingTransaction();
    // All entities in one call commit together. If binding or executing any one of them throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the ones already written.
    __db.beginTransaction();
    try {
      // Runs the upsert once per element. An empty call writes nothing but still opens and ends a
      // transaction.
      __insertionAdapterOfMusicData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MusicData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per element. The affected-row count it returns is dropped, so
      // deleting a song that is not stored passes silently.
      __deletionAdapterOfMusicData.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Lists no type converters, because every column above is bound and read with the built-in
  // integer and string calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
