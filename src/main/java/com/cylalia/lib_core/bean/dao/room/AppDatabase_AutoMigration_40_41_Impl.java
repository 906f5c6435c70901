/*
 * Adds no behavior of its own; it only hands versions 40 and 41 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 40 to 41 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_40_41_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_40_41_Impl() {
    super(40, 41);
  }
}
