/*
 * Adds a parameterless show/hide panel pair to HealthDataView2.
 */
package app.contract;

public interface PanelView extends HealthDataView2 {
    void showPanel();
    void hidePanel();
}
