/*
 * Runs the login screen: the user enters a phone number or email and uses either a verification
 * code or a password, or signs in through QQ, WeChat, Google or an anonymous device-id login. The
 * base-class hooks setupViews and initData2 bind the views, start background services, prepare the
 * SDK clients and the agreement text, and set the starting mode. The static loginMode, with values
 * 0 to 3, is read by click handling, the text watcher and the two mode switchers, and
 * updateLoginMode redraws the form to match it. Results come back through overridden callbacks
 * such as showHelpConfig, onLoginSuccess and onLoginFail, through onActivityResult request codes,
 * through the QQ callback object and through a local broadcast receiver for WeChat.
 */
package com.talneno.smart.mvp.view.activity;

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
import android.text.SpannableString;
import android.text.Spanned;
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

import com.talneno.smart.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cylalia.lib_core.MyApp;
import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.http.bean.HelpConfig;
import com.cylalia.lib_core.mvp.view.activity.InputAccountActivity;
import com.cylalia.lib_core.mvp.view.activity.RegisterOrForgetEmailActivity;
import com.cylalia.lib_core.mvp.view.activity.ShareLogActivity;
import com.cylalia.lib_core.mvp.view.activity.VerCodeActivity;
import com.cylalia.lib_core.mvp.view.activity.WebActivity;
import com.cylalia.lib_core.mvp.view.service.DataService;
import com.cylalia.lib_core.mvp.view.service.JobHandlerService;

import app.contract.EmptyView;
import app.contract.ReminderView;

import app.presenter.ContractPresenter;

import java.io.File;

import app.util.ConnectivityUtils;
import app.util.DeviceIdHelper;
import app.util.DeviceIdUtils;
import util.AppConfig2;
import app.util.PrefsUtil;
import app.util.DateUtils;
import app.util.ServiceUtils;
import app.util.FileUtils2;
import app.util.MathUtils;
import app.util.LogWriter;
import app.util.Md5Utils;
import app.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import qq.QqLoginCallback;
import qq.TencentHelper;
import qq.QqUiError;

/**
 * @describe 登录页面
 */
public class LoginActivity extends BaseBluetoothDataActivity<EmptyView> implements ReminderView, TextWatcher, DeviceIdHelper.DeviceIdCallback {

    /**
     * Tag for this screen's LogWriter.logTagged calls.
     */
    private static final String TAG = "LoginActivity";

    // 0: phone code, 1: phone password, 2: email code, 3: email password
    private static int loginMode;

    /**
     * These view references are filled in by setupViews, and updateLoginMode and afterTextChanged
     * dereference them, so both must run only after it.
     */
    private ConstraintLayout loginLayout;
    private TextView oneStepText;
    private TextView anonymousText;
    private TextView curLoginText;
    private TextView changeLoginText;
    private EditText usernameEdit;
    private ConstraintLayout pwdLayout;
    private EditText passwordEdit;
    private ImageView seePasswordIcon;
    private Button loginButton;
    private TextView forgetText;
    private TextView registerText;
    private ImageView changeIcon;
    private CheckBox agreeCheck;
    private TextView agreeText;

    private TextView shareLogText;

    /**
     * Holds whether the password is shown as plain text; only the eye icon click flips it,
     * together with the icon image.
     */
    private boolean passwordVisible;
    private boolean isChinese;

    //微信
    private IWXAPI wxApi;
    /**
     * Created and registered in initData2 and unregistered in onDestroy; the null check there
     * covers a destroy that happens before registration.
     */
    private WeChatLoginReceiver wechatLoginReceiver = null;
    //QQ登录
    private TencentHelper tencentHelper;
    /**
     * The same listener object is passed to tencentHelper.login and to
     * TencentHelper.handleResultData in onActivityResult, so one handler receives the QQ answer
     * whichever way it arrives.
     */
    private QqLoginCallback qqLoginCallback;
    //Google 登录
    private GoogleSignInClient googleSignInClient;
    /**
     * Created lazily on the first anonymous-login tap and reused afterwards; oaid keeps the last
     * value handed to onOaidReceived, which may be null.
     */
    private DeviceIdHelper deviceIdHelper;
    private String oaid;

    /**
     * State of the hidden tap counter on the login layout; a lastTapTime of 0 means no tap
     * sequence is in progress.
     */
    private int tapCount = 0;
    private long lastTapTime = 0;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is the
     * main thread for an activity field. Only message what 1 is handled, and it hides the loading
     * indicator; the one-step login posts it with a 2000 ms delay.
     */
    private Handler hideLoadingHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hideLoading();
            }
        }
    };

    @Override
    protected EmptyView createPresenter2() {
        // Supplies the presenter for this screen, and the ContractPresenter receives this activity
        // as its view.
        return new ContractPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // loadLibrary reports a missing library with UnsatisfiedLinkError, which is an Error
        // rather than an Exception, so Throwable is caught; the failure is only logged and setup
        // continues.
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            LogWriter.logInfo("load msa oaid error : " + e.getMessage());
        }

        // Each service is started only if it is not already running. From API 26 a start from the
        // background has to go through startForegroundService, and older releases use
        // startService.
        if (!ServiceUtils.isServiceRunning(MyApp.getInstance(), DataService.class.getName())) {
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(new Intent(this, DataService.class));
            } else {
                startService(new Intent(this, DataService.class));
            }
        }

        if (!ServiceUtils.isServiceRunning(MyApp.getInstance(), JobHandlerService.class.getName())) {
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(new Intent(this, JobHandlerService.class));
            } else {
                startService(new Intent(this, JobHandlerService.class));
            }
        }

        loginLayout = findViewById(R.id.cl_login);
        oneStepText = findViewById(R.id.login_one_step);
        anonymousText = findViewById(R.id.login_anonymously_tv);
        curLoginText = findViewById(R.id.tv_cur_login);
        changeLoginText = findViewById(R.id.tv_change_login);
        usernameEdit = findViewById(R.id.login_edt_username);
        pwdLayout = findViewById(R.id.cl_pwd);
        passwordEdit = findViewById(R.id.login_edt_password);
        seePasswordIcon = findViewById(R.id.login_see_password_iv);
        loginButton = findViewById(R.id.login_button);
        forgetText = findViewById(R.id.login_to_forget);
        registerText = findViewById(R.id.login_to_register);
        changeIcon = findViewById(R.id.login_change);
        agreeCheck = findViewById(R.id.cb_agree);
        agreeText = findViewById(R.id.tv_agree_des);
        shareLogText = findViewById(R.id.tv_share_log);

        // This activity is the click listener for all these views, and the clicks are handled by
        // view id in onClickView; the Google button is wired separately in initGoogleSignIn.
        loginLayout.setOnClickListener(this);
        findViewById(R.id.login_weChat).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_button).setOnClickListener(this);
        anonymousText.setOnClickListener(this);
        seePasswordIcon.setOnClickListener(this);
        changeLoginText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        changeIcon.setOnClickListener(this);
        oneStepText.setOnClickListener(this);
        shareLogText.setOnClickListener(this);

        // Both fields share one watcher, whose afterTextChanged enables or disables the login
        // button according to the current mode.
        usernameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        // Decides about the quick-help dialog first; when no config is cached, the decision waits
        // until showHelpConfig receives one.
        initHelpConfig();

        // The WeChat client is registered with the app id before any SendAuth request can be sent
        // from onClickView, and the receiver that handles the answers is registered right after
        // it.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig2.WX_APP_ID, true);
        wxApi.registerApp(AppConfig2.WX_APP_ID);
        registerWeChatReceiver();

        // The QQ helper is built with the application context and the app id, and its listener is
        // created once and reused for every QQ attempt.
        tencentHelper = TencentHelper.createInstance(AppConfig2.QQ_APP_ID, getApplicationContext());
        qqLoginCallback = new QqLoginListener();

        initGoogleSignIn();

        String agreeDes2 = getString(R.string.app_agree_des2);
        String agreeDes3 = getString(R.string.app_agree_des3);
        String agreeDes4 = getString(R.string.app_agree_des4);
        // The agreement line is the four strings joined in order. Each link span is found by
        // searching the joined text for part two or part four, and indexOf returns the first
        // match. For example, if part one has 11 characters and part two has 5, the first span
        // covers 11 to 16. If a part also appears earlier in the text, the span lands on that
        // earlier match. If a part is not found, indexOf gives -1 and setSpan throws.
        String str = getString(R.string.app_agree_des1) + agreeDes2 + agreeDes3 + agreeDes4;
        SpannableString spannableString = new SpannableString(str);
        int start1 = str.indexOf(agreeDes2);
        int end1 = start1 + agreeDes2.length();
        int start2 = str.indexOf(agreeDes4);
        int end2 = start2 + agreeDes4.length();
        // The first link opens WebActivity page 0 and the second opens page 1; both are drawn in
        // the privacy color with no underline.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(context, 0);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(context.getResources().getColor(R.color.cl_login_privacy));
                paint.setUnderlineText(false);
            }
        };
        // Both setSpan calls share one try, so an exception on the first leaves the second link
        // unset as well; the text is still shown either way.
        try {
            spannableString.setSpan(clickableSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebActivity.start(context, 1);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(context.getResources().getColor(R.color.cl_login_privacy));
                    paint.setUnderlineText(false);
                }
            };
            spannableString.setSpan(clickableSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        agreeText.setText(spannableString);
        // LinkMovementMethod lets taps on the ClickableSpans reach their onClick handlers.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        String language = MathUtils.getLanguage();
        // Only the exact language code zh sets isChinese; null or any other value, such as a code
        // with a region suffix, leaves it false.
        if(language != null && language.equals("zh")) {
            isChinese = true;
        } else {
            isChinese = false;
        }
        // Each new instance starts in email-code mode and overwrites the static value left by any
        // earlier instance. The channel icon is hidden, so while it stays hidden only
        // tv_change_login can change the mode, toggling between 2 and 3.
        loginMode = 2;
        changeIcon.setVisibility(View.GONE);
        updateLoginMode(loginMode);
    }

    /**
     * Uses the config cached in AppConfig2.helpConfig when there is one; otherwise it asks the
     * presenter and leaves the decision to showHelpConfig. The dialog appears only when the
     * quick-help switch is exactly Y and the fast_help preference, read with true as its fallback,
     * is true.
     */
    private void initHelpConfig() {
        HelpConfig helpConfig = AppConfig2.helpConfig;
        if(helpConfig == null) {
            presenter.requestHelpConfig();
        } else {
            String quickHelpSwitch = helpConfig.getQuickHelpSwitch();
            if(quickHelpSwitch != null && "Y".equals(quickHelpSwitch)) {
                Boolean fast_help = (Boolean) PrefsUtil.getPref(context, "fast_help", true);
                if(fast_help) {
                    showHelpDialog();
                }
            }
        }
    }

    @Override
    public void showHelpConfig(HelpConfig helpConfig) {
        if (helpConfig != null) {
            AppConfig2.helpConfig = helpConfig;
            String quickHelpSwitch = helpConfig.getQuickHelpSwitch();
            if (quickHelpSwitch != null && "Y".equals(quickHelpSwitch)
                    && (Boolean) PrefsUtil.getPref(context, "fast_help", Boolean.TRUE)) {
                showHelpDialog();
            }
        }
    }

    @Override
    public boolean isImmersionEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        // Draws the status-bar text dark, colors the navigation bar from R.color.color_write with
        // dark icons, and applies the settings to this activity through init.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_write)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onOaidReceived(String oaid) {
        LogWriter.logTagged(TAG, "oaid = " + oaid);
        this.oaid = oaid;
        runOnUiThread(this::doAnonymousLogin);
    }

    private void doAnonymousLogin() {
        // The id is built from the activity, the context and an oaid that may be null. An empty id
        // aborts with the login-failure message carrying code 401. With no network the
        // connect-network message appears and loading is never shown.
        String deviceId = DeviceIdUtils.buildDeviceId(this, context, oaid);
        if (!TextUtils.isEmpty(deviceId)) {
            if (ConnectivityUtils.isNetworkConnected(context)) {
                showLoading();
                presenter.loginByDeviceId(deviceId);
            } else {
                showMessage(getString(R.string.string_connect_net));
            }
        } else {
            showMessage(getString(R.string.string_login_fail_with_code, "401"));
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        hideLoading();
        showMessage(context.getString(R.string.string_login_success));
        com.cylalia.lib_core.mvp.view.activity.MainActivity.start(context);
        finish();
    }

    @Override
    public void onLoginFail(String s) {
        super.onLoginFail(s);
        hideLoading();
    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        int id = v.getId();
        // Every mode checks in order: the agreement box, an empty account, the account format, and
        // for password modes an empty password. The first check that fails shows its message and
        // stops.
        if (id == R.id.login_button) { //登录
            // Code modes 0 and 2 only validate the account and then hand the mode and the account
            // to VerCodeActivity; no login request is sent from here.
            if(loginMode == 0) {
                String phone = usernameEdit.getText().toString();
                if (!agreeCheck.isChecked()) {
                    showMessage(getString(R.string.app_agree_des5));
                    return;
                }
                if(TextUtils.isEmpty(phone)) {
                    showMessage(getString(R.string.app_phone_empty_hint));
                    return;
                }
                if(!MathUtils.isPhone(phone)) {
                    showMessage(getString(R.string.app_phone_hint));
                    return;
                }
                VerCodeActivity.start(this, loginMode, phone);
            } else if(loginMode == 2) {
                String email = usernameEdit.getText().toString();
                if (!agreeCheck.isChecked()) {
                    showMessage(getString(R.string.app_agree_des5));
                    return;
                }
                if(TextUtils.isEmpty(email)) {
                    showMessage(getString(R.string.string_email_is_not_empty));
                    return;
                }
                if(!MathUtils.isEmail(email)) {
                    showMessage(getString(R.string.string_incorrect_email_format));
                    return;
                }
                VerCodeActivity.start(this, loginMode, email);
            } else if(loginMode == 1) {
                // Phone-password mode: the password reaches presenter.loginByPhone as its MD5
                // digest from Md5Utils, not as typed.
                if (!agreeCheck.isChecked()) {
                    showMessage(getString(R.string.app_agree_des5));
                    return;
                }
                if(TextUtils.isEmpty(usernameEdit.getText().toString())) {
                    showMessage(getString(R.string.app_phone_empty_hint));
                    return;
                }
                if(!MathUtils.isPhone(usernameEdit.getText().toString())) {
                    showMessage(getString(R.string.app_phone_hint));
                    return;
                }
                if(TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    showMessage(getString(R.string.string_password_is_not_empty));
                    return;
                }
                // Loading is shown before the network check and hidden again when offline, so it
                // stays up only once a login request is handed to the presenter.
                showLoading();
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    presenter.loginByPhone(usernameEdit.getText().toString(), Md5Utils.md5(passwordEdit.getText().toString()));
                } else {
                    hideLoading();
                    showMessage(getString(R.string.string_connect_net));
                }
            } else {
                // Any mode other than 0, 1 and 2, in practice mode 3, runs the email-password
                // checks and sends the email together with the MD5 of the password.
                if (!agreeCheck.isChecked()) {
                    showMessage(getString(R.string.app_agree_des5));
                    return;
                }
                if(TextUtils.isEmpty(usernameEdit.getText().toString())) {
                    showMessage(getString(R.string.string_email_is_not_empty));
                    return;
                }
                if(!MathUtils.isEmail(usernameEdit.getText().toString())) {
                    showMessage(getString(R.string.string_incorrect_email_format));
                    return;
                }
                if(TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    showMessage(getString(R.string.string_password_is_not_empty));
                    return;
                }
                showLoading();
                if (ConnectivityUtils.isNetworkConnected(context)) {
                    presenter.loginByEmail(usernameEdit.getText().toString(), Md5Utils.md5(passwordEdit.getText().toString()));
                } else {
                    hideLoading();
                    showMessage(getString(R.string.string_connect_net));
                }
            }

        } else if (id == R.id.login_to_register) {  // 去注册
            // Mode 1 opens phone registration and every other mode opens email registration;
            // updateLoginMode makes the register link visible only in modes 1 and 3. Request code
            // 1010 is matched in onActivityResult, where RESULT_OK goes straight to the main
            // screen.
            if (loginMode == 1) {
                RegisterOrForgetEmailActivity.openRegisterOrForget(this, RegisterOrForgetEmailActivity.TYPE_PHONE_REGISTER, 1010);
            } else {
                RegisterOrForgetEmailActivity.openRegisterOrForget(this, RegisterOrForgetEmailActivity.TYPE_EMAIL_REGISTER, 1010);
            }
        } else if (id == R.id.login_to_forget) {    // 忘记密码
            // Passes the current mode value along unchanged.
            InputAccountActivity.start(this, loginMode);

        } else if (id == R.id.login_see_password_iv) { // 查看密码
            // Swapping the transformation method switches between masked and plain text, and the
            // icon and flag change together so the next tap reverses it.
            if (passwordVisible) {//在可见情况下
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                seePasswordIcon.setImageResource(R.mipmap.icon_cannotsee);
                passwordVisible = false;

            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                seePasswordIcon.setImageResource(R.mipmap.icon_cansee);
                passwordVisible = true;
            }
            // Puts the cursor back at the end of the text after the transformation method changes.
            passwordEdit.setSelection(passwordEdit.getText().toString().length());

        } else if (id == R.id.login_qq) {   //QQ登录
            if (!agreeCheck.isChecked()) {
                showMessage(getString(R.string.app_agree_des5));
                return;
            }
            // A login is started only without a valid session. An existing session signs in with
            // its openid and access token, as a fresh login's answer does.
            boolean tencentLogin = tencentHelper.isSessionValid();
            // The static permission flag is set just before each login request. The answer reaches
            // qqLoginCallback, passed either directly to login or through handleResultData in
            // onActivityResult.
            if (!tencentLogin) {
                TencentHelper.setPermissionGranted(true);
                tencentHelper.login(this, "get_user_info", qqLoginCallback);
            } else {
                presenter.loginByQq(tencentHelper.getOpenId(), tencentHelper.getAccessToken());
            }

        } else if (id == R.id.login_weChat) {   //微信登录
            if (!agreeCheck.isChecked()) {
                showMessage(getString(R.string.app_agree_des5));
                return;
            }
            // No request is sent unless the WeChat app is installed. The request asks for the
            // user-info scope and carries a fixed state string. The answer is handled in
            // WeChatLoginReceiver, which listens for BROADCAST_ACTION_WECHAT_LOGIN.
            if (!wxApi.isWXAppInstalled()) {
                showMessage(getString(R.string.string_login_wx_app_not_installed));
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_xky";
            wxApi.sendReq(req);

        } else if (id == R.id.login_google) {   //Google登录
            if (!agreeCheck.isChecked()) {
                showMessage(getString(R.string.app_agree_des5));
                return;
            }
            // Loading is shown before both branches. A cached account skips the sign-in screen;
            // otherwise the sign-in intent's result returns under request code 1011 to
            // handleGoogleSignInResult, which hides loading on failure.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            showLoading();
            if (account != null) {
                LogWriter.logTagged(TAG, "google already sign in = " + account.getId());
                loginWithGoogleAccount(account);
            } else {
                startActivityForResult(googleSignInClient.getSignInIntent(), 1011);
            }
        } else if(id == R.id.login_anonymously_tv) { //匿名登录
            if (!agreeCheck.isChecked()) {
                showMessage(getString(R.string.app_agree_des5));
                return;
            }
            // getDeviceIds reports through onOaidReceived on this activity. If it throws, the same
            // callback is called with a null oaid, so the device-id login still runs.
            if(deviceIdHelper == null) {
                deviceIdHelper = new DeviceIdHelper(this);
            }
            try {
                deviceIdHelper.getDeviceIds(this);
            } catch (Throwable e) {
                LogWriter.logTagged(TAG, "getDeviceIds error = " + e.getMessage());
                onOaidReceived(null);
            }
        } else if(id == R.id.login_one_step) { //一键登录
            // Shows the loading indicator and posts message 1 to hideLoadingHandler, which hides
            // it after 2000 ms.
            showLoading();
            hideLoadingHandler.sendEmptyMessageDelayed(1, 2000L);
        } else if(id == R.id.tv_change_login) {
            // Toggles between code and password within the same channel, 0 and 1 for phone and 2
            // and 3 for email. For example, 2 becomes 3, and updateLoginMode then shows the
            // password row.
            if(loginMode == 0) {
                loginMode = 1;
            } else if(loginMode == 1) {
                loginMode = 0;
            } else if(loginMode == 2) {
                loginMode = 3;
            } else if(loginMode == 3) {
                loginMode = 2;
            }
            updateLoginMode(loginMode);
        } else if (id == R.id.login_change) {
            // Switches the channel and keeps the method, so 0 and 2 swap and 1 and 3 swap; for
            // example, phone password 1 becomes email password 3.
            if(loginMode == 0) {
                loginMode = 2;
            } else if(loginMode == 1) {
                loginMode = 3;
            } else if(loginMode == 2) {
                loginMode = 0;
            } else if(loginMode == 3){
                loginMode = 1;
            }
            updateLoginMode(loginMode);
        } else if(id == R.id.tv_share_log) {
            // The log buffer is written to disk on UiUtils.executor, which keeps file I/O off the
            // UI thread; the share intent is built back on the UI thread once the write is done.
            UiUtils.executor.execute(new Runnable() {
                @Override
                public void run() {
                    FileUtils2.writeText(getLogFilePath(), LogWriter.buffer.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = Uri.fromFile(new File(getLogFilePath()));
                            // From API 24, giving another app a file URI throws
                            // FileUriExposedException, so a FileProvider content URI replaces it.
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(LoginActivity.this, AppConfig2.PACKAGE_NAME+ ".fileProvider", new File(getLogFilePath()));//包名要与AndroidManifest.xml 里 provider的authorities 一致
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("*/*");//此处可发送多种文件
                            startActivity(Intent.createChooser(intent, "日志分享"));
                        }
                    });

                }
            });
        } else if (id == R.id.cl_login) {
            // Repeated quick taps on the layout open the log sharing page
            long currentTime = System.currentTimeMillis();
            // Six taps, each within 1000 ms of the one before, open ShareLogActivity. The first
            // tap sets the count to 1, taps two to five raise it to 5, and the sixth finds 5 and
            // opens the page, resetting both fields. A gap longer than 1000 ms resets both fields
            // and does not count that tap, so the next tap starts a new sequence.
            if (lastTapTime == 0) {
                lastTapTime = currentTime;
                tapCount++;
            } else {
                if (currentTime - lastTapTime > 1000) {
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
    }

    /**
     * Builds a path in the log folder under the Downloads storage directory, ensuring the folder
     * and the file through FileUtils2. The name is the current time formatted with app_date_format
     * plus .log, so calls made while the formatted time is the same return the same path.
     */
    private String getLogFilePath() {
        String fileExternalDir = FileUtils2.getStorageDirPath(context, Environment.DIRECTORY_DOWNLOADS, "log");
        File dirFile = new File(fileExternalDir);
        FileUtils2.ensureDirectory(dirFile);
        // Converts milliseconds to whole epoch seconds for formatEpochSeconds; for example,
        // 123456789 ms becomes 123456.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String dateStr = DateUtils.formatEpochSeconds(currentTimeSeconds, getString(R.string.app_date_format));
        File fileForLog = new File(dirFile, dateStr + ".log");
        FileUtils2.ensureFile(fileForLog);
        return fileForLog.getPath();
    }

    //Google 登录
    private void initGoogleSignIn() {
        // Builds on the default sign-in and adds only requestId; no ID token is requested in these
        // options, and that decides which branch loginWithGoogleAccount takes.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        findViewById(R.id.login_google).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Google and QQ results are routed before super, and the registration result after it.
        // Codes 11101 and 10102 go to TencentHelper with the shared QQ listener. Code 1010 with
        // RESULT_OK from the registration page opens the main screen and finishes this one.
        if (requestCode == 1011) {
            handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
        if (requestCode == 11101 || requestCode == 10102) {
            TencentHelper.handleResultData(requestCode, resultCode, data, qqLoginCallback);
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1010 && resultCode == RESULT_OK) {
            com.cylalia.lib_core.mvp.view.activity.MainActivity.start(context);
            finish();
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        // getResult throws ApiException when sign-in failed or was cancelled. That path hides the
        // loading shown at click time and reports the status code through onLoginFail.
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            loginWithGoogleAccount(account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            LogWriter.logTagged(TAG, "google sign failed code=" + e.getStatusCode());
            hideLoading();
            onLoginFail(getString(R.string.string_login_fail_with_code, String.valueOf(e.getStatusCode())));
        }

    }

    private void loginWithGoogleAccount(GoogleSignInAccount account) {
        // Does nothing when the presenter or the account is null. A non-empty ID token is sent on
        // its own. Otherwise the id, the display name and the photo URL string go to
        // loginByGoogleAccount, with the photo URL null when the account has no photo.
        if(presenter != null && account != null) {
            LogWriter.logTagged(TAG, "google account id = " + account.getId());
            if (!TextUtils.isEmpty(account.getIdToken())) {
                this.presenter.loginByGoogleToken(account.getIdToken());
            } else {
                String photoUrl = null;
                Uri photo = account.getPhotoUrl();
                if(photo != null) {
                    photoUrl = photo.toString();
                }
                presenter.loginByGoogleAccount(account.getId(), account.getDisplayName(), photoUrl);
            }
        }
    }

    /**
     * QQ登录回调
     */
    private class QqLoginListener implements QqLoginCallback {

        @Override
        public void onComplete(Object response) {
            // A null answer, or a JSON object with no entries, shows the failure message. A
            // missing openid or access_token throws JSONException, which is only logged: no
            // message is shown and no login call is made.
            if (response == null) {
                LogWriter.logTagged(TAG, "返回为空, 登录失败");
                showMessage(getString(R.string.string_login_fail));
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse != null && jsonResponse.length() == 0) {
                LogWriter.logTagged(TAG, "返回为空, 登录失败");
                showMessage(getString(R.string.string_login_fail));
                return;
            }
            try {
                LogWriter.logTagged(TAG, "qq login response received");
                //openid和access_token获取成功之后，就可以获取用户信息了
                String openid = jsonResponse.getString("openid");
                String accesstoken = jsonResponse.getString("access_token");
                presenter.loginByQq(openid, accesstoken);
            } catch (JSONException e) {
                LogWriter.logTagged(TAG, "JSONException " + e.getMessage());
            }
        }

        @Override
        public void onError(QqUiError e) {
            // Logs the QQ error text and shows the generic failure message.
            LogWriter.logTagged(TAG, e.errorMessage);
            showMessage(getString(R.string.string_login_fail));
        }

        @Override
        public void onCancel() {
            LogWriter.logTagged(TAG, "qq login cancelled");
            showMessage(getString(R.string.string_login_cancel));
        }
    }

    /**
     * Uses LocalBroadcastManager, so the receiver gets only broadcasts sent inside this process
     * with the action BROADCAST_ACTION_WECHAT_LOGIN.
     */
    private void registerWeChatReceiver() {
        wechatLoginReceiver = new WeChatLoginReceiver();
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ACTION_WECHAT_LOGIN");
        local.registerReceiver(wechatLoginReceiver, filter);
    }

    private void unregisterWeChatReceiver() {
        // Skips the call when the receiver was never created; the field is not cleared afterwards.
        if (wechatLoginReceiver != null) {
            LocalBroadcastManager local = LocalBroadcastManager.getInstance(context);
            local.unregisterReceiver(wechatLoginReceiver);
        }
    }

    private class WeChatLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogWriter.logTagged(TAG, "WXEntryReceiver");
            // Reads errCode from the extras, and the code as well on success. Only the success
            // branch calls the presenter, passing the code to loginByWeChat when a presenter
            // exists. Cancel, denial and every other code each show their own message.
            if ("BROADCAST_ACTION_WECHAT_LOGIN".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                int errCode = bundle.getInt("errCode");
                LogWriter.logTagged(TAG, "errCode: " + errCode);
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK: {// 用户同意
                        String code = bundle.getString("code");
                        LogWriter.logTagged(TAG, "code received: " + !TextUtils.isEmpty(code));
                        if (presenter != null)
                            presenter.loginByWeChat(code);
                        // 用户换取access_token的code，仅在ErrCode为0时有效
                        break;
                    }
                    case BaseResp.ErrCode.ERR_USER_CANCEL: {
                        showMessage(getString(R.string.string_login_cancel));
                        //用户取消
                        break;
                    }
                    case BaseResp.ErrCode.ERR_AUTH_DENIED: { // 用户拒绝授权
                        showMessage(getString(R.string.string_login_denied));
                        break;
                    }
                    default: {
                        showMessage(getString(R.string.string_login_fail));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Code modes 0 and 2 need only a non-empty account, and password modes need both the
        // account and the password. The button is changed only when its state really changes. For
        // example, in mode 3 with an email typed but no password, the button stays disabled.
        if(loginMode == 0 || loginMode == 2) {
            String content = usernameEdit.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                if (!loginButton.isEnabled()) {
                    loginButton.setEnabled(true);
                }
            } else {
                if (loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                }
            }
        } else {
            String username = usernameEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                if (!loginButton.isEnabled()) {
                    loginButton.setEnabled(true);
                }
            } else {
                if (loginButton.isEnabled()) {
                    loginButton.setEnabled(false);
                }
            }
        }
    }

    // 0: phone code, 1: phone password, 2: email code, 3: email password
    private void updateLoginMode(int loginMode) {
        // The parameter shadows the static field, and callers pass the field itself. The current
        // label names the active mode, and the change label names the sibling mode that
        // tv_change_login switches to. Code modes hide the password row with GONE, while forget
        // and register use INVISIBLE and so keep their space. The channel icon shows the other
        // channel, matching the 0-2 and 1-3 swap. A value outside 0 to 3 leaves every view
        // unchanged.
        switch (loginMode) {
            case 0:
                curLoginText.setText(R.string.app_phone_code_login);
                changeLoginText.setText(R.string.app_phone_pwd_login);
                usernameEdit.setHint(R.string.app_phone_number);
                usernameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                pwdLayout.setVisibility(View.GONE);
                forgetText.setVisibility(View.INVISIBLE);
                registerText.setVisibility(View.INVISIBLE);
                changeIcon.setImageResource(R.mipmap.sign_in_mailbox_cion);
                loginButton.setText(R.string.app_get_ver_code);
                break;
            case 1:
                changeLoginText.setText(R.string.app_phone_code_login);
                curLoginText.setText(R.string.app_phone_pwd_login);
                usernameEdit.setHint(R.string.app_phone_number);
                usernameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                pwdLayout.setVisibility(View.VISIBLE);
                forgetText.setVisibility(View.VISIBLE);
                registerText.setVisibility(View.VISIBLE);
                changeIcon.setImageResource(R.mipmap.sign_in_mailbox_cion);
                loginButton.setText(R.string.string_login);
                break;
            case 2:
                curLoginText.setText(R.string.app_email_code_login);
                changeLoginText.setText(R.string.app_email_pwd_login);
                usernameEdit.setHint(R.string.string_edit_username);
                usernameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                pwdLayout.setVisibility(View.GONE);
                forgetText.setVisibility(View.INVISIBLE);
                registerText.setVisibility(View.INVISIBLE);
                changeIcon.setImageResource(R.mipmap.sign_in_handset_cion);
                loginButton.setText(R.string.app_get_ver_code);
                break;
            case 3:
                changeLoginText.setText(R.string.app_email_code_login);
                curLoginText.setText(R.string.app_email_pwd_login);
                usernameEdit.setHint(R.string.string_edit_username);
                usernameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                pwdLayout.setVisibility(View.VISIBLE);
                forgetText.setVisibility(View.VISIBLE);
                registerText.setVisibility(View.VISIBLE);
                changeIcon.setImageResource(R.mipmap.sign_in_handset_cion);
                loginButton.setText(R.string.string_login);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
    protected void onDestroy() {
        // The WeChat receiver is unregistered before super.onDestroy, so no later broadcast is
        // delivered to the destroyed activity.
        unregisterWeChatReceiver();
        super.onDestroy();
    }
}
