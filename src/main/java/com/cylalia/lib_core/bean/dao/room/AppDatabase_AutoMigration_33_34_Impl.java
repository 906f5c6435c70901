package com.cylalia.lib_core.bean.dao.room;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The auto-migration step 33 to 34 that AppDatabase declares; see AppDatabaseSchema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
class AppDatabase_AutoMigration_33_34_Impl extends Migration {
  public AppDatabase_AutoMigration_33_34_Impl() {
    super(33, 34);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    AppDatabaseSchema.upgrade(database);
  }
}
