/*
 * Adds no behavior of its own; it only hands versions 50 and 51 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 50 to 51 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_50_51_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_50_51_Impl() {
    super(50, 51);
  }
}
