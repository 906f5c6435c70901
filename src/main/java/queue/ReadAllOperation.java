/*
 * Reads a multi-chunk reply from the raw data stream and ends with one emitted list or an error
 * through ValueObserver.
 */
package queue;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.protocol.ProtocolConnection;
import characteristic.Characteristic;

/**
 * Switches the link to raw mode and emits, as one list, the chunks the device sends up to the one
 * the callback calls the last; the link returns to framed mode afterwards.
 */
public class ReadAllOperation extends QueueOperation<List<byte[]>> {

    private final Characteristic.ReadCallback readCallback;

    public ReadAllOperation(ProtocolConnection device, Characteristic.ReadCallback readCallback) {
        super(device);
        this.readCallback = readCallback;
    }

    @Override
    protected void run(ObservableEmitter<List<byte[]>> emitter, Gate gate) {
        final List<byte[]> parts = new ArrayList<>();
        // Raw mode is set before subscribing, so chunks are not framed.
        device.setRawMode(true);
        device.getDataStream()
                .takeUntil(part -> {
                    // takeUntil keeps the chunk that tests true, so the last chunk is included in
                    // the list.
                    parts.add(part);
                    return readCallback.isLast(part);
                })
                .ignoreElements()
                .timeout(10, TimeUnit.SECONDS)
                .andThen(Observable.just(parts))
                .doFinally(() -> device.setRawMode(false))
                .subscribe(new ValueObserver<>(emitter, gate));
    }
}
