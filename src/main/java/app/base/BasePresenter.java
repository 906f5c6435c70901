/*
 * Base presenter that binds one view, takes its context, and builds its model through the
 * subclass's createModel during construction. It gathers Rx subscriptions so that detachView can
 * clear them together with the model's resources. detachView nulls every reference, so the
 * presenter is not meant for use after that.
 */
package app.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends Model, V extends BaseView> implements Presenter {
    protected M model;
    protected V view;

    protected Context context;
    private Reference<V> viewRef;
    private CompositeDisposable disposables;

    public BasePresenter(V v) {
        /**
         * 建立关联
         */
        view = v;
        /**
         * 拿到上下文
         */
        context = v.getContext2();
        /**
         * 不同的P去创建不同的M
         */
        model = createModel();
        disposables = new CompositeDisposable();
    }

    /**
     * Runs inside the base constructor, before subclass field initialisers, so implementations
     * cannot rely on their own fields yet.
     */
    protected abstract M createModel();

    public void addDisposable(Disposable disposable) {
        // After detachView the container is null, so later subscriptions are silently ignored
        // rather than tracked.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
        }
        if (model != null) {
            model.onDestroy();
        }
        if (disposables != null) {
            disposables.clear();
        }
        disposables = null;
        viewRef = null;
        model = null;
        view = null;
    }

    @Override
    public void onItemClick() {
        // Wraps the current view in a weak reference that detachView clears; nothing else shown
        // here reads it.
        viewRef = new WeakReference<>(view);
    }
}
