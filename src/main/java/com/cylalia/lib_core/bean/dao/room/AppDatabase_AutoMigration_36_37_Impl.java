/*
 * Adds no behavior of its own; it only hands versions 36 and 37 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 36 to 37 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_36_37_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_36_37_Impl() {
    super(36, 37);
  }
}
