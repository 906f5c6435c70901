/*
 * Adds no behavior of its own; it only hands versions 38 and 39 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 38 to 39 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_38_39_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_38_39_Impl() {
    super(38, 39);
  }
}
