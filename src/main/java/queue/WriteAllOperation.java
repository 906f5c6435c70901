/*
 * Sends each command in list order through the device and completes once all have been sent. The
 * first send that throws stops the rest and errors the stream. The gate is released on both paths
 * before the emitter is signalled.
 */
package queue;

import io.reactivex.ObservableEmitter;

import app.protocol.ProtocolConnection;
import packet.DataPacket;

import java.util.List;

public class WriteAllOperation extends QueueOperation {

    private List<DataPacket> commands;

    public WriteAllOperation(ProtocolConnection device, List<DataPacket> commands) {
        super(device);
        this.commands = commands;
    }

    @Override
    protected void run(ObservableEmitter emitter, Gate gate) throws Throwable {
        try {
            for (DataPacket command : commands) {
                device.sendCommand(command, gate);
            }
            gate.release();
            emitter.onComplete();
        } catch (Exception e) {
            gate.release();
            emitter.tryOnError(e);
        }
    }

}
