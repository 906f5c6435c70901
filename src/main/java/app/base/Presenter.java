/*
 * Presenter contract: detachView releases the view and model, and onItemClick is a separate hook.
 */
package app.base;

public interface Presenter {
    void detachView();
    void onItemClick();
}
