/*
 * Implements the contact DAO over a RoomDatabase. The constructor prepares an INSERT OR REPLACE
 * adapter and a shared DELETE statement, and insertAll and deleteAll wrap these in transactions.
 * query binds one mid and maps each row back to ContactData, sorted by order. The shared delete
 * statement is acquired and released around each call, so it is reused rather than compiled every
 * time.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cylalia.lib_core.bean.dao.ContactData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for contactTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactData> __insertionAdapterOfContactData;

  // Holds the compiled table-wide delete. deleteAll must release it after each use so that it can
  // be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactData = new EntityInsertionAdapter<ContactData>(__db) {
      @Override
      public String createQuery() {
        // order is quoted with backticks because it is an SQL keyword; without them the statement
        // would not parse.
        return "INSERT OR REPLACE INTO `contactTable` (`id`,`mid`,`order`,`phoneNumber`,`contactName`,`contactID`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getMid());
        stmt.bindLong(3, value.getOrder());
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneNumber());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContactName());
        }
        // contactID is a primitive and is always bound as a number, unlike id, which may be NULL.
        stmt.bindLong(6, value.getContactID());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contactTable";
        return _query;
      }
    };
  }

  @Override
  public List<ContactData> query(final int mid) {
    // Rows come back sorted by order, ascending; for example, stored orders 3, 1, 2 come back as
    // 1, 2, 3.
    final String _sql = "SELECT * FROM contactTable WHERE mid = ? ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfContactID = CursorUtil.getColumnIndexOrThrow(_cursor, "contactID");
      // When the mid has no contacts, the result is an empty list, never null.
      final List<ContactData> _result = new ArrayList<ContactData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactData _item;
        final Long _tmpId;
        // isNull is checked before getLong so that a NULL id stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpContactName;
        if (_cursor.isNull(_cursorIndexOfContactName)) {
          _tmpContactName = null;
        } else {
          _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
        }
        final long _tmpContactID;
        _tmpContactID = _cursor.getLong(_cursorIndexOfContactID);
        // The arguments follow the column order. mid and order are both int, so swapping them
        // would compile but mix up the fields.
        _item = new ContactData(_tmpId,_tmpMid,_tmpOrder,_tmpPhoneNumber,_tmpContactName,_tmpContactID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<ContactData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released only in finally, after it ends, so a
    // failing delete still returns the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in contactTable, for every mid; the number of deleted rows is not
      // returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // No converters are required, because all columns are numbers or Strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
