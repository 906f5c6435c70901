package com.cylalia.lib_core.bean.dao.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The auto-migration step 30 to 31 that AppDatabase declares; see AppDatabaseSchema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class AppDatabase_AutoMigration_30_31_Impl extends Migration {
  public AppDatabase_AutoMigration_30_31_Impl() {
    super(30, 31);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    AppDatabaseSchema.upgrade(database);
  }
}
