/*
 * Confirms and carries out deletion of the user's account, then wipes local state and returns to
 * the login screen. The user must type the confirmation word before the next button is enabled.
 * Pressing it shows a loading indicator and asks the presenter to delete the account, which
 * answers through onAccountCancelled or onAccountCancelFailed. On success, logout clears session
 * data, stored preferences, watch face records and dial image folders. It also signs out of Google
 * for one login type, disconnects the watch and opens the login screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.atk.ota.AppSession;
import app.atk.ota.HealthSync;
import app.contract.PlanView;
import app.contract.SleepView;
import app.device.WatchBleManager;
import app.presenter.ModelBoundPresenter;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;
import app.util.WatchFaceDbUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

import java.io.File;

import utils.DeviceUtils;

public class DeleteAccountActivity extends BaseBluetoothDataActivity<PlanView> implements SleepView {
    private EditText deleteInput;
    private Button nextButton;

    @Override
    protected PlanView createPresenter2() {
        return new ModelBoundPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_delete_account;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setTitle2(getString(ResourceIds.string_cancel_account));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        deleteInput = findViewById(ViewIds.edt_delete);
        nextButton = findViewById(ViewIds.btn_next);

        deleteInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Enables the next button only when the whole input equals "delete" ignoring case:
            // "DELETE" enables it, while "delete " with a trailing space or any partial text
            // disables it again.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null) {
                    String s = charSequence.toString();
                    if (null != s && s.equalsIgnoreCase("delete")) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }
                } else {
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        nextButton.setOnClickListener(this);
    }

    /**
     * Hides the loading indicator shown on click and reports the failure; the screen stays open,
     * so the user can press the button again.
     */
    @Override
    public void onAccountCancelFailed() {
        super.onAccountCancelFailed();
        hideLoading();
        showMessage(getString(ResourceIds.string_cancel_account_fail));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The presenter's answer arrives later through one of the two account callbacks, which
        // hide the loading indicator.
        if (v.getId() == ViewIds.btn_next) {
            showLoading();
            presenter.requestDeleteAccount();
        }
    }

    @Override
    public void onAccountCancelled() {
        super.onAccountCancelled();
        hideLoading();
        logout();
    }

    /**
     * Order matters: clearUserData reads the user's login type and uid from AppSession, so it has
     * to run before clearUser. finish removes this screen so back navigation from the login screen
     * does not return to it.
     */
    private void logout() {
        AppSession.getInstance().clearDevice();
        HealthSync.getInstance().clearSyncing();
        clearUserData();
        AppSession.getInstance().clearUser();
        WatchBleManager.getInstance().disconnectDevice();
        finish();
        LoginActivity.start(context);
    }

    private void clearUserData() {
        // Overwrites account and device preference keys with empty strings, zeros or false rather
        // than removing them; the banner list is reset to the empty JSON array "[]". apply writes
        // the whole batch asynchronously.
        PrefsUtil.getEditor(context)
                .putBoolean("bind_device", false)
                .putString(PrefsUtil.USER_INFO_KEY, "")
                .putString("deviceName", "")
                .putString("mac", "")
                .putInt("battery", 0)
                .putString("amz_shop_id", "")
                .putString("amz_merchant_id", "")
                .putString("amz_banners", "[]")
                .putString("weather_day", "")
                .putString("weather_info", "")
                .putString("wechat_code", "")
                .putString("qq_access_token", "")
                .putString("google_id", "")
                .putString("bind_device_server_sessionkey", "")
                .putString("ra_firmware_cu", "")
                .putString("ra_dial", "")
                .putString("step_updateTimes", "")
                .putLong("step_updateTimes2", 0L)
                .putString("sleep_updateTimes", "")
                .putLong("sleep_updateTimes2", 0L)
                .putString("temperature_updateTimes", "")
                .putLong("temperature_updateTimes2", 0L)
                .putString("heart_updateTimes", "")
                .putLong("heart_updateTimes2", 0L)
                .putString("blood_updateTimes", "")
                .putLong("blood_updateTimes2", 0L)
                .putString("oxygen_updateTimes", "")
                .putLong("oxygen_updateTimes2", 0L)
                .putString("sport_updateTimes", "")
                .putLong("sport_updateTimes2", 0L)
                .putString("menstrual_recent_day", "")
                .putInt("menstrual_period_duration", 0)
                .putInt("menstrual_interval_duration", 0)
                .apply();

        PrefsUtil.clearPrefs(context, "FIRMWARE_INFO");
        PrefsUtil.putPref(context, "dfu_mode", false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);
        PrefsUtil.putPref(context, "ALEXA_TOKEN", "");
        PrefsUtil.putPref(context, "ALEXA_LOGIN", false);
        PrefsUtil.putPref(context, "dfu_mode", false);
        PrefsUtil.putPref(context, "dfu_mode_dial", false);

        // Both folder paths are resolved here on the calling thread, while AppSession still holds
        // the current uid, and are then captured by the background task.
        final File dailDir = getDailDir();
        final File dailAlbumDir = getDailAlbumDir();
        // Watch face records and image folders are deleted on the shared executor so file work
        // stays off the main thread; the task may still be running after the activity finishes.
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                //清空表盘
                WatchFaceDbUtils.deleteAllWatchFaces(context);
                //删除所有相册图片
                FileUtils2.delete(dailDir);
                FileUtils2.delete(dailAlbumDir);
                FileUtils2.delete(DeviceUtils.getDialCacheDir(context));
                PrefsUtil.clearPrefs(context, "dail");
            }
        });

        final ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        // Only login type 7 triggers a Google sign-out; other types and a missing user info object
        // skip it.
        if (null != userInfo && userInfo.getLoginType() == 7) {
            //google sign-out
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestId()
                    .build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso); //获取google api的操作类
            Task<Void> voidTask = mGoogleSignInClient.signOut();
            voidTask.addOnCompleteListener(task -> onGoogleSignOut(task));
        }
    }

    /**
     * Builds the per-user "dail" folder under the pictures storage path named by the uid and
     * passes it to FileUtils2.ensureDirectory before returning it.
     */
    @NonNull
    private File getDailDir() {
        File externalDirectory = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())));
        File dir = new File(externalDirectory, "dail");
        FileUtils2.ensureDirectory(dir);
        return dir;
    }

    /**
     * Same as getDailDir but for the sibling "dailAlbum" folder.
     */
    @NonNull
    private File getDailAlbumDir() {
        File externalDirectory = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())));
        File dir = new File(externalDirectory, "dailAlbum");
        FileUtils2.ensureDirectory(dir);
        return dir;
    }

    /**
     * Called when the Google sign-out task completes; it only writes a log line.
     */
    private static void onGoogleSignOut(Task<Void> task) {
        LogWriter.logInfo("google sign out success");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DeleteAccountActivity.class);
        context.startActivity(intent);
    }
}
