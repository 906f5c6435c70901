/*
 * Adds no behavior of its own; it only hands versions 33 and 34 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 33 to 34 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_33_34_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_33_34_Impl() {
    super(33, 34);
  }
}
