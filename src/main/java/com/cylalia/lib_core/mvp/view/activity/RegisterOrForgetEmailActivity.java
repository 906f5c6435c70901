/*
 * Drives one screen that, depending on the "type" extra, registers an account by email, registers
 * one by phone, or resets a password by email. onClickView validates the identifier, password,
 * confirm password and code fields before any presenter call, and hashes the password with
 * Md5Utils.md5 first. A code request goes to the presenter, and the code-sent callbacks start a
 * once-per-second Timer. That Timer's task lowers the shared countDownSeconds and posts to a
 * main-looper Handler that redraws the code button. onLoginSuccess finishes every mode with
 * RESULT_OK, and showMessage2 clears the loading state before showing a message.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;

import app.contract.EmptyView;
import app.contract.EmptyPresenterView;

import app.presenter.SettingsPresenter;

import java.util.Timer;
import java.util.TimerTask;

import app.util.ConnectivityUtils;
import app.util.MathUtils;
import app.util.Md5Utils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.DrawableIds;
import app.resources2.ResourceIds;

/**
 * 注册/找回密码页面
 */

public class RegisterOrForgetEmailActivity extends
    BaseBluetoothDataActivity<EmptyView> implements EmptyPresenterView,
    TextWatcher {

  @Override protected int getLayoutId() {
    return LayoutIds.activity_register;
  }

  /**
   * Reads the mode from the "type" extra, falling back to email registration when the extra is
   * absent, then relabels the shared fields for that mode. It dereferences the views, so
   * setupViews must already have bound them, otherwise titleText and the edit fields would be null
   * here.
   */
  @Override protected void initData2(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      type = intent.getIntExtra("type", TYPE_EMAIL_REGISTER);
    }
    if (type == TYPE_EMAIL_REGISTER) {
      setTitle(getString(ResourceIds.string_register));
      titleText.setText(ResourceIds.app_email_register);
      emailEdit.setHint(ResourceIds.string_input_use_email);
      registerVerificationCodeEdt.setHint(ResourceIds.string_input_use_email_captcha);
      registerNextButton.setText(getString(ResourceIds.string_register));
      emailPasswordEdt.setHint(getString(ResourceIds.string_input_password));
    } else if (type == TYPE_PHONE_REGISTER) {
      setTitle(getString(ResourceIds.string_register));
      titleText.setText(ResourceIds.app_phone_register);
      emailEdit.setHint(ResourceIds.app_phone_empty_hint);
      registerVerificationCodeEdt.setHint(ResourceIds.app_phone_ver_hint);
      registerNextButton.setText(getString(ResourceIds.string_register));
      emailPasswordEdt.setHint(getString(ResourceIds.string_input_password));
    } else {
      setTitle(getString(ResourceIds.string_forget_password));
      titleText.setText(ResourceIds.string_forget_password);
      registerNextButton.setText(getString(ResourceIds.string_forget_password));
      emailPasswordEdt.setHint(getString(ResourceIds.string_input_new_password));
    }

    countDownTimer = new Timer();
    countDownTask = new TimerTask() {
      @Override public void run() {
        countDownSeconds = countDownSeconds - 1;
        countDownHandler.sendEmptyMessage(1);
      }
    };
  }

  /**
   * Called once a registration code request succeeds; resetting to 60 and disabling the button
   * before starting keeps the user from requesting again while the countdown runs.
   */
  @Override public void onRegisterCodeSent() {
    super.onRegisterCodeSent();
    countDownSeconds = 60;
    registerVerificationCodeCaptcha.setEnabled(false);
    startCountDown();
  }

  /**
   * Values of the "type" extra; they are compared with ==, so callers must pass exactly these
   * numbers.
   */
  public static int TYPE_EMAIL_REGISTER = 1001;
  public static int TYPE_PHONE_REGISTER = 1002;
  /**
   * 重置密码
   */
  public static int TYPE_FORGET_PASSWORD = 1004;
  /**
   * Matches the fallback in initData2, so a missing extra behaves as email registration.
   */
  private int type = TYPE_EMAIL_REGISTER;
  private TextView titleText;
  private EditText emailEdit;
  private EditText registerVerificationCodeEdt;
  private TextView registerVerificationCodeCaptcha;
  private ImageView emailSeePasswordIv;
  private EditText emailPasswordEdt;
  private Button registerNextButton;

  /**
   * The text watcher is attached to only three fields; the confirm password field is checked
   * solely when the next button is pressed.
   */
  @Override protected void setupViews() {
    titleText = (TextView) findViewById(ViewIds.email_register);
    emailEdit = (EditText) findViewById(ViewIds.register_edt);
    emailPasswordEdt = (EditText) findViewById(ViewIds.register_password_edt);
    registerVerificationCodeEdt = (EditText) findViewById(ViewIds.register_verification_code_edt);
    registerNextButton = (Button) findViewById(ViewIds.register_next_button);
    registerVerificationCodeCaptcha = (TextView) findViewById(ViewIds.register_verification_code_captcha);

    emailSeePasswordIv = (ImageView) findViewById(ViewIds.register_see_password_iv);
    emailPasswordEdt2 = (EditText) findViewById(ViewIds.register_password_edt2);
    emailSeePasswordIv2 = (ImageView) findViewById(ViewIds.register_see_password_iv2);

    // All four clickable views report to this activity, which dispatches by view id in
    // onClickView.
    registerVerificationCodeCaptcha.setOnClickListener(this);
    emailSeePasswordIv.setOnClickListener(this);
    emailSeePasswordIv2.setOnClickListener(this);
    registerNextButton.setOnClickListener(this);

    emailEdit.addTextChangedListener(this);
    emailPasswordEdt.addTextChangedListener(this);
    registerVerificationCodeEdt.addTextChangedListener(this);
  }

  private EditText emailPasswordEdt2;
  private ImageView emailSeePasswordIv2;
  /**
   * isVisible and isVisible2 record whether each password field currently shows plain text; both
   * start false, so the first tap reveals.
   */
  private boolean isVisible;
  private boolean isVisible2;

  @Override public void onClickView(View view) {
    super.onClickView(view);
    int id = view.getId();
    // Each mode checks its fields in a fixed order and shows only the first failing message; for
    // example, an empty email with a filled password reports the empty email.
    if (id == ViewIds.register_next_button) {
      if (type == TYPE_EMAIL_REGISTER) {
        if (TextUtils.isEmpty(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.string_email_is_not_empty));
        } else if (!MathUtils.isEmail(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.string_incorrect_email_format));
        } else if (TextUtils.isEmpty(emailPasswordEdt.getText().toString())) {
          showMessage(getString(ResourceIds.string_password_is_not_empty));
        } else if (TextUtils.isEmpty(emailPasswordEdt2.getText().toString())) {
          showMessage(getString(ResourceIds.app_re_pwd_hint));
        } else if (TextUtils.isEmpty(registerVerificationCodeEdt.getText().toString())) {
          showMessage(getString(ResourceIds.string_verification_code_is_not_empty));
        } else if (!emailPasswordEdt.getText()
            .toString()
            .equals(emailPasswordEdt2.getText().toString())) {
          showMessage(getString(ResourceIds.app_pwd_not_same));
        } else {
          // Before submitting, any running countdown is stopped and the code button restored. The
          // button is therefore usable again even when the network check below aborts the request.
          if (countDownTimer != null) {
            countDownTimer.cancel();
          }
          if (countDownTask != null) {
            countDownTask.cancel();
          }
          countDownSeconds = 60;
          registerVerificationCodeCaptcha.setEnabled(true);
          registerVerificationCodeCaptcha.setText(getString(ResourceIds.string_obtain));
          if (!ConnectivityUtils.isNetworkConnected(context)) {
            showMessage(getString(ResourceIds.string_connect_net));
            return;
          }

          //输入都没有问题，调用一次注册
          showLoading();
          if (null != presenter) {
            // Only the MD5 digest of the password is handed to the presenter; the verification
            // code is sent as typed.
            presenter.registerEmail(emailEdit.getText().toString(),
                Md5Utils.md5(emailPasswordEdt.getText().toString()),
                registerVerificationCodeEdt.getText().toString());
          }
        }
      } else if (type == TYPE_PHONE_REGISTER) {

        // Same checks and order as email registration, but the identifier is validated with
        // MathUtils.isPhone.
        if (TextUtils.isEmpty(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.app_phone_empty_hint));
        } else if (!MathUtils.isPhone(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.string_incorrect_email_format));
        } else if (TextUtils.isEmpty(emailPasswordEdt.getText().toString())) {
          showMessage(getString(ResourceIds.string_password_is_not_empty));
        } else if (TextUtils.isEmpty(emailPasswordEdt2.getText().toString())) {
          showMessage(getString(ResourceIds.app_re_pwd_hint));
        } else if (TextUtils.isEmpty(registerVerificationCodeEdt.getText().toString())) {
          showMessage(getString(ResourceIds.string_verification_code_is_not_empty));
        } else if (!emailPasswordEdt.getText()
            .toString()
            .equals(emailPasswordEdt2.getText().toString())) {
          showMessage(getString(ResourceIds.app_pwd_not_same));
        } else {
          if (countDownTimer != null) {
            countDownTimer.cancel();
          }
          if (countDownTask != null) {
            countDownTask.cancel();
          }
          countDownSeconds = 60;
          registerVerificationCodeCaptcha.setEnabled(true);
          registerVerificationCodeCaptcha.setText(getString(ResourceIds.string_obtain));
          if (!ConnectivityUtils.isNetworkConnected(context)) {
            showMessage(getString(ResourceIds.string_connect_net));
            return;
          }

          //输入都没有问题，调用一次注册
          showLoading();
          if (null != presenter) {
            // The phone number is sent together with the fixed prefix "+86".
            presenter.registerPhone(emailEdit.getText().toString(), "+86",
                Md5Utils.md5(emailPasswordEdt.getText().toString()),
                registerVerificationCodeEdt.getText().toString());
          }
        }
      } else if (type == TYPE_FORGET_PASSWORD) {
        // Password reset asks for no confirm entry, so emailPasswordEdt2 is not consulted in this
        // mode.
        if (TextUtils.isEmpty(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.string_email_is_not_empty));
        } else if (!MathUtils.isEmail(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.string_incorrect_email_format));
        } else if (TextUtils.isEmpty(emailPasswordEdt.getText().toString())) {
          showMessage(getString(ResourceIds.string_password_is_not_empty));
        } else if (TextUtils.isEmpty(registerVerificationCodeEdt.getText().toString())) {
          showMessage(getString(ResourceIds.string_verification_code_is_not_empty));
        } else {
          if (countDownTimer != null) {
            countDownTimer.cancel();
          }
          if (countDownTask != null) {
            countDownTask.cancel();
          }
          countDownSeconds = 60;
          registerVerificationCodeCaptcha.setEnabled(true);
          registerVerificationCodeCaptcha.setText(getString(ResourceIds.string_obtain));
          if (!ConnectivityUtils.isNetworkConnected(context)) {
            showMessage(getString(ResourceIds.string_connect_net));
            return;
          }

          showLoading();

          if (null != presenter) {
            presenter.resetPasswordEmail(emailEdit.getText().toString(),
                Md5Utils.md5(emailPasswordEdt.getText().toString()),
                registerVerificationCodeEdt.getText().toString());
          }
        }
      }
    } else if (id == ViewIds.register_verification_code_captcha) {
      // MathUtils.isFastClick stops rapid repeated taps from issuing several code requests.
      if (MathUtils.isFastClick()) {
        showMessage(getString(ResourceIds.please_wait));
        return;
      }
      // A code request validates only the identifier; the password and code fields may still be
      // empty.
      if (type == TYPE_EMAIL_REGISTER) {
        if (TextUtils.isEmpty(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.string_email_is_not_empty));
        } else if (!MathUtils.isEmail(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.string_incorrect_email_format));
        } else {
          if (!ConnectivityUtils.isNetworkConnected(context)) {
            showMessage(getString(ResourceIds.string_connect_net));
            return;
          }
          showLoading();
          //发送验证码
          if (null != presenter) {
            presenter.sendRegisterEmailCode(emailEdit.getText().toString());
          }
        }
      } else if (type == TYPE_PHONE_REGISTER) {
        //发送手机验证码
        if (TextUtils.isEmpty(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.app_phone_empty_hint));
          return;
        } else if (!MathUtils.isPhone(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.app_phone_hint));
          return;
        }
        if (!ConnectivityUtils.isNetworkConnected(context)) {
          showMessage(getString(ResourceIds.string_connect_net));
          return;
        }
        showLoading();
        if (null != presenter) {
          // Uses the same "+86" prefix as phone registration, with the leading argument 1 passed
          // as is.
          presenter.sendPhoneCode(1, "+86", emailEdit.getText().toString());
        }
      } else if (type == TYPE_FORGET_PASSWORD) {

        if (TextUtils.isEmpty(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.string_email_is_not_empty));
        } else if (!MathUtils.isEmail(emailEdit.getText().toString())) {
          showMessage(getString(ResourceIds.string_incorrect_email_format));
        } else {
          if (!ConnectivityUtils.isNetworkConnected(context)) {
            showMessage(getString(ResourceIds.string_connect_net));
            return;
          }
          //忘记密码发送验证码
          showLoading();

          //忘记密码发送验证码
          if (null != presenter) {
            // The reset flow has its own code request; onForgetCodeSent below starts the same
            // countdown as registration.
            presenter.sendResetEmailCode(emailEdit.getText().toString());
          }
        }
      }
    } else if (id == ViewIds.register_see_password_iv) {
      // Switching between PasswordTransformationMethod and HideReturnsTransformationMethod masks
      // or reveals the text, and the icon swaps to match.
      if (isVisible) {
        // 隐藏密码
        emailPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        emailSeePasswordIv.setImageResource(DrawableIds.icon_cannotsee);
        isVisible = false;
      } else {
        // 显示密码
        emailPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        emailSeePasswordIv.setImageResource(DrawableIds.icon_cansee);
        isVisible = true;
      }
    } else if (id == ViewIds.register_see_password_iv2) {
      if (isVisible2) {
        // 隐藏密码
        emailPasswordEdt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        emailSeePasswordIv2.setImageResource(DrawableIds.icon_cannotsee);
        isVisible2 = false;
      } else {
        // 显示密码
        emailPasswordEdt2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        emailSeePasswordIv2.setImageResource(DrawableIds.icon_cansee);
        isVisible2 = true;
      }
    }
  }

  /**
   * Runs for an edit in any of the three watched fields and re-evaluates all three, not just the
   * one edited. The isEnabled checks skip re-setting the button and its color when the state has
   * not changed.
   */
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(emailEdit.getText().toString())
        || TextUtils.isEmpty(emailPasswordEdt.getText().toString())
        || TextUtils.isEmpty(registerVerificationCodeEdt.getText().toString())) {
      if (registerNextButton.isEnabled()) {
        registerNextButton.setEnabled(false);
        registerNextButton.setTextColor(ContextCompat.getColor(context, ColorRes.color_A6A5AE));
      }
    } else {
      if (!registerNextButton.isEnabled()) {
        registerNextButton.setEnabled(true);
        registerNextButton.setTextColor(ContextCompat.getColor(context, ColorRes.color_write));
      }
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Hides the loading indicator shown before each presenter call, then displays the message.
   */
  @Override public void showMessage2(String msg) {
    hideLoading();
    showMessage(msg);
  }

  /**
   * One success callback serves all three modes; only the message differs, and RESULT_OK tells the
   * starting activity that the flow completed.
   */
  @Override public void onLoginSuccess() {
    super.onLoginSuccess();
    hideLoading();
    if (type == TYPE_EMAIL_REGISTER) {
      showMessage(getString(ResourceIds.string_register_success));
    } else if (type == TYPE_PHONE_REGISTER) {
      showMessage(getString(ResourceIds.string_register_success));
    } else {
      showMessage(getString(ResourceIds.string_update_password_success));
    }
    setResult(RESULT_OK);
    finish();
  }

  @Override protected EmptyView createPresenter2() {
    return new SettingsPresenter(this);
  }
  /**
   * Shared between the Timer thread, which decrements it, and the main-thread Handler, which reads
   * it.
   */
  private int countDownSeconds = 60;
  /**
   * Bound to the main looper so ticks from the timer's background thread update the code button on
   * the UI thread. Trace: after a reset to 60 the first tick shows 59 and the sixtieth shows 0.
   * The next tick, at -1, re-enables the button with the obtain text.
   */
  private Handler countDownHandler = new Handler(Looper.getMainLooper()) {
    @Override public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          if (countDownSeconds >= 0) {
            registerVerificationCodeCaptcha.setEnabled(false);
            registerVerificationCodeCaptcha.setText(
                getString(ResourceIds.string_verification_code_count_down, countDownSeconds));
          } else {
            registerVerificationCodeCaptcha.setEnabled(true);
            registerVerificationCodeCaptcha.setText(getString(ResourceIds.string_obtain));
          }
          break;
      }
    }
  };
  private TimerTask countDownTask;
  private Timer countDownTimer;

  /**
   * Reset-password counterpart of onRegisterCodeSent, starting the same 60-second countdown.
   */
  @Override public void onForgetCodeSent() {
    super.onForgetCodeSent();

    countDownSeconds = 60;
    registerVerificationCodeCaptcha.setEnabled(false);
    startCountDown();
  }

  /**
   * Cancelling the previous Timer first keeps two timers from decrementing countDownSeconds at
   * once, which would halve the countdown. A cancelled Timer or TimerTask cannot be scheduled
   * again, so fresh ones are built each time. Delay 0 makes the first tick immediate, and period
   * 1000 repeats it every second.
   */
  private void startCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new Timer();
    countDownTask = new TimerTask() {
      @Override public void run() {
        countDownSeconds = countDownSeconds - 1;
        countDownHandler.sendEmptyMessage(1);
      }
    };
    countDownTimer.schedule(countDownTask, 0, 1000);
  }

  /**
   * type should be one of the TYPE_ constants, since initData2 treats any other value as password
   * reset.
   */
  public static void openRegisterOrForget(Activity activity, int type, int requestCode) {
    SingletonNavigator.getInstance().openRegisterOrForgetEmail(activity, type, requestCode);
  }
}
