/*
 * Base for queued operations: execute wraps run in a cold Observable. run therefore executes on
 * each subscription, with that subscription's emitter and the gate passed in. Anything run throws
 * is logged and sent as an error.
 */
package queue;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import app.protocol.ProtocolConnection;
import app.util.LogWriter;

public abstract class QueueOperation<T> implements Operation<T> {

    protected ProtocolConnection device;

    public QueueOperation(ProtocolConnection device) {
        this.device = device;
    }

    @Override
    public final Observable<T> execute(final Gate gate) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    run(emitter, gate);
                } catch (Throwable t) {
                    // The gate is not released here, so run must release it itself on every path
                    // it can end.
                    emitter.tryOnError(t);
                    LogWriter.logTagged("QueueOperation", "QueueOperation terminated with an unexpected exception" + " " + t);
                }
            }
        });
    }

    protected abstract void run(ObservableEmitter<T> emitter, Gate gate) throws Throwable;

}
