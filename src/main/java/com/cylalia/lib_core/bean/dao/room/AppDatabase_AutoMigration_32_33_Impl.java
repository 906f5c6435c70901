package com.cylalia.lib_core.bean.dao.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The auto-migration step 32 to 33 that AppDatabase declares; see AppDatabaseSchema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class AppDatabase_AutoMigration_32_33_Impl extends Migration {
  public AppDatabase_AutoMigration_32_33_Impl() {
    super(32, 33);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    AppDatabaseSchema.upgrade(database);
  }
}
