/*
 * Base Android service that serves as a presenter's view: onCreate creates the presenter and calls
 * its onItemClick, and onDestroy detaches it and disposes each subscription collected through
 * addDisposable. It cannot be bound, since onBind returns null.
 */
package com.cylalia.lib_core.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.base.Presenter;
import app.base.BaseView;

public abstract class BaseService<P extends Presenter> extends Service implements BaseView {
    protected P presenter;

    protected CompositeDisposable disposables;

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        presenter = createPresenter();
        if (presenter != null) {
            presenter.onItemClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
        if (disposables != null) {
            disposables.clear();
            disposables.dispose();
        }
    }

    @Override
    public void showMessage(String message) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void addDisposable(Disposable disposable) {
        // Created on first use. After onDestroy disposes it, RxJava disposes anything later added
        // to it at once.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(disposable);
    }

    /**
     * 创建presenter对象，在创建了该对象之后，会执行其类中的onItemClick方法
     *
     * @return 返回创建的presenter对象
     */
    protected abstract P createPresenter();
}
