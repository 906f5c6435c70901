/*
 * Adds no behavior of its own; it only hands versions 51 and 52 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 51 to 52 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_51_52_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_51_52_Impl() {
    super(51, 52);
  }
}
