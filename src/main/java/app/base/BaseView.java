/*
 * What a view offers its presenter: messages, a loading indicator and its Context.
 */
package app.base;

import android.content.Context;

public interface BaseView<T> {

    void showMessage(String msg);

    void showLoading();

    void hideLoading();

    Context getContext2();
}
