package com.cylalia.lib_core.mvp.view.service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.base.ActivityStack;
import app.atk.ota.AppSession;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.SportDataParser;
import app.atk.ota.WatchCommands;
import callback.DataCallback;
import contract.WristbandCallback;
import contract.WristbandContract;
import app.device.WatchBleManager;
import org.greenrobot.eventbus.EventBus;
import app.protocol.ble.AtkL1Packet;
import app.util.MathUtils;
import app.util.DateUtils;
import app.util.DecoderHolder;
import app.util.LogWriter;
import app.util.PrefsUtil;

import com.tuya.api.AvsJniApi;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.bean.dao.Weight;
import com.cylalia.lib_core.http.bean.WeightInfo;
import com.cylalia.lib_core.notification.CallAndSmsReceive;
import com.cylalia.lib_core.tool.SbcDecoder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DataService extends BaseBluetoothDataService<WristbandCallback> implements WristbandContract, DataCallback, SportDataParser.SportDataListener {

    private static final String TAG = DataService.class.getSimpleName();

    private Context context;
    /**
     * 接收短信和通话广播
     */
    private CallAndSmsReceive callAndSmsReceiver;
    private BluetoothStateReceiver bluetoothReceiver;
    private boolean triedReconnect = false;
    private final StringBuffer debugMessageCache = new StringBuffer();
    /**
     * 手机蓝牙开始打开时置 true，开始关闭时置 false
     */
    private boolean bluetoothTurnedOn = false;
    private boolean listening;
    private boolean alexaAuthorized;
    /**
     * Value returned to the watch when it asks for the connection state.
     */
    private int connectionState;
    private boolean answered;
    private boolean contentSent;
    private boolean alertPending;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogWriter.logTagged(TAG,"onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * @param listStudents 返回体重集合
     */
    @Override
    public void showWeightInfo(List<WeightInfo> listStudents) {
        super.showWeightInfo(listStudents);
        LogWriter.logTaggedSimple(TAG,"onResponseDownloadWeight" + listStudents.size() + "");
        // An empty list keeps the stored weights; a non-empty one replaces all of them.
        if (listStudents.size() > 0) {
            dbManager.deleteWeights();
            List<Weight> listWeights = new ArrayList<>();
            for (WeightInfo weightInfo : listStudents) {
                Weight weight = new Weight();
                weight.setSId(weightInfo.getId());
                weight.setMid(AppSession.getInstance().getUid());
                // Stores the server value divided by 1000, e.g. 65500 becomes 65.5.
                weight.setWeight(weightInfo.getWeight() / 1000f);
                // Record time is divided by 1000 with integer division, e.g. 1500123 becomes 1500.
                weight.setTimestamp(weightInfo.getRecordTime() / 1000);
                weight.setDateTimes(DateUtils.formatSecondsAsDate(weightInfo.getRecordTime() / 1000 + ""));
                listWeights.add(weight);
                dbManager.insertWeight(weight);
            }
            EventBus.getDefault().post(new EventMessage("receive_response_weight_data", listWeights));
        }

    }

    @Override
    public void onDataWritten(AtkL1Packet packet) {
        if (packet == null) return;
        int cmd = packet.getCmd();
        int sub = packet.getKey();
        byte[] data = packet.getPayload();
        LogWriter.logTaggedSimple(TAG, "onAlexaDataWrite cmd = " + cmd + " key = " + sub + " data = " + MathUtils.toHexString(data));

        // Every non-null packet is posted as raw speech data before dispatch, including commands
        // that are not speech.
        EventBus.getDefault().post(new EventMessage("receive_alexa_speech", data));
        switch (cmd) {
            case 48:
                switch (sub) {
                    case 1:
                        LogWriter.logTaggedSimple(TAG, "start speech");
                        // A new utterance clears the per-utterance flags before listening starts.
                        answered = false;
                        contentSent = false;
                        alertPending = false;
                        listening = true;
                        int isListening = AvsJniApi.INSTANCE.abi_device_is_listening();
                        LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_is_listening is " + isListening);
                        // Taps the device only when AVS is not already listening, so a running
                        // session is not restarted.
                        if (isListening == 0) {
                            LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_tap is " + AvsJniApi.INSTANCE.abi_device_tap());
                        }
                        break;
                    case 4:
                        LogWriter.logTaggedSimple(TAG, "end point");
                        break;
                    case 0:
                        LogWriter.logTaggedSimple(TAG, "stop speech");
                        break;
                }
                break;
            case 49:
                LogWriter.logTaggedSimple(TAG, "ALEXA_SPEECH_CMD ");
                if (data == null || data.length <= 0) return;
                // Audio is fed to ASR only after a start-speech packet has set listening.
                if (listening) {
                    LogWriter.logTaggedSimple(TAG, "data = " + MathUtils.toHexString(data));
                    DecoderHolder decoderHolder = new DecoderHolder() {
                    };
                    int frameLen = 57;
                    List<byte[]> listPcm = new LinkedList<>();
                    SbcDecoder.decoderHandle = decoderHolder;
                    SbcDecoder.msbc_init();
                    // 按 57 字节一帧拆分 mSBC 数据并逐帧解码
                    final int frameCount = data.length / frameLen;
                    for (int i = 0; i < frameCount; i++) {
                        // Payload is cut into 57-byte mSBC frames and any trailing remainder is
                        // dropped, e.g. 120 bytes give 2 frames and the last 6 bytes are ignored.
                        byte[] onConvert = new byte[frameLen];
                        System.arraycopy(data, i * frameLen, onConvert, 0, frameLen);
                        LogWriter.logTaggedSimple(TAG, "onConvert = " + MathUtils.toHexString(onConvert));
                        SbcDecoder.msbc_decode(onConvert);
                    }
                    // Each decoded PCM chunk gets a 240-byte slot in the ASR feed, so two chunks
                    // make a 480-byte buffer.
                    byte[] onFeed = new byte[listPcm.size() * 240];
                    for (int i = 0; i < listPcm.size(); i++) {
                        byte[] pcm = listPcm.get(i);
                        System.arraycopy(pcm, 0, onFeed, i * 240, pcm.length);
                    }
                    LogWriter.logTaggedSimple(TAG, "onFeed = " + MathUtils.toHexString(onFeed));
                    LogWriter.logTaggedSimple(TAG, "AvsJniApi.INSTANCE.abi_device_audio_feed_asr is " + AvsJniApi.INSTANCE.abi_device_audio_feed_asr(onFeed));
                }
                break;
            case 52:
                if (data == null)
                    return;
                int loginState = data.length;
                break;
            case 53:
                // Needs at least 64 bytes: pID at 0..15, dID at 16..47 and the key at 48..63.
                if (data != null && data.length >= 64) {
                    LogWriter.logTaggedSimple(TAG, "device info" + MathUtils.toHexString(data));
                    byte[] pIDByte = new byte[16];
                    byte[] dIDByte = new byte[32];
                    byte[] dKeyByte = new byte[16];
                    System.arraycopy(data, 0, pIDByte, 0, 16);
                    System.arraycopy(data, 16, dIDByte, 0, 32);
                    System.arraycopy(data, 48, dKeyByte, 0, 16);
                    String pID = new String(pIDByte);
                    // dID 以 0 结尾；32 字节内没有结束符时取空串
                    int len = 0;
                    for (int i = 0; i < dIDByte.length; i++) {
                        if (dIDByte[i] == 0x00) {
                            len = i;
                            break;
                        }
                    }
                    String dID = new String(dIDByte, 0, len);
                    String dKey = new String(dKeyByte);
                    LogWriter.logTaggedSimple(TAG, "pID = " + pID + " dID = " + dID);
                    PrefsUtil.putPref(context, "ALEXA_PID", pID);
                    PrefsUtil.putPref(context, "ALEXA_DID", dID);
                    PrefsUtil.putPref(context, "ALEXA_KEY", dKey);
                    boolean isLogin = (boolean) PrefsUtil.getPref(context, "ALEXA_LOGIN", false);
                    // Alexa is set up only when a login was saved and this service has not yet
                    // authorized.
                    if (isLogin && !alexaAuthorized) {
                        initAlexa();
                    }
                }
                break;
            case 54:
                // Replies to the watch with the last recorded connection state.
                WatchBleManager.getInstance().getAtkSessionHelper().sendState(connectionState);
                break;
            case 55:
                LogWriter.logTaggedSimple(TAG, "DND key = " + sub);
                if (sub == 0) {
                    // Expects at least one payload byte; the first byte is passed as the
                    // do-not-disturb value.
                    byte dnd = data[0];
                    LogWriter.logTaggedSimple(TAG, "set dnd = " + AvsJniApi.INSTANCE.abi_device_set_do_not_disturb(dnd));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Handles Bluetooth adapter state, time, locale and screen broadcasts for the service.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        // Timeout cancelling runs on the handler; the state then falls through to
                        // the reconnect check, which the cleared flag normally skips.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                BleConnector.getInstance().cancelConnectTimeout();
                                BleConnector.getInstance().cancelConnectingTimeout();
                            }
                        });
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        // Only records the flag; reconnecting waits until STATE_ON.
                        bluetoothTurnedOn = true;
                        return;
                    case BluetoothAdapter.STATE_ON:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        bluetoothTurnedOn = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Resources are released before disconnecting, both on the handler
                                // thread.
                                WatchBleManager.getInstance().releaseResources();
                                WatchBleManager.getInstance().disconnectDevice();
                            }
                        });
                        return;
                    default:
                        return;
                }
                // 已绑定设备时每秒尝试重连，直到连接成功
                boolean devCorrelated = (boolean) PrefsUtil.getPref(DataService.this.context, "bind_device", false);
                if (bluetoothTurnedOn && devCorrelated) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The runnable reschedules itself before checking, so it keeps
                            // retrying every second until the removeCallbacks in the connected
                            // branch stops it.
                            mHandler.postDelayed(this, 1000);
                            if (WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                                BleConnector.getInstance().connect();
                            } else {
                                mHandler.removeCallbacks(this);
                            }
                        }
                    };
                    // The first attempt runs 50 ms after the state change.
                    mHandler.postDelayed(runnable, 50);
                }
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                // Time and time format are pushed only while a watch is connected; the watch mode
                // selects which sender is used.
                if (WatchBleManager.getInstance().getConnectState() == BluetoothProfile.STATE_CONNECTED) {
                    if (WatchBleManager.getInstance().getWatchMode() == 6) {
                        WatchCommands.getInstance().sendDateTime();
                        WatchCommands.getInstance().sendTimeFormat(DataService.this.context);
                    } else {
                        if (WatchBleManager.getInstance().getWatchMode() == 4) {
                            syncTimeFormat();
                        } else {
                            WatchBleManager.getInstance().getWatchHelper().sendDateTime(DataService.this.context);
                            WatchBleManager.getInstance().getWatchHelper().sendTimeFormat(DataService.this.context);
                        }
                    }
                }
            } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                EventBus.getDefault().post(new EventMessage("receive_locale_changed"));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // The one-pixel screen is requested only while activities exist.
                if (ActivityStack.getInstance().hasActivities())
                    EventBus.getDefault().post(new EventMessage("open_onePixel"));
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                EventBus.getDefault().post(new EventMessage("close_onePixel"));
            }
        }
    }
}
