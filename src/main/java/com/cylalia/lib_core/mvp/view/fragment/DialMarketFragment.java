/*
 * Shows the watch-face market inside a DialManageActivity host and lets the user push a downloaded
 * face to the watch. The theme list and banner are filled by a HomeBannerPresenter through the
 * ThemeView callbacks; tapping a face either installs it (option 1) or asks the presenter to
 * remove its file (option 0). Installing rejects faces already in the host's installed-dial list,
 * looks for the face file in the app's downloads "dial" directory and, with a stored MAC and watch
 * mode 9 or 10, streams it through AtkOtaTransfer while a progress dialog follows it. The click
 * handler and the transfer callbacks share selectedWatchFace, selectedTheme, filePath and
 * progressDialog.
 */
package com.cylalia.lib_core.mvp.view.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.AppSession;

import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.adapter.DialBannerAdapter;
import com.cylalia.lib_core.adapter.DialThemeHomeAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataFragment;
import com.cylalia.lib_core.bean.DataEntity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.http.bean.BannerBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;
import com.cylalia.lib_core.mvp.view.activity.DialManageActivity;
import com.cylalia.lib_core.mvp.view.activity.DialMarketCustomActivity;
import com.cylalia.lib_core.mvp.view.activity.DialThemeDialFaceListActivity;
import com.cylalia.lib_core.widgets.DialInstallProgressDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;

import app.contract.CourseView;
import app.contract.ThemeView;

import app.presenter.HomeBannerPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.FileUtils2;
import app.util.MathUtils;
import app.util.PrefsUtil;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import app.device.WatchBleManager;

public class DialMarketFragment extends BaseBluetoothDataFragment<CourseView> implements ThemeView {

    private Banner banner;

    private final DialThemeHomeAdapter themeAdapter = new DialThemeHomeAdapter();
    private final DialBannerAdapter bannerAdapter = new DialBannerAdapter();
    /**
     * Set on each face tap and read again only when a transfer succeeds, so onSuccess saves
     * whichever face and theme were selected last.
     */
    private WatchFaceData selectedWatchFace;
    private ServerThemeHomeBean selectedTheme;

    private void setupThemeListener() {
        themeAdapter.setListener(new DialThemeHomeAdapter.OnThemeClickListener() {

            @Override // com.cylalia.lib_core.adapter.DialThemeHomeAdapter.OnThemeClickListener
            public void onMoreClick(ServerThemeHomeBean theme) {
                // The host must be a DialManageActivity or this cast throws; its current dial
                // index and installed-dial list are passed on to the theme's face list.
                int position = ((DialManageActivity) requireActivity()).getDialIndex();
                ArrayList<DataEntity> dialList = ((DialManageActivity) requireActivity()).getDialList();
                String mThemeName = theme.getThemeName();
                if (TextUtils.isEmpty(mThemeName)) {
                    mThemeName = theme.getEnName();
                }
                DialThemeDialFaceListActivity.launchDialListByTheme(context, theme.getId(), theme.getNo(), MathUtils.isChinese() ? theme.getCnName() : mThemeName, position, dialList);
            }

            @Override // com.cylalia.lib_core.adapter.DialThemeHomeAdapter.OnThemeClickListener
            public void onDialClick(int position, int position2, WatchFaceData mData, ServerThemeHomeBean theme, int option) {
                selectedWatchFace = mData;
                selectedTheme = theme;
                // Option 1 installs the tapped face, option 0 asks the presenter to remove its
                // file, and any other value does nothing.
                if (option == 1) {
                    Iterator<DataEntity> it = ((DialManageActivity) requireActivity()).getDialList().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            DataEntity next = it.next();
                            // Faces of type "custom" skip this duplicate check; for others the
                            // third element of each installed entry is compared with the face
                            // number, e.g. an entry holding 105 and a face no "105" shows the
                            // already-existed tip and stops.
                            if (!"custom".equals(selectedWatchFace.getType()) && ((Long) next.dataArray[2]).longValue() == Integer.parseInt(mData.getNo())) {
                                showMessage(getString(ResourceIds.string_dial_tip_existed));
                                return;
                            }
                        } else {
                            String file = mData.getFile();
                            File fileDirectory = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "dial"));
                            FileUtils2.ensureDirectory(fileDirectory);
                            // The local file name is the last path segment of the face's file
                            // string, e.g. "dials/sport/face.bin" gives "face.bin".
                            String[] split = file.split("/");
                            String fileName = split[split.length - 1];
                            File newFile = new File(fileDirectory, fileName);
                            if (newFile.exists()) {
                                filePath = newFile.getPath();
                                // The dialog is created lazily on the first install and reused for
                                // later ones and for onReload.
                                if (progressDialog == null) {
                                    progressDialog = new DialInstallProgressDialog(requireActivity());
                                }
                                progressDialog.showInstall();
                                progressDialog.loadIcon(mData.getPreview());
                                // Without a stored MAC the not-connected message is shown and
                                // progressDialog.show() is never reached.
                                if (!TextUtils.isEmpty(AppSession.getInstance().getStoredMac())) {
                                    requireActivity().getWindow().addFlags(128);
                                    // During a push, taps outside cannot close the dialog, and
                                    // progress restarts at 0 for each install.
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.updateProgress(0);
                                    // Only watch modes 9 and 10 start a transfer here; for other
                                    // modes the dialog is still shown below.
                                    if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                                        // The dial index is captured when the push starts so
                                        // onSuccess records the slot the file was sent to, even if
                                        // the host's index changes meanwhile.
                                        final int position3 = ((DialManageActivity) requireActivity()).getDialIndex();
                                        // Dynamic faces are sent as type 3 and all others as type
                                        // 2; the face number must parse as an int, or
                                        // Integer.parseInt throws before any transfer starts.
                                        AtkOtaTransfer.getInstance().startSppFile(filePath, position3, "dynamic".equals(selectedWatchFace.getType()) ? 3 : 2, Integer.parseInt(selectedWatchFace.getNo()), new AtkOtaTransfer.Callback() {
                                            private void showPushFail(int e) {
                                                showMessage(getString(ResourceIds.string_dial_push_fail_tip, e));
                                                progressDialog.dismiss();
                                            }

                                            private void updateProgress(int progress) {
                                                progressDialog.updateProgress(progress);
                                            }

                                            @Override // app.atk.ota.AtkOtaTransfer.Callback
                                            public void onError(int e) {
                                                // UI updates are skipped once the fragment is
                                                // detached, since getActivity is then null.
                                                android.app.Activity activity = getActivity();
                                                if (activity != null) {
                                                    activity.runOnUiThread(() -> {
                                                        showPushFail(e);
                                                    });
                                                }
                                                // The DFU reset is posted to the main looper even
                                                // when the fragment is detached, so the BLE
                                                // connection recovers after any failed push.
                                                resetDfuModeOnUiThread();
                                            }

                                            @Override // app.atk.ota.AtkOtaTransfer.Callback
                                            public void onProgress(int progress, int transferredBytes, int totalBytes) {
                                                android.app.Activity activity = getActivity();
                                                if (activity != null) {
                                                    activity.runOnUiThread(() -> {
                                                        updateProgress(progress);
                                                    });
                                                }
                                            }

                                            @Override // app.atk.ota.AtkOtaTransfer.Callback
                                            public void onSuccess() {
                                                // On success the face is stamped with the captured
                                                // slot index, then saved with its theme's id and
                                                // number through the presenter.
                                                progressDialog.updateProgress(100);
                                                if (selectedWatchFace != null && selectedTheme != null) {
                                                    selectedWatchFace.setPos_index(position3);
                                                    presenter.saveWatchFace(selectedWatchFace);
                                                    presenter.saveWatchFaceConfig(selectedWatchFace.getId(), selectedWatchFace.getNo(), selectedTheme.getId(), selectedTheme.getNo());
                                                }
                                            }
                                        });
                                    }
                                    progressDialog.show();
                                    return;
                                }
                                showMessage(getString(ResourceIds.bluetooth_is_not_connect));
                                return;
                            }
                            return;
                        }
                    }
                } else if (option == 0) {
                    presenter.removeWatchFace(mData.getFile());
                }
            }
        });
    }

    private DialInstallProgressDialog progressDialog;
    private String filePath;

    /**
     * Clears the connector's DFU flag, persists false under "dfu_mode_dial", then reconnects, in
     * that order so the reconnect starts outside DFU mode.
     */
    private void resetDfuMode() {
        BleConnector.getInstance().setDfuMode(false);
        PrefsUtil.putPref(context, "dfu_mode_dial", Boolean.FALSE);
        BleConnector.getInstance().connect();
    }

    private void resetDfuModeOnUiThread() {
        // A main-looper Handler lets transfer callbacks on any thread trigger the reset.
        new Handler(Looper.getMainLooper()).post(this::resetDfuMode);
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onReload() {
        // Called when the face file download fails: resets and closes any open progress dialog and
        // shows the failure message on the UI thread; requireActivity throws if the fragment is
        // detached.
        requireActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (progressDialog != null) {
                    progressDialog.updateProgress(0);
                    progressDialog.dismiss();
                }
                showMessage(getString(ResourceIds.string_dial_download_file_fail));
            }
        });

    }

    @Override
    public void showStatus(int status) {

    }

    @Override
    public void showThemeHomes(List<ServerThemeHomeBean> homeBeans) {
        themeAdapter.setData(homeBeans);
    }

    @Override
    public void showThemeBanners(List<BannerBean> bannerList) {
        // A null or empty list hides the banner; a non-empty list shows it again and replaces its
        // data.
        if (bannerList == null || bannerList.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            bannerAdapter.setDatas(bannerList);
        }
    }

    @Override
    public void onThemeLoaded() {
        showMessage("获取失败");
    }

    @Override
    public void showThemeEmpty() {

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initWidgets(@Nullable Bundle savedInstanceState) {
        RecyclerView rvList = rootView.findViewById(ViewIds.rv_list);
        banner = rootView.findViewById(ViewIds.banner);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(themeAdapter);
        // Registering this fragment as lifecycle observer ties the banner's auto-looping to the
        // fragment's lifecycle.
        banner.setAdapter(bannerAdapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(context)).isAutoLoop(true).setPageTransformer(new ScaleInTransformer());
        rootView.findViewById(ViewIds.layout_new_product).setOnClickListener(this);
        rootView.findViewById(ViewIds.layout_recommend).setOnClickListener(this);
        rootView.findViewById(ViewIds.layout_dynamic).setOnClickListener(this);
        rootView.findViewById(ViewIds.layout_custom).setOnClickListener(this);
        setupThemeListener();
    }

    @Override
    public boolean needsEventBus() {
        // Defers to the base class, unlike the buy-update handling elsewhere, so this fragment
        // declares no event subscriber of its own.
        return super.needsEventBus();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_dial_market;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);
        // Index and installed list are read from the host before branching; the dynamic tile uses
        // the host's dial position instead of its dial index.
        int position = ((DialManageActivity) requireActivity()).getDialIndex();
        ArrayList<DataEntity> dialList = ((DialManageActivity) requireActivity()).getDialList();
        final int id = v.getId();
        if (id == ViewIds.layout_new_product) {
            DialThemeDialFaceListActivity.launchDialList(context, 1, position, dialList);
        } else if (id == ViewIds.layout_recommend) {
            DialThemeDialFaceListActivity.launchDialList(context, 2, position, dialList);
        } else if (id == ViewIds.layout_dynamic) {
            int position2 = ((DialManageActivity) requireActivity()).getDialPosition();
            DialThemeDialFaceListActivity.launchDialList(context, 3, position2, dialList);
        } else if (id == ViewIds.layout_custom) {
            DialMarketCustomActivity.start(context, position);
        }

    }

    @Override
    public void showDialogMessage(String msg) {
        // The message text is ignored; the call only redraws the theme list on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                themeAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(ColorRes.color_write).statusBarDarkFont(true).init();
    }

    @Override
    protected CourseView createPresenter() {
        return new HomeBannerPresenter(this);
    }


    @Override
    protected void initData() {
        presenter.onCourseEmpty();
        presenter.onCourseLoaded();
    }
}
