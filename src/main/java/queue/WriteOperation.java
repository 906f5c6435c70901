/*
 * Sends a single packet through the device, then releases the gate and completes. If the send
 * throws, it releases the gate and emits the error instead.
 */
package queue;

import io.reactivex.ObservableEmitter;

import app.protocol.ProtocolConnection;
import packet.DataPacket;

public class WriteOperation extends QueueOperation {

    private DataPacket packet;

    public WriteOperation(ProtocolConnection device, DataPacket packet) {
        super(device);
        this.packet = packet;
    }

    @Override
    protected void run(ObservableEmitter emitter, Gate gate) throws Throwable {
        try {
            device.sendCommand(packet, gate);
            gate.release();
            emitter.onComplete();
        } catch (Exception e) {
            gate.release();
            emitter.tryOnError(e);
        }
    }

}
