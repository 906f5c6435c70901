/*
 * Collects a feedback report made of free text, an optional contact string and cropped images,
 * uploads the images one at a time, then sends the report with app and device details. Adding an
 * image runs a permission check, the system content picker (request 103), an optional JPEG
 * conversion and a uCrop pass (request 69), whose output path joins imagePaths. Pressing Next
 * walks imagePaths with uploadIndex, one presenter.showAttachment call per image. Each callback
 * either records a URL or skips it, then starts the next upload or calls submitFeedback once the
 * last index is reached. Later presenter callbacks hide the loading view and report failure, or
 * report success and finish.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.atk.ota.PermissionJumper;
import app.atk.ota.AppSession;
import app.contract.FeedbackListView;
import app.contract.FeedbackView;
import app.presenter.FeedbackPresenter2;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;
import app.resources2.ViewIds;
import util.AppConfig2;
import app.util.BitmapUtils;
import app.util.DeviceIdUtils;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.PrefsUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.cylalia.lib_core.adapter.FeedBackImgAdapter;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.DeviceAdapterData;
import com.cylalia.lib_core.bean.help.FeedBackItem;
import com.cylalia.lib_core.bean.help.FeedbackInfo;
import com.cylalia.lib_core.http.bean.FeedBack;
import com.cylalia.lib_core.http.bean.FeedbackExtra;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddFeedbackActivity extends BaseBluetoothDataActivity<FeedbackView> implements FeedbackListView {

    private EditText titleEdit;
    private TextView timeText;
    private RecyclerView imgRecycler;
    private TextView imgCountText;
    private EditText contactEdit;
    private FeedBackImgAdapter imgAdapter;
    /**
     * Local paths of cropped images, in the order they were added; it is handed to the adapter in
     * initData2 and afterwards only mutated in place, each change followed by a notify call.
     */
    private List<String> imagePaths;
    private Button nextButton;

    /**
     * Session id from the "data" extra; it stays 0 when the screen is opened through start(), and
     * submitFeedback then leaves the report's session id unset.
     */
    private int sessionId;
    /**
     * Output URI for the crop; onActivityResult points it at a fresh timestamped file before
     * cropping and reads its path back when the crop result (request 69) arrives.
     */
    private Uri photoUri;
    /**
     * Position in imagePaths of the image being uploaded; each Next tap resets it to 0.
     */
    private int uploadIndex = 0;
    /**
     * URLs returned for uploaded images, in upload order; a skipped image adds nothing, so this
     * can be shorter than imagePaths.
     */
    private List<String> uploadedUrls;


    public static void start(Context context) {
        Intent intent = new Intent(context, AddFeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the session id under the "data" key that readIntentExtras reads back.
     */
    public static void startForSession(Context context, int sessionId) {
        Intent intent = new Intent();
        intent.setClass(context, AddFeedbackActivity.class);
        intent.putExtra("data", sessionId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_add_feed_back;
    }

    @Override
    protected FeedbackView createPresenter2() {
        return new FeedbackPresenter2(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.string_amz_feedback));
        readIntentExtras();
        // The counter starts at 0 of 4 and is rewritten from imagePaths.size() each time a crop
        // result is added.
        imgCountText.setText(getString(ResourceIds.app_feed_back_img, "0/4"));
        imagePaths = new ArrayList<>();
        uploadedUrls = new ArrayList<>();
        // Three columns, with vertical scrolling turned off on the grid itself.
        imgRecycler.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imgAdapter = new FeedBackImgAdapter(context, imagePaths);
        imgRecycler.setAdapter(imgAdapter);
        imgAdapter.setListener(new FeedBackImgAdapter.ImageActionListener() {
            @Override
            public void onImageClick(int position) {
                // Positions at or beyond the list size are ignored, so a click that maps to no
                // stored path does nothing.
                if (imagePaths == null || position >= imagePaths.size()) return;
                String imgPath = imagePaths.get(position);
                PhotoPreviewActivity.start(context, imgPath, true);
            }

            @Override
            public void onImageDelete(int position) {
                if (imagePaths == null || position >= imagePaths.size()) return;
                // Removing shifts later paths down by one; notifyDataSetChanged rebinds every cell
                // so the shown positions match the list again.
                imagePaths.remove(position);
                imgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAdd() {
                // On API 33 and up the check is for READ_MEDIA_IMAGES; older versions check
                // WRITE_EXTERNAL_STORAGE instead. If the permission is missing, an explanation
                // dialog is shown first and its positive button starts the request; if it is
                // granted, the picker opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    boolean hasMediaPermission = ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
                    if (!hasMediaPermission) {
                        new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                                .setTitle(getString(ResourceIds.string_permission_camera))
                                .setMessage(getString(ResourceIds.string_permission_camera_des))
                                .setPositiveButton(ResourceIds.sure, (dialogInterface, i) -> requestMediaPermission(dialogInterface, i))
                                .create().show();
                    } else {
                        // Permission already granted
                        createPhotoUri();
                        openImagePicker();
                    }
                } else {
                    boolean hasStoragePermission = ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    if (!hasStoragePermission) {
                        new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert)
                                .setTitle(getString(ResourceIds.string_permission_write_store))
                                .setMessage(getString(ResourceIds.string_permission_write_store_des))
                                .setPositiveButton(ResourceIds.sure, (dialogInterface, i) -> requestStoragePermission(dialogInterface, i))
                                .create().show();
                    } else {
                        // Permission already granted
                        createPhotoUri();
                        openImagePicker();
                    }
                }
            }

            // Runs from the dialog's positive button; the picker opens only from onSuccess, once
            // the grant comes back.
            private void requestMediaPermission(DialogInterface dialogInterface, int i) {
                PermissionJumper.getInstance().requestPermissionsWithRationale(AddFeedbackActivity.this,
                        new PermissionJumper.PermissionCallback() {
                            @Override
                            public void onSuccess() {
                                createPhotoUri();
                                openImagePicker();
                            }
                        }, Manifest.permission.READ_MEDIA_IMAGES);
            }

            // Same flow as requestMediaPermission, for the storage permission checked below API
            // 33.
            private void requestStoragePermission(DialogInterface dialogInterface, int i) {
                PermissionJumper.getInstance().requestPermissionsWithRationale(AddFeedbackActivity.this,
                        new PermissionJumper.PermissionCallback() {
                            @Override
                            public void onSuccess() {
                                createPhotoUri();
                                openImagePicker();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra yields the default 0, which submitFeedback treats as no session.
        if (intent != null)
            sessionId = intent.getIntExtra("data",0);
    }

    /**
     * Points photoUri at a new timestamped PNG in the "corp" pictures directory from FileUtils2;
     * the picker result handler replaces this URI before cropping.
     */
    private void createPhotoUri() {
        File file = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, "corp"), System.currentTimeMillis() + ".png");
        photoUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(intent, 103);
    }

    @Override
    protected void setupViews() {
        titleEdit = findViewById(ViewIds.tv_title);
        imgRecycler = findViewById(ViewIds.rcy_img);
        timeText = findViewById(ViewIds.tv_time);
        imgCountText = findViewById(ViewIds.tv_img);
        contactEdit = findViewById(ViewIds.tv_title2);
        nextButton = findViewById(ViewIds.btn_next);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // More than 10 characters enables Next: with 10 typed characters it stays
                // disabled, and the 11th enables it. The counter shows the current length against
                // a fixed 200.
                if (charSequence != null) {
                    int count = charSequence.length();
                    if (count > 10)
                        nextButton.setEnabled(true);
                    else
                        nextButton.setEnabled(false);
                    timeText.setText(count + "/" + 200);
                } else {
                    timeText.setText("0/200");
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The activity itself is the listener; onClick dispatches on the view id.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onListEmpty() {
        // Moves past the current image without recording a URL. With 3 images and uploadIndex at
        // 2, 2 >= 3 - 1 holds, so the report goes out with the URLs gathered so far; otherwise the
        // next path is uploaded.
        if (uploadIndex >= imagePaths.size() - 1) {
            submitFeedback();
            return;
        }
        uploadIndex++;
        String path = imagePaths.get(uploadIndex);
        File file = new File(path);
        presenter.showAttachment(file);
    }

    /**
     * Builds the report from the current field text and uploadedUrls; with no images, the array is
     * empty.
     */
    private void submitFeedback() {
        FeedBack feedBack = new FeedBack();
        String title = titleEdit.getText().toString();
        String contact = contactEdit.getText().toString();
        feedBack.setApp(AppConfig2.platformType);
        feedBack.setAppSystem(1);
        feedBack.setContent(title);
        // 0 is the no-session value from readIntentExtras, so the field keeps the FeedBack default
        // in that case.
        if (sessionId != 0)
            feedBack.setSessionId(sessionId);
        // toArray fills the pre-sized array, whose length equals the number of recorded uploads.
        String[] imgs = new String[uploadedUrls.size()];
        feedBack.setImgs(uploadedUrls.toArray(imgs));
        feedBack.setContact(contact);

        FeedbackExtra feedbackExtra = new FeedbackExtra();
        feedbackExtra.setAppPlatform("android");
        feedbackExtra.setAppResource(getString(ResourceIds.app_resource));
        feedbackExtra.setAppVersion(AppConfig2.VERSION_NAME);
        // Device plan, name and number are added only when the session holds a device adapter;
        // otherwise those fields stay unset.
        DeviceAdapterData adapterData = AppSession.getInstance().getDeviceAdapter();
        if (adapterData != null) {
            feedbackExtra.setDevicePlan(adapterData.getDevicePlan());
            feedbackExtra.setDeviceName(adapterData.getName());
            feedbackExtra.setDeviceNumber(adapterData.getNumber());
        }
        // Firmware version from the "FIRMWARE_INFO" preferences file, or an empty string when none
        // is stored.
        String firmwareVersion = (String) PrefsUtil.getPrefInFile(context, "FIRMWARE_INFO", "FIRMWARE_VERSION", "");
        feedbackExtra.setDeviceFirmwareVersion(firmwareVersion);
        feedbackExtra.setSystemLanguage(MathUtils.getLanguage(context));
        feedbackExtra.setSystemPhoneModel(DeviceIdUtils.getBrand());

        // The extra details travel as one JSON string inside the report rather than as separate
        // fields.
        String json = new Gson().toJson(feedbackExtra);
        feedBack.setExtraInfo(json);
        // The loading view stays up until onListRefresh or onListClosed hides it.
        showLoading();
        presenter.showFeedback(feedBack);
    }

    /**
     * Records the URL for the image at uploadIndex, then either submits or uploads the next path.
     * With 2 images: upload 0 returns, 0 >= 1 fails and the index becomes 1; upload 1 returns, 1
     * >= 1 holds, and submitFeedback sends both URLs.
     */
    @Override
    public void showFeedbackTitle(String url) {
        uploadedUrls.add(url);
        if (uploadIndex >= imagePaths.size() - 1) {
            submitFeedback();
            return;
        }
        uploadIndex++;
        String path = imagePaths.get(uploadIndex);
        File file = new File(path);
        presenter.showAttachment(file);
    }

    @Override
    public void onListRefresh() {
        // Hides the loading view and reports failure without finishing, so the form keeps its
        // content and Next can be pressed again, which restarts the uploads from index 0.
        hideLoading();
        showMessage(getString(ResourceIds.app_add_fail));
    }

    @Override
    public void onListClosed() {
        // Success shows its message and then closes the screen.
        hideLoading();
        showMessage(getString(ResourceIds.app_add_success));
        finish();
    }

    @Override
    public void onListRetry() {

    }

    @Override
    public void onListLoaded() {

    }

    @Override
    public void showFeedbackInfos(List<FeedbackInfo> feedbackInfos) {

    }

    @Override
    public void showFeedbackItems(List<FeedBackItem> feedbackItems) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 103 is the picker. Its content URI is swapped for a JPEG file URI when
        // convertToJpegFile returns a file, otherwise the original URI goes to the cropper; either
        // way the output is a new timestamped PNG.
        if (requestCode == 103 && resultCode == RESULT_OK) {
            if (data == null || (data.getData()) == null)
                return;
            Uri localPhotoUri = data.getData(); // content://
            File jpegFile = BitmapUtils.convertToJpegFile(context, localPhotoUri);
            if (jpegFile != null) {
                localPhotoUri = Uri.fromFile(jpegFile);
            }
            File outputFile = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, "corp"), System.currentTimeMillis() + ".png");
            photoUri = Uri.fromFile(outputFile);
            cropImage(localPhotoUri, photoUri);
        }
        else if (resultCode == RESULT_OK && requestCode == 69) {
            // 69 is uCrop's request code. The cropped file is read from photoUri, the output URI
            // set just before cropImage, rather than from the returned intent; a third image, for
            // example, shows 3/4.
            imagePaths.add(photoUri.getPath());
            imgCountText.setText(getString(ResourceIds.app_feed_back_img, "" + imagePaths.size() + "/4"));
            imgAdapter.notifyDataSetChanged();
        }
        // 由 startActivityForResult() 方法启动的 Activity 的错误返回码
        else if (resultCode == 96) {
            // 96 is uCrop's error result code; this branch checks only the result code, and it
            // only logs.
            LogWriter.logDefault("photo cut error");
        }
    }

    private void cropImage(Uri localPhotoUri, Uri photoUri) {
        if (localPhotoUri == null || photoUri == null)
            return;
        boolean sdExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // Missing external storage only shows a message; the crop still starts.
        if (!sdExist) {
            showMessage(getString(ResourceIds.no_external_storage));
        }
        // The crop is locked to a 2:3 ratio, capped at 400 by 600 pixels and written as PNG; uCrop
        // returns to onActivityResult under request 69.
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);//设置剪裁边框是不是可以拖动 true=可以拖动 false=只能放大缩小
        options.setShowCropGrid(true);//是否显示 gird lines的矩形框
        options.setCompressionQuality(10);//图片压缩质量
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);//图片输出格式
        UCrop.of(localPhotoUri, photoUri)
                .withAspectRatio(2f, 3f)
                .withMaxResultSize(400, 600)
                .withOptions(options)
                .start(AddFeedbackActivity.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.btn_next) {
            // With no images, the report is sent at once.
            if (imagePaths == null || imagePaths.size() <= 0) {
                submitFeedback();
                return;
            }
            // Each tap restarts from the first image with a fresh URL list, so URLs from an
            // earlier attempt are not sent twice.
            uploadIndex = 0;
            uploadedUrls = new ArrayList<>();
            String path = imagePaths.get(uploadIndex);
            File file = new File(path);
            presenter.showAttachment(file);
        }
    }
}
