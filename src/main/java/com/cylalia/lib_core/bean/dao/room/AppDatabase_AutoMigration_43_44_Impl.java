/*
 * Adds no behavior of its own; it only hands versions 43 and 44 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 43 to 44 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_43_44_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_43_44_Impl() {
    super(43, 44);
  }
}
