/*
 * Sends packets through a lock-guarded window: enqueue adds to pendingQueue, and
 * sendPendingCommands moves packets into inFlightQueue on UiUtils.executor under the object's
 * monitor, posting each as what 6. Every parsed incoming packet is posted as what 7, and one with
 * ack flag 1 frees its slot by sequence id. A ten-second timer posts expired packets as what 8 and
 * counts them; the tenth timeout since the last ack releases and reconnects the link. Packets
 * enqueued as retries are sent without entering the window.
 */
package app.ble.command;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import app.atk.ota.BleConnector;
import app.device.WatchBleManager;
import app.protocol.ble.AtkL1Packet;
import app.util.MathUtils;
import app.util.LogWriter;
import app.util.UiUtils;

public class AtkCommandQueue {
    public static final String TAG = "b";

    // 记录超时次数
    private volatile int timeoutCount;
    private final Runnable timeoutChecker;
    private final Handler handler;
    private final int ackTimeoutSeconds;
    private final List<AtkL1Packet> pendingQueue;
    private final List<AtkL1Packet> inFlightQueue;
    private final List<AtkL1Packet> retryQueue = new ArrayList<>();
    /**
     * Not final: drops from 5 to 2 for watch subtype 0x01, and nothing here sets it back.
     */
    private int maxInFlight;

    public AtkCommandQueue(Handler handler) {
        this.timeoutCount = 0;
        this.timeoutChecker = new Runnable() {
            @Override
            public void run() {
                AtkCommandQueue.this.checkTimeouts();
                AtkCommandQueue.this.handler.postDelayed(this, AtkCommandQueue.this.ackTimeoutSeconds * 1000);
            }
        };
        this.handler = handler;
        this.ackTimeoutSeconds = 10;
        this.maxInFlight = 5;
        this.pendingQueue = new ArrayList();
        this.inFlightQueue = new ArrayList(this.maxInFlight);
        handler.postDelayed(timeoutChecker, ackTimeoutSeconds * 1000);
    }

    /**
     * The break right after remove ends the for-each before its iterator is used again, which
     * would otherwise throw ConcurrentModificationException.
     */
    private synchronized void removeAckItem(int sequenceNum) {
        try {
            for (AtkL1Packet packet : inFlightQueue) {
                if (packet.getSequenceId() == sequenceNum) {
                    inFlightQueue.remove(packet);
                    break;
                }
            }
            sendPendingCommands();
        } catch (Exception e) {
            LogWriter.logTaggedSource(TAG, "removeAckCmdItem error");
        }
    }

    private synchronized void checkTimeouts() {
        try {
            Iterator<AtkL1Packet> iterator = inFlightQueue.iterator();
            long currentTime = System.currentTimeMillis();
            while (iterator.hasNext()) {
                AtkL1Packet packet = iterator.next();
                if (currentTime - packet.getSentMillis() >= ackTimeoutSeconds * 1000) {
                    timeoutCount = timeoutCount + 1;
                    iterator.remove();
                    sendMessage(packet, 8);
                    // Called inside this synchronized method, so the executor task waits for the
                    // monitor until the whole timeout pass ends.
                    sendPendingCommands();

                    byte[] data = packet.getPayload();
                    String payload = "";

                    if (data != null && data.length > 0) {
                        payload = MathUtils.toHexString(data);
                    }

                    LogWriter.logTaggedSimple(TAG, "ATK time out data: cmd:" + packet.getCmd() + ",key:" + packet.getKey()
                            + ",data:" + payload);

                    // Equality, not >=: the count resets on every ack and after reconnecting, so
                    // ten timeouts with no ack between trigger one release, disconnect and
                    // connect, in that order.
                    if (timeoutCount == 10) {
                        LogWriter.logTaggedSimple(TAG, "ATK : send time out do disconnect,The timeout data is greater than 10");

                        WatchBleManager.getInstance().releaseResources();
                        WatchBleManager.getInstance().disconnectDevice();
                        BleConnector.getInstance().connect();

                        timeoutCount = 0;
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            LogWriter.logTaggedSource(TAG, "removeTimeoutAckCmdItem error");
        }
    }

    /**
     * 待发送指令
     */
    private void sendPendingCommands() {
        if (WatchBleManager.getInstance().getWatchSubType() == 0x01) {
            maxInFlight = 2;
        }

        // The synchronized block shares the monitor of the synchronized methods, so the lists do
        // not change mid-loop.
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (AtkCommandQueue.this) {
                    while (inFlightQueue.size() < maxInFlight && pendingQueue.size() > 0) {
                        AtkL1Packet atkL1Bean = pendingQueue.get(0);
                        atkL1Bean.setSentMillis(System.currentTimeMillis());

                        // A retry packet is sent and dropped from retryQueue but never added to
                        // inFlightQueue, so it takes no slot and is not watched for ack or
                        // timeout; contains and remove match by equals.
                        if (retryQueue.contains(atkL1Bean)) {
                            retryQueue.remove(atkL1Bean);
                        } else {
                            inFlightQueue.add(atkL1Bean);
                        }

                        pendingQueue.remove(atkL1Bean);
                        sendMessage(atkL1Bean, 6);
                    }
                }
            }
        });
    }

    private void sendMessage(AtkL1Packet packet, int messageId) {
        Message message = Message.obtain();
        message.what = messageId;
        message.obj = packet;
        handler.sendMessage(message);
    }

    /**
     * retryQueue is left as is, so a packet marked as a retry stays marked.
     */
    public synchronized void stop() {
        pendingQueue.clear();
        inFlightQueue.clear();
        if (handler != null) {
            handler.removeCallbacks(timeoutChecker);
        }
    }

    /**
     * Reposts the runnable that stop removed; the constructor already posts one.
     */
    public void start() {
        if (handler != null) {
            handler.postDelayed(timeoutChecker, ackTimeoutSeconds * 1000);
        }
    }

    /**
     * A write finished on the link; packets waiting for a free window slot may go now.
     */
    public void onDataSent() {
        sendPendingCommands();
    }

    public void onDataReceived(byte[] data) {
        // A packet parse cannot read is logged and dropped; nothing is posted.
        AtkL1Packet atkL1Packet = AtkL1Packet.parse(data);
        if (atkL1Packet == null) {
            LogWriter.logTaggedSource(TAG, "receiveData error");
            return;
        }

        // Any ack resets the timeout count, whether or not its sequence id matches an in-flight
        // packet.
        if (atkL1Packet.getAck() == 1) {
            timeoutCount = 0;
            this.removeAckItem(atkL1Packet.getSequenceId());
        }

        // The crc field is overwritten by command before posting: 0xb001 gives 2, 0xb000 gives 1,
        // any other 0.
        if (atkL1Packet.getCmd() == 0xb001) {
            atkL1Packet.setCrc(2);
        } else if (atkL1Packet.getCmd() == 0xb000) {
            atkL1Packet.setCrc(1);
        } else {
            atkL1Packet.setCrc(0);
        }

        this.sendMessage(atkL1Packet, 7);
    }

    public synchronized void enqueue(AtkL1Packet atkL1Packet, boolean isRetry) {
        pendingQueue.add(atkL1Packet);
        if (isRetry) {
            retryQueue.add(atkL1Packet);
        }
        this.sendPendingCommands();
    }
}
