/*
 * Adds two no-argument void callbacks to the Presenter contract.
 */
package app.contract;

import app.base.Presenter;

public interface PageLifecycleView extends Presenter {
    void onPageResumed();

    void onPageDestroyed();
}
