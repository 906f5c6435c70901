/*
 * Subscribes to status packets of one category, then sends a request for it. The collected
 * payloads are emitted as one list through ValueObserver, or as an error.
 */
package queue;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.protocol.ProtocolConnection;
import characteristic.Characteristic;
import packet.DataPacket;

/**
 * Asks the device for the data of one category and emits, as one list, the payloads of the status
 * packets of that category up to the one the callback calls the last.
 */
public class ReadCharacteristicOperation extends QueueOperation<List<byte[]>> {

    private final byte category;
    private final Characteristic.ReadCallback readCallback;

    public ReadCharacteristicOperation(ProtocolConnection device, byte category, Characteristic.ReadCallback readCallback) {
        super(device);
        this.category = category;
        this.readCallback = readCallback;
    }

    @Override
    protected void run(ObservableEmitter<List<byte[]>> emitter, Gate gate) throws Throwable {
        // The observer is created first so that a failed send can end the same stream with its
        // error.
        EmitterObserver<List<byte[]>, List<byte[]>> observer = new ValueObserver<>(emitter, gate);
        final List<byte[]> parts = new ArrayList<>();
        // Subscribed before the request goes out, so an early reply is kept.
        device.getStatusStream()
                .filter(packet -> packet.getCategory() == category)
                .map(DataPacket::getPayload)
                .takeUntil(part -> {
                    parts.add(part);
                    // The packet that tests true is kept before the stream ends.
                    return readCallback.isLast(part);
                })
                .ignoreElements()
                .timeout(10, TimeUnit.SECONDS)
                .andThen(io.reactivex.Observable.just(parts))
                .subscribe(observer);

        DataPacket request = new DataPacket();
        // The request carries only the category.
        request.setCategory(category);
        try {
            device.sendCommand(request, gate);
        } catch (Exception e) {
            // A failed send fails the operation through the observer, so it does not wait out the
            // timeout.
            observer.fail(e);
        }
    }
}
