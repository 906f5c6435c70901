/*
 * Adds no behavior of its own; it only hands versions 37 and 38 to the Step constructor.
 */
package com.cylalia.lib_core.bean.dao.room;

/**
 * The auto-migration step 37 to 38 that AppDatabase declares; see AppDatabaseSchema.
 */
class AppDatabase_AutoMigration_37_38_Impl extends AppDatabaseSchema.Step {
  public AppDatabase_AutoMigration_37_38_Impl() {
    super(37, 38);
  }
}
