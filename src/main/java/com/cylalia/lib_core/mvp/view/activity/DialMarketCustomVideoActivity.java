/*
 * Builds a custom video watch face and installs it on the connected watch. The user picks a
 * background clip from a list saved as JSON in the "dail" preferences file, then a style, and for
 * "time" styles a position; the chosen style is saved under "dial_custom_info". On install, a
 * worker thread overlays the style layers on every extracted frame and passes a thumbnail and the
 * composited frames to the presenter for upload. The file path given to showDialogMessage is
 * pushed over Bluetooth, by chunked file transfer for watch modes 9 and 10 or by a GATT DFU
 * procedure for mode 3. installingLiveData is shared with all three list adapters and blocks
 * selection changes until a "connected" event, installCheckTask or a failure callback clears it.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import com.bumptech.glide.Glide;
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
import com.cylalia.lib_core.widgets.dialsmallvideo.ui.VideoAlbumActivity;
import com.cylalia.lib_core.widgets.dialsmallvideo.ui.VideoCameraActivity;
import com.cylalia.lib_core.widgets.ImageSelectDialog;
import com.yalantis.ucrop.UCrop;

import app.contract.DialCustomView;
import app.contract.UploadView;

import app.presenter.CustomDialPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.util.BitmapUtils;
import app.util.ConnectivityUtils;
import app.util.DrawableUtils;
import app.util.FileUtils2;
import app.util.GlideImageLoader;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;
import app.util.UiUtils;

import app.resources2.ColorRes;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;

import utils.DeviceUtils;

import app.device.WatchBleManager;

/**
 * Acts as the DialCustomView callback target for the presenter it creates, and as the click
 * listener for the tabs and the install button.
 */
public class DialMarketCustomVideoActivity extends BaseBluetoothDataActivity<UploadView> implements DialCustomView {
    private static final String TAG = DialMarketCustomVideoActivity.class.getSimpleName();
    /**
     * 用于展示表盘的视图
     */
    private ConstraintLayout showLayout;

    /**
     * Drawing cache of showLayout, captured when install is tapped and written as the preview
     * image on a background thread after the push completes.
     */
    private Bitmap previewBitmap;
    /**
     * 背景
     */
    private ImageView bgImage;
    /**
     * 指针
     */
    private ImageView pointerImage;
    /**
     * 提示图标
     */
    private ImageView tipImage;

    private AppCompatTextView tvInstall;
    private ProgressBar installProgress;

    /**
     * Index 0 is the background tab, 1 the style tab, 2 the location tab. The same index is used
     * for tabRecyclerViews and compared with selectedTab in updateTabSelection.
     */
    private LinearLayoutCompat[] tabLayouts = new LinearLayoutCompat[3];
    private RecyclerView[] tabRecyclerViews = new RecyclerView[3];
    /**
     * The three adapters get modes 1, 2 and 3 in setupViews. In initData2, styleAdapter is fed
     * locationList and locationAdapter is fed groupList.
     */
    private DialCustomItemAdapter videoAdapter = new DialCustomItemAdapter();
    private DialCustomItemAdapter styleAdapter = new DialCustomItemAdapter();
    private DialCustomItemAdapter locationAdapter = new DialCustomItemAdapter();
    /**
     * Starts at 0, so the background tab is the one shown first.
     */
    private int selectedTab;

    /**
     * Watch-face slot from the "post_index" extra, 0 by default. It names the preview file and is
     * stored in the saved WatchFaceData record.
     */
    private int posIndex;
    private Gson gson = new Gson();
    /**
     * Path of the chosen background. When empty or null, onClick refuses to open the style and
     * location tabs.
     */
    private String videoPath;
    /**
     * Current style group and position. refreshGroupList and refreshLocationList filter by them
     * and use them to restore the checked items.
     */
    private String groupNo;
    /**
     * Full style list from showCustomDials. Both refresh methods return early while it is still
     * null.
     */
    private List<WatchFaceCustomBean> watchFaceList;
    private WatchFaceCustomBean selectedBean;
    /**
     * These lists are handed to the adapters by reference in initData2. The refresh methods clear
     * and refill them in place and then call notifyDataSetChanged.
     */
    private List<WatchFaceCustomBean> groupList = new ArrayList<>();
    private List<WatchFaceCustomBean> locationList = new ArrayList<>();
    private String location;
    private Uri previewUri;
    /**
     * Id from the upload response, stored as the number of the saved WatchFaceData record.
     */
    private long uploadId;
    /**
     * Set true on install click and false by every reset path. The adapters receive the same
     * instance through setLoading.
     */
    private MutableLiveData<Boolean> installingLiveData = new MutableLiveData<>();

    /**
     * Scheduled 100 ms after a file-transfer success, or as the 60-second loading callback after a
     * DFU push. It reports success only if the install is still marked in progress, so it does
     * nothing once the "connected" event has already handled it.
     */
    private Runnable installCheckTask = new Runnable() {
        @Override
        public void run() {
            if (installingLiveData.getValue()) {
                onInstallSuccess();
            }
        }
    };

    /**
     * Read once when the activity is created and may be null. Every use treats null like a round
     * watch, or uses a 1:1 crop ratio.
     */
    WatchInfo watchInfo = AppSession.getInstance().getWatchInfo();

    /**
     * Entry point; the index travels as the "post_index" extra read back in initData2.
     */
    public static void start(Context context, int index) {
        context.startActivity(new Intent(context, DialMarketCustomVideoActivity.class).putExtra("post_index", index));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_market_custom;
    }

    @Override
    protected UploadView createPresenter2() {
        return new CustomDialPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // Missing extra falls back to slot 0.
        posIndex = getIntent().getIntExtra("post_index", 0);
        //背景选择
        String path = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_custom_bg_video", "");
        //加载本地文件
        String videoData = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_custom_video_list", "");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Gson returns null for the empty default string, which the next check turns into an empty
        // list.
        List<String> list = gson.fromJson(videoData, type);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Finds the saved background in the list. If the path is not found, the index stays 0, so
        // the first clip is selected. Example: list [a, b, c] with saved b gives 1; a saved path
        // missing from the list gives 0.
        int currentIndex = 0;
        for (int i = 0, len = list.size(); i < len; i++) {
            if (path.equals(list.get(i))) {
                currentIndex = i;
                break;
            }
        }
        // Selects only when the list has that index and the adapter has no selection yet (-1). An
        // empty list therefore leaves the preview blank.
        if (list.size()>currentIndex && videoAdapter.getCheckPosition() == -1) {

            videoAdapter.setCheckPosition(currentIndex);
            showVideoBackground(list.get(currentIndex));

        }
        videoAdapter.setDatas(list);
        styleAdapter.setWatchFaces(locationList);
        locationAdapter.setWatchFaceList(groupList);
        presenter.onUploadEnd();
        //初始化手表样式
        if (watchInfo != null && !"round".equals(watchInfo.getType())) {
            float sizePx = UiUtils.dpToPx(185.0f);
            float width = watchInfo.getWidth();
            float height = watchInfo.getHeight();
            //按照比例设置圆角背景，使用圆角背景设置图片
            bgImage.setImageDrawable(DrawableUtils.createRoundRect((int) (width / height * sizePx),
                    (int) (sizePx), (int) (sizePx * ((float) watchInfo.getCorners() / height)),
                    "#000000",  0,getResources().getColor(ColorRes.black)));
        } else {
            // Round watches, and the case with no watch info, get a 185 dp square oval.
            float sizePx = UiUtils.dpToPx(185.0f);
            //图片设置为涂底，使用圆角设置
            bgImage.setImageDrawable(DrawableUtils.createOval((int) sizePx, (int) sizePx,
                    "#000000", 0,getResources().getColor(ColorRes.black)));
        }
        //设置默认背景
        GradientDrawable drawable = DrawableUtils.createItemBackground(this, watchInfo);
        videoAdapter.setBackgroundDrawable(drawable);
        styleAdapter.setBackgroundDrawable(drawable);
        locationAdapter.setBackgroundDrawable(drawable);
    }

    @Override
    public void showUploadResult(DialCustomUploadResp resp) {
        tvInstall.setText(getString(ResourceIds.string_downloading));
        uploadId = resp.getId();
        presenter.removeWatchFace(resp.getFile());
    }

    @Override
    public void onCustomRefresh() {

    }

    /**
     * Receives the style list. The saved style is restored only when a background was already
     * chosen during initData2, because a style alone cannot be installed.
     */
    @Override
    public void showCustomDials(List<WatchFaceCustomBean> dials) {
        watchFaceList = dials;
        //初始化，默认显示分组数据
        //选中数据
        String dailData = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_custom_info", "");
        if(!TextUtils.isEmpty(dailData) && videoPath != null){
            selectedBean = gson.fromJson(dailData, WatchFaceCustomBean.class);
            location = selectedBean.getLocation();
            groupNo = selectedBean.getGroupNo();
            GlideImageLoader.getInstance(context).loadImageNoCache(selectedBean.getFrontImage1(),pointerImage);
            tvInstall.setEnabled(true);
        }
        //加载数据
        refreshGroupList();
        refreshLocationList();
    }

    @Override
    protected void setupViews() {
        // The base setup runs first, before views are looked up here.
        super.setupViews();
        setTitle2(getString(ResourceIds.string_dial_video));

        bgImage = findViewById(ViewIds.iv_bg);
        pointerImage = findViewById(ViewIds.iv_pointer);
        tipImage = findViewById(ViewIds.iv_tip);
        tvInstall = findViewById(ViewIds.tv_install);
        showLayout = findViewById(ViewIds.layout_show);
        installProgress = findViewById(ViewIds.pb_install);

        tabLayouts[0] = findViewById(ViewIds.layout_tab_bg);
        tabLayouts[1] = findViewById(ViewIds.layout_tab_style);
        tabLayouts[2] = findViewById(ViewIds.layout_tab_location);
        tabRecyclerViews[0] = findViewById(ViewIds.rv_list0);
        tabRecyclerViews[1] = findViewById(ViewIds.rv_list1);
        tabRecyclerViews[2] = findViewById(ViewIds.rv_list2);

        // Each tab shows a three-column grid.
        tabRecyclerViews[0].setLayoutManager(new GridLayoutManager(this, 3));
        tabRecyclerViews[1].setLayoutManager(new GridLayoutManager(this, 3));
        tabRecyclerViews[2].setLayoutManager(new GridLayoutManager(this, 3));

        videoAdapter.setMode(1);
        styleAdapter.setMode(2);
        locationAdapter.setMode(3);
        // Marks the starting state as not installing before the value is handed to the adapters.
        installingLiveData.postValue(false);
        videoAdapter.setLoading(installingLiveData);
        styleAdapter.setLoading(installingLiveData);
        locationAdapter.setLoading(installingLiveData);

        tabRecyclerViews[0].setAdapter(videoAdapter);
        tabRecyclerViews[1].setAdapter(styleAdapter);
        tabRecyclerViews[2].setAdapter(locationAdapter);
        // Install stays disabled until a style is picked, whether restored, clicked or
        // auto-selected.
        tvInstall.setEnabled(false);
        setLoadingMessage(getString(ResourceIds.string_installing));
        updateTabSelection();
        setupListeners();
    }

    //开始裁剪图片
    private void cropImage(Uri uri, Uri mCutUri) {
        // Returns silently without a source or destination URI. An unmounted external storage only
        // produces a message.
        if (uri == null || mCutUri == null) {
            return;
        }
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            showMessage(getString(ResourceIds.no_external_storage));
        }
        //UCrop裁剪图片
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setShowCropFrame(true);
        options.setMaxScaleMultiplier(10);
        //设置图片压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        // The crop ratio follows the watch's width:height, or is square without watch info. The
        // output is capped at 100 dp per side and saved as PNG.
        UCrop uCrop = UCrop.of(uri, mCutUri)
                .withAspectRatio(watchInfo == null ? 1 : watchInfo.getWidth(), watchInfo == null ? 1 : watchInfo.getHeight())
                .withMaxResultSize((int) UiUtils.dpToPx(100f), (int) UiUtils.dpToPx(100f))
                .withOptions(options);
        uCrop.start(this);
    }

    private void setupListeners() {

        // Tab and install clicks all go to onClick, which tells them apart by view id.
        tvInstall.setOnClickListener(this);
        for (LinearLayoutCompat tabLayout : tabLayouts) {
            tabLayout.setOnClickListener(this);
        }
        // Temporary file URI made once here. It is the crop source when request 101 returns.
        previewUri = FileUtils2.createTempUri(context, System.currentTimeMillis() + ".png");
        videoAdapter.setListener(new DialCustomItemAdapter.ItemListener() {
            @Override
            public void onSelected(String path) {
                // Every list action is ignored with a tip while an install is in progress.
                if (isInstalling()) {
                    return;
                }
                // Persists the choice so initData2 selects it again next time.
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_bg_video", path);
                showVideoBackground(path);
            }

            @Override
            public void onAddClick() {

                if (isInstalling()) {
                    return;
                }
                //拍摄等还是调用图库
                new ImageSelectDialog(DialMarketCustomVideoActivity.this, new ImageSelectDialog.ImageSelectListener() {
                    @Override
                    public void onOptionTwo() {
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        // On Android 13 and later, the storage write permission is replaced by the
                        // media read permissions for images and video.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            permissions = new String[]{
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO
                            };
                        }
                        //请求存储权限并打开相册

                        PermissionJumper.getInstance().requestPermissionsWithRationale(
                                DialMarketCustomVideoActivity.this,
                                () -> openAlbum(),
                                permissions
                        );
                    }

                    @Override
                    public void onOptionOne() {
                        //请求相机权限并打开拍摄
                        PermissionJumper.getInstance().requestPermissionsWithRationale(
                                DialMarketCustomVideoActivity.this,
                                () -> openCamera(),
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        );
                    }
                    /**
                     * 打开拍摄
                     */
                    private void openCamera() {
                        // Passes the watch pixel size as "wP" and "hP" when known. It is started
                        // without a request code.
                        Intent intent = new Intent(DialMarketCustomVideoActivity.this, VideoCameraActivity.class);
                        if (watchInfo != null) {

                            intent.putExtra("wP", watchInfo.getWidth());
                            intent.putExtra("hP", watchInfo.getHeight());
                        }

                        startActivity(intent);
                    }

                    /**
                     * 打开相册
                     */
                    private void openAlbum() {
                        Intent intent = new Intent(DialMarketCustomVideoActivity.this, VideoAlbumActivity.class);
                        if (watchInfo != null) {
                            intent.putExtra("wP", watchInfo.getWidth());
                            intent.putExtra("hP", watchInfo.getHeight());
                        }

                        startActivity(intent);
                    }
                }).show();
            }

            @Override
            public void onDelete(String path) {

                if (isInstalling()) {
                    return;
                }
                File file = new File(path);
                List<String> data = videoAdapter.getDatas();
                int position = videoAdapter.getCheckPosition();
                // The selected path is taken before the removal so it can be found again
                // afterwards.
                String selectedUri = data.get(position);
                data.remove(path);
                //调整位置
                if (!path.equals(selectedUri)) {
                    for (int i = 0, len = data.size(); i < len; i++) {
                        if (selectedUri.equals(data.get(i))) {
                            videoAdapter.setCheckPosition(i);
                            break;
                        }
                    }
                } else {
                    //偏移
                    if (position >= data.size()) {
                        videoAdapter.setCheckPosition(position - 1);
                    }
                    // With no clip left, the preview returns to the empty watch outline. Video,
                    // style and position state are cleared and install is disabled.
                    if(videoAdapter.getCheckPosition() == -1){
                        if(watchInfo != null && !"round".equals(watchInfo.getType())){
                            float sizePx = UiUtils.dpToPx(185.0f);
                            float width = watchInfo.getWidth();
                            float height = watchInfo.getHeight();
                            //按照比例设置圆角背景，使用圆角背景设置图片
                            bgImage.setImageDrawable(DrawableUtils.createRoundRect((int) (width / height * sizePx),
                                    (int) (sizePx), (int) (sizePx * ((float) watchInfo.getCorners() / height)),
                                    "#000000", 0,getResources().getColor(ColorRes.black)));
                        }else{
                            float sizePx = UiUtils.dpToPx(185.0f);
                            //图片设置为涂底，使用圆角设置
                            bgImage.setImageDrawable(DrawableUtils.createOval((int) sizePx, (int) sizePx,
                                    "#000000", 0,getResources().getColor(ColorRes.black)));
                        }
                        pointerImage.setImageResource(0);
                        tipImage.setVisibility(View.VISIBLE);
                        videoPath = null;
                        groupNo = null;
                        location= null;
                        tvInstall.setEnabled(false);

                    }else {
                        selectedUri = data.get(videoAdapter.getCheckPosition());
                        showVideoBackground(selectedUri);
                    }
                }

                // Saves the shortened list so a restart does not restore the deleted clip.
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_video_list", gson.toJson(videoAdapter.getDatas()));

                videoAdapter.notifyDataSetChanged();
                // Also deletes the extracted frame files whose names match the clip's base name.
                // Example: "/dir/abc.gif" gives the group id "abc".
                if (file.isFile()) {
                    file.delete();
                    String groupId = path.substring(path.lastIndexOf(File.separator) + 1, path.lastIndexOf(".gif"));
                    List<String> frames = FileUtils2.findFiles(DeviceUtils.getFrameDir(DialMarketCustomVideoActivity.this), groupId);
                    for (String s : frames) {
                        File f = new File(s);
                        if(f.exists() && f.isFile()) {
                            f.delete();
                        }
                    }
                }
            }
        });

        // Picking a style saves it, takes its group and position, and shows its first layer over
        // the background.
        styleAdapter.setGroupListener(new DialCustomItemAdapter.GroupListener() {
            @Override
            public void onGroupClick(int position, WatchFaceCustomBean selectedBean,String groupId) {
                if (isInstalling()) {
                    return;
                }

                DialMarketCustomVideoActivity.this.selectedBean = selectedBean;
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_info", gson.toJson(DialMarketCustomVideoActivity.this.selectedBean));
                groupNo = groupId;
                location = selectedBean.getLocation();
                tvInstall.setEnabled(true);
                //加载样式,加载第一张图片
                GlideImageLoader.getInstance(context).loadImageNoCache(selectedBean.getFrontImage1(),pointerImage);
                //只有时间样式才显示位置选项
                tabLayouts[2].setVisibility("time".equals(selectedBean.getType()) ? View.VISIBLE : View.INVISIBLE);
                //加载选中数据
                if("time".equals(selectedBean.getType())){
                    // Refills groupList with that style's position variants for the location tab.
                    refreshGroupList();
                }
            }

        });
        // Picking a position switches to that variant's style data and saves it. The style list is
        // then rebuilt for the new position.
        locationAdapter.setLocationListener(new DialCustomItemAdapter.LocationListener() {
            @Override
            public void onLocationClick(int position, WatchFaceCustomBean selectedBean, String loc) {
                if (isInstalling()) {
                    return;
                }

                DialMarketCustomVideoActivity.this.selectedBean = selectedBean;
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_info", gson.toJson(DialMarketCustomVideoActivity.this.selectedBean));
                location = loc;
                groupNo = selectedBean.getGroupNo();
                tvInstall.setEnabled(true);
                //加载样式
                GlideImageLoader.getInstance(context).loadImageNoCache(selectedBean.getFrontImage1(),pointerImage);
                //刷新位置列表
                refreshLocationList();
            }
        });
    }

    /**
     * Collects every face that shares groupNo, which is the set of position choices. The list is
     * left unchanged when groupNo is null. The location adapter's check is then moved to the entry
     * matching the current location.
     */
    private void refreshGroupList() {
        if (watchFaceList == null) {
            return;
        }

        if(groupNo != null){
            groupList.clear();
            for (WatchFaceCustomBean watchFaceCustomBean : watchFaceList) {
                if (groupNo.equals(watchFaceCustomBean.getGroupNo())) {
                    groupList.add(watchFaceCustomBean);
                }
            }
        }

        if(location != null) {
            int pos = locationAdapter.findPositionByLocation(location);
            locationAdapter.setCheckPosition(pos);
        }
        locationAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the style list: every non-"time" face, plus the "time" faces whose location matches
     * the current one. location defaults to "bottom" when unset. Example: with location "bottom",
     * a "time" face at "top" is left out, while a weather-type face is always kept.
     */
    private void refreshLocationList() {
        if (watchFaceList == null) {
            return;
        }
        if(location == null){
            location = "bottom";
        }
        locationList.clear();
        for (WatchFaceCustomBean watchFaceCustomBean : watchFaceList) {
            if ("time".equals(watchFaceCustomBean.getType())) {
                if (location.equals(watchFaceCustomBean.getLocation())) {
                    locationList.add(watchFaceCustomBean);
                }
            } else {
                locationList.add(watchFaceCustomBean);
            }
        }

        // Restores the style check to the entry of the current group after the rebuild.
        if(groupNo != null) {
            int pos = styleAdapter.findPositionByGroupNo(groupNo);
            styleAdapter.setCheckPosition(pos);
        }
        styleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStatus(int progress) {
        // Posted to the main thread so the presenter can report progress from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installProgress.setProgress(progress);
                tvInstall.setText(getString(ResourceIds.string_downloading) + progress + "%");
            }
        });
    }

    @Override
    public void onReload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                installingLiveData.postValue(false);
                tvInstall.setSelected(false);
                tvInstall.setClickable(true);
                tvInstall.setEnabled(true);
                tvInstall.setText(getString(ResourceIds.string_app_install));
                showMessage(getString(ResourceIds.string_dial_download_file_fail));
            }
        });
    }

    @Override
    public void showDialogMessage(String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvInstall.setText(getString(ResourceIds.string_app_dial_pushing) + "0%");
                installProgress.setProgress(0);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                //开始传输
                BleConnector.getInstance().setDialDfuMode(true);
                //模式 9、10 走文件传输，模式 3 走 DFU 升级
                if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                    // Single-file transfer. Its callbacks marshal UI work to the main thread, and
                    // resetInstallStateAsync posts its own work to the main thread.
                    AtkOtaTransfer.getInstance().startFileTransfer(path, AtkOtaTransfer.MODE_SINGLE, new AtkOtaTransfer.Callback() {
                        @Override
                        public void onProgress(int progress, int current, int max) {
                            runOnUiThread(() -> updateProgress(progress));
                        }

                        @Override
                        public void onError(int code) {
                            runOnUiThread(() -> showFailure());
                            resetInstallStateAsync();
                        }

                        @Override
                        public void onSuccess() {
                            // Leaves DFU mode and reconnects. Success is then reported by the
                            // "connected" event or by installCheckTask 100 ms later.
                            BleConnector.getInstance().setDialDfuMode(false);
                            BleConnector.getInstance().connect();
                            tvInstall.postDelayed(installCheckTask, 100);
                            // The record is saved right away. The preview JPEG is written on a
                            // separate thread so encoding does not block the caller.
                            String previewPath = buildPreviewPath();

                            WatchFaceData data = new WatchFaceData();
                            data.setNo(uploadId + "");
                            data.setPos_index(posIndex);
                            data.setPreview(previewPath);
                            data.setType("custom");
                            presenter.saveWatchFace(data);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    BitmapUtils.saveJpeg(previewBitmap, previewPath);
                                    showLayout.destroyDrawingCache();
                                }
                            }).start();
                        }

                        private void updateProgress(int progress) {
                            installProgress.setProgress(progress);
                            tvInstall.setText(getString(ResourceIds.string_app_dial_pushing) + progress + "%");
                        }

                        private void showFailure() {
                            showMessage(getString(ResourceIds.string_dial_push_fail));
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    });
                    // Stops here so the mode-3 branch and the fallback reset do not also run.
                    return;
                }
                if (WatchBleManager.getInstance().getWatchMode() == 3) {
                    startDfuUpgrade(path);
                    return;
                }
                // Watch modes other than 9, 10 and 3 have no push path. The flag is dropped and
                // the button restored.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                resetInstallStateAsync();


            }

        });
    }

    /**
     * Preview goes to the per-user Pictures folder as customDialCache/dial_<posIndex>.png. The
     * same slot reuses the same file name.
     */
    private String buildPreviewPath() {
        File folder = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES,
                String.valueOf(AppSession.getInstance().getUid())), "customDialCache");
        FileUtils2.ensureDirectory(folder);
        File image = new File(folder, "dial_" + posIndex + ".png");
        FileUtils2.ensureFile(image);
        String previewPath = image.getPath();
        return previewPath;
    }

    @NonNull
    private File getVideoDir() {
        File videoDir = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())), "dailVideo");
        FileUtils2.ensureDirectory(videoDir);
        return videoDir;
    }

    /**
     * Runs a Realsil GATT DFU to the stored MAC address with up to 3 reconnect attempts. The
     * callback drives the sequence: once initialized, it connects; once prepared, it starts the
     * OTA procedure.
     */
    private void startDfuUpgrade(String dialFile) {
        GattDfuAdapter dialHelper = GattDfuAdapter.getInstance(context);
        String address = AppSession.getInstance().getStoredMac();
        BleConnector.getInstance().setDialDfuMode(true);
        ConnectParams.Builder paramsBuilder = new ConnectParams.Builder()
                .address(address)
                .reconnectTimes(3);
        dialHelper.initialize(new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {
                super.onProgressChanged(progressInfo);
                runOnUiThread(() -> updateDfuProgress(progressInfo));
            }

            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                // The code logs 258 as init OK, which triggers the connect, and 527 as prepared,
                // which builds the config and starts the procedure.
                if (state == 258) {
                    LogWriter.logTagged(TAG,"STATE_INIT_OK");
                    dialHelper.connectDevice(paramsBuilder.build());
                } else if (state == 527) {
                    LogWriter.logTagged(TAG,"STATE_PREPARED");
                    DeviceInfo deviceInfo = dialHelper.getOtaDeviceInfo();
                    DfuConfig otaParams = new DfuConfig();
                    otaParams.setAddress(address);
                    otaParams.setOtaWorkMode(0);
                    otaParams.setFileLocation(0);
                    otaParams.setFilePath(dialFile);
                    otaParams.setFileSuffix("bin");
                    // Uses the device-reported protocol type when device info exists, otherwise 0.
                    if (deviceInfo != null) {
                        otaParams.setProtocolType(deviceInfo.getProtocolType());
                    } else {
                        //默认协议类型
                        otaParams.setProtocolType(0);
                    }
                    // Enables the battery check with a threshold of 30. The error shown for code
                    // 269 is the low-battery tip.
                    otaParams.setBatteryCheckEnabled(true);
                    otaParams.setLowBatteryThreshold(30);
                    // The "dfu_mode_dial" flag stays true while the procedure runs. onPushComplete
                    // and resetInstallState set it back to false.
                    PrefsUtil.putPref(context, "dfu_mode_dial", true);
                    dialHelper.startOtaProcedure(otaParams);
                } else if (state == 4097 || state == 4098) {
                    showMessage(getString(ResourceIds.connect_fail));
                    resetInstallStateAsync();
                } else if (state == 8192 || state == 8193) {
                    LogWriter.logTagged(TAG,"dfu abort");
                } else {
                    LogWriter.logTagged(TAG,"onStateChanged state:" + state);
                }
            }

            private void updateDfuProgress(DfuProgressInfo progressInfo) {
                installProgress.setProgress(progressInfo.getProgress());
                tvInstall.setText(getString(ResourceIds.string_app_dial_pushing) + progressInfo.getProgress() + "%");
            }

            @Override
            public void onError(int type, int errCode) {
                super.onError(type, errCode);
                LogWriter.logTagged(TAG,"onError" + type + ", " + errCode);
                onDfuError(errCode);
            }

            @Override
            public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
                super.onTargetInfoChanged(deviceInfo);
            }

            @Override
            public void onProcessStateChanged(int state, Throughput throughput) {
                super.onProcessStateChanged(state, throughput);
                // Process state 258 is treated as a completed push.
                if (state == 258) {
                    onPushComplete();
                }
                LogWriter.logTagged(TAG, "onProcessStateChanged: " + state);
            }
        });
    }

    /**
     * Shows the matching error message and restores the install state. Both steps run on the main
     * thread.
     */
    private void onDfuError(int errCode) {
        runOnUiThread(() -> showPushError(errCode));
        resetInstallStateAsync();
    }

    /**
     * Leaves DFU mode, reconnects and saves the record. A loading indicator then waits up to 60000
     * ms with installCheckTask as its callback, unless "connected" cancels it first.
     */
    private void onPushComplete() {
        BleConnector.getInstance().setDialDfuMode(false);
        BleConnector.getInstance().connect();
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        showLoadingWithCallback(installCheckTask, 60_000);

        String previewPath = buildPreviewPath();

        WatchFaceData data = new WatchFaceData();
        data.setNo(uploadId + "");
        data.setPos_index(posIndex);
        data.setPreview(previewPath);
        data.setType("custom");
        presenter.saveWatchFace(data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtils.saveJpeg(previewBitmap, previewPath);
                showLayout.destroyDrawingCache();
            }
        }).start();
    }

    /**
     * Lets SDK and transfer callbacks on any thread restore the UI.
     */
    private void resetInstallStateAsync() {
        runOnUiThread(() -> resetInstallState());
    }

    private void showPushError(int errCode) {
        //269：电量过低
        if (errCode == 269) {
            showMessage(getString(ResourceIds.string_dial_push_low_battery_tip));
        } else {
            showMessage(getString(ResourceIds.string_dial_push_fail));
        }
    }

    /**
     * Shared failure cleanup. It restores the button, leaves DFU mode, clears the saved flag and
     * reconnects the normal BLE link.
     */
    private void resetInstallState() {
        installingLiveData.postValue(false);
        tvInstall.setSelected(false);
        tvInstall.setClickable(true);
        tvInstall.setEnabled(true);
        installProgress.setProgress(100);
        tvInstall.setText(getString(ResourceIds.string_app_install));
        BleConnector.getInstance().setDialDfuMode(false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        BleConnector.getInstance().connect();
    }

    /**
     * Used as an early-return guard by every list listener. It also shows the installing tip.
     */
    private boolean isInstalling() {

        if (installingLiveData.getValue()) {
            showMessage(getString(ResourceIds.string_dial_tip_installing));
            return true;
        }
        return false;
    }

    /**
     * Ends a successful install: drops the keep-screen-on flag and restores the button for another
     * install.
     */
    private void onInstallSuccess() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        installingLiveData.postValue(false);
        tvInstall.setSelected(false);
        tvInstall.setClickable(true);
        tvInstall.setEnabled(true);
        installProgress.setProgress(100);
        tvInstall.setText(getString(ResourceIds.string_app_install));
        showMessage(getString(ResourceIds.string_dial_push_success));
    }

    /**
     * Sets videoPath, which unlocks the other tabs, and draws the clip shaped like the watch. The
     * placeholder tip icon is then hidden.
     */
    private void showVideoBackground(String path) {
        videoPath = path;
        if (watchInfo != null && !"round".equals(watchInfo.getType())) {
            new StringBuilder().append("info.getCorners():video:").append(watchInfo.getCorners());
            // Non-round watches get a transform sized to the watch with its corner radius; round
            // ones, or no watch info, get a circle crop.
            GlideImageLoader.getInstance(context).loadImageTransformSized(path,bgImage,watchInfo.getCorners(),watchInfo.getWidth(),watchInfo.getHeight());
        }else{
            GlideImageLoader.getInstance(context).loadCircleImageNoCache(path,bgImage);
        }
        tipImage.setVisibility(View.GONE);
    }

    @Override
    public void onCustomEmpty() {
        installingLiveData.postValue(false);
        tvInstall.setSelected(false);
        tvInstall.setClickable(true);
        tvInstall.setEnabled(true);
        tvInstall.setText(getString(ResourceIds.string_app_install));

        showMessage(getString(ResourceIds.string_dial_upload_fail));
    }


    /**
     * Shows only the recycler view for the selected tab and marks only its tab header as selected.
     */
    private void updateTabSelection() {
        for (int i = 0; i < tabLayouts.length; i++) {
            LinearLayoutCompat tabLayout = tabLayouts[i];
            tabLayout.setSelected(selectedTab == i);
            tabRecyclerViews[i].setVisibility(selectedTab == i ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 uses previewUri as the crop source and writes the crop into the video folder
        // under a time-stamped name.
        if (requestCode == 101 && resultCode == RESULT_OK) {//拍摄图片回调
            File videoDir = getVideoDir();
            Uri destinationUri = Uri.fromFile(new File(videoDir, "customDail" + System.currentTimeMillis() + ".png"));
            cropImage(previewUri, destinationUri);
        } else if (requestCode == 103 && resultCode == RESULT_OK) {//相册选择图片回调
            //开始剪切图片，开始裁剪
            if (data == null || data.getData() == null) {
                return;
            }
            File videoDir = getVideoDir();
            Uri destinationUri = Uri.fromFile(new File(videoDir, "customDail" + System.currentTimeMillis() + ".png"));
            Uri uri = data.getData();
            // Converts the picked content URI to a file URI when a file can be resolved. Otherwise
            // the original URI is cropped.
            File imageFile = FileUtils2.getFileFromUri(context, uri);
            if (imageFile != null) {
                uri = Uri.fromFile(imageFile);
            }
            cropImage(uri, destinationUri);
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {//获取裁剪结果
            // Appends the cropped file and selects it only when nothing was selected yet.
            final Uri resultUri = UCrop.getOutput(data);
            videoAdapter.getDatas().add(resultUri.getPath());
            if (videoAdapter.getCheckPosition() == -1) {
                videoAdapter.setCheckPosition(0);
                showVideoBackground(resultUri.getPath());
            }
            videoAdapter.notifyDataSetChanged();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogWriter.logDefault("photo cut error");
        }
    }

    @Override
    public void onBackPressed() {
        // Blocks leaving the screen while a dial push holds DFU mode and shows a tip instead.
        if (BleConnector.getInstance().isDfuMode()) {
            new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                    .setTitle(getString(ResourceIds.string_tip))
                    .setMessage(getString(ResourceIds.string_dial_push_prevent_tip))
                    .setPositiveButton(getString(ResourceIds.string_good), null)
                    .create()
                    .show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // The style tab needs a background first, and the location tab also needs a checked style.
        int id = view.getId();
        if (id == ViewIds.layout_tab_bg) {
            selectedTab = 0;
            updateTabSelection();
        } else if (id == ViewIds.layout_tab_style) {
           if(TextUtils.isEmpty(videoPath)){
               showMessage(getString(ResourceIds.string_dial_tip_choose_background));
               return;
           }
            selectedTab = 1;
            updateTabSelection();
        } else if (id == ViewIds.layout_tab_location) {
            if(TextUtils.isEmpty(videoPath)){
                showMessage(getString(ResourceIds.string_dial_tip_choose_background));
                return;
            }
            if(styleAdapter.getCheckPosition() == -1){
                showMessage(getString(ResourceIds.string_dial_tip_choose_style));
                return;
            }
            selectedTab = 2;
            updateTabSelection();
        } else if (id == ViewIds.tv_install) {
            // Captures the on-screen preview before the checks, so previewBitmap holds the current
            // composition.
            showLayout.buildDrawingCache();
            previewBitmap = showLayout.getDrawingCache();
            if(selectedBean != null) {

                // Install requires network, Bluetooth on and a connection state of 2. Each failed
                // check shows a message and leaves the state unchanged.
                if (!ConnectivityUtils.isNetworkConnected(context)) {
                    showMessage(getString(ResourceIds.string_connect_net));
                    return;
                }
                if (!BleConnector.getInstance().getAdapter().isEnabled()) {
                    showMessage(getString(ResourceIds.please_open_bluetooth));
                    return;
                }
                if (WatchBleManager.getInstance().getConnectState() != 2) {
                    showMessage(getString(ResourceIds.please_connect_device_first));
                    return;
                }

                //上传资源到服务器
                //避免重复点击
                installingLiveData.postValue(true);
                tvInstall.setClickable(false);
                tvInstall.setSelected(true);
                tvInstall.setText(getString(ResourceIds.string_uploading));
                if(TextUtils.isEmpty(videoPath)){
                    return;
                }
                // Frames are found by the clip's base file name. Example: "/dir/abc.gif" matches
                // frames containing "abc".
                String groupId = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1, videoPath.lastIndexOf(".gif"));
                //找到所有帧图片
                ArrayList<String> frames = FileUtils2.findFiles(DeviceUtils.getFrameDir(this), groupId);
                if (frames.size() > 0) {
                    // The work runs on an executor because Glide's submit().get() blocks and every
                    // frame is decoded and re-encoded.
                    UiUtils.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            int bgWidth = selectedBean.getBgWidth();
                            int bgHeight = selectedBean.getBgHeight();
                            int thumbWidth = selectedBean.getThumbWidth();
                            int thumbHeight = selectedBean.getThumbHeight();

                            String frontImage1 = frames.get(0);
                            Bitmap bmpLayer1 = null;
                            Bitmap bmpLayer2 = null;
                            try {
                                // Both style layers are loaded synchronously. On failure the stack
                                // trace is printed and that layer stays null.
                                bmpLayer1 = Glide.with(DialMarketCustomVideoActivity.this)
                                        .asBitmap()
                                        .load(selectedBean.getFrontImage1()).submit().get();
                                //图层2
                                bmpLayer2 = Glide.with(DialMarketCustomVideoActivity.this)
                                        .asBitmap()
                                        .load(selectedBean.getFrontImage2()).submit().get();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Thumbnail: the first frame with layer 1, then layer 2, at the
                            // thumbnail size. It is saved as thumb.jpg in the output directory.
                            bmpLayer1 = BitmapUtils.overlay(BitmapFactory.decodeFile(frontImage1), bmpLayer1, thumbWidth, thumbHeight);
                            bmpLayer1 = BitmapUtils.overlay(bmpLayer1, bmpLayer2, thumbWidth, thumbHeight);
                            //生成缩略图
                            String previewPath = DeviceUtils.getOutputDir(DialMarketCustomVideoActivity.this) + File.separator + "thumb.jpg";
                            BitmapUtils.saveJpeg(bmpLayer1, previewPath);

                            List<String> compoundFiles = new ArrayList<>();
                            // Each frame gets layer 2 at the background size and is saved as
                            // compound<i>.jpg. Frames that fail to save are skipped, so the list
                            // can be shorter than the frame count.
                            for (int i = 0; i < frames.size(); i++) {
                                String frame = frames.get(i);
                                Bitmap bitmap = BitmapFactory.decodeFile(frame);
                                bitmap = BitmapUtils.overlay(bitmap, bmpLayer2, bgWidth, bgHeight);
                                String filePath = DeviceUtils.getOutputDir(DialMarketCustomVideoActivity.this) + File.separator + "compound" + i + ".jpg";
                                boolean success = BitmapUtils.saveJpeg(bitmap, filePath);
                                if (success) {
                                    compoundFiles.add(filePath);
                                }
                            }
                            // Hands the thumbnail, frame files and style id to the presenter. The
                            // outcome returns through showUploadResult or the reset callbacks.
                            presenter.uploadFiles(previewPath, compoundFiles, selectedBean.getId(), 2);

                        }
                    });
                } else {
                    onCustomEmpty();
                }

            }
        }else if(id == ViewIds.back){
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Routes the back key through onBackPressed so the DFU guard applies, and consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageEvent(EventMessage msg) {
        super.onMessageEvent(msg);
        // A finished video cut adds its path and persists the list. If no style is set yet, the
        // first style entry is chosen automatically so install becomes possible.
        if ("dial_video_cut_complete".equals(msg.getName())) {
            String uri = (String) msg.getPayload();
            videoAdapter.getDatas().add(uri);
            if (videoAdapter.getCheckPosition() == -1) {
                videoAdapter.setCheckPosition(0);
                showVideoBackground(uri);
            }
            PrefsUtil.putPrefInFile(context, "dail", "dial_custom_video_list", gson.toJson(videoAdapter.getDatas()));
            videoAdapter.notifyDataSetChanged();
            if(groupNo == null && locationList.size() > 0){
                selectedBean = locationList.get(0);
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_info", gson.toJson(selectedBean));
                location = selectedBean.getLocation();
                groupNo = selectedBean.getGroupNo();
                tvInstall.setEnabled(true);
                //加载样式
                GlideImageLoader.getInstance(context).loadImageNoCache(selectedBean.getFrontImage1(),pointerImage);
                //刷新位置列表
                refreshLocationList();
            }
        }else if ("connected".equals(msg.getName())) {
            // Reconnection after a push cancels the pending check and reports success once.
            // installCheckTask then finds the install already cleared.
            cancelLoading(installCheckTask);
            if (installingLiveData.getValue()) {
                onInstallSuccess();
            }
        }
    }
}
