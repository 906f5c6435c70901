/*
 * Adds no behavior of its own; it only hands versions 44 and 45 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 44 to 45 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_44_45_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_44_45_Impl() {
    super(44, 45);
  }
}
