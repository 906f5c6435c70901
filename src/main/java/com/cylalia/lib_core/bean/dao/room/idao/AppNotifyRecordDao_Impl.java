/*
 * Implements an interface that declares no methods, so it only stores the database handle and
 * defines no adapters or queries.
 */
package com.cylalia.lib_core.bean.dao.room.idao;

import androidx.room.RoomDatabase;

import com.cylalia.lib_core.bean.dao.AppNotifyRecord;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for AppNotifyRecordTable. Every write runs in its own transaction; every read returns a
 * fresh list and closes its cursor before it returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppNotifyRecordDao_Impl implements AppNotifyRecordDao {
  private final RoomDatabase __db;

  public AppNotifyRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Returns an empty list because none of this DAO's code needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
