/*
 * HealthDataView2 subtype that displays an integer pairing code.
 */
package app.contract;

public interface PairView extends HealthDataView2 {

	void showPairCode(int code);

}
