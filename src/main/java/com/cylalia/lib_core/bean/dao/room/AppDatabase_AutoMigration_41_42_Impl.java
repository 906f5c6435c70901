/*
 * Adds no behavior of its own; it only hands versions 41 and 42 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 41 to 42 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_41_42_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_41_42_Impl() {
    super(41, 42);
  }
}
