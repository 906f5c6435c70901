/*
 * Adds no behavior of its own; it only hands versions 48 and 49 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 48 to 49 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_48_49_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_48_49_Impl() {
    super(48, 49);
  }
}
