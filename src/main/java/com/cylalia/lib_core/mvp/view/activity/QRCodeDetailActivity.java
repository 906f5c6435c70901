/*
 * Lets the user pick a QR code by camera scan or gallery image, give it a name, save it through
 * the presenter, and then push the resulting code list to a device through the shared
 * QrSyncManager singleton. setupViews reads the requested type from the intent and wires the click
 * handlers. initData2 loads the QR code setting from AppSession and asks the presenter for the
 * current code. Presenter callbacks such as showQrCode and showQrCodeLoading fill or clear the
 * qrCodeText and remark fields, and those two fields decide whether the save button is enabled.
 * When showQrCodeList receives a list, it starts a sync guarded by a 20-second timeout, and
 * onComplete3, onFailure or onSyncTimeout then reset the sync manager and re-enable the controls.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.atk.ota.AppSession;
import app.atk.ota.PermissionJumper;
import app.atk.ota.QrSyncManager;
import app.atk.ota.SingletonNavigator;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.bean.dao.QRCodeData;
import com.cylalia.lib_core.bean.ext.QRCodeSetting;
import com.cylalia.lib_core.widgets.LayoutDialog;
import com.cylalia.lib_core.widgets.TipDialogBuilder;
import com.cylalia.lib_core.widgets.TwoChoiceDialog;

import app.contract.PairView;
import app.contract.QrCodeView;

import app.presenter.QrCodePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.BarcodeDecoder;
import app.util.GlideImageLoader;
import app.util.LogWriter;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.cylalia.lib_core.R;

import qrcode.ImageQrDecoder;

/**
 * Serves as the presenter's QrCodeView, as the listener for the scan-or-gallery chooser, and as
 * the sync listener registered in setupViews, so all three kinds of callback land here and share
 * the same fields.
 */
public class QRCodeDetailActivity extends BaseBluetoothDataActivity<PairView> implements QrCodeView, TwoChoiceDialog.TwoChoiceListener, QrSyncManager.SyncListener {
    private static final String TAG = "QRCodeDetailActivity";

    /**
     * Read from AppSession in initData2. Its list of supported types maps qrType to an index, and
     * its width, height and max packet size feed the save and sync steps. A null setting or an
     * empty list blocks saving.
     */
    private QRCodeSetting qrCodeSetting;
    private ImageView qrCodeImage;
    private TextView remarkView;
    private ConstraintLayout nameLayout;
    private Button saveButton;

    private TwoChoiceDialog optionsDialog;
    /**
     * Comes from the "type" intent extra, defaulting to 3. Type 4 hides the name row and lets
     * saving go ahead without a name.
     */
    private int qrType;
    /**
     * Holds the name confirmed in the name dialog or supplied by the presenter. For any type other
     * than 4, saveQrCode requires it to equal the text currently shown in remarkView.
     */
    private String remark;
    /**
     * Holds the decoded text of the current code, set by the presenter, a gallery decode or a
     * camera result. While it is null or empty, save stays disabled and the clear action does
     * nothing.
     */
    private String qrCodeText;
    /**
     * Posts timeoutRunnable 20 seconds after a sync starts. onFailure and onComplete3 remove it,
     * so only a sync that never reports back reaches onSyncTimeout.
     */
    private Handler handler = new Handler();
    /**
     * Kept in a field so that removeCallbacks receives the same instance that postDelayed queued.
     * A fresh lambda would never match and would fail to cancel the timeout.
     */
    private Runnable timeoutRunnable = () -> {
        // 超时处理逻辑
        onSyncTimeout();
    };


    //高版本
    private void setupStrictMode() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Restores the save button with the same rule used elsewhere. For example, with qrType 3, text
     * "abc" and an empty remark, the button stays disabled, while qrType 4 with the same text
     * enables it.
     */
    private void onSyncTimeout() {
        QrSyncManager.getInstance().setSynced(false); // 假设超时后认为同步失败
        QrSyncManager.getInstance().reset(); // 重置状态
        if (qrType == 4) {
            saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText));
        } else {
            saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText) && !TextUtils.isEmpty(remark));
        }
        nameLayout.setEnabled(true);
        // 显示同步超时提示
        showMessage(getString(ResourceIds.string_timeout));
    }


    /**
     * A null bitmap, a failed decode and an IOException all show the same parse error and leave
     * qrCodeText unchanged. Only a successful decode replaces the current code.
     */
    private void parseImageUri(Uri uri) {
        ContentResolver resolver = getContentResolver();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
            if (bitmap != null) {
                String parse = BarcodeDecoder.decode(bitmap);
                if (parse == null) {
                    showMessage(getString(ResourceIds.string_qr_code_parse_error));
                    LogWriter.logTagged(TAG, "parse error");
                } else {
                    LogWriter.logTagged(TAG, "parse = " + parse);
                    this.qrCodeText = parse;
                    // Re-encodes the decoded text instead of displaying the picked photo, so the
                    // preview shows only the code, built the same way as in showQrCode.
                    Bitmap qrBitmap = ImageQrDecoder.createQrCode(qrCodeText, 400);
                    qrBitmap = BarcodeDecoder.trimBorder(qrBitmap);
                    GlideImageLoader.getInstance(context).loadImage(qrBitmap, qrCodeImage);
                    // Type 4 needs only the code text, every other type also needs a name.
                    saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText) && (qrType == 4 || !TextUtils.isEmpty(remark)));

                }
            } else {
                LogWriter.logTagged(TAG, "parse error");
                showMessage(getString(ResourceIds.string_qr_code_parse_error));
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogWriter.logTagged(TAG, "parse error");
            showMessage(getString(ResourceIds.string_qr_code_parse_error));
        }
    }

    /**
     * Navigation goes through SingletonNavigator; setupViews expects the type under the "type"
     * extra.
     */
    public static void start(Context context, int type) {
        SingletonNavigator.getInstance().openQrCodeDetail(context, type);
    }

    /**
     * Checks run in a fixed order: presenter, supported list, name (skipped for type 4), then code
     * text. The first check that fails shows its message and stops without touching the buttons.
     */
    private void saveQrCode() {
        if (presenter == null) return;
        if (qrCodeSetting == null || qrCodeSetting.getList() == null || qrCodeSetting.getList().size() == 0) {
            showMessage(getString(ResourceIds.string_qr_code_not_supported));
            return;
        }
        // 先检查二维码名称
        String qrCodeName = remarkView.getText().toString();

        if (qrType != 4) {
            if ("".equals(qrCodeName)) {
                showMessage(getString(ResourceIds.string_qr_code_name_first));
                return;
            }
            // Rejects a displayed name that differs from remark. For example, after
            // showQrCodeLoading, remarkView shows the placeholder name while remark is null, so
            // saving stops here.
            if (remark == null || !remark.equals(qrCodeName)) {
                showMessage(getString(ResourceIds.string_qr_code_name_first));
                return;
            }
        }

        // Uses List.indexOf, so this is the position of qrType in the supported list, or -1 when
        // the type is absent. For example, a list of [3, 4] with qrType 4 gives 1.
        int type = qrCodeSetting.getList().indexOf(qrType);

        // 检查二维码
        if (qrCodeText == null || "".equals(qrCodeText)) {
            showMessage(getString(ResourceIds.string_qr_code_select_first));
            return;
        }

        // 二维码校验成功，开始进行端上数据保存操作
        showLoadingWithTimeout(30 * 1000);
        // Disables the controls so that a second tap cannot start another save. onFailure,
        // onComplete3 and onSyncTimeout turn them back on.
        saveButton.setEnabled(false);
        nameLayout.setEnabled(false);
        presenter.onMenstrualSaved(this.qrCodeText, qrType, type, qrCodeSetting.getWidth(), qrCodeSetting.getHeight(), qrCodeName);
    }

    /**
     * Reuses one chooser dialog across taps and closes it first if it is already open, then shows
     * it.
     */
    private void showOptionsDialog() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        if (optionsDialog == null) {
            optionsDialog = new TwoChoiceDialog(this, this);
        }
        optionsDialog.show();
    }

    @Override
    protected PairView createPresenter2() {
        return new QrCodePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_qr_code_detail;
    }

    /**
     * qrType must already hold the intent value at this point, otherwise type 4 would not hide the
     * name row.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {

        if (qrType == 4) {
            nameLayout.setVisibility(View.GONE);
        }
        setupStrictMode();

        qrCodeSetting = AppSession.getInstance().getQrCodeSetting();
        // Starts the initial load for this type. The presenter's answer fills the code and name
        // fields.
        if (presenter != null) {
            presenter.showPairCode(qrType);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(ColorRes.color_bg)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void setupViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 3, which keeps the name requirement.
            qrType = intent.getIntExtra("type", 3);
        }


        toolbar.setBackgroundColor(ContextCompat.getColor(this, ColorRes.color_bg));
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarRight.setText(getString(ResourceIds.string_qr_code_clear));

        qrCodeImage = (ImageView) findViewById(ViewIds.qr_code_iv);
        remarkView = (TextView) findViewById(ViewIds.qr_code_remark_edt);
        nameLayout = (ConstraintLayout) findViewById(ViewIds.layout_name);
        saveButton = (Button) findViewById(ViewIds.qr_code_save_btn);
        findViewById(ViewIds.qr_code_iv).setOnClickListener(this);
        saveButton.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        toolbarRight.setOnClickListener(this);

        // Registers this screen with the singleton so that sync results reach onFailure and
        // onComplete3.
        QrSyncManager.getInstance().setOnSynDataListener(this);
    }

    @Override
    public void showQrCodeLoading() {
        // Resets the screen to its empty state: the code and remark are cleared, the placeholder
        // name is shown in the placeholder colour, save is disabled, and the clear action takes
        // the same colour.
        LogWriter.logTagged(TAG, "onRequestQRCodeFail");
        this.qrCodeText = null;
        this.remark = null;
        remarkView.setText(getString(ResourceIds.app_qr_name));
        remarkView.setTextColor(Color.parseColor("#CBCFD8"));
        qrCodeImage.setImageDrawable(null);
        saveButton.setEnabled(false);
        nameLayout.setEnabled(true);
        toolbarRight.setTextColor(Color.parseColor("#CBCFD8"));
    }

    @Override
    public void showQrCode(QRCodeData data) {
        LogWriter.logTagged(TAG, "onRequestQRCodeSuccess = " + new Gson().toJson(data));

        // Adopts the presenter's code and name, then enables save when text is present, plus a
        // name for any type other than 4.
        this.qrCodeText = data.getQrCodeText();
        this.remark = data.getRemark();
        remarkView.setText(remark);
        remarkView.setTextColor(Color.parseColor("#000000"));
        if (qrType == 4) {
            saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText));
        } else {
            saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText) && !TextUtils.isEmpty(remark));
        }
        nameLayout.setEnabled(true);
        // Re-encodes and trims the code so that the preview matches codes picked by camera or
        // gallery.
        Bitmap qrBitmap = ImageQrDecoder.createQrCode(data.getQrCodeText(), 400);
        qrBitmap = BarcodeDecoder.trimBorder(qrBitmap);
        GlideImageLoader.getInstance(context).loadImage(qrBitmap, qrCodeImage);
        toolbarRight.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public void onQRCodeFail() {
        super.onQRCodeFail();
        showMessage(getString(ResourceIds.string_qr_code_save_fail_hint));
    }

    @Override
    public void onQRCodeSuccess(QRCodeData data) {
        // After a save succeeds, requests the code list with a null argument so it can be pushed
        // to the device.
        super.onQRCodeSuccess(data);


        presenter.requestQrCodeData(null);

    }

    @Override
    public void onOptionOne() {
        // Request permissions
        PermissionJumper.getInstance().requestPermissionsWithRationale(this, new PermissionJumper.PermissionCallback() {
            @Override
            public void onSuccess() {
                // Start the activity
                Intent i = new Intent(QRCodeDetailActivity.this, MyCaptureActivity2.class);
                startActivityForResult(i, 101);
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onOptionTwo() {
        // Limits the picker to JPEG and PNG images. The chosen URI returns under request 103.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, 103);
    }

    @Override
    public void showTips() {
        // Re-requests the code list, the same step that follows a successful save.
        presenter.requestQrCodeData(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogWriter.logTagged(TAG, "onActivityResult = " + requestCode + ", " + resultCode);
        // The gallery result needs RESULT_OK and a URI. The scanner result is judged by its
        // RESULT_TYPE extra rather than by resultCode.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (data == null || data.getData() == null) return;
            parseImageUri(data.getData());
        } else if (requestCode == 101) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    showMessage(getString(ResourceIds.string_qr_code_parse_error));
                    return;
                }
                // Type 1 carries the text in RESULT_STRING, and type 0 shows the parse error.
                // Because Bundle.getInt returns 0 when a key is missing, a bundle without
                // RESULT_TYPE also shows the parse error, and any other value is ignored.
                if (bundle.getInt("RESULT_TYPE") == 1) {
                    this.qrCodeText = bundle.getString("RESULT_STRING");
                    Bitmap qrBitmap = ImageQrDecoder.createQrCode(qrCodeText, 400);
                    qrBitmap = BarcodeDecoder.trimBorder(qrBitmap);
                    GlideImageLoader.getInstance(context).loadImage(qrBitmap, qrCodeImage);
                    saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText) && (qrType == 4 || !TextUtils.isEmpty(remark)));
                } else if (bundle.getInt("RESULT_TYPE") == 0) {
                    showMessage(getString(ResourceIds.string_qr_code_parse_error));
                }
            } else {
                showMessage(getString(ResourceIds.string_qr_code_parse_error));
                LogWriter.logTagged(TAG, "parse error");
            }
        }
    }

    @Override
    public void onFailure() {
        // Runs when the sync fails. It clears the synced flag, re-enables the controls and cancels
        // the pending timeout.
        hideLoading();

        QrSyncManager.getInstance().setSynced(false);
        QrSyncManager.getInstance().reset(); // 重置状态
        if (qrType == 4) {
            saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText));
        } else {
            saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText) && !TextUtils.isEmpty(remark));
        }
        nameLayout.setEnabled(true);
        showMessage(getString(ResourceIds.syn_data_fail));
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onComplete3() {
        // Runs when the sync finishes. Besides the same reset as onFailure, it asks the presenter
        // for the current code again so the screen shows the stored state.
        hideLoading();

        QrSyncManager.getInstance().setSynced(false);
        QrSyncManager.getInstance().reset(); // 重置状态
        if (qrType == 4) {
            saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText));
        } else {
            saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText) && !TextUtils.isEmpty(remark));
        }
        nameLayout.setEnabled(true);
        showMessage(getString(ResourceIds.syn_data_success));

        handler.removeCallbacks(timeoutRunnable);
        if (presenter != null) {
            presenter.showPairCode(qrType);
        }
    }

    @Override
    public void showQrCodeList(List<QRCodeData> list) {
        // With no setting, nothing is synced and no timeout is posted.
        if (qrCodeSetting == null) return;
        // Falls back to 165 when the setting reports a max packet size of 0. Any nonzero value is
        // passed to sendPackets unchanged.
        int maxLength = qrCodeSetting.getMaxPacketSize() == 0 ? 165 : qrCodeSetting.getMaxPacketSize();

        // Arms the timeout before the sync begins. If an empty list finishes at once, onComplete3
        // removes the timeout again.
        handler.postDelayed(timeoutRunnable, 20000);

        // The manager is marked as synced and reset before it receives data and starts, so the
        // previous sync's state does not carry over.
        QrSyncManager.getInstance().setSynced(true);
        QrSyncManager.getInstance().reset();
        // 开始数据同步
        QrSyncManager.getInstance().setQrCodeData(list);
        QrSyncManager.getInstance().startSync();


        // A null or empty list sends nothing and completes immediately through onComplete3.
        if (list != null && list.size() > 0) {
            QrSyncManager.getInstance().sendPackets(maxLength);
        } else {
            onComplete3();
        }

    }

    @Override
    public void showOnboarding() {
        // Reports that clearing the code failed.
        showMessage(getString(ResourceIds.string_qr_code_clear_fail));
    }

    @Override
    public void onPageShown() {
        LogWriter.logTagged(TAG, "onResponseQRCodeEmptyData");


        // Syncs an empty list and completes at once, using the same steps as showQrCodeList. The
        // timeout posted here is cancelled right away in onComplete3.
        handler.postDelayed(timeoutRunnable, 20000);

        QrSyncManager.getInstance().setSynced(true);
        QrSyncManager.getInstance().reset();
        // 开始数据同步
        QrSyncManager.getInstance().setQrCodeData(new ArrayList<>());
        QrSyncManager.getInstance().startSync();


        onComplete3();
    }

    @Override
    public void onClick(View v) {
        // The superclass handles clicks first, then this method dispatches on the view id.
        super.onClick(v);
        int vId = v.getId();
        if (vId == ViewIds.toolbar_right) {
            // The clear confirmation appears only while a code is loaded.
            if (qrCodeText == null || "".equals(qrCodeText)) return;
            TipDialogBuilder dialog = new TipDialogBuilder(this).build()
                    .setTitle(getString(ResourceIds.app_qr_hint))
                    .hideDesc()
                    .setPosText(getString(ResourceIds.string_qr_code_clear));
            dialog.setListener(new TipDialogBuilder.Listener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    // After confirmation, shows a loading indicator for up to 30 seconds and asks
                    // the presenter for the pair code of the current type.
                    showLoadingWithTimeout(30 * 1000);
                    presenter.showPairCode(qrType);
                    dialog.dismiss();
                }

            });
            dialog.show();
        } else if (vId == ViewIds.qr_code_iv) {
            // Tapping the image opens the chooser between camera and gallery.
            showOptionsDialog();
        } else if (vId == ViewIds.qr_code_save_btn) {
            saveQrCode();
        } else if (vId == ViewIds.layout_name) {
            // The name dialog caps input at 20 characters and enables its confirm action only
            // while the field is not empty.
            LayoutDialog dialog = new LayoutDialog(context);
            dialog.setLayout(LayoutIds.view_options_edit_center_dialog, new LayoutDialog.OnViewInflatedListener() {
                @Override
                public void onViewInflated(View view) {
                    AppCompatEditText inputView = (AppCompatEditText) view.findViewById(ViewIds.et_input);
                    inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    inputView.setHint(getString(ResourceIds.app_input_qr_name));
                    TextView posView = (TextView) view.findViewById(ViewIds.tv_pos);
                    TextView titleView = (TextView) view.findViewById(ViewIds.tv_title);
                    titleView.setText(getString(ResourceIds.app_qr_name));
                    inputView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Checks the raw length, so spaces alone enable confirm even though
                            // the click handler trims them away.
                            posView.setEnabled(s.length() > 0);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    posView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = inputView.getText().toString().trim();
                            // Trimmed text that ends up empty, such as three spaces, leaves remark
                            // unchanged, but the dialog still closes.
                            if (!TextUtils.isEmpty(text)) {
                                remark = text;
                                remarkView.setText(remark);
                                remarkView.setTextColor(Color.parseColor("#000000"));
                                if (qrType == 4) {
                                    saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText));
                                } else {
                                    saveButton.setEnabled(!TextUtils.isEmpty(qrCodeText) && !TextUtils.isEmpty(remark));
                                }
                            }
                            dialog.dismiss();
                        }

                    });
                    // A tap on the dialog's root view closes it without saving the name.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            // Sets the dialog animation before the dialog is shown.
            dialog.getDialog().getWindow().setWindowAnimations(R.style.Dialog_Anim);
            dialog.show();
        }
    }


}
