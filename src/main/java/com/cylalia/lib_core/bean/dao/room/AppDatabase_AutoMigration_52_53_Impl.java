/*
 * Adds no behavior of its own; it only hands versions 52 and 53 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 52 to 53 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_52_53_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_52_53_Impl() {
    super(52, 53);
  }
}
