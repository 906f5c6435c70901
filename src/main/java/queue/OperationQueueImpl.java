/*
 * Runs operations one at a time on a single thread. Each enqueued task creates a Gate, subscribes
 * the operation's observable into a ReplaySubject, and blocks on the gate until the operation
 * releases it. The executor thread therefore does not start the next task before then. The pending
 * lock guards the futures list and the current gate and run, which clear uses to cancel waiting
 * tasks and unblock the running one.
 */
package queue;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.LogWriter;

/**
 * Runs the enqueued operations one after another on a single thread: each starts as soon as it is
 * enqueued or its predecessor has released its gate, whether or not anyone subscribed to its
 * results, which the returned observable replays.
 */
public class OperationQueueImpl implements OperationQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Future<?>> pending = new ArrayList<>();
    private Gate currentGate;
    private Disposable currentRun;

    @Override
    public <T> Observable<T> enqueue(final Operation<T> operation) {
        final ReplaySubject<T> results = ReplaySubject.create();
        synchronized (pending) {
            // Finished futures are pruned on each enqueue, so the list does not grow with
            // completed work.
            pending.removeIf(Future::isDone);
            pending.add(executor.submit(new Runnable() {
                @Override
                public void run() {
                    runOperation(operation, results);
                }
            }));
        }
        // ReplaySubject keeps every item, so a subscriber that arrives after the operation has run
        // still gets all results and the terminal event.
        return results;
    }

    private <T> void runOperation(Operation<T> operation, ReplaySubject<T> results) {
        Gate gate = new Gate();
        synchronized (pending) {
            currentGate = gate;
        }
        trace("start " + operation.getClass().getSimpleName());
        // Results reach the subject as they arrive; the operation itself decides when to release
        // the gate.
        Disposable run = operation.execute(gate).subscribe(results::onNext, results::onError, results::onComplete);
        synchronized (pending) {
            currentRun = run;
        }
        try {
            // Blocks the only executor thread, which keeps the next operation from starting until
            // this gate is released.
            gate.await();
        } catch (InterruptedException e) {
            // An interrupted wait disposes the operation's subscription before the thread moves
            // on.
            run.dispose();
        }
        trace("end " + operation.getClass().getSimpleName());
    }

    /**
     * Drops the operations not started yet and releases the one running.
     */
    @Override
    public void clear() {
        synchronized (pending) {
            for (Future<?> future : pending) {
                // Passing false lets the running task finish its own cleanup; only tasks not yet
                // started are prevented.
                future.cancel(false);
            }
            pending.clear();
            if (currentRun != null) {
                currentRun.dispose();
            }
            if (currentGate != null) {
                currentGate.release();
            }
        }
    }

    @Override
    public void trace(String message) {
        LogWriter.logTagged("OperationQueue", message);
    }
}
