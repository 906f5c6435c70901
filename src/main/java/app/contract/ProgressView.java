/*
 * Extends Presenter with one method taking an int named type.
 */
package app.contract;

import app.base.Presenter;

public interface ProgressView extends Presenter {
    void showProgress(int type);
}
