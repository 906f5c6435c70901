/*
 * Adds no behavior of its own; it only hands versions 39 and 40 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 39 to 40 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_39_40_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_39_40_Impl() {
    super(39, 40);
  }
}
