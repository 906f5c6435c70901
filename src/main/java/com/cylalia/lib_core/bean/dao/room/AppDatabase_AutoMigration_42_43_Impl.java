/*
 * Adds no behavior of its own; it only hands versions 42 and 43 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 42 to 43 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_42_43_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_42_43_Impl() {
    super(42, 43);
  }
}
