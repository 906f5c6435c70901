/*
 * Bridges an inner stream to an operation's emitter and releases the queue gate on each ending
 * path: completion, error, fail() or downstream cancellation. Subclasses supply onNext. Disposing
 * the outer subscription also disposes the inner one.
 */
package queue;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EmitterObserver<T, U> implements Observer<T>, Cancellable {

    private Disposable disposable;
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    protected final ObservableEmitter<U> emitter;
    protected final Gate gate;

    public EmitterObserver(ObservableEmitter<U> emitter, Gate gate) {
        this.emitter = emitter;
        this.gate = gate;
        // Because the observer registers itself here, disposing the operation's Observable calls
        // cancel, which frees the gate even while the inner stream is still pending.
        this.emitter.setCancellable(this);
    }

    private void disposeUpstream() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void fail(Throwable throwable) throws Exception {
        cancelled.set(true);
        onError(throwable);
    }

    @Override
    public synchronized void cancel() throws Exception {
        cancelled.set(true);
        disposeUpstream();
        gate.release();
    }

    @Override
    public void onComplete() {
        disposeUpstream();
        // Gate.release acts only once, so reaching several of these paths is harmless.
        gate.release();
        emitter.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        disposeUpstream();
        gate.release();
        // tryOnError drops the error when the emitter is already disposed, instead of routing it
        // to the global RxJava error handler.
        emitter.tryOnError(throwable);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

}
