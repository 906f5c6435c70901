/*
 * Shows a list of downloadable watch applets and installs one on a connected watch. showMarkets
 * supplies market entries, which refreshAppList sorts and turns into AppInfo rows, taking each
 * row's install state from a cached preference string. An install click asks the presenter to
 * download the file. onDownloadComplete then either streams it in chunks through sendNextPacket,
 * with each chunk triggered by a response event in onMessageEvent, or hands it to AtkOtaTransfer,
 * depending on the watch mode. The installing flag, itemPosition and one shared timeout handler
 * tie these steps together, and the end event, ATK success and the timeout all clear installing
 * and call cancelInstall.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.EventMessage;

import com.cylalia.lib_core.adapter.AppMarketAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.appstore.AppInfo;
import com.cylalia.lib_core.bean.appstore.AppMarket;

import app.contract.UpgradeView;
import app.contract.AppMarketView;

import app.presenter.FirmwareDownloadPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.PrefsUtil;
import app.util.FileUtils2;

import org.greenrobot.eventbus.ThreadMode;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

import org.greenrobot.eventbus.Subscribe;

public class AppMarketActivity extends BaseBluetoothDataActivity<UpgradeView> implements AppMarketView {
    private AppMarketAdapter adapter = new AppMarketAdapter();
    /**
     * True from an accepted install click until the end event, an ATK success or the timeout;
     * while set, new install clicks and the back key are refused with a hint.
     */
    private boolean installing;
    private boolean installPending;
    private int itemType;
    private int itemPosition;
    /**
     * Whole applet file for the chunked path; dropped once a requested offset reaches its length.
     */
    private byte[] fileBytes;
    /**
     * Ten seconds to wait for the watch to answer each packet before the install is treated as
     * failed.
     */
    private final long timeoutMillis = 10 * 1000;
    /**
     * Holds only timeoutRunnable; clearing all callbacks and messages here is how every path
     * cancels the pending timeout.
     */
    private Handler timeoutHandler = new Handler();
    /**
     * Preference string read in refreshAppList; its character at an app number is '1' when that
     * app is marked installed.
     */
    private String installStateCache;
    /**
     * Market entries from the last showMarkets call; refreshAppList does nothing while this is
     * null or empty.
     */
    private List<AppMarket> appMarketList = null;

    private void initAdapterListener() {
        adapter.setListener(new AppMarketAdapter.AppActionListener() {
            @Override
            public void onInstallClick(AppInfo item, int position, ProgressBar pb, TextView tv) {
                if (WatchBleManager.getInstance().getConnectState() != 2) {
                    showMessage(getString(ResourceIds.bluetooth_is_not_connect));
                    return;
                }
                // Only one install may run at a time.
                if (installing) {
                    showMessage(getString(ResourceIds.string_app_market_hint));
                    return;
                }
                installing = true;
                installPending = true;
                // Only watch modes 9, 10 and 3 go on to download; any other mode clears the
                // handler and installing and drops the click without a message.
                int watchMode = WatchBleManager.getInstance().getWatchMode();
                if (watchMode != 9 && watchMode != 10 && watchMode != 3) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    installing = false;
                    return;
                }
                // itemType and itemPosition pick the row that later progress and state updates
                // target, until the download finishes in onDownloadComplete.
                itemType = item.getType();
                itemPosition = position;
                presenter.downloadApp(item.getFile());
            }

            @Override
            public void onUninstallClick(AppInfo item, int position) {
            }
        });
    }

    /**
     * No transfer is stopped here: it asks the presenter for firmware info and, when connected,
     * asks for applet state through the ack manager in modes 9 and 10 or the watch helper
     * otherwise.
     */
    private void cancelInstall() {
        presenter.requestFirmwareInfo();
        if (WatchBleManager.getInstance().getConnectState() != 2) {
            return;
        }
        int watchMode = WatchBleManager.getInstance().getWatchMode();
        if (watchMode == 9 || watchMode == 10) {
            WatchBleManager.getInstance().getAckManager().refreshAppletState();
        } else {
            WatchBleManager.getInstance().getWatchHelper().refreshAppletState();
        }
    }

    private void refreshAppList() {
        if (appMarketList != null && appMarketList.size() > 0) {

            // Parallel arrays indexed by market number 0 to 17; a number's name, description and
            // icon must sit at the same index in all three.
            String[] appNames = new String[]{
                    getString(ResourceIds.string_app_massor),
                    getString(ResourceIds.string_app_puzzle),
                    getString(ResourceIds.string_app_breathing_training),
                    getString(ResourceIds.string_app_countdown),
                    getString(ResourceIds.string_app_calculator),
                    getString(ResourceIds.string_app_tetris),
                    getString(ResourceIds.string_app_whack_a_mole),
                    getString(ResourceIds.string_app_pray),
                    getString(ResourceIds.string_app_snake),
                    getString(ResourceIds.string_app_2048),
                    getString(ResourceIds.string_app_dinosaur),
                    getString(ResourceIds.string_app_sokoban),
                    getString(ResourceIds.string_app_digital_flip),
                    getString(ResourceIds.string_app_agile_training),
                    getString(ResourceIds.string_app_drop_100),
                    getString(ResourceIds.string_app_quick_calculation),
                    getString(ResourceIds.string_app_talk_big),
                    getString(ResourceIds.string_app_oral_calculation)
            };
            String[] appDesc = new String[]{
                    getString(ResourceIds.string_app_massor_des),
                    getString(ResourceIds.string_app_puzzle_des),
                    getString(ResourceIds.string_app_breathing_training_des),
                    getString(ResourceIds.string_app_countdown_des),
                    getString(ResourceIds.string_app_calculator_des),
                    getString(ResourceIds.string_app_tetris_des),
                    getString(ResourceIds.string_app_whack_a_mole_des),
                    getString(ResourceIds.string_app_pray_des),
                    getString(ResourceIds.string_app_snake_des),
                    getString(ResourceIds.string_app_2048_des),
                    getString(ResourceIds.string_app_dinosaur_des),
                    getString(ResourceIds.string_app_sokoban_des),
                    getString(ResourceIds.string_app_digital_flip_des),
                    getString(ResourceIds.string_app_agile_training_des),
                    getString(ResourceIds.string_app_drop_100_des),
                    getString(ResourceIds.string_app_quick_calculation_des),
                    getString(ResourceIds.string_app_talk_big_des),
                    getString(ResourceIds.string_app_oral_calculation_des),
            };
            int[] appIcon = new int[]{
                    DrawableIds.ic_app_12,
                    DrawableIds.ic_app_9,
                    DrawableIds.ic_app_2,
                    DrawableIds.ic_app_6,
                    DrawableIds.ic_app_7,
                    DrawableIds.ic_app_market_5,
                    DrawableIds.ic_app_11,
                    DrawableIds.ic_app_14,
                    DrawableIds.ic_app_market_8,
                    DrawableIds.ic_app_market_9,
                    DrawableIds.ic_app_market_10,
                    DrawableIds.ic_app_market_11,
                    DrawableIds.ic_app_market_12,
                    DrawableIds.ic_app_market_13,
                    DrawableIds.ic_app_market_14,
                    DrawableIds.ic_app_market_15,
                    DrawableIds.ic_app_market_16,
                    DrawableIds.ic_app_market_17,
            };
            // File and key names are used as spelled; with the empty default every row keeps its
            // default install state.
            installStateCache = (String) PrefsUtil.getPrefInFile(context, "appstroe", "app_install_state", "");
            //数据排序
            Collections.sort(appMarketList, (o1, o2) ->
                    o1.getNumber() - o2.getNumber()
            );

            // Built fresh on each call and handed to the adapter, replacing the earlier rows in
            // sorted number order.
            List<AppInfo> appInfoList = new ArrayList<>();
            //遍历数据
            for (AppMarket data : appMarketList) {
                int id = data.getNumber();
                // Numbers outside 0 to 17 are skipped, which keeps the three arrays in bounds.
                if (id >= 0 && id < 18) {
                    AppInfo appInfo = new AppInfo(id, appNames[id], appDesc[id], appIcon[id], data.getFile());
                    //设置应用的安装或卸载状态
                    if (!TextUtils.isEmpty(installStateCache) && id < installStateCache.length()) {
                        // State 2 when the cache has '1' at this number, else 0; an empty or too
                        // short cache leaves the AppInfo default. Example: cache "0010" gives
                        // number 2 state 2 and number 1 state 0, while number 5 keeps its default.
                        appInfo.setInstallState(installStateCache.charAt(id) == '1' ? 2 : 0);
                    }

                    appInfoList.add(appInfo);
                }
            }
            adapter.setDatas(appInfoList);
        }
    }

    /**
     * Runs on the UI thread via postProgress; only the installing row is rebound, and the
     * keep-screen-on flag is added to the window on every step.
     */
    private void updateItemProgress(int progress) {
        adapter.setProgress(progress);
        adapter.notifyItemChanged(itemPosition);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Sends the chunk starting at offset behind an 8-byte header: file size then offset, each as a
     * 32-bit little-endian value. Example: an MTU of 247 gives 222-byte blocks; for a 1000-byte
     * file at offset 888 the chunk is 112 bytes, the packet 120 bytes and the progress 88.
     */
    private void sendNextPacket(int offset) {
        int mtu = WatchBleManager.getInstance().getNegotiatedMtu();
        if (fileBytes == null || fileBytes.length == 0) {
            return;
        }
        // An offset at or past the end means the whole file was sent; the bytes are dropped and no
        // timeout is armed.
        if (fileBytes.length <= offset) {
            fileBytes = null;
            return;
        }
        int fileSize = fileBytes.length;
        // The payload is the MTU less 25; a negative result falls back to 222, while an MTU of
        // exactly 25 gives 0 and the length check below sends nothing.
        int blockSize = mtu - 25;
        if (blockSize < 0) {
            blockSize = 222;
        }
        int length = Math.min(fileBytes.length - offset, blockSize);
        if (length <= 0) {
            return;
        }
        byte[] bytes = new byte[length + 8];
        bytes[0] = (byte) (fileSize & 0xFF);
        bytes[1] = (byte) ((fileSize >> 8) & 0xFF);
        bytes[2] = (byte) ((fileSize >> 16) & 0xFF);
        bytes[3] = (byte) ((fileSize >> 24) & 0xFF);
        bytes[4] = (byte) (offset & 0xFF);
        bytes[5] = (byte) ((offset >> 8) & 0xFF);
        bytes[6] = (byte) ((offset >> 16) & 0xFF);
        bytes[7] = (byte) ((offset >> 24) & 0xFF);
        System.arraycopy(fileBytes, offset, bytes, 8, length);

        // Integer percent of the bytes sent before this chunk; the first chunk at offset 0 posts
        // no progress.
        int progress = offset * 100 / fileSize;
        if (offset > 0) {
            postProgress(progress);
        }
        WatchBleManager.getInstance().getWatchHelper().sendAppletPacket(bytes);

        // Armed after every packet; the Applet_Downlaod_Response handler removes it before sending
        // the next one, so it fires only when the watch stays silent.
        timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    /**
     * Shared failure path for a silent watch and for an ATK transfer error: clears installing,
     * resets the row to state 0 and requests fresh state through cancelInstall.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            installing = false;
            showMessage(getString(ResourceIds.string_app_install_fail));
            adapter.updateInstallState(itemPosition, 0);
            cancelInstall();
        }
    };

    /**
     * Moves the adapter update onto the UI thread so progress can be reported from any thread.
     */
    private void postProgress(int progress) {
        //提交到主线程更新UI
        runOnUiThread(() -> updateItemProgress(progress));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_app_store;
    }

    @Override
    protected FirmwareDownloadPresenter createPresenter2() {
        return new FirmwareDownloadPresenter(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AppMarketActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_app_store));
        // The first state refresh is requested before the click listener is attached.
        cancelInstall();
        initAdapterListener();
    }

    @Override
    protected void setupViews() {
        RecyclerView rvList = findViewById(ViewIds.rv_list);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) rvList.getItemAnimator();
        // Change animations are off so the frequent notifyItemChanged calls during a transfer
        // rebind the row in place without a cross-fade; the cast expects the default animator.
        itemAnimator.setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.back) {
            onBackPressed();
        }
    }

    //======AppMarketView===========================================================================

    @Override
    public void onMarketLoaded() {

    }

    @Override
    public void showMarkets(List<AppMarket> appMarketList) {
        // Kept so later install-state replies can rebuild the rows from it.
        this.appMarketList = appMarketList;
        refreshAppList();
    }

    @Override
    public void showMarketLoading() {

    }

    @Override
    public void onDownloadComplete(String file) {
        // Modes other than 9 and 10 use the chunked packet path; 9 and 10 go through
        // AtkOtaTransfer, where no packet timeout is armed here.
        if (WatchBleManager.getInstance().getWatchMode() != 9
                && WatchBleManager.getInstance().getWatchMode() != 10) {
            File appDir = new File(file);
            // The whole file is held in memory for slicing by sendNextPacket.
            fileBytes = FileUtils2.readBytes(appDir);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.updateInstallState(itemPosition, 1);
                }
            });
            // Only the first packet is sent here; each later one follows when the watch answers
            // with the next offset.
            sendNextPacket(0);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.updateInstallState(itemPosition, 1);
                }
            });
            AtkOtaTransfer.getInstance().startFileTransfer(file, AtkOtaTransfer.MODE_MUSIC, new AtkOtaTransfer.Callback() {
                @Override
                public void onSuccess() {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    installing = false;
                    cancelInstall();
                }

                @Override
                public void onError(int code) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    // Posted without delay so the usual failure path runs at once.
                    timeoutHandler.post(timeoutRunnable);
                }

                @Override
                public void onProgress(int current, int fileIndex, int fileTotal) {
                    // Combines the file index with the per-file percent, then divides by the file
                    // count. Example: fileIndex 1, current 50 and fileTotal 2 give 150 / 2 = 75.
                    int singleFileProgress = (fileIndex + 1 - 1) * 100 + current;
                    int progress = (int) ((float) singleFileProgress / fileTotal);
                    postProgress(progress);
                }
            });
        }
    }

    //======BaseActivity===============================

    @Override
    public void onBackPressed() {
        // Leaving is blocked while a transfer runs, with the same hint a second install click
        // gets.
        if (installing) {
            showMessage(getString(ResourceIds.string_app_market_hint));
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        String name = event.getName();
        // Event names are matched as spelled; the payload is the next offset the watch wants, and
        // answers are ignored once installing is cleared, for example after a timeout.
        if (name.equals("Applet_Downlaod_Response")) {
            timeoutHandler.removeCallbacksAndMessages(null);
            if (installing) {
                int nextPos = (int) event.getPayload();
                sendNextPacket(nextPos);
            }
        } else if (name.equals("Applet_Downlaod_Over")) {
            timeoutHandler.removeCallbacksAndMessages(null);
            installing = false;
            // A nonzero result is shown as a raw code; the state refresh runs either way.
            int result = (int) event.getPayload();
            if (result != 0) {
                showMessage("error code:" + result);
            }
            cancelInstall();
        } else if (name.equals("receive_atk_app_install_state_query")) {
            String installState = (String) event.getPayload();
            // Compared with the string cached at the last list build; on a difference the rows are
            // rebuilt from preferences and the market list, not from this payload.
            if (!installState.equals(installStateCache)) {
                refreshAppList();
            }
        }
    }

    @Override
    public void showMarketError(String error) {
        showMessage(error);
    }
}
