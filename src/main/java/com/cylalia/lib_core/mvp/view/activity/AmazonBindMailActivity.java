/*
 * Binds an email address in two steps: request a verification code for the typed address, then
 * submit the address together with that code. Taps arrive in onClickView, which validates the
 * input and the network before calling the AccountPresenter. fetchAccount sends the code, and
 * updateAccount submits the pair. The presenter answers through the ProfileView2 callbacks, each
 * of which hides the loader first. After a code is sent, a main-looper Handler runs a 60-second
 * countdown on the code link. A "contact us" span opens AmazonBindMailRandomActivity with request
 * code 1010, and any result for that code finishes this screen.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.base.BaseActivity;

import app.contract.AccountApi;
import app.contract.ProfileView2;

import app.presenter.AccountPresenter;

import app.util.ConnectivityUtils;
import app.util.MathUtils;

import app.resources2.ColorRes;
import app.resources2.ViewIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public class AmazonBindMailActivity extends BaseActivity<AccountApi> implements ProfileView2, TextWatcher {
    /**
     * Countdown state shared by showProfileEmpty and its ticking runnable. It is reset to 60 once
     * it drops below zero.
     */
    private int secondsLeft = 60;
    private EditText emailEdit;
    private EditText codeEdit;
    private TextView captchaText;
    private Button nextButton;
    /**
     * Bound to the main looper so the ticks can update captchaText directly.
     */
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());
    private TextView privacyText;

    public static void launchForResult(Activity activity, int requestCode) {
        SingletonNavigator.getInstance().openAmazonBindMail(activity, requestCode);
    }

    /**
     * Hides the loader and shows the verification-code error text. The countdown and the fields
     * are left unchanged.
     */
    @Override
    public void showProfileLoading() {
        hideLoading();
        showMessage(this.getString(ResourceIds.string_verification_code_error));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_amz_mail_bind;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        String content = this.getString(ResourceIds.string_amz_contact_us);
        // The contact-us text is inserted into the policy string and then found again with indexOf
        // to place the spans. If it is not found, indexOf gives -1, setSpan throws, the catch
        // swallows it, and the text is shown without a link.
        String source = this.getString(ResourceIds.string_amz_privacy_policy_content, new Object[]{content});

        SpannableString spannableString = new SpannableString(source);
        // Example: if content starts at index 20 and is 10 characters long, the span covers
        // 20..30.
        int end = source.indexOf(content) + content.length();
        try {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    // Casts the context to Activity because launchForResult needs an Activity to
                    // deliver the 1010 result back here.
                    Activity activity = (Activity) AmazonBindMailActivity.this.context;
                    AmazonBindMailRandomActivity.launchForResult(activity, 1010);
                }
            };
            spannableString.setSpan(clickableSpan, source.indexOf(content), end, 33);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this.context, ColorRes.color_2C7AFF));
            spannableString.setSpan(colorSpan, source.indexOf(content), end, 33);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.privacyText.setText(spannableString);
        // Without LinkMovementMethod, taps would never reach the ClickableSpan.
        this.privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void setupViews() {
        this.emailEdit = (EditText) this.findViewById(ViewIds.register_edt);
        this.codeEdit = (EditText) this.findViewById(ViewIds.register_verification_code_edt);
        this.nextButton = (Button) this.findViewById(ViewIds.amz_next);
        this.captchaText = (TextView) this.findViewById(ViewIds.register_verification_code_captcha);
        this.captchaText.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        // Both fields share this activity as their TextWatcher, so onTextChanged re-checks both
        // fields on every edit.
        this.emailEdit.addTextChangedListener(this);
        this.codeEdit.addTextChangedListener(this);
        this.privacyText = (TextView) this.findViewById(ViewIds.privacy_policy_content);
    }

    @Override
    public void showProfileEmpty() {
        this.hideLoading();
        this.showMessage(this.getString(ResourceIds.string_verification_code_is_send_to_email));
        // The link is disabled before the first tick, so a second code request cannot start during
        // the countdown.
        this.captchaText.setEnabled(false);
        // Count down once per second until the code can be requested again
        this.countdownHandler.post(new Runnable() {
            @Override
            public void run() {
                // The first tick runs immediately: 60 becomes 59 and is shown. After 60 ticks the
                // value is 0 and still shown. The next tick makes it -1, which resets it to 60 and
                // re-enables the link, roughly 60 seconds after the request.
                AmazonBindMailActivity.this.secondsLeft--;
                if (AmazonBindMailActivity.this.secondsLeft >= 0) {
                    AmazonBindMailActivity.this.captchaText.setEnabled(false);
                    AmazonBindMailActivity.this.captchaText.setText(AmazonBindMailActivity.this.getString(ResourceIds.string_verification_code_count_down, new Object[]{AmazonBindMailActivity.this.secondsLeft}));
                    AmazonBindMailActivity.this.countdownHandler.postDelayed(this, 1000L);
                } else {
                    AmazonBindMailActivity.this.secondsLeft = 60;
                    AmazonBindMailActivity.this.captchaText.setEnabled(true);
                    AmazonBindMailActivity.this.captchaText.setText(AmazonBindMailActivity.this.getString(ResourceIds.string_obtain));
                    // This drops any pending tick; in this class only the countdown runnable is
                    // posted to countdownHandler.
                    AmazonBindMailActivity.this.countdownHandler.removeCallbacksAndMessages(null);
                }

            }
        });
        // The tv_trash view is revealed once a code has been sent and stays visible.
        this.findViewById(ViewIds.tv_trash).setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected AccountApi createPresenter2() {
        return new AccountPresenter(this);
    }

    @Override
    public void showProfileError() {
        this.hideLoading();
        this.showMessage(this.getString(ResourceIds.save_success));
        UserInfoActivity.launch(this.context);
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1010 finishes this screen, whatever the resultCode, including a
        // back press on the random screen.
        if (requestCode == 1010) {
            this.finish();
        }

    }

    @Override
    public void onClickView(View v) {
        super.onClickView(v);
        // Both fields are read up front because each branch below needs the email.
        String email = this.emailEdit.getText().toString();
        String code = this.codeEdit.getText().toString();
        int id = v.getId();
        // Checks run in this order: empty email, empty code, email format, network. The first
        // failure shows its message and returns. With a null presenter nothing happens and no
        // loader is shown.
        if (id == ViewIds.amz_next) {
            if (TextUtils.isEmpty(email)) {
                this.showMessage(this.getString(ResourceIds.string_email_is_not_empty));
                return;
            }

            if (TextUtils.isEmpty(code)) {
                this.showMessage(this.getString(ResourceIds.string_verification_code_is_not_empty));
                return;
            }

            if (!MathUtils.isEmail(email)) {
                this.showMessage(this.getString(ResourceIds.string_incorrect_email_format));
                return;
            }

            if (!ConnectivityUtils.isNetworkConnected(this.context)) {
                this.showMessage(this.getString(ResourceIds.string_connect_net));
                return;
            }

            if (this.presenter != null) {
                this.showLoading();
                this.presenter.updateAccount(email, code);
                return;
            }
        } else if (id == ViewIds.register_verification_code_captcha) {
            if (TextUtils.isEmpty(email)) {
                this.showMessage(this.getString(ResourceIds.string_email_is_not_empty));
                return;
            }

            if (!MathUtils.isEmail(email)) {
                this.showMessage(this.getString(ResourceIds.string_incorrect_email_format));
                return;
            }

            if (!ConnectivityUtils.isNetworkConnected(this.context)) {
                this.showMessage(this.getString(ResourceIds.string_connect_net));
                return;
            }

            // The fast-click guard applies only to code requests, and it runs after the cheaper
            // checks.
            if (MathUtils.isFastClick()) {
                this.showMessage(this.getString(ResourceIds.please_wait));
                return;
            }

            if (this.presenter != null) {
                this.showLoading();
                this.presenter.fetchAccount(email);
                return;
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The next button is enabled only while both fields are non-empty. Its colour changes only
        // when the enabled state actually flips.
        if (!TextUtils.isEmpty(this.emailEdit.getText().toString()) && !TextUtils.isEmpty(this.codeEdit.getText().toString())) {
            if (!this.nextButton.isEnabled()) {
                this.nextButton.setEnabled(true);
                this.nextButton.setTextColor(ContextCompat.getColor(this.context, ColorRes.color_write));
            }
        } else if (this.nextButton.isEnabled()) {
            this.nextButton.setEnabled(false);
            this.nextButton.setTextColor(ContextCompat.getColor(this.context, ColorRes.color_A6A5AE));
        }

    }

    @Override
    public void showProfileSuccess() {
        // Hides the loader and shows the text for a failed code request.
        this.hideLoading();
        this.showMessage(this.context.getString(ResourceIds.string_get_verification_code_fail));
    }
}
