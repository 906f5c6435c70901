/*
 * Marker subtype of HealthDataView that adds no methods of its own.
 */
package app.contract;

public interface BindView extends HealthDataView {

}
