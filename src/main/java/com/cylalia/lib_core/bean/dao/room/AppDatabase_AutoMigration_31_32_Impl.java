/*
 * Lets Room run the shared AppDatabaseSchema upgrade when a database moves from version 31 to 32.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 31 to 32 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_31_32_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_31_32_Impl() {
    super(31, 32);
  }
}
