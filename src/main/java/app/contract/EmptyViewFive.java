/*
 * Its only supertype is HealthDataApi, and it adds no members.
 */
package app.contract;

public interface EmptyViewFive extends HealthDataApi {
}
