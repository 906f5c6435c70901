/*
 * Routes broadcasts to a shared SmsController by action string: sent and delivered results go to
 * their handlers with the broadcast's result code, and send requests forward the address and
 * message extras for sending.
 */
package app.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsResultReceiver extends BroadcastReceiver {

    final SmsController controller;

    SmsResultReceiver(SmsController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts without an action match no branch, so they are dropped before any string
        // comparison.
        if (action == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("action: ").append(action);
        // The result code is read once here and handed to whichever result handler matches.
        int rc = getResultCode();
        if (action.equals("com.mtk.map.SmsController.action.SENT_RESULT")) {
            controller.handleSentResult(intent, rc);
        } else if (action.equals("com.mtk.map.SmsController.action.DELIVERED_RESULT")) {
            controller.handleDeliveredResult(intent, rc);
        }
        if (action.equals("com.mtk.map.SmsController.action.SEND_MESSAGE")) {
            String address = intent.getStringExtra("ADDRESS");
            String message = intent.getStringExtra("MESSAGE");
            controller.sendMessage(address, message);
        }
    }
}
