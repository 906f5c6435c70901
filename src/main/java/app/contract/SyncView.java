/*
 * HealthDataApi subtype with no members of its own declared.
 */
package app.contract;

public interface SyncView extends HealthDataApi {

}
