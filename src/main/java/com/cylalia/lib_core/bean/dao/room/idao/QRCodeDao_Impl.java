/*
 * Implements QRCodeDao on top of a RoomDatabase. Each write method uses a prepared-statement
 * adapter built once in the constructor, and each read method runs its SQL and maps the cursor row
 * by row into QRCodeData. Every write runs inside a transaction that is marked successful only
 * after all items are handled, so an exception partway rolls back the whole batch. Reads take a
 * pooled RoomSQLiteQuery, bind arguments by 1-based position, walk the cursor, and close and
 * release both in a finally block. Each DAO method first asserts that it is not inside a
 * suspending transaction.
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

import com.cylalia.lib_core.bean.dao.QRCodeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QRCodeDao_Impl implements QRCodeDao {
  // Database that every adapter and query runs against; it also owns the transactions that the
  // write methods open and end.
  private final RoomDatabase __db;

  // Shared by insert and insertAll; it binds all ten columns in the order listed in its INSERT
  // statement.
  private final EntityInsertionAdapter<QRCodeData> __insertionAdapterOfQRCodeData;

  // Deletes by id alone; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<QRCodeData> __deletionAdapterOfQRCodeData;

  // Rewrites all ten columns of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<QRCodeData> __updateAdapterOfQRCodeData;

  // One reusable statement for deleteAll(); each call acquires it and hands it back when done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QRCodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in the INSERT and the bind positions 1 to 10 below must stay in the same
    // order; changing one side alone writes values into the wrong columns.
    this.__insertionAdapterOfQRCodeData = new EntityInsertionAdapter<QRCodeData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes a row that clashes on a unique key and writes the new one
        // whole, so stored values are not merged with the new entity's fields.
        return "INSERT OR REPLACE INTO `qrCodeTable` (`id`,`mid`,`type`,`index`,`qrCodeText`,`width`,`height`,`data`,`remark`,`checksum`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QRCodeData value) {
        // Nullable Long and String fields bind SQL NULL when absent; the int fields (mid, type,
        // index, width, height, checksum) always bind as numbers.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getIndex());
        if (value.getQrCodeText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQrCodeText());
        }
        stmt.bindLong(6, value.getWidth());
        stmt.bindLong(7, value.getHeight());
        if (value.getData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getData());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemark());
        }
        stmt.bindLong(10, value.getChecksum());
      }
    };
    this.__deletionAdapterOfQRCodeData = new EntityDeletionOrUpdateAdapter<QRCodeData>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row; with a null id the clause compares id = NULL, which is never
        // true in SQL, so nothing is deleted.
        return "DELETE FROM `qrCodeTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QRCodeData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfQRCodeData = new EntityDeletionOrUpdateAdapter<QRCodeData>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation instead of replacing the
        // other row; id is set to the same value used in the WHERE clause.
        return "UPDATE OR ABORT `qrCodeTable` SET `id` = ?,`mid` = ?,`type` = ?,`index` = ?,`qrCodeText` = ?,`width` = ?,`height` = ?,`data` = ?,`remark` = ?,`checksum` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QRCodeData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getIndex());
        if (value.getQrCodeText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQrCodeText());
        }
        stmt.bindLong(6, value.getWidth());
        stmt.bindLong(7, value.getHeight());
        if (value.getData() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getData());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRemark());
        }
        stmt.bindLong(10, value.getChecksum());
        // Position 11 feeds the WHERE clause and gets the same id as position 1, so an update
        // never changes a row's id; a null id matches no row and the update does nothing.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM qrCodeTable";
        return _query;
      }
    };
  }

  // No type converters are listed because every column maps to a primitive int, a Long or a
  // String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final QRCodeData... qrCodeData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once for each element; if one throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the deletions already made in this call.
      __deletionAdapterOfQRCodeData.handleMultiple(qrCodeData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<QRCodeData> qrCodeDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same as the varargs delete, but walks the list; an empty list commits an empty
      // transaction.
      __deletionAdapterOfQRCodeData.handleMultiple(qrCodeDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QRCodeData> getAll() {
    final String _sql = "SELECT * FROM qrCodeTable";
    // No bind slots are needed; the pooled statement must be given back, which the finally block
    // does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read on the calling thread and must be closed even if mapping throws, hence
    // the try/finally around all cursor use.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so mapping does not depend
      // on the column order of SELECT *; a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfQrCodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeText");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<QRCodeData> _result = new ArrayList<QRCodeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QRCodeData _item;
        final Long _tmpId;
        // id is read into a nullable Long so a stored NULL stays null and does not become 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpQrCodeText;
        if (_cursor.isNull(_cursorIndexOfQrCodeText)) {
          _tmpQrCodeText = null;
        } else {
          _tmpQrCodeText = _cursor.getString(_cursorIndexOfQrCodeText);
        }
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final int _tmpChecksum;
        _tmpChecksum = _cursor.getInt(_cursorIndexOfChecksum);
        // The arguments follow the order id, mid, type, index, qrCodeText, width, height, data,
        // remark, checksum; this must match the QRCodeData constructor.
        _item = new QRCodeData(_tmpId,_tmpMid,_tmpType,_tmpIndex,_tmpQrCodeText,_tmpWidth,_tmpHeight,_tmpData,_tmpRemark,_tmpChecksum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final QRCodeData... qrCodeData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each element in turn inside one transaction; with REPLACE, two elements sharing id
      // 5 leave one row holding the second element's values.
      __insertionAdapterOfQRCodeData.insert(qrCodeData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<QRCodeData> qrCodeDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of insert, with the same replace and rollback rules.
      __insertionAdapterOfQRCodeData.insert(qrCodeDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QRCodeData> query(final int mid) {
    final String _sql = "SELECT * FROM qrCodeTable WHERE mid = ?";
    // One bind slot for mid; the index is 1-based.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Row mapping is the same as in getAll; a change to the table's columns has to be made in
      // all three readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfQrCodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeText");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
      final List<QRCodeData> _result = new ArrayList<QRCodeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QRCodeData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpQrCodeText;
        if (_cursor.isNull(_cursorIndexOfQrCodeText)) {
          _tmpQrCodeText = null;
        } else {
          _tmpQrCodeText = _cursor.getString(_cursorIndexOfQrCodeText);
        }
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final int _tmpChecksum;
        _tmpChecksum = _cursor.getInt(_cursorIndexOfChecksum);
        _item = new QRCodeData(_tmpId,_tmpMid,_tmpType,_tmpIndex,_tmpQrCodeText,_tmpWidth,_tmpHeight,_tmpData,_tmpRemark,_tmpChecksum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final QRCodeData... qrCodeData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row is left alone without error; the count of changed rows
      // is not returned to the caller.
      __updateAdapterOfQRCodeData.handleMultiple(qrCodeData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and given back after endTransaction in
    // the finally block, so the shared slot is freed even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows comes back from this call but is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<QRCodeData> query(final int type, final int mid) {
    final String _sql = "SELECT * FROM qrCodeTable WHERE type = ? AND mid = ?";
    // Two slots in placeholder order: type goes to 1 and mid to 2; swapping them would compare
    // type against the mid value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same row mapping as getAll and query(mid).
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfQrCodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeText");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
      final List<QRCodeData> _result = new ArrayList<QRCodeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QRCodeData _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpQrCodeText;
        if (_cursor.isNull(_cursorIndexOfQrCodeText)) {
          _tmpQrCodeText = null;
        } else {
          _tmpQrCodeText = _cursor.getString(_cursorIndexOfQrCodeText);
        }
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpRemark;
        if (_cursor.isNull(_cursorIndexOfRemark)) {
          _tmpRemark = null;
        } else {
          _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        }
        final int _tmpChecksum;
        _tmpChecksum = _cursor.getInt(_cursorIndexOfChecksum);
        _item = new QRCodeData(_tmpId,_tmpMid,_tmpType,_tmpIndex,_tmpQrCodeText,_tmpWidth,_tmpHeight,_tmpData,_tmpRemark,_tmpChecksum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
