/*
 * Lists watch faces in a three-column grid and pushes a chosen face to the watch in stages. An
 * item click rejects faces whose number is already in syncData, then shows a progress dialog and
 * asks the presenter to fetch the file. The presenter then calls back through showDialogMessage
 * with a theme code, or through onReload on failure. When the user taps install, the file is sent
 * over SPP with the theme code and postIndex. On success the face is saved, and it is then either
 * configured for dialId or applied. The dialog, the selected face and the theme code are fields
 * shared by these callbacks.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.SingletonNavigator;
import app.contract.DataView;
import app.contract.DialView;
import app.device.WatchBleManager;
import app.presenter.DialfacePresenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.MathUtils;
import app.util.PrefsUtil;

import com.cylalia.lib_core.adapter.DialItemAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.DataEntity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.cylalia.lib_core.widgets.DialInstallProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class DialThemeDialFaceListActivity extends BaseBluetoothDataActivity<DataView> implements DialView {
    private final DialItemAdapter adapter = new DialItemAdapter();
    private DialInstallProgressDialog pushDialog;
    /**
     * These are entries already on the watch. Element 2 of each dataArray is read as a Long
     * holding the face number.
     */
    private ArrayList<DataEntity> syncData;
    private WatchFaceData selectedFace;
    private int postIndex;
    private String themeCode;
    /**
     * -1 means no target dial was passed in the intent. In that case a successful push applies the
     * face instead of saving a config for a dial.
     */
    private int dialId = -1;
    private String extraNo;

    private void setupAdapterListener() {
        this.adapter.setListener(new DialItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WatchFaceData data, int position, int action) {
                // The face is stored in a field so that the install listener, which is created
                // only once, works on the latest selection rather than the first one.
                DialThemeDialFaceListActivity.this.selectedFace = data;
                if (DialThemeDialFaceListActivity.this.syncData != null) {
                    for (DataEntity entry : DialThemeDialFaceListActivity.this.syncData) {
                        long no = ((Long) entry.dataArray[2]).longValue();
                        // Custom faces skip the duplicate check. For other faces the match is
                        // textual: a stored number 1024L becomes "1024", so a face number written
                        // "01024" would not count as existing.
                        if (!"custom".equals(DialThemeDialFaceListActivity.this.selectedFace.getType())) {
                            if (DialThemeDialFaceListActivity.this.selectedFace.getNo().equals(String.valueOf(no))) {
                                DialThemeDialFaceListActivity.this.showMessage(DialThemeDialFaceListActivity.this.getString(ResourceIds.string_dial_tip_existed));
                                return;
                            }
                        }
                    }
                }
                // The dialog and its install listener are built only on the first click and reused
                // afterwards. The listener reads the face, theme code and indices from fields when
                // it runs.
                if (DialThemeDialFaceListActivity.this.pushDialog == null) {
                    DialThemeDialFaceListActivity.this.pushDialog = new DialInstallProgressDialog(DialThemeDialFaceListActivity.this);
                    DialThemeDialFaceListActivity.this.pushDialog.setListener(new DialInstallProgressDialog.Listener() {
                        @Override
                        public void onInstallClick() {
                            // The screen is kept on from the start of the transfer, and the flag
                            // is cleared in both onSuccess and onError.
                            DialThemeDialFaceListActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            DialThemeDialFaceListActivity.this.pushDialog.setCanceledOnTouchOutside(false);
                            DialThemeDialFaceListActivity.this.pushDialog.updateProgress(0);
                            // Only watch modes 9 and 10 start a transfer. In any other mode an
                            // install tap only resets the dialog progress and keeps the screen on.
                            if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                                // The file kind is 3 for dynamic faces and 2 otherwise.
                                // Integer.parseInt requires the face number to be a plain decimal
                                // string, or it throws NumberFormatException before the transfer
                                // starts.
                                AtkOtaTransfer.getInstance().startSppFile(DialThemeDialFaceListActivity.this.themeCode, DialThemeDialFaceListActivity.this.postIndex, "dynamic".equals(DialThemeDialFaceListActivity.this.selectedFace.getType()) ? 3 : 2, Integer.parseInt(DialThemeDialFaceListActivity.this.selectedFace.getNo()), new AtkOtaTransfer.Callback() {
                                    @Override
                                    public void onProgress(int progress, int total, int status) {
                                        // Transfer callbacks are passed to the UI thread before
                                        // they touch the dialog.
                                        DialThemeDialFaceListActivity.this.runOnUiThread(() -> {
                                            applyProgress(progress);
                                        });
                                    }

                                    @Override
                                    public void onSuccess() {
                                        DialThemeDialFaceListActivity.this.runOnUiThread(() -> {
                                            DialThemeDialFaceListActivity.this.pushDialog.updateProgress(100);
                                            DialThemeDialFaceListActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        });
                                        // The save and apply calls below run on the callback's
                                        // thread, outside runOnUiThread. The face is first tagged
                                        // with the watch slot postIndex that it was sent to.
                                        DialThemeDialFaceListActivity.this.selectedFace.setPos_index(DialThemeDialFaceListActivity.this.postIndex);
                                        DialThemeDialFaceListActivity.this.presenter.saveWatchFace(DialThemeDialFaceListActivity.this.selectedFace);
                                        if (DialThemeDialFaceListActivity.this.dialId != -1) {
                                            DialThemeDialFaceListActivity.this.presenter.saveWatchFaceConfig(DialThemeDialFaceListActivity.this.selectedFace.getId(), DialThemeDialFaceListActivity.this.selectedFace.getNo(), DialThemeDialFaceListActivity.this.dialId, DialThemeDialFaceListActivity.this.extraNo);
                                        } else {
                                            DialThemeDialFaceListActivity.this.presenter.applyWatchFace(DialThemeDialFaceListActivity.this.selectedFace.getId(), DialThemeDialFaceListActivity.this.selectedFace.getNo());
                                        }
                                    }

                                    @Override
                                    public void onError(int code) {
                                        DialThemeDialFaceListActivity.this.runOnUiThread(() -> {
                                            showPushFailure(code);
                                            DialThemeDialFaceListActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        });
                                        // Clears the dial DFU flag and reconnects after a failed
                                        // transfer.
                                        DialThemeDialFaceListActivity.this.resetDfuModeOnUi();
                                    }

                                    private void showPushFailure(int code) {
                                        DialThemeDialFaceListActivity.this.pushDialog.updateProgress(0);
                                        DialThemeDialFaceListActivity.this.pushDialog.dismiss();
                                        DialThemeDialFaceListActivity.this.showMessage(DialThemeDialFaceListActivity.this.getString(ResourceIds.string_dial_push_fail_tip, code));
                                    }

                                    private void applyProgress(int progress) {
                                        DialThemeDialFaceListActivity.this.pushDialog.updateProgress(progress);
                                    }
                                });
                            }
                        }
                    });
                }
                if (!TextUtils.isEmpty(AppSession.getInstance().getStoredMac())) {
                    // A stored MAC address is the only connection check here. With one present,
                    // the dialog opens in its downloading state and the presenter is handed the
                    // face's file. The flow then continues in showDialogMessage or onReload.
                    DialThemeDialFaceListActivity.this.pushDialog.showDownloading();
                    DialThemeDialFaceListActivity.this.pushDialog.loadIcon(data.getPreview());
                    DialThemeDialFaceListActivity.this.pushDialog.show();
                    DialThemeDialFaceListActivity.this.presenter.removeWatchFace(data.getFile());
                    return;
                }
                DialThemeDialFaceListActivity.this.showMessage(DialThemeDialFaceListActivity.this.getString(ResourceIds.bluetooth_is_not_connect));
            }
        });
    }

    private void resetDfuMode() {
        BleConnector.getInstance().setDialDfuMode(false);
        // The flag is cleared both in BleConnector and in preferences before reconnecting, so each
        // of them records that DFU mode is off.
        PrefsUtil.putPref(this.context, "dfu_mode_dial", false);
        BleConnector.getInstance().connect();
    }

    private void resetDfuModeOnUi() {
        // Callers may be on a transfer thread, so the reset is posted to the UI thread.
        runOnUiThread(this::resetDfuMode);
    }

    public static void launchDialList(Context context, int type, int position, ArrayList<DataEntity> syncData) {
        SingletonNavigator.getInstance().openDialThemeDialFaceList(context, type, position, syncData);
    }

    public static void launchDialListByTheme(Context context, int type, String themeCode, String themeName, int position, ArrayList<DataEntity> syncData) {
        SingletonNavigator.getInstance().openDialThemeDialFaceListByTheme(context, type, themeCode, themeName, position, syncData);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_theme_list;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // When a type is given (1 new, 2 hot, 3 dynamic), only the title is set and the matching
        // presenter call is made. The id branch below is then skipped, so extraNo stays null.
        int type = getIntent().getIntExtra("type", -1);
        this.dialId = getIntent().getIntExtra("id", -1);
        this.postIndex = getIntent().getIntExtra("post_index", 0);
        this.syncData = (ArrayList) getIntent().getSerializableExtra("syncData");
        if (type != -1) {
            String title = "";
            if (type == 1) {
                title = getString(ResourceIds.string_dial_manage_market_new);
                this.presenter.showDataLoading();
            } else if (type == 2) {
                title = getString(ResourceIds.string_dial_manage_market_hot);
                this.presenter.showDataEmpty();
            } else if (type == 3) {
                title = getString(ResourceIds.string_dial_manage_type_dynamic);
                this.presenter.showDataError();
            }
            setTitle2(title);
            return;
        }
        // With no type, a dial id sets the title from the intent, keeps the extra number for the
        // config save and asks the presenter for that dial.
        if (this.dialId != -1) {
            this.extraNo = getIntent().getStringExtra("no");
            setTitle2(getIntent().getStringExtra("title"));
            this.presenter.onIndexSelected(this.dialId);
        }
    }

    @Override
    protected DataView createPresenter2() {
        return new DialfacePresenter(this);
    }

    @Override
    public void showDialLoading() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        RecyclerView rvList = (RecyclerView) findViewById(ViewIds.rv_list);
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(this.adapter);
        setupAdapterListener();
    }

    @Override
    public void showStatus(int status) {
    }

    @Override
    public void showDial(DialBean dialBean) {
    }

    @Override
    public void hideDialLoading() {
    }

    @Override
    public void showWatchFaces(List<WatchFaceData> watchFaces) {
        this.adapter.setDatas(watchFaces);
    }

    @Override
    public void showDialError() {
    }

    @Override
    public void showPayWatchFaces(List<WatchFaceData> watchFaceData) {
    }

    @Override
    public void showDialEmpty() {
    }

    @Override
    public void appendWatchFaces(List<WatchFaceData> items) {
        this.adapter.setDatas(items);
    }

    @Override
    public void onReload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This relies on pushDialog already existing, which is true only after an item
                // click built it.
                DialThemeDialFaceListActivity.this.pushDialog.dismiss();
                DialThemeDialFaceListActivity.this.showMessage(DialThemeDialFaceListActivity.this.getString(ResourceIds.string_dial_download_file_fail));
            }
        });
    }

    @Override
    public void showDialogMessage(String themeCode) {
        // The theme code is stored before the install prompt appears. The install tap passes it to
        // startSppFile.
        this.themeCode = themeCode;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialThemeDialFaceListActivity.this.pushDialog.showInstall();
            }
        });
    }

    @Override
    public void showThemeHome(ServerThemeHomeBean serverThemeHomeBean) {
        String name = serverThemeHomeBean.getThemeName();
        // getThemeName is used when present, with getEnName as the fallback. In a Chinese locale,
        // getCnName is used instead of either.
        if (TextUtils.isEmpty(name)) {
            name = serverThemeHomeBean.getEnName();
        }
        if (MathUtils.isChinese()) {
            setTitle2(serverThemeHomeBean.getCnName());
        } else {
            setTitle2(name);
        }
        this.adapter.setDatas(serverThemeHomeBean.getWatchFaces());
    }
}
