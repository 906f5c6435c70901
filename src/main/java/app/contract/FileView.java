/*
 * Extends Presenter with one callback taking a single string.
 */
package app.contract;

import app.base.Presenter;

public interface FileView extends Presenter {
    void onFileResult(String presenter);
}
