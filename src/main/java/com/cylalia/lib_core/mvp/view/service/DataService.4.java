package com.cylalia.lib_core.mvp.view.service;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import app.atk.ota.EventMessage;
import app.atk.ota.SportDataParser;
import com.google.gson.Gson;
import com.tuya.api.AvsJniApi;
import com.tuya.api.LogJniApi;
import com.tuya.listener.AbiListener;
import com.tuya.model.AbiDevConfig;
import com.tuya.model.AbiDevMsgAudio;
import com.tuya.model.AbiDevMsgEvent;
import com.cylalia.lib_core.base.BaseBluetoothDataService;
import com.cylalia.lib_core.bean.alexa.Alert;
import com.cylalia.lib_core.bean.alexa.AlexaCaption;
import com.cylalia.lib_core.bean.alexa.AlexaData;
import com.cylalia.lib_core.bean.alexa.AlexaEvent;
import com.cylalia.lib_core.bean.alexa.AlexaPayload;
import com.cylalia.lib_core.bean.alexa.DailyWeather;
import com.cylalia.lib_core.bean.alexa.DayWeather;
import com.cylalia.lib_core.bean.alexa.ListInfo;
import com.cylalia.lib_core.bean.alexa.ToDoInfo;
import com.cylalia.lib_core.bean.alexa.ToDoList;
import com.cylalia.lib_core.bean.alexa.Weather;
import com.cylalia.lib_core.bean.alexa.WeatherForecast;
import com.cylalia.lib_core.mvp.view.activity.BrowserActivity;
import com.cylalia.lib_core.notification.CallAndSmsReceive;

import contract.WristbandCallback;
import contract.WristbandContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.Md5Utils;
import app.util.PrefsUtil;
import app.util.SoundPlayer;

import app.resources2.ResourceIds;

import app.device.WatchBleManager;

import callback.DataCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Bluetooth data service for the wristband. initAlexa connects the native Alexa library to the
 * watch through WatchBleManager.
 */
public class DataService extends BaseBluetoothDataService<WristbandCallback> implements WristbandContract, DataCallback, SportDataParser.SportDataListener {

    private static final String TAG;

    private Context context;
    private CallAndSmsReceive callAndSmsReceiver;
    private BluetoothStateReceiver bluetoothReceiver;
    private boolean connectRetryScheduled = false;
    private final StringBuffer answerBuffer = new StringBuffer();
    private final StringBuffer logBuffer = new StringBuffer();
    private final StringBuffer captionText = new StringBuffer();
    private AlertDialog dialog;
    private String filesDirPath;
    private String caCertPath;
    private boolean listening;
    private boolean alexaAuthorized;
    private SoundPlayer alexaHelper;
    private int connectionState; // 0: unbound, 1: connected, 2: disconnected
    private long lastSendTime;
    private boolean answered;
    private boolean contentSent;
    private boolean alertPending;


    /**
     * Sets up the Alexa client in order: copies the CA bundle into the files directory, sets up
     * library logging, creates the device with the stored credentials and a listener that maps
     * library events onto watch commands, then starts the device one second later.
     */
    private void initAlexa() {

        // Set to true before the device is started, and cleared again when the start fails or the
        // account is unbound.
        alexaAuthorized = true;
        filesDirPath = getFilesDir().getAbsolutePath() + "/";
        caCertPath = getFilesDir().getAbsolutePath() + "/cacert.pem";
        // The certificate must be copied out of the assets before the config below is built,
        // because the config receives only its file path.
        FileUtils2.copyAssetFile(this, "cacert.pem", caCertPath);
        alexaHelper = new SoundPlayer(this);
        // The listener body is empty, so library log lines are discarded.
        LogJniApi.INSTANCE.setLogListener(new LogJniApi.LogListener() {
            @Override
            public void logCallBack(String s) {
            }
        });
        LogJniApi.INSTANCE.init();
        // Each missing preference falls back to an empty string and is passed unchanged into the
        // config.
        String PID = (String) PrefsUtil.getPref(context, "ALEXA_PID", "");
        String DID = (String) PrefsUtil.getPref(context, "ALEXA_DID", "");
        String AUTH_TOKEN = (String) PrefsUtil.getPref(context, "ALEXA_KEY", "");
        // Region and log level are fixed here. Only the three stored credentials and the two paths
        // vary.
        AbiDevConfig abiDevConfig = new AbiDevConfig(100, caCertPath, PID, DID, AUTH_TOKEN, "North America", filesDirPath, "VERBOSE");
        int create = AvsJniApi.INSTANCE.abi_device_create(abiDevConfig, new AbiListener() {
            @Override
            public void AudioCallBack(@NonNull AbiDevMsgAudio abiDevMsgAudio) {
                if (abiDevMsgAudio != null) {
                    String type = abiDevMsgAudio.getType();
                }
            }

            @Override
            public void EventCallBack(@NonNull AbiDevMsgEvent abiDevMsgEvent) {

                String data = abiDevMsgEvent.getData();
                // steps through the data in chunks that fit into one log line
                int length = 2001 - TAG.length();
                String subData = data;
                // Drops one full log-line width at a time until at most one width remains.
                // Example: with a 10-character TAG the width is 1991, so a 5000-character event
                // leaves subData at 1018 characters after two passes.
                while (subData.length() > length) {
                    subData = subData.substring(length);
                }

                if (data != null) {
                    // Events are dispatched by source, then type, then event name. Any value not
                    // listed in a switch falls through without effect.
                    AlexaEvent bean = new Gson().fromJson(data, AlexaEvent.class);
                    if (bean != null) {
                        String sources = bean.getSource();
                        String types = bean.getType();
                        String event = bean.getEvent();
                        AlexaData alexaData = bean.getData();
                        switch (sources) {
                            case "avs":
                                switch (types) {
                                    case "auth":
                                        switch (event) {
                                            case "binding":
                                                String url = alexaData.getLwaFallbackUrl();
                                                // The login page opens only when the ALEXA_LOGIN
                                                // preference is true. Otherwise the fallback URL is
                                                // ignored.
                                                boolean b = (boolean) PrefsUtil.getPref(context, "ALEXA_LOGIN", false);
                                                if (b) {
                                                    BrowserActivity.launch(DataService.this, url);
                                                }
                                                break;

                                            case "bonded":
                                                // Once bonded, the device's default time zone ID
                                                // (for example "America/New_York") is sent to the
                                                // library before the watch is told Alexa is
                                                // connected.
                                                connectionState = 1;
                                                //已经登录
                                                //发送时区信息
                                                String id = TimeZone.getDefault().getID();
                                                // The ID comes from the JVM default zone, so it
                                                // follows the phone's setting at the moment of
                                                // bonding.
                                                AvsJniApi.INSTANCE.abi_device_set_timezone(id);
                                                WatchBleManager.getInstance().getAtkSessionHelper().setAlexaState(1);
                                                break;
                                            // Unbinding resets both connectionState and
                                            // authorization, tells the watch, clears the stored
                                            // login flag and token, and hands an alexa_status
                                            // EventMessage to c_2.c().l.
                                            case "unbind":
                                                connectionState = 0;
                                                alexaAuthorized = false;
                                                WatchBleManager.getInstance().getAtkSessionHelper().setAlexaState(0);
                                                PrefsUtil.putPref(DataService.this.context, "ALEXA_LOGIN", false);
                                                PrefsUtil.putPref(DataService.this.context, "ALEXA_TOKEN", "");
                                                EventBus.getDefault().post(new EventMessage("alexa_status"));

                                                break;
                                            // A token refresh first stores the new refresh token
                                            // and posts alexa_status, then resends the default
                                            // time zone. It pushes the do-not-disturb value read
                                            // from the library to the watch before the token and
                                            // the connected state.
                                            case "refresh":
                                                connectionState = 1;
                                                String refreshToken = alexaData.getRefreshToken();
                                                PrefsUtil.putPref(DataService.this.context, "ALEXA_TOKEN", refreshToken);
                                                EventBus.getDefault().post(new EventMessage("alexa_status"));
                                                //发送时区信息
                                                String id2 = TimeZone.getDefault().getID();
                                                AvsJniApi.INSTANCE.abi_device_set_timezone(id2);
                                                //免打扰模式
                                                int doNotDisturb = AvsJniApi.INSTANCE.abi_device_get_do_not_disturb();
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDoNotDisturb(doNotDisturb);
                                                WatchBleManager.getInstance().getAtkSessionHelper().setRefreshToken(refreshToken);
                                                WatchBleManager.getInstance().getAtkSessionHelper().setAlexaState(1);
                                                break;
                                        }
                                        break;
                                    case "valueChange"://修改语系等参数
                                        switch (event) {
                                            case "timeZone":
                                                alexaData.getTimeZone();
                                                break;
                                            case "localeSpeechLanguage":
                                                alexaData.getLocaleSpeechLanguage();
                                                break;
                                            case "wakeUpWordLanguage":
                                                break;
                                            case "network": {
                                                String network = alexaData.getNetwork();
                                                // Any network value other than exactly "connected",
                                                // including null, is treated as disconnected (state
                                                // 2).
                                                if (network != null && network.equals("connected")) {
                                                    connectionState = 1;
                                                    WatchBleManager.getInstance().getAtkSessionHelper().setAlexaState(1);
                                                } else {
                                                    connectionState = 2;
                                                    WatchBleManager.getInstance().getAtkSessionHelper().setAlexaState(2);
                                                }
                                            }
                                            break;
                                        }
                                        break;
                                    case "dialogue": //状态改变
                                        switch (event) {
                                            // On idle the watch's Alexa switch is turned off and
                                            // message 2 is queued for one second later.
                                            case "idle":
                                                //结束语音
                                                listening = false;
                                                WatchBleManager.getInstance().setAlexaSwitch(false);
                                                messageHandler.sendEmptyMessageDelayed(2, 1000);
                                                break;
                                            case "listening":
                                                //开始录音
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDialogueState(1);
                                                break;
                                            case "thinking":
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDialogueState(2);
                                                break;
                                            case "speaking":
                                                //发声
                                                break;
                                        }
                                        break;
                                    case "recognizer":
                                        switch (event) {
                                            case "startCapture":
                                                // These flags describe one voice turn. They are
                                                // cleared at every startCapture and set again by the
                                                // alerts, synthesizer and templateRuntime events of
                                                // that turn.
                                                answered = false;
                                                contentSent = false;
                                                alertPending = false;
                                                // Cancels the message 2 that "idle" queued for one
                                                // second later, so a capture that starts within that
                                                // second is not followed by it.
                                                messageHandler.removeMessages(2);
                                                //开始录音
                                                listening = true;
                                                WatchBleManager.getInstance().setAlexaSwitch(true);
                                                WatchBleManager.getInstance().getAtkSessionHelper().setCaptureState(1);
                                                break;
                                            case "stopCapture":
                                                //结束录音
                                                listening = false;
                                                WatchBleManager.getInstance().setAlexaSwitch(false);
                                                WatchBleManager.getInstance().getAtkSessionHelper().setCaptureState(0);
                                                break;
                                        }
                                        break;
                                    case "speaker":
                                        switch (event) {
                                            // The speaker is closed only when a payload is present
                                            // and immediately is false, and then only after 2000
                                            // ms. An immediate request or a missing payload does
                                            // nothing here.
                                            case "closeSpeaker":
                                                AlexaPayload payload = alexaData.getPayload();
                                                if (payload != null) {
                                                    boolean immediately = payload.isImmediately();
                                                    if (!immediately) {
                                                        messageHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                AvsJniApi.INSTANCE.abi_device_set_speaker_close();
                                                            }
                                                        }, 2000);
                                                    }
                                                }

                                                break;
                                        }
                                        break;
                                    // Both flags are set before the event name is examined. Any
                                    // alerts event, even triggerAlert or an unknown name, marks
                                    // the turn as answered.
                                    case "alerts": //闹铃信息
                                        alertPending = true;
                                        answered = true;
                                        switch (event) {
                                            case "setAlert":
                                                AlexaPayload payload = alexaData.getPayload();
                                                String type = payload.getType();
                                                switch (type) {
                                                    case "ALARM": {
                                                        Alert alert = new Alert();
                                                        alert.setEnable(1);
                                                        alert.setKey(1);
                                                        // The watch keys each alert by the upper-case MD5
                                                        // hex of its token. deleteAlert hashes its token the
                                                        // same way, so the two keys match.
                                                        alert.setTokenMd5(Md5Utils.md5Upper(payload.getToken()));
                                                        // The scheduled time has its "T" replaced by a space
                                                        // and is cut at the first "+". The UTC offset is
                                                        // discarded, and the wall-clock text as written is
                                                        // what gets parsed. A time with no "+", such as one
                                                        // ending in "Z" or a negative offset, makes indexOf
                                                        // return -1 and substring throw
                                                        // StringIndexOutOfBoundsException.
                                                        String time = payload.getScheduledTime().replace("T", " ");
                                                        int index = time.indexOf("+");
                                                        String time1 = time.substring(0, index);
                                                        long e1 = DateUtils.parseDateTimeToSeconds(time1);
                                                        alert.setTime(e1);
                                                        // Every alert goes out enabled, with key 1 and a
                                                        // single loop. Only the token, time, loop pause and
                                                        // label come from the payload.
                                                        alert.setLoopCount(1);
                                                        alert.setLoopPause(payload.getLoopPauseInMilliSeconds());
                                                        alert.setReminder(payload.getLabel());
                                                        WatchBleManager.getInstance().getAtkSessionHelper().setAlarm(alert);
                                                    }
                                                    break;
                                                    case "REMINDER": {
                                                        Alert alert = new Alert();
                                                        alert.setEnable(1);
                                                        alert.setKey(1);
                                                        alert.setTokenMd5(Md5Utils.md5Upper(payload.getToken()));
                                                        String time = payload.getScheduledTime().replace("T", " ");
                                                        int index = time.indexOf("+");
                                                        String time1 = time.substring(0, index);
                                                        long e1 = DateUtils.parseDateTimeToSeconds(time1);
                                                        alert.setTime(e1);
                                                        alert.setLoopCount(1);
                                                        alert.setLoopPause(payload.getLoopPauseInMilliSeconds());
                                                        alert.setReminder(payload.getLabel());
                                                        WatchBleManager.getInstance().getAtkSessionHelper().setReminder(alert);
                                                    }
                                                    break;
                                                    case "TIMER": {
                                                        Alert alert = new Alert();
                                                        alert.setEnable(1);
                                                        alert.setKey(1);
                                                        alert.setTokenMd5(Md5Utils.md5Upper(payload.getToken()));
                                                        String time = payload.getScheduledTime().replace("T", " ");
                                                        int index = time.indexOf("+");
                                                        String time1 = time.substring(0, index);
                                                        long e = DateUtils.parseDateTimeToSeconds(time1);
                                                        long e1 = DateUtils.parseDateTimeToSeconds(time1);
                                                        alert.setTime(e1);
                                                        alert.setLoopCount(1);
                                                        alert.setLoopPause(payload.getLoopPauseInMilliSeconds());
                                                        alert.setReminder(payload.getLabel());
                                                        WatchBleManager.getInstance().getAtkSessionHelper().setTimer(alert);
                                                    }
                                                    break;
                                                }
                                                break;
                                            case "deleteAlert":
                                                String deleteToken = alexaData.getPayload().getToken();
                                                String md5 = Md5Utils.md5Upper(deleteToken);
                                                WatchBleManager.getInstance().getAtkSessionHelper().deleteAlert(md5);
                                                break;
                                            case "deleteAlerts":
                                                //删除所有闹铃
                                                String[] tokens = alexaData.getPayload().getTokens();
                                                WatchBleManager.getInstance().getAtkSessionHelper().deleteAlerts(tokens);
                                                break;
                                            case "triggerAlert":
                                                break;
                                        }
                                        break;
                                    case "synthesizer"://发声回复message
                                        switch (event) {
                                            case "speak": {
                                                AlexaPayload payload = alexaData.getPayload();
                                                AlexaCaption caption = payload.getCaption();
                                                String token = payload.getToken();
                                                answered = true;
                                                if (caption != null) {
                                                    String content = caption.getContent();
                                                    String captionType = caption.getType();
                                                    String str = content;

                                                    // A caption with null content sends nothing to the
                                                    // watch, and only answered is left set.
                                                    if (str != null) {
                                                        long longs = System.currentTimeMillis();
                                                        if (captionType != null && captionType.equalsIgnoreCase("webvtt")) {
                                                            //需要解析字幕
                                                            String[] split = str.split("\n\n");
                                                            StringBuffer sb = new StringBuffer();
                                                            if (split != null && split.length > 1) {
                                                                for (int i = 1; i < split.length; i++) {
                                                                    String str2 = split[i];
                                                                    String[] split1 = str2.split("\n");
                                                                    if (split1 != null && split1.length >= 3) {
                                                                        for (int j = 2; j < split1.length; j++) {
                                                                            String conStr = split1[j];
                                                                            sb.append(conStr + "\n");
                                                                        }
                                                                    }
                                                                }
                                                                str = sb.toString();
                                                                if (token != null) {
                                                                    // The token is matched by substring in this order,
                                                                    // so a token containing both "Weather" and "Alarms"
                                                                    // takes the weather path. Weather and alarm text go
                                                                    // out as handler messages 3 and 6 after 1000 ms
                                                                    // rather than directly.
                                                                    if (token.contains("Weather")) {
                                                                        //天气
                                                                        lastSendTime = longs;
                                                                        Message msg3 = new Message();
                                                                        msg3.what = 3;
                                                                        msg3.obj = str;
                                                                        messageHandler.sendMessageDelayed(msg3, 1000);
                                                                    } else if (token.contains("Alarms")) {
                                                                        //闹钟列表
                                                                        lastSendTime = longs;
                                                                        Message msg3 = new Message();
                                                                        msg3.what = 6;
                                                                        msg3.obj = str;
                                                                        messageHandler.sendMessageDelayed(msg3, 1000);
                                                                    } else if (token.contains("Lists")) {
                                                                        //列表
                                                                        String[] split1 = str.split(":");
                                                                        if (split1 != null && split1.length > 1) {
                                                                            String str1 = split1[split1.length - 1];
                                                                            if (str1 != null) {
                                                                                String[] split2 = str1.split(",");
                                                                                if (split2 != null && split2.length > 0) {
                                                                                    lastSendTime = longs;
                                                                                    ToDoList toDoList = new ToDoList();
                                                                                    toDoList.setMainTitle(split1[0]);
                                                                                    toDoList.setSubTitle("");
                                                                                    toDoList.setListNum(split2.length);
                                                                                    List<ToDoInfo> toDoInfos = new ArrayList<>();
                                                                                    for (int i = 0; i < split2.length; i++) {
                                                                                        String str2 = split2[i];
                                                                                        ToDoInfo toDoInfo = new ToDoInfo();
                                                                                        toDoInfo.setLeftText((i + 1) + ":");
                                                                                        toDoInfo.setRightText(str2);
                                                                                        toDoInfos.add(toDoInfo);
                                                                                    }
                                                                                    toDoList.setInfos(toDoInfos);
                                                                                    WatchBleManager.getInstance().getAtkSessionHelper().sendToDoList(toDoList);
                                                                                } else {
                                                                                    sendDebounced(str, longs);
                                                                                }
                                                                            } else {
                                                                                sendDebounced(str, longs);
                                                                            }
                                                                        } else {
                                                                            sendDebounced(str, longs);
                                                                        }
                                                                    } else {
                                                                        sendDebounced(str, longs);
                                                                    }
                                                                } else {
                                                                    sendDebounced(str, longs);
                                                                }
                                                            } else {
                                                                // Reached when the caption contains no blank line,
                                                                // so there is no cue block after the header. The
                                                                // watch then gets the no-response text instead.
                                                                sendDebounced(getString(ResourceIds.app_alexa_no_response), longs);
                                                            }
                                                        } else {
                                                            // A caption that is not WebVTT is passed on as
                                                            // received, without any line filtering.
                                                            sendDebounced(content, longs);
                                                        }
                                                    }
                                                } else {
                                                    // Without a caption, the no-response text goes out
                                                    // through sendAnswer directly rather than through
                                                    // sendDebounced.
                                                    WatchBleManager.getInstance().getAtkSessionHelper().sendAnswer(getString(ResourceIds.app_alexa_no_response));
                                                }


                                            }
                                            break;
                                        }
                                        break;
                                    case "notification":
                                        switch (event) {
                                            case "setIndicator":
                                                // setIndicator forwards the payload's persist flag,
                                                // while clearIndicator always sends false. A
                                                // setIndicator without a payload changes nothing.
                                                AlexaPayload payload = alexaData.getPayload();
                                                if (payload != null) {
                                                    boolean persistVisualIndicator = payload.isPersistVisualIndicator();
                                                    WatchBleManager.getInstance().getAtkSessionHelper().setIndicator(persistVisualIndicator);
                                                }
                                                break;
                                            case "clearIndicator":
                                                WatchBleManager.getInstance().getAtkSessionHelper().setIndicator(false);
                                                break;
                                        }
                                        break;
                                    case "doNotDisturb"://勿扰模式
                                        switch (event) {
                                            case "enable":
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDoNotDisturb(1);
                                                break;
                                            case "disable":
                                                WatchBleManager.getInstance().getAtkSessionHelper().setDoNotDisturb(0);
                                                break;
                                        }

                                        break;
                                    case "templateRuntime": //卡片设置
                                        // answered is set for every templateRuntime event, whether
                                        // or not the template type below is handled.
                                        answered = true;
                                        switch (event) {
                                            case "renderTemplate":
                                                AlexaPayload payload = alexaData.getPayload();
                                                String type = payload.getType();
                                                switch (type) {
                                                    case "WeatherTemplate": {
                                                        contentSent = true;
                                                        List<WeatherForecast> weatherForecast = payload.getWeatherForecast();
                                                        Weather weather = new Weather();
                                                        weather.setMainTitle(payload.getTitle().getMainTitle());
                                                        weather.setSubTitle(payload.getTitle().getSubTitle());
                                                        weather.setTempUnit(1);
                                                        // weatherDay is the number of forecast entries, or 0
                                                        // when the payload has no forecast list. In that
                                                        // case the loop below adds no daily entries.
                                                        weather.setWeatherDay(weatherForecast == null ? 0 : weatherForecast.size());
                                                        DayWeather dayWeather = new DayWeather();
                                                        dayWeather.setFlag(1);
                                                        dayWeather.setType(payload.getCurrentWeatherIconCode());
                                                        // Temperatures arrive as text with a degree sign, so
                                                        // "72°" becomes 72. Anything else left after
                                                        // removing "°", such as a unit letter, makes
                                                        // parseInt throw NumberFormatException.
                                                        dayWeather.setCurTemp(Integer.parseInt(payload.getCurrentWeather().replace("°", "")));
                                                        dayWeather.setMaxTemp(Integer.parseInt(payload.getHighTemperature().getValue().replace("°", "")));
                                                        dayWeather.setMinTemp(Integer.parseInt(payload.getLowTemperature().getValue().replace("°", "")));
                                                        dayWeather.setTts("sz weather very good");
                                                        dayWeather.setDes(payload.getDescription());
                                                        weather.setDayWeather(dayWeather);
                                                        List<DailyWeather> weathers = new ArrayList<>();
                                                        if (weatherForecast != null && weatherForecast.size() > 0) {
                                                            for (WeatherForecast forecast : weatherForecast) {
                                                                DailyWeather wt = new DailyWeather();
                                                                wt.setType(forecast.getIconCode());
                                                                wt.setMaxTemp(Integer.parseInt(forecast.getHighTemperature().replace("°", "")));
                                                                wt.setMinTemp(Integer.parseInt(forecast.getLowTemperature().replace("°", "")));
                                                                wt.setDateStr(forecast.getDate());
                                                                wt.setDayStr(forecast.getDay());
                                                                wt.setDes(forecast.getImage().getContentDescription());
                                                                weathers.add(wt);
                                                            }
                                                        }
                                                        weather.setDailyWeathers(weathers);
                                                        WatchBleManager.getInstance().getAtkSessionHelper().sendWeather(weather);
                                                        break;
                                                    }
                                                    case "BodyTemplate1":
                                                    case "BodyTemplate2": {
                                                        com.cylalia.lib_core.bean.alexa.Notification moduleBean = new com.cylalia.lib_core.bean.alexa.Notification();
                                                        String tcontent = payload.getTextField();
                                                        if (tcontent != null) {
                                                            // The text field is split on CRLF. Lines 0 to 3 fill
                                                            // title, quoto, version and id in that order. With
                                                            // fewer lines the later fields stay unset, and a
                                                            // null text field sends the bean with nothing set.
                                                            String[] split = tcontent.split("\r\n");
                                                            if (split != null && split.length >= 1) {
                                                                moduleBean.setTitle(split[0]);
                                                            }
                                                            if (split != null && split.length >= 2) {
                                                                moduleBean.setQuoto(split[1]);
                                                            }
                                                            if (split != null && split.length >= 3) {
                                                                moduleBean.setVersion(split[2]);
                                                            }
                                                            if (split != null && split.length >= 4) {
                                                                moduleBean.setId(split[3]);
                                                            }
                                                        }
                                                        WatchBleManager.getInstance().getAtkSessionHelper().sendNotification(moduleBean);
                                                        break;
                                                    }
                                                    case "ShopList":
                                                    case "TodoList":
                                                    case "ListTemplate1": {
                                                        ToDoList list = new ToDoList();
                                                        List<ListInfo> listInfos = payload.getListItems();

                                                        list.setMainTitle(payload.getTitle().getMainTitle());
                                                        list.setSubTitle(payload.getTitle().getSubTitle());
                                                        list.setListNum(listInfos == null ? 0 : listInfos.size());
                                                        List<ToDoInfo> infos = new ArrayList<>();
                                                        if (infos.size() > 0) {
                                                            for (ToDoInfo todo : infos) {
                                                                ToDoInfo td = new ToDoInfo();
                                                                td.setLeftText(todo.getLeftText());
                                                                td.setRightText(todo.getRightText());
                                                                infos.add(td);
                                                            }
                                                        }
                                                        list.setInfos(infos);
                                                        WatchBleManager.getInstance().getAtkSessionHelper().sendToDoList(list);
                                                        break;
                                                    }
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                            // tyLink events are selected by event name alone; the type field is
                            // not consulted.
                            case "tyLink":
                                switch (event) {
                                    case "connected":
                                        connectionState = 1;
                                        WatchBleManager.getInstance().getAtkSessionHelper().setAlexaState(1);
                                        break;
                                    case "disconnected":
                                        connectionState = 2;
                                        WatchBleManager.getInstance().getAtkSessionHelper().setAlexaState(2);
                                        break;
                                }
                                break;
                        }
                    }
                }
            }
        });
        // The device is started 1000 ms after it is created. A nonzero result clears
        // authorization, the login flag and the stored token, posts alexa_status and shows the
        // bind-failure toast. connectionState and the Alexa state on the watch are left as they
        // were.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int end = AvsJniApi.INSTANCE.abi_device_start();
                if (end != 0) {
                    alexaAuthorized = false;
                    PrefsUtil.putPref(DataService.this.context, "ALEXA_LOGIN", false);
                    PrefsUtil.putPref(DataService.this.context, "ALEXA_TOKEN", "");
                    EventBus.getDefault().post(new EventMessage("alexa_status"));
                    showToast(getString(ResourceIds.string_bind_fail));
                }
            }
        }, 1000);
    }
}
