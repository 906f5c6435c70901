/*
 * Extends HealthDataView2 with one request to load the dial face list.
 */
package app.contract;

public interface ConnectView extends HealthDataView2 {
    void loadDialfaceList();
}
