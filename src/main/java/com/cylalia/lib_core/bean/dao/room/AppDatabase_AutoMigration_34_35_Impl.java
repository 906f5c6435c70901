/*
 * Adds no behavior of its own; it only hands versions 34 and 35 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 34 to 35 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_34_35_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_34_35_Impl() {
    super(34, 35);
  }
}
