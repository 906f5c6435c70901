/*
 * Sets a new password once a verification code is already known. startResetPwd packs the type, the
 * account identifier and the code into extras, setupViews reads them back, and the confirm button
 * sends the MD5 of the new password through SettingsPresenter. A type of 1 resets by phone and 3
 * by email. onLoginSuccess finishes with RESULT_OK, and onLoginFail clears the loading state and
 * shows the error.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;

import app.contract.EmptyView;
import app.contract.EmptyPresenterView;

import app.presenter.SettingsPresenter;

import app.util.Md5Utils;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * 忘记密码之后设置密码页面
 */

public class ResetPwdActivity extends BaseBluetoothDataActivity<EmptyView> implements EmptyPresenterView, TextWatcher {

  @Override protected int getLayoutId() {
    return LayoutIds.activity_reset_pwd;
  }

  @Override @SuppressLint("SetTextI18n") protected void initData2(Bundle savedInstanceState) {
    setTitle(getString(ResourceIds.app_reset_pwd));

    passwordEdit.addTextChangedListener(this);
    rePasswordEdit.addTextChangedListener(this);
  }

  private int type;
  private String phone;
  private String verificationCode;
  private EditText passwordEdit;
  private EditText rePasswordEdit;
  private Button confirmButton;

  /**
   * The extras are read before the views are bound; with no intent, type stays 0 and phone and
   * verificationCode stay null.
   */
  @Override protected void setupViews() {
    Intent intent = getIntent();
    if (intent != null) {
      type = intent.getIntExtra("type", 0);
      phone = intent.getStringExtra("phone");
      verificationCode = intent.getStringExtra("verCode");
    }
    passwordEdit = (EditText) findViewById(ViewIds.et_pwd);
    rePasswordEdit = (EditText) findViewById(ViewIds.et_re_pwd);
    confirmButton = (Button) findViewById(ViewIds.btn_opt);

    confirmButton.setOnClickListener(this);
  }

  @Override public boolean isToolbarVisible() {
    return true;
  }

  /**
   * Checks run in order (empty password, empty repeat, mismatch), and each returns after its
   * message. A type other than 1 or 3 passes them all and sends nothing.
   */
  @Override public void onClick(View v) {
    super.onClick(v);
    if (v.getId() == ViewIds.btn_opt) {
      String pwd = passwordEdit.getText().toString();
      String rePwd = rePasswordEdit.getText().toString();

      if (TextUtils.isEmpty(pwd)) {
        showMessage(getString(ResourceIds.string_password_is_not_empty));
        return;
      }

      if (TextUtils.isEmpty(rePwd)) {
        showMessage(getString(ResourceIds.string_password_is_not_empty));
        return;
      }

      if (!pwd.equals(rePwd)) {
        showMessage(getString(ResourceIds.app_re_pwd_error));
        return;
      }
      //去修改密码
      if (type == 1) {
        showLoading();

        if (null != presenter) {
          // For type 1, phone holds a phone number sent with the fixed prefix "+86".
          presenter.resetPasswordPhone(phone, "+86", Md5Utils.md5(pwd), verificationCode);
        }
      } else if (type == 3) {
        showLoading();

        if (null != presenter) {
          // For type 3, the phone field carries the email address.
          presenter.resetPasswordEmail(phone, Md5Utils.md5(pwd), verificationCode);
        }
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected EmptyView createPresenter2() {
    return new SettingsPresenter(this);
  }

  @Override public void onLoginFail(String msg) {
    hideLoading();
    showMessage(msg);
  }

  @Override public void onLoginSuccess() {
    super.onLoginSuccess();
    hideLoading();
    showMessage(getString(ResourceIds.string_update_password_success));
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Enables the confirm button only while both fields hold text; whether they are equal is checked
   * only on click.
   */
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(passwordEdit.getText().toString()) || TextUtils.isEmpty(
        rePasswordEdit.getText().toString())) {
      if (confirmButton.isEnabled()) {
        confirmButton.setEnabled(false);
      }
    } else {
      if (!confirmButton.isEnabled()) {
        confirmButton.setEnabled(true);
      }
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * type must be 1 or 3 for the click handler to send a request, and verCode is passed to the
   * presenter unchanged.
   */
  public static void startResetPwd(Activity activity, int type, String phone, String verCode, int requestCode) {
    Intent intent = new Intent(activity, ResetPwdActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("phone", phone);
    intent.putExtra("verCode", verCode);
    activity.startActivityForResult(intent, requestCode);
  }
}
