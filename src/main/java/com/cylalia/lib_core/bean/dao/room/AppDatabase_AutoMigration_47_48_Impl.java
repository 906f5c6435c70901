/*
 * Adds no behavior of its own; it only hands versions 47 and 48 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 47 to 48 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_47_48_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_47_48_Impl() {
    super(47, 48);
  }
}
