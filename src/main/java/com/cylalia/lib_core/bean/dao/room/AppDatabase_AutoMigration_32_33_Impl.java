/*
 * Adds no behavior of its own; it only hands versions 32 and 33 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 32 to 33 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_32_33_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_32_33_Impl() {
    super(32, 33);
  }
}
