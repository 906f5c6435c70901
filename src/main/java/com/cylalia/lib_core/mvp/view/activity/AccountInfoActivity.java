/*
 * Shows the signed-in account's details, choosing which rows are visible and which login-type icon
 * and label appear from the login type of the user cached in AppSession. setupViews binds the
 * views and routes taps on the reset-password and cancel rows to onClick. initData2 reads the
 * session user and configures the screen, so the views must already be bound. Tapping reset reads
 * the session again to pick email or phone verification, and tapping cancel opens the account
 * deletion screen. The screen uses no presenter.
 */
package com.cylalia.lib_core.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.atk.ota.AppSession;
import app.base.Presenter;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;
import app.util.LogWriter;

import com.cylalia.lib_core.base.BaseActivity;
import com.cylalia.lib_core.http.bean.ServerUserInfo;

/**
 * description 账户信息
 */
public class AccountInfoActivity extends BaseActivity {

    /**
     * Bound in setupViews. The contract text is shown only for the email types (0, 11) and phone
     * types (8, 9, 10) and hidden for the third-party and visitor types.
     */
    private TextView contractView;
    private RelativeLayout phoneLayout;
    private TextView phoneValue;
    private RelativeLayout emailLayout;
    private TextView emailValue;
    private ImageView typeIcon;
    private TextView loginTypeText;
    /**
     * The reset text and its row are toggled separately: type 3 shows the text while keeping the
     * row gone.
     */
    private TextView resetPwdText;
    private RelativeLayout resetPwdLayout;
    private RelativeLayout cancelLayout;

    /**
     * 启动到此页面
     *
     * @param context
     */
    public static void start(Context context) {
        // No extras are needed because every value is read from AppSession.
        Intent intent = new Intent(context, AccountInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_account_info;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle2(getString(ResourceIds.app_account_title));
        // With no cached user the whole block is skipped, and every view keeps the visibility and
        // text it was inflated with.
        ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
        if (userInfo != null) {
            LogWriter.logTaggedSimple("hq", userInfo.toString());
            // Every listed type sets the same views: 0 and 11 show the email row, 8, 9 and 10 show
            // the phone row, and 1, 2, 3, 4, 6 and 7 show only a provider icon and name. A type
            // not listed here, such as 5 or anything above 11, matches no branch and changes
            // nothing.
            int type = userInfo.getLoginType();
            if (type == 0) { // 邮箱登录
                contractView.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailValue.setText(userInfo.getEmail());
                // decodeResource creates a new Bitmap from the drawable resource on every pass
                // through a branch.
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.email_icon_2);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.string_edit_username));
                // Email type 0 shows the reset row, while email type 11 below hides it.
                resetPwdText.setVisibility(View.VISIBLE);
                resetPwdLayout.setVisibility(View.VISIBLE);
            } else if (type == 1) { // 微信登录
                contractView.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.wechat_icon_2);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.app_wechat));
                resetPwdText.setVisibility(View.GONE);
                resetPwdLayout.setVisibility(View.GONE);
            } else if (type == 2) { // QQ登录
                contractView.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.qq_icon);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.app_qq));
                resetPwdText.setVisibility(View.GONE);
                resetPwdLayout.setVisibility(View.GONE);
            } else if (type == 3) { // facebook登录
                contractView.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.facebook_icon);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.app_facebook));
                // Only the text is made visible here; the clickable row stays gone.
                resetPwdText.setVisibility(View.VISIBLE);
                resetPwdLayout.setVisibility(View.GONE);
            } else if (type == 4) { // 推特登录
                contractView.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.twitter_icon);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.app_twitter));
                resetPwdText.setVisibility(View.GONE);
                resetPwdLayout.setVisibility(View.GONE);
            } else if (type == 6) { // 游客登录
                contractView.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_user_icon_default);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.app_visitor));
                resetPwdText.setVisibility(View.GONE);
                resetPwdLayout.setVisibility(View.GONE);
            } else if (type == 7) { // google登录
                contractView.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.google_icon);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.app_google));
                resetPwdText.setVisibility(View.GONE);
                resetPwdLayout.setVisibility(View.GONE);
            } else if (type == 8) { // 手机号码登录
                contractView.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                phoneValue.setText(userInfo.getPhone());
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.mobile_phone_icon_2);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.app_phone_number));
                resetPwdText.setVisibility(View.VISIBLE);
                resetPwdLayout.setVisibility(View.VISIBLE);
            } else if (type == 9) { // 手机号码登录
                contractView.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                phoneValue.setText(userInfo.getPhone());
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.mobile_phone_icon_2);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.app_phone_number));
                resetPwdText.setVisibility(View.VISIBLE);
                resetPwdLayout.setVisibility(View.VISIBLE);
            } else if (type == 10) { // 手机号码登录
                contractView.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                phoneValue.setText(userInfo.getPhone());
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.mobile_phone_icon_2);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.app_phone_number));
                resetPwdText.setVisibility(View.VISIBLE);
                resetPwdLayout.setVisibility(View.VISIBLE);
            } else if (type == 11) { // 邮箱登录
                contractView.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailValue.setText(userInfo.getEmail());
                Bitmap drawable = BitmapFactory.decodeResource(getResources(), DrawableIds.email_icon_2);
                typeIcon.setImageBitmap(drawable);
                loginTypeText.setText(getString(ResourceIds.string_edit_username));
                // Unlike type 0, type 11 hides the reset text and its row.
                resetPwdText.setVisibility(View.GONE);
                resetPwdLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setupViews() {
        // initData2 uses these fields without null checks, so every id must exist in
        // activity_account_info.
        contractView = findViewById(ViewIds.tv_contract);
        phoneLayout = findViewById(ViewIds.rl_phone);
        phoneValue = findViewById(ViewIds.tv_phone_value);
        emailLayout = findViewById(ViewIds.rl_email);
        emailValue = findViewById(ViewIds.tv_email_value);
        typeIcon = findViewById(ViewIds.iv_type);
        loginTypeText = findViewById(ViewIds.tv_login_type);
        resetPwdText = findViewById(ViewIds.tv_reset_pwd);
        resetPwdLayout = findViewById(ViewIds.rl_reset_pwd);
        cancelLayout = findViewById(ViewIds.rl_cancel);

        // Only these two rows send taps to onClick; every other view is display only.
        resetPwdLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and then this method checks the two ids it registered.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == ViewIds.rl_reset_pwd) { // 修改密码
            // The session is read again at tap time, so the current user decides the route. With
            // no user, the tap does nothing.
            ServerUserInfo userInfo = AppSession.getInstance().getUserInfo();
            if (userInfo != null) {
                int type = userInfo.getLoginType();

                // Types 0 and 11 verify by email (mode 3), every other type by phone (mode 1):
                // the verify modes, which lead to the reset screen (mode 2 was email sign-in). The
                // reset row is made visible only for types 0, 8, 9 and 10, so in practice type 0
                // goes to email and types 8 to 10 go to phone.
                if (type == 0 || type == 11)
                    VerCodeActivity.start(this, 3, userInfo.getEmail());
                else VerCodeActivity.start(this, 1, userInfo.getPhone());
            }
        } else if (viewId == ViewIds.rl_cancel) { // 注销账户
            // Opens the deletion screen without finishing this one, so back returns here.
            DeleteAccountActivity.start(context);
        }
    }

    @Override
    protected Presenter createPresenter2() {
        // A null presenter means this screen makes no presenter calls.
        return null;
    }
}
