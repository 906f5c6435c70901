/*
 * Sends packets through a window of at most five unacknowledged ones and sorts the replies.
 * enqueue appends to pendingQueue, and fillInFlightWindow moves packets from its head into
 * inFlightQueue, stamping the send time and posting each as what 9. onDataReceived parses incoming
 * bytes: an ack-flagged packet frees its slot by sequence id and pulls in more pending ones, other
 * packets get a what 12 reply, and packets reach the handler as what 10. Long packets are grown
 * from later raw chunks in currentBean, and a self-reposting runnable drops stale in-flight
 * packets as what 11.
 */
package app.ble.command;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import app.protocol.ble.AtkL1Packet;
import app.util.MathUtils;
import app.util.LogWriter;

public class AckCommandQueue {
    public static final String TAG = "a";
    /**
     * Runs removeTimedOutItems and then reposts itself, so checks repeat until stop removes it.
     */
    private final Runnable timeoutChecker;

    private final Handler handler;
    /**
     * Seconds; each use multiplies by 1000, so 10 gives 10000 ms for both the check period and the
     * age limit.
     */
    private final int ackTimeoutSeconds;
    private final List<AtkL1Packet> pendingQueue;
    private final List<AtkL1Packet> inFlightQueue;
    private final int maxInFlight;
    private boolean needAck = false;
    /**
     * Long packet still waiting for continuation chunks; null when no assembly is under way.
     */
    private AtkL1Packet currentBean;

    public AckCommandQueue(Handler handler) {
        this.timeoutChecker = new Runnable() {
            @Override
            public void run() {
                AckCommandQueue.this.removeTimedOutItems();
                // Posting after the check lets a packet outlive the limit: sent 1 s after a check
                // at 0 s, it is 9 s old at the 10 s check and kept, then dropped at 20 s aged 19
                // s.
                AckCommandQueue.this.handler.postDelayed(this, AckCommandQueue.this.ackTimeoutSeconds * 1000);
            }
        };
        this.handler = handler;
        this.ackTimeoutSeconds = 10;
        this.maxInFlight = 5;
        this.pendingQueue = new ArrayList();
        this.inFlightQueue = new ArrayList(this.maxInFlight);
        handler.postDelayed(this.timeoutChecker, (long) (this.ackTimeoutSeconds * 1000));
    }


    /**
     * Removes only the first match; an unknown id removes nothing but the window is still
     * refilled, and any exception is only logged.
     */
    private void removeAckItem(int sequenceId) {
        try {
            Iterator iterator = this.inFlightQueue.iterator();

            while (iterator.hasNext()) {
                AtkL1Packet atkL1Bean = (AtkL1Packet) iterator.next();
                if (atkL1Bean.getSequenceId() == sequenceId) {
                    iterator.remove();
                    break;
                }
            }

            this.fillInFlightWindow();
        } catch (Exception e) {
            LogWriter.logTaggedSource(TAG, "removeAckCmdItem error");
        }
    }

    /**
     * Expired packets are not requeued, and pending ones move on only at the next enqueue or ack.
     */
    private void removeTimedOutItems() {
        try {
            Iterator iterator = this.inFlightQueue.iterator();
            long currentTime = System.currentTimeMillis();

            while (iterator.hasNext()) {
                AtkL1Packet packet = (AtkL1Packet) iterator.next();
                if (currentTime - packet.getSentMillis() >= (long) (this.ackTimeoutSeconds * 1000)) {
                    iterator.remove();
                    this.sendMessage(packet, 11);
                }
            }
        } catch (ConcurrentModificationException e) {
            LogWriter.logTaggedSource(TAG, "removeTimeoutAckCmdItem error");
        }

    }

    /**
     * With 3 in flight and 4 pending, two are sent and two stay pending.
     */
    private void fillInFlightWindow() {
        while (this.inFlightQueue.size() < this.maxInFlight && this.pendingQueue.size() > 0) {
            AtkL1Packet atkL1Bean = this.pendingQueue.get(0);
            atkL1Bean.setSentMillis(System.currentTimeMillis());
            this.inFlightQueue.add(atkL1Bean);
            this.pendingQueue.remove(atkL1Bean);
            this.sendMessage(atkL1Bean, 9);

            // 休眠50毫秒再发送下一条命令
            try {
                // Blocks the calling thread 50 ms per packet, so filling five slots takes at least
                // 250 ms.
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void sendMessage(AtkL1Packet packet, int what) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = packet;
        this.handler.sendMessage(message);
    }

    /**
     * currentBean and needAck keep their values.
     */
    public void stop() {
        this.pendingQueue.clear();
        this.inFlightQueue.clear();
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutChecker);
        }

    }

    public void onDataReceived(byte[] receivedData) {
        // 需要对返回的长度大于228的进行处理

        String TAG = AckCommandQueue.TAG;
        LogWriter.logTaggedSimple(TAG, "receiveData " + MathUtils.toHexString(receivedData));

        // A null result is taken as a raw chunk of currentBean, or dropped when no long packet is
        // open.
        AtkL1Packet atkL1Bean = AtkL1Packet.parseExtended(receivedData);

        if (atkL1Bean != null) {
            LogWriter.logTaggedSimple(TAG, "atkL1Bean bean not null");

            // 224 + 4是长包的长度，下面的是短包的长度
            if (atkL1Bean.getDataLength() >= 228) {
                // Replaces any earlier unfinished long packet; it is posted as what 10 only once
                // full.
                currentBean = atkL1Bean;

                if (atkL1Bean.getAck() == 1) {
                    LogWriter.logTaggedSimple(TAG, "no need send ack");
                    this.removeAckItem(atkL1Bean.getSequenceId());
                } else {
                    LogWriter.logTaggedSimple(TAG, "need send ack");

                    atkL1Bean.setAck(1);
                    this.sendMessage(atkL1Bean, 12);
                }
            } else {
                if (atkL1Bean.getAck() == 1) {
                    LogWriter.logTaggedSimple(TAG, "no need send ack");
                    this.removeAckItem(atkL1Bean.getSequenceId());
                } else {
                    LogWriter.logTaggedSimple(TAG, "need send ack");

                    if (needAck) {
                        atkL1Bean.setAck(1);
                    } else {
                        atkL1Bean.setAck(0);
                    }

                    this.sendMessage(atkL1Bean, 12);
                }

                this.sendMessage(atkL1Bean, 10);
            }
        } else if (currentBean != null) {
            int dataLength = currentBean.getDataLength();
            byte[] preData = currentBean.getPayload();

            int previousLen = preData.length;
            int len = receivedData.length;

            LogWriter.logTaggedSimple(TAG, "length = " + dataLength + "curLen = " + previousLen + "len = " + len);

            // With dataLength 300, 180 bytes held and a 150-byte chunk, 330 >= 300, so the first
            // 120 chunk bytes complete it and 30 are ignored; with 100 held and 100 received, 200
            // bytes are kept.
            if (previousLen + len >= dataLength) {
                byte[] totalData = new byte[dataLength];

                int headLen = Math.min(previousLen, dataLength);
                System.arraycopy(preData, 0, totalData, 0, headLen);
                System.arraycopy(receivedData, 0, totalData, headLen, dataLength - headLen);

                currentBean.setPayload(totalData);

                LogWriter.logTaggedSimple(TAG, "full" + MathUtils.toHexString(currentBean.getPayload()));
                this.sendMessage(currentBean, 10);
                // Cleared so a later unparsed chunk is not appended to a finished packet.
                currentBean = null;
            } else {
                byte[] totalData = new byte[previousLen + len];

                System.arraycopy(preData, 0, totalData, 0, previousLen);
                System.arraycopy(receivedData, 0, totalData, previousLen, len);
                currentBean.setPayload(totalData);

                LogWriter.logTaggedSimple(TAG, "not full");
            }
        } else {
            LogWriter.logTaggedSimple(TAG, "atk bean is null");
        }

    }

    public void setNeedAck(boolean needAck) {
        this.needAck = needAck;
    }

    public void enqueue(AtkL1Packet packet) {
        this.pendingQueue.add(packet);
        this.fillInFlightWindow();
    }
}
