/*
 * Sends a request packet and emits the first status packet that matches the expected one. It fails
 * if no match arrives within ten seconds.
 */
package queue;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Predicate;

import app.protocol.ProtocolConnection;
import packet.DataPacket;

import java.util.concurrent.TimeUnit;

public class AwaitResponseOperation extends QueueOperation<DataPacket> {

    private DataPacket request;
    private DataPacket expected;

    public AwaitResponseOperation(ProtocolConnection device, DataPacket request, DataPacket expected) {
        super(device);
        this.request = request;
        this.expected = expected;
    }

    @Override
    protected void run(ObservableEmitter<DataPacket> emitter, Gate gate) throws Throwable {
        // The observer subscribes before sendCommand, so a reply that arrives while the command is
        // being sent is still seen. The observer also releases the gate when a match, timeout or
        // error ends the stream.
        EmitterObserver<DataPacket, DataPacket> observer = new ValueObserver<>(emitter, gate);
        device.getStatusStream().filter(new Predicate<DataPacket>() {
            @Override
            public boolean test(DataPacket packet) throws Exception {
                // Only category and value are compared; any other content of the reply is ignored.
                return packet.getCategory() == expected.getCategory() && packet.getValue() == expected.getValue();
            }
        }).firstOrError().timeout(10, TimeUnit.SECONDS).toObservable().subscribe(observer);

        try {
            device.sendCommand(request, gate);
        } catch (Exception e) {
            // fail errors the emitter and releases the gate right away, ending the operation
            // without waiting for the ten-second timeout.
            observer.fail(e);
        }
    }

}
