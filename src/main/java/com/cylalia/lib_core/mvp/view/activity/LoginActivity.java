/*
 * Runs the sign-in screen: it checks phone or email input in four modes, sends the code-based
 * modes to VerCodeActivity, and passes the password modes, with the password MD5-hashed, to the
 * presenter. It also offers WeChat, QQ, Google, device-ID and one-step entry. setupViews looks up
 * views, wires listeners and starts background services. initData2 then loads the help config,
 * builds the SDK clients, styles the agreement text and picks the first mode, so it needs the
 * views setupViews assigns. The static loginMode is shared by the click handler, the text watcher
 * and updateLoginMode, which redraws the form after every change. Third-party results come back
 * through onActivityResult, a local WeChat broadcast or the QQ callback, and successful ones end
 * in presenter login calls.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.atk.ota.SingletonNavigator;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.cylalia.lib_core.mvp.view.service.JobHandlerService;

import app.contract.EmptyView;
import app.contract.ReminderView;

import app.presenter.ContractPresenter;

import app.resources2.ColorRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import util.AppConfig2;
import app.util.ConnectivityUtils;
import app.util.DateUtils;
import app.util.DeviceIdHelper;
import app.util.DeviceIdUtils;
import app.util.FileUtils2;
import app.util.LogWriter;
import app.util.MathUtils;
import app.util.Md5Utils;
import app.util.PrefsUtil;
import app.util.ServiceUtils;
import app.util.UiUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import qq.QqLoginCallback;
import qq.QqUiError;
import qq.TencentHelper;

public class LoginActivity extends BaseBluetoothDataActivity<EmptyView>
        implements ReminderView, TextWatcher, DeviceIdHelper.DeviceIdCallback {
    private final static String TAG = LoginActivity.class.getSimpleName();
    /**
     * Static, so the value outlives a single instance, but initData2 always overwrites it from the
     * device language before the form is drawn.
     */
    private static int loginMode;//0:phone-code  1:phone-pwd  2:email-code  3:email-pwd
    private ConstraintLayout loginLayout;
    private TextView oneStepLoginView;//一键登录
    private TextView anonymousLoginView;//匿名登录
    private TextView currentLoginView;//当前登录方式（手机登录  邮箱登录）
    private TextView changeLoginView;//切换登录方式
    private EditText usernameEdit;//账号 （手机 邮箱）
    private ConstraintLayout passwordLayout;
    private EditText passwordEdit;//密码
    private ImageView seePasswordIcon;//可见密码
    private Button loginButton;//登录按钮
    private TextView forgetView;//忘记密码
    private TextView registerView;//注册
    private ImageView changeIcon;//切换登录icon
    private CheckBox agreeCheckBox;//勾选协议
    private TextView agreeText;//隐私协议
    private TextView shareLogView;
    /**
     * Set once in initData2; only Chinese-language devices start in phone mode and see the
     * phone/email switch icon.
     */
    private boolean isChinese;
    /**
     * Tracks which transformation passwordEdit currently uses, so the eye icon can flip it back.
     */
    private boolean passwordVisible;
    /**
     * Registered in initData2 and unregistered in onDestroy; the null check there covers a destroy
     * before registration.
     */
    private WeChatReceiver wechatReceiver = null;
    private IWXAPI wxApi;
    private TencentHelper tencentHelper;
    private QqLoginCallback qqLoginCallback;

    private GoogleSignInClient googleSignInClient;

    /**
     * tapCount and lastTapTime together form the hidden multi-tap gesture on the background layout
     * that opens ShareLogActivity.
     */
    private int tapCount = 0;
    private long lastTapTime = 0;

    /**
     * Created lazily on the first anonymous login tap and then reused for later taps.
     */
    private DeviceIdHelper deviceIdHelper;

    /**
     * Builds a fresh log file under the Downloads "log" folder, named after the current time in
     * whole seconds, creates the folder and file if needed, and returns its path. The share-log
     * task calls it off the UI thread, and the same path is used both to write the log and to
     * share it.
     */
    private String getLogFilePath() {
        File logDir = new File(FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS,
                "log"));
        FileUtils2.ensureDirectory(logDir);
        // currentTimeMillis is divided by 1000 because formatEpochSeconds takes seconds; for
        // example 1700000000123 ms becomes 1700000000 s.
        File logFile = new File(logDir, DateUtils.formatEpochSeconds(System.currentTimeMillis() / 1000, "yyyy-MM-dd HH:mm:ss") + ".log");
        FileUtils2.ensureFile(logFile);
        return logFile.getPath();
    }

    /**
     * Only message 1 is handled; the one-step view posts it with a 2000 ms delay, so the loading
     * spinner shows for about two seconds before onOneStepDelayed runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hideLoading();
                onOneStepDelayed();
            }
        }
    };

    //安卓一键登录
    private void onOneStepDelayed() {

    }

    /**
     * Entry point for other screens; navigation goes through SingletonNavigator rather than a
     * direct Intent to this class.
     */
    public static void start(Context context) {
        SingletonNavigator.getInstance().openLogin(context);
    }

    @Override
    public void showHelpConfig(HelpConfig helpConfig) {
        if (helpConfig != null) {
            PrefsUtil.putPref(context, "help_config", new Gson().toJson(helpConfig));
            AppConfig2.helpConfig = helpConfig;
            String quickHelpSwitch = helpConfig.getQuickHelpSwitch();
            if (quickHelpSwitch != null && "Y".equals(quickHelpSwitch) && (Boolean) PrefsUtil.getPref(context, "fast_help", Boolean.TRUE)) {
                showHelpDialog();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_login;
    }

    @Override
    protected EmptyView createPresenter2() {
        return new ContractPresenter(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        LogWriter.logTagged(TAG, "initData");
        if (null == AppConfig2.helpConfig) {
            presenter.requestHelpConfig();
        }else {
            String quickHelpSwitch = AppConfig2.helpConfig.getQuickHelpSwitch();
            if (quickHelpSwitch!=null&&"Y".equals(quickHelpSwitch)){
                Boolean fastHelpEnabled= (Boolean) PrefsUtil.getPref(context,"fast_help",true);
                if (fastHelpEnabled){
                    showHelpDialog();
                }
            }
        }

        // The WeChat API is created and registered before the receiver, because the receiver
        // handles the auth result that wxApi.sendReq later triggers.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig2.WX_APP_ID, true);
        wxApi.registerApp(AppConfig2.WX_APP_ID);
        registerWeChatReceiver();

        // qqLoginCallback is kept in a field so that the same listener serves both
        // tencentHelper.login and TencentHelper.handleResultData in onActivityResult.
        tencentHelper = TencentHelper.createInstance(AppConfig2.QQ_APP_ID, getApplicationContext());
        qqLoginCallback = new QqLoginListener();

        // Also attaches the click listener to the Google button, so that button does nothing until
        // this call has run.
        initGoogleSignIn();

        //设置隐私协议字体颜色
        String des2 = getString(ResourceIds.app_agree_des2);
        String des3 = getString(ResourceIds.app_agree_des3);
        String des4 = getString(ResourceIds.app_agree_des4);
        // The full text is des1+des2+des3+des4; des2 and des4 become tappable links that open
        // WebActivity with page 0 and page 1 respectively.
        String string = getString(ResourceIds.app_agree_des1) + des2 + des3 + des4;
        SpannableString spannable = new SpannableString(string);
        // indexOf finds the first occurrence, so the span covers [start of des2, start + length).
        // For example, with des1 "ab" and des2 "cd" the span runs from 2 to 4.
        int firstIndex = string.indexOf(des2) + des2.length();
        int secondIndex = string.indexOf(des4) + des4.length();
        // If setSpan throws, for example on a bad range, the stack trace is printed and agreeText
        // still gets the plain string, possibly without one or both links.
        try {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebActivity.start(context, 0);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(ColorRes.cl_login_privacy));
                    // The links are drawn in the privacy colour with no underline, overriding
                    // ClickableSpan's default link style.
                    ds.setUnderlineText(false);
                }
            }, string.indexOf(des2), firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebActivity.start(context, 1);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(ColorRes.cl_login_privacy));
                    ds.setUnderlineText(false);
                }
            }, string.indexOf(des4), secondIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        agreeText.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        // Any language other than "zh", including null, starts in email-code mode (2) and hides
        // the phone/email switch icon. Those users can then only toggle between modes 2 and 3 with
        // tv_change_login.
        String language = MathUtils.getLanguage();
        isChinese = language != null && language.equals("zh");
        if (isChinese) {
            loginMode = 0;
            changeIcon.setVisibility(View.VISIBLE);
        } else {
            loginMode = 2;
            changeIcon.setVisibility(View.GONE);
        }
        updateLoginMode(loginMode);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(ColorRes.color_write)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected void setupViews() {
        // Starts the screen's side effects before any view is looked up: it loads a native
        // library, then makes sure two background services are running.
        super.setupViews();
        // A failed native load, including UnsatisfiedLinkError, is caught as Throwable and only
        // logged, so the screen still opens.
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            LogWriter.logInfo("load msa oaid error : " + e.getMessage());
        }

        // Each service is started only if ServiceUtils reports it is not already running. From
        // Android O on it must be started as a foreground service, and the service then has to
        // call startForeground promptly or the system stops it.
        if (!ServiceUtils.isServiceRunning(MyApp.getInstance(), DataService.class.getName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, DataService.class));
            } else {
                startService(new Intent(this, DataService.class));
            }
        }
        if (!ServiceUtils.isServiceRunning(MyApp.getInstance(), JobHandlerService.class.getName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, JobHandlerService.class));
            } else {
                startService(new Intent(this, JobHandlerService.class));
            }
        }

        loginLayout = findViewById(ViewIds.cl_login);

        oneStepLoginView = findViewById(ViewIds.login_one_step);
        anonymousLoginView = findViewById(ViewIds.login_anonymously_tv);
        currentLoginView = findViewById(ViewIds.tv_cur_login);
        changeLoginView = findViewById(ViewIds.tv_change_login);
        usernameEdit = findViewById(ViewIds.login_edt_username);
        passwordLayout = findViewById(ViewIds.cl_pwd);
        passwordEdit = findViewById(ViewIds.login_edt_password);
        seePasswordIcon = findViewById(ViewIds.login_see_password_iv);
        loginButton = findViewById(ViewIds.login_button);
        forgetView = findViewById(ViewIds.login_to_forget);
        registerView = findViewById(ViewIds.login_to_register);
        changeIcon = findViewById(ViewIds.login_change);
        agreeCheckBox = findViewById(ViewIds.cb_agree);
        agreeText = findViewById(ViewIds.tv_agree_des);

        shareLogView = findViewById(ViewIds.tv_share_log);

        // All listeners go to this activity and are routed through onClickView by view id; the
        // Google button is wired separately in initGoogleSignIn.
        loginLayout.setOnClickListener(this);
        findViewById(ViewIds.login_weChat).setOnClickListener(this);
        findViewById(ViewIds.login_qq).setOnClickListener(this);
        findViewById(ViewIds.login_button).setOnClickListener(this);
        anonymousLoginView.setOnClickListener(this);
        seePasswordIcon.setOnClickListener(this);
        changeLoginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        changeIcon.setOnClickListener(this);
        oneStepLoginView.setOnClickListener(this);

        shareLogView.setOnClickListener(this);

        // Both fields share one watcher, afterTextChanged, which decides whether the login button
        // is enabled.
        usernameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onClickView(View view) {
        super.onClickView(view);
        if (view.getId() == ViewIds.login_button) {
            // Phone-code mode: after the checks, the phone number goes to VerCodeActivity, which
            // handles code entry. Nothing is sent to the presenter from here.
            if (loginMode == 0) {
                String phone = usernameEdit.getText().toString();
                if (!agreeCheckBox.isChecked()) {
                    showMessage(getString(ResourceIds.app_agree_des5));
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showMessage(getString(ResourceIds.app_phone_empty_hint));
                    return;
                }
                if (!MathUtils.isPhone(phone)) {
                    showMessage(getString(ResourceIds.app_phone_hint));
                    return;
                }
                VerCodeActivity.start(this, loginMode, phone);
            } else if (loginMode == 1) {
                if (!agreeCheckBox.isChecked()) {
                    showMessage(getString(ResourceIds.app_agree_des5));
                    return;
                }
                if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
                    showMessage(getString(ResourceIds.app_phone_empty_hint));
                    return;
                }
                if (!MathUtils.isPhone(usernameEdit.getText().toString())) {
                    showMessage(getString(ResourceIds.app_phone_hint));
                    return;
                }
                if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    showMessage(getString(ResourceIds.string_password_is_not_empty));
                    return;
                }
                showLoading();
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    presenter.loginByPhone(usernameEdit.getText().toString(), Md5Utils.md5(passwordEdit.getText().toString()));
                } else {
                    hideLoading();
                    showMessage(getString(ResourceIds.string_connect_net));
                }
            } else if (loginMode == 2) {
                String email = usernameEdit.getText().toString();
                if (!agreeCheckBox.isChecked()) {
                    showMessage(getString(ResourceIds.app_agree_des5));
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    showMessage(getString(ResourceIds.string_email_is_not_empty));
                    return;
                }
                if (!MathUtils.isEmail(usernameEdit.getText().toString())) {
                    showMessage(getString(ResourceIds.string_incorrect_email_format));
                    return;
                }
                VerCodeActivity.start(this, loginMode, email);
            } else {
                if (!agreeCheckBox.isChecked()) {
                    showMessage(getString(ResourceIds.app_agree_des5));
                    return;
                }
                if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
                    showMessage(getString(ResourceIds.string_email_is_not_empty));
                    return;
                }
                if (!MathUtils.isEmail(usernameEdit.getText().toString())) {
                    showMessage(getString(ResourceIds.string_incorrect_email_format));
                    return;
                }
                if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    showMessage(getString(ResourceIds.string_password_is_not_empty));
                    return;
                }
                showLoading();
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    presenter.loginByEmail(usernameEdit.getText().toString(), Md5Utils.md5(passwordEdit.getText().toString()));
                } else {
                    hideLoading();
                    showMessage(getString(ResourceIds.string_connect_net));
                }
            }
        } else if (view.getId() == ViewIds.login_to_register) {
            // Only phone-password mode opens phone registration; every other mode, including
            // phone-code, opens email registration. Request code 1010 is matched in
            // onActivityResult.
            if (loginMode == 1) {
                RegisterOrForgetEmailActivity.openRegisterOrForget(this, RegisterOrForgetEmailActivity.TYPE_PHONE_REGISTER, 1010);
            } else {
                RegisterOrForgetEmailActivity.openRegisterOrForget(this, RegisterOrForgetEmailActivity.TYPE_EMAIL_REGISTER, 1010);
            }
        } else if (view.getId() == ViewIds.login_to_forget) {
            InputAccountActivity.start(this, loginMode);
        } else if (view.getId() == ViewIds.login_see_password_iv) {
            // Swapping the transformation method resets the cursor, so setSelection afterwards
            // moves it back to the end of the text.
            if (passwordVisible) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                seePasswordIcon.setImageResource(DrawableIds.icon_cannotsee);
                passwordVisible = false;
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                seePasswordIcon.setImageResource(DrawableIds.icon_cansee);
                passwordVisible = true;
            }
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } else if (view.getId() == ViewIds.login_qq) {
            if (!agreeCheckBox.isChecked()) {
                showMessage(getString(ResourceIds.app_agree_des5));
                return;
            }
            // Without a valid session, login is started with the "get_user_info" scope, and the
            // result comes back through onActivityResult to qqLoginCallback. With a valid session,
            // the stored openId and token go straight to the presenter.
            if (!tencentHelper.isSessionValid()) {
                TencentHelper.setPermissionGranted(true);
                tencentHelper.login(this, "get_user_info", qqLoginCallback);
            } else {
                presenter.loginByQq(tencentHelper.getOpenId(), tencentHelper.getAccessToken());
            }
        } else if (view.getId() == ViewIds.login_weChat) {
            if (!agreeCheckBox.isChecked()) {
                showMessage(getString(ResourceIds.app_agree_des5));
                return;
            }
            // The auth request goes to the WeChat app, and its answer returns as the local
            // broadcast that WeChatReceiver listens for.
            if (!wxApi.isWXAppInstalled()) {
                showMessage(getString(ResourceIds.string_login_wx_app_not_installed));
            } else {
                SendAuth.Req req = new SendAuth.Req();
                //授权读取用户信息
                req.scope = "snsapi_userinfo";
                //自定义信息
                req.state = "wechat_sdk_xky";
                wxApi.sendReq(req);
            }
        }else if (view.getId() == ViewIds.login_google) {
            if (!agreeCheckBox.isChecked()) {
                showMessage(getString(ResourceIds.app_agree_des5));
                return;
            }

            // A cached account skips the sign-in UI. Otherwise the picker result arrives in
            // onActivityResult under 1011. The spinner is shown in both cases and hidden in
            // handleGoogleSignIn on failure or in the login callbacks.
            GoogleSignInAccount old = GoogleSignIn.getLastSignedInAccount(this);
            showLoading();
            if (null != old) {
                LogWriter.logTagged(TAG, "google already sign in = " + old.getId());
                onGoogleAccount(old);
            } else {
                startActivityForResult(googleSignInClient.getSignInIntent(), 1011);
            }

        } else if (view.getId() == ViewIds.login_anonymously_tv) {
            if (!agreeCheckBox.isChecked()) {
                showMessage(getString(ResourceIds.app_agree_des5));
                return;
            }
            // The device-ID lookup reports through onOaidReceived. If getDeviceIds throws, the
            // method is called with null, so device login still runs without an OAID.
            if (null == deviceIdHelper) {
                deviceIdHelper = new DeviceIdHelper(this);
            }
            try {
                deviceIdHelper.getDeviceIds(this);
            } catch (Throwable e) {
                LogWriter.logTagged(TAG, "getDeviceIds error = " + e.getMessage());
                onOaidReceived(null);
            }
        } else if (view.getId() == ViewIds.login_one_step) {
            // Shows the spinner and posts message 1 after 2000 ms; handler then hides it and calls
            // onOneStepDelayed.
            showLoading();
            handler.sendEmptyMessageDelayed(1, 2000);
        } else if (view.getId() == ViewIds.tv_change_login) {
            // Toggles between code and password login for the same account kind: 0↔1 and 2↔3.
            if (loginMode == 0) {
                loginMode = 1;
            } else if (loginMode == 1) {
                loginMode = 0;
            } else if (loginMode == 2) {
                loginMode = 3;
            } else if (loginMode == 3) {
                loginMode = 2;
            }
            updateLoginMode(loginMode);
        } else if (view.getId() == ViewIds.login_change) {
            // Toggles between phone and email while keeping code or password: 0↔2 and 1↔3.
            if (loginMode == 0) {
                loginMode = 2;
            } else if (loginMode == 1) {
                loginMode = 3;
            } else if (loginMode == 2) {
                loginMode = 0;
            } else if (loginMode == 3) {
                loginMode = 1;
            }
            updateLoginMode(loginMode);
        } else if (view.getId() == ViewIds.tv_share_log) {
            // File writing runs on UiUtils.executor, and only the share Intent is built on the UI
            // thread.
            UiUtils.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // one file for both writing and sharing
                    final String logPath = getLogFilePath();
                    // The buffer is read and cleared under the LogWriter.class lock, so other code
                    // that locks the same class cannot append between the copy and setLength(0)
                    // and lose lines.
                    synchronized (LogWriter.class) {
                        String logText = LogWriter.buffer.toString();
                        if (logText != null) {
                            FileUtils2.writeText(logPath, logText);
                            LogWriter.buffer.setLength(0);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromFile(new File(logPath));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(LoginActivity.this, AppConfig2.PACKAGE_NAME + ".fileProvider", new File(logPath));
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("*/*");
                            startActivity(Intent.createChooser(intent, "日志分享"));
                        }
                    });
                }
            });
        } else if (view.getId() == ViewIds.cl_login) {
            // Taps that follow each other within 1000 ms raise tapCount. The first tap sets it to
            // 1, and the sixth quick tap, seeing a count of 5, opens ShareLogActivity and resets
            // both fields. A gap of more than 1000 ms resets both fields without counting that
            // tap.
            long currentTime = System.currentTimeMillis();
            if (lastTapTime == 0) {
                lastTapTime = currentTime;
                tapCount++;
            } else if (currentTime - lastTapTime > 1000) {
                lastTapTime = 0;
                tapCount = 0;
            } else {
                if (tapCount >= 5) {
                    ShareLogActivity.start(context, true);
                    lastTapTime = 0;
                    tapCount = 0;
                } else {
                    lastTapTime = currentTime;
                    tapCount++;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (loginMode == 0 || loginMode == 2) {
            if (TextUtils.isEmpty(usernameEdit.getText().toString())) {
                if (loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                }
            } else {
                if (!loginButton.isEnabled()) {
                    loginButton.setEnabled(true);
                }
            }
        } else {
            if (TextUtils.isEmpty(usernameEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())) {
                if (loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                }
            } else {
                if (!loginButton.isEnabled()) {
                    loginButton.setEnabled(true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching an activity that is
        // being torn down.
        unregisterWeChatReceiver();
        super.onDestroy();
    }

    /**
     * Redraws the form for a mode: the "current" and "change" labels swap text, and code modes
     * hide the password row (GONE) and the forget/register links (INVISIBLE, so they keep their
     * space). The switch icon shows the other account kind, and the button reads "get code" or
     * "login". Values outside 0–3 change nothing.
     */
    private void updateLoginMode(int mode) {
        switch (mode) {
            case 0:
                currentLoginView.setText(ResourceIds.app_phone_code_login);
                changeLoginView.setText(ResourceIds.app_phone_pwd_login);
                usernameEdit.setHint(ResourceIds.app_phone_number);
                usernameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordLayout.setVisibility(View.GONE);
                forgetView.setVisibility(View.INVISIBLE);
                registerView.setVisibility(View.INVISIBLE);
                changeIcon.setImageResource(DrawableIds.sign_in_mailbox_cion);
                loginButton.setText(ResourceIds.app_get_ver_code);
                break;
            case 1:
                changeLoginView.setText(ResourceIds.app_phone_code_login);
                currentLoginView.setText(ResourceIds.app_phone_pwd_login);
                usernameEdit.setHint(ResourceIds.app_phone_number);
                usernameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordLayout.setVisibility(View.VISIBLE);
                forgetView.setVisibility(View.VISIBLE);
                registerView.setVisibility(View.VISIBLE);
                changeIcon.setImageResource(DrawableIds.sign_in_mailbox_cion);
                loginButton.setText(ResourceIds.string_login);
                break;
            case 2:
                currentLoginView.setText(ResourceIds.app_email_code_login);
                changeLoginView.setText(ResourceIds.app_email_pwd_login);
                usernameEdit.setHint(ResourceIds.string_edit_username);
                usernameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                passwordLayout.setVisibility(View.GONE);
                forgetView.setVisibility(View.INVISIBLE);
                registerView.setVisibility(View.INVISIBLE);
                changeIcon.setImageResource(DrawableIds.sign_in_handset_cion);
                loginButton.setText(ResourceIds.app_get_ver_code);
                break;
            case 3:
                changeLoginView.setText(ResourceIds.app_email_code_login);
                currentLoginView.setText(ResourceIds.app_email_pwd_login);
                usernameEdit.setHint(ResourceIds.string_edit_username);
                usernameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                passwordLayout.setVisibility(View.VISIBLE);
                forgetView.setVisibility(View.VISIBLE);
                registerView.setVisibility(View.VISIBLE);
                changeIcon.setImageResource(DrawableIds.sign_in_handset_cion);
                loginButton.setText(ResourceIds.string_login);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //google
        if (requestCode == 1011) {
            handleGoogleSignIn(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
        //qq
        if (requestCode == 11101 || requestCode == 10102) {
            // Results with these two request codes are handed to TencentHelper, which reports them
            // to qqLoginCallback.
            TencentHelper.handleResultData(requestCode, resultCode, data, qqLoginCallback);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // 注册成功，关闭
            MainActivity.start(this.context);
            finish();
        }
    }

    @Override
    public void onLoginFail(String err) {
        super.onLoginFail(err);
        hideLoading();
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        hideLoading();
        showMessage(context.getString(ResourceIds.string_login_success));
        MainActivity.start(context);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app with the action
     * "BROADCAST_ACTION_WECHAT_LOGIN" reach wechatReceiver.
     */
    private void registerWeChatReceiver() {
        wechatReceiver = new WeChatReceiver();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_WECHAT_LOGIN");
        broadcastManager.registerReceiver(wechatReceiver, intentFilter);
    }

    private void unregisterWeChatReceiver() {
        if (wechatReceiver != null) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            lbm.unregisterReceiver(wechatReceiver);
        }
    }

    /**
     * Turns the WeChat auth result into a login. The broadcast must carry an int "errCode" extra
     * and, on success, a "code" extra; getExtras() is used without a null check. Only ERR_OK
     * reaches the presenter, while cancel, denial and any other code show a message.
     */
    private class WeChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogWriter.logTagged(TAG, "WXEntryReceiver");
            String action = intent.getAction();
            if ("BROADCAST_ACTION_WECHAT_LOGIN".equals(action)) {
                int errCode = intent.getExtras().getInt("errCode");
                LogWriter.logTagged(TAG, "errCode: " + errCode);
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        String code = intent.getExtras().getString("code");
                        LogWriter.logTagged(TAG, "code: " + code);
                        if (presenter != null) {
                            presenter.loginByWeChat(code);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        showMessage(getString(ResourceIds.string_login_cancel));
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        showMessage(getString(ResourceIds.string_login_denied));
                        break;
                    default:
                        showMessage(getString(ResourceIds.string_login_fail));
                        break;
                }
            }
        }
    }

    /**
     * Receives the QQ login result from both tencentHelper.login and
     * TencentHelper.handleResultData.
     */
    private class QqLoginListener implements QqLoginCallback {

        @Override
        public void onCancel() {
            LogWriter.logTagged(TAG, "qq login cancelled");
            showMessage(getString(ResourceIds.string_login_cancel));
        }

        @Override
        public void onError(QqUiError qqUiError) {
            LogWriter.logTagged(TAG, qqUiError.errorMessage);
            showMessage(getString(ResourceIds.string_login_fail));
        }

        @Override
        public void onComplete(Object o) {
            if (o == null) {
                LogWriter.logTagged(TAG, "返回为空, 登录失败");
                showMessage(getString(ResourceIds.string_login_fail));
                return;
            }
            JSONObject jsonResponse = (JSONObject) o;
            if (jsonResponse != null && jsonResponse.length() == 0) {
                LogWriter.logTagged(TAG, "返回为空, 登录失败");
                showMessage(getString(ResourceIds.string_login_fail));
                return;
            }
            try {
                LogWriter.logTagged(TAG, jsonResponse.toString());
                String openId = jsonResponse.getString("openid");
                String accessToken = jsonResponse.getString("access_token");
                presenter.loginByQq(openId, accessToken);
            } catch (JSONException e) {
                LogWriter.logTagged(TAG, "JSONException " + e.getMessage());
            }
        }
    }

    @Override
    public void onOaidReceived(String oaid) {
        LogWriter.logTagged(TAG, "oaid = " + oaid);
        this.oaid = oaid;
        runOnUiThread(() -> {
            startDeviceLogin();
        });
    }

    /**
     * Last OAID from onOaidReceived; read by startDeviceLogin when it builds the device ID.
     */
    private String oaid;

    /**
     * An empty device ID shows the failure message with code "401". Otherwise the spinner is shown
     * only when a network is available, and the ID goes to the presenter.
     */
    private void startDeviceLogin() {
        String deviceId = DeviceIdUtils.buildDeviceId(this, context, oaid);
        if (TextUtils.isEmpty(deviceId)) {
            showMessage(getString(ResourceIds.string_login_fail_with_code, "401"));
        } else {
            if (ConnectivityUtils.isNetworkConnected(context)) {
                showLoading();
                presenter.loginByDeviceId(deviceId);
            } else {
                showMessage(getString(ResourceIds.string_connect_net));
            }
        }
    }

    //google login
    private void initGoogleSignIn() {
        // Default sign-in options asking for the account id; the client is used in onClickView for
        // the sign-in Intent.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        findViewById(ViewIds.login_google).setOnClickListener(this);
    }

    /**
     * getResult(ApiException.class) throws on a failed sign-in. The status code is logged, the
     * spinner is hidden and onLoginFail gets a message that includes that code.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            onGoogleAccount(account);
        } catch (ApiException e) {
            LogWriter.logTagged(TAG, "google sign failed code=" + e.getStatusCode());
            hideLoading();
            onLoginFail(getString(ResourceIds.string_login_fail_with_code, String.valueOf(e.getStatusCode())));
        }
    }

    /**
     * Prefers the ID token when the account carries one. Otherwise it sends the account id,
     * display name and photo URL, which is null if the account has no photo. If presenter or
     * account is null, nothing is sent.
     */
    private void onGoogleAccount(GoogleSignInAccount account) {
        if (null != this.presenter && null != account) {
            LogWriter.logTagged(TAG, "google account id = " + account.getId());
            if (!TextUtils.isEmpty(account.getIdToken())) {
                //用TokenId方式
                presenter.loginByGoogleToken(account.getIdToken());
            } else {
                //非TokenId方式
                Uri uri = account.getPhotoUrl();
                String photoUrl = null != uri ? uri.toString() : null;
                presenter.loginByGoogleAccount(account.getId(), account.getDisplayName(), photoUrl);
            }
        }
    }

}
