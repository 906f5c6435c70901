/*
 * Adds one parameterless hideRefresh callback to HealthDataView2.
 */
package app.contract;

public interface RefreshView extends HealthDataView2 {
    void hideRefresh();
}
