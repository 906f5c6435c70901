/*
 * Forwards incoming SMS text and phone call state to a connected watch over Bluetooth. onReceive
 * drops the broadcast unless the watch is connected, the matching user setting is on and the
 * needed permissions are granted. It then builds a text from the number and, where found, the
 * contact name. The watch mode read from WatchBleManager picks the route: a bean through
 * BeanFactory, plain text over GATT, a NotificationPacket through ApiClient, or UTF-16 bytes with
 * a one-byte type prefix sent through the ack manager or the watch helper. SMS bytes can also be
 * split into parts.
 */
package com.cylalia.lib_core.notification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;

import packet.NotificationPacket;

import notify.PayloadEncoder;

import app.util.PrefsUtil;
import app.util.MathUtils;
import app.util.LogWriter;

import bean.NotificationBean;

import app.atk.ota.AppSession;

import app.device.WatchBleManager;

import app.band.ApiClient;

import bean.BeanFactory;

public class CallAndSmsReceive extends BroadcastReceiver {
    private String tag = CallAndSmsReceive.class.getSimpleName();

    public CallAndSmsReceive() {
        LogWriter.logClassTagged(getClass(), "CallAndSmsReceive(), CallAndSmsReceive created!");
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Broadcasts without an action are ignored, and nothing is sent unless the watch link is
        // in the connected state.
        if (null == action) {
            return;
        }
        if (WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
            return;
        }
        String bytesToStringUTF16 = "UnicodeLittleUnmarked"; // Unicode编码默认采用小端序，字节顺序标识, 默认是没有bom的
        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            //获取短信中的内容。
            Boolean notify = (Boolean) PrefsUtil.getPref(context, "tb_sms_notify", false);
            if (!notify) {
                return;
            }
            boolean isRcvPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
            boolean isSendPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
            boolean isReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            // RECEIVE_SMS, READ_SMS and READ_CONTACTS must all be granted; if any is missing, the
            // message is dropped without notice.
            if (!isRcvPermission || !isSendPermission || !isReadPermission) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] myOBJpdus = (Object[]) bundle.get("pdus"); // 提取短信消息
                StringBuilder mBuilder = new StringBuilder();
                if (null != myOBJpdus) {

                    String address = "";
                    // A long SMS arrives as several PDUs, and their bodies are joined in order
                    // into one message. address keeps the sender of the last PDU read, and a PDU
                    // with no body or no sender adds nothing.
                    for (Object o : myOBJpdus) {
                        byte[] pdus = (byte[]) o;
                        SmsMessage smsMessage = SmsMessage.createFromPdu(pdus);
                        address = smsMessage.getOriginatingAddress();
                        String info = smsMessage.getMessageBody();
                        if (null != info && null != address) {

                            mBuilder.append(info);
                        }
                    }

                    if (mBuilder.length() > 0) {
                        if (!"".equals(address)) {
                            String message = mBuilder.toString();
                            String number = address;
                            String name = "";
                            try {
                                // A failed contact lookup leaves the name empty, so the text falls
                                // back to the number alone.
                                name = MathUtils.getContactName(context, number);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String tickerText; // 发送的notifyMessage的内容。
                            // With a contact name the text is name, space, number, colon and
                            // space, then the body passed through PayloadEncoder. Without a name
                            // it starts at the number.
                            if (null != name && !name.equals("")) {
                                tickerText = name + " " + number + ": " + PayloadEncoder.encode(message);
                            } else {
                                tickerText = number + ": " + PayloadEncoder.encode(message);
                            }
                            DeviceAdapterData deviceAdapterData = AppSession.getInstance().getDeviceAdapter();
                            // With no device adapter, or one without multi-packet support, the
                            // text is limited to 64 characters. For example, a 100-character text
                            // becomes its first 64 characters plus "...", 67 in all.
                            if ((null == deviceAdapterData ||
                                    !deviceAdapterData.isNotifyMultiPacket()) &&//发送单包
                                    tickerText.length() > 64) {//超过最大的长度
                                tickerText = tickerText.substring(0, 64) + "...";
                            }

                            // Below API 27 the charset name switches to "Unicode", which changes
                            // the byte layout. Every byte count further down is taken in whichever
                            // charset is chosen here.
                            if (Build.VERSION.SDK_INT < 27) {
                                bytesToStringUTF16 = "Unicode";
                            }

                            // Modes 2 and 6 get the text through the bean manager only, not
                            // through the byte-packet path below.
                            if (WatchBleManager.getInstance().getWatchMode() == 2 || WatchBleManager.getInstance().getWatchMode() == 6) {
                                BeanFactory.getInstance(context).sendSmsNotification(tickerText, number);
                            } else if (WatchBleManager.getInstance().getWatchMode() == 8) {
                                //文本数据的处理。
                                WatchBleManager.getInstance().getGattHelper().sendText(tickerText);
                            } else if (WatchBleManager.getInstance().getWatchMode() == 4) {
                                // Mode 4 sends the text as a type 4 NotificationPacket through
                                // ApiClient. Subscribing is what starts the send, and completion
                                // or error is not acted on.
                                NotificationPacket packet = new NotificationPacket();
                                packet.setContent(tickerText);
                                packet.setType((byte) 4);
                                ApiClient.getInstance().sendNotificationPacket(packet)
                                        .subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });

                            } else {

                                try {
                                    LogWriter.logTaggedSimple(tag, "处理前的tickerText =" + tickerText);
                                    // The remaining modes send raw bytes. The text is encoded
                                    // before any cutting, so the limits below are in bytes, not
                                    // characters.
                                    byte[] smsBytes = tickerText.getBytes(bytesToStringUTF16);
                                    if (null != deviceAdapterData && deviceAdapterData.isNotifyMultiPacket()) {//发送多包
                                        // Multi-packet texts are capped at 560 bytes: a longer
                                        // encoding keeps its first 560 bytes, and its last bytes
                                        // are overwritten with "..." in the same charset. In
                                        // UTF-16LE without a BOM that is 6 bytes, filling
                                        // positions 554 to 559.
                                        if (smsBytes.length >= 560) {
                                            byte[] cutByte = new byte[560]; // 剪切的内容
                                            System.arraycopy(smsBytes, 0, cutByte, 0, cutByte.length); //截取字节
                                            // 原来信息的结尾字节码
                                            byte[] perBytesTips = "...".getBytes(bytesToStringUTF16); // 不同编码下表现的字节不一样。
                                            LogWriter.logTaggedSimple(tag, "per len = " + perBytesTips.length);
                                            System.arraycopy(perBytesTips, 0, cutByte, cutByte.length - perBytesTips.length, perBytesTips.length);
                                            smsBytes = cutByte;//把新的数组给smsBytes；
                                        }
                                        // cutString is built only for logging; smsBytes is what
                                        // gets sent.
                                        String cutString = new String(smsBytes, bytesToStringUTF16);
                                        LogWriter.logTaggedSimple(tag, "处理后的tickerText =" + cutString);
                                    }
                                    // 1byte状态 + 数据
                                    byte[] bytePacket = new byte[smsBytes.length + 1];
                                    bytePacket[0] = 0x01; // 1 代表是短信
                                    System.arraycopy(smsBytes, 0, bytePacket, 1, smsBytes.length);

                                    // Modes 9 and 10 send the whole prefixed packet through the
                                    // ack manager, whatever the multi-packet setting.
                                    if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                                        // 组装数据，发送特定协议性数据包。
                                        WatchBleManager.getInstance().getAckManager().sendNotification(bytePacket);
                                    } else {
                                        if (null != deviceAdapterData && deviceAdapterData.isNotifyMultiPacket()) {
                                            // for 发送多包协议
                                            int len = smsBytes.length;
                                            int packetLen = 200;
                                            // frameCount is len divided by 200, rounded up. For
                                            // 450 bytes that is 2, plus 1 for the remaining 50, so
                                            // the parts cover 0 to 200, 200 to 400 and 400 to 450.
                                            // A text at the full 560-byte cap yields parts of 200,
                                            // 200 and 160 bytes.
                                            int frameCount = len / packetLen;
                                            if (len % packetLen > 0) {
                                                frameCount++;
                                            }
                                            // At most three parts of 200 bytes each, 600 bytes in
                                            // all, are sent.
                                            if (frameCount > 3) {//最大发送3包
                                                frameCount = 3;
                                            }
                                            for (int i = 0; i < frameCount; i++) {
                                                int start = i * packetLen;
                                                int end = (i + 1) * packetLen;
                                                // The last part is clipped to len, so it copies only
                                                // the bytes that remain.
                                                if (end > len) end = len;
                                                int curr_len_packet = end - start;
                                                byte[] packet = new byte[curr_len_packet];
                                                System.arraycopy(smsBytes, start, packet, 0, curr_len_packet);
                                                LogWriter.logTaggedSimple(tag, "index = " + i + "len = " + curr_len_packet + "total = " + len + "byte = " + MathUtils.toHexString(packet));
                                                byte type = 0x01;// 短信类型
                                                WatchBleManager.getInstance().getWatchHelper().sendPacketPart(type, i, start, curr_len_packet, len, packet);
                                            }
                                        } else {
                                            // Without multi-packet support, the whole prefixed
                                            // packet goes out in one call, its text already cut to
                                            // 64 characters above.
                                            WatchBleManager.getInstance().getWatchHelper().sendNotification(bytePacket);
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    // An unsupported charset name drops the message after the
                                    // stack trace is printed.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // 电话来电处理
        } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            // Call forwarding also defaults to off. It needs READ_PHONE_STATE, READ_CONTACTS and
            // READ_CALL_LOG, and any missing permission ends the handling.
            Boolean callNotify = (Boolean) PrefsUtil.getPref(context, "tb_call_notify", false);
            if (!callNotify) {
                return;
            }
            boolean isReadPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            boolean isReadContractPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            boolean isReadCallLogPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
            if (!isReadPhoneStatePermission || !isReadContractPermission || !isReadCallLogPermission) {
                return;
            }
            String state = intent.getStringExtra("state");
            String telNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            LogWriter.logClassTagged(getClass(), "state = " + state + "---------- incoming_number = " + telNumber);
            // Only state changes that carry a non-empty number are handled, and each state
            // broadcast for the same call is forwarded on its own.
            if (null != telNumber && !TextUtils.isEmpty(telNumber)) {
                String name = "";
                try {
                    name = MathUtils.getContactName(context, telNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == name || name.equals("")) {
                    name = "";
                }
                String tickerText = "";
                // The label follows the call state: ringing gives IncomingCall, idle gives
                // MissedCall and off-hook gives ReceivedCall. Any other state leaves the label
                // empty.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    tickerText = "IncomingCall"; // 来电
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    tickerText = "MissedCall"; // 未接电话
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    tickerText = "ReceivedCall"; // 接收电话
                }
                String callString;
                // The text encoded as bytes is the number alone, or name:number when a contact was
                // found; the label is not part of it.
                if (TextUtils.isEmpty(name)) {
                    callString = telNumber;
                } else {
                    callString = name + ":" + telNumber;
                }


                if (Build.VERSION.SDK_INT < 27) {
                    bytesToStringUTF16 = "Unicode";
                }
                byte[] callBytes = null;
                try {
                    callBytes = callString.getBytes(bytesToStringUTF16);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // A failed encoding leaves callBytes null, and nothing is sent.
                if (null == callBytes) {
                    return;
                }
                // 增加1byte 状态
                byte[] bytePacket = new byte[callBytes.length + 1];
                // 增加来电类型
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    bytePacket[0] = 0x00; // 0 来电
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    bytePacket[0] = 0x0F; // 15 未接电话
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    bytePacket[0] = 0x10; // 16 接收电话
                } else {
                    bytePacket[0] = 0x00; // 0 来电
                }
                // The encoded text follows the state byte, so a 20-byte text gives a 21-byte
                // packet.
                System.arraycopy(callBytes, 0, bytePacket, 1, callBytes.length);

                // The link state is read again here, after the lookup and encoding, and sending
                // stops if it is no longer connected.
                if (WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                    return;
                }
                // Modes other than 2 and 6 send to the watch directly; those two modes get a
                // NotificationBean through BeanFactory instead.
                if (WatchBleManager.getInstance().getWatchMode() != 2
                        && WatchBleManager.getInstance().getWatchMode() != 6) {

                    if (WatchBleManager.getInstance().getWatchMode() == 4) {
                        NotificationPacket notificationPacket = new NotificationPacket();
                        // In mode 4 the packet carries only the state label, not the number or
                        // name. Its type is 1 for ringing, 3 for idle, 2 for off-hook and 1 for
                        // anything else.
                        notificationPacket.setContent(tickerText);
                        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                            notificationPacket.setType((byte) 1);
                        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                            notificationPacket.setType((byte) 3);
                        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                            notificationPacket.setType((byte) 2); // 接通
                        } else {
                            notificationPacket.setType((byte) 1);
                        }
                        ApiClient.getInstance().sendNotificationPacket(notificationPacket)
                                .subscribe(new CompletableObserver() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });
                    } else {
                        if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                            // 组装数据，发送特定协议性数据包。
                            WatchBleManager.getInstance().getAckManager().sendNotification(bytePacket);
                        } else {
                            WatchBleManager.getInstance().getWatchHelper().sendNotification(bytePacket);
                        }
                    }
                } else {
                    // The bean is shaped like a notification from the incallui package, with the
                    // post time in seconds and the default icon. Its lines are the state label
                    // followed by the number.
                    NotificationBean callBean = new NotificationBean();
                    callBean.setTitle("");
                    callBean.setImage(null);
                    callBean.setPackageName("com.android.incallui");
                    callBean.setPostTime(System.currentTimeMillis() / 1000);
                    callBean.setSubText("");
                    callBean.setTag("");
                    Bitmap bitmap = BeanFactory.getDefaultIcon();
                    callBean.setAppIcon(bitmap);
                    callBean.setLines(new String[]{tickerText, telNumber});
                    callBean.setTicker(tickerText);
                    BeanFactory.getInstance(context).sendCallNotification(callBean);
                }
            }
        }
    }
}
