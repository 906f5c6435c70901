package queue;

import io.reactivex.Observable;

/**
 * A unit of work executed by the {@link OperationQueue}.
 */
public interface Operation<T> {

    /**
     * Runs the operation; the given {@link Gate} is released when the operation ends.
     */
    Observable<T> execute(Gate gate);

}
