/*
 * Implements the clock dial DAO over a RoomDatabase. The constructor builds two adapters once: one
 * writes whole ClockDialData rows with INSERT OR REPLACE, and the other deletes rows by id.
 * insertAll and deleteAll each run their list through one adapter inside a single transaction.
 * query binds two integers, reads the matching rows in id order and rebuilds each entity. Nullable
 * columns stay null, and the editable flag is stored as 0 or 1.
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

import com.cylalia.lib_core.bean.dao.ClockDialData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for clockDialTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ClockDialDao_Impl implements ClockDialDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ClockDialData> __insertionAdapterOfClockDialData;

  // Deletion looks only at each entity's id; all other fields of the passed entities are ignored.
  private final EntityDeletionOrUpdateAdapter<ClockDialData> __deletionAdapterOfClockDialData;

  public ClockDialDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClockDialData = new EntityInsertionAdapter<ClockDialData>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders are filled by bind in this exact order. A duplicate key makes
        // SQLite drop the old row and write this one.
        return "INSERT OR REPLACE INTO `clockDialTable` (`id`,`originId`,`number`,`devicePlan`,`name`,`appDisplayImage`,`upgradeFile`,`backgroundWidth`,`backgroundHeight`,`thumbnailWidth`,`thumbnailHeight`,`editable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClockDialData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // originId is a boxed value, so a missing one is stored as NULL rather than 0, and query
        // reads it back as Integer.
        if (value.getOriginId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOriginId());
        }
        stmt.bindLong(3, value.getNumber());
        stmt.bindLong(4, value.getDevicePlan());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getAppDisplayImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppDisplayImage());
        }
        if (value.getUpgradeFile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUpgradeFile());
        }
        stmt.bindLong(8, value.getBackgroundWidth());
        stmt.bindLong(9, value.getBackgroundHeight());
        stmt.bindLong(10, value.getThumbnailWidth());
        stmt.bindLong(11, value.getThumbnailHeight());
        final int _tmp;
        // Stored as 1 or 0; query turns any non-zero value back into true.
        _tmp = value.getEditable() ? 1 : 0;
        stmt.bindLong(12, _tmp);
      }
    };
    this.__deletionAdapterOfClockDialData = new EntityDeletionOrUpdateAdapter<ClockDialData>(__db) {
      @Override
      public String createQuery() {
        // Only id decides which row is removed; an entity whose id matches no row deletes nothing.
        return "DELETE FROM `clockDialTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClockDialData value) {
        // A null id binds NULL, and since "= NULL" is never true in SQL, such an entity deletes no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public List<ClockDialData> query(final int pageIndex, final int pageSize) {
    final String _sql = "SELECT * FROM clockDialTable WHERE number = ? AND devicePlan = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // pageIndex is compared with the number column and pageSize with devicePlan. For example,
    // query(2, 20) returns rows with number 2 and devicePlan 20, sorted by ascending id.
    _statement.bindLong(_argIndex, pageIndex);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, before the loop. A renamed or missing column throws
      // here instead of mapping the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "originId");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfDevicePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePlan");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAppDisplayImage = CursorUtil.getColumnIndexOrThrow(_cursor, "appDisplayImage");
      final int _cursorIndexOfUpgradeFile = CursorUtil.getColumnIndexOrThrow(_cursor, "upgradeFile");
      final int _cursorIndexOfBackgroundWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundWidth");
      final int _cursorIndexOfBackgroundHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundHeight");
      final int _cursorIndexOfThumbnailWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailWidth");
      final int _cursorIndexOfThumbnailHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailHeight");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      // When no row matches, an empty list is returned, never null.
      final List<ClockDialData> _result = new ArrayList<ClockDialData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClockDialData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpOriginId;
        // originId is read as an Integer only when present, because getInt on a NULL column would
        // give 0 and hide the difference.
        if (_cursor.isNull(_cursorIndexOfOriginId)) {
          _tmpOriginId = null;
        } else {
          _tmpOriginId = _cursor.getInt(_cursorIndexOfOriginId);
        }
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpDevicePlan;
        _tmpDevicePlan = _cursor.getInt(_cursorIndexOfDevicePlan);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAppDisplayImage;
        if (_cursor.isNull(_cursorIndexOfAppDisplayImage)) {
          _tmpAppDisplayImage = null;
        } else {
          _tmpAppDisplayImage = _cursor.getString(_cursorIndexOfAppDisplayImage);
        }
        final String _tmpUpgradeFile;
        if (_cursor.isNull(_cursorIndexOfUpgradeFile)) {
          _tmpUpgradeFile = null;
        } else {
          _tmpUpgradeFile = _cursor.getString(_cursorIndexOfUpgradeFile);
        }
        final int _tmpBackgroundWidth;
        _tmpBackgroundWidth = _cursor.getInt(_cursorIndexOfBackgroundWidth);
        final int _tmpBackgroundHeight;
        _tmpBackgroundHeight = _cursor.getInt(_cursorIndexOfBackgroundHeight);
        final int _tmpThumbnailWidth;
        _tmpThumbnailWidth = _cursor.getInt(_cursorIndexOfThumbnailWidth);
        final int _tmpThumbnailHeight;
        _tmpThumbnailHeight = _cursor.getInt(_cursorIndexOfThumbnailHeight);
        final boolean _tmpEditable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEditable);
        // For example, a stored 1 gives true and a stored 0 gives false.
        _tmpEditable = _tmp != 0;
        // The constructor arguments follow the table's column order. Reordering them would quietly
        // swap fields of the same type, such as the widths and heights.
        _item = new ClockDialData(_tmpId,_tmpOriginId,_tmpNumber,_tmpDevicePlan,_tmpName,_tmpAppDisplayImage,_tmpUpgradeFile,_tmpBackgroundWidth,_tmpBackgroundHeight,_tmpThumbnailWidth,_tmpThumbnailHeight,_tmpEditable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled statement goes back
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<ClockDialData> list) {
    __db.assertNotSuspendingTransaction();
    // All rows are written in one transaction; a failure before setTransactionSuccessful rolls
    // back the whole list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfClockDialData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ClockDialData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per element. Its count of deleted rows is
      // not passed on to the caller.
      __deletionAdapterOfClockDialData.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No converters are needed; every field maps to a number, a String or the 0/1 flag.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
