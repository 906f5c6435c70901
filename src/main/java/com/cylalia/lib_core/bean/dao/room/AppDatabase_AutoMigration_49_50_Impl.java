/*
 * Adds no behavior of its own; it only hands versions 49 and 50 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 49 to 50 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_49_50_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_49_50_Impl() {
    super(49, 50);
  }
}
