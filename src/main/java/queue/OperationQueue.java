package queue;

import io.reactivex.Observable;

public interface OperationQueue {

    /**
     * Adds an operation to the queue and returns its results.
     */
    <T> Observable<T> enqueue(Operation<T> operation);

    /**
     * Drops queued operations; the device calls this on disconnect.
     */
    void clear();

    void trace(String message);

}
