/*
 * Builds a personal dial in steps, each started by the previous callback. A gallery photo is
 * cropped with uCrop to the dial's background size. The crop is uploaded with onXkyUploaded, then
 * onUploadSuccess asks for the finished dial file, and showDownloadSuccess pushes it to the watch.
 * The push uses one of three transfer paths, chosen by watch mode. Dial DFU mode on BleConnector
 * is switched on before a push and off in onFinish or onError2, which end every push.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.atk.ota.AtkOtaTransfer;
import app.atk.ota.BleConnector;
import app.atk.ota.DialUpgrader;
import app.atk.ota.DialUpgrader2;
import app.atk.ota.SingletonNavigator;
import app.contract.DialUploadView;
import app.contract.UploadView2;
import app.device.WatchBleManager;
import app.presenter.DialDownloadPresenter2;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.FileUtils2;
import app.util.GlideImageLoader;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dial.DialXkyData;
import com.cylalia.lib_core.bean.dial.DialXkyUploadResp;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Makes an editable clock dial the user's own: a photo from the gallery is cropped to the dial's
 * background size and uploaded with the dial's id; the server then hands out the dial file built
 * from it, which is downloaded and pushed to the watch the way the watch's mode takes dials.
 */
public class DialXkyCustomActivity extends BaseBluetoothDataActivity<UploadView2> implements DialUploadView,
        DialUpgrader.UpgradeListener, DialUpgrader2.UpgradeListener {

    /**
     * Request code for the gallery chooser. The crop result comes back under UCrop.REQUEST_CROP
     * instead.
     */
    private static final int PICK_PHOTO = 103;

    /**
     * Read from the "dialData" extra. Its id, name, upgrade file and background size drive every
     * step.
     */
    private DialXkyData dialData;
    private ImageView previewImage;
    /**
     * Stays null until a crop returns, and the upload button refuses to start while it is null.
     */
    private File background;

    public static void start(Context context, DialXkyData data) {
        SingletonNavigator.getInstance().openDialXkyCustom(context, data);
    }

    @Override
    protected UploadView2 createPresenter2() {
        return new DialDownloadPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dial_xky_custom;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Cast with no null check, so the screen needs this extra to be present.
        dialData = (DialXkyData) intent.getSerializableExtra("dialData");
    }

    @Override
    protected void setupViews() {
        previewImage = findViewById(ViewIds.dial_icon_photo);
        findViewById(ViewIds.image_photo).setOnClickListener(this);
        findViewById(ViewIds.btn_upgrade).setOnClickListener(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_custom_wf));
        // Until a photo is cropped, the preview shows the dial's own display image.
        GlideImageLoader.getInstance(context).loadImage(dialData.getAppDisplayImage(), previewImage);
    }

    @Override
    public void onClickView(View v) {
        if (v.getId() == ViewIds.image_photo) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(pick, getString(ResourceIds.customize_dial_select)), PICK_PHOTO);
        } else if (v.getId() == ViewIds.btn_upgrade) {
            // The checks run in order: no photo first, then the connection state. Any state other
            // than 2 shows the connect-first message.
            if (background == null) {
                showMessage(getString(ResourceIds.customize_dial_select));
            } else if (WatchBleManager.getInstance().getConnectState() != 2) {
                showMessage(getString(ResourceIds.please_connect_device_first));
            } else {
                showLoading();
                // Starts the chain. The loading view stays up until onFinish or an error handler
                // hides it.
                presenter.onXkyUploaded(background, (long) dialData.getId());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or one with no data, is ignored, so the current background
        // stays as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_PHOTO && data.getData() != null) {
            File dir = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, "dial"));
            FileUtils2.ensureDirectory(dir);
            // The timestamp in the name gives each crop its own file, so an earlier crop is never
            // overwritten.
            Uri dest = Uri.fromFile(new File(dir, "xkyDial" + System.currentTimeMillis() + ".png"));
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
            // The crop has the dial background's own size, so the server need not scale it.
            UCrop.of(data.getData(), dest)
                    .withAspectRatio(dialData.getBackgroundWidth(), dialData.getBackgroundHeight())
                    .withMaxResultSize(dialData.getBackgroundWidth(), dialData.getBackgroundHeight())
                    .withOptions(options)
                    .start(this);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // Replaces any earlier background. A new upload always sends the latest crop.
            background = new File(UCrop.getOutput(data).getPath());
            GlideImageLoader.getInstance(context).loadImage(background, previewImage);
        }
    }

    @Override
    public void onUploadStart() {
        showLoading();
    }

    @Override
    public void onUploadComplete() {
        hideLoading();
    }

    @Override
    public void onUploadCancel() {
        hideLoading();
    }

    @Override
    public void showUploadError(String error) {
        hideLoading();
        showMessage(error);
    }

    /**
     * The background is on the server: ask it for the dial file built on it.
     */
    @Override
    public void onUploadSuccess(DialXkyUploadResp response) {
        // The server response itself is not read. The next request uses only the dial's name,
        // upgrade file and id.
        presenter.onDialUploaded(dialData.getName(), dialData.getUpgradeFile(), (long) dialData.getId());
    }

    @Override
    public void showUploadUrl(String url) {
        // Passes the returned URL back to the presenter, which goes on to the download.
        presenter.onUploadResult(url);
    }

    @Override
    public void showDownloadSuccess(String path) {
        // The push is posted to the UI thread because it updates the loading view and starts the
        // transfer from there.
        runOnUiThread(() -> push(path));
    }

    @Override
    public void showDownloadFailed() {
        runOnUiThread(this::onError2);
    }

    @Override
    public void showDownloadError() {
        onError2();
    }

    @Override
    public void showXkyError() {
        onError2();
    }

    @Override
    public void showUploadFailure() {
        onError2();
    }

    private void push(String path) {
        // Mode 7 uses DialUpgrader2, mode 6 uses DialUpgrader, and modes 9 and 10 use
        // AtkOtaTransfer. Any other mode fails at once through onError2, which also clears the DFU
        // flag set just below.
        int mode = WatchBleManager.getInstance().getWatchMode();
        // Set before the branch, so every path, including the failing one, must reach onFinish or
        // onError2 to clear it.
        BleConnector.getInstance().setDialDfuMode(true);
        if (mode == 7) {
            DialUpgrader2.getInstance().setOnRtkDialUpgradeListener(this);
            DialUpgrader2.getInstance().loadDialPackage(path);
        } else if (mode == 6) {
            DialUpgrader.getInstance().setOnTjdDialUpgradeListener(this);
            DialUpgrader.getInstance().startUpgrade(this, path, false, 0, 0);
        } else if (mode == 9 || mode == 10) {
            // The transfer callbacks are posted to the UI thread before they touch the loading
            // view or finish the screen.
            AtkOtaTransfer.getInstance().startFileTransfer(path, AtkOtaTransfer.MODE_SINGLE, new AtkOtaTransfer.Callback() {
                @Override
                public void onError(int code) {
                    runOnUiThread(DialXkyCustomActivity.this::onError2);
                }

                @Override
                public void onProgress(int percent, int index, int size) {
                    runOnUiThread(() -> DialXkyCustomActivity.this.onProgress(percent));
                }

                @Override
                public void onSuccess() {
                    runOnUiThread(DialXkyCustomActivity.this::onFinish);
                }
            });
        } else {
            onError2();
        }
    }

    @Override
    public void onProgress(int progress) {
        // For example, progress 40 shows the installing text followed by "40%".
        setLoadingMessage(getString(ResourceIds.string_installing) + " " + progress + "%");
    }

    @Override
    public void onProgress2(int progress) {
        // DialUpgrader2's progress callback shares the same display as the others.
        onProgress(progress);
    }

    @Override
    public void onFinish() {
        // The DFU flag is cleared before the screen closes, so it is not left set for later
        // connections.
        BleConnector.getInstance().setDialDfuMode(false);
        hideLoading();
        showMessage(getString(ResourceIds.string_dial_push_success));
        finish();
    }

    @Override
    public void onUpgradeFinished() {
        // DialUpgrader2's finish callback leads to the same ending as the other paths.
        onFinish();
    }

    @Override
    public void onError2() {
        BleConnector.getInstance().setDialDfuMode(false);
        hideLoading();
        showMessage(getString(ResourceIds.string_dial_push_fail));
    }

    @Override
    public void onUpgradeFailed() {
        // DialUpgrader2's failure callback leads to the same error handling as the other paths.
        onError2();
    }
}
