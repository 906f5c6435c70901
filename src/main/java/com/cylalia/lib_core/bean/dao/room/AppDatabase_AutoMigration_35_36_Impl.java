/*
 * Adds no behavior of its own; it only hands versions 35 and 36 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 35 to 36 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_35_36_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_35_36_Impl() {
    super(35, 36);
  }
}
