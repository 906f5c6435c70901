package com.cylalia.lib_core.mvp.view.service;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import app.base.ActivityStack;

import com.brinotor.smlibrary.activity.SMGameH5Activity;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.bean.DataEntity;
import com.cylalia.lib_core.bean.music.MusicList;
import com.cylalia.lib_core.bean.music.SendMusic;

import app.contract.SportDataSyncView;
import app.contract.WeatherView;

import app.device.WatchBleManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

import listener.DataCallback;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleDataChannel;
import app.atk.ota.BluetoothPairManager;
import manager.ConnectionMonitor;
import app.atk.ota.DataFetchManager;
import manager.DeviceSyncManager;
import app.atk.ota.EventMessage;
import app.atk.ota.WifiPromptManager;

import app.protocol.ble.AtkL1Packet;

import util.AppConfig2;
import app.util.IotClient;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;

/**
 * Turns packets received from the device into uploader calls, preference writes and bus events.
 */
public class DataService extends BaseBluetoothDataService<SportDataSyncView> implements WeatherView, DataCallback, ConnectionMonitor.ConnectionCallback {

    private static final String TAG = "DataService";
    private List<SMGameInfo> gameInfoList;
    private Context context;
    private boolean flagX;

    /**
     * Dispatches one received packet by command and then by key. A null packet, unknown commands
     * and unknown keys are ignored. A payload shorter than a branch needs ends that branch without
     * an event.
     */
    @Override
    public void onFrkDataReceived(AtkL1Packet packet) {
        if (packet == null) return;
        int cmd = packet.getCmd();
        int key = packet.getKey();
        String tag = TAG;
        LogWriter.logTaggedSimple(tag, "onFRKDataWrite cmd = " + cmd + " key = " + key + "status  = " + packet.getStatus());
        // When the status field is 1, only command 0x8000 with key 0 or 2, the 0x800A/0x800B
        // replies and the 0x9001 music packets go on to the main dispatch below. Every other
        // command with that status returns here unhandled.
        if (packet.getStatus() == 1) {
            LogWriter.logTaggedSimple(tag, "onFRKDataWrite status cmd = " + cmd + " key = " + key + "status  = " + packet.getStatus());
            switch (cmd) {
                case 0x8000:
                    if (key != 0 && key != 2) return;
                    break;
                case 0x800A:
                case 0x800B:
                    break;
                case 0x9001:
                    if (key == 0x02) {
                        byte[] bytes = packet.getPayload();
                        if (bytes != null && bytes.length >= 4) {
                            byte buttonType1 = bytes[0];
                            byte buttonType2 = bytes[1];
                            byte buttonType3 = bytes[2];
                            byte buttonType4 = bytes[3];
                            // Bytes 0..3 are assembled little-endian into one int, so 01 02 00 00
                            // gives 0x0201 = 513. A set top bit in byte 3 makes the result
                            // negative. This event is posted in addition to the normal 0x9001 key
                            // 2 handling below, so such a packet also yields a receiver_music_send
                            // event.
                            int buttonType = (buttonType1 & 0x000000FF) |
                                    ((buttonType2 << 8) & 0x0000FF00) |
                                    ((buttonType3 << 16) & 0x00FF0000) |
                                    ((buttonType4 << 24) & 0xFF000000);
                            EventBus.getDefault().post(new EventMessage("receiver_music_result", buttonType));
                        }
                    }
                    break;
                default:
                    return;
            }
        }
        switch (cmd) {
            case 0x8000:
                switch (key) {
                    case 0:
                        profileUploader.onSettingsRead(packet);
                        break;
                    case 1:
                        profileUploader.onSettingsWrite(packet);
                        break;
                    case 2:
                        profileUploader.onSettingsAck(packet);
                        break;
                    case 3:
                        profileUploader.onSettingsExtra(packet);
                        break;
                    case 4:
                        profileUploader.onSettingsAlert(packet);
                        break;
                    case 5:
                        profileUploader.onSettingsReset(packet);
                        break;
                }
                break;

            case 0x8001:
                switch (key) {
                    case 0x11:
                        byte[] bytes = packet.getPayload();
                        if (bytes == null) break;
                        // The name is decoded with the platform default charset, which is UTF-8 on
                        // Android.
                        String deviceName = new String(bytes);
                        EventBus.getDefault().post(new EventMessage("receive_change_device_name", deviceName));
                        break;
                }
                break;
            case 0x8002:
                switch (key) {
                    case 0:
                        profileUploader.onVersionData(packet);
                        break;
                    case 2:
                        profileUploader.onWorkModeQuery(packet);
                        break;
                    case 3: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 2) break;
                        int batteryInt = payload[0] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "设备电量： " + batteryInt);
                        int batteryStatus = payload[1] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "设备电量状态: " + batteryStatus);
                        // Level and status are saved before the event is posted, so a subscriber
                        // reading preferences sees the new values. Payloads under 2 bytes are
                        // dropped without a log.
                        PrefsUtil.putPref(this, "battery", batteryInt);
                        PrefsUtil.putPref(this, "battery_type", batteryStatus);
                        EventBus.getDefault().post(new EventMessage("receive_battery", batteryInt));
                        break;
                    }
                    case 4: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 2) break;
                        LogWriter.logTaggedSimple(tag, MathUtils.toHexString(payload));
                        int mediaStatus = payload[0] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "媒体音频： " + mediaStatus);
                        int callStatus = payload[1] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "通话音频: " + callStatus);
                        EventBus.getDefault().post(new EventMessage("receive_medai_status", mediaStatus));
                        EventBus.getDefault().post(new EventMessage("receive_call_status", callStatus));
                        break;
                    }
                    case 5: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 1) break;
                        LogWriter.logTaggedSimple(tag, MathUtils.toHexString(payload));
                        int twsStatus = payload[0] & 0xFF;
                        LogWriter.logTaggedSimple(tag, "tws： " + twsStatus);
                        EventBus.getDefault().post(new EventMessage("receive_tws_status", twsStatus));
                        break;
                    }
                }
                break;
            case 0x8003:
                switch (key) {
                    case 0:
                        EventBus.getDefault().post(new EventMessage("receive_find_device_response"));
                        break;
                    case 1:
                        findPhone();
                        break;
                    case 3:
                        openCamera();
                        break;
                    case 4:
                        EventBus.getDefault().post(new EventMessage("exit_camera"));
                        break;
                    case 5:
                        EventBus.getDefault().post(new EventMessage("take_photo"));
                        break;
                    case 6: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 1) break;
                        int i = payload[0] & 0xFF;
                        LogWriter.logTagged(tag, "音乐控制>>>" + i);
                        // Only values 4 to 7 map to a player action; other values are logged and
                        // ignored.
                        switch (i) {
                            case 4:
                                DataFetchManager.getInstance().play();
                                break;
                            case 5:
                                DataFetchManager.getInstance().pause();
                                break;
                            case 6:
                                DataFetchManager.getInstance().next();
                                break;
                            case 7:
                                DataFetchManager.getInstance().stop();
                                break;
                        }
                        break;
                    }
                    case 7: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 1) break;
                        int measurement = payload[0] & 0xFF;
                        String eventName;
                        // Values 3 and 4 both report an error. Any unlisted value, including 0, is
                        // reported as not supported. The whole payload goes with the event.
                        switch (measurement) {
                            case 1:
                                eventName = "receive_measurement_start";
                                break;
                            case 2:
                                eventName = "receive_measurement_end";
                                break;
                            case 3:
                            case 4:
                                eventName = "receive_measurement_error";
                                break;
                            case 5:
                                eventName = "receive_measurement_device_busy";
                                break;
                            default:
                                eventName = "receive_measurement_not_supported";
                                break;
                        }
                        EventBus.getDefault().post(new EventMessage(eventName, payload));
                        break;
                    }
                    case 12:
                        // Below API 28 this does nothing. Audio is enabled only from the callback
                        // after a successful bond, not when this packet arrives.
                        if (Build.VERSION.SDK_INT >= 28) {
                            BluetoothPairManager.getInstance().setBondCallback(new BluetoothPairManager.BondCallback() {
                                @Override
                                public void onSuccess() {
                                    WatchBleManager.getInstance().getAckManager().setAudioEnabled(true);
                                }
                            });
                        }
                        break;
                    case 14: {
                        Activity activity = ActivityStack.getInstance().getFirstActivity();
                        // The prompt is shown only while the first activity on the stack is not
                        // finishing.
                        if (!activity.isFinishing()) {
                            WifiPromptManager.getInstance().showWifiPrompt(activity);
                        }
                        break;
                    }
                    case 16:
                        EventBus.getDefault().post(new EventMessage("receive_dial_install_completion"));
                        break;
                }
                break;
            case 0x8004:
                switch (key) {
                    case 0:
                        // For sleep, step and heart data the event is posted before the packet is
                        // handed to the uploader.
                        EventBus.getDefault().post(new EventMessage("receive_sleep_data"));
                        profileUploader.onSleepData(packet);
                        break;
                    case 1:
                        profileUploader.onHeartTrend(packet);
                        break;
                    case 2:
                        EventBus.getDefault().post(new EventMessage("receive_step_data"));
                        profileUploader.onStepData(packet);
                        break;
                    case 3:
                        EventBus.getDefault().post(new EventMessage("receive_heart_data"));
                        profileUploader.onHeartData(packet);
                        break;
                    case 4:
                        profileUploader.onHealthKey4(packet);
                        break;
                    case 10:
                        profileUploader.onHealthKey10(packet);
                        break;
                    case 11:
                        profileUploader.onHealthKey11(packet);
                        break;
                    case 12:
                        profileUploader.onHealthKey12(packet);
                        break;
                    case 13:
                        profileUploader.onHealthKey13(packet);
                        break;
                    case 14:
                        profileUploader.onHealthKey14(packet);
                        break;
                    case 15:
                        EventBus.getDefault().post(new EventMessage("receive_frk_new_ecg_start"));
                        break;
                    case 16:
                        EventBus.getDefault().post(new EventMessage("receive_frk_new_ecg_end"));
                        break;
                    case 17:
                        profileUploader.onHealthKey17(packet);
                        break;
                }
                break;
            case 0x8005:
                if (key == 1) {
                    DeviceSyncManager.getInstance().onDeviceRequest();
                }
                break;
            case 0x8006:
                break;
            case 0x8007:
                // With no break, every 0x8007 packet also runs the 0x800C key switch. Key 1 calls
                // handleAudioRequest and then takes the MAC bonding path. Key 0 takes the
                // connection status path.
                if (key == 1) {
                    handleAudioRequest();
                }
                // continues into the audio handling below
            case 0x800C:
                switch (key) {
                    case 0: {
                        byte[] payload = packet.getPayload();
                        if(payload == null || payload.length <= 1){
                            return;
                        }
                        // 02 is an octal literal equal to 2; a leading zero only works with digits
                        // 0 to 7. A first byte of 2 marks the pair manager as binding. Any other
                        // value posts a sticky event, so a subscriber that registers later still
                        // receives it.
                        if(payload[0] != 02){
                            EventBus.getDefault().postSticky(new EventMessage("open_audio_ble"));
                        }else{
                            BluetoothPairManager.getInstance().setBinding(true);
                        }

                        LogWriter.logInfo("Audio Bluetooth connection status :"+MathUtils.toHexString(payload));
                    }
                    break;
                    case 1: {
                        byte[] payload = packet.getPayload();
                        if(payload == null){
                            LogWriter.logDefault("Turning on audio Bluetooth returns a blank MAC");
                            return;
                        }
                        if (payload.length >= 7){
                            // Bytes 1..6 hold the address least significant byte first, so they
                            // are printed in reverse: 00 11 22 33 44 55 66 gives
                            // "66:55:44:33:22:11". Byte 0 is not part of the address, and payloads
                            // under 7 bytes are ignored. The address is saved to preferences
                            // before bonding starts.
                            String receiverAudioMac = String.format("%02X:%02X:%02X:%02X:%02X:%02X", payload[6]&0xFF, payload[5]&0xFF, payload[4]&0xFF, payload[3]&0xFF, payload[2]&0xFF, payload[1]&0xFF);
                            LogWriter.logInfo("Audio Bluetooth for MAC is "+receiverAudioMac);
                            PrefsUtil.putPref(context, "audio_mac", receiverAudioMac);
                            BluetoothPairManager.getInstance().bond(receiverAudioMac);
                        }
                    }
                    break;
                }
                break;
            case 0x9001: {
                LogWriter.logTaggedSimple(tag, "music key = " + key);
                byte[] payload = packet.getPayload();
                switch (key) {
                    case 0x00: {
                        if (payload == null || payload.length < 4) break;
                        // The count comes from bytes 0..1 and max from bytes 2..3, both
                        // little-endian. Only max goes into the count event. A count of 0 also
                        // ends the list, so 00 00 05 00 posts count 5 and then the end event.
                        int itemMusicCount = payload[0] & 0xFF | (payload[1] << 8 & 0xFF00);
                        int max = payload[3] << 8 & 0xFF00 | payload[2] & 0xFF;
                        LogWriter.logTagged(tag, "receiver music count" + itemMusicCount + "max=");
                        EventBus.getDefault().post(new EventMessage("receiver_music_count", max));
                        if (itemMusicCount == 0) {
                            EventBus.getDefault().post(new EventMessage("receiver_music_list_end"));
                        }
                        break;
                    }
                    case 0x01:
                        // Six header bytes hold three little-endian 16-bit fields, the last being
                        // the length of the item data that follows. An item whose length exceeds
                        // the remaining bytes is dropped, and bytes beyond the item are ignored.
                        if (payload.length >= 6) {
                            int musicCount = payload[0] & 0xFF | (payload[1] << 8 & 0xFF00);
                            int firstValue = payload[2] & 0xFF | (payload[3] << 8 & 0xFF00);
                            int value = payload[4] & 0xFF | (payload[5] << 8 & 0xFF00);
                            if (value > payload.length - 6) break;
                            byte[] list = new byte[value];
                            System.arraycopy(payload, 6, list, 0, value);
                            MusicList music = new MusicList();
                            music.pack(list);
                            LogWriter.logTagged(tag, "receiver music item" + music.toString());
                            EventBus.getDefault().post(new EventMessage("receiver_music_list", music));
                            // The list ends when the first field reaches the second minus one, for
                            // example 9 against 10. The music page is reset to 0 before the end
                            // event is posted.
                            if (musicCount >= firstValue - 1) {
                                WatchBleManager.getInstance().getAckManager().setMusicPage(0);
                                EventBus.getDefault().post(new EventMessage("receiver_music_list_end"));
                            }
                        }
                        break;

                    case 0x02:
                        SendMusic sendMusic = new SendMusic();
                        sendMusic.pack(payload);
                        LogWriter.logTagged(tag, "receiver send music" + sendMusic.toString());
                        EventBus.getDefault().post(new EventMessage("receiver_music_send", sendMusic));
                        break;
                    case 0x03:
                        LogWriter.logTagged(tag, "receiver delete music");
                        EventBus.getDefault().post(new EventMessage("receiver_music_delete"));
                        break;
                }
                break;
            }
            case 0x800A:
            case 0x800B:
                AtkOtaTransfer.getInstance().onResponse(packet);
                return;

            case 0x800E:
                // The ack manager state is refreshed only for key 0 with an ack value of 0.
                if (key == 0 && packet.getAck() == 0) {
                    WatchBleManager.getInstance().getAckManager().refreshState();
                }
                break;

            case 0x800F: {
                String dailStr;
                if (packet.getKey() == 0) {
                    byte[] resp = packet.getPayload();
                    int i = 0, position = 0;
                    if (resp.length <= 0) break;
                    byte items = resp[0];
                    StringBuffer str = new StringBuffer();
                    // The first byte is a signed item count, and each item takes 6 bytes. The
                    // payload must be exactly 1 + 6 × count long, or nothing is stored. A count
                    // above 127 reads as negative and never matches.
                    if (items * 6 != resp.length - 1) break;
                    for (i = 0; i < items; i++) {
                        position = i * 6 + 1;
                        int installStatus = (int) (resp[position] & 0xff);
                        int dialId = (int) (resp[position + 1] & 0xff);
                        // Bytes 2..5 of each item are read unsigned here. The uninstall reply
                        // below reads the same offset with readInt32.
                        long timeStamp = MathUtils.readUInt32(resp, position + 2);
                        // Each item is stored as status_dialId_timestamp, with items joined by
                        // "-". Status 1, dial 3 and time 1000 give "1_3_1000".
                        str.append(installStatus).append("_").append(dialId).append("_").append(timeStamp);
                        if (i != items - 1) {
                            str.append("-");
                        }
                    }
                    dailStr = str.toString();
                    PrefsUtil.putPrefInFile(context, "dail", "dial_watch_device_data", dailStr);
                } else if (packet.getKey() == 0x03) {
                    //卸载表盘
                    byte[] payloadetc = packet.getPayload();
                    if (payloadetc == null || payloadetc.length < 6) break;
                    int del_id = (payloadetc[1] & 0xff);
                    // Only byte 1 (the dial id) and bytes 2..5 are used; byte 0 is skipped.
                    long timestampe = MathUtils.readInt(payloadetc, 2);
                    DataEntity iot_dataEntity = new DataEntity(del_id, 0, timestampe);
                    EventBus.getDefault().post(new EventMessage("receive_atk_dial_uninstall_succeed", iot_dataEntity));
                } else {
                    // Keys other than 0 and 3 are passed on as transfer status replies.
                    AtkOtaTransfer.getInstance().onStatusResponse(packet);
                }
                break;
            }
            case 0x800D:
                switch (key) {
                    case 0: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length == 0) {
                            return;
                        }
                        int length = payload[0] & 0xFF;
                        // The first byte counts the state bytes that follow. The payload must be
                        // exactly that count plus one long, so any mismatch, including trailing
                        // bytes, drops the packet. Key 3 below only requires it to be at least
                        // that long.
                        if ((1 + length) != payload.length) {
                            return;
                        }
                        StringBuffer appBuff = new StringBuffer();
                        for (int i = 1; i <= length; i++) {
                            // toBinaryString, then parseInt and %08d, pads each byte to eight
                            // digits: 5 becomes "00000101". The largest value, 11111111, still
                            // fits in an int.
                            appBuff.append(String.format(Locale.US, "%08d", Integer.parseInt(Integer.toBinaryString(payload[i] & 0xFF))));
                        }

                        // Each byte is written most significant bit first and the whole string is
                        // then reversed. Character 0 is therefore bit 0 of the last byte, not the
                        // first. With bytes 01 00 the result is "0000000010000000", and only index
                        // 8 is '1'. The key 3 branch keeps byte order instead, so the two branches
                        // index differently when more than one byte is sent.
                        String appsListState = appBuff.reverse().toString();
                        LogWriter.logTagged(tag, "app install state:" + appsListState);
                        PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", appsListState);
                        EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", appsListState));

                        // The automatic bind runs at most once per service instance. It needs HID
                        // enabled, app id 8 among the app store ids and character 8 of the state
                        // string set to '1'. flagX is set only when the bind actually starts, so
                        // below API 28 the check repeats on every query.
                        if (!flagX && AppSession.getInstance().isHidEnabled()) {
                            int[] array = AppSession.getInstance().getAppStoreIds();
                            if (array != null && MathUtils.contains(array, 8)) {
                                if (appsListState.length() > 8 && appsListState.charAt(8) == '1') {
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        BluetoothPairManager.getInstance().bindCurrentDevice();
                                        flagX = true;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 1: {
                        if (packet.getPayload() == null || packet.getPayload().length < 2) break;
                        LogWriter.logTagged(tag, "install result:" + (packet.getPayload()[0] & 0xFF) + "," + (packet.getPayload()[1] & 0xFF));
                        EventBus.getDefault().post(new EventMessage("receive_atk_app_install", new Pair((packet.getPayload()[0] & 0xFF), (packet.getPayload()[1] & 0xFF))));
                        break;
                    }
                    case 2: {
                        if (packet.getPayload() == null || packet.getPayload().length < 2) break;
                        LogWriter.logTagged(tag, "uninstall result:" + (packet.getPayload()[0] & 0xFF) + "," + (packet.getPayload()[1] & 0xFF));
                        EventBus.getDefault().post(new EventMessage("receive_atk_app_uninstall", new Pair((packet.getPayload()[0] & 0xFF), (packet.getPayload()[1] & 0xFF))));
                        break;
                    }
                    case 3: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length == 0) break;
                        int length = payload[0] & 0xFF;
                        if (length + 1 > payload.length) break;
                        StringBuffer appBuff = new StringBuffer();
                        // each byte's bits are reversed on their own here
                        for (int i = 1; i < length + 1; i++) {
                            // With the bytes 01 00 this yields "1000000000000000". Character 0 is
                            // bit 0 of the first state byte, and later bytes follow in order.
                            appBuff.append(new StringBuffer(String.format(Locale.US, "%08d", Integer.parseInt(Integer.toBinaryString(payload[i] & 0xFF)))).reverse());
                        }
                        String appsListState = appBuff.toString();
                        LogWriter.logTagged(tag, "app install state:" + appsListState);
                        PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", appsListState);
                        EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", appsListState));
                        break;
                    }
                }
                break;

            case 0x8010:
                switch (key) {
                    case 6:
                        EventBus.getDefault().post(new EventMessage("receive_gps_sport_sync_state_req"));
                        break;
                    case 7: {
                        byte[] payload = packet.getPayload();
                        if (payload == null || payload.length < 8) break;
                        // Bytes 0..3 form the sport id, little-endian. Bytes 4..7 form a second
                        // value that is only logged. The request is posted sticky so a screen
                        // opened later still sees it.
                        int sportId = payload[0] & 0xFF | (payload[1] << 8 & 0xFF00) | (payload[2] << 16 & 0xFF0000)
                                | (payload[3] << 24 & 0xFF000000);
                        int extraLow = payload[4] & 0xFF | (payload[5] << 8 & 0xFF00) | (payload[6] << 16 & 0xFF0000);
                        LogWriter.logTagged(tag, "gps sport = " + sportId + ", " + (payload[7] << 24 & 0xFF000000 | extraLow));
                        EventBus.getDefault().postSticky(new EventMessage("receive_gps_sport_image_sync_req", sportId));
                        break;
                    }
                    case 8:
                        LogWriter.logTagged(tag, "gps sport sync info");
                        EventBus.getDefault().postSticky(new EventMessage("receive_gps_sport_info_sync_req"));
                        break;
                }
                break;

            case 0xB003:
                switch (key) {
                    case 0: {
                        LogWriter.logTagged(tag, "iot auth req");
                        WatchBleManager.getInstance().getAckManager().requestIotAuth();
                        break;
                    }
                    case 2: {
                        byte[] iotAuthResp = packet.getPayload();
                        // Only a non-empty payload whose first byte is 0 counts as success;
                        // anything else does nothing. While the IoT client is not connected, an
                        // auth request is sent instead of marking the ack manager ready.
                        boolean iotAuthOK = iotAuthResp != null && iotAuthResp.length > 0 && iotAuthResp[0] == 0;
                        LogWriter.logTagged(tag, "iot device init resp flag = " + iotAuthOK);
                        if (iotAuthOK) {
                            if (IotClient.getInstance().isConnected()) {
                                WatchBleManager.getInstance().getAckManager().setIotReady(true);
                            } else {
                                BleDataChannel.getInstance().sendAuthRequest(context);
                            }
                        }
                        break;
                    }
                }
                break;

            case 0xB002:
                // Without a break this falls into 0x8011. Key 0 therefore handles the auth packet
                // and then attaches this service to the ack manager. Key 1 only does the transfer,
                // because 0x8011 acts on key 0 alone.
                if (key == 0) {
                    WatchBleManager.getInstance().getAckManager().handleIotAuth(packet);
                } else if (key == 1) {
                    WatchBleManager.getInstance().getAckManager().handleIotTransfer(packet);
                }
                // continues into the 0x8011 handling below
            case 0x8011:
                if (key == 0) {
                    WatchBleManager.getInstance().getAckManager().attachService(this);
                }
                break;

            case 0x8013:
                byte[] dataSM = packet.getPayload();
                if (dataSM == null) break;
                if (key == 0x00 && dataSM.length > 0) {
                    int action = (int) (dataSM[0] & 0xff);
                    if (action == 0x00) {
                        Activity currentActivity = ActivityStack.getInstance().currentActivity();
                        String simpleName = currentActivity.getClass().getSimpleName();
                        // The current activity is matched by simple class name, so the game screen
                        // is closed only when it is on top.
                        if (simpleName.equals("SMGameH5Activity")) {
                            ActivityStack.getInstance().finishActivityOfClass(SMGameH5Activity.class);
                        }
                    } else {
                        if (dataSM.length >= 5) {
                            int l = (int) (dataSM[4] & 0xff);
                            int h = (int) (dataSM[3] & 0xff);
                            int x = (int) (dataSM[2] & 0xff);
                            int i = (int) (dataSM[1] & 0xff);
                            // Unlike the other multi-byte fields, the game id is big-endian in
                            // bytes 1..4, so 00 00 00 01 02 gives 258. Only the first game with a
                            // matching gid is started.
                            int gameId = (i << 24 | x << 16 | h << 8 | l);
                            AppSession.getInstance().setScreenWidth(gameId);
                            LogWriter.logTagged(tag, "sm game opt = " + action + " gameID = " + gameId);
                            if (gameInfoList != null) {
                                for (SMGameInfo item : gameInfoList) {
                                    if (item.getGid() == gameId) {
                                        LogWriter.logTagged(tag, "item = " + item.toString());
                                        SMGameClient.getInstance().startGame(item, ActivityStack.getInstance().currentActivity());
                                        break;

                                    }
                                }
                            } else {
                                LogWriter.logTagged(tag, "game list null ");
                            }
                        }
                    }
                } else if (key == 0x01) {
                    LogWriter.logTagged(tag, "sm game response");
                    // The response holds nine 16-bit fields. Only those at offsets 10, 14 and 16
                    // are used; the rest are read and discarded. Payloads under 18 bytes are
                    // ignored.
                    if (dataSM.length >= 18) {
                        MathUtils.readShort(dataSM, 0);
                        MathUtils.readShort(dataSM, 2);
                        MathUtils.readShort(dataSM, 4);
                        MathUtils.readShort(dataSM, 6);
                        MathUtils.readShort(dataSM, 8);
                        int roctate = MathUtils.readShort(dataSM, 10);
                        MathUtils.readShort(dataSM, 12);
                        int AI_pos_x = MathUtils.readShort(dataSM, 14);
                        int AI_pos_y = MathUtils.readShort(dataSM, 16);
                        // The short casts wrap values above 32767 to negatives, so 40000 becomes
                        // -25536.
                        SMGameClient.getInstance().movePlayer(AppConfig2.defaultStyle, (short) AI_pos_x, (short) AI_pos_y, (short) roctate);
                    }
                }
                break;
        }
    }


}
