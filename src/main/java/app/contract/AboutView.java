/*
 * Presenter subtype adding one parameterless callback, onAboutLoaded, that every implementer must
 * supply.
 */
package app.contract;

import app.base.Presenter;

public interface AboutView extends Presenter {

	void onAboutLoaded();

}
