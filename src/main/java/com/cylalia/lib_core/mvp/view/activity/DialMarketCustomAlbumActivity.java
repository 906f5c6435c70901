/*
 * Lets the user build a custom watch face from album photos, a style and a position, then composes
 * preview images, uploads them through the presenter and pushes a file to the watch over
 * Bluetooth. Three tabs each show a three-column grid: the album adapter holds persisted (order
 * index, file path) pairs, while the style and position grids show locationList and groupList,
 * both rebuilt from watchFaceList using the current groupNo and location fields. A photo goes from
 * camera or gallery through UCrop, and onActivityResult appends the crop to the album list and
 * saves it in preferences. On install, onClick composes images and calls presenter.uploadFiles;
 * the presenter answers through the view callbacks, and showDialogMessage pushes the given file by
 * AtkOtaTransfer or GattDfuAdapter depending on the watch mode. installingLiveData is shared by
 * the three adapters, the drag callback and the isInstalling guard; push failure, push finish, a
 * "connected" event or refreshRunnable set it back to false.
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
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.AppSession;
import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.EventMessage;
import app.atk.ota.PermissionJumper;
import app.contract.DialCustomView;
import app.contract.UploadView;
import utils.DeviceUtils;
import app.device.WatchBleManager;
import app.presenter.CustomDialPresenter;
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
import com.cylalia.lib_core.adapter.DialCustomAlbumItemAdapter;
import com.cylalia.lib_core.adapter.DialCustomItemAdapter;
import com.cylalia.lib_core.adapter.DialCustomTouchCallback;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.Pair;
import com.cylalia.lib_core.bean.dao.WatchFaceData;
import com.cylalia.lib_core.bean.dial.DialCustomUploadResp;
import com.cylalia.lib_core.bean.watch.WatchInfo;
import com.cylalia.lib_core.http.bean.WatchFaceCustomBean;
import com.cylalia.lib_core.widgets.ImageSelectDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * View for CustomDialPresenter, created in createPresenter2; the presenter's results arrive
 * through the DialCustomView callbacks below.
 */
public class DialMarketCustomAlbumActivity extends BaseBluetoothDataActivity<UploadView> implements DialCustomView {
    private static final String TAG = DialMarketCustomAlbumActivity.class.getSimpleName();

    // 3个Tab对应的布局
    private final LinearLayoutCompat[] tabLayouts = new LinearLayoutCompat[3];
    // 3个Tab对应的RecyclerView列表
    private final RecyclerView[] tabRecyclerViews = new RecyclerView[3];
    /**
     * Index 0 to 2 into tabLayouts and tabRecyclerViews; updateTabs shows only the grid at this
     * index, and the default 0 opens the album tab first.
     */
    private int tabIndex;
    private ImageView ivBg;
    private ImageView ivPointer;
    private ImageView ivTip;
    private ConstraintLayout layoutShow;
    private AppCompatTextView tvInstall;

    private ProgressBar pbInstall;

    /**
     * Drag-to-reorder handler for the album grid; the installingLiveData observer disables
     * dragging while an install runs.
     */
    private DialCustomTouchCallback touchCallback;
    /**
     * Holds Pair<Integer, String> entries of (order index, cropped file path); onDelete and the
     * crop result change its list in place and then write it to "dial_custom_aublm_list".
     */
    private final DialCustomAlbumItemAdapter albumAdapter = new DialCustomAlbumItemAdapter();

    /**
     * styleAdapter shows locationList in tab 1 and groupAdapter shows groupList in tab 2; both
     * lists are only cleared and refilled, never reassigned.
     */
    private final DialCustomItemAdapter styleAdapter = new DialCustomItemAdapter();
    private final DialCustomItemAdapter groupAdapter = new DialCustomItemAdapter();
    private final Gson gson = new Gson();
    /**
     * Entries of watchFaceList whose group number equals groupNo, refilled by refreshGroupAdapter.
     */
    private final List<WatchFaceCustomBean> groupList = new ArrayList<>();
    /**
     * Every entry whose type is not "time", plus the "time" entries whose location equals the
     * current location; refilled by refreshStyleAdapter.
     */
    private final List<WatchFaceCustomBean> locationList = new ArrayList<>();
    /**
     * Path of the background on screen; set only in showBackground and cleared when the last album
     * item is deleted, and while it is empty the style and position tabs refuse to open.
     */
    private String backgroundPath;
    /**
     * Current group number; it filters groupList and picks the checked style, and a null value
     * lets the crop result pick the first style automatically.
     */
    private String groupNo;
    /**
     * Current position; it filters the "time" entries of locationList and picks the checked
     * position, and refreshStyleAdapter sets it to "bottom" when null.
     */
    private String location;
    /**
     * Catalogue received in showCustomDials; until then both refresh methods return at once.
     */
    private List<WatchFaceCustomBean> watchFaceList;
    /**
     * True from the install click until reset; postValue hands the value to the main thread later,
     * so getValue right after a post can still return the old value.
     */
    private MutableLiveData<Boolean> installingLiveData = new MutableLiveData<>();
    /**
     * Output target for camera captures, created once in initListeners with a timestamp file name;
     * every capture writes here and is then cropped from here.
     */
    private Uri tempFileUri;
    /**
     * Snapshot of layoutShow taken on the install click and written as the local preview JPEG
     * after a successful push.
     */
    private Bitmap drawingCache;
    /**
     * Id from the upload response, stored as the number of the saved WatchFaceData record.
     */
    private long uploadedId;
    /**
     * Slot from the "post_index" extra, default 0; it names the preview cache file and becomes
     * pos_index of the saved record.
     */
    private int postIndex;
    /**
     * Read once when the activity is constructed; a null value is handled like a round watch and
     * gives a 1:1 crop.
     */
    WatchInfo watchInfo = AppSession.getInstance().getWatchInfo();
    /**
     * Used as the timeout callback of showLoadingWithCallback and posted 100 ms after an ATK
     * transfer succeeds; it resets the button and closes the loading view only while
     * installingLiveData holds true.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (installingLiveData.getValue()) {
                resetInstallState();
                cancelLoading(this);
            }
        }
    };
    /**
     * Style entry chosen for installing, persisted as JSON under "dial_custom_info"; while it is
     * null the install click does nothing beyond the snapshot.
     */
    private WatchFaceCustomBean selectedWatchFace;

    /**
     * Opens the editor for one watch face slot, passed on as the "post_index" extra.
     */
    public static void start(Context context, int postIndex) {
        Intent intent = new Intent(context, DialMarketCustomAlbumActivity.class);
        intent.putExtra("post_index", postIndex);
        context.startActivity(intent);
    }

    /**
     * Orders album pairs ascending by their first element, cast to Integer; for (2, a) and (0, b)
     * it returns 2, so b sorts before a.
     */
    private static int compareByIndex(Pair left, Pair right) {
        return ((Integer) left.getFirst()) - ((Integer) right.getFirst());
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_market_custom;
    }

    @Override
    public void showCustomDials(List<WatchFaceCustomBean> customDialList) {


        this.watchFaceList = customDialList;
        String watchFaceOldStr = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_custom_info", "");
        if (!TextUtils.isEmpty(watchFaceOldStr) && backgroundPath != null) {
            selectedWatchFace = gson.fromJson(watchFaceOldStr, WatchFaceCustomBean.class);
            location = selectedWatchFace.getLocation();
            groupNo = selectedWatchFace.getGroupNo();
            GlideImageLoader.getInstance(context).loadImageNoCache(selectedWatchFace.getFrontImage1(), ivPointer);
            tvInstall.setEnabled(true);
        }

        refreshGroupAdapter();
        refreshStyleAdapter();


    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        Intent intent = getIntent();
        postIndex = intent.getIntExtra("post_index", 0);


        String collect = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_custom_bg_aublm", "");
        String listStr = (String) PrefsUtil.getPrefInFile(context, "dail", "dial_custom_aublm_list", "");
        List<Pair<Integer, String>> list = null;
        try {
            list = gson.fromJson(listStr, new TypeToken<List<Pair<Integer, String>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        new StringBuilder().append("list1:").append(list.toString());
        // Sorting by the stored index restores the order the user dragged into, since the grid
        // shows list order.
        Collections.sort(list, (o1, o2) -> compareByIndex(o1, o2));
        new StringBuilder().append("list2:").append(list.toString());
        int checkPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (collect.equals(list.get(i).getSecond())) {
                checkPosition = i;
                break;
            }
        }

        // Selects only when the list is not empty and the adapter has no check yet (-1); with an
        // empty list 0 > 0 fails, so the tip image stays visible.
        if (list.size() > checkPosition && albumAdapter.getCheckPosition() == -1) {
            albumAdapter.setCheckPosition(checkPosition);
            showBackground(list.get(checkPosition).getSecond());
        }
        albumAdapter.setDatas(list);


        styleAdapter.setWatchFaces(locationList);

        groupAdapter.setWatchFaceList(groupList);


        presenter.onUploadEnd();
        // Black placeholder the same shape as the watch: an oval for round or unknown watches,
        // otherwise a rounded rectangle 185 dp high. For a 240 by 280 watch with corners 40 the
        // width is 185 dp times 0.857 and the radius is 185 dp times 40/280, about 26 dp.
        if (watchInfo == null || "round".equals(watchInfo.getType())) {
            float space = UiUtils.dpToPx(185);
            ivBg.setImageDrawable(DrawableUtils.createOval((int) (space), (int) (space), "#000000", 0, getResources().getColor(ColorRes.black)));

        } else {
            float space = UiUtils.dpToPx(185);
            float ratio = (float) watchInfo.getWidth() / (float) watchInfo.getHeight();
            ivBg.setImageDrawable(DrawableUtils.createRoundRect((int) (space * ratio), (int) (space), (int) (space * ((float) watchInfo.getCorners() / (float) watchInfo.getHeight())), "#000000", 0, getResources().getColor(ColorRes.black)));
        }
        // One drawable built from watchInfo is set as the item background of all three adapters.
        GradientDrawable backgroundDrawable = DrawableUtils.createItemBackground(this, watchInfo);
        albumAdapter.setBackgroundDrawable(backgroundDrawable);
        styleAdapter.setBackgroundDrawable(backgroundDrawable);
        groupAdapter.setBackgroundDrawable(backgroundDrawable);
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setTitle2(getString(ResourceIds.string_dial_album));
        ivBg = findViewById(ViewIds.iv_bg);
        ivPointer = findViewById(ViewIds.iv_pointer);
        ivTip = findViewById(ViewIds.iv_tip);
        tvInstall = findViewById(ViewIds.tv_install);
        layoutShow = findViewById(ViewIds.layout_show);
        pbInstall = findViewById(ViewIds.pb_install);

        // 初始化3个Tab布局
        tabLayouts[0] = findViewById(ViewIds.layout_tab_bg);
        tabLayouts[1] = findViewById(ViewIds.layout_tab_style);
        tabLayouts[2] = findViewById(ViewIds.layout_tab_location);

        // 初始化3个RecyclerView
        tabRecyclerViews[0] = findViewById(ViewIds.rv_list0);
        tabRecyclerViews[1] = findViewById(ViewIds.rv_list1);
        tabRecyclerViews[2] = findViewById(ViewIds.rv_list2);
        // 设置RecyclerView的布局管理器
        tabRecyclerViews[0].setLayoutManager(new GridLayoutManager(this, 3));
        tabRecyclerViews[1].setLayoutManager(new GridLayoutManager(this, 3));
        tabRecyclerViews[2].setLayoutManager(new GridLayoutManager(this, 3));

        albumAdapter.setMode(1);
        styleAdapter.setMode(2);
        groupAdapter.setMode(3);


        // 初始化安装状态LiveData
        installingLiveData.postValue(false);

        // 为适配器设置加载状态监听
        albumAdapter.setLoading(installingLiveData);
        styleAdapter.setLoading(installingLiveData);
        groupAdapter.setLoading(installingLiveData);

        // 设置RecyclerView适配器
        tabRecyclerViews[0].setAdapter(albumAdapter);
        tabRecyclerViews[1].setAdapter(styleAdapter);
        tabRecyclerViews[2].setAdapter(groupAdapter);

        tvInstall.setEnabled(false);
        // 设置加载提示消息
        setLoadingMessage(getString(ResourceIds.string_installing));


        // 配置拖拽功能
        touchCallback = new DialCustomTouchCallback(this, albumAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(tabRecyclerViews[0]);

        updateTabs();
        // 初始化事件监听器
        initListeners();

    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        // 安装按钮点击事件
        tvInstall.setOnClickListener(this);

        // Tab栏目点击事件
        for (LinearLayoutCompat layout : tabLayouts) {
            layout.setOnClickListener(this);
        }

        // One temp URI for the whole activity lifetime, so a new capture overwrites the previous
        // one before it is cropped into its own album file.
        tempFileUri = FileUtils2.createTempUri(context, System.currentTimeMillis() + ".png");
        new StringBuilder().append("mTempFileUri:").append(tempFileUri);

        albumAdapter.setListener(new DialCustomAlbumItemAdapter.AlbumListener() {

            @Override
            public void onSelected(String path) {
                // Each album action returns early while installing, so the album cannot change
                // during an upload or push.
                if (isInstalling()) return;


                new StringBuilder().append("onItem:").append(path);
                // Saves the chosen path as the background that initData2 re-selects next time.
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_bg_aublm", path);
                showBackground(path);

            }


            @Override
            public void onAddClick() {
                if (isInstalling()) return;

                // Option one takes a photo with the camera and option two picks from the gallery.
                new ImageSelectDialog(DialMarketCustomAlbumActivity.this, new ImageSelectDialog.ImageSelectListener() {


                    @Override
                    public void onOptionTwo() {
                        // On API 33 and later it asks for READ_MEDIA_IMAGES, on older versions
                        // WRITE_EXTERNAL_STORAGE; openAlbum is the success callback.
                        if (Build.VERSION.SDK_INT >= 33) {
                            PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomAlbumActivity.this,
                                    () -> openAlbum(),

                                    Manifest.permission.READ_MEDIA_IMAGES

                            );

                        } else {
                            PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomAlbumActivity.this,
                                    () -> openAlbum(),


                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            );
                        }

                    }

                    @Override
                    public void onOptionOne() {
                        // The camera permission request runs requestCamera as its callback, which
                        // chains a storage permission request before openCamera.
                        PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomAlbumActivity.this,
                                () -> requestCamera(),

                                Manifest.permission.CAMERA
                        );

                    }


                }).show();
            }

            private void requestCamera() {
                if (Build.VERSION.SDK_INT >= 33) {
                    PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomAlbumActivity.this,
                            () -> openCamera(),

                            Manifest.permission.READ_MEDIA_IMAGES

                    );

                } else {
                    PermissionJumper.getInstance().requestPermissionsWithRationale(DialMarketCustomAlbumActivity.this,
                            () -> openCamera(),


                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    );
                }

            }

            @Override
            public void onDelete(String key) {
                if (isInstalling()) return;

                // 从列表中删除项目
                File fileTmp = new File(key);
                List<Pair<Integer, String>> datas = albumAdapter.getDatas();

                int checkPosition = albumAdapter.getCheckPosition();
                String path = datas.get(checkPosition).getSecond();


                // The loop stops right after remove, because continuing a for-each loop over an
                // ArrayList after a removal throws ConcurrentModificationException.
                for (Pair<Integer, String> data : datas) {
                    if (key.equals(data.getSecond())) {
                        datas.remove(data);
                        break;
                    }
                }
                if (!key.equals(path)) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (path.equals(datas.get(i).getSecond())) {
                            albumAdapter.setCheckPosition(i);
                            break;
                        }
                    }
                } else {

                    // 更新选中位置
                    if (checkPosition >= datas.size()) {
                        albumAdapter.setCheckPosition(checkPosition - 1);
                    }
                    // With nothing left to select, the preview goes back to the empty shape and
                    // the pointer image, background and group and position choices are cleared, so
                    // install is disabled.
                    if (albumAdapter.getCheckPosition() == -1) {
                        if (watchInfo == null || "round".equals(watchInfo.getType())) {
                            float space = UiUtils.dpToPx(185);
                            ivBg.setImageDrawable(DrawableUtils.createOval((int) space, (int) space, "#000000", 0, getResources().getColor(ColorRes.black)));

                        } else {
                            float space = UiUtils.dpToPx(185);
                            float ratio = (float) watchInfo.getWidth() / (float) watchInfo.getHeight();
                            ivBg.setImageDrawable(DrawableUtils.createRoundRect((int) (space * ratio), (int) (space), (int) (space * ((float) watchInfo.getCorners() / (float) watchInfo.getHeight())), "#000000", 0, getResources().getColor(ColorRes.black)));
                        }
                        ivPointer.setImageResource(0);
                        ivTip.setVisibility(View.VISIBLE);
                        backgroundPath = null;
                        location = groupNo = null;
                        tvInstall.setEnabled(false);

                    } else {
                        Pair<Integer, String> item = datas.get(albumAdapter.getCheckPosition());
                        showBackground(item.getSecond());
                    }
                }
                // 持久化更新后的列表
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_aublm_list", gson.toJson(albumAdapter.getDatas()));
                albumAdapter.notifyDataSetChanged();

                // 删除文件
                if (fileTmp.isFile()) {
                    fileTmp.delete();
                }
            }
        });

        // 设置样式点击监听
        styleAdapter.setGroupListener(new DialCustomItemAdapter.GroupListener() {
            @Override
            public void onGroupClick(int position, WatchFaceCustomBean item, String currentStyle) {
                if (isInstalling()) return;

                selectedWatchFace = item;
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_info", gson.toJson(selectedWatchFace));
                groupNo = currentStyle;
                location = item.getLocation();
                tvInstall.setEnabled(true);
                // 显示第一个指针
                GlideImageLoader.getInstance(context).loadImageNoCache(item.getFrontImage1(), ivPointer);

                // 非时间样式隐藏位置Tab
                tabLayouts[2].setVisibility(!"time".equals(item.getType()) ? View.INVISIBLE : View.VISIBLE);

                if ("time".equals(item.getType())) {
                    refreshGroupAdapter();
                }

            }
        });

        // 设置点击监听
        groupAdapter.setLocationListener(new DialCustomItemAdapter.LocationListener() {
            // Picking a position saves the entry, takes the location from loc and groupNo from the
            // entry, then rebuilds locationList so the style grid lists the "time" entries for
            // that location.
            @Override
            public void onLocationClick(int position, WatchFaceCustomBean item, String loc) {

                if (isInstalling()) return;


                selectedWatchFace = item;
                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_info", gson.toJson(selectedWatchFace));
                location = loc;
                groupNo = item.getGroupNo();
                tvInstall.setEnabled(true);
                // 显示第一个指针
                GlideImageLoader.getInstance(context).loadImageNoCache(item.getFrontImage1(), ivPointer);

                refreshStyleAdapter();

            }
        });

        // 安装状态变化监听
        installingLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                if (touchCallback != null) {
                    touchCallback.setDragDisabled(o);
                }
            }
        });
    }

    /**
     * The camera app writes the full picture to tempFileUri and the result returns under 101; if
     * the intent cannot be started, the exception is caught and a message is shown.
     */
    private void openCamera() {

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempFileUri);
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            showMessage(getString(ResourceIds.open_camera_fail));
            e.printStackTrace();
        }
    }

    /**
     * Gallery picker limited to JPEG and PNG, returning under 103.
     */
    private void openAlbum() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});

        startActivityForResult(intent, 103);
    }

    /**
     * Records the path and loads it into the preview, circular for round or unknown watches and
     * otherwise sized to the watch width, height and corner radius; it does not persist anything,
     * which callers do.
     */
    private void showBackground(String path) {
        backgroundPath = path;

        if (watchInfo == null || "round".equals(watchInfo.getType())) {
            GlideImageLoader.getInstance(context).loadCircleImageNoCache(path, ivBg);

        } else {
            new StringBuilder().append("info.getCorners():album:").append(watchInfo.getCorners());
            GlideImageLoader.getInstance(context).loadImageTransformSized(path, ivBg, watchInfo.getCorners(), watchInfo.getWidth(), watchInfo.getHeight());

        }


        ivTip.setVisibility(View.GONE);
    }

    @Override
    public void showStatus(int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbInstall.setProgress(status);

                tvInstall.setText(getString(ResourceIds.string_downloading) + status + "%");
            }
        });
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


    @Override
    public void onCustomRefresh() {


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
    public void showDialogMessage(String filePath) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                tvInstall.setText(getString(ResourceIds.string_app_dial_pushing) + "0%");
                pbInstall.setProgress(0);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                BleConnector.getInstance().setDialDfuMode(true);
                if (WatchBleManager.getInstance().getWatchMode() == 9 || WatchBleManager.getInstance().getWatchMode() == 10) {
                    AtkOtaTransfer.getInstance().startFileTransfer(filePath, AtkOtaTransfer.MODE_SINGLE, new AtkOtaTransfer.Callback() {
                        @Override
                        public void onSuccess() {
                            BleConnector.getInstance().setDialDfuMode(false);
                            BleConnector.getInstance().connect();
                            tvInstall.postDelayed(refreshRunnable, 100);


                            String path = getCustomDialCachePath();
                            WatchFaceData watchFace = new WatchFaceData();
                            watchFace.setNo(String.valueOf(uploadedId));
                            watchFace.setPos_index(postIndex);
                            watchFace.setPreview(path);
                            watchFace.setType("custom");
                            presenter.saveWatchFace(watchFace);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    BitmapUtils.saveJpeg(drawingCache, path);
                                    layoutShow.destroyDrawingCache();
                                }
                            }).start();

                        }

                        @Override
                        public void onProgress(int percent, int delayMs, int speedKbpsX100) {
                            runOnUiThread(() -> {
                                pbInstall.setProgress(percent);

                                tvInstall.setText(getString(ResourceIds.string_app_dial_pushing) + percent + "%");
                            });
                        }

                        @Override
                        public void onError(int code) {
                            runOnUiThread(() -> {
                                showMessage(getString(ResourceIds.string_dial_push_fail));
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            });
                            onPushComplete();
                        }
                    });

                } else if (WatchBleManager.getInstance().getWatchMode() == 3) {
                    startDfuUpgrade(filePath);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    onPushComplete();
                }


            }
        });
    }

    /**
     * Sub-code 269 selects the low-battery tip string; every other code gets the generic
     * push-failure message.
     */
    private void showPushFailTip(int subCode) {
        if (subCode == 269) {
            showMessage(getString(ResourceIds.string_dial_push_low_battery_tip));
        } else {
            showMessage(getString(ResourceIds.string_dial_push_fail));

        }
    }

    /**
     * Resets the button and sets progress to 100, leaves dial DFU mode, clears the "dfu_mode_dial"
     * preference and reconnects. It does not clear the keep-screen-on flag, which callers do. It
     * touches views, so onPushComplete runs it on the main thread.
     */
    private void onPushFinished() {
        installingLiveData.postValue(false);
        tvInstall.setSelected(false);
        tvInstall.setClickable(true);
        tvInstall.setEnabled(true);

        pbInstall.setProgress(100);

        tvInstall.setText(getString(ResourceIds.string_app_install));
        BleConnector.getInstance().setDialDfuMode(false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        BleConnector.getInstance().connect();
    }

    private void onPushComplete() {
        runOnUiThread(this::onPushFinished);
    }

    /**
     * DFU启动方式进行OTA升级
     */
    private void startDfuUpgrade(String filePath) {
        GattDfuAdapter gattDfuAdapter = GattDfuAdapter.getInstance(context);


        final String targetAddress = AppSession.getInstance().getStoredMac();
        BleConnector.getInstance().setDialDfuMode(true);

        // 最多重连3次
        ConnectParams.Builder params = new ConnectParams.Builder()
                .address(targetAddress)
                .reconnectTimes(3);
        gattDfuAdapter.initialize(new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onProcessStateChanged(int processState, Throughput throughput) {
                super.onProcessStateChanged(processState, throughput);
                // Only processState 258 leads to onDfuSuccess; every state is logged.
                if (processState == 258) {
                    onDfuSuccess();
                }
                LogWriter.logTagged(TAG, "onProcessStateChanged: " + processState);

            }

            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
                if (state == 258) {
                    // 设备信息初始化完成,准备连接设备
                    LogWriter.logTagged(TAG, "STATE_INIT_OK");
                    // The builder is built here, at connect time, and carries the stored address
                    // and the reconnect count of 3.
                    gattDfuAdapter.connectDevice(params.build());

                } else if (state == 527) {
                    // 设备连接成功,准备开始OTA升级
                    LogWriter.logTagged(TAG, "STATE_PREPARED");
                    // 获取设备信息

                    DeviceInfo otaDeviceInfo = gattDfuAdapter.getOtaDeviceInfo();

                    // 配置升级参数
                    DfuConfig dfuConfig = new DfuConfig();
                    dfuConfig.setAddress(targetAddress);  // 设备MAC地址
                    dfuConfig.setOtaWorkMode(0);
                    dfuConfig.setFileLocation(0);
                    dfuConfig.setFilePath(filePath); // OTA文件路径
                    dfuConfig.setFileSuffix("bin");       // 文件后缀
                    // Protocol type comes from the device info reported after connecting; 0 is
                    // used when none is available.
                    if (otaDeviceInfo != null) {
                        dfuConfig.setProtocolType(otaDeviceInfo.getProtocolType());  // 协议类型
                    } else {
                        dfuConfig.setProtocolType(0);

                    }

                    // 电量检查设置
                    dfuConfig.setBatteryCheckEnabled(true);  // 启用电量检查
                    dfuConfig.setLowBatteryThreshold(30);    // 电量阈值30%

                    // 启动OTA升级流程
                    PrefsUtil.putPref(context, "dfu_mode_dial", true);
                    gattDfuAdapter.startOtaProcedure(dfuConfig);
                } else if (state == 4097 || state == 4098) {
                    // A connection failure ends the push with the screen flag cleared and the
                    // button reset.
                    showMessage(getString(ResourceIds.connect_fail));
                    runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
                    onPushComplete();
                } else if (state == 8192 || state == 8193) {

                    LogWriter.logTagged(TAG, "dfu abort");
                } else {
                    LogWriter.logTagged(TAG, "onStateChanged state:" + state);

                }

            }

            @Override
            public void onProgressChanged(DfuProgressInfo progressInfo) {

                super.onProgressChanged(progressInfo);

                runOnUiThread(() -> {
                    pbInstall.setProgress(progressInfo.getProgress());

                    tvInstall.setText(getString(ResourceIds.string_app_dial_pushing) + progressInfo.getProgress() + "%");
                });
            }


            @Override
            public void onTargetInfoChanged(OtaDeviceInfo deviceInfo) {
                super.onTargetInfoChanged(deviceInfo);
                LogWriter.logTagged(TAG, "onTargetInfoChanged");


            }


            @Override
            public void onError(int type, int code) {
                super.onError(type, code);
                LogWriter.logTagged(TAG, "onError" + type + ", " + code);

                // The error code is what showPushFailTip inspects, so 269 gives the low-battery
                // tip.
                onDfuError(code);
            }
        });


    }

    /**
     * 处理安装失败情况
     */
    private void onDfuError(int subCode) {
        runOnUiThread(() -> {
            showPushFailTip(subCode);
        });
        onPushComplete();
    }

    /**
     * 处理安装成功情况
     */
    private void onDfuSuccess() {
        BleConnector.getInstance().setDialDfuMode(false);

        BleConnector.getInstance().connect();
        PrefsUtil.putPref(context, "dfu_mode_dial", false);

        showLoadingWithCallback(refreshRunnable, 60000L);

        // 保存预览图
        String path = getCustomDialCachePath();
        WatchFaceData watchFace = new WatchFaceData();
        watchFace.setNo(String.valueOf(uploadedId));
        watchFace.setPos_index(postIndex);
        watchFace.setPreview(path);
        watchFace.setType("custom");
        presenter.saveWatchFace(watchFace);

        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtils.saveJpeg(drawingCache, path);
                layoutShow.destroyDrawingCache();
            }
        }).start();

    }

    /**
     * Returns <pictures dir for uid>/customDialCache/dial_<postIndex>.png, creating the folder and
     * file; slot 2 gives dial_2.png, so each install to a slot overwrites its preview.
     */
    private String getCustomDialCachePath() {
        File file = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())), "customDialCache");
        FileUtils2.ensureDirectory(file);

        File cacheFile = new File(file, "dial_" + postIndex + ".png");
        FileUtils2.ensureFile(cacheFile);

        return cacheFile.getPath();
    }

    @Override
    public void showUploadResult(DialCustomUploadResp result) {
        tvInstall.setText(getString(ResourceIds.string_downloading));
        uploadedId = result.getId();
        presenter.removeWatchFace(result.getFile());
    }

    @Override
    protected UploadView createPresenter2() {
        return new CustomDialPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == RESULT_OK) {

            int lastIndex = 0;
            List<Pair<Integer, String>> datas = albumAdapter.getDatas();

            if (datas != null) {
                for (Pair<Integer, String> entry : datas) {
                    String path = entry.getSecond();
                    int index = Integer.parseInt(path.substring(path.lastIndexOf("customDail") + 10, path.lastIndexOf(".png")));

                    if (lastIndex <= index) {
                        lastIndex = index + 1;
                    }
                }
            }

            Uri uri = Uri.fromFile(new File(getAlbumDir(), "customDail" + lastIndex + ".png"));
            cropImage(tempFileUri, uri);

        } else if (requestCode == 103 && resultCode == RESULT_OK) {

            // The gallery result is turned into a JPEG file first when conversion succeeds;
            // otherwise the picked content URI is cropped as it is.
            if (data != null && data.getData() != null) {


                int lastIndex = 0;
                List<Pair<Integer, String>> datas = albumAdapter.getDatas();

                if (datas != null) {
                    for (Pair<Integer, String> entry : datas) {
                        String path = entry.getSecond();
                        int index = Integer.parseInt(path.substring(path.lastIndexOf("customDail") + 10, path.lastIndexOf(".png")));

                        if (lastIndex <= index) {
                            lastIndex = index + 1;
                        }
                    }
                }

                Uri uri = Uri.fromFile(new File(getAlbumDir(), "customDail" + lastIndex + ".png"));
                Uri dataUri = data.getData();
                File convertedFile = BitmapUtils.convertToJpegFile(context, dataUri);
                if (convertedFile != null) {
                    dataUri = Uri.fromFile(convertedFile);
                }

                cropImage(dataUri, uri);
            }


        } else if (resultCode == RESULT_OK && requestCode == 69) {
            // 裁剪完成
            Uri output = UCrop.getOutput(data);

            // The new entry's order index is one more than the largest index present, apart from
            // the number in the file name; with indices 0, 1 and 4 it gets 5 and is appended last.
            List<Pair<Integer, String>> datas = albumAdapter.getDatas();

            int lastIndex = 0;
            for (Pair<Integer, String> integerStringPair : datas) {

                if (lastIndex <= integerStringPair.getFirst()) {
                    lastIndex = integerStringPair.getFirst() + 1;
                }
            }
            datas.add(new Pair<>(lastIndex, output.getPath()));

            // Only the first photo in an empty selection becomes the checked background and the
            // saved background path.
            if (albumAdapter.getCheckPosition() == -1) {
                albumAdapter.setCheckPosition(0);

                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_bg_aublm", output.getPath());

                showBackground(output.getPath());
            }
            PrefsUtil.putPrefInFile(context, "dail", "dial_custom_aublm_list", gson.toJson(albumAdapter.getDatas()));


            albumAdapter.notifyDataSetChanged();


            // When no style has been chosen yet, the first entry of locationList is chosen
            // automatically, so install becomes possible right after the first photo; locationList
            // is filled only after the catalogue has arrived.
            if (groupNo == null && locationList.size() > 0) {

                WatchFaceCustomBean o = locationList.get(0);
                selectedWatchFace = o;

                PrefsUtil.putPrefInFile(context, "dail", "dial_custom_info", gson.toJson(selectedWatchFace));
                location = o.getLocation();
                groupNo = o.getGroupNo();
                tvInstall.setEnabled(true);
// 显示第一个指针
                GlideImageLoader.getInstance(context).loadImageNoCache(o.getFrontImage1(), ivPointer);

                refreshStyleAdapter();
                refreshGroupAdapter();

            }

        } else if (resultCode == 96) {
            // 裁剪出错
            LogWriter.logDefault("photo cut error");
        }
    }

    /**
     * Does nothing when either URI is null; a missing external storage only shows a message and
     * the crop still starts. The crop ratio and maximum size follow the watch pixels, or 1:1 and
     * 100 dp when watchInfo is null, and the output is JPEG at quality 10 with free-style resizing
     * enabled.
     */
    private void cropImage(Uri uri, Uri outputUri) {

        if (uri != null && outputUri != null) {
            if (!"mounted".equals(Environment.getExternalStorageState())) {
                showMessage(getString(ResourceIds.no_external_storage));
            }


            UCrop.Options diyOptions = new UCrop.Options();
            diyOptions.setHideBottomControls(false);
            diyOptions.setFreeStyleCropEnabled(true);
            diyOptions.setCompressionQuality(10);
            diyOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);

            UCrop uCrop = UCrop.of(uri, outputUri);
            uCrop = uCrop.withAspectRatio(watchInfo != null ? watchInfo.getWidth() : 1, watchInfo != null ? watchInfo.getHeight() : 1);

            uCrop = uCrop.withMaxResultSize(watchInfo != null ? watchInfo.getWidth() : ((int) UiUtils.dpToPx(100)), watchInfo != null ? watchInfo.getHeight() : ((int) UiUtils.dpToPx(100)));
            uCrop.withOptions(diyOptions).start(this);

        }

    }

    /**
     * 刷新位置列表
     */
    private void refreshGroupAdapter() {
        if (watchFaceList == null) return;

        // 按分组筛选
        if (groupNo != null) {

            groupList.clear();
            for (WatchFaceCustomBean customDial : watchFaceList) {
                if (groupNo.equals(customDial.getGroupNo())) {
                    groupList.add(customDial);
                }
            }
        }

        if (this.location != null) {
            groupAdapter.setCheckPosition(groupAdapter.findPositionByLocation(this.location));
        }

        groupAdapter.notifyDataSetChanged();
    }

    /**
     * A null location becomes "bottom" and stays in the field, so a later install uses it. With
     * location "top", a catalogue of [clock (time, top), clock (time, bottom), date] gives [clock
     * top, date]. The checked style is looked up by groupNo.
     */
    private void refreshStyleAdapter() {
        if (watchFaceList == null) return;

        if (this.location == null) {
            this.location = "bottom";
        }


        locationList.clear();
        for (WatchFaceCustomBean customDial : watchFaceList) {
            if (!"time".equals(customDial.getType())) {
                locationList.add(customDial);
            } else {
                if (this.location.equals(customDial.getLocation())) {
                    locationList.add(customDial);
                }

            }
        }

        if (groupNo != null) {
            styleAdapter.setCheckPosition(styleAdapter.findPositionByGroupNo(groupNo));
        }

        styleAdapter.notifyDataSetChanged();
    }

    @NonNull
    private File getAlbumDir() {
        File externalDir = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())));

        File file = new File(externalDir, "dailAlbum");
        FileUtils2.ensureDirectory(file);

        return file;
    }

    /**
     * 更新Tab显示状态
     */
    private void updateTabs() {
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setSelected(tabIndex == i);
            tabRecyclerViews[i].setVisibility(tabIndex == i ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (BleConnector.getInstance().isDfuMode()) {
            new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                    .setTitle(getString(ResourceIds.string_tip))
                    .setMessage(getString(ResourceIds.string_dial_push_prevent_tip))
                    .setPositiveButton(getString(ResourceIds.string_good), null)
                    .create().show();
            return;

        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.layout_tab_bg) {
            // 背景图Tab
            tabIndex = 0;
            updateTabs();
        } else if (id == ViewIds.layout_tab_style) {
            if (TextUtils.isEmpty(backgroundPath)) {
                showMessage(getString(ResourceIds.string_dial_tip_choose_background));
                return;
            }
            // 表盘样式Tab
            tabIndex = 1;
            updateTabs();
        } else if (id == ViewIds.layout_tab_location) {

            if (TextUtils.isEmpty(backgroundPath)) {
                showMessage(getString(ResourceIds.string_dial_tip_choose_background));
                return;
            }
            if (styleAdapter.getCheckPosition() == -1) {
                showMessage(getString(ResourceIds.string_dial_tip_choose_style));
                return;
            }
            // 表盘显示位置Tab
            tabIndex = 2;
            updateTabs();
        } else if (id == ViewIds.tv_install) {
            layoutShow.buildDrawingCache();
            drawingCache = layoutShow.getDrawingCache();


            if (selectedWatchFace != null) {
                if (!ConnectivityUtils.isNetworkConnected(context)) {
                    showMessage(getString(ResourceIds.string_connect_net));
                    return;
                }
                if (!BleConnector.getInstance().getAdapter().isEnabled()) {
                    showMessage(getString(ResourceIds.please_open_bluetooth));
                    return;
                }
                int connectState = WatchBleManager.getInstance().getConnectState();
                if (connectState != 2) {
                    showMessage(getString(ResourceIds.please_connect_device_first));
                    return;

                }


                // Marked as installing before the worker starts, so the album, style and position
                // listeners refuse changes from now on.
                installingLiveData.postValue(true);
                tvInstall.setClickable(false);
                tvInstall.setSelected(true);


                tvInstall.setText(getString(ResourceIds.string_uploading));
// 开始上传预览图
                List<Pair<Integer, String>> selected = albumAdapter.getDatas();
                // With an empty album no work is started.
                if (selected.size() > 0) {
                    // Runs off the main thread because Glide's submit().get() blocks until each
                    // pointer bitmap loads; a failed load is caught and leaves that bitmap null.
                    UiUtils.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            int bgWidth = selectedWatchFace.getBgWidth();
                            int bgHeight = selectedWatchFace.getBgHeight();
                            int thumbWidth = selectedWatchFace.getThumbWidth();
                            int thumbHeight = selectedWatchFace.getThumbHeight();

                            // 创建预览图
                            String bgPath = selected.get(0).getSecond();

                            Bitmap frontImage1 = null;
                            Bitmap frontImage2 = null;
                            try {
                                frontImage1 = Glide.with(DialMarketCustomAlbumActivity.this).asBitmap().load(selectedWatchFace.getFrontImage1()).submit().get();
                                frontImage2 = Glide.with(DialMarketCustomAlbumActivity.this).asBitmap().load(selectedWatchFace.getFrontImage2()).submit().get();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }


                            // The thumbnail is the background with front image 1 and then front
                            // image 2 laid over it at thumbnail size, written as thumb.jpg.
                            Bitmap thumbnail = BitmapUtils.overlay(BitmapUtils.overlay(BitmapFactory.decodeFile(bgPath), frontImage1, thumbWidth, thumbHeight), frontImage2, thumbWidth, thumbHeight);

                            String txPath = DeviceUtils.getOutputDir(DialMarketCustomAlbumActivity.this) + File.separator + "thumb.jpg";
                            BitmapUtils.saveJpeg(thumbnail, txPath);


                            // 生成拼接图
                            List<String> imgPaths = new ArrayList<>();
                            for (int i = 0; i < selected.size(); i++) {
                                // Each album background is combined with front image 2 at
                                // background size; only images that save successfully are sent, in
                                // album order.
                                Bitmap composite = BitmapUtils.overlay(BitmapFactory.decodeFile(selected.get(i).getSecond()), frontImage2, bgWidth, bgHeight);


                                String compoundPath = DeviceUtils.getOutputDir(DialMarketCustomAlbumActivity.this) + File.separator + "compound" + i + ".jpg";
                                if (BitmapUtils.saveJpeg(composite, compoundPath)) {
                                    imgPaths.add(compoundPath);
                                }
                            }

                            // Sends the thumbnail path, the composite paths and the chosen style's
                            // id to the presenter.
                            presenter.uploadFiles(
                                    // 表盘预览图
                                    txPath,
                                    // 表盘所有背景的合成图
                                    imgPaths,

                                    selectedWatchFace.getId(),
                                    1
                            );

                        }
                    });


                }


            }
        } else if (id == ViewIds.back) {
            onBackPressed();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * 检查是否正在安装中
     *
     * @return true表示正在安装中
     */
    private boolean isInstalling() {
        if (installingLiveData.getValue()) {
            showMessage(getString(ResourceIds.string_dial_tip_installing));
            return true;
        }

        return false;
    }

    /**
     * 重置安装状态
     */
    private void resetInstallState() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        installingLiveData.postValue(false);
        tvInstall.setSelected(false);
        tvInstall.setClickable(true);
        tvInstall.setEnabled(true);

        pbInstall.setProgress(100);
        tvInstall.setText(getString(ResourceIds.string_app_install));
        showMessage(getString(ResourceIds.string_dial_push_success));
    }

    @Override
    public void onMessageEvent(EventMessage eventMessage) {
        super.onMessageEvent(eventMessage);

        if ("connected".equals(eventMessage.getName())) {
            cancelLoading(refreshRunnable);
            if (installingLiveData.getValue()) {
                resetInstallState();
            }
        }
    }

}
