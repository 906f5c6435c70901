/*
 * Presenter subtype with tick and tick-stop callbacks, both parameterless.
 */
package app.contract;

import app.base.Presenter;

public interface TickView extends Presenter {

	void onTick();

	void onTickStop();

}
