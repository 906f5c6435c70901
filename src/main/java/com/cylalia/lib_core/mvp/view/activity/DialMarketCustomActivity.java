/*
 * Builds a custom watch face from a cropped photo background plus a style or location overlay
 * chosen from a server list, then uploads it and pushes the resulting file to the connected watch.
 * Three tabs each hold a three-column grid adapter. The style and location tabs open only after a
 * background is set, and each pick rebuilds the filtered lists the adapters display. Pressing
 * install snapshots the preview layout and calls presenter.uploadStatus; the presenter answers
 * through callbacks such as showUploadResult, showStatus and showDialogMessage, and the last of
 * these receives a file path and starts the push. The installing LiveData, shared with every
 * adapter, blocks edits while a push runs, and the selections persist in the "dail" preference
 * file.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.PermissionJumper;
import app.atk.ota.SingletonNavigator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.realsil.sdk.dfu.model.DeviceInfo;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.ConnectParams;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.GattDfuAdapter;
import com.cylalia.lib_core.adapter.DialCustomItemAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialCustomUploadResp;
import com.cylalia.lib_core.bean.watch.WatchInfo;
import com.cylalia.lib_core.http.bean.WatchFaceCustomBean;
import com.cylalia.lib_core.widgets.ImageSelectDialog;
import com.yalantis.ucrop.UCrop;

import app.contract.DialCustomView;
import app.contract.UploadView;

import app.presenter.CustomDialPresenter;

import app.device.WatchBleManager;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import app.util.BitmapUtils;
import app.util.ConnectivityUtils;
import app.util.DrawableUtils;
import app.util.FileUtils2;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the DialCustomView for CustomDialPresenter and receives Bluetooth events through
 * onMessageEvent from its base class.
 */
public class DialMarketCustomActivity extends BaseBluetoothDataActivity<UploadView> implements DialCustomView {

    private static final String TAG = "DialMarketCustomActivity";

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_market_custom;
    }

    private ImageView ivBg, ivPointer, ivTip;
    private AppCompatTextView tvInstall;
    private ConstraintLayout layoutShow;
    private ProgressBar pbInstall;

    /**
     * Each adapter gets its own mode in setupViews: 1 for backgrounds, 2 for styles, 3 for
     * locations.
     */
    private final DialCustomItemAdapter bgAdapter = new DialCustomItemAdapter();
    private final DialCustomItemAdapter styleAdapter = new DialCustomItemAdapter();
    private final DialCustomItemAdapter locationAdapter = new DialCustomItemAdapter();
    private List<WatchFaceCustomBean> watchFaceList;
    /**
     * Index 0 is the background tab, 1 the style tab and 2 the location tab, matching the values
     * selectedTab takes.
     */
    private final LinearLayoutCompat[] tabLayouts = new LinearLayoutCompat[3];
    private final RecyclerView[] tabRecyclers = new RecyclerView[3];
    private final Gson gson = new Gson();
    private int selectedTab;

    /**
     * Faces sharing the selected groupNo, rebuilt by refreshLocationList and shown by
     * locationAdapter.
     */
    private final List<WatchFaceCustomBean> groupFaces = new ArrayList<>();
    /**
     * Non-"time" faces plus the "time" faces at the current locationName, rebuilt by
     * refreshStyleList and shown by styleAdapter.
     */
    private final List<WatchFaceCustomBean> locationFaces = new ArrayList<>();

    /**
     * Path of the shown background; null or empty keeps the style and location tabs locked and is
     * what gets uploaded.
     */
    private String backgroundPath;
    private WatchFaceCustomBean selectedFace;
    private String groupNo, locationName;
    private Bitmap previewBitmap;
    /**
     * Slot index from the "post_index" extra (default 0), written into the saved WatchFaceData and
     * used in the preview cache file name.
     */
    private int postIndex;
    /**
     * Id from the upload response, saved later as the WatchFaceData number.
     */
    private long dialId;
    /**
     * Fixed capture target created once in setListeners, so each photo taken overwrites the same
     * temp file before it is cropped to a fresh file.
     */
    private Uri cameraUri;
    /**
     * True from the install click until a reset or success; isInstalling and the adapters read it
     * to refuse changes during a push.
     */
    private MutableLiveData<Boolean> installing = new MutableLiveData<>();
    /**
     * Fallback success report: it runs 100 ms after an AtkOtaTransfer success, or as the callback
     * of the 60000 ms loading started in onDfuSuccess, and reports success only if installing is
     * still true.
     */
    private Runnable installTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (installing.getValue()) {
                onInstallSuccess();
            }
        }
    };

    /**
     * Read once when the activity object is created; null falls back to round-face drawing and a
     * 1:1 crop ratio.
     */
    WatchInfo watchInfo = AppSession.getInstance().getWatchInfo();

    /**
     * Binds views, gives each tab its grid and adapter, and wires listeners; initData2 fills the
     * adapters afterwards.
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        setTitle2(getString(ResourceIds.string_dial_picture));
        //view
        ivBg = findViewById(ViewIds.iv_bg);
        ivPointer = findViewById(ViewIds.iv_pointer);
        ivTip = findViewById(ViewIds.iv_tip);
        tvInstall = findViewById(ViewIds.tv_install);
        layoutShow = findViewById(ViewIds.layout_show);
        pbInstall = findViewById(ViewIds.pb_install);


        //tab
        tabLayouts[0] = findViewById(ViewIds.layout_tab_bg);
        tabLayouts[1] = findViewById(ViewIds.layout_tab_style);
        tabLayouts[2] = findViewById(ViewIds.layout_tab_location);
        //list
        tabRecyclers[0] = findViewById(ViewIds.rv_list0);
        tabRecyclers[1] = findViewById(ViewIds.rv_list1);
        tabRecyclers[2] = findViewById(ViewIds.rv_list2);


        // Three columns per row in every tab.
        tabRecyclers[0].setLayoutManager(new GridLayoutManager(this, 3));
        tabRecyclers[1].setLayoutManager(new GridLayoutManager(this, 3));
        tabRecyclers[2].setLayoutManager(new GridLayoutManager(this, 3));


        bgAdapter.setMode(1);
        styleAdapter.setMode(2);
        locationAdapter.setMode(3);


        // postValue delivers on the main thread later, so the value is set after this method
        // returns.
        installing.postValue(false);


        bgAdapter.setLoading(installing);
        styleAdapter.setLoading(installing);
        locationAdapter.setLoading(installing);

        tabRecyclers[0].setAdapter(bgAdapter);
        tabRecyclers[1].setAdapter(styleAdapter);
        tabRecyclers[2].setAdapter(locationAdapter);

        // Stays disabled until a style, location or restored face supplies selectedFace.
        tvInstall.setEnabled(false);
        setLoadingMessage(getString(ResourceIds.string_installing));

        // selectedTab starts at 0, so the background tab is visible on open.
        updateTabs();
        setListeners();
    }


    /**
     * Restores the saved background list and pick, links the filtered lists to their adapters, and
     * draws the empty watch shape.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        postIndex = getIntent().getIntExtra("post_index", 0);

        // Both values are JSON or plain strings kept in the "dail" preference file; "" means
        // nothing saved.
        String bg = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_custom_bg", "");
        String defaultCustom = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_custom_default_list", "");
        // Gson returns null for the empty default, which the next check turns into an empty list.
        List<String> list = gson.fromJson(defaultCustom, new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        // Finds the saved background in the list; if it is missing, position stays 0 and the first
        // entry is picked. Example: list [a, b], saved "b" gives position 1.
        int position = 0;
        for (int i = 0; i < list.size(); i++) {
            if (bg.equals(list.get(i))) {
                position = i;
                break;
            }
        }
        // Skipped on an empty list or when the adapter already has a check, so a picked image is
        // not overridden.
        if (list.size() > position && bgAdapter.getCheckPosition() == -1) {
            bgAdapter.setCheckPosition(position);
            showBackground(list.get(position));
        }
        // styleAdapter is given locationFaces and locationAdapter groupFaces, the lists that the
        // refresh methods later clear and refill before notifying.
        bgAdapter.setDatas(list);
        styleAdapter.setWatchFaces(locationFaces);
        locationAdapter.setWatchFaceList(groupFaces);
        presenter.onUploadEnd();

        // Draws a black placeholder with the watch's aspect ratio scaled to a 185 dp height.
        // Example: 185 dp = 555 px, width 240, height 280, corners 40 gives 475 × 555 with radius
        // 79.
        if (watchInfo != null && !"round".equals(watchInfo.getType())) {
            float widthHeight = UiUtils.dpToPx(185);
            int width = (int) (widthHeight * ((float) watchInfo.getWidth() / watchInfo.getHeight()));
            int height = (int) widthHeight;
            int radius = (int) (widthHeight * ((float) watchInfo.getCorners() / watchInfo.getHeight()));
            ivBg.setImageDrawable(DrawableUtils.createRoundRect(width, height, radius, "#000000", 0, getResources().getColor(ColorRes.black)));
        } else {
            float size = UiUtils.dpToPx(185);
            ivBg.setImageDrawable(DrawableUtils.createOval((int) size, (int) size, "#000000", 0, getResources().getColor(ColorRes.black)));
        }
        // One drawable object is set on all three adapters.
        GradientDrawable backgroundDrawable = DrawableUtils.createItemBackground(this, watchInfo);
        bgAdapter.setBackgroundDrawable(backgroundDrawable);
        styleAdapter.setBackgroundDrawable(backgroundDrawable);
        locationAdapter.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    /**
     * Opening goes through the shared navigator with the slot index that initData2 reads back as
     * "post_index".
     */
    public static void start(Context context, int index) {
        SingletonNavigator.getInstance().openDialMarketCustom(context, index);
    }

    /**
     * Stores the server face list, restores the saved face only when a background is already
     * shown, then rebuilds both filtered lists.
     */
    @Override
    public void showCustomDials(List<WatchFaceCustomBean> list) {
        watchFaceList = list;
        String json = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_custom_info", "");
        // Without a background the saved face is ignored, so install stays disabled.
        if (!TextUtils.isEmpty(json) && backgroundPath != null) {
            selectedFace = gson.fromJson(json, WatchFaceCustomBean.class);
            locationName = selectedFace.getLocation();
            groupNo = selectedFace.getGroupNo();
            GlideImageLoader.getInstance(context).loadImageNoCache(selectedFace.getFrontImage1(), ivPointer);
            tvInstall.setEnabled(true);
        }
        // refreshLocationList runs first, using the restored groupNo; refreshStyleList may then
        // default locationName to "bottom".
        refreshLocationList();
        refreshStyleList();
    }

    /**
     * Called off the UI thread with a 0–100 value, so the updates are posted to it.
     */
    @Override
    public void showStatus(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbInstall.setProgress(progress);
                tvInstall.setText(getString(ResourceIds.string_downloading) + progress + "%");
            }
        });
    }


    /**
     * Resets the install button and the installing flag after the upload produces nothing, then
     * reports the upload failure.
     */
    @Override
    public void onCustomEmpty() {
        installing.postValue(false);
        tvInstall.setSelected(false);
        tvInstall.setClickable(true);
        tvInstall.setEnabled(true);
        tvInstall.setText(getString(ResourceIds.string_app_install));
        showMessage(getString(ResourceIds.string_dial_upload_fail));
    }

    @Override
    public void onCustomRefresh() {

    }

    /**
     * Same reset as onCustomEmpty but on the UI thread and with the download-failure message.
     */
    @Override
    public void onReload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installing.postValue(false);
                tvInstall.setSelected(false);
                tvInstall.setClickable(true);
                tvInstall.setEnabled(true);
                tvInstall.setText(getString(ResourceIds.string_app_install));
                showMessage(getString(ResourceIds.string_dial_download_file_fail));
            }
        });
    }

    /**
     * Receives the built file and picks the push path from the watch mode reported by
     * WatchBleManager.
     */
    @Override
    public void showDialogMessage(final String filePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvInstall.setText(getString(ResourceIds.string_app_dial_pushing) + "0%");
                pbInstall.setProgress(0);
                // Keeps the screen awake for the transfer; each end path clears the flag, except
                // the GattDfuAdapter success path.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // onBackPressed reads BleConnector.isDfuMode to block leaving during the push.
                BleConnector.getInstance().setDialDfuMode(true);
                // Watch modes 9 and 10 push the file through AtkOtaTransfer and mode 3 goes
                // through the GattDfuAdapter procedure. Any other mode starts no transfer, and the
                // push ends at once.
                if (WatchBleManager.getInstance().getWatchMode() != 9 && WatchBleManager.getInstance().getWatchMode() != 10) {
                    if (WatchBleManager.getInstance().getWatchMode() == 3) {
                        startDfuUpgrade(filePath);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        resetInstallState();
                    }
                } else {
                    // MODE_SINGLE transfer of the one file; the callbacks report progress, success
                    // or an error code.
                    AtkOtaTransfer.getInstance().startFileTransfer(filePath, AtkOtaTransfer.MODE_SINGLE, new AtkOtaTransfer.Callback() {
                        @Override
                        public void onSuccess() {
                            // Leaves dial DFU mode and reconnects; the "connected" event then
                            // reports success and cancels the pending fallback.
                            BleConnector.getInstance().setDialDfuMode(false);
                            BleConnector.getInstance().connect();
                            // If no "connected" event arrives first, the fallback reports success
                            // 100 ms later while installing is still true.
                            tvInstall.postDelayed(installTimeoutTask, 100);
                            //save
                            final String path = getDialCachePath();
                            // Records the face under slot postIndex with the cached preview path,
                            // then writes the snapshot taken at install time to that path off the
                            // main thread.
                            WatchFaceData data = new WatchFaceData();
                            data.setNo(String.valueOf(dialId));
                            data.setPos_index(postIndex);
                            data.setPreview(path);
                            data.setType("custom");
                            presenter.saveWatchFace(data);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    BitmapUtils.saveJpeg(previewBitmap, path);
                                    layoutShow.destroyDrawingCache();
                                }
                            }).start();
                        }

                        @Override
                        public void onProgress(int progress, int current, int total) {
                            runOnUiThread(() -> {
                                pbInstall.setProgress(progress);
                                tvInstall.setText(getString(ResourceIds.string_app_dial_pushing) + progress + "%");
                            });
                        }

                        // Every error code shows the same failure message here, then restores the
                        // button and reconnects.
                        @Override
                        public void onError(int errorCode) {
                            runOnUiThread(() -> {
                                showMessage(getString(ResourceIds.string_dial_push_fail));
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            });
                            resetInstallStateOnUiThread();
                        }
                    });
                }

            }
        });
    }

    @Override
    protected UploadView createPresenter2() {
        return new CustomDialPresenter(this);
    }

    /**
     * Runs after the upload succeeds.
     */
    @Override
    public void showUploadResult(DialCustomUploadResp resp) {
        tvInstall.setText(getString(ResourceIds.string_downloading));
        // Kept for the WatchFaceData saved after a successful push.
        dialId = resp.getId();
        // Passes the file named in the response to the presenter.
        presenter.removeWatchFace(resp.getFile());
    }

    /**
     * Request 101 (0x65) is the camera, 103 (0x67) the gallery, and UCrop.REQUEST_CROP the
     * cropper; the first two feed cropImage, and the third adds the result to the background list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes straight to cameraUri, so data is not read on this path.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Uri cameraDestUri = Uri.fromFile(new File(getCustomDialDir(), "customDail" + System.currentTimeMillis() + ".png"));
            cropImage(cameraUri, cameraDestUri);
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            // A cancelled or empty pick leaves the state unchanged.
            if (data == null || data.getData() == null) {
                return;
            }
            // A millisecond-stamped name keeps each crop result in its own file in the custom dial
            // directory.
            Uri dest = Uri.fromFile(new File(getCustomDialDir(), "customDail" + System.currentTimeMillis() + ".png"));
            Uri source = data.getData();
            // Crops from a JPEG copy when conversion succeeds, otherwise from the picked URI
            // itself.
            File file = BitmapUtils.convertToJpegFile(context, source);
            if (file != null) {
                source = Uri.fromFile(file);
            }
            cropImage(source, dest);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The new path goes to the end of the list; when nothing is checked, position 0 is
            // checked and shown, which is the new image only if the list was empty.
            Uri resultUri = UCrop.getOutput(data);
            bgAdapter.getDatas().add(resultUri.getPath());
            if (bgAdapter.getCheckPosition() == -1) {
                bgAdapter.setCheckPosition(0);
                showBackground(resultUri.getPath());
            }
            // Saves the whole list so initData2 can restore it next time.
            PrefsUtil.putPrefInFile(context, "dail", "dial_custom_default_list", gson.toJson(bgAdapter.getDatas()));
            bgAdapter.notifyDataSetChanged();
            // With no style chosen yet, the first style is picked, saved and previewed, so install
            // can proceed straight after the first background.
            if (groupNo == null && locationFaces.size() > 0) {
                WatchFaceCustomBean bean = locationFaces.get(0);
                selectedFace = bean;
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_info", gson.toJson(selectedFace));
                locationName = bean.getLocation();
                groupNo = bean.getGroupNo();
                tvInstall.setEnabled(true);
                GlideImageLoader.getInstance(context).loadImageNoCache(bean.getFrontImage1(), ivPointer);
                refreshStyleList();
                refreshLocationList();

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is only logged, and the list stays unchanged.
            LogWriter.logDefault("photo cut error");

        }
    }

    /**
     * While BleConnector reports DFU mode, a dialog replaces the back action so the push is not
     * abandoned.
     */
    @Override
    public void onBackPressed() {
        // The dialog's only button closes it.
        if (BleConnector.getInstance().isDfuMode()) {
            new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert).setTitle(getString(ResourceIds.string_tip)).setMessage(getString(ResourceIds.string_dial_push_prevent_tip)).setPositiveButton(getString(ResourceIds.string_good), null).create().show();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Tabs open in order: style needs a background, and location also needs a checked style.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.layout_tab_bg) {
            selectedTab = 0;
            updateTabs();
        } else if (id == ViewIds.layout_tab_style) {
            if (TextUtils.isEmpty(backgroundPath)) {
                showMessage(getString(ResourceIds.string_dial_tip_choose_background));
            } else {
                selectedTab = 1;
                updateTabs();
            }
        } else if (id == ViewIds.layout_tab_location) {
            if (TextUtils.isEmpty(backgroundPath)) {
                showMessage(getString(ResourceIds.string_dial_tip_choose_background));
            } else {
                if (styleAdapter.getCheckPosition() == -1) {
                    showMessage(getString(ResourceIds.string_dial_tip_choose_style));
                } else {
                    selectedTab = 2;
                    updateTabs();
                }

            }
        } else if (id == ViewIds.tv_install) {
            // The snapshot is taken on every click, before any checks, and is later saved as the
            // preview JPEG.
            layoutShow.buildDrawingCache();
            previewBitmap = layoutShow.getDrawingCache();
            // With no face chosen, the click does nothing beyond the snapshot.
            if (null != selectedFace) {
                // Checks run in order: network, Bluetooth adapter enabled, watch connected; the
                // first failure shows its message and stops.
                if (!ConnectivityUtils.isNetworkConnected(context)) {
                    showMessage(getString(ResourceIds.string_connect_net));
                } else if (!BleConnector.getInstance().getAdapter().isEnabled()) {
                    showMessage(getString(ResourceIds.please_open_bluetooth));
                } else if (WatchBleManager.getInstance().getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                    showMessage(getString(ResourceIds.please_connect_device_first));
                } else {
                    //upload
                    installing.postValue(true);
                    // Button stays enabled but not clickable until a reset or success restores it.
                    tvInstall.setClickable(false);
                    tvInstall.setSelected(true);
                    tvInstall.setText(getString(ResourceIds.string_uploading));
                    // Uploads the background file with the chosen face id; the presenter replies
                    // through showUploadResult or onCustomEmpty.
                    presenter.uploadStatus(backgroundPath, selectedFace.getId());
                }
            }
        } else if (id == ViewIds.back) {
            onBackPressed();
        }
    }

    /**
     * Sends the hardware back key through onBackPressed so the DFU guard also applies there.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A "connected" event ends any loading tied to installTimeoutTask and reports success if a
     * push was running.
     */
    @Override
    public void onMessageEvent(EventMessage event) {
        super.onMessageEvent(event);
        // Events with other names are left to the base class only.
        if ("connected".equals(event.getName())) {
            cancelLoading(installTimeoutTask);
            if (installing.getValue()) {
                onInstallSuccess();
            }
        }
    }

    /**
     * Refills groupFaces with every face sharing groupNo and rechecks the one at locationName; it
     * does nothing before the server list arrives.
     */
    private void refreshLocationList() {
        if (watchFaceList == null) {
            return;
        }
        //选中
        if (groupNo != null) {
            // Example: groupNo "g1" and faces g1/top, g1/bottom, g2/top keep the two g1 faces.
            groupFaces.clear();
            for (WatchFaceCustomBean bean : watchFaceList) {
                if (groupNo.equals(bean.getGroupNo())) {
                    groupFaces.add(bean);
                }
            }
        }
        // The check position comes from searching the adapter's entries for locationName.
        if (locationName != null) {
            locationAdapter.setCheckPosition(locationAdapter.findPositionByLocation(locationName));
        }
        locationAdapter.notifyDataSetChanged();
    }

    /**
     * Refills locationFaces with every non-"time" face plus the "time" faces at locationName, then
     * rechecks the entry for groupNo.
     */
    private void refreshStyleList() {
        if (watchFaceList == null) {
            return;
        }
        // Defaults to "bottom" and keeps that value, so later calls also see it.
        if (locationName == null) {
            locationName = "bottom";
        }
        locationFaces.clear();
        // Example: locationName "top" and faces time/top, time/bottom, image keeps time/top and
        // image.
        for (WatchFaceCustomBean bean : watchFaceList) {
            if ("time".equals(bean.getType())) {
                if (locationName.equals(bean.getLocation())) {
                    locationFaces.add(bean);
                }
            } else {
                locationFaces.add(bean);
            }

        }
        // Check position comes from the adapter's search for groupNo among the refreshed entries.
        if (groupNo != null) {
            styleAdapter.setCheckPosition(styleAdapter.findPositionByGroupNo(groupNo));
        }
        styleAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the click handlers and the three adapter callbacks; each callback first refuses to act
     * while installing.
     */
    private void setListeners() {
        tvInstall.setOnClickListener(this);

        for (LinearLayoutCompat tabLayout : tabLayouts) {
            tabLayout.setOnClickListener(this);
        }

        // Created once here; openCamera hands this same URI to every capture.
        cameraUri = FileUtils2.createTempUri(context, System.currentTimeMillis() + ".png");



        // Adding, selecting or deleting backgrounds.
        bgAdapter.setListener(new DialCustomItemAdapter.ItemListener() {
            @Override
            public void onAddClick() {
                // Shows the installing message and ignores the tap while a push runs.
                if (isInstalling()) return;
                ImageSelectDialog chooseFromGalleryOrRecordDialog = new ImageSelectDialog(DialMarketCustomActivity.this, new ImageSelectDialog.ImageSelectListener() {
                    @Override
                    public void onOptionOne() {
                        // Camera permission comes first and the storage request is chained inside
                        // its granted callback, so the camera opens only after both are granted.
                        PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomActivity.this, () -> {
                            requestStorageThenOpenCamera();
                        }, Manifest.permission.CAMERA);
                    }

                    // the camera output also needs image storage access
                    private void requestStorageThenOpenCamera() {
                        // API 33 and up ask for READ_MEDIA_IMAGES and older levels for
                        // WRITE_EXTERNAL_STORAGE; both branches then run the same action.
                        if (Build.VERSION.SDK_INT >= 33) {
                            PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomActivity.this, () -> {
                                openCamera();
                            }, Manifest.permission.READ_MEDIA_IMAGES);
                        } else {
                            PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomActivity.this, () -> {
                                openCamera();
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }

                    @Override
                    public void onOptionTwo() {
                        // Same API-level split as for the camera, then opens the picker.
                        if (Build.VERSION.SDK_INT >= 33) {
                            PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomActivity.this, () -> {
                                openGallery();
                            }, Manifest.permission.READ_MEDIA_IMAGES);
                        } else {
                            PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomActivity.this, () -> {
                                openGallery();
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }

                    }
                });
                chooseFromGalleryOrRecordDialog.show();
            }

            @Override
            public void onSelected(String object) {
                // Saves the pick as the restored background and shows it, which also unlocks the
                // style and location tabs.
                if (isInstalling()) return;
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_bg", object);
                showBackground(object);
            }

            // Removes a background from the list, moves or clears the check, persists the list,
            // then deletes the file.
            @Override
            public void onDelete(String object) {
                if (isInstalling()) return;
                // The File is built before the list changes, and the file is deleted only after
                // the new list is saved.
                File delete = new File(object);
                List<String> list = bgAdapter.getDatas();
                // The path under the check is read before removal so the check can be moved to
                // follow it.
                int position = bgAdapter.getCheckPosition();
                String path = list.get(position);
                list.remove(object);
                // Deleting the checked image: if it was last, the check moves back one. Example:
                // [a, b, c] with c checked, delete c gives [a, b] and checks b.
                if (object.equals(path)) {
                    if (position >= list.size()) {
                        bgAdapter.setCheckPosition(position - 1);
                    }
                    // The last image was deleted ([a] with a checked gives an empty list and -1),
                    // so the preview returns to the empty placeholder.
                    if (bgAdapter.getCheckPosition() == -1) {
                        if (watchInfo != null && !"round".equals(watchInfo.getType())) {
                            float widthHeight = UiUtils.dpToPx(185);
                            int width = (int) (widthHeight * ((float) watchInfo.getWidth() / watchInfo.getHeight()));
                            int height = (int) widthHeight;
                            int radius = (int) (widthHeight * ((float) watchInfo.getCorners() / watchInfo.getHeight()));
                            ivBg.setImageDrawable(DrawableUtils.createRoundRect(width, height, radius, "#000000", 0, getResources().getColor(ColorRes.black)));
                        } else {
                            float size = UiUtils.dpToPx(185);
                            ivBg.setImageDrawable(DrawableUtils.createOval((int) size, (int) size, "#000000", 0, getResources().getColor(ColorRes.black)));
                        }
                        ivPointer.setImageResource(0);
                        ivTip.setVisibility(View.VISIBLE);
                        // Clearing these locks the style and location tabs again and drops the
                        // face's group and location.
                        backgroundPath = null;
                        groupNo = null;
                        locationName = null;
                        tvInstall.setEnabled(false);
                    } else {
                        showBackground(list.get(bgAdapter.getCheckPosition()));
                    }
                } else {
                    // A different image was deleted, so the check follows the old path's new
                    // index. Example: [a, b, c] with c checked, delete a puts c at 1.
                    for (int i = 0; i < list.size(); i++) {
                        if (path.equals(list.get(i))) {
                            bgAdapter.setCheckPosition(i);
                            break;
                        }
                    }
                }
                // Saved after every deletion so the stored list matches the adapter.
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_default_list", gson.toJson(bgAdapter.getDatas()));
                bgAdapter.notifyDataSetChanged();
                if (delete.isFile()) {
                    delete.delete();
                }
            }
        });
        // A style pick becomes the selected face, saved for restore, and sets both groupNo and
        // locationName from it.
        styleAdapter.setGroupListener(new DialCustomItemAdapter.GroupListener() {
            @Override
            public void onGroupClick(int pos, WatchFaceCustomBean object, String group) {
                if (isInstalling()) return;
                selectedFace = object;
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_info", gson.toJson(selectedFace));
                groupNo = group;
                locationName = object.getLocation();
                tvInstall.setEnabled(true);
                GlideImageLoader.getInstance(context).loadImageNoCache(object.getFrontImage1(), ivPointer);
                // The location tab is shown only for "time" faces; other styles hide it without
                // freeing its space.
                tabLayouts[2].setVisibility("time".equals(object.getType()) ? View.VISIBLE : View.INVISIBLE);
                if ("time".equals(object.getType())) {
                    refreshLocationList();
                }

            }
        });
        // A location pick becomes the selected face and rebuilds the style list for the new
        // location.
        locationAdapter.setLocationListener(new DialCustomItemAdapter.LocationListener() {
            @Override
            public void onLocationClick(int pos, WatchFaceCustomBean object, String location) {
                if (isInstalling()) return;
                selectedFace = object;
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_info", gson.toJson(selectedFace));
                locationName = location;
                groupNo = object.getGroupNo();
                tvInstall.setEnabled(true);
                GlideImageLoader.getInstance(context).loadImageNoCache(object.getFrontImage1(), ivPointer);
                // The style list is filtered by locationName, so it is rebuilt; groupFaces is left
                // as it was.
                refreshStyleList();

            }
        });
    }

    /**
     * Setting backgroundPath here is what unlocks the style and location tabs and supplies the
     * file to upload.
     */
    private void showBackground(String path) {
        backgroundPath = path;
        if (watchInfo != null && !"round".equals(watchInfo.getType())) {
            // Non-round watches get a corner-rounded image sized to the watch; round ones and a
            // null watchInfo get a circular crop.
            GlideImageLoader.getInstance(context).loadImageTransformSized(path, ivBg, watchInfo.getCorners(), watchInfo.getWidth(), watchInfo.getHeight());
        } else {
            GlideImageLoader.getInstance(context).loadCircleImageNoCache(path, ivBg);
        }

        ivTip.setVisibility(View.GONE);
    }

    /**
     * Selects only the current tab header and shows only its grid.
     */
    private void updateTabs() {
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setSelected(selectedTab == i);
            tabRecyclers[i].setVisibility(selectedTab == i ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true and shows a message while a push runs; callers then skip their action.
     */
    private boolean isInstalling() {
        if (installing.getValue()) {
            showMessage(getString(ResourceIds.string_dial_tip_installing));
            return true;
        }
        return false;
    }

    //设备回复安装成功
    private void onInstallSuccess() {
        // Restores the install button, shows progress at 100 and reports success.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        installing.postValue(false);
        tvInstall.setSelected(false);
        tvInstall.setClickable(true);
        tvInstall.setEnabled(true);
        pbInstall.setProgress(100);
        tvInstall.setText(getString(ResourceIds.string_app_install));
        showMessage(getString(ResourceIds.string_dial_push_success));
    }

    /**
     * One cache file per slot index under the user's pictures folder, so a new push to the same
     * slot overwrites the old preview.
     */
    private String getDialCachePath() {
        File rootPath = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid()))
                , "customDialCache");
        FileUtils2.ensureDirectory(rootPath);
        // Example: postIndex 2 gives "dial_2.png" in "customDialCache".
        File saveFile = new File(rootPath, "dial_" + postIndex + ".png");
        FileUtils2.ensureFile(saveFile);
        return saveFile.getPath();
    }

    //裁剪图片
    private void cropImage(Uri source, Uri dest) {
        // Opens UCrop with a PNG output locked to the watch's aspect ratio; a null source or
        // destination does nothing.
        if (source == null || dest == null) return;
        // Without mounted storage it only shows a message and still starts the crop.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            showMessage(getString(ResourceIds.no_external_storage));
        }
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setShowCropFrame(true);
        options.setMaxScaleMultiplier(10);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);   // 设置压缩格式
        // Aspect is width:height of the watch (1:1 when unknown), and the output is capped at 100
        // dp on each side.
        UCrop ucrop = UCrop.of(source, dest)
                .withAspectRatio(watchInfo != null ? watchInfo.getWidth() : 1, watchInfo != null ? watchInfo.getHeight() : 1)
                .withMaxResultSize((int) UiUtils.dpToPx(100.0F), (int) UiUtils.dpToPx(100.0F))//目的宽高
                .withOptions(options);
        ucrop.start(this);
    }

    /**
     * Per-user "dail" folder under pictures that holds the cropped backgrounds.
     */
    @NonNull
    private File getCustomDialDir() {
        File file = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid()))
                , "dail");
        FileUtils2.ensureDirectory(file);
        return file;
    }

    /**
     * Capture writes into cameraUri; any failure to start shows the camera-fail message.
     */
    private void openCamera() {
        try {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            // 0x65 is 101, the request code onActivityResult expects for the camera.
            startActivityForResult(intentFromCapture, 0x65);
        } catch (Exception e) {
            showMessage(getString(ResourceIds.open_camera_fail));
            e.printStackTrace();
        }
    }

    /**
     * Lets the user pick JPEG or PNG images only.
     */
    private void openGallery() {
        // 0x67 below is 103, the gallery request code handled in onActivityResult.
        Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intentFromGallery.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(intentFromGallery, 0x67);
    }

    /**
     * Starts the GattDfuAdapter procedure, which runs in stages: its callback first connects to
     * the stored address, then configures and starts the file push once prepared.
     */
    private void startDfuUpgrade(String filePath) {
        GattDfuAdapter dfuAdapter = GattDfuAdapter.getInstance(context);
        final String mDeviceAddress = AppSession.getInstance().getStoredMac();
        BleConnector.getInstance().setDialDfuMode(true);
        // Connection is retried up to 3 times.
        final ConnectParams.Builder mConnectParams = new ConnectParams.Builder().address(mDeviceAddress).reconnectTimes(3);
        // Events arrive on the adapter's callback; only the progress updates are moved to the UI
        // thread here.
        dfuAdapter.initialize(new DfuAdapter.DfuHelperCallback() {

            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                // Logged as init OK; the connect request is sent only after this state.
                if (state == 258) {
                    LogWriter.logTagged(TAG, "STATE_INIT_OK");
                    dfuAdapter.connectDevice(mConnectParams.build());
                } else if (state == 527) {
                    // Logged as prepared; the push is configured and started only once this state
                    // is reached.
                    LogWriter.logTagged(TAG, "STATE_PREPARED");
                    final DeviceInfo deviceInfo = dfuAdapter.getOtaDeviceInfo();

                    DfuConfig dfuConfig = new DfuConfig();
                    dfuConfig.setAddress(mDeviceAddress);
                    dfuConfig.setOtaWorkMode(0);
                    dfuConfig.setFileLocation(0);
                    dfuConfig.setFilePath(filePath);
                    dfuConfig.setFileSuffix("bin");
                    // Protocol type comes from the device info when it is available, otherwise 0.
                    if (deviceInfo != null) {
                        dfuConfig.setProtocolType(deviceInfo.getProtocolType());
                    } else {
                        dfuConfig.setProtocolType(0);
                    }
                    // A battery check with threshold 30 is enabled; showPushError gives a
                    // low-battery message for code 269.
                    dfuConfig.setBatteryCheckEnabled(true);
                    dfuConfig.setLowBatteryThreshold(30);
                    // Stored so the rest of the app can see that a dial DFU is in progress;
                    // cleared in resetInstallState and onDfuSuccess.
                    PrefsUtil.putPref(context, "dfu_mode_dial", true);
                    dfuAdapter.startOtaProcedure(dfuConfig);
                } else if (state == 4097 || state == 4098) {
                    // These two states end the attempt with a connect-fail message and a full
                    // reset.
                    showMessage(getString(ResourceIds.connect_fail));
                    resetInstallStateOnUiThread();
                } else if (state == 8192 || state == 8193) {
                    LogWriter.logTagged(TAG, "dfu abort");
                } else {
                    LogWriter.logTagged(TAG, "onStateChanged state:" + state);
                }
            }

            @Override
            public void onProcessStateChanged(int processState, Throughput throughput) {
                super.onProcessStateChanged(processState, throughput);
                // Only this process state counts as success; all others are just logged.
                if (processState == 258) {
                    onDfuSuccess();
                }
                LogWriter.logTagged(TAG, "onProcessStateChanged: " + processState);
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo otaDeviceInfo) {
                super.onTargetInfoChanged(otaDeviceInfo);
                LogWriter.logTagged(TAG, "onTargetInfoChanged");
            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                runOnUiThread(() -> updateProgress(progressInfo));
            }

            @Override
            public void onError(int type, int code) {
                super.onError(type, code);
                LogWriter.logTagged(TAG, "onError" + type + ", " + code);
                // The error code decides the message shown before the reset.
                onDfuError(code);
            }

            private void updateProgress(DfuProgressInfo progressInfo) {
                pbInstall.setProgress(progressInfo.getProgress());
                tvInstall.setText(getString(ResourceIds.string_app_dial_pushing) + progressInfo.getProgress() + "%");
            }

        });

    }

    /**
     * Code 269 shows the low-battery tip; every other code shows the generic push failure.
     */
    private void showPushError(int errorCode) {
        if (errorCode == 269) {
            showMessage(getString(ResourceIds.string_dial_push_low_battery_tip));
        } else {
            showMessage(getString(ResourceIds.string_dial_push_fail));
        }
    }

    /**
     * Ends a push attempt: restores the button, leaves DFU mode, clears the stored flag and
     * reconnects.
     */
    private void resetInstallState() {
        installing.postValue(false);
        tvInstall.setSelected(false);
        tvInstall.setClickable(true);
        tvInstall.setEnabled(true);
        pbInstall.setProgress(100);
        tvInstall.setText(getString(ResourceIds.string_app_install));
        // Clearing DFU mode lets onBackPressed allow leaving again.
        BleConnector.getInstance().setDialDfuMode(false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        BleConnector.getInstance().connect();
    }

    /**
     * Leaves DFU mode and reconnects, then waits up to 60000 ms for the "connected" event; if it
     * never comes, installTimeoutTask reports success.
     */
    private void onDfuSuccess() {
        BleConnector.getInstance().setDialDfuMode(false);
        BleConnector.getInstance().connect();
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        // The loading is tied to installTimeoutTask so that onMessageEvent can cancel it on
        // reconnect.
        showLoadingWithCallback(installTimeoutTask, 60000);
        final String path = getDialCachePath();
        WatchFaceData data = new WatchFaceData();
        data.setNo(String.valueOf(dialId));
        data.setPos_index(postIndex);
        data.setPreview(path);
        data.setType("custom");
        presenter.saveWatchFace(data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtils.saveJpeg(previewBitmap, path);
                layoutShow.destroyDrawingCache();
            }
        }).start();
    }

    /**
     * The message and the reset are posted separately but both run on the UI thread.
     */
    private void onDfuError(int errorCode) {
        runOnUiThread(() -> showPushError(errorCode));
        resetInstallStateOnUiThread();
    }

    /**
     * DFU and transfer callbacks may arrive off the main thread, so the reset is posted to it.
     */
    private void resetInstallStateOnUiThread() {
        runOnUiThread(() -> resetInstallState());
    }
}
