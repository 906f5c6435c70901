/*
 * Declares nothing beyond what HealthDataView2 provides; a separate type only.
 */
package app.contract;

public interface EmptyView2 extends HealthDataView2 {
}
