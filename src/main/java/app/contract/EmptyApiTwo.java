/*
 * Adds no members to HealthDataApi; it serves only as a distinct type.
 */
package app.contract;

public interface EmptyApiTwo extends HealthDataApi {
}
