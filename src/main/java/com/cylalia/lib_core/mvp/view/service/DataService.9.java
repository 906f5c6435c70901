package com.cylalia.lib_core.mvp.view.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.brinotor.smlibrary.activity.SMGameH5Activity;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.bean.gesture.GestureResult;

import callback.DataCallback;
import contract.WristbandCallback;
import contract.WristbandContract;
import java.lang.reflect.Method;
import java.util.Locale;

import manager.AudioBleManager;
import app.atk.ota.ContactSync;
import app.atk.ota.DataFetchManager;
import app.atk.ota.EventMessage;
import app.atk.ota.QrSyncManager;
import app.atk.ota.SportDataParser;

import util.AppConfig2;
import app.util.MathUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;

import app.device.WatchBleManager;

import app.base.ActivityStack;
import app.base.Presenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据接收Service
 */
public class DataService extends BaseBluetoothDataService<WristbandCallback> implements WristbandContract, DataCallback, SportDataParser.SportDataListener {

    private static final String TAG;
    private Context context;

    /**
     * 解析手表上报的完整数据包
     * <p>
     * 跳过前8字节包头后：Byte[0] 为协议模块，Byte[2] 为指令（DESC），
     * Byte[3]~Byte[4] 为数据长度（大端），数据从 Byte[5] 开始。
     *
     * @param bytes 完整数据包（含8字节包头）
     */
    @Override
    public void handleRawPacket(byte[] bytes) {
        // At least 11 bytes are needed: the 8-byte header plus the three payload bytes up to DESC.
        // This keeps indices 0 to 2 of bytes1 readable.
        if (bytes == null || bytes.length < 8 + 3) {
            return;
        }
        // All offsets below refer to bytes1, the payload after the 8-byte header.
        int payloadLength = bytes.length - 8;
        byte[] bytes1 = new byte[payloadLength];
        System.arraycopy(bytes, 8, bytes1, 0, payloadLength);
        byte functionId = bytes1[0];
        byte descId = bytes1[2];
        int length = 0;

        if (bytes1.length >= 5) {
            // The 0xFF00 mask removes sign extension from the shifted byte. For example, 0x01,0x2C
            // gives 300, and a high byte of 0x80 gives 0x8000 rather than a negative value. length
            // stays 0 when the payload is shorter than 5 bytes.
            length =
                    (bytes1[3] << 8 & 0xFF00) | (bytes1[4] & 0xFF);
        }
        if (functionId == 0x01) {
            if (descId == 0x13) {
                if (null != presenter)
                    ((WristbandCallback) presenter).onFirmwareVersion(bytes1);
            }
        } else if (functionId == 0x02) {
            if (descId == 0x2f) {
                if (null != presenter)
                    ((WristbandCallback) presenter).onSettingsResult(bytes1);
            }
        } else if (functionId == 0x05) {
            if (descId == 0x50) {
                EventBus.getDefault().post(new EventMessage("receive_find_device_response"));
            } else if (descId == 0x51) {
                showCancelRingDialog();
            }
        } else if (functionId == 0x04) {
            if (descId == 0x40) { // 手表发过来的电量信息
                int battery = bytes1[5] & 0xFF;
                LogWriter.logTagged(TAG, "设备电量： " + battery);
                int batteryState = bytes1[6] & 0xFF;
                LogWriter.logTagged(TAG, "设备电量状态: " + batteryState);
                // Both values are saved before the event is posted, so listeners that read
                // preferences see the new battery level.
                PrefsUtil.putPref(DataService.this, "battery", battery);
                PrefsUtil.putPref(DataService.this, "battery_type", batteryState);
                EventBus.getDefault().post(new EventMessage("receive_battery", battery));
            } else if (descId == 0x46) {
                openCamera();
            } else if (descId == 0x47) {
                EventBus.getDefault().post(new EventMessage("take_photo"));
            } else if (descId == 0x48) {
                EventBus.getDefault().post(new EventMessage("exit_camera"));
            }
        } else if (functionId == 0x11) {
            if (descId == 0x06) {
                EventBus.getDefault().post(new EventMessage("receive_ecg_start"));
            } else if (descId == 0x07) {
                int data = bytes1[11] & 0xff;
                // Zero samples are not forwarded.
                if (data > 0)
                    EventBus.getDefault().post(new EventMessage("receive_ecg_data", data));
            } else if (descId == 0x08) {
                EventBus.getDefault().post(new EventMessage("receive_ecg_end"));
            }
        } else if (functionId == 0x0d) {
            if (descId == 0x10) { // 课程控制指令
                if (bytes1.length >= 6) {
                    int direction = bytes1[5] & 0xFF;
                    // Sticky posts keep the last value for subscribers that register later.
                    EventBus.getDefault().postSticky(new EventMessage("receive_course_control", direction));
                }
            } else if (descId == 0x09) { // 课程选择屏幕指令
                if (bytes1.length >= 6) {
                    int length1 = bytes1[5] & 0xFF;
                    EventBus.getDefault().postSticky(new EventMessage("receive_course_screen", length1));
                }
            }

            // This switch runs for every 0x0d DESC, after the 0x10 and 0x09 checks above. Those
            // two values match no case here, so only DESC 2 to 7 reach call and media control.
            switch (descId) {
                case 2:
                    endPhoneCall();
                    break;
                case 3:
                    // From API 28 the call is answered through TelecomManager. Without the
                    // ANSWER_PHONE_CALLS grant the request is skipped and nothing is reported
                    // back.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        TelecomManager mTelecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                        if (mTelecomManager != null) {
                            try {
                                if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                                    LogWriter.logTagged(TAG, "acceptCall");
                                    mTelecomManager.acceptRingingCall();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // 旧系统通过反射调用 ITelephony 接听来电
                        try {
                            TelephonyManager tm = (TelephonyManager) getSystemService(
                                    Context.TELEPHONY_SERVICE);
                            // Any failure in the reflective lookup or invoke is caught and only
                            // printed, so an unanswerable call leaves no other trace.
                            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony");
                            method.setAccessible(true);
                            Object iTelephony = method.invoke(tm);
                            method = iTelephony.getClass().getMethod("answerRingingCall");
                            method.setAccessible(true);
                            method.invoke(iTelephony);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    break;
                case 4:
                    DataFetchManager.getInstance().playOrPause();
                    break;
                case 5:
                    DataFetchManager.getInstance().previous();
                    break;
                case 6:
                    DataFetchManager.getInstance().next();
                    break;
                case 7:
                    DataFetchManager.getInstance().stop();
                    break;
            }
        } else if (functionId == 0x12) {
            if (descId == 0x03) {
                if (null != presenter) {
                    ((WristbandCallback) presenter).onSyncStateResult(bytes1);
                }
            } else if (descId == 0x05) {
                if (null != presenter) {
                    ((WristbandCallback) presenter).onSyncDataResult(bytes1);
                }
            }
        } else if (functionId == 0x14) {
            if (descId == 0x04) {
                EventBus.getDefault().post(new EventMessage("receive_dial_send_data_response"));
            }
        } else if (functionId == 0x16) {
            if (descId == 0x06) {
                EventBus.getDefault().post(new EventMessage("receive_dial_upgrade_start_response"));
            }
        } else if (functionId == 0x0a) {
            // The (byte) casts are needed because DESC values above 0x7F are negative as a Java
            // byte, so descId == 0xa3 without the cast would never match.
            if (descId == (byte) 0xa3) {
                // These three events are posted before the empty-payload check below, so they fire
                // even when length is 0. The presenter callbacks for the same DESC values further
                // down run only when length is non-zero.
                EventBus.getDefault().post(new EventMessage("receive_step_data"));
            } else if (descId == (byte) 0xa2) {
                EventBus.getDefault().post(new EventMessage("receive_sleep_data"));
            } else if (descId == (byte) 0xa4) {
                EventBus.getDefault().post(new EventMessage("receive_heart_data"));
            }
            // 无数据时只处理 0xA5
            if (length == 0 && descId != (byte) 0xa5) {
                return;
            }
            if (descId == (byte) 0x8b) { // 退出 SMGameH5Activity 游戏页面
                if (bytes1.length >= 5 && (bytes1[4] & 0xFF) == 0) {
                    Activity activity = ActivityStack.getInstance().currentActivity();
                    // Matching on the simple class name means the game page is closed only when it
                    // is the top activity.
                    if (activity.getClass().getSimpleName().equals("SMGameH5Activity")) {
                        ActivityStack.getInstance().finishActivityOfClass(SMGameH5Activity.class);
                    }
                }
            } else if (descId == (byte) 0x8c) { // 游戏控制：移动玩家
                // Nine values at two-byte spacing from offset 5 end at index 22, hence the 23-byte
                // minimum. Only the values at offsets 15, 19 and 21 are used.
                if (bytes1.length >= 23) {
                    MathUtils.readShort(bytes1, 5);
                    MathUtils.readShort(bytes1, 7);
                    MathUtils.readShort(bytes1, 9);
                    MathUtils.readShort(bytes1, 11);
                    MathUtils.readShort(bytes1, 13);
                    int zStart2 = MathUtils.readShort(bytes1, 15);
                    MathUtils.readShort(bytes1, 17);
                    int moveX = MathUtils.readShort(bytes1, 19);
                    int moveY = MathUtils.readShort(bytes1, 21);

                    // The short casts keep only the low 16 bits of each value.
                    SMGameClient.getInstance().movePlayer(AppConfig2.defaultStyle, (short) moveX, (short) moveY, (short) zStart2);
                }
            } else if (descId == (byte) 0xab) {
                if (null != presenter) {
                    ((WristbandCallback) presenter).onSportInfo(bytes1);
                }
            } else if (descId == (byte) 0xac) {
                if (null != presenter) {
                    ((WristbandCallback) presenter).syncEcgReport(bytes1);
                }
            } else if (descId == (byte) 0xb5) {
                int state = bytes1[5] & 0xFF;
                LogWriter.logTagged(TAG, "real sport state = " + state);
            } else if (descId == (byte) 0xb6) {
                LogWriter.logTagged(TAG, "real sport data ");
                if (null != presenter) {
                    ((WristbandCallback) presenter).onRealSportData(bytes1);
                }
            } else if (descId == (byte) 0xba) {
                if (null != presenter) {
                    ((WristbandCallback) presenter).onDataSync(bytes1);
                }
            } else if (descId == (byte) 0xa2) {// 同步睡眠
                if (null != presenter) {
                    ((WristbandCallback) presenter).onSleepData(bytes1);
                }
            } else if (descId == (byte) 0xa3) {// 同步步数
                if (null != presenter) {
                    ((WristbandCallback) presenter).onStepData(bytes1);
                }
            } else if (descId == (byte) 0xa4) {// 同步心率
                if (null != presenter) {
                    ((WristbandCallback) presenter).onHeartData(bytes1);
                }
            } else if (descId == (byte) 0xa5) {// 实时运动数据
                LogWriter.logTagged(TAG, "BRACELREALSPORT" + length);
                if (length > 0) {
                    int sportType = bytes1[5] & 0xFF;
                    Presenter header = presenter;
                    // 0xAA/0xB0/0xB2/0xB3 运动类型在非 3/9/10 模式下交给 SportDataParser 解析
                    boolean needSportParser = sportType == 0xAA || sportType == 0xB0
                            || sportType == 0xB2 || sportType == 0xB3;
                    int wm = WatchBleManager.getInstance().getWatchMode();
                    // In watch modes 3, 9 and 10, every 0xA5 frame goes to the presenter whatever
                    // its sport type. SportDataParser only sees the four listed types outside
                    // those modes.
                    boolean inGpsPreview = (wm == 3 || wm == 9 || wm == 10);

                    if (inGpsPreview) {
                        if (header != null) {
                            ((WristbandCallback) header).onSportRealtime(bytes1);
                        }
                    } else if (needSportParser) {
                        SportDataParser.getInstance().parseFrame(false, bytes1);
                    } else {
                        if (header != null) {
                            ((WristbandCallback) header).onSportRealtime(bytes1);
                        }
                    }
                } else {
                    // An empty 0xA5 frame goes to both SportDataParser, with true, and the
                    // presenter.
                    SportDataParser.getInstance().parseFrame(true, bytes1);
                    if (null != presenter) {
                        ((WristbandCallback) presenter).onSportRealtime(bytes1);
                    }
                }
            } else if (descId == (byte) 0xa6) {
                LogWriter.logTagged(TAG, "BRACELREALSPORT2");
                // 0xA6 control frames are dropped unless the watch is in mode 3, 9 or 10.
                int wm = WatchBleManager.getInstance().getWatchMode();
                if (wm == 3 || wm == 9 || wm == 10) {
                    if (null != presenter) {
                        ((WristbandCallback) presenter).onSportControl(bytes1);
                    }
                }
            } else if (descId == (byte) 0xb1) {// 设备状态
                if (null != presenter) {
                    ((WristbandCallback) presenter).onDeviceState(bytes1);
                }
            } else if (descId == (byte) 0xb2) {// 设备信息
                if (null != presenter) {
                    ((WristbandCallback) presenter).onDeviceInfo(bytes1);
                }
            } else if (descId == (byte) 0xb3) {// 血糖数据同步
                new StringBuilder("血糖数据:").append(MathUtils.toHexString(bytes1));
                if (null != presenter) {
                    ((WristbandCallback) presenter).onBloodSugar(bytes1);
                }
            }
        } else if (functionId == 0x70) {
            if (descId == (byte) 0x83) {
                int length1 = bytes1.length >= 5 ? (bytes1[3] << 8 & 0xff00 | bytes1[4] & 0xff) : 0;
                // Clamp the declared length to the bytes actually present. For example, a length
                // field of 10 with bytes1.length 8 gives min(10, 3) = 3, so the loop never reads
                // past the array.
                length1 = Math.min(length1, Math.max(bytes1.length - 5, 0));
                // 每个字节转成8位二进制并反转，拼成安装状态位串
                StringBuffer buffer = new StringBuffer();
                for (int i = 5; i < length1 + 5; i++) {
                    // Each byte becomes an 8-character bit string with the lowest bit first.
                    // Integer.toBinaryString drops leading zeros, and parsing that text as a
                    // decimal number lets %08d pad it back. For example, 0x05 gives "101", then
                    // "00000101", then reversed "10100000". The largest value, "11111111", still
                    // fits in an int.
                    String s = Integer.toBinaryString(bytes1[i] & 0xff);
                    s = String.format(Locale.US, "%08d", Integer.parseInt(s));
                    s = new StringBuffer(s).reverse().toString();
                    buffer.append(s);
                }
                String string = buffer.toString();
                LogWriter.logTagged(TAG, "app install state:" + string);
                PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", string);
                EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", string));
            } else if (descId == (byte) 0x84) { // 安装/卸载结果
                LogWriter.logTagged(TAG, "install result:" + (bytes1[6] & 0xFF) + "," + (bytes1[5] & 0xFF));
                // The Pair holds byte 6 first and byte 5 second, the reverse of their order on the
                // wire.
                EventBus.getDefault().post(new EventMessage("receive_xky_app_install_or_uninstall", new Pair((bytes1[6] & 0xFF), (bytes1[5] & 0xFF))));
            } else if (descId == (byte) 0x8e) {
                if (bytes1.length >= 8) {
                    GestureResult result = new GestureResult();

                    int call = bytes1[5] & 0xFF;
                    // Only an exact 0x01 counts as on; any other value reads as off.
                    boolean isCall = call == 0x01;
                    int alarm = bytes1[6] & 0xFF;
                    boolean isAlarm = alarm == 0x01;
                    int reminder = bytes1[7] & 0xFF;
                    boolean isReminder = reminder == 0x01;
                    result.setCall(isCall);
                    result.setAlarm(isAlarm);
                    result.setReminder(isReminder);

                    EventBus.getDefault().postSticky(new EventMessage("receive_gesture_result", result));
                }
            } else if (descId == 0x74) {
                QrSyncManager.getInstance().onDeviceAck();
            } else if (descId == 0x71) {
                ContactSync.getInstance().onContactAck();
            } else if (descId == 0x72) { // 测量状态
                if (bytes1.length >= 6) {
                    int state = bytes1[5] & 0xFF;
                    String action;
                    // States 0x02 and 0x06 both map to end, and 0x03 and 0x04 both map to error.
                    // Any unlisted state is reported as not supported. The full payload is
                    // attached in every case.
                    if (state == 0x01) {
                        action = "receive_measurement_start";
                    } else if (state == 0x02) {
                        action = "receive_measurement_end";
                    } else if (state == 0x03 || state == 0x04) {
                        action = "receive_measurement_error";
                    } else if (state == 0x05) {
                        action = "receive_measurement_device_busy";
                    } else if (state == 0x06) {
                        action = "receive_measurement_end";
                    } else {
                        action = "receive_measurement_not_supported";
                    }
                    EventBus.getDefault().post(new EventMessage(action, bytes1));
                }
            } else if (descId == 0x7B) {
                EventBus.getDefault().post(new EventMessage("receive_gps_sport_sync_state_req"));
            } else if (descId == 0x7c) {
                // 两个小端序 int
                int day = (bytes1[5] & 0xFF)
                        | ((bytes1[6] << 8) & 0xFF00)
                        | ((bytes1[7] << 16) & 0xFF0000)
                        | ((bytes1[8] << 24) & 0xFF000000);

                int uiJp = (bytes1[9] & 0xFF)
                        | ((bytes1[10] << 8) & 0xFF00)
                        | ((bytes1[11] << 16) & 0xFF0000)
                        | ((bytes1[12] << 24) & 0xFF000000);

                // The two ints are little-endian. For example, 0x10,0x27,0x00,0x00 gives 10000.
                // Only the first int is posted; the second is only logged.
                LogWriter.logTagged(TAG, "gps sport = " + day + ", " + uiJp);
                // Sticky, so a screen opened after the request still receives the day value.
                EventBus.getDefault().postSticky(new EventMessage("receive_gps_sport_image_sync_req", day));
            } else if (descId == 0x7d) {
                LogWriter.logTagged(TAG, "gps sport sync info");
                EventBus.getDefault().postSticky(new EventMessage("receive_gps_sport_info_sync_req"));
            }
        } else if (functionId == 0x72) {
            if (descId == (byte) 0x88) {
                // 两个小端序 int
                int appId = (bytes1[5] & 0xFF)
                        | ((bytes1[6] << 8) & 0xFF00)
                        | ((bytes1[7] << 16) & 0xFF0000)
                        | ((bytes1[8] << 24) & 0xFF000000);

                int extra = (bytes1[9] & 0xFF)
                        | ((bytes1[10] << 8) & 0xFF00)
                        | ((bytes1[11] << 16) & 0xFF0000)
                        | ((bytes1[12] << 24) & 0xFF000000);

                // Only appId travels with the event; extra is logged and then discarded.
                LogWriter.logTagged(TAG, "app install = " + appId + ", " + extra);
                EventBus.getDefault().postSticky(new EventMessage("Applet_Downlaod_Response", appId));
            } else if (descId == (byte) 0x89) {
                // 数据区按大端序拼成一个 int
                int length1 = bytes1.length >= 5 ? (bytes1[3] << 8 & 0xff00 | bytes1[4] & 0xff) : 0;
                // Same clamp as for 0x83, which caps the loop at the bytes received.
                length1 = Math.min(length1, Math.max(bytes1.length - 5, 0));
                int value = 0;
                // Folds the data bytes big-endian. For example, a length of 2 with bytes 0x01,0x02
                // gives 0x0102 = 258. Values of up to four bytes fit in the int.
                for (int i = 0; i < length1; i++) {
                    value |= (bytes1[i + 5] & 0xff) << (length1 - 1 - i) * 8;
                }
                EventBus.getDefault().post(new EventMessage("Applet_Downlaod_Over", value));
            } else if (descId == (byte) 0x8a) {
                int length1 = bytes1.length >= 5 ? (bytes1[3] << 8 & 0xff00 | bytes1[4] & 0xff) : 0;
                length1 = Math.min(length1, Math.max(bytes1.length - 5, 0));
                // 每个字节转成8位二进制并反转，拼成安装状态位串
                StringBuffer buffer = new StringBuffer();
                for (int i = 5; i < length1 + 5; i++) {
                    // Same bit-string conversion as the 0x83 handler: 0x05 becomes "10100000",
                    // with bit 0 first.
                    String s = Integer.toBinaryString(bytes1[i] & 0xff);
                    s = String.format(Locale.US, "%08d", Integer.parseInt(s));
                    s = new StringBuffer(s).reverse().toString();
                    buffer.append(s);
                }
                String string = buffer.toString();
                LogWriter.logTagged(TAG, "app install state:" + string);
                PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", string);
                EventBus.getDefault().post(new EventMessage("receive_atk_app_install_state_query", string));
            }
        } else if (functionId == 0x71) {
            if (descId == (byte) 0x85) {
                // The reply goes out through the data sender of WatchBleManager, with this service
                // passed as the argument.
                WatchBleManager.getInstance().getDataSender().respond(this);
            }
        } else if (functionId == 0x7E) {
            if (descId == 0x7E) {
                // Byte 5 equal to zero requests opening audio Bluetooth; any other value marks
                // audio as already open.
                if (bytes1[5] == 0) {
                    EventBus.getDefault().postSticky(new EventMessage("open_audio_ble"));
                } else {
                    AudioBleManager.getInstance().setAudioOpen(true);
                }
            }
        } else if (functionId == 0x7F && descId == 0x7F && bytes1.length >= 11 && bytes1[4] == 6) {
            // 音频蓝牙 MAC 地址
            String mac = String.format("%02X:%02X:%02X:%02X:%02X:%02X", bytes1[5] & 0xFF,
                    bytes1[6] & 0xFF, bytes1[7] & 0xFF,
                    bytes1[8] & 0xFF, bytes1[9] & 0xFF,
                    bytes1[10] & 0xFF);
            // The earlier bytes1[4] == 6 test requires a length low byte of exactly 6, the six MAC
            // bytes at offsets 5 to 10. An all-zero result is ignored so it never overwrites a
            // stored address.
            if (!"00:00:00:00:00:00".equals(mac)) {
                PrefsUtil.putPref(context, "audio_mac", mac);
                AudioBleManager.getInstance().setAudioMac(mac);
            }
        }
    }

}
