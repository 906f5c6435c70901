/*
 * Adds no behavior of its own; it only hands versions 45 and 46 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 45 to 46 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_45_46_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_45_46_Impl() {
    super(45, 46);
  }
}
