/*
 * Subtype of HealthDataApi that declares no members of its own.
 */
package app.contract;

public interface DeviceView extends HealthDataApi {

}
