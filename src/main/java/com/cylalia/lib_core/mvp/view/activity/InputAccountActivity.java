/*
 * First step of password recovery, titled with app_find_pwd. The user types a phone number or an
 * email account, which is checked and then passed to VerCodeActivity, started for a result. The
 * type extra sets the mode: onClick treats 1 as phone and 3 as email. A TextWatcher keeps the
 * confirm button enabled only while the field holds text. When VerCodeActivity returns RESULT_OK,
 * this screen reports RESULT_OK to its own caller and closes.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cylalia.lib_core.base.BaseBluetoothDataActivity;

import app.contract.EmptyView2;
import app.contract.EmptyPresenterView;

import app.presenter.SettingsPresenter;

import app.util.MathUtils;
import app.util.LogWriter;

import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class InputAccountActivity extends BaseBluetoothDataActivity<EmptyView2> implements EmptyPresenterView, TextWatcher {
    private static final String TAG = "InputAccountActivity";
    /**
     * Request code 1001, given to VerCodeActivity.startForResult and matched in onActivityResult.
     */
    private final int requestCode = 1001;
    private int type;

    private TextView titleView;
    private TextView descView;
    private EditText phoneEdit;
    private Button confirmButton;

    /**
     * The mode goes in the "type" extra, which setupViews reads with 0 as the default.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, InputAccountActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_input_account;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_find_pwd));
        // Only type 1 gets the phone labels and hint. Every other value, including the default 0
        // and 3, gets the username and email labels.
        if (type == 1) {
            titleView.setText(ResourceIds.app_phone_number);
            descView.setText(ResourceIds.app_input_phone_number);
            phoneEdit.setHint(ResourceIds.app_phone_number);
        } else {
            titleView.setText(ResourceIds.string_edit_username);
            descView.setText(ResourceIds.app_input_email);
            phoneEdit.setHint(ResourceIds.string_edit_username);
        }

        confirmButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    protected void setupViews() {
        // type is read here and used by initData2, so initData2 must run after this method.
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
        titleView = (TextView) findViewById(ViewIds.tv_title);
        descView = (TextView) findViewById(ViewIds.tv_des);
        phoneEdit = (EditText) findViewById(ViewIds.login_edt_username);
        confirmButton = (Button) findViewById(ViewIds.btn_opt);
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s. The button is enabled for non-empty text and
        // disabled for empty text, and each state is set only when it differs. For example, typing
        // the first character enables it and deleting the last one disables it.
        String name = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            if (!confirmButton.isEnabled()) {
                confirmButton.setEnabled(true);
            }
        } else {
            if (confirmButton.isEnabled()) {
                confirmButton.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter hides the field, so the field is read as this.requestCode. Any other
        // request code, or a result such as RESULT_CANCELED, leaves this screen open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == ViewIds.btn_opt) {
            LogWriter.logTaggedSimple(TAG, "TYPE=" + type);
            String account = phoneEdit.getText().toString();
            // Type 1 needs a non-empty value that MathUtils.isPhone accepts, and type 3 needs one
            // that MathUtils.isEmail accepts. Each failed check shows its own message and returns.
            // For any other type the click only logs. Both branches pass type, account and
            // requestCode on.
            if (type == 1) {
                if (TextUtils.isEmpty(account)) {
                    showMessage(getString(ResourceIds.app_phone_empty_hint));
                    return;
                }
                if (!MathUtils.isPhone(account)) {
                    showMessage(getString(ResourceIds.app_phone_hint));
                    return;
                }
                VerCodeActivity.startForResult(this, type, account, requestCode);
            } else if (type == 3) {
                if (TextUtils.isEmpty(account)) {
                    showMessage(getString(ResourceIds.string_email_is_not_empty));
                    return;
                }
                if (!MathUtils.isEmail(account)) {
                    showMessage(getString(ResourceIds.string_incorrect_email_format));
                    return;
                }
                VerCodeActivity.startForResult(this, type, account, requestCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected EmptyView2 createPresenter2() {
        // The presenter gets this activity as its view.
        return new SettingsPresenter(this);
    }
}
