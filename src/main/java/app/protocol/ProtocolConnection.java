/*
 * Turns the raw byte stream of a BaseConnection into acknowledged command frames. onDataReceived
 * hands each chunk either straight to the data stream in raw mode or to a bounded queue, which a
 * single background thread drains in readLoop. That thread assembles incoming frames through
 * FrameCodec, acknowledges them and publishes each block as a DataPacket. sendCommand writes a
 * frame and waits on the lock's condition until readLoop sees the matching ack. txState, guarded
 * by the lock, decides whether readLoop treats input as incoming data or as the reply to a sent
 * frame.
 */
package app.protocol;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import queue.Gate;

import errors.DisconnectedException;

import connection.BaseConnection;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.band.state.ConnectionState;

import packet.DataPacket;

import transfer.NoAckException;

public abstract class ProtocolConnection extends BaseConnection {
    private String deviceName;
    /**
     * Written by readLoop and read by sendCommand, each only while holding the lock.
     */
    private boolean ackReceived = false;
    /**
     * Volatile because callers set it while onDataReceived reads it on the thread that delivers
     * received data.
     */
    private volatile boolean rawMode = false;
    private Scheduler scheduler = Schedulers.newThread();

    private ConnectionState state = ConnectionState.DISCONNECTED;

    private PublishSubject<DataPacket> statusSubject = PublishSubject.create();
    private PublishSubject<byte[]> dataSubject = PublishSubject.create();
    private PublishSubject<DisconnectedException> errorSubject = PublishSubject.create();
    /**
     * Turns each disconnect into an error signal, so any stream that merges it terminates with
     * DisconnectedException.
     */
    private final Function<DisconnectedException, ObservableSource<?>> errorMapper =
            new Function<DisconnectedException, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(DisconnectedException t) throws Exception {
                    return Observable.error(t);
                }
            };

    private FrameCodec frameCodec = new FrameCodec();

    /**
     * 0 -> idle state, transfer from here possible
     * 1 -> receiving, further parts of an incoming frame are expected
     * 2 -> waiting for the ack of a sent frame
     */
    private int txState = 0;

    /**
     * A fair lock, so sendCommand and readLoop take it in arrival order; the condition is how
     * readLoop and a disconnect wake a waiting sender.
     */
    private ReentrantLock lock = new ReentrantLock(true);
    private Condition condition = lock.newCondition();

    /**
     * txSequence numbers outgoing frames. ackSequence holds the sequence of the last incoming data
     * frame that was accepted, and is used to spot repeats.
     */
    private AtomicInteger txSequence = new AtomicInteger();
    private AtomicInteger ackSequence = new AtomicInteger();

    /**
     * Holds up to 100 received chunks; when it is full, onDataReceived blocks until readLoop takes
     * one.
     */
    private ArrayBlockingQueue<byte[]> receiveQueue = new ArrayBlockingQueue<byte[]>(100);

    protected ProtocolConnection() {
        // readLoop never returns, so this thread serves the connection for its whole life.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        });
    }

    /**
     * Called from readLoop with the lock held. A chunk arriving in the idle state starts a new
     * frame in the codec, and later chunks continue it. Results 1, 2, 3, 256, 257 and 258, and a 0
     * with the last accepted sequence, return to idle; any other result leaves state 1, so
     * readLoop keeps waiting for more parts.
     */
    private void handleIncoming(final byte[] data) throws Exception {
        int result;
        if (txState == 0) {
            txState = 1;
            result = frameCodec.receiveFirst(data);
        } else {
            result = frameCodec.receiveNext(data);
        }

        switch (result) {
            case 0:
                // A result 0 carrying the last accepted sequence is answered with an ack and ends
                // reception.
                if (frameCodec.getSequence() == ackSequence.get()) {
                    txState = 0;
                    sendAck(false);
                }
                break;

            case 3:
                // A new sequence marks a new frame. It is recorded first, so a resend of the same
                // frame takes the repeat path below and is only acknowledged.
                if (frameCodec.getSequence() != ackSequence.get()) {
                    int frameLength;
                    byte[] frameData;

                    ackSequence.set(frameCodec.getSequence());
                    frameLength = frameCodec.getDataLength();
                    frameData = new byte[frameLength];
                    System.arraycopy(frameCodec.getData(), 0, frameData, 0, frameLength);

                    txState = 0;
                    sendAck(false);

                    // The ack has already gone out. Each block becomes one DataPacket with the
                    // frame's command id as category and the block key as value, and a frame that
                    // fails to parse publishes nothing.
                    CommandFrame dataFrame = CommandFrame.parse(frameData);
                    if (dataFrame != null) {
                        for (FrameBlock block : dataFrame.getBlocks()) {
                            DataPacket packet = new DataPacket();
                            packet.setCategory(dataFrame.getCmdId());
                            packet.setValue(block.getKey());
                            packet.setPayload(block.getPayload());
                            statusSubject.onNext(packet);
                        }
                    }

                    break;
                }
                // Repeated frame, only acknowledge it
                txState = 0;
                sendAck(false);
                break;

            // These results reset to idle and answer with sendAck(true) instead of the normal ack.
            case 256:
            case 258:
                txState = 0;
                sendAck(true);
                break;

            case 1:
            case 2:
            case 257:
                txState = 0;
                break;
        }
    }

    private int getTxState() {
        lock.lock();
        try {
            return txState;
        } finally {
            lock.unlock();
        }
    }

    /**
     * In state 1 it waits at most 10 seconds for the next part, and otherwise blocks until data
     * arrives. Lock is released after each chunk, so a sender can run between chunks.
     */
    private void readLoop() {
        while (true) {
            byte[] data = null;
            try {
                if (getTxState() == 1) {
                    data = receiveQueue.poll(10, TimeUnit.SECONDS);
                } else {
                    data = receiveQueue.take();
                }
                // Reached on timeout: the partial frame is abandoned. If sendAck throws, the empty
                // check below still skips the iteration.
                if (data == null) {
                    setTxState(0);
                    try {
                        sendAck(true);
                        continue;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (data == null || data.length == 0) {
                continue;
            }

            lock.lock();
            try {
                switch (txState) {
                    case 0:
                    case 1:
                        handleIncoming(data);
                        break;

                    // State 2 means sendCommand is waiting. Each chunk is read as a reply, and
                    // only one with the current txSequence counts: result 2 sets ackReceived,
                    // result 1 clears it, and both wake the sender. Other results are dropped.
                    case 2:
                        int result = frameCodec.receiveFirst(data);
                        switch (result) {
                            case 2:
                                if (txSequence.get() == frameCodec.getSequence()) {
                                    ackReceived = true;
                                    condition.signalAll();
                                }
                                break;
                            case 1:
                                if (txSequence.get() == frameCodec.getSequence()) {
                                    ackReceived = false;
                                    condition.signalAll();
                                }
                                break;
                        }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            lock.unlock();
        }
    }

    private void setTxState(int state) {
        lock.lock();
        try {
            txState = state;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Builds the ack from the sequence of the frame the codec last read. Write errors are only
     * printed, so the caller carries on.
     */
    private void sendAck(boolean eav) throws Exception {
        byte[] ackFrame = FrameCodec.buildAck(eav, frameCodec.getSequence());
        if (ackFrame != null && ackFrame.length > 0) {
            try {
                writeData(ackFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Observable<DataPacket> getStatusStream() {
        // The raw cast lets the error-only stream merge with the DataPacket subject; delivery
        // moves to a scheduler thread.
        return Observable.merge((Observable) errorSubject.flatMap(errorMapper), statusSubject).observeOn(scheduler);
    }

    /**
     * Unlike getStatusStream, this stream does not end on disconnect.
     */
    public Observable<DataPacket> getStatusUpdates() {
        return statusSubject.observeOn(scheduler);
    }

    public Observable<byte[]> getDataStream() {
        return Observable.merge((Observable) errorSubject.flatMap(errorMapper), dataSubject).observeOn(scheduler);
    }

    @CallSuper
    @Override
    protected void onStateChanged(ConnectionState newState) {
        if (newState == ConnectionState.CONNECTED) {
            // Each connection restarts outgoing numbering at 1 and clears the last accepted
            // incoming sequence, so the old value cannot mark a new frame as a repeat.
            txSequence.set(1);
            ackSequence.set(-1);
            rawMode = false;
            deviceName = getDeviceName(); // Remembered for the disconnect error
        } else if (newState == ConnectionState.DISCONNECTED) {
            // Wakes senders blocked in sendCommand so they re-check their gate instead of sleeping
            // out the timeout. A separate thread keeps this callback from blocking on the lock.
            if (state == ConnectionState.CONNECTED) {
                // Disconnect happened, notify all
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        lock.lock();
                        try {
                            condition.signalAll();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        lock.unlock();
                    }
                }).start();
            }
            // Report error regardless of previous connection state
            errorSubject.onNext(new DisconnectedException(deviceName));
        }
        // Updated last, so the branch above compares against the previous state.
        state = newState;
    }

    @Override
    protected final void onDataReceived(@NonNull byte[] data) {
        if (rawMode) {
            dataSubject.onNext(data);
        } else {
            try {
                // In frame mode, chunks are handed to readLoop; put blocks the caller while the
                // queue is full.
                receiveQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one block as a command frame and blocks until it is acknowledged, the gate is
     * released, or three tries fail.
     */
    public void sendCommand(DataPacket packet, Gate gate) throws Exception {
        byte[] command = CommandFrame.build(
                packet.getCategory(),
                FrameBlock.build(packet.getValue(), packet.getPayload()));

        lock.lock();
        try {
            // Waits in 500 ms steps while another frame is being sent or received. await releases
            // the lock, which lets readLoop run meanwhile.
            while (txState != 0 && !gate.isReleased()) {
                condition.await(500, TimeUnit.MILLISECONDS);
            }
            if (gate.isReleased()) return;

            int sequence = txSequence.get();
            int tries = 0;
            Exception exception = null;
            txState = 2;

            // The frame is built once, so every retry resends the same bytes and the same
            // sequence.
            byte[] frame = FrameCodec.buildFrame(command, sequence);
            ackReceived = false;

            // Example: with no reply, each await lasts up to 5 s, so three writes take about 15 s
            // before NoAckException. A nak wakes the sender early and triggers the next write at
            // once. A write error sets tries to 3, which becomes 4 after the increment and ends
            // the loop.
            do {
                try {
                    writeData(frame);
                    condition.await(5000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    exception = e;
                    tries = 3;
                }

                ++tries;
            } while (!ackReceived && tries < 3 && !gate.isReleased());

            // The sequence advances even on failure, so the next command does not reuse this one.
            txState = 0;
            txSequence.incrementAndGet();

            // A gate released after sending but before any ack also ends in NoAckException.
            if (exception != null) {
                throw exception;
            } else if (!ackReceived) {
                throw new NoAckException(frame);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Raw mode routes received chunks to getDataStream and bypasses frame handling and
     * acknowledgement altogether.
     */
    public void setRawMode(boolean rawMode) {
        this.rawMode = rawMode;
    }
}
