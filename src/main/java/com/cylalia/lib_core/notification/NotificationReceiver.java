/*
 * Takes the status-bar notifications the system posts and forwards the text of those from allowed
 * apps to a Bluetooth device, but only while that device is connected. onCreate builds the helper.
 * onNotificationPosted then filters by package, connection state and content, gets text from
 * extractText, and picks a send path by the device's watch mode. Modes 2 and 6 go through the
 * helper, and mode 4 goes to sendAppNotification. Other modes pass a repeat filter kept in
 * instance fields, then truncate and encode the text, prefix a per-app type byte, and send it
 * whole or in up to three parts.
 */
package com.cylalia.lib_core.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.atk.ota.AppSession;
import app.atk.ota.NotificationAppManager;

import app.device.WatchBleManager;

import app.util.MathUtils;
import app.util.LogWriter;

import bean.BeanFactory;
import bean.NotificationBean;

import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;

import app.band.ApiClient;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import packet.NotificationPacket;

import notify.NotificationHelper;
import notify.PayloadEncoder;

/**
 * Notification listener that the system binds. Each posted notification arrives through
 * onNotificationPosted, and every send happens from inside that callback.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationReceiver  extends NotificationListenerService {

    /**
     * Application context, set in onCreate and used to build the helper.
     */
    private Context context;
    private static final String TAG = NotificationReceiver.class.getSimpleName();
    /**
     * Last forwarded or dropped notification; it is set together with lastText and lastPostTime,
     * so when it is non-null the other two are set too, and the repeat filter relies on this.
     */
    private StatusBarNotification lastNotification;
    private String lastText;
    private long lastPostTime;
    /**
     * Builds and sends notification beans for watch modes 2 and 6; it is null until onCreate runs.
     */
    private NotificationHelper helper;

    /**
     * Passes START_STICKY in place of the incoming flags and returns whatever the superclass
     * returns for that call.
     */
    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper is built from the application-wide instance rather than from this service.
        context = MyApp.getInstance();
        helper = new NotificationHelper(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning false tells the system not to call onRebind when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onNotificationPosted(final StatusBarNotification sbn) {
        LogWriter.logTaggedSource(TAG,"StatusBarNotification" + sbn.toString());
        String pkg = sbn.getPackageName();
        if(pkg == null) {
            return;
        }
        Notification notificationInfo = sbn.getNotification();
        if(notificationInfo == null) {
            return;
        }

        // Packages whose name contains ".music" are never forwarded, along with a system security
        // package and this app's own package.
        if(sbn.getPackageName().contains(".music")){
            return;
        }

        if (sbn.getPackageName().equals("com.miui.securitycenter")){
            return;
        }

        //屏蔽自身应用的通知信息
        if(sbn.getPackageName().equals(getPackageName())){
            return;
        }

        // Only packages in the allowed-app list get past this point, so an empty list blocks every
        // notification.
        if (!NotificationAppManager.getInstance().getAllowedApps().contains(sbn.getPackageName())){
            return;
        }

        // Text is extracted before the connection check, so extraction runs even while the device
        // is disconnected.
        String tickerText = extractText(sbn);
        if(TextUtils.isEmpty(tickerText)){
            return;
        }

        String packageName = sbn.getPackageName();

        // Nothing is forwarded unless the watch is connected.
        if(WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED){
            return;
        }

        if (packageName == null){
            return;
        }

        // Further fixed exclusions: several named packages and any package containing ".incallui".
        if ("com.kugou.android".equals(packageName)){
            return;
        }

        if ("com.qihoo360.mobilesafe".equals(packageName)){
            return;
        }

        if ("com.tencent.android.qqdownloader".equals(packageName)){
            return;
        }

        if (packageName.contains(".incallui")){
            return;
        }

        if ("com.android.contacts".equals(packageName)){
            return;
        }

        // For this package, a notification without a tag is skipped.
        if ("com.whatsapp".equals(packageName)){
            String tag = sbn.getTag();
            if (tag == null){
                return;
            }
        }

        if ("com.skype.raider".equals(packageName)){
            // Notification channels exist only from Android O on, so the channel check is skipped
            // on older systems.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                String channelId = notificationInfo.getChannelId();
                if (channelId != null && channelId.equals("skype_smart_group_messages_channel_id")){
                    return;
                }
            }
        }

        new StringBuilder().append("BleProfileManager.getInstance().getDeviceType():")
                .append(WatchBleManager.getInstance().getWatchMode());

        // Modes 2 and 6 skip the repeat filter, truncation and type mapping; the helper builds a
        // bean with an empty string and the default icon and sends it with argument 2.
        if (WatchBleManager.getInstance().getWatchMode() == 2 || WatchBleManager.getInstance().getWatchMode() == 6){
            NotificationBean notificationBean = helper.createNotification(notificationInfo, sbn.getPackageName(), "", BeanFactory.getDefaultIcon());
            helper.sendNotification(notificationBean,2);
            return;
        }

        // Mode 4 falls to sendAppNotification at the end. tickerText is already known to be
        // non-empty here, so the second test always holds.
        if (WatchBleManager.getInstance().getWatchMode() != 4 && !TextUtils.isEmpty(tickerText)){
            // Drop a repeat of the same text from the same app
            if(lastNotification != null && lastText.equals(tickerText) && lastNotification.getPackageName().equals(packageName)){
                // isGroup marks the current notification as a repeat to drop; every branch below
                // still refreshes the last-seen fields.
                boolean isGroup = false;
                // For these two packages, any repeat of the same text is dropped no matter how
                // much time has passed.
                boolean alwaysDropRepeat = packageName.equals("com.linkedin.android")
                        || packageName.equals("com.tencent.qqmusic");
                if(alwaysDropRepeat){
                    LogWriter.logTaggedSource(getClass().getSimpleName(),"同一条消息 = " + tickerText);
                    lastNotification = sbn;
                    lastText = tickerText;
                    lastPostTime = System.currentTimeMillis();
                    isGroup = true;
                } else {
                    // A dropped repeat refreshes lastPostTime, so a run of repeats each under 1000
                    // ms apart keeps being dropped. A repeat more than 1000 ms later is sent and
                    // updates the last-seen fields.
                    if (System.currentTimeMillis() - lastPostTime <= 1000){
                        LogWriter.logTaggedSource(getClass().getSimpleName(),"同一条消息 = "+ tickerText);
                        lastNotification = sbn;
                        lastText = tickerText;
                        lastPostTime = System.currentTimeMillis();
                        isGroup = true;
                    } else {
                        lastNotification = sbn;
                        lastText = tickerText;
                        lastPostTime = System.currentTimeMillis();
                    }
                }

                if(isGroup){
                    return;
                }
            }
            else {
                // A different text or package starts a new run: record it and forward it.
                lastNotification = sbn;
                lastText = tickerText;
                lastPostTime = System.currentTimeMillis();
            }

            DeviceAdapterData data = AppSession.getInstance().getDeviceAdapter();
            // Without multi-packet support, text over 64 characters is cut. For example, 100
            // characters become the first 64 plus "...", 67 in all.
            if ((data == null || !data.isNotifyMultiPacket()) && tickerText.length() > 64){
                tickerText = tickerText.substring(0,64) + "...";
            }

            // The encoded string is what gets converted to bytes below, and it is also what mode 8
            // sends directly.
            String textNewString = PayloadEncoder.encode(tickerText);

            String encoding = "Unicode";
            // On Android 8.1 and later, the bytes are UTF-16 little-endian with no byte-order
            // mark. Before that, the "Unicode" charset writes UTF-16 with a leading byte-order
            // mark.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1){
                encoding = "UnicodeLittleUnmarked";
            }
            try {
                byte[] textArray = textNewString.getBytes(encoding);
                if (data != null && data.isNotifyMultiPacket()) {
                    int maxLen = 560;
                    // Multi-packet payloads are capped at 560 bytes. For 700 encoded bytes, the
                    // first 560 are kept and the last few are overwritten with the encoded "..."
                    // (6 bytes under the little-endian charset), so the length stays 560.
                    if (textArray.length >= maxLen) {
                        byte[] finalArr = new byte[maxLen];
                        System.arraycopy(textArray, 0, finalArr, 0, maxLen);
                        byte[] finalThoArr = "...".getBytes(encoding);
                        new StringBuilder().append("per len = ").append(finalThoArr.length);
                        System.arraycopy(finalThoArr, 0, finalArr, maxLen - finalThoArr.length, finalThoArr.length);
                        textArray = finalArr;
                    }
                    // tickerText is rebuilt from the capped bytes, but only for logging. The bytes
                    // in textArray are what get sent.
                    tickerText = new String(textArray,encoding);
                    LogWriter.logTaggedSource(getClass().getSimpleName(),"处理后的tickerText =" + tickerText);
                }

                // 10 is the default type code for packages not listed below.
                int type = 10;

                // One extra byte at the front holds the type code, followed by the encoded text.
                byte[] payload = new byte[textArray.length + 1];

                switch (packageName) {
                    case "com.android.mms":
                    case "cn.nubia.mms":
                        type = 0x01;
                        break;
                    case "com.android.incallui":
                    case "com.android.dialer":
                        type = 0x00;
                        break;
                    case "com.tencent.mobileqq":
                        type = 0x02;
                        break;
                    case "com.tencent.mm":
                        type = 0x03;
                        break;
                    case "com.facebook.katana":
                        type = 0x04;
                        break;
                    case "com.facebook.orca":
                    case "com.google.android.apps.messaging":
                        type = 0x05;
                        break;
                    case "com.twitter.android":
                        type = 0x06;
                        break;
                    case "com.whatsapp":
                        type = 0x07;
                        break;
                    case "com.instagram.android":
                        type = 0x08;
                        break;
                    case "com.linkedin.android":
                        type = 0x09;
                        break;
                    case "com.viber.voip":
                        type = 17;
                        break;
                    case "jp.naver.line.android":
                        type = 18;
                        break;
                    case "com.skype.raider":
                        type = 19;
                        break;
                    case "com.google.android.gm":
                        type = 20;
                        break;
                    case "com.microsoft.office.outlook":
                        type = 0x15;
                        break;
                    case "com.snapchat.android":
                        type = 0x16;
                        break;
                    case "com.zing.zalo":
                        type = 0x1E;
                        break;
                    case "com.zhiliaoapp.musically":
                        type = 0x1D;
                        break;
                    case "com.bank.android":
                        type = 0x1C;
                        break;
                    case "org.telegram.messenger":
                        type = 0x1B;
                        break;
                    case "com.vkontakte.android":
                        type = 0x1A;
                        break;
                    case "com.kakao.talk":
                        type = 0x19;
                        break;
                    case "com.yahoo.mobile.client.android.mail":
                        // These two mail packages get their own code only in watch mode 7; in any
                        // other mode they keep the default 10.
                        if (WatchBleManager.getInstance().getWatchMode() == 7) {
                            type = 24;
                        } else {
                            type = 10;
                        }
                        break;
                    case "com.tencent.androidqqmail":
                        if (WatchBleManager.getInstance().getWatchMode() == 7) {
                            type = 23;
                        } else {
                            type = 10;
                        }
                        break;
                }


                // The type is narrowed to one byte; every code above fits in 0 to 30.
                payload[0] = (byte) type;
                System.arraycopy(textArray,0,payload,1,textArray.length);
                // Modes 9 and 10 send the whole type-prefixed payload through the ack manager.
                // Mode 8 sends the encoded string and package name instead of bytes, so the type
                // code is not used there.
                if (WatchBleManager.getInstance().getWatchMode() == 9
                        ||WatchBleManager.getInstance().getWatchMode() == 10){
                    WatchBleManager.getInstance().getAckManager().sendNotification(payload);
                }else if (WatchBleManager.getInstance().getWatchMode() == 8){
                    WatchBleManager.getInstance().getGattHelper()
                            .sendNotification(textNewString,sbn.getPackageName());
                }else {
                    if (data != null && data.isNotifyMultiPacket()) {
                        // Split into packets of 200 bytes, at most 3
                        int length = textArray.length;
                        int singlePacketLen = 200;
                        // Ceiling division. For example, 450 bytes gives 450/200 = 2 with
                        // remainder 50, so 3 packets covering 0–200, 200–400 and 400–450. Since
                        // the bytes were capped at 560, three packets always cover them.
                        int totalPacketSize = length / singlePacketLen;
                        if (length % singlePacketLen > 0) {
                            totalPacketSize++;
                        }
                        if (totalPacketSize > 3){
                            totalPacketSize = 3;
                        }
                        for (int i = 0; i < totalPacketSize; i++) {
                            // Each part covers [i*200, min((i+1)*200, length)). The type, part
                            // index, start offset, part length and total length travel separately,
                            // so these parts carry no leading type byte.
                            int start = i * singlePacketLen;
                            int end;
                            if ((i+1) * singlePacketLen > length) {
                                end = length;
                            }else {
                                end = (i+1)* singlePacketLen;
                            }
                            byte[] subPacketData = new byte[end - start];
                            System.arraycopy(textArray, start, subPacketData, 0, subPacketData.length);
                            new StringBuilder().append("index = ").append(i).append("len = ").append(subPacketData.length).append("total = ")
                                    .append(length).append("").append(MathUtils.toHexString(subPacketData));
                            WatchBleManager.getInstance().getWatchHelper().sendPacketPart((byte) type, i, start, subPacketData.length, length, subPacketData);
                        }
                    } else {
                        // Single-packet path: the whole type-prefixed payload goes out in one
                        // send.
                        WatchBleManager.getInstance().getWatchHelper().sendNotification(payload);
                    }
                }
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }else {
            // Reached only in watch mode 4. The text here skipped the repeat filter and the
            // 64-character cut.
            sendAppNotification(packageName,tickerText);
        }
    }

    /**
     * Wraps the text in a packet whose type byte follows its own table, separate from the codes in
     * onNotificationPosted, and sends it through the API client. Null or empty text sends nothing.
     */
    private void sendAppNotification(String packageName, String tickerText) {
        if(tickerText != null && !"".equals(tickerText)){
            NotificationPacket notificationPacket = new NotificationPacket();
            notificationPacket.setContent(tickerText);
            // A package with no case here gets type -1, which is the byte 0xFF.
            switch (packageName){
                case "com.tencent.mm":
                    notificationPacket.setType((byte) 0x06);
                    break;
                case "com.tencent.androidqqmail":
                case "com.google.android.gm":
                    notificationPacket.setType((byte) 0x11);
                    break;
                case "com.whatsapp":
                    notificationPacket.setType((byte) 0x0c);
                    break;
                case "com.facebook.orca":
                case "com.google.android.apps.messaging":
                    notificationPacket.setType((byte) 0x0e);
                    break;
                case "com.skype.raider":
                    notificationPacket.setType((byte) 0x10);
                    break;
                case "com.android.mms":
                case "cn.nubia.mms":
                    notificationPacket.setType((byte) 0x04);
                    break;
                case "com.android.incallui":
                case "com.android.dialer":
                    notificationPacket.setType((byte) 0x01);
                    break;
                case "com.google.android.youtube":
                    notificationPacket.setType((byte) 0x22);
                    break;
                case "com.tencent.mobileqq":
                    notificationPacket.setType((byte) 0x05);
                    break;
                case "com.linkedin.android":
                    notificationPacket.setType((byte) 0x09);
                    break;
                case "com.twitter.android":
                    notificationPacket.setType((byte) 0x08);
                    break;
                case "com.facebook.katana":
                    notificationPacket.setType((byte) 0x07);
                    break;
                case "com.viber.voip":
                    notificationPacket.setType((byte) 0x13);
                    break;
                case "com.instagram.android":
                    notificationPacket.setType((byte) 0x0a);
                    break;
                case "com.snapchat.android":
                    notificationPacket.setType((byte) 0x15);
                    break;
                case "jp.naver.line.android":
                    notificationPacket.setType((byte) 0x0d);
                    break;
                default:
                    notificationPacket.setType((byte) -1);
                    break;
            }
            // The send only starts when subscribed to. Every callback is empty, so neither
            // completion nor an error leads to further action here.
            ApiClient.getInstance().sendNotificationPacket(notificationPacket).subscribe(new CompletableObserver() {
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
        }
    }

    /**
     * Removals are not passed on; a notification cleared on the phone leaves the device as it is.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }


    /**
     * Returns the first non-empty text from three sources in turn: the ticker text, then title and
     * body from the extras, then setText values read from the RemoteViews. It returns "" when all
     * three are empty.
     */
    private String extractText(StatusBarNotification sbn) {
        Notification n = sbn.getNotification();
        String text = "";
        if(!TextUtils.isEmpty(n.tickerText)){
            text = n.tickerText.toString();
        }

        // Within the extras, the last of the text lines wins over the plain text. For example,
        // title "A" with lines ["x", "y"] gives "A : y". A title with no body gives "A : ".
        if(TextUtils.isEmpty(text)){
            String title = n.extras.getString(Notification.EXTRA_TITLE);
            String content = null;
            // The text extra may be a styled CharSequence, so it is read that way first and as a
            // String only when that returns null.
            CharSequence csContent = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            if(csContent != null){
                content = csContent.toString();
            }else {
                content = n.extras.getString(Notification.EXTRA_TEXT);
            }
            CharSequence[] cslines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (cslines != null && cslines.length > 0) {
                text = cslines[cslines.length - 1].toString();
            }else if(content != null){
                text = content;
            }
            if(!TextUtils.isEmpty(title)){
                text = title + " : " +text;
            }
        }
        if(TextUtils.isEmpty(text)) {
            // Read the text set on the RemoteViews through its private action list
            RemoteViews views = n.bigContentView != null ? n.bigContentView : n.contentView;
            if (views != null) {
                try {
                    Class secretClass = Class.forName(RemoteViews.class.getName());
                    Field outerFields[] = secretClass.getDeclaredFields();
                    Field f = null;
                    for (int i = 0; i < outerFields.length; i++) {
                        // The private "mActions" field is found by name. If it is absent, f stays
                        // null and the text stays empty.
                        if (outerFields[i].getName().equals("mActions")) {
                            f = outerFields[i];
                            break;
                        }
                    }
                    if (f != null) {
                        f.setAccessible(true);
                        // Each action's fields named "value" and "methodName" are read by name.
                        // Only actions whose method name is "setText" count.
                        ArrayList<Object> actions = (ArrayList<Object>) f.get(views);
                        if (actions != null) {
                            for (Object action : actions) {
                                Object value = null;
                                String typeName = "";
                                Field[] innerFields = action.getClass().getDeclaredFields();
                                for (Field innerField : innerFields) {
                                    innerField.setAccessible(true);
                                    if (innerField.getName().equals("value")) {
                                        value = innerField.get(action);
                                    } else if (innerField.getName().equals("methodName")) {
                                        typeName = (String) innerField.get(action);
                                    }
                                }
                                // Each matching action overwrites text, so the last setText action
                                // in the list wins.
                                if ("setText".equals(typeName) && value != null) {
                                    text = value.toString();
                                }
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // The text that comes back still has to pass the emptiness check in onNotificationPosted,
        // so an empty result stops the notification there.
        return text;
    }
}
