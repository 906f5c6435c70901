/*
 * Lets Room run the shared AppDatabaseSchema upgrade when a database moves from version 30 to 31.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 30 to 31 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_30_31_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_30_31_Impl() {
    super(30, 31);
  }
}
