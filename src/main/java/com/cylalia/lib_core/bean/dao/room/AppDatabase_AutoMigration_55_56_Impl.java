/*
 * Adds no behavior of its own; it only hands versions 55 and 56 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 55 to 56 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_55_56_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_55_56_Impl() {
    super(55, 56);
  }
}
