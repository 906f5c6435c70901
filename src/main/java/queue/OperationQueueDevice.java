/*
 * A ProtocolConnection whose reads, writes and exchanges all go through one OperationQueue. Each
 * call becomes an Operation, and its emissions are adapted to a Completable or Single. Connection
 * state drives the queue: each CONNECTED enqueues the subclass's init operation, and DISCONNECTED
 * clears the queue.
 */
package queue;

import io.reactivex.Completable;
import io.reactivex.Single;

import app.protocol.ProtocolConnection;
import characteristic.Characteristic;
import app.band.state.ConnectionState;
import packet.DataPacket;

import java.util.List;

public abstract class OperationQueueDevice extends ProtocolConnection {

    private OperationQueue queue;

    protected OperationQueueDevice() {
        queue = new OperationQueueImpl();
    }

    public Completable writeAll(List<DataPacket> commands) {
        // The Completable ends when every command has been sent, or errors at the first send that
        // fails.
        return queue.enqueue(new WriteAllOperation(this, commands)).ignoreElements();
    }

    public Completable writeOne(final DataPacket command) {
        return queue.enqueue(new WriteOperation(this, command)).ignoreElements();
    }

    public Single<List<byte[]>> readCharacteristic(byte category, Characteristic.ReadCallback readCallback) {
        // singleOrError fails the Single with NoSuchElementException if the operation emits
        // nothing, and with IllegalArgumentException if it emits more than one item.
        return queue.enqueue(new ReadCharacteristicOperation(this, category, readCallback)).singleOrError();
    }

    @Override
    protected void onStateChanged(ConnectionState state) {
        // super runs first, so the base class sees the new state before the queue reacts.
        super.onStateChanged(state);

        if (state == ConnectionState.CONNECTED) {
            // The init operation is enqueued on every connect, so it runs again after each
            // reconnect.
            queue.enqueue(createInitOperation());
        } else if (state == ConnectionState.DISCONNECTED) {
            queue.clear();
        }
    }

    public Single<List<byte[]>> readAll(Characteristic.ReadCallback readCallback) {
        return queue.enqueue(new ReadAllOperation(this, readCallback)).singleOrError();
    }

    /**
     * The first operation after each connect, which readies the device for the others.
     */
    protected abstract Operation<?> createInitOperation();

    public Single<DataPacket> exchange(DataPacket request, DataPacket expected) {
        // Resolves with the first reply that matches expected, or errors after ten seconds.
        return queue.enqueue(new AwaitResponseOperation(this, request, expected)).singleOrError();
    }

}
