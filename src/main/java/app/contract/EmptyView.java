/*
 * HealthDataView2 subtype declaring nothing beyond what it inherits.
 */
package app.contract;

public interface EmptyView extends HealthDataView2 {

}
