/*
 * Maps WatchFaceData objects to and from rows of the SQLite table watchFaceTable through Room,
 * implementing the WatchFaceDao interface. The constructor builds four reusable statement helpers
 * (insert-or-replace, delete by id, update by id, and delete every row) bound to one RoomDatabase,
 * and every write method runs one of them inside its own transaction. Read methods acquire a
 * pooled query, bind their int filters, walk the cursor and rebuild each entity column by column,
 * then close the cursor and release the query. All 22 columns are handled in the same fixed order
 * in the INSERT, the UPDATE and the row readers, so a change to the entity must be made in all of
 * these places together.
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

import com.cylalia.lib_core.bean.dao.WatchFaceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WatchFaceDao_Impl implements WatchFaceDao {
  /**
   * Shared database handle; every statement helper below is tied to it, and each public method
   * checks its transaction state before touching it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE statement once and binds each entity's 22 fields into it on
   * every insert call.
   */
  private final EntityInsertionAdapter<WatchFaceData> __insertionAdapterOfWatchFaceData;

  /**
   * Deletes rows by matching only the id column; the other fields of the passed entity are never
   * read.
   */
  private final EntityDeletionOrUpdateAdapter<WatchFaceData> __deletionAdapterOfWatchFaceData;

  /**
   * Rewrites all 22 columns of the row whose id equals the entity's id; the id is bound twice,
   * once in SET and once in WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<WatchFaceData> __updateAdapterOfWatchFaceData;

  /**
   * Holds one compiled unconditional DELETE that is reused across calls instead of being compiled
   * again each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and builds the helper objects; no SQL runs here, since each helper
   * compiles its statement when first used.
   */
  public WatchFaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatchFaceData = new EntityInsertionAdapter<WatchFaceData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL instead of 0, so a new entity with the default id
        // does not write a literal 0 key. OR REPLACE means a row that conflicts on a unique key is
        // removed and replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `watchFaceTable` (`id`,`no`,`name`,`dynamic`,`preview`,`type`,`file`,`fileSize`,`md5`,`free`,`amount`,`usdAmount`,`buyed`,`installs`,`pos_index`,`updateTime`,`mid`,`devicePlan`,`number`,`flag`,`couponType`,`currency`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchFaceData value) {
        // Placeholder indexes start at 1 and follow the column list in the query above, so index 1
        // is id and index 22 is currency; reordering either side without the other puts values in
        // the wrong columns.
        stmt.bindLong(1, value.getId());
        // Each nullable String field gets an explicit bindNull, because bindString does not accept
        // null; the same pattern repeats for no, name, preview, type, file, md5, updateTime and
        // currency.
        if (value.getNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNo());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final int _tmp;
        // Booleans are stored as integers 1 or 0; the readers turn any nonzero value back into
        // true.
        _tmp = value.isDynamic() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getPreview() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPreview());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getFile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFile());
        }
        // Numeric fields have no null branch because their getters return primitives; for example
        // fileSize is bound as is, and a value of 0 is stored as 0, not NULL.
        stmt.bindLong(8, value.getFileSize());
        if (value.getMd5() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMd5());
        }
        final int _tmp_1;
        _tmp_1 = value.isFree() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.getAmount());
        stmt.bindLong(12, value.getUsdAmount());
        final int _tmp_2;
        _tmp_2 = value.isBuyed() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        stmt.bindLong(14, value.getInstalls());
        stmt.bindLong(15, value.getPos_index());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUpdateTime());
        }
        stmt.bindLong(17, value.getMid());
        stmt.bindLong(18, value.getDevicePlan());
        stmt.bindLong(19, value.getNumber());
        stmt.bindLong(20, value.getFlag());
        stmt.bindLong(21, value.getCouponType());
        if (value.getCurrency() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCurrency());
        }
      }
    };
    // The deletion helper's handleMultiple runs this statement once per entity and adds up the
    // affected rows; an entity whose id matches no row simply contributes 0.
    this.__deletionAdapterOfWatchFaceData = new EntityDeletionOrUpdateAdapter<WatchFaceData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `watchFaceTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchFaceData value) {
        // Only the id is bound, so two entities that differ in every other field but share an id
        // delete the same row.
        stmt.bindLong(1, value.getId());
      }
    };
    // OR ABORT makes a constraint violation stop this statement and raise an error; the
    // surrounding transaction is then left unsuccessful, so earlier updates in the same call are
    // rolled back as well.
    this.__updateAdapterOfWatchFaceData = new EntityDeletionOrUpdateAdapter<WatchFaceData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `watchFaceTable` SET `id` = ?,`no` = ?,`name` = ?,`dynamic` = ?,`preview` = ?,`type` = ?,`file` = ?,`fileSize` = ?,`md5` = ?,`free` = ?,`amount` = ?,`usdAmount` = ?,`buyed` = ?,`installs` = ?,`pos_index` = ?,`updateTime` = ?,`mid` = ?,`devicePlan` = ?,`number` = ?,`flag` = ?,`couponType` = ?,`currency` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatchFaceData value) {
        // Binding 1 to 22 mirrors the insert binder exactly and must stay in the same column order
        // as the SET list.
        stmt.bindLong(1, value.getId());
        if (value.getNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNo());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final int _tmp;
        _tmp = value.isDynamic() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getPreview() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPreview());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getFile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFile());
        }
        stmt.bindLong(8, value.getFileSize());
        if (value.getMd5() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMd5());
        }
        final int _tmp_1;
        _tmp_1 = value.isFree() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        stmt.bindLong(11, value.getAmount());
        stmt.bindLong(12, value.getUsdAmount());
        final int _tmp_2;
        _tmp_2 = value.isBuyed() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        stmt.bindLong(14, value.getInstalls());
        stmt.bindLong(15, value.getPos_index());
        if (value.getUpdateTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUpdateTime());
        }
        stmt.bindLong(17, value.getMid());
        stmt.bindLong(18, value.getDevicePlan());
        stmt.bindLong(19, value.getNumber());
        stmt.bindLong(20, value.getFlag());
        stmt.bindLong(21, value.getCouponType());
        if (value.getCurrency() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCurrency());
        }
        // Placeholder 23 is the WHERE id; because index 1 receives the same value, the update
        // never moves a row to a different id.
        stmt.bindLong(23, value.getId());
      }
    };
    // Unlike the list-based deleteAll, this statement has no placeholders and removes every row
    // regardless of any entity.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM watchFaceTable";
      }
    };
  }

  /**
   * Returns an empty list because every column is a primitive, a boolean stored as an integer, or
   * a String, so no type converter class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Deletes each given entity by id inside a single transaction, so either all of the deletes
   * commit or none of them do.
   */
  @Override
  public void delete(final WatchFaceData... watchFaces) {
    // Room throws here if the call is made on a thread that holds a coroutine-based transaction,
    // where a blocking call like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the total number of deleted rows, but the count is discarded here,
      // so callers cannot tell whether any row actually matched.
      __deletionAdapterOfWatchFaceData.handleMultiple(watchFaces);
      // Marking success before endTransaction is what commits; if handleMultiple throws, this line
      // is skipped and endTransaction rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, even when a statement fails, leaving the
      // connection usable for the next call.
      __db.endTransaction();
    }
  }

  /**
   * Same as delete with varargs but takes a List; rows are still matched by id alone, unlike the
   * no-argument deleteAll below, which empties the whole table.
   */
  @Override
  public void deleteAll(final List<WatchFaceData> watchFaces) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWatchFaceData.handleMultiple(watchFaces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row as a new list; an empty table gives an empty list, never null.
   */
  @Override
  public List<WatchFaceData> getAll() {
    final String _sql = "SELECT * FROM watchFaceTable";
    // Takes a query object from Room's pool sized for 0 arguments; it must be handed back with
    // release once the cursor is no longer needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first and null passes no cancellation
    // signal, so the query runs directly on the live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, instead of once per row;
      // getColumnIndexOrThrow fails immediately if the table lacks a column the entity expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfUsdAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "usdAmount");
      final int _cursorIndexOfBuyed = CursorUtil.getColumnIndexOrThrow(_cursor, "buyed");
      final int _cursorIndexOfInstalls = CursorUtil.getColumnIndexOrThrow(_cursor, "installs");
      final int _cursorIndexOfPosIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pos_index");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDevicePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePlan");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponType");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      // The list is presized to the row count so it does not need to grow while rows are added.
      final List<WatchFaceData> _result = new ArrayList<WatchFaceData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WatchFaceData _item;
        final long _tmpId;
        // Primitive columns are read without an isNull check; only the String columns are tested
        // for NULL below.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNo;
        if (_cursor.isNull(_cursorIndexOfNo)) {
          _tmpNo = null;
        } else {
          _tmpNo = _cursor.getString(_cursorIndexOfNo);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpDynamic;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDynamic);
        // Reverses the 1/0 encoding used on insert; for example a stored 2 would also read back as
        // true.
        _tmpDynamic = _tmp != 0;
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final boolean _tmpFree;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFree);
        _tmpFree = _tmp_1 != 0;
        final long _tmpAmount;
        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
        final long _tmpUsdAmount;
        _tmpUsdAmount = _cursor.getLong(_cursorIndexOfUsdAmount);
        final boolean _tmpBuyed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBuyed);
        _tmpBuyed = _tmp_2 != 0;
        final int _tmpInstalls;
        // installs, mid, devicePlan, number, flag and couponType are read as int, while id,
        // fileSize, amount, usdAmount and pos_index are read as long, matching the constructor's
        // parameter types.
        _tmpInstalls = _cursor.getInt(_cursorIndexOfInstalls);
        final long _tmpPos_index;
        _tmpPos_index = _cursor.getLong(_cursorIndexOfPosIndex);
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpDevicePlan;
        _tmpDevicePlan = _cursor.getInt(_cursorIndexOfDevicePlan);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final int _tmpCouponType;
        _tmpCouponType = _cursor.getInt(_cursorIndexOfCouponType);
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        // Arguments follow the same 22-column order used in the INSERT and UPDATE, so this call
        // must be kept in step with both binders.
        _item = new WatchFaceData(_tmpId,_tmpNo,_tmpName,_tmpDynamic,_tmpPreview,_tmpType,_tmpFile,_tmpFileSize,_tmpMd5,_tmpFree,_tmpAmount,_tmpUsdAmount,_tmpBuyed,_tmpInstalls,_tmpPos_index,_tmpUpdateTime,_tmpMid,_tmpDevicePlan,_tmpNumber,_tmpFlag,_tmpCouponType,_tmpCurrency);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns both resources even when reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts each entity with OR REPLACE inside one transaction; if any insert fails, none of them
   * are kept.
   */
  @Override
  public void insert(final WatchFaceData... watchFaces) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insertion adapter compiles its statement once and re-binds it for every entity, so a
      // batch does not recompile per row.
      __insertionAdapterOfWatchFaceData.insert(watchFaces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insert, with the same single-transaction, all-or-nothing behaviour.
   */
  @Override
  public void insertAll(final List<WatchFaceData> watchFaces) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWatchFaceData.insert(watchFaces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns rows matching all four filters at once; no match yields an empty list.
   */
  @Override
  public List<WatchFaceData> query(final int mid, final int devicePlan, final int number, final int flag) {
    // The WHERE clause lists devicePlan before mid, which differs from the parameter order, so the
    // binding below follows the placeholders and not the signature.
    final String _sql = "SELECT * FROM watchFaceTable WHERE devicePlan = ? AND mid = ? AND number = ? AND flag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Worked example: query(5, 2, 1, 0) binds 2 to devicePlan at index 1, 5 to mid at index 2, 1
    // to number and 0 to flag, giving devicePlan = 2 AND mid = 5 AND number = 1 AND flag = 0.
    _statement.bindLong(_argIndex, devicePlan);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, number);
    _argIndex = 4;
    _statement.bindLong(_argIndex, flag);
    __db.assertNotSuspendingTransaction();
    // The rows are then read with the same column lookup and per-row conversion as in getAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfUsdAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "usdAmount");
      final int _cursorIndexOfBuyed = CursorUtil.getColumnIndexOrThrow(_cursor, "buyed");
      final int _cursorIndexOfInstalls = CursorUtil.getColumnIndexOrThrow(_cursor, "installs");
      final int _cursorIndexOfPosIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pos_index");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDevicePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePlan");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponType");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      // Presized to the number of matched rows only, not the table size.
      final List<WatchFaceData> _result = new ArrayList<WatchFaceData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WatchFaceData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNo;
        if (_cursor.isNull(_cursorIndexOfNo)) {
          _tmpNo = null;
        } else {
          _tmpNo = _cursor.getString(_cursorIndexOfNo);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpDynamic;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDynamic);
        _tmpDynamic = _tmp != 0;
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final boolean _tmpFree;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFree);
        _tmpFree = _tmp_1 != 0;
        final long _tmpAmount;
        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
        final long _tmpUsdAmount;
        _tmpUsdAmount = _cursor.getLong(_cursorIndexOfUsdAmount);
        final boolean _tmpBuyed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBuyed);
        _tmpBuyed = _tmp_2 != 0;
        final int _tmpInstalls;
        _tmpInstalls = _cursor.getInt(_cursorIndexOfInstalls);
        final long _tmpPos_index;
        _tmpPos_index = _cursor.getLong(_cursorIndexOfPosIndex);
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpDevicePlan;
        _tmpDevicePlan = _cursor.getInt(_cursorIndexOfDevicePlan);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final int _tmpCouponType;
        _tmpCouponType = _cursor.getInt(_cursorIndexOfCouponType);
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        // Each row becomes a fresh object, so changing a returned entity has no effect on the
        // table until it is passed to update or insert.
        _item = new WatchFaceData(_tmpId,_tmpNo,_tmpName,_tmpDynamic,_tmpPreview,_tmpType,_tmpFile,_tmpFileSize,_tmpMd5,_tmpFree,_tmpAmount,_tmpUsdAmount,_tmpBuyed,_tmpInstalls,_tmpPos_index,_tmpUpdateTime,_tmpMid,_tmpDevicePlan,_tmpNumber,_tmpFlag,_tmpCouponType,_tmpCurrency);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in finally so the pooled query is returned even if building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Updates each entity by id in one transaction; an entity whose id has no row changes nothing
   * and raises no error.
   */
  @Override
  public void update(final WatchFaceData... watchFaces) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of updated rows from handleMultiple is dropped, so an update
      // that matched nothing cannot be told apart from one that did.
      __updateAdapterOfWatchFaceData.handleMultiple(watchFaces);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table with one DELETE statement instead of issuing one delete per entity.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released after it ends,
    // so the same compiled statement can be reused by the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, which is ignored; on an already
      // empty table it just removes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is handed back only once the transaction
      // has been committed or rolled back.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Three-filter overload that leaves out devicePlan, so rows for every devicePlan value with the
   * given mid, number and flag are returned together.
   */
  @Override
  public List<WatchFaceData> query(final int mid, final int number, final int flag) {
    // Here the placeholder order matches the parameter order, so for example query(5, 1, 0) gives
    // mid = 5 AND number = 1 AND flag = 0.
    final String _sql = "SELECT * FROM watchFaceTable WHERE mid = ? AND number = ? AND flag = ?";
    // Sized for exactly three arguments; the bound indexes 1 to 3 must not go past this count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, number);
    _argIndex = 3;
    _statement.bindLong(_argIndex, flag);
    __db.assertNotSuspendingTransaction();
    // Row reading from this point on matches getAll and the four-filter query, including the 1/0
    // boolean decoding and the NULL checks on String columns.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDynamic = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamic");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfUsdAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "usdAmount");
      final int _cursorIndexOfBuyed = CursorUtil.getColumnIndexOrThrow(_cursor, "buyed");
      final int _cursorIndexOfInstalls = CursorUtil.getColumnIndexOrThrow(_cursor, "installs");
      final int _cursorIndexOfPosIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "pos_index");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfDevicePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePlan");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponType");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      // As in the other readers, each result is a new ArrayList owned by the caller, and it is
      // empty when nothing matches.
      final List<WatchFaceData> _result = new ArrayList<WatchFaceData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WatchFaceData _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNo;
        if (_cursor.isNull(_cursorIndexOfNo)) {
          _tmpNo = null;
        } else {
          _tmpNo = _cursor.getString(_cursorIndexOfNo);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpDynamic;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDynamic);
        _tmpDynamic = _tmp != 0;
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpFile;
        if (_cursor.isNull(_cursorIndexOfFile)) {
          _tmpFile = null;
        } else {
          _tmpFile = _cursor.getString(_cursorIndexOfFile);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final boolean _tmpFree;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFree);
        _tmpFree = _tmp_1 != 0;
        final long _tmpAmount;
        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
        final long _tmpUsdAmount;
        _tmpUsdAmount = _cursor.getLong(_cursorIndexOfUsdAmount);
        final boolean _tmpBuyed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBuyed);
        _tmpBuyed = _tmp_2 != 0;
        final int _tmpInstalls;
        _tmpInstalls = _cursor.getInt(_cursorIndexOfInstalls);
        final long _tmpPos_index;
        _tmpPos_index = _cursor.getLong(_cursorIndexOfPosIndex);
        final String _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        }
        final int _tmpMid;
        _tmpMid = _cursor.getInt(_cursorIndexOfMid);
        final int _tmpDevicePlan;
        _tmpDevicePlan = _cursor.getInt(_cursorIndexOfDevicePlan);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final int _tmpCouponType;
        _tmpCouponType = _cursor.getInt(_cursorIndexOfCouponType);
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        // Uses the same 22-argument constructor order as the other readers; keep all three in step
        // if a column is added.
        _item = new WatchFaceData(_tmpId,_tmpNo,_tmpName,_tmpDynamic,_tmpPreview,_tmpType,_tmpFile,_tmpFileSize,_tmpMd5,_tmpFree,_tmpAmount,_tmpUsdAmount,_tmpBuyed,_tmpInstalls,_tmpPos_index,_tmpUpdateTime,_tmpMid,_tmpDevicePlan,_tmpNumber,_tmpFlag,_tmpCouponType,_tmpCurrency);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on both the normal return path and any
      // exception.
      _cursor.close();
      _statement.release();
    }
  }
}
