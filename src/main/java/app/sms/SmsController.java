/*
 * Turns text frames from the watch link into outgoing SMS and sends each outcome back over the
 * same link. g parses a frame into an address and a text and passes them to sendMessage, which
 * splits the text into parts and attaches one sent and one delivered broadcast. The receiver
 * registered in the constructor is given this instance, handleSentResult and handleDeliveredResult
 * turn a result intent into a 0 or 1, and every outcome ends in report. One instance per process
 * holds the application context and a counter that keeps each result broadcast distinct.
 */
package app.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

import com.mediatek.wearable.d_2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import app.util.LogWriter;

/**
 * The SMS channel of the MediaTek watch link (watch modes 2 and 6): the watch asks the phone to
 * send a text ("SEND_MESSAGE &lt;address&gt; " with the text as UTF-8 after the header); the phone
 * sends it and reports "SMS_SENT &lt;address&gt; &lt;0|1&gt; " and "SMS_DELIVERED &lt;address&gt; &lt;0|1&gt; "
 * back. The same send can come as a local broadcast, which SmsResultReceiver forwards.
 */
public class SmsController extends d_2 {
    private static final String TAG = "SmsController";
    static final String ACTION_SENT = "com.mtk.map.SmsController.action.SENT_RESULT";
    static final String ACTION_DELIVERED = "com.mtk.map.SmsController.action.DELIVERED_RESULT";
    static final String ACTION_SEND = "com.mtk.map.SmsController.action.SEND_MESSAGE";
    /**
     * Created and read only inside the synchronized getInstance.
     */
    private static SmsController instance;

    private final Context context;
    /**
     * Grows by two on every send, once for each PendingIntent, and is never reset.
     */
    private int requestCode;

    private SmsController(Context context) {
        super(TAG, 5);
        // The application context keeps the long-lived singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SENT);
        filter.addAction(ACTION_DELIVERED);
        filter.addAction(ACTION_SEND);
        // From API 33 a receiver for non-system broadcasts must say whether it is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(new SmsResultReceiver(this), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(new SmsResultReceiver(this), filter, this.context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * The context is used only on the first call.
     */
    public static synchronized SmsController getInstance(Context context) {
        if (instance == null) {
            instance = new SmsController(context);
        }
        return instance;
    }

    @Override
    public void g(byte[] data) {
        String frame = new String(data, StandardCharsets.UTF_8);
        if (!frame.startsWith("SEND_MESSAGE ")) {
            return;
        }
        // The address ends at the first space after the header, so "SEND_MESSAGE 5550100 see you
        // at 6" gives address "5550100" and text "see you at 6". A frame with no such space is
        // dropped without a report.
        int end = frame.indexOf(' ', "SEND_MESSAGE ".length());
        if (end < 0) {
            return;
        }
        sendMessage(frame.substring("SEND_MESSAGE ".length(), end), frame.substring(end + 1));
    }

    void sendMessage(String address, String message) {
        // "SEND_MESSAGE  hi" gives an empty address and returns here with nothing reported; an
        // empty text is still sent.
        if (address == null || address.isEmpty() || message == null) {
            return;
        }
        PendingIntent sent = resultIntent(ACTION_SENT, address);
        PendingIntent delivered = resultIntent(ACTION_DELIVERED, address);
        try {
            SmsManager manager = SmsManager.getDefault();
            ArrayList<String> parts = manager.divideMessage(message);
            // The platform wants one intent per part, so each list repeats the same PendingIntent
            // parts.size() times.
            manager.sendMultipartTextMessage(address, null, parts, new ArrayList<>(Collections.nCopies(parts.size(), sent)),
                    new ArrayList<>(Collections.nCopies(parts.size(), delivered)));
        } catch (RuntimeException e) {
            // No SMS service or no permission: the watch gets the failure at once.
            LogWriter.logTagged(TAG, "send failed: " + e.getMessage());
            report("SMS_SENT", address, false);
        }
    }

    void handleSentResult(Intent intent, int resultCode) {
        report("SMS_SENT", intent.getStringExtra("ADDRESS"), resultCode == android.app.Activity.RESULT_OK);
    }

    void handleDeliveredResult(Intent intent, int resultCode) {
        report("SMS_DELIVERED", intent.getStringExtra("ADDRESS"), resultCode == android.app.Activity.RESULT_OK);
    }

    private PendingIntent resultIntent(String action, String address) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra("ADDRESS", address);
        // PendingIntents that differ only in extras count as equal, so a fixed request code would
        // hand back an earlier intent carrying an earlier ADDRESS.
        return PendingIntent.getBroadcast(context, requestCode++, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private void report(String what, String address, boolean ok) {
        try {
            // The report is built as "SMS_SENT 5550100 1 ". A failure is logged, not thrown, so
            // the result handlers and the catch block in sendMessage go on.
            h(what + " " + address + " " + (ok ? 1 : 0) + " ", null, false, false, 0);
        } catch (RuntimeException e) {
            LogWriter.logTagged(TAG, "result not sent: " + e.getMessage());
        }
    }
}
