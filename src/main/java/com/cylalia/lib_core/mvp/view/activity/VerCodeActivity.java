/*
 * Shows where a verification code was sent, asks the presenter to send the code when the screen
 * opens, and submits what the user types, with a 60-second resend countdown. The "type" extra
 * picks the path: types 0 and 1 use the phone-code calls with "+86", and types 2 and 3 use
 * sendVerifyCode followed by emailCodeLogin or verifyEmailCode. Presenter callbacks drive the
 * rest: a sent code starts the countdown, a passed check opens ResetPwdActivity for a result, and
 * a login opens MainActivity. The countdown runs on a Timer thread and reaches the views only
 * through a main-looper Handler.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;
import com.cylalia.lib_core.widgets.VerifyEditText;

import app.contract.EmptyPresenterView;
import app.contract.EmptyView2;

import java.util.Timer;
import java.util.TimerTask;

import app.presenter.SettingsPresenter;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import app.util.MathUtils;

public class VerCodeActivity extends BaseBluetoothDataActivity<EmptyView2> implements EmptyPresenterView {

    /**
     * Request code for ResetPwdActivity, matched again in onActivityResult.
     */
    private final int F = 0x3e9;
    /**
     * G holds the "type" extra, 0 when it is absent, and selects which presenter calls run. H
     * holds the "content" extra, which is shown in the description and sent with every request.
     */
    private int G;
    private String H;
    private TextView I;
    private VerifyEditText J;
    private TextView K;
    private Button L;
    /**
     * Seconds left on the resend countdown. The timer task decrements it and the Handler reads it.
     */
    private int M = 60;
    private Timer N;
    private TimerTask O;
    /**
     * The code read from the input on submit, kept so onVerifyCodePassed can pass it on.
     */
    private String P;
    private Handler Q;

    public VerCodeActivity() {
        // Built on the main looper so ticks from the timer thread update K on the UI thread. For
        // example, M starts at 60 and the first tick shows 59. Tick 60 shows 0 with K still
        // disabled, and tick 61 makes M -1 and re-enables K with the plain label.
        Q = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (M >= 0) {
                        K.setEnabled(false);
                        K.setText(getString(ResourceIds.app_re_get) + "(" + M + "s )");
                    } else {
                        K.setEnabled(true);
                        K.setText(getString(ResourceIds.app_re_get));
                    }
                }
            }
        };
    }

    public static void start(Context context, int type, String body) {
        Intent starter = new Intent(context, VerCodeActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("content", body);
        context.startActivity(starter);
    }

    public static void startForResult(Activity activity, int type, String body, int requestCode) {
        Intent starter = new Intent(activity, VerCodeActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("content", body);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_ver_code;
    }

    @Override
    protected EmptyView2 createPresenter2() {
        return new SettingsPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_ver_code));

        Intent intent = getIntent();
        if (intent != null) {
            G = intent.getIntExtra("type", 0);
            H = intent.getStringExtra("content");
        }
        if (H != null) {
            // Types 0 and 1 mask the value through maskPhone before showing it, and other types
            // show it as given.
            if (G == 0 || G == 1) {
                String cphone = MathUtils.maskPhone(H);
                I.setText(getString(ResourceIds.app_ver_code_des, cphone));
            } else {
                I.setText(getString(ResourceIds.app_ver_code_des2, H));
            }
        }

        // The code is requested as soon as the screen opens. sendPhoneCode gets 2 for type 0 and 3
        // for type 1.
        if (G == 0) {
            if (presenter != null) showLoading();
            presenter.sendPhoneCode(2, "+86", H);
        } else if (G == 1) {
            if (presenter != null) showLoading();
            presenter.sendPhoneCode(3, "+86", H);
        } else if (G == 2) {
            if (presenter != null) showLoading();
            presenter.sendVerifyCode(H);
        } else if (G == 3) {
            if (presenter != null) showLoading();
            presenter.sendVerifyCode(H);
        }
    }

    @Override
    public void onRegisterCodeSent() {
        super.onRegisterCodeSent();
        hideLoading();
        K.setEnabled(false);
        // Restarts the countdown at 60 with the first tick at once and then one per second.
        // onForgetCodeSent repeats this same setup.
        M = 60;
        N = new Timer();
        O = new TimerTask() {
            @Override
            public void run() {
                M--;
                Q.sendEmptyMessage(1);
            }
        };
        N.schedule(O, 0, 1000);
    }

    @Override
    protected void setupViews() {
        I = (TextView) findViewById(ViewIds.tv_des);
        J = (VerifyEditText) findViewById(ViewIds.vet1);
        K = (TextView) findViewById(ViewIds.tv_re_sent);
        L = (Button) findViewById(ViewIds.btn_opt);
        K.setOnClickListener(this);
        L.setOnClickListener(this);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void showErrorMessage(String title) {
        super.showErrorMessage(title);
        hideLoading();
    }

    @Override
    public void onVerifyCodePassed() {
        hideLoading();
        // Passes the type, target and entered code on, with F as the request code so
        // onActivityResult can react when the reset screen returns RESULT_OK.
        ResetPwdActivity.startResetPwd(this, G, H, P, F);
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
    public void onForgetCodeSent() {
        super.onForgetCodeSent();
        hideLoading();
        K.setEnabled(false);
        M = 60;
        N = new Timer();
        O = new TimerTask() {
            @Override
            public void run() {
                M--;
                Q.sendEmptyMessage(1);
            }
        };
        N.schedule(O, 0, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards RESULT_OK to this screen's own caller, which is what startForResult callers
        // receive.
        if (requestCode == F && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.btn_opt) {
            P = J.getContent();
            // Empty input is rejected before any loading indicator or request.
            if (TextUtils.isEmpty(P)) {
                showMessage(getString(ResourceIds.app_input_ver_code));
                return;
            }
            // Types 0 and 2 log in with the code, and types 1 and 3 verify it. Type 1 passes 3,
            // the same value used when its code was requested.
            if (G == 0) {
                showLoading();
                if (presenter != null) presenter.phoneCodeLogin(H, "+86", P);
            } else if (G == 1) {
                showLoading();
                if (presenter != null) presenter.verifyPhoneCode(3, "+86", H, P);
            } else if (G == 2) {
                showLoading();
                if (presenter != null) presenter.emailCodeLogin(H, P);
            } else if (G == 3) {
                showLoading();
                if (presenter != null) presenter.verifyEmailCode(H, P);
            }
        } else if (v.getId() == ViewIds.tv_re_sent) {
            // Resend first stops any running countdown and re-enables K. If the click is too fast
            // it returns there, leaving K enabled and sending no request.
            if (N != null) N.cancel();
            if (O != null) O.cancel();
            M = 60;
            K.setEnabled(true);
            K.setText(getString(ResourceIds.app_re_get));

            if (MathUtils.isFastClick()) {
                showMessage(getString(ResourceIds.please_wait));
                return;
            }
            // Uses the same type-to-call mapping as initData2. The countdown restarts only when a
            // code-sent callback arrives.
            if (G == 0) {
                if (presenter != null) showLoading();
                presenter.sendPhoneCode(2, "+86", H);
            } else if (G == 1) {
                if (presenter != null) showLoading();
                presenter.sendPhoneCode(3, "+86", H);
            } else if (G == 2) {
                if (presenter != null) showLoading();
                presenter.sendVerifyCode(H);
            } else if (G == 3) {
                if (presenter != null) showLoading();
                presenter.sendVerifyCode(H);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop the resend countdown so it does not outlive the screen
        if (N != null) N.cancel();
        if (O != null) O.cancel();
        // Drops queued tick messages so none reach K after the screen is destroyed.
        Q.removeCallbacksAndMessages(null);
    }
}
