/*
 * EmitterObserver that forwards each inner value to the operation's emitter unchanged.
 */
package queue;

import io.reactivex.ObservableEmitter;

public class ValueObserver<T> extends EmitterObserver<T, T> {

    public ValueObserver(ObservableEmitter<T> emitter, Gate gate) {
        super(emitter, gate);
    }

    @Override
    public void onNext(T value) {
        emitter.onNext(value);
    }

}
