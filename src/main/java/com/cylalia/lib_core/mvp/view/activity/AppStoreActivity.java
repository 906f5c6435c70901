/*
 * Shows a fixed catalogue of built-in watch apps, chosen by the ids in the launch intent, and lets
 * the user install or uninstall them on a connected watch. loadAppList builds the rows from those
 * ids and a cached preference string, and queryInstallState then asks the watch for its real
 * state. A click sets busy, marks the row pending, arms a ten-second timeout and sends the command
 * through the ack manager in watch modes 9 and 10 or the watch helper otherwise. Result events in
 * onMessageEvent clear busy, update the row and the cached string, and cancel the timeout.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.SingletonNavigator;
import app.atk.ota.BluetoothPairManager;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.adapter.AppStoreAdapter;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.appstore.AppInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsUtil;

import org.greenrobot.eventbus.ThreadMode;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import app.base.Presenter;

import app.device.WatchBleManager;

import org.greenrobot.eventbus.Subscribe;

public class AppStoreActivity extends BaseActivity {
    private AppStoreAdapter adapter = new AppStoreAdapter();
    /**
     * Set by either click until a result event arrives or that click's timeout runs; a second
     * command is refused meanwhile.
     */
    private boolean busy;
    private final long timeoutMillis = 10 * 1000;
    private Handler timeoutHandler = new Handler();
    /**
     * Records which command was last sent; the shared receive_xky_app_install_or_uninstall result
     * is routed by it.
     */
    private boolean installMode;

    /**
     * Preference string read at the last loadAppList and compared with state-query replies; the
     * result handlers write preferences through a local of the same name, so this field is not
     * changed there.
     */
    private String installStateCache;

    /**
     * Linear scan returning the first row with this type, or -1 when no row matches, so results
     * for unlisted apps leave the rows alone.
     */
    private int findPositionByType(int type) {
        List<AppInfo> appInfoList = adapter.getApps();
        for (int i = 0; i < appInfoList.size(); i++) {
            AppInfo item = appInfoList.get(i);
            if (item.getType() == type) {
                return i;
            }
        }
        return -1;
    }

    private void initAdapterListener() {
        adapter.setListener(new AppStoreAdapter.AppActionListener() {
            @Override
            public void onOpenClick(AppInfo item, int position) {
                if (WatchBleManager.getInstance().getConnectState() != 2) {
                    showMessage(getString(ResourceIds.bluetooth_is_not_connect));
                    return;
                }
                if (busy) {
                    showMessage(getString(ResourceIds.string_app_store_hint));
                    return;
                }
                busy = true;
                // State 1 marks the row pending; the timeout below puts it back to 2 if no result
                // arrives within ten seconds.
                adapter.updateInstallState(position, 1);
                // Each click posts its own runnable; the result handlers cancel it by removing all
                // callbacks from the handler.
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        showMessage(getString(ResourceIds.string_app_uninstall_fail));
                        adapter.updateInstallState(position, 2);
                    }
                }, timeoutMillis);
                // Set before sending so that a combined result event is routed to
                // onUninstallResult.
                installMode = false;
                int watchMode = WatchBleManager.getInstance().getWatchMode();
                if (watchMode == 9 || watchMode == 10) {
                    WatchBleManager.getInstance().getAckManager().uninstallApp(item.getType());
                } else {
                    WatchBleManager.getInstance().getWatchHelper().uninstallApp(item.getType());
                }
            }

            @Override
            public void onInstallClick(AppInfo item, int position) {
                if (WatchBleManager.getInstance().getConnectState() != 2) {
                    showMessage(getString(ResourceIds.bluetooth_is_not_connect));
                    return;
                }
                if (busy) {
                    showMessage(getString(ResourceIds.string_app_store_hint));
                    return;
                }
                busy = true;
                // Pending state; a silent watch returns the row to 0 after the timeout.
                adapter.updateInstallState(position, 1);
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        showMessage(getString(ResourceIds.string_app_install_fail));
                        adapter.updateInstallState(position, 0);
                    }
                }, timeoutMillis);
                installMode = true;
                int watchMode = WatchBleManager.getInstance().getWatchMode();
                if (watchMode == 9 || watchMode == 10) {
                    WatchBleManager.getInstance().getAckManager().installApp(item.getType());
                } else {
                    WatchBleManager.getInstance().getWatchHelper().installApp(item.getType());
                }
            }
        });
    }

    /**
     * Skipped while not connected, so the rows keep the states taken from the cached string.
     */
    private void queryInstallState() {
        if (WatchBleManager.getInstance().getConnectState() != 2) {
            return;
        }
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        if (watchMode == 9 || watchMode == 10) {
            WatchBleManager.getInstance().getAckManager().queryAppInstallState();
        } else {
            WatchBleManager.getInstance().getWatchHelper().queryAppInstallState();
        }
    }

    private void loadAppList() {
        // Ids arrive as the int array extra "data"; a missing or empty array leaves the list
        // unchanged.
        int[] data = getIntent().getIntArrayExtra("data");
        if (data != null && data.length > 0) {
            String[] appNames = new String[]{
                    getString(ResourceIds.string_app_female_assistant),
                    getString(ResourceIds.string_app_breathing_training),
                    getString(ResourceIds.string_app_alarm_clock),
                    getString(ResourceIds.string_app_compass),
                    getString(ResourceIds.string_app_recording),
                    getString(ResourceIds.string_app_countdown),
                    getString(ResourceIds.string_app_calculator),
                    getString(ResourceIds.string_app_video_remote),
                    getString(ResourceIds.string_app_puzzle),
                    getString(ResourceIds.string_app_tetris),
                    getString(ResourceIds.string_app_whack_a_mole),
                    getString(ResourceIds.string_app_massor),
                    getString(ResourceIds.string_app_air_pressure),
                    getString(ResourceIds.string_app_pray),
                    getString(ResourceIds.string_app_worship),
                    getString(ResourceIds.string_app_religious_time),
            };
            String[] appDesc = new String[]{
                    getString(ResourceIds.string_app_female_assistant_des),
                    getString(ResourceIds.string_app_breathing_training_des),
                    getString(ResourceIds.string_app_alarm_clock_des),
                    getString(ResourceIds.string_app_compass_des),
                    getString(ResourceIds.string_app_recording_des),
                    getString(ResourceIds.string_app_countdown_des),
                    getString(ResourceIds.string_app_calculator_des),
                    getString(ResourceIds.string_app_video_remote_des),
                    getString(ResourceIds.string_app_puzzle_des),
                    getString(ResourceIds.string_app_tetris_des),
                    getString(ResourceIds.string_app_whack_a_mole_des),
                    getString(ResourceIds.string_app_massor_des),
                    getString(ResourceIds.string_app_air_pressure_des),
                    getString(ResourceIds.string_app_pray_des),
                    getString(ResourceIds.string_app_worship_des),
                    getString(ResourceIds.string_app_religious_time_des),
            };
            int[] appIcon = new int[]{
                    DrawableIds.ic_app_1,
                    DrawableIds.ic_app_2,
                    DrawableIds.ic_app_3,
                    DrawableIds.ic_app_4,
                    DrawableIds.ic_app_5,
                    DrawableIds.ic_app_6,
                    DrawableIds.ic_app_7,
                    DrawableIds.ic_app_8,
                    DrawableIds.ic_app_9,
                    DrawableIds.ic_app_10,
                    DrawableIds.ic_app_11,
                    DrawableIds.ic_app_12,
                    DrawableIds.ic_app_13,
                    DrawableIds.ic_app_14,
                    DrawableIds.ic_app_15,
                    DrawableIds.ic_app_16,
            };
            installStateCache = (String) PrefsUtil.getPrefInFile(context, "appstroe", "app_install_state", "");
            List<AppInfo> appList = new ArrayList<>();
            for (int id : data) {
                // Ids are 1-based against the arrays: id 1 maps to index 0, so only ids 1 to 16
                // produce rows.
                int index = id - 1;
                if (index >= 0 && index < 16) {
                    AppInfo appInfo = new AppInfo(id, appNames[index], appDesc[index], appIcon[index]);
                    //设置应用的安装或卸载状态
                    if (!TextUtils.isEmpty(installStateCache) && id < installStateCache.length()) {
                        appInfo.setInstallState(installStateCache.charAt(id) == '1' ? 2 : 0);
                    }
                    appList.add(appInfo);
                }
            }
            adapter.setDatas(appList);
        }
    }

    /**
     * The payload is a Pair whose first value 1 means success and whose second value is the app
     * type; busy is cleared whatever the outcome.
     */
    private void onInstallResult(EventMessage event) {
        busy = false;
        Pair payload = (Pair) event.getPayload();
        int type = (int) payload.second;
        int position = findPositionByType(type);
        if ((int) payload.first == 1) {
            // Besides the type check, pairing needs Android P or later and watch mode 9 or 10, and
            // it runs even when no row matches.
            if (type == 8
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && (WatchBleManager.getInstance().getWatchMode() == 9
                    || WatchBleManager.getInstance().getWatchMode() == 10)
            ) {
                //类型为8的应用安装后还需要请求配对
                BluetoothPairManager.getInstance().bindCurrentDevice();
            }
            //若返回的类型匹配不上界面上的类型就不处理
            if (position >= 0) {
                // The timeout is removed only when a row matches; with no match it stays armed and
                // can still reset busy and the clicked row.
                timeoutHandler.removeCallbacksAndMessages(null);
                adapter.updateInstallState(position, 2);
                String installStateCache = (String) PrefsUtil.getPrefInFile(context, "appstroe", "app_install_state", "");
                // Only a string longer than the type is patched, so no cache is created here.
                // Example: "00000" with type 3 becomes "00010".
                if (installStateCache.length() > type) {
                    StringBuffer newState = new StringBuffer(installStateCache);
                    newState.replace(type, type + 1, "1");
                    PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", newState.toString());
                }
            }
        } else {
            // Failure cancels the timeout even when no row matches, then restores state 0 where a
            // row is found.
            timeoutHandler.removeCallbacksAndMessages(null);
            if (position >= 0) {
                adapter.updateInstallState(position, 0);
            }
            showMessage(getString(ResourceIds.string_app_install_fail));
        }
    }

    /**
     * Counterpart of onInstallResult: success sets state 0 and writes '0' at the type, failure
     * restores state 2, and there is no pairing step.
     */
    private void onUninstallResult(EventMessage event) {
        busy = false;
        Pair payload = (Pair) event.getPayload();
        int type = (int) payload.second;
        int position = findPositionByType(type);
        if ((int) payload.first == 1) {
            //若返回的类型匹配不上界面上的类型就不处理
            if (position >= 0) {
                timeoutHandler.removeCallbacksAndMessages(null);
                adapter.updateInstallState(position, 0);
                String installStateCache = (String) PrefsUtil.getPrefInFile(context, "appstroe", "app_install_state", "");
                if (installStateCache.length() > type) {
                    StringBuffer newState = new StringBuffer(installStateCache);
                    newState.replace(type, type + 1, "0");
                    PrefsUtil.putPrefInFile(context, "appstroe", "app_install_state", newState.toString());
                }
            }
        } else {
            timeoutHandler.removeCallbacksAndMessages(null);
            if (position >= 0) {
                adapter.updateInstallState(position, 2);
            }
            showMessage(getString(ResourceIds.string_app_uninstall_fail));
        }
    }

    /**
     * Opening is delegated to SingletonNavigator, which receives the app id array.
     */
    public static void start(Context context, int[] appList) {
        SingletonNavigator.getInstance().openAppStore(context, appList);
    }

    @Override
    protected Presenter createPresenter2() {
        // No presenter; all device traffic goes straight through WatchBleManager.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_app_store;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_app_store));
        // Rows are built from the cache first, then the watch is queried; a reply that differs
        // rebuilds them.
        loadAppList();
        queryInstallState();
        initAdapterListener();
    }

    @Override
    protected void setupViews() {
        RecyclerView rvList = findViewById(ViewIds.rv_list);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) rvList.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
    }

    //======BaseActivity===============================

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        String name = event.getName();
        if (name.equals("receive_atk_app_install")) {
            onInstallResult(event);
        } else if (name.equals("receive_atk_app_uninstall")) {
            onUninstallResult(event);
        } else if (name.equals("receive_atk_app_install_state_query")) {
            // The rebuild reads preferences again rather than using this payload.
            String installState = (String) event.getPayload();
            if (!installState.equals(installStateCache)) {
                loadAppList();
            }
        }
        else if (name.equals("receive_xky_app_install_or_uninstall")) {
            // This event names no action of its own, so installMode from the last click decides
            // which handler reads the Pair.
            if (installMode) {
                onInstallResult(event);
            } else {
                onUninstallResult(event);
            }
        }
    }

}
