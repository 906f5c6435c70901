package com.cylalia.lib_core.bean.dao.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The auto-migration step 34 to 35 that AppDatabase declares; see AppDatabaseSchema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class AppDatabase_AutoMigration_34_35_Impl extends Migration {
  public AppDatabase_AutoMigration_34_35_Impl() {
    super(34, 35);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    AppDatabaseSchema.upgrade(database);
  }
}
