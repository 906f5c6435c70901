/*
 * Adds no members to HealthDataView; it serves only as a distinct type.
 */
package app.contract;

public interface EmptyViewFour extends HealthDataView {
}
