/*
 * Empty HealthDataApi subtype; every member comes from the parent.
 */
package app.contract;

public interface MarkerView extends HealthDataApi {

}
