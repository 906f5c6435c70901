/*
 * Turns app-level requests into calls on a Bluetooth watch client. It pushes weather, the user
 * profile, units, time format, language, the menstrual cycle, goals and notifications to the
 * watch, asks the watch for health, sport and contact data, and forwards listener registration.
 * Watch-face store, detail and install requests first ask the watch which watch-face family it
 * supports through querySupport, then branch into a SIFLI or JIELI request. For JIELI the request
 * also carries version and product codes read from the watch. Answers come back through nested
 * callbacks and are reshaped into ServerThemeHomeBean or WatchFaceData lists for
 * WatchFaceCallback. Most methods go through the client stored by setClients, so that call must
 * come first; settings come from PrefsUtil and profile data from AppSession.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.bean.HeWeatherBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.atk.ota.AppSession;
import app.health.model.AddressInfo;
import app.health.model.AppNotification;
import app.health.model.ContactEntry;
import app.health.model.CustomizeWatchFaceInfo;
import app.health.model.DailyGoalsInfo;
import app.health.model.DrinkWaterPeriodInfo;
import app.health.model.FutureWeatherInfo;
import app.health.model.JieliFirmwareInfo;
import app.health.model.JieliSupportInfo;
import app.health.model.PeriodTimeInfo;
import app.health.model.PhysiologicalPeriodInfo;
import app.health.model.RecordGroup;
import app.health.model.RecordInfo;
import app.health.model.RouteResult;
import app.health.model.SedentaryReminderInfo;
import app.health.model.SifliSupportInfo;
import app.health.model.SupportWatchFaceInfo;
import app.health.model.TextMessage;
import app.health.model.WatchFaceDetailRequest;
import app.health.model.WatchFaceStoreRequest;

import app.listener.DataListener;
import app.listener.DeviceListener;
import app.listener.DeviceStateListener;
import app.listener.ExtendedStateListener;
import app.listener.FlagListener;
import app.listener.HistoryListener;
import listener.ReminderListener;
import app.listener.ReadListener;
import app.listener.ResultListener;
import app.listener.SettingsListener;
import app.listener.SportListener;
import app.listener.SyncListener;
import app.listener.TimerListener;
import app.listener.WriteListener;

import app.util.DateUtils;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;

import bluetooth.BluetoothGateway;
import bluetooth2.BluetoothConnection;
import bluetooth2.BluetoothStream;

import audio.BluetoothHelper;

import app.ble.listener.DataCallback;
import callback.AlarmListener;
import callback.CapacityCallback;
import listener.ConfigCallback;
import callback.DndListener;
import callback.SitDataListener;
import callback.SitSwitchListener;
import listener.CameraListener;
import listener.FindPhoneListener;
import listener.OperationListener;
import callback.CompletionListener;
import callback.DialConfig;
import callback.FileCallback;
import firmware.FirmwareCheckCallback;
import callback.RaiseToWakeListener;
import callback.JieliInfoCallback;
import callback.LanguageListCallback;
import callback.MacCallback;
import callback.MusicCallback;
import callback.OtaCallback;
import callback.MeasureScheduleListener;
import callback.StateCallback;
import callback.StepGoalCallback;
import callback.StoreInfoListener;
import callback.StoreListCallback;
import callback.SupportCallback;

import app.health.model.BloodPressureInfo.RelativeDay;
import day.DayOffset;

public class DeviceController {
    /**
     * Starts as null and is set only through setClients. Every forwarding method dereferences it,
     * so calling any of them before setClients throws NullPointerException. It is package-private,
     * so other classes in app.device can reach it directly as well as through getClient.
     */
    BluetoothStream client;
    /**
     * Stored by setClients and handed out by getSdk; no other method in this class reads it.
     */
    private BluetoothConnection sdk;

    public BluetoothStream getClient() {
        return client;
    }

    public BluetoothConnection getSdk() {
        return sdk;
    }

    /**
     * Both fields are replaced together, and passing null for either clears it. This must run
     * before any method that uses client, including ContactConfig.query, which reads the field
     * when it is called rather than when the ContactConfig is built.
     */
    public void setClients(BluetoothConnection sdk, BluetoothStream client) {
        this.sdk = sdk;
        this.client = client;
    }

    public void setStateListener(StateCallback stateListener) {
        // The state callback is kept by the client, not by this class, so a new setClients call
        // does not move it to the new client.
        client.setStateCallback(stateListener);
    }

    /**
     * Sends the stored weather once straight away and then again on every onTick from the client's
     * timer; onTimeout is ignored. The context is captured by the timer listener and reused on
     * each tick, so it should be one that lives as long as the timer runs.
     */
    public void initWeatherSync(Context context) {
        sendWeatherData(context);
        client.startTimer(new TimerListener() {
            @Override
            public void onTimeout(int type) {

            }

            @Override
            public void onTick() {
                sendWeatherData(context);
            }
        });
    }

    /**
     * A null callback returns at once and nothing is sent to the watch. Otherwise the watch's
     * answer to querySupport picks the branch: the SIFLI and JIELI branches fetch the store list
     * and report through onThemes or onFailure, while the onSupport and onJieliDownload branches
     * only close the query, so the callback is never called on those two paths.
     */
    public void queryWatchFaceStore(Context context, WatchFaceCallback callback) {
        if (callback == null) return;

        client.querySupport(new SupportCallback() {
            @Override
            public void onSupport(SupportWatchFaceInfo info) {
                // 表盘1：onSupportWatchFace
                new StringBuilder().append("表盘1：onSupportWatchFace:").append(info);
                client.querySupport(null);
            }

            @Override
            public void onSifliSupport(SifliSupportInfo info) {
                // 表盘：onSifliSupportWatchFace
                new StringBuilder().append("表盘：onSifliSupportWatchFace:").append(info);
                // Firmware version saved in the FIRMWARE_INFO preference file; when it was never
                // stored the request carries an empty string.
                String firmwareVersion = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
                // The store list is requested only from inside onCapacity, so nothing is fetched
                // until the watch has reported its free watch-face space.
                requestWatchFaceCapacity(new CapacityCallback() {
                    @Override
                    public void onCapacity(int space) {
                        new StringBuilder().append("表盘可用容量:").append(space);
                        // A SIFLI request carries the single id the watch reported, wrapped in a
                        // one-item list.
                        List<Integer> ids = new ArrayList<>();
                        ids.add(info.getId());
                        // In this call 100 and 1 fill the slots that fetchWatchFaceStore fills
                        // with its watchFaceCount and watchFaceId arguments; 4194216 is passed as
                        // given in every store request in this class.
                        WatchFaceStoreRequest crpWatchFaceStoreRequestInfo = new WatchFaceStoreRequest(CustomizeWatchFaceInfo.WatchFaceType.SIFLI, ids, firmwareVersion, 100, 1, 4194216);
                        new StringBuilder().append("crpWatchFaceStoreRequestInfo:").append(crpWatchFaceStoreRequestInfo);
                        client.queryWatchFaceStoreList(crpWatchFaceStoreRequestInfo, new StoreListCallback() {
                            @Override
                            public void onList(List<RecordGroup> themes) {
                                new StringBuilder().append("表盘获取：").append(themes.toString());
                                // One ServerThemeHomeBean is built per returned group, and the
                                // group name is written into both the Chinese and the English
                                // name.
                                List<ServerThemeHomeBean> diyThemesArray = new ArrayList();
                                for (RecordGroup decoGroup : themes) {
                                    ServerThemeHomeBean crpDiyTheme = new ServerThemeHomeBean();
                                    crpDiyTheme.setId(decoGroup.getId());
                                    crpDiyTheme.setCnName(decoGroup.getName());
                                    crpDiyTheme.setEnName(decoGroup.getName());
                                    List<RecordGroup.RecordItem> decoGroupItems = decoGroup.getItems();
                                    List<WatchFaceData> crpWatchFacesData = new ArrayList();
                                    // Caps how many faces of a group are kept: 6 or more items
                                    // give 6, 3 to 5 items give 3, 1 or 2 items keep them all, and
                                    // an empty group is skipped without adding a theme. Example: a
                                    // group of 4 items gives maxCount 3, so items 0, 1 and 2 are
                                    // copied and item 3 is dropped.
                                    int maxCount = 6;
                                    if (decoGroupItems.size() < 6) {
                                        if (decoGroupItems.size() >= 3 && decoGroupItems.size() < 6) {
                                            maxCount = 3;
                                        } else if (!decoGroupItems.isEmpty() && decoGroupItems.size() < 3) {
                                            maxCount = decoGroupItems.size();
                                        } else if (decoGroupItems.size() == 0) {
                                            continue;
                                        } else {
                                            maxCount = 0;
                                        }
                                    }
                                    // Copies the first maxCount items in list order. maxCount is
                                    // never larger than the list size under the rules above, so
                                    // get(i) stays in range.
                                    for (int i = 0; i < maxCount; i++) {
                                        RecordGroup.RecordItem crpRecordItem = decoGroupItems.get(i);
                                        WatchFaceData watchFaceData = new WatchFaceData();
                                        watchFaceData.setId(crpRecordItem.getId());
                                        watchFaceData.setFileSize(crpRecordItem.getFileSize());
                                        watchFaceData.setInstalls(crpRecordItem.getInstalls());
                                        watchFaceData.setPreview(crpRecordItem.getPreview());
                                        watchFaceData.setName(crpRecordItem.getName());
                                        // Every face built from the store list is marked free,
                                        // whatever the store reported.
                                        watchFaceData.setFree(true);
                                        crpWatchFacesData.add(watchFaceData);
                                    }
                                    crpDiyTheme.setWatchFaces(crpWatchFacesData);
                                    diyThemesArray.add(crpDiyTheme);
                                }
                                // Called once with every group that was kept; when the store
                                // returns no groups, or only empty ones, the callback receives an
                                // empty list.
                                callback.onThemes(diyThemesArray);
                            }

                            @Override
                            public void onError(String error) {
                                new StringBuilder().append("表盘获取错误：").append(error);
                                // The store's error text is handed to onFailure unchanged.
                                callback.onFailure(error);
                            }
                        });
                    }
                });

                // Runs right after the capacity request is issued, not from inside its callback,
                // so the support query is closed while the capacity and store requests are still
                // pending.
                client.querySupport(null);
            }

            @Override
            public void onJieliSupport(JieliSupportInfo info) {
                // 表盘3：onJieliSupportWatchFace
                new StringBuilder().append("表盘3：onJieliSupportWatchFace:").append(info);
                // Read here, before queryJieliInfo, and captured by the nested callbacks below.
                String firmwareVersion = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
                // JIELI requests need the watch's version code and product id, so the chain runs
                // support answer, then Jieli info, then capacity, then store list, each step
                // started from the previous step's callback.
                client.queryJieliInfo(new JieliInfoCallback() {
                    @Override
                    public void onInfo(JieliFirmwareInfo jieliFirmwareInfo) {

                        new StringBuilder().append("杰理:").append(jieliFirmwareInfo);

                        requestWatchFaceCapacity(new CapacityCallback() {
                            @Override
                            public void onCapacity(int space) {
                                new StringBuilder().append("表盘可用容量:").append(space);
                                // A JIELI request carries every id in info.getSupportedIds()
                                // instead of the single id used for SIFLI; the version code and
                                // product id from the watch are added next.
                                WatchFaceStoreRequest crpWatchFaceStoreRequestInfo = new WatchFaceStoreRequest(CustomizeWatchFaceInfo.WatchFaceType.JIELI, info.getSupportedIds(), firmwareVersion, 100, 1, 4194216);
                                crpWatchFaceStoreRequestInfo.setVersionCode(jieliFirmwareInfo.getVersionCode());
                                crpWatchFaceStoreRequestInfo.setProductId(jieliFirmwareInfo.getProductId());

                                client.queryWatchFaceStoreList(crpWatchFaceStoreRequestInfo, new StoreListCallback() {
                                    @Override
                                    public void onList(List<RecordGroup> themes) {
                                        new StringBuilder().append("表盘获取：").append(themes.toString());
                                        List<ServerThemeHomeBean> diyThemesArray = new ArrayList();
                                        for (RecordGroup decoGroup : themes) {
                                            ServerThemeHomeBean crpDiyTheme = new ServerThemeHomeBean();
                                            crpDiyTheme.setId(decoGroup.getId());
                                            crpDiyTheme.setCnName(decoGroup.getName());
                                            crpDiyTheme.setEnName(decoGroup.getName());
                                            List<RecordGroup.RecordItem> decoGroupItems = decoGroup.getItems();
                                            List<WatchFaceData> crpWatchFacesData = new ArrayList();
                                            // Same 6, 3 or all cap and empty-group skip as the
                                            // SIFLI branch; a change to one of these two loops
                                            // needs the same change in the other, or the two watch
                                            // families will list faces differently.
                                            int maxCount = 6;
                                            if (decoGroupItems.size() < 6) {
                                                if (decoGroupItems.size() >= 3 && decoGroupItems.size() < 6) {
                                                    maxCount = 3;
                                                } else if (!decoGroupItems.isEmpty() && decoGroupItems.size() < 3) {
                                                    maxCount = decoGroupItems.size();
                                                } else if (decoGroupItems.size() == 0) {
                                                    continue;
                                                } else {
                                                    maxCount = 0;
                                                }
                                            }
                                            for (int i = 0; i < maxCount; i++) {
                                                RecordGroup.RecordItem crpRecordItem = decoGroupItems.get(i);
                                                WatchFaceData watchFaceData = new WatchFaceData();
                                                watchFaceData.setId(crpRecordItem.getId());
                                                watchFaceData.setFileSize(crpRecordItem.getFileSize());
                                                watchFaceData.setInstalls(crpRecordItem.getInstalls());
                                                watchFaceData.setPreview(crpRecordItem.getPreview());
                                                watchFaceData.setName(crpRecordItem.getName());
                                                watchFaceData.setFree(true);
                                                crpWatchFacesData.add(watchFaceData);
                                            }
                                            crpDiyTheme.setWatchFaces(crpWatchFacesData);
                                            diyThemesArray.add(crpDiyTheme);
                                        }
                                        // As in the SIFLI branch, the themes are delivered in the
                                        // order the store returned the groups.
                                        callback.onThemes(diyThemesArray);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        new StringBuilder().append("表盘获取错误：").append(error);
                                        callback.onFailure(error);
                                    }
                                });
                            }
                        });
                    }
                });

                // Issued as soon as queryJieliInfo has been sent, before its answer or any of the
                // nested requests come back.
                client.querySupport(null);
            }

            @Override
            public void onJieliDownload(List<Integer> watchFaceIds) {
                // 表盘4：onJieliDownloadWatchFaceList
                new StringBuilder().append("表盘4：onJieliDownloadWatchFaceList:").append(watchFaceIds);
                // On this path the store is never queried and the callback receives nothing.
                client.querySupport(null);
            }
        });
    }

    /**
     * Works like queryWatchFaceStore but puts the caller's watchFaceCount and watchFaceId into the
     * request, passes allOsModes to requestWatchFaceStore, and answers through onWatchFaces with
     * the files of the returned stops instead of grouped themes. A null callback returns before
     * anything is sent, and the onSupport and onJieliDownload answers send no store request.
     */
    public void fetchWatchFaceStore(Context context, int watchFaceId, int watchFaceCount, int allOsModes, WatchFaceCallback callback) {
        if (callback == null) return;
        client.querySupport(new SupportCallback() {
            @Override
            public void onSupport(SupportWatchFaceInfo info) {
                // 表盘1：onSupportWatchFace
                new StringBuilder().append("表盘1：onSupportWatchFace:").append(info);
                client.querySupport(null);
            }

            @Override
            public void onSifliSupport(SifliSupportInfo info) {
                // 表盘：onSifliSupportWatchFace
                new StringBuilder().append("表盘：onSifliSupportWatchFace:").append(info);
                String firmwareVersion = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
                requestWatchFaceCapacity(new CapacityCallback() {
                    @Override
                    public void onCapacity(int space) {
                        new StringBuilder().append("表盘可用容量:").append(space);
                        List<Integer> ids = new ArrayList<>();
                        ids.add(info.getId());
                        // watchFaceCount and watchFaceId take the places where queryWatchFaceStore
                        // passes 100 and 1.
                        WatchFaceStoreRequest crpWatchFaceStoreRequestInfo = new WatchFaceStoreRequest(CustomizeWatchFaceInfo.WatchFaceType.SIFLI, ids, firmwareVersion, watchFaceCount, watchFaceId, 4194216);
                        new StringBuilder().append("crpWatchFaceStoreRequestInfo:").append(crpWatchFaceStoreRequestInfo);
                        client.requestWatchFaceStore(crpWatchFaceStoreRequestInfo, allOsModes, new StoreInfoListener() {
                            @Override
                            public void onInfo(RouteResult crpWatchFaceStoreInfo) {
                                new StringBuilder().append("CRPWatchFaceStoreInfo:").append(crpWatchFaceStoreInfo);
                                // A null store answer reaches the callback as onWatchFaces(null),
                                // so callers of this method must handle null as well as a list.
                                if (crpWatchFaceStoreInfo != null) {
                                    List<WatchFaceData> watchFaceList = new ArrayList<>();
                                    // Each stop becomes one WatchFaceData with id, preview and
                                    // file; file size, install count and name are left unset on
                                    // this path.
                                    for (RouteResult.Stop crpRouteItem : crpWatchFaceStoreInfo.getStops()) {
                                        WatchFaceData watchFaceData = new WatchFaceData();
                                        watchFaceData.setId(crpRouteItem.getId());
                                        watchFaceData.setPreview(crpRouteItem.getPreview());
                                        watchFaceData.setFile(crpRouteItem.getFile());
                                        watchFaceData.setFree(true);
                                        watchFaceList.add(watchFaceData);
                                    }
                                    callback.onWatchFaces(watchFaceList);
                                } else {
                                    callback.onWatchFaces(null);
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                });
                client.querySupport(null);
            }

            @Override
            public void onJieliSupport(JieliSupportInfo info) {
                // 表盘3：onJieliSupportWatchFace
                new StringBuilder().append("表盘3：onJieliSupportWatchFace:").append(info);
                String firmwareVersion = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
                // As in queryWatchFaceStore, the JIELI request needs the watch's version code and
                // product id before capacity and the store can be asked.
                client.queryJieliInfo(new JieliInfoCallback() {
                    @Override
                    public void onInfo(JieliFirmwareInfo jieliFirmwareInfo) {
                        requestWatchFaceCapacity(new CapacityCallback() {
                            @Override
                            public void onCapacity(int space) {
                                new StringBuilder().append("表盘可用容量:").append(space);
                                // Uses every supported id from the watch together with the
                                // caller's count and id.
                                WatchFaceStoreRequest crpWatchFaceStoreRequestInfo = new WatchFaceStoreRequest(CustomizeWatchFaceInfo.WatchFaceType.JIELI, info.getSupportedIds(), firmwareVersion, watchFaceCount, watchFaceId, 4194216);
                                crpWatchFaceStoreRequestInfo.setVersionCode(jieliFirmwareInfo.getVersionCode());
                                crpWatchFaceStoreRequestInfo.setProductId(jieliFirmwareInfo.getProductId());
                                client.requestWatchFaceStore(crpWatchFaceStoreRequestInfo, allOsModes, new StoreInfoListener() {
                                    @Override
                                    public void onInfo(RouteResult crpWatchFaceStoreInfo) {
                                        new StringBuilder().append("CRPWatchFaceStoreInfo:").append(crpWatchFaceStoreInfo);
                                        if (crpWatchFaceStoreInfo != null) {
                                            List<WatchFaceData> watchFaceList = new ArrayList<>();
                                            // The stops are mapped the same way as in the SIFLI
                                            // branch above.
                                            for (RouteResult.Stop crpRouteItem : crpWatchFaceStoreInfo.getStops()) {
                                                WatchFaceData watchFaceData = new WatchFaceData();
                                                watchFaceData.setId(crpRouteItem.getId());
                                                watchFaceData.setPreview(crpRouteItem.getPreview());
                                                watchFaceData.setFile(crpRouteItem.getFile());
                                                watchFaceData.setFree(true);
                                                watchFaceList.add(watchFaceData);
                                            }
                                            callback.onWatchFaces(watchFaceList);
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {

                                    }
                                });

                            }
                        });
                    }
                });

                // Called right after queryJieliInfo is sent, before the store answer arrives.
                client.querySupport(null);
            }

            @Override
            public void onJieliDownload(List<Integer> watchFaceIds) {
                // 表盘4：onJieliDownloadWatchFaceList
                new StringBuilder().append("表盘4：onJieliDownloadWatchFaceList:").append(watchFaceIds);
                client.querySupport(null);
            }
        });
    }

    /**
     * Maps the stored weather icon code to the code sent to the watch: 1 gives 2, 2 gives 3, 3
     * gives 4, and every other value, including 0 and negatives, gives 5. sendWeatherData uses it
     * for both today and each forecast day.
     */
    private static int toWeatherIcon(int icon) {
        int status;
        switch (icon) {
            case 1:
                status = 2;
                break;
            case 2:
                status = 3;
                break;
            case 3:
                status = 4;
                break;
            default:
                status = 5;
                break;
        }
        return status;
    }

    /**
     * Turns an ISO language code into the watch's language index. Unknown codes fall back to 0,
     * the same index as en, and Chinese is split into 1 or 9 by region. The result is only
     * compared and sent by syncLanguage.
     */
    private static int languageIndex(String language) {
        int lan = 0;
        // The country comes from MathUtils.getCountry(), while displayCountry comes from the
        // default Locale, so the two values are read from different sources.
        String country = MathUtils.getCountry();
        String displayCountry = Locale.getDefault().getDisplayCountry();
        switch (language) {
            case "zh":
                if ("CN".equalsIgnoreCase(country)) {
                    // With country CN, a display country equal to 中國 gives 9 and any other display
                    // country gives 1.
                    if (!"中國".equals(displayCountry)) {
                        //简体
                        lan = 1;
                    } else {
                        //繁体
                        lan = 9;
                    }
                } else {
                    //判断是否有下面这三个地区 是则为繁体
                    boolean hk = "HK".equalsIgnoreCase(country);
                    boolean tw = "TW".equalsIgnoreCase(country);
                    boolean mo = "MO".equalsIgnoreCase(country);
                    // Example: zh with country TW, HK or MO gives 9; zh with country SG gives 1.
                    // The country match ignores case.
                    if (hk || tw || mo) {
                        //繁体
                        lan = 9;
                    } else {
                        //简体
                        lan = 1;
                    }
                }
                break;
            case "en":
                lan = 0;
                break;
            case "ja":
                lan = 2;
                break;
            case "ko":
                lan = 3;
                break;
            case "de":
                lan = 4;
                break;
            case "fr":
                lan = 5;
                break;
            case "es":
                lan = 6;
                break;
            case "ar":
                lan = 7;
                break;
            case "ru":
                lan = 8;
                break;
            case "uk":
                lan = 10;
                break;
            case "it":
                lan = 11;
                break;
            case "pt":
                lan = 12;
                break;
            case "nl":
                lan = 13;
                break;
            case "pl":
                lan = 14;
                break;
            case "sv":
                lan = 15;
                break;
            case "fi":
                lan = 16;
                break;
            case "da":
                lan = 17;
                break;
            case "no":
                lan = 18;
                break;
            case "hu":
                lan = 19;
                break;
            case "cs":
                lan = 20;
                break;
            case "bg":
                lan = 21;
                break;
            case "ro":
                lan = 22;
                break;
            case "sk":
                lan = 23;
                break;
            case "lv":
                lan = 24;
                break;
            // Any code not listed, such as th, gives 0.
            default:
                lan = 0;
                break;
        }
        return lan;
    }

    public void pushFile(FirmwareCheckCallback callback, String firmwareVersion, int watchStyle) {
        // Forwards the firmware version and watch style as given; the result goes to the callback
        // through the client.
        client.pushFileData(callback, firmwareVersion, watchStyle);
    }

    /**
     * Stops with a log line when there is no device adapter, weather forecast is switched off in
     * the adapter, no JSON is saved under weather_info, the JSON parses to null, or the minimum or
     * maximum temperature is missing. Otherwise it sends today's weather and, when at least 7
     * daily entries exist, the forecast.
     */
    public void sendWeatherData(Context context) {
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        if (adapterData == null) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData adapter is null");
            return;
        }

        if (!adapterData.getWeatherForecast()) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData adapter weather is false");
            return;
        }

        // weather_info holds a HeWeatherBean as JSON text; Gson throws JsonSyntaxException on
        // malformed text, and this method does not catch it.
        String weatherInfo = (String) PrefsUtil.getPref(context, "weather_info", "");

        if (TextUtils.isEmpty(weatherInfo)) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData weatherInfo is null");
            return;
        }
        Gson gson = new Gson();
        HeWeatherBean weatherBean = gson.fromJson(weatherInfo, HeWeatherBean.class);
        if (weatherBean == null) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData weatherBean is null");
            return;
        }

        if (weatherBean.getTempMin() == null || weatherBean.getTempMax() == null) {
            LogWriter.logTaggedSimple(WearDataSender.class.getSimpleName(), "sendWeatherData weatherBean tempMin or tempMax is null");
            return;
        }

        // These parse calls throw NumberFormatException for null or non-integer text, and nothing
        // here catches it. Example: a temp of "23.5" makes Integer.parseInt throw, while the
        // minimum and maximum accept it because they go through Double.parseDouble.
        double tempMin = Double.parseDouble(weatherBean.getTempMin());
        double tempMax = Double.parseDouble(weatherBean.getTempMax());
        int temp = Integer.parseInt(weatherBean.getTemp());
        int icon = Integer.parseInt(weatherBean.getIcon());
        int uvIndex = Integer.parseInt(weatherBean.getUvIndex());
        int pressure = Integer.parseInt(weatherBean.getPressure());
        int altitude = Integer.parseInt(weatherBean.getAltitude());

        String sunrise = weatherBean.getSunrise();
        int sunriseHour = 0;
        int sunriseMinute = 0;
        // Sunrise is read as hour:minute, so "06:15" gives 6 and 15. Empty text or text without a
        // colon leaves both at 0, and any parts after the minute are ignored.
        if (!TextUtils.isEmpty(sunrise) && sunrise.contains(":")) {
            String[] split = sunrise.split(":");
            sunriseHour = Integer.parseInt(split[0]);
            sunriseMinute = Integer.parseInt(split[1]);
        }

        String sunset = weatherBean.getSunset();
        int sunsetHour = 0;
        int sunsetMinute = 0;
        // Parsed the same way as sunrise; "18:40" gives 18 and 40.
        if (!TextUtils.isEmpty(sunset) && sunset.contains(":")) {
            String[] split = sunset.split(":");
            sunsetHour = Integer.parseInt(split[0]);
            sunsetMinute = Integer.parseInt(split[1]);
        }

        int weatherIcon = toWeatherIcon(icon);
        // Defaults when the preferences are unset: the city Beijing and Celsius. The unit
        // preference must hold a Boolean or the cast throws ClassCastException.
        String city = (String) PrefsUtil.getPref(context, "city", "Beijing");
        boolean temperatureUnit = (Boolean) PrefsUtil.getPref(context, "temperature", true); //true:摄氏度 false:华氏度
        // Converts only today's temperature here; 25 becomes 77, and -3 becomes 26.6, which the
        // int cast truncates to 26.
        if (!temperatureUnit) {
            temp = (int) celsiusToFahrenheit(temp);
        }

        // The two single-space strings and the 0 are passed as given; sunrise and sunset are set
        // on the object afterwards.
        TextMessage crpTodayWeatherInfo = new TextMessage(city, " ", " ", 0, temp, weatherIcon);
        crpTodayWeatherInfo.setSunriseHour(sunriseHour);
        crpTodayWeatherInfo.setSunriseMinute(sunriseMinute);
        crpTodayWeatherInfo.setSunsetHour(sunsetHour);
        crpTodayWeatherInfo.setSunsetMinute(sunsetMinute);
        new StringBuilder().append("crpTodayWeatherInfo:").append(crpTodayWeatherInfo);
        client.sendTextMessage(crpTodayWeatherInfo);

        List<HeWeatherBean.HeWeatherDetail> dailyList = weatherBean.getDaily();
        // The forecast is sent only when there are at least 7 entries, and then all of them are
        // sent, so 10 entries give 10 items. With 6 or fewer entries, or a null list, no forecast
        // goes out at all.
        if (dailyList != null && dailyList.size() >= 7) {
            List<FutureWeatherInfo.FutureWeatherItem> crpFutureWeatherItemArray = new ArrayList<>();
            for (HeWeatherBean.HeWeatherDetail weatherDetail : dailyList) {
                int dTempMin = weatherDetail.getTempMin();
                int dTempMax = weatherDetail.getTempMax();
                int dIcon = weatherDetail.getIcon();
                int dWeatherIcon = toWeatherIcon(dIcon);

                // Each day's minimum and maximum are converted with the same truncation as today's
                // temperature.
                if (!temperatureUnit) {
                    dTempMin = (int) celsiusToFahrenheit(dTempMin);
                    dTempMax = (int) celsiusToFahrenheit(dTempMax);
                }
                // Argument order is icon, then maximum, then minimum.
                FutureWeatherInfo.FutureWeatherItem crpFutureWeatherItemInfo = new FutureWeatherInfo.FutureWeatherItem(dWeatherIcon, dTempMax, dTempMin);
                crpFutureWeatherItemArray.add(crpFutureWeatherItemInfo);
            }
            FutureWeatherInfo crpFutureWeatherInfo = new FutureWeatherInfo(crpFutureWeatherItemArray);
            new StringBuilder().append("crpFutureWeatherInfo:").append(crpFutureWeatherInfo);
            client.syncWeather(crpFutureWeatherInfo);
        }
    }

    public void requestWatchFaceCapacity(CapacityCallback callback) {
        // Used as the first step of the SIFLI and JIELI store flows and the SIFLI install flow.
        client.queryCapacity(callback);
    }

    /**
     * Returns when AppSession holds no user info; otherwise it writes the profile to the watch and
     * then reconciles the step goal. The birthday must be text with three dash-separated numeric
     * parts, or the split indexing or the parsing throws.
     */
    public void syncUserInfo(Context context) {
        ServerUserInfo info = AppSession.getInstance().getUserInfo();
        if (info == null) {
            return;
        }
        int sex = AppSession.getInstance().getGender();
        // Any gender value other than 1 becomes 0.
        sex = sex == 1 ? 1 : 0;
        int height = AppSession.getInstance().getHeight();
        int weight = (int) AppSession.getInstance().getWeight();
        // Age is the DateUtils.getYear value minus the birth year when it is larger, else 0. Only
        // years count: the month and day parsed below do not change the result, so a year value 30
        // above the birth year always gives age 30.
        int dayNumber = DateUtils.getYear(System.currentTimeMillis() / 1000);
        String birthDay = AppSession.getInstance().getBirthday();
        String[] split = birthDay.split("-");
        AppSession.getInstance().getName();
        AppSession.getInstance().getUid();
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int day = Integer.parseInt(split[2]);
        int age = 0;
        if (dayNumber > year) {
            age = dayNumber - year;
        }
        //先设置个人信息 在设置步数
        AddressInfo personalInfo = new AddressInfo(weight, height, sex == 1 ? 0 : 1, age);
        // The flag in the profile is inverted from sex: gender 1 is sent as 0, and every other
        // gender is sent as 1. The step goal is requested only after the profile has been sent.
        client.setAddress(personalInfo);
        //获取手表目标步数 小于5000则下发本地目标步数 否则与本地不同时保存手表目标步数
        client.requestStepGoal(new StepGoalCallback() {
            @Override
            public void onStepGoal(DailyGoalsInfo info) {
                new StringBuilder().append("获取手表目标步数：").append(info.getSteps());
                // When step_goal was never saved, 5000 is used. Example: the watch reports 3000
                // and the local goal is 8000, so 8000 is sent through sendSportsData and stored;
                // the watch reports 10000 and the local goal is 8000, so 10000 is stored and
                // nothing is sent.
                int step = (int) PrefsUtil.getPref(context, "step_goal", 5000);
                if (info.getSteps() < 5000) {
                    sendSportsData(step);
                    PrefsUtil.putPref(context, "step_goal", step);
                } else {
                    int getStep = info.getSteps();
                    if (step != getStep) {
                        PrefsUtil.putPref(context, "step_goal", getStep);
                    }
                }
            }
        });
    }

    /**
     * Sends 0 for metric or Celsius and 1 for imperial or Fahrenheit; both preferences default to
     * true. The weather is then sent again because sendWeatherData reads the temperature
     * preference to choose the unit of the values it sends.
     */
    public void syncUnitSettings(Context context) {
        boolean metric = (boolean) PrefsUtil.getPref(context, "metric", true); //true  公制 km  false 英制 m
        boolean temperature = (boolean) PrefsUtil.getPref(context, "temperature", true); //true  摄氏度 ℃  false 华氏度 ℉
        client.setMetricUnit((byte) (metric ? 0 : 1));
        client.setTemperatureUnit((byte) (temperature ? 0 : 1));
        sendWeatherData(context);
    }

    public void syncTimeFormat(Context context) {
        //获取系统24小时制设置
        String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // Only "24" or a null or empty setting count as 24-hour and send byte 1; "12" or any other
        // value sends 0.
        boolean is24TimeFormat = ("24".equals(timeFormat) || (TextUtils.isEmpty(timeFormat))) ? true : false;
        // Called before every setTimeFormat, whichever format was chosen.
        client.prepareTimeFormat();
        if (is24TimeFormat) {
            client.setTimeFormat((byte) 1);
        } else {
            client.setTimeFormat((byte) 0);
        }
    }

    /**
     * Sends a language mode of 0 only for zh with country CN and 1 for everything else, then asks
     * the watch for its current and supported languages. When the index from languageIndex differs
     * from the current one, it is set if the watch lists it as supported, otherwise index 0 is
     * set.
     */
    public void syncLanguage() {
        String language = Locale.getDefault().getLanguage();
        byte result = language.equals("zh") ? (Locale.getDefault().getCountry().equals("CN") ? (byte) 0 : (byte) 1) : (byte) 1;
        client.setLanguageMode(result);
        client.queryLanguages(new LanguageListCallback() {
            @Override
            public void onLanguages(int current, int[] supported) {
                // Example: fr gives 5; with supported [0, 1, 5] the watch is set to 5, with
                // supported [0, 1] it is set to 0, and when the current index is already 5 nothing
                // is sent.
                int newLang = languageIndex(language);
                if (current != newLang) {
                    boolean support = false;
                    for (int lang : supported) {
                        if (newLang == lang) {
                            support = true;
                            break;
                        }
                    }
                    if (support) {
                        client.setLanguage((byte) newLang);
                    } else {
                        client.setLanguage((byte) 0);
                    }
                }
            }
        });
    }

    /**
     * Does nothing until a last-period date is saved under menstrual_recent_day; the saved date
     * must match yyyy-MM-dd for the parse below. Period and cycle lengths default to 5 and 28
     * days.
     */
    public void syncMenstrualCycle(Context context) {
        String lastMenstrualDate = (String) PrefsUtil.getPref(context, "menstrual_recent_day", "");
        if (lastMenstrualDate == null || lastMenstrualDate.isEmpty()) {
            return;
        }
        int periodDuration = (int) PrefsUtil.getPref(context, "menstrual_period_duration", 5);
        int intervalDuration = (int) PrefsUtil.getPref(context, "menstrual_interval_duration", 28);
        // The saved history is updated through MathUtils with the last date, today's date and both
        // lengths before the cycle is sent to the watch.
        MathUtils.updateMenstrualHistory(PrefsUtil.getStringList(context, "menstrual_history", new ArrayList<>()), lastMenstrualDate, DateUtils.formatAsDate(new Date()), intervalDuration, periodDuration);
        Date startDate = DateUtils.parseDateWithPattern(lastMenstrualDate, "yyyy-MM-dd");
        // The cycle length comes first and the period length second; the four true flags, 12 and 1
        // are passed as given.
        PhysiologicalPeriodInfo info = new PhysiologicalPeriodInfo(intervalDuration,
                periodDuration,
                startDate,
                true,
                true,
                true,
                true,
                12,
                1);
        client.setPhysiologicalPeriod(info);

    }

    /**
     * Builds the daily goal from the step goal, a calorie figure derived from it and the fixed
     * value 30, then sends it. syncUserInfo calls this when the watch's goal is below 5000.
     */
    public void sendSportsData(int goal) {
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        // Falls back to 60 when there is no user info; a fractional weight is truncated by the
        // cast.
        int weight = userInfo != null ? (int) userInfo.getWeight() : 60;
        // Calories are goal × ((weight − 15) × 0.000693 + 0.005895), rounded to three decimals
        // through an English-locale format so the decimal point always parses, then truncated.
        // Example: goal 8000 and weight 60 give 8000 × 0.03708 = 296.64, sent as 296. A goal of 0
        // or below gives 0.
        double calories = goal > 0 ? Double.parseDouble(String.format(Locale.ENGLISH, "%1$.3f", goal * ((weight - 15.0F) * 0.000693 + 0.005895))) : 0d;
        DailyGoalsInfo crpSportsDataInfo = new DailyGoalsInfo(goal, (int) calories, 30);
        client.setDailyGoals(crpSportsDataInfo);
    }

    public void stopSync() {
        client.stopSync();
    }

    public void setNotifyEnabled(boolean enabled) {
        client.setNotifyEnabled(enabled);
    }

    /**
     * The message text takes the place where sendNotification puts the package name.
     */
    public void sendSmsNotification(String message) {
        // Type 1 matches the messaging entries in sendNotification.
        AppNotification smsNotificationInfo = new AppNotification(message, 1, 0xb0, true, false);
        client.sendAppNotification(smsNotificationInfo);
    }

    /**
     * The listener is set before packets are enabled, so packets that follow have a receiver.
     */
    public void setReminderListener(ReminderListener packetListener) {
        client.setPacketListener(packetListener);
        client.enablePackets();
    }

    public void requestHeartRateData(ReadListener readCallback) {
        // The read listener is set before the requests below so that their answers can reach it.
        client.readData(readCallback);

        client.requestHeartRate();
        // Requests daily detail for seven days, from today back to six days ago, one call per day.
        client.requestDailyDetail(DayOffset.TODAY);
        client.requestDailyDetail(DayOffset.YESTERDAY);
        client.requestDailyDetail(DayOffset.THE_DAY_BEFORE_YESTERDAY);
        client.requestDailyDetail(DayOffset.THREE_DAYS_AGO);
        client.requestDailyDetail(DayOffset.FOUR_DAYS_AGO);
        client.requestDailyDetail(DayOffset.FIVE_DAYS_AGO);
        client.requestDailyDetail(DayOffset.SIX_DAYS_AGO);
    }

    /**
     * Sets the ack and flag listeners first, then syncs sport history for today and yesterday
     * only.
     */
    public void requestStepData(WriteListener writeCallback, FlagListener flagCallback) {
        client.sendReceivedAck(writeCallback);
        client.requestFlag(flagCallback);
        client.syncSportHistory(RelativeDay.TODAY);
        client.syncSportHistory(RelativeDay.YESTERDAY);
    }

    /**
     * Both listeners are set before requestSportData(1) and the daily summaries, which cover seven
     * days from today back to six days ago.
     */
    public void requestSportData(ResultListener extraCallback, MeasureScheduleListener dataCallback) {
        client.setResultListener(extraCallback);
        client.setSportDataCallback(dataCallback);
        client.requestSportData(1);
        client.requestDailySummary(DayOffset.TODAY);
        client.requestDailySummary(DayOffset.YESTERDAY);
        client.requestDailySummary(DayOffset.THE_DAY_BEFORE_YESTERDAY);
        client.requestDailySummary(DayOffset.THREE_DAYS_AGO);
        client.requestDailySummary(DayOffset.FOUR_DAYS_AGO);
        client.requestDailySummary(DayOffset.FIVE_DAYS_AGO);
        client.requestDailySummary(DayOffset.SIX_DAYS_AGO);

    }

    /**
     * Examples: 25 gives 77.0, 0 gives 32.0, and -40 gives -40.0. Callers in this class cast the
     * result to int, which truncates toward zero.
     */
    public double celsiusToFahrenheit(double celsius) {
        return celsius * 9.0 / 5.0 + 32.0;
    }

    public void setWatchDisplay(int number) {
        client.setWatchDisplay(number);
    }

    public void startScan() {
        client.startScan();
    }

    public void stopScan() {
        client.stopScan();
    }

    /**
     * After the listener is set, the device list and the device count are requested, so both
     * answers can reach it.
     */
    public void setDeviceListener(DeviceListener deviceListener) {
        client.setDeviceListener(deviceListener);
        client.requestDeviceList();
        client.requestDeviceCount();
    }

    public void addDeviceListener(DeviceStateListener deviceListener) {
        client.addDeviceListener(deviceListener);
    }

    public void resetDevice() {
        client.resetDevice();
    }

    public void sendAlarm(RecordInfo alarmInfo) {
        // The record is forwarded to the watch as given; no field is checked here.
        client.sendRecord(alarmInfo);
    }

    public void setFileListener(FileCallback callback) {
        client.setFileCallback(callback);
    }

    /**
     * Registers the SyncListener through sync and only then enables sync.
     */
    public void setAlarmListener(SyncListener syncCallback) {
        client.sync(syncCallback);
        client.enableSync();
    }

    public void stopSearch() {
        client.stopSearch();
    }

    public void setOtaListener(OtaCallback otaCallback) {
        client.setOtaCallback(otaCallback);
    }

    /**
     * Sets the history listener, then requests the contacts and their count.
     */
    public void setContactList(HistoryListener contactCallback) {
        client.requestHistory(contactCallback);
        client.requestContacts();
        client.requestContactCount();
    }

    public void addDataListener(DataListener dataListener) {
        client.addDataListener(dataListener);
    }

    public void addCallListener(SettingsListener callListener) {
        client.addCallListener(callListener);
    }

    public void addSportListener(SportListener sportListener) {
        client.addSportListener(sportListener);
    }

    public void disconnectDevice() {
        client.disconnect();
    }

    /**
     * Asks the watch for its MAC and, in the answer, connects the phone's audio link to that
     * address. The context is used only to reach BluetoothGateway.
     */
    public void queryAudioDevice(Context context) {
        client.queryMac(new MacCallback() {
            @Override
            public void onMac(String mac) {
                new StringBuilder().append("查询的mac:").append(mac);
                // The MAC goes through BluetoothGateway, and the resulting device's address is
                // saved under audio_mac in the app-wide preferences before the connection starts.
                BluetoothDevice btDevice = BluetoothGateway.getInstance(context).connectDevice(mac).getDevice();
                PrefsUtil.putPref(MyApp.getInstance(), "audio_mac", btDevice.getAddress());
                BluetoothHelper bluetoothHelper = BluetoothHelper.getInstance();
                // All three listener methods are empty, so the connection result is not observed
                // here.
                bluetoothHelper.setListener(new BluetoothHelper.Listener() {
                    @Override
                    public void onDevice(BluetoothDevice device, int rssi) {

                    }

                    @Override
                    public void onReady() {

                    }

                    @Override
                    public void onStatus(BluetoothDevice device, int status, int state) {

                    }
                });
                bluetoothHelper.connect(btDevice);
            }
        });
    }

    /**
     * The callback here is callback.WatchFaceCallback, a different type from this class's
     * WatchFaceCallback, and is handed straight to client.requestWatchFaceDetail. SIFLI sends only
     * the type and id; JIELI adds the version code, product id and saved firmware version. The
     * onSupport and onJieliDownload answers send no request.
     */
    public void requestWatchFaceDetail(Context context, int watchFaceId, callback.WatchFaceCallback callback) {
        client.querySupport(new SupportCallback() {
            @Override
            public void onSupport(SupportWatchFaceInfo info) {
                // 表盘1：onSupportWatchFace
                new StringBuilder().append("表盘1：onSupportWatchFace:").append(info);
                client.querySupport(null);
            }

            @Override
            public void onSifliSupport(SifliSupportInfo info) {
                WatchFaceDetailRequest crpWatchFaceDetailsRequestInfo = new WatchFaceDetailRequest(CustomizeWatchFaceInfo.WatchFaceType.SIFLI, watchFaceId);
                client.requestWatchFaceDetail(crpWatchFaceDetailsRequestInfo, callback);
                client.querySupport(null);
            }

            @Override
            public void onJieliSupport(JieliSupportInfo info) {
                // 表盘3：onJieliSupportWatchFace
                new StringBuilder().append("表盘3：onJieliSupportWatchFace:").append(info);
                client.queryJieliInfo(new JieliInfoCallback() {
                    @Override
                    public void onInfo(JieliFirmwareInfo jieliFirmwareInfo) {
                        // Read inside the Jieli answer; it is an empty string when never stored.
                        String firmwareVersion = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
                        WatchFaceDetailRequest crpWatchFaceDetailsRequestInfo = new WatchFaceDetailRequest(CustomizeWatchFaceInfo.WatchFaceType.JIELI, watchFaceId);
                        crpWatchFaceDetailsRequestInfo.setVersionCode(jieliFirmwareInfo.getVersionCode());
                        crpWatchFaceDetailsRequestInfo.setProductId(jieliFirmwareInfo.getProductId());
                        crpWatchFaceDetailsRequestInfo.setFirmwareVersion(firmwareVersion);
                        new StringBuilder().append("CRPWatchFaceDetailsRequestInfo:").append(crpWatchFaceDetailsRequestInfo);
                        client.requestWatchFaceDetail(crpWatchFaceDetailsRequestInfo, callback);
                    }
                });

                client.querySupport(null);
            }

            @Override
            public void onJieliDownload(List<Integer> watchFaceIds) {
                // 表盘4：onJieliDownloadWatchFaceList
                new StringBuilder().append("表盘4：onJieliDownloadWatchFaceList:").append(watchFaceIds);
                client.querySupport(null);
            }
        });
    }

    /**
     * SIFLI watches get a capacity check before the file is written, and JIELI watches are written
     * at once without one. Both write the file at watchFaceFilePath with the listener and 10. The
     * onSupport and onJieliDownload answers write nothing.
     */
    public void downloadWatchFace(String watchFaceFilePath, long fileSize, ExtendedStateListener listener) {
        client.querySupport(new SupportCallback() {
            @Override
            public void onSupport(SupportWatchFaceInfo info) {
                // 表盘1：onSupportWatchFace
                new StringBuilder().append("表盘1：onSupportWatchFace:").append(info);
                client.querySupport(null);
            }

            @Override
            public void onSifliSupport(SifliSupportInfo info) {
                List<SifliSupportInfo.SifliFile> files = info.getFiles();
                requestWatchFaceCapacity(new CapacityCallback() {
                    @Override
                    public void onCapacity(int space) {
                        // 容量不足时先处理第一个表盘文件再重试
                        if (space < (int) (fileSize / 1024.0F + 50.0F)) {
                            // fileSize is divided by 1024 and 50 is added before comparing with
                            // space. Example: 512000 bytes gives 500 + 50 = 550, so space 400
                            // requests the first listed file and retries, while space 600 writes
                            // directly.
                            if (files.size() > 0) {
                                SifliSupportInfo.SifliFile crpWatchFaceFilesInfo = files.get(0);
                                client.requestWatchFaceFile(crpWatchFaceFilesInfo.getFileId(), new CompletionListener() {
                                    @Override
                                    public void onComplete() {
                                        // The retry reruns the whole flow from querySupport, so it
                                        // repeats until the space check passes; each round again
                                        // uses the first file of the fresh list.
                                        downloadWatchFace(watchFaceFilePath, fileSize, listener);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        } else {
                            CustomizeWatchFaceInfo customizeWatchFaceInfo = new CustomizeWatchFaceInfo(new File(watchFaceFilePath), CustomizeWatchFaceInfo.WatchFaceType.SIFLI);
                            client.writeCustomWatchFace(customizeWatchFaceInfo, listener, 10);
                        }
                    }
                });
                // Issued right after the capacity request, before its answer arrives.
                client.querySupport(null);
            }

            @Override
            public void onJieliSupport(JieliSupportInfo info) {
                // The JIELI path skips both the capacity check and the file request.
                CustomizeWatchFaceInfo customWatchFaceInfo = new CustomizeWatchFaceInfo(new File(watchFaceFilePath), CustomizeWatchFaceInfo.WatchFaceType.JIELI);
                client.writeCustomWatchFace(customWatchFaceInfo, listener, 10);
                client.querySupport(null);
            }

            @Override
            public void onJieliDownload(List<Integer> watchFaceIds) {
                // 表盘4：onJieliDownloadWatchFaceList
                new StringBuilder().append("表盘4：onJieliDownloadWatchFaceList:").append(watchFaceIds);
                client.querySupport(null);
            }
        });
    }

    public void setSleepTime(int hour) {
        client.setSleepTime(hour);
    }

    /**
     * The type is chosen by matching content against the listed package names, and anything
     * unlisted gets 128. Example: content "com.whatsapp" gives 4, and "com.example.app" gives 128.
     */
    public void sendNotification(String packageName, String content) {
        int type = 128;
        switch (content) {
            //短信短信 >> 短信
            case "com.android.mms":
            case "cn.nubia.mms":
                type = 1;
                break;
            //微信 >> 微信
            case "com.tencent.mm":
                type = 2;
                break;
            //QQ  >> QQ
            case "com.tencent.mobileqq":
                type = 3;
                break;
            //WhatsApp　>> WhatsApp
            case "com.whatsapp":
                type = 4;
                break;
            //Facebook >> Facebook
            case "com.facebook.katana":
                type = 130;
                break;
            //Twitter >> Twitter
            case "com.twitter.android":
                type = 131;
                break;
            //Skype >> Skype
            case "com.skype.raider":
                type = 7;
                break;
            //kakao talk >> kakao talk
            case "com.kakao.talk":
                type = 8;
                break;
            //Line >> Line
            case "jp.naver.line.android":
                type = 9;
                break;
            default:
                //常用应用  >> 其他
                type = 128;
                break;
        }

        // packageName is the text placed in the notification; 0xb0 and the two flags are the same
        // values sendSmsNotification passes.
        AppNotification appNotificationInfo = new AppNotification(packageName, type, 0xb0, true, false);
        client.sendAppNotification(appNotificationInfo);
    }

    public void sendContact(ContactEntry config) {
        // Forwards a single contact entry; clearContacts removes them, and setContactList reads
        // them back.
        client.setContact(config);
    }

    public void setDoNotDisturbPeriod(PeriodTimeInfo config) {
        client.setPeriodTime(config);
    }

    public void setDrinkWaterPeriod(DrinkWaterPeriodInfo config) {
        client.setDrinkWaterPeriod(config);
    }

    public void setRaiseToWake(boolean enabled) {
        client.setRaiseToWake(enabled);
    }

    public void setSedentaryPeriod(SedentaryReminderInfo config) {
        client.setSedentaryReminder(config);
    }

    public void setVibrationLevel(int level) {
        client.setVibration(level);
    }

    public void setScreenTimeout(int timeout) {
        client.setScreenTimeout(timeout);
    }

    public void setDialConfig(DialConfig config) {
        client.setDialConfig(config);
    }

    public void setFirmwareListener(RaiseToWakeListener callback) {
        client.setFirmwareCallback(callback);
    }

    public void setMusicListener(MusicCallback callback) {
        client.setMusicCallback(callback);
    }

    /**
     * The watch's alarm list arrives at the listener after this request.
     */
    public void setAlarmDataListener(AlarmListener listener) {
        client.requestAlarms(listener);
    }

    /**
     * The sedentary reminder switch arrives at the listener after this request.
     */
    public void setSitSwitchListener(SitSwitchListener listener) {
        client.queryUnreadMessageState(listener);
    }

    /**
     * The sedentary reminder settings arrive at the listener after this request.
     */
    public void setSitDataListener(SitDataListener listener) {
        client.requestStatus(listener);
    }

    public void setCameraListener(CameraListener listener) {
        client.requestSportPacketCount(listener);
    }

    public void setOperationListener(OperationListener listener) {
        client.setMaxHeartRateAlarm(listener);
    }

    public void setDndListener(DndListener listener) {
        client.requestBloodPressure(listener);
    }

    public void setFindPhoneListener(FindPhoneListener listener) {
        client.setPace(listener);
    }

    /**
     * The callback gets the link events of every transport from WatchBleManager, at most once.
     */
    public void setConnectionCallback(DataCallback callback) {
        // Does not use client, so it can be called before setClients.
        WatchBleManager.getInstance().addListener(callback);
    }

    public void registerCallback(DataCallback callback) {
        // Adds to the same WatchBleManager singleton as setConnectionCallback.
        WatchBleManager.getInstance().addListener(callback);
    }

    public void clearContacts() {
        client.clearContacts();
    }

    public void sendText(String text) {
        client.sendText(text);
    }

    public void findDevice() {
        client.findDevice();
    }

    public void openCamera() {
        client.setCameraMode(true);
    }

    public void closeCamera() {
        client.setCameraMode(false);
    }

    public void deleteAlarm(int id) {
        client.deleteAlarm(id);
    }

    /**
     * The sedentary reminder switch, whose state setSitSwitchListener reads back.
     */
    public void setSedentaryEnabled(boolean enabled) {
        client.setEnabled(enabled);
    }

    /**
     * Timed heart-rate measuring every interval (in steps of 5 minutes); 0 turns it off.
     */
    public void startTimedHeartRate(int interval) {
        // stopTimedHeartRate makes the same call with 0.
        client.setTimedHeartRate(interval);
    }

    public void stopTimedHeartRate() {
        client.setTimedHeartRate(0);
    }

    /**
     * Each call returns a new ContactConfig bound to this controller.
     */
    public ContactConfig getContactConfig() {
        return new ContactConfig();
    }

    /**
     * The contact limits of the watch, asked for on request.
     */
    public class ContactConfig {
        /**
         * Reads client when query is called, so a ContactConfig made before setClients works once
         * the client is set. The method reference adapts ConfigCallback to the listener type
         * requestConfig expects.
         */
        public void query(ConfigCallback callback) {
            client.requestConfig(callback::onConfigInfo);
        }
    }

    /**
     * queryWatchFaceStore reports through onThemes and onFailure, and fetchWatchFaceStore through
     * onWatchFaces, which can receive null.
     */
    public interface WatchFaceCallback {
        void onWatchFaces(List<WatchFaceData> watchFaces);

        void onThemes(List<ServerThemeHomeBean> themes);

        void onFailure(String error);
    }
}
