/*
 * Adds no behavior of its own; it only hands versions 53 and 54 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 53 to 54 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_53_54_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_53_54_Impl() {
    super(53, 54);
  }
}
