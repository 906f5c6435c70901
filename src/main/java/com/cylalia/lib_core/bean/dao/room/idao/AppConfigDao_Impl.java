/*
 * Maps AppConfigData objects to and from rows of AppConfigDataTable through a RoomDatabase. The
 * constructor builds four reusable statement holders: an insert that replaces on conflict, a
 * delete keyed on id, an update keyed on id, and a statement that empties the table. Every write
 * method first checks that no suspending transaction is running. It then does its work inside a
 * transaction that commits only if no exception escapes. getAll reads the whole table through a
 * cursor, and parameters are bound by position, so each bind order must match its SQL column
 * order.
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

import com.cylalia.lib_core.bean.dao.AppConfigData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppConfigDao_Impl implements AppConfigDao {
  // The single database that every adapter and statement is tied to, and on which each method
  // opens its transaction.
  private final RoomDatabase __db;

  // Insert adapter; INSERT OR REPLACE means an object whose id already exists replaces that row
  // instead of failing the batch.
  private final EntityInsertionAdapter<AppConfigData> __insertionAdapterOfAppConfigData;

  // Delete adapter that matches rows by id alone; every other field of the passed object is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<AppConfigData> __deletionAdapterOfAppConfigData;

  // Update adapter; UPDATE OR ABORT makes a constraint conflict abort the statement and throw.
  private final EntityDeletionOrUpdateAdapter<AppConfigData> __updateAdapterOfAppConfigData;

  // Whole-table delete statement, acquired and released around each deleteAll() call so the
  // compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppConfigData = new EntityInsertionAdapter<AppConfigData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AppConfigDataTable` (`id`,`contactUrl`,`latestNewsUrl`,`timestamp`,`discoverMusic`,`discoverVideo`,`exerciseCourse`,`dialMarket`,`sport`,`userManual`,`healthScience`,`found`,`member`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppConfigData value) {
        // Placeholders count from 1 and follow the column list above: 1 is id, 2 contactUrl, 4
        // timestamp, 13 member. A null field is bound as NULL rather than being passed to bindLong
        // or bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getContactUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactUrl());
        }
        if (value.getLatestNewsUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLatestNewsUrl());
        }
        // timestamp has no null check, and getAll reads it back as a primitive long, so this
        // column is always written as a number.
        stmt.bindLong(4, value.getTimestamp());
        if (value.getDiscoverMusic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDiscoverMusic());
        }
        if (value.getDiscoverVideo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDiscoverVideo());
        }
        if (value.getExerciseCourse() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExerciseCourse());
        }
        if (value.getDialMarket() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDialMarket());
        }
        if (value.getSport() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSport());
        }
        if (value.getUserManual() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserManual());
        }
        if (value.getHealthScience() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHealthScience());
        }
        if (value.getFound() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFound());
        }
        if (value.getMember() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMember());
        }
      }
    };
    this.__deletionAdapterOfAppConfigData = new EntityDeletionOrUpdateAdapter<AppConfigData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AppConfigDataTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppConfigData value) {
        // With a null id, the clause `id = NULL` is never true in SQL, so such an object deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAppConfigData = new EntityDeletionOrUpdateAdapter<AppConfigData>(__db) {
      @Override
      public String createQuery() {
        // The SET list rewrites every column, id included, and the 14th placeholder repeats the id
        // for the WHERE clause. An object therefore overwrites the row carrying its own id, and
        // one whose id matches no row changes nothing.
        return "UPDATE OR ABORT `AppConfigDataTable` SET `id` = ?,`contactUrl` = ?,`latestNewsUrl` = ?,`timestamp` = ?,`discoverMusic` = ?,`discoverVideo` = ?,`exerciseCourse` = ?,`dialMarket` = ?,`sport` = ?,`userManual` = ?,`healthScience` = ?,`found` = ?,`member` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppConfigData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getContactUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContactUrl());
        }
        if (value.getLatestNewsUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLatestNewsUrl());
        }
        stmt.bindLong(4, value.getTimestamp());
        if (value.getDiscoverMusic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDiscoverMusic());
        }
        if (value.getDiscoverVideo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDiscoverVideo());
        }
        if (value.getExerciseCourse() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExerciseCourse());
        }
        if (value.getDialMarket() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDialMarket());
        }
        if (value.getSport() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSport());
        }
        if (value.getUserManual() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserManual());
        }
        if (value.getHealthScience() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHealthScience());
        }
        if (value.getFound() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFound());
        }
        if (value.getMember() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMember());
        }
        // Position 14 feeds the WHERE clause. It gets the same id as position 1, so an update
        // never moves a row to a different key.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getId());
        }
      }
    };
    // Takes no parameters, so one compiled statement can serve every deleteAll() call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppConfigDataTable";
        return _query;
      }
    };
  }

  // No type converters are needed: every field maps to a built-in column type (Long, String or
  // long).
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AppConfigData... appConfigData) {
    // Refuses to run while a suspending transaction is in progress, because this blocking call
    // would not take part in it.
    __db.assertNotSuspendingTransaction();
    // One transaction for the whole batch means all rows are written or none are. If the third of
    // three inserts throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // first two.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppConfigData.insert(appConfigData);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike; without it the database would be left inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AppConfigData> appConfigDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppConfigData.insert(appConfigDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppConfigData... appConfigData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppConfigData.handleMultiple(appConfigData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AppConfigData... appConfigData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAppConfigData.handleMultiple(appConfigData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
  public void deleteAll(final List<AppConfigData> appConfigDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppConfigData.handleMultiple(appConfigDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppConfigData> getAll() {
    final String _sql = "SELECT * FROM AppConfigDataTable";
    // The query has no bind arguments, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name and reused for every row; a missing column
      // throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contactUrl");
      final int _cursorIndexOfLatestNewsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "latestNewsUrl");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDiscoverMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "discoverMusic");
      final int _cursorIndexOfDiscoverVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "discoverVideo");
      final int _cursorIndexOfExerciseCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseCourse");
      final int _cursorIndexOfDialMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "dialMarket");
      final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
      final int _cursorIndexOfUserManual = CursorUtil.getColumnIndexOrThrow(_cursor, "userManual");
      final int _cursorIndexOfHealthScience = CursorUtil.getColumnIndexOrThrow(_cursor, "healthScience");
      final int _cursorIndexOfFound = CursorUtil.getColumnIndexOrThrow(_cursor, "found");
      final int _cursorIndexOfMember = CursorUtil.getColumnIndexOrThrow(_cursor, "member");
      // Sized from the row count so the list does not need to grow while it fills.
      final List<AppConfigData> _result = new ArrayList<AppConfigData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppConfigData _item;
        final Long _tmpId;
        // isNull is checked first so a NULL column stays null rather than being read as a number
        // or string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpContactUrl;
        if (_cursor.isNull(_cursorIndexOfContactUrl)) {
          _tmpContactUrl = null;
        } else {
          _tmpContactUrl = _cursor.getString(_cursorIndexOfContactUrl);
        }
        final String _tmpLatestNewsUrl;
        if (_cursor.isNull(_cursorIndexOfLatestNewsUrl)) {
          _tmpLatestNewsUrl = null;
        } else {
          _tmpLatestNewsUrl = _cursor.getString(_cursorIndexOfLatestNewsUrl);
        }
        final long _tmpTimestamp;
        // No null check, matching the binds: timestamp is treated as always present.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpDiscoverMusic;
        if (_cursor.isNull(_cursorIndexOfDiscoverMusic)) {
          _tmpDiscoverMusic = null;
        } else {
          _tmpDiscoverMusic = _cursor.getString(_cursorIndexOfDiscoverMusic);
        }
        final String _tmpDiscoverVideo;
        if (_cursor.isNull(_cursorIndexOfDiscoverVideo)) {
          _tmpDiscoverVideo = null;
        } else {
          _tmpDiscoverVideo = _cursor.getString(_cursorIndexOfDiscoverVideo);
        }
        final String _tmpExerciseCourse;
        if (_cursor.isNull(_cursorIndexOfExerciseCourse)) {
          _tmpExerciseCourse = null;
        } else {
          _tmpExerciseCourse = _cursor.getString(_cursorIndexOfExerciseCourse);
        }
        final String _tmpDialMarket;
        if (_cursor.isNull(_cursorIndexOfDialMarket)) {
          _tmpDialMarket = null;
        } else {
          _tmpDialMarket = _cursor.getString(_cursorIndexOfDialMarket);
        }
        final String _tmpSport;
        if (_cursor.isNull(_cursorIndexOfSport)) {
          _tmpSport = null;
        } else {
          _tmpSport = _cursor.getString(_cursorIndexOfSport);
        }
        final String _tmpUserManual;
        if (_cursor.isNull(_cursorIndexOfUserManual)) {
          _tmpUserManual = null;
        } else {
          _tmpUserManual = _cursor.getString(_cursorIndexOfUserManual);
        }
        final String _tmpHealthScience;
        if (_cursor.isNull(_cursorIndexOfHealthScience)) {
          _tmpHealthScience = null;
        } else {
          _tmpHealthScience = _cursor.getString(_cursorIndexOfHealthScience);
        }
        final String _tmpFound;
        if (_cursor.isNull(_cursorIndexOfFound)) {
          _tmpFound = null;
        } else {
          _tmpFound = _cursor.getString(_cursorIndexOfFound);
        }
        final String _tmpMember;
        if (_cursor.isNull(_cursorIndexOfMember)) {
          _tmpMember = null;
        } else {
          _tmpMember = _cursor.getString(_cursorIndexOfMember);
        }
        // Arguments follow the table's column order; reordering fields in AppConfigData's
        // constructor would silently swap values here.
        _item = new AppConfigData(_tmpId,_tmpContactUrl,_tmpLatestNewsUrl,_tmpTimestamp,_tmpDiscoverMusic,_tmpDiscoverVideo,_tmpExerciseCourse,_tmpDialMarket,_tmpSport,_tmpUserManual,_tmpHealthScience,_tmpFound,_tmpMember);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps sit in finally so the cursor is closed and the query object released even if a
      // column lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
