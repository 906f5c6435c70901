/*
 * Settings screen that lets the user pick one of three backend servers, turn runtime logging on or
 * off, and share the log or crash file through the system share sheet. The isLogin extra, read in
 * handleIntent, decides in setupViews which controls appear. When it is false, the server-3 row
 * and the log controls are shown and ll_layout stays hidden behind a password dialog whose back
 * key closes the screen. Choosing a server stores server_type and rewrites ApiRetrofit.BASE_URL,
 * then logs out: it clears preferences, cached watch-face files and the Google session before
 * opening LoginActivity. Sharing writes LogWriter's buffer to a dated file on a background
 * executor and then builds the share intent on the UI thread.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.atk.ota.AppSession;
import app.atk.ota.HealthSync;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.bean.dao.AppConfigData;
import com.cylalia.lib_core.http.ApiRetrofit;
import com.cylalia.lib_core.http.bean.ServerAppVersionBean;
import com.cylalia.lib_core.http.bean.ServerUserInfo;
import com.cylalia.lib_core.widgets.PasswordDialog;
import com.cylalia.lib_core.widgets.MessageDialogBuilder;

import app.contract.AppVersionView;
import app.contract.TickView;

import java.io.File;

import app.presenter.AppInfoPresenter;

import util.AppConfig2;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.PrefsUtil;
import app.util.UiUtils;
import app.util.WatchFaceDbUtils;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import utils.DeviceUtils;

import app.device.WatchBleManager;

public class ShareLogActivity extends BaseActivity<TickView> implements AppVersionView {
    private static final String TAG = "ShareLogActivity";
    /**
     * Mirrors the is_log preference as it stood when the screen opened; the checkbox listener
     * writes the preference but not this field.
     */
    private boolean isLogEnabled;
    private TextView shareTextView;
    private TextView shareTextView3;
    private CheckBox logCheckBox;
    private ImageView ivServer1;
    private ImageView ivServer2;
    private ImageView ivServer3;
    /**
     * Comes from the intent extra and defaults to false; setupViews uses it to choose between the
     * login layout and the password-protected layout.
     */
    private boolean isLogin;

    /**
     * isLogin travels as an extra under the key isLogin, which handleIntent reads back with the
     * same key.
     */
    public static void start(Context context, boolean isLogin) {
        Intent intent = new Intent(context, ShareLogActivity.class).putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_share_log;
    }

    @Override
    protected TickView createPresenter2() {
        return new AppInfoPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(getString(ResourceIds.app_device_setting));

        // server_type 0, 1 or 2 shows exactly one check mark, and any other stored value hides all
        // three. This line needs setupViews to have bound the image views already, or the calls
        // below fail on null.
        serverType = (int) PrefsUtil.getPref(context, "server_type", 0);
        ivServer1.setVisibility(serverType == 0 ? View.VISIBLE : View.GONE);
        ivServer2.setVisibility(serverType == 1 ? View.VISIBLE : View.GONE);
        ivServer3.setVisibility(serverType == 2 ? View.VISIBLE : View.GONE);

        // The check state is set before the listener is attached, so restoring the stored value
        // does not write it back or touch LogWriter and ApiRetrofit.
        isLogEnabled = (boolean) PrefsUtil.getPref(context, "is_log", false);
        if (isLogEnabled) {
            logCheckBox.setChecked(true);
            shareTextView.setVisibility(View.VISIBLE);
        } else {
            logCheckBox.setChecked(false);
            shareTextView.setVisibility(View.GONE);
        }
        logCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                // The choice is saved first, then the process-wide LogWriter and ApiRetrofit flags
                // are set to match the checkbox.
                PrefsUtil.putPref(context, "is_log", isOpen);
                if (isOpen) {
                    shareTextView.setVisibility(View.VISIBLE);
                    LogWriter.enabled = true;
                    ApiRetrofit.showLog = true;
                } else {
                    shareTextView.setVisibility(View.GONE);
                    LogWriter.enabled = false;
                    ApiRetrofit.showLog = false;
                }
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing extra gives false, which selects the password-protected layout in setupViews.
        isLogin = intent.getBooleanExtra("isLogin", false);
    }

    @Override
    protected void setupViews() {
        ivServer1 = findViewById(ViewIds.iv_server1);
        ivServer2 = findViewById(ViewIds.iv_server2);
        ivServer3 = findViewById(ViewIds.iv_server3);
        logCheckBox = findViewById(ViewIds.cb_log);
        shareTextView = findViewById(ViewIds.tv_share);
        shareTextView3 = findViewById(ViewIds.tv_share3);
        View rlServerLayout1 = findViewById(ViewIds.rl_server1);
        View rlServerLayout2 = findViewById(ViewIds.rl_server2);
        View rlServerLayout3 = findViewById(ViewIds.rl_server3);
        View layout = findViewById(ViewIds.ll_layout);
        // When isLogin is true, the third server row, the log checkbox and both share entries are
        // hidden and ll_layout shows at once. When false, those controls show and ll_layout stays
        // hidden until the password matches. initData2 also sets tv_share visibility from the
        // is_log preference.
        rlServerLayout3.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        logCheckBox.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        shareTextView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        shareTextView3.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        layout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (!isLogin) {
            // ll_layout is revealed and the dialog closed only when the input equals the fixed
            // code; a wrong entry shows an error and leaves the dialog open.
            passwordDialog = new PasswordDialog(context);
            passwordDialog.build(new PasswordDialog.OnPasswordInputListener() {
                @Override
                public void onPasswordInput(String password) {
                    if ("6638".equals(password)) {
                        layout.setVisibility(View.VISIBLE);
                        passwordDialog.dismiss();
                    } else {
                        showMessage(getString(ResourceIds.string_password_error));
                    }
                }
            });

            // Back on key-up dismisses the dialog and also finishes the activity, so leaving the
            // dialog never lands on the screen with ll_layout hidden. Other keys return false and
            // get default handling.
            passwordDialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        dialog.dismiss();
                        ShareLogActivity.this.finish();
                        return true;
                    }
                    return false;
                }
            });
            passwordDialog.show();
        }
        // Clicks from these five views are routed by view id in onClickView.
        rlServerLayout1.setOnClickListener(this);
        rlServerLayout2.setOnClickListener(this);
        rlServerLayout3.setOnClickListener(this);
        shareTextView.setOnClickListener(this);
        shareTextView3.setOnClickListener(this);
    }


    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        int id = view.getId();
        // A server row only opens a confirmation dialog; the index is applied only if the user
        // confirms.
        if (id == ViewIds.rl_server1) {
            showSwitchServerDialog(0);
        } else if (id == ViewIds.rl_server2) {
            showSwitchServerDialog(1);
        } else if (id == ViewIds.rl_server3) {
            showSwitchServerDialog(2);
        } else if (id == ViewIds.tv_share) {
            shareLog();
        } else if (id == ViewIds.tv_share3) {
            shareCrashLog();
        }
    }

    /**
     * Resets the stored account, device binding, shop, weather, social-login and Alexa values. It
     * then deletes watch-face data off the main thread and signs out of Google when that was the
     * login type.
     */
    private void clearUserData() {
        PrefsUtil.getEditor(this)
                .putBoolean("bind_device", false)
                .putString("mac", "")
                .putString(PrefsUtil.USER_INFO_KEY, "")
                .putString("amz_shop_id", "")
                .putString("amz_merchant_id", "")
                .putString("amz_banners", "[]")
                .putString("weather_day", "")
                .putString("weather_info", "")
                .putString("wechat_code", "")
                .putString("qq_access_token", "")
                .putString("google_id", "")
                .apply();
        PrefsUtil.putPref(this, "ALEXA_TOKEN", "");
        PrefsUtil.putPref(this, "ALEXA_LOGIN", Boolean.FALSE);

        // Both directories are resolved here on the calling thread, before logout goes on to
        // clearUser, so the uid in their paths is that of the account being cleared.
        final File dailDir = getDailDir();
        final File dailAlbumDir = getDailAlbumDir();
        // Database and file deletion run on the shared executor, and logout does not wait for them
        // to finish.
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                WatchFaceDbUtils.deleteAllWatchFaces(ShareLogActivity.this);
                FileUtils2.delete(dailDir);
                FileUtils2.delete(dailAlbumDir);
                FileUtils2.delete(DeviceUtils.getDialCacheDir(ShareLogActivity.this));
                PrefsUtil.clearPrefs(ShareLogActivity.this, "dail");
            }
        });
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        // login type 7: signed in with Google
        if (userInfo != null && userInfo.getLoginType() == 7) {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(
                    this,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId().build());
            signInClient.signOut().addOnCompleteListener(this, ShareLogActivity::onGoogleSignOut);
        }
    }

    @NonNull
    private File getDailAlbumDir() {
        // The path is the Pictures storage dir for the current uid plus dailAlbum, and the
        // directory is created if it is missing.
        File result = new File(FileUtils2.getStorageDirPath(this, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())), "dailAlbum");
        FileUtils2.ensureDirectory(result);
        return result;
    }

    /**
     * Completion listener for the Google sign-out task; it only writes a log line.
     */
    private static void onGoogleSignOut(Task task) {
        LogWriter.logInfo("google sign out success");
    }

    /**
     * Order matters here. Device and sync state are cleared first, then user data, which still
     * reads the session's uid and login type. Only then is the user itself cleared, the BLE link
     * dropped, and the login screen opened in place of this one.
     */
    private void logout() {// 退出登录
        AppSession.getInstance().clearDevice();
        HealthSync.getInstance().clearSyncing();
        clearUserData();
        AppSession.getInstance().clearUser();
        WatchBleManager.getInstance().disconnectDevice();
        LoginActivity.start(this);
        finish();
    }

    private File getDailDir() {
        File result = new File(FileUtils2.getStorageDirPath(this, Environment.DIRECTORY_PICTURES, String.valueOf(AppSession.getInstance().getUid())), "dail");
        FileUtils2.ensureDirectory(result);
        return result;
    }

    /**
     * Index 0 selects BASE_URL1, index 1 selects BASE_URL3, and any other value selects BASE_URL2.
     * The index is stored under server_type so initData2 restores the check mark on the next
     * visit.
     */
    private void switchServer(int serverType) {
        PrefsUtil.putPref(context, "server_type", serverType);
        ivServer1.setVisibility(serverType == 0 ? View.VISIBLE : View.GONE);
        ivServer2.setVisibility(serverType == 1 ? View.VISIBLE : View.GONE);
        ivServer3.setVisibility(serverType == 2 ? View.VISIBLE : View.GONE);
        if (serverType == 0) {// Server 1
            ApiRetrofit.BASE_URL = ApiRetrofit.BASE_URL1;
        } else if (serverType == 1) {// Server 2
            ApiRetrofit.BASE_URL = ApiRetrofit.BASE_URL3;
        } else {
            ApiRetrofit.BASE_URL = ApiRetrofit.BASE_URL2;
        }
    }

    /**
     * Writes the whole LogWriter buffer to today's log file without clearing it, then builds the
     * share intent on the UI thread.
     */
    private void shareCrashLog() {
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils2.writeText(getLogFilePath(), LogWriter.buffer.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent share_intent = new Intent();
                        share_intent.setAction(Intent.ACTION_SEND);
                        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromFile(new File(getLogFilePath()));
                        share_intent.putExtra(Intent.EXTRA_STREAM,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                        FileProvider.getUriForFile(ShareLogActivity.this, AppConfig2.PACKAGE_NAME + ".fileProvider", new File(getCrashLogPath()))
                                        : uri);
                        share_intent.setType("*/*");//此处可发送多种文件
                        startActivity(Intent.createChooser(share_intent, "日志分享"));
                    }
                });

            }
        });
    }

    /**
     * The buffer is copied and emptied while the LogWriter class lock is held, then written to
     * today's log file; the share intent is posted to the UI thread afterwards.
     */
    private void shareLog() {
        UiUtils.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LogWriter.class) {
                    String logInfo = LogWriter.buffer.toString();
                    if (logInfo != null) {
                        FileUtils2.writeText(getLogFilePath(), logInfo);
                        LogWriter.buffer.setLength(0);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent share_intent = new Intent();
                        share_intent.setAction(Intent.ACTION_SEND);
                        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromFile(new File(getLogFilePath()));

                        // This uses the same URI choice as shareCrashLog, but both branches point
                        // at the log file.
                        share_intent.putExtra(Intent.EXTRA_STREAM,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                        FileProvider.getUriForFile(ShareLogActivity.this, AppConfig2.PACKAGE_NAME + ".fileProvider", new File(getLogFilePath()))
                                        : uri);
                        share_intent.setType("*/*");//此处可发送多种文件
                        startActivity(Intent.createChooser(share_intent, "日志分享"));
                    }
                });

            }
        });
    }

    /**
     * The file is Downloads storage /log/<yyyy-MM-dd>.log, so every share on the same day uses one
     * file; the directory and file are created if absent.
     */
    private String getLogFilePath() {
        File logDir = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "log"));
        FileUtils2.ensureDirectory(logDir);
        File logFile = new File(logDir, DateUtils.formatEpochSeconds(System.currentTimeMillis() / 1000, "yyyy-MM-dd") + ".log");
        FileUtils2.ensureFile(logFile);
        return logFile.getPath();
    }

    private String getCrashLogPath() {
        File crashDir = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "crash"));
        FileUtils2.ensureDirectory(crashDir);
        // The name follows the same per-day pattern with a crash_ prefix; the path is logged
        // before it is returned.
        File crashFile = new File(crashDir, "crash_" + DateUtils.formatEpochSeconds(System.currentTimeMillis() / 1000, "yyyy-MM-dd") + ".log");
        FileUtils2.ensureFile(crashFile);
        LogWriter.logTaggedSimple(TAG, "path = " + crashFile.getPath());
        return crashFile.getPath();
    }

    /**
     * Created only when isLogin is false; it stays null otherwise.
     */
    private PasswordDialog passwordDialog;
    /**
     * The currently selected server index, 0 to 2, loaded from server_type.
     */
    private int serverType;

    /**
     * This screen ignores the presenter's version callbacks except for logging a failed check in
     * onVersionNone.
     */
    @Override
    public void onVersionChecked() {

    }

    @Override
    public void showVersionConfig(AppConfigData bean) {

    }

    @Override
    public void onVersionNone() {
        LogWriter.logTagged(TAG, "checkUpdate fail");
    }

    /**
     * 提示切换服务器，需要退出
     *
     * @param server 0 1 2 对应：server1 server2 server3
     */
    private void showSwitchServerDialog(int server) {
        // Confirm dismisses the dialog, stores and applies the new server, then logs out; cancel
        // only dismisses and changes nothing.
        final MessageDialogBuilder dialog = new MessageDialogBuilder(this).build();
        dialog.setMessage(getString(ResourceIds.string_switch_sever));

        dialog.setPositiveButton(getString(ResourceIds.sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switchServer(server);
                logout();
            }
        });

        dialog.setNegativeButton(getString(ResourceIds.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void showVersionBean(ServerAppVersionBean bean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
