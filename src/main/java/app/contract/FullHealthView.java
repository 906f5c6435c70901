/*
 * Adds no members and carries only what HealthDataView declares.
 */
package app.contract;

public interface FullHealthView extends HealthDataView {
}
