package com.cylalia.lib_core.bean.dao.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The auto-migration step 31 to 32 that AppDatabase declares; see AppDatabaseSchema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class AppDatabase_AutoMigration_31_32_Impl extends Migration {
  public AppDatabase_AutoMigration_31_32_Impl() {
    super(31, 32);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    AppDatabaseSchema.upgrade(database);
  }
}
