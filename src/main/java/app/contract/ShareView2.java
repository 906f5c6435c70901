/*
 * Extends Presenter with a single parameterless loading method.
 */
package app.contract;

import app.base.Presenter;

public interface ShareView2 extends Presenter {
    void showShareLoading();
}
