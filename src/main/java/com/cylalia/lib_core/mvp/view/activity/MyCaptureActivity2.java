/*
 * Runs a camera QR scanner and returns the decoded text to the calling screen, from either the
 * live preview or a picture picked from the gallery. A CaptureManager owns the preview, the
 * viewfinder and the torch button. This activity forwards its lifecycle and touch events to it and
 * receives scans through onCaptureResult. Both paths end in finishWithResult, which sets the
 * result and closes the screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.zxing.ViewfinderView;
import com.cylalia.lib_core.base.BaseActivity;

import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;

import scan.CaptureManager;
import scan.CaptureCallback;

import app.base.Presenter;

import qrcode.ImageQrDecoder;

public class MyCaptureActivity2 extends BaseActivity implements CaptureCallback {

    private final String TAG = MyCaptureActivity2.class.getSimpleName();

    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private ImageButton backButton14;
    private TextView albumButton;
    private RadioButton lightButton;
    private RelativeLayout lightLayout;
    /**
     * Kept across picks, so if a later lookup yields no path, the previously picked picture is
     * decoded again.
     */
    private String photoPath;//扫描图片的路径
    private CaptureManager captureManager;

    @Override
    protected Presenter createPresenter2() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_my_capture;
    }

    @Override
    protected void setupViews() {
        surfaceView = findViewById(ViewIds.surfaceView);
        viewfinderView = findViewById(ViewIds.viewfinderView);
        backButton14 = findViewById(ViewIds.ib_back);
        albumButton = findViewById(ViewIds.tv_album);
        lightLayout = findViewById(ViewIds.rl_light);
        lightButton = findViewById(ViewIds.iv_light);
        backButton14.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        captureManager = new CaptureManager(this, surfaceView, viewfinderView, lightButton);
        captureManager.setOnCaptureCallback(this);
        // onCreate runs before the options are set. The chain asks for vibration, full-screen
        // scanning, no vertical codes, a single scan rather than continuous scanning, and
        // luminance-inverted codes.
        captureManager.onCreate();
        captureManager.vibrate(true).fullScreenScan(true).supportVerticalCode(false).continuousScan(false).supportLuminanceInvert(true);
    }

    @Override
    public boolean onCaptureResult(String result) {
        this.finishWithResult(result);
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    public void finishWithResult(String result) {

        // Always reports RESULT_OK: RESULT_TYPE 1 carries the text, and 0 with an empty string
        // covers a null or empty result, so the caller must check the type.
        if (result != null && !result.isEmpty()) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("RESULT_TYPE", 1);
            bundle.putString("RESULT_STRING", result);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
            this.finish();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("RESULT_TYPE", 0);
            bundle.putString("RESULT_STRING", "");
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
            this.finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWriter.logTagged(TAG, "request code = " + requestCode + "result Code = " + resultCode);
        if (resultCode == RESULT_OK) {
            // Request code 100 is the gallery pick started from onClick. The picture's file path
            // is read from the DATA column of the returned URI.
            if (requestCode == 100) {
                LogWriter.logTagged(TAG, "scan ok");
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    LogWriter.logTagged(TAG, "selectedImage not null");
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
                        String path = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                        if (path != null) {
                            photoPath = new String(path);
                        }
                        LogWriter.logTagged(TAG, "photo_path = " + photoPath);
                        cursor.close();
                    }
                }
                // With no path known, nothing is returned and the activity stays open.
                if (photoPath != null) {
                    String resultStr = ImageQrDecoder.decodeFile(photoPath);
                    finishWithResult(resultStr);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        LogWriter.logTagged(TAG, "id = " + v.getId());
        // The light layout is registered as a listener, but only the back and album ids are acted
        // on here; any other id gets only super.onClick.
        int id = v.getId();
        if (id == ViewIds.ib_back) {
            finish();
        } else if (id == ViewIds.tv_album) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the manager first, then to the normal activity handling.
        captureManager.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Manager teardown runs after the base class; pause and resume also forward to the manager
        // after their super calls.
        captureManager.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }
}
