/*
 * Adds no behavior of its own; it only hands versions 46 and 47 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 46 to 47 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_46_47_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_46_47_Impl() {
    super(46, 47);
  }
}
