/*
 * Adds no behavior of its own; it only hands versions 54 and 55 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 54 to 55 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_54_55_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_54_55_Impl() {
    super(54, 55);
  }
}
