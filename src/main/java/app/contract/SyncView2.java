/*
 * Presenter contract that adds one argument-free request, loadPacks.
 */
package app.contract;

import app.base.Presenter;

public interface SyncView2 extends Presenter {
    void loadPacks();
}
